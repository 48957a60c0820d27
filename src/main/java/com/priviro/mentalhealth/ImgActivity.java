/*
 * Shows one category's detail screen of up to fourteen zoomable images, with interstitial ads
 * between visits. onCreate takes the first health row whose cat equals the "Detail" extra and
 * copies its columns into details. For each of the fourteen image columns it then either hides the
 * matching view, when the value is empty, or resolves the value as a drawable name and loads it.
 * onStart counts starts in a static counter shared by every instance. From the second start on, it
 * shows the first ready placement out of ten, checked in order. The column names read here are the
 * ones MainActivity's loader writes.
 */
package com.priviro.mentalhealth;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.data.AdListener;
import app.data.DatabaseHelper;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.properties.AdsProperties;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.util.HashMap;

public class ImgActivity extends AppCompatActivity {
	
	/**
	 * Passed with testMode to UnityAds.initialize each time onCreate runs.
	 */
	public String unityGameId = "YOUR_UNITY_GAME_ID";
	public Boolean testMode = false;
	/**
	 * onStart checks these ten placement ids in fixed order, 1 to 10, and shows only the first one
	 * reported ready. A later id is shown only while every earlier one is not ready.
	 */
	public String interstitialPlacement1 = "MentalHealthInter1";
	public String interstitialPlacement2 = "MentalHealthInter2";
	public String interstitialPlacement3 = "MentalHealthInter3";
	public String interstitialPlacement4 = "MentalHealthInter4";
	public String interstitialPlacement5 = "MentalHealthInter5";
	public String interstitialPlacement6 = "MentalHealthInter6";
	public String interstitialPlacement7 = "MentalHealthInter7";
	public String interstitialPlacement8 = "MentalHealthInter8";
	public String interstitialPlacement9 = "MentalHealthInter9";
	public String interstitialPlacement10 = "MentalHealthInter10";
	/**
	 * Static, so all ImgActivity instances share this count, and it outlives closing and reopening
	 * the screen for as long as the process lives. It returns to 0 only when an ad is shown or the
	 * process restarts.
	 */
	public static int adCounter = 0;
	
	public DatabaseHelper dbHelper;
	/**
	 * Holds the single row read in onCreate, keyed by the lowercase column names. All fourteen
	 * image keys are always present because onCreate puts every one.
	 */
	public HashMap<String, String> details;
    	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img);	
		
		// Initialize Unity
        UnityAds.initialize(ImgActivity.this, unityGameId, testMode);
        AdsProperties.addListener(new AdListener(ImgActivity.this));	        		
		
		// Set the header color for Android 5.0+
		Window window = this.getWindow();			
		// Clearing translucent status and asking the window to draw the system bar backgrounds
		// lets the colors set below take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);			
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);						
			
		// setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
		// check; older devices keep the theme's bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
		}		
		
		// Shows the up arrow, whose click reaches onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        dbHelper = new DatabaseHelper(this);
		
		Intent intent = getIntent();        
		// The same extra serves as the cat value to match and as the screen title.
		String detail = intent.getStringExtra("Detail");
		details = null;		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
	    // The category is bound through ? as a value rather than spliced into the SQL text. A
	    // title containing & or quotes therefore matches as written.
	    Cursor rows =  db.rawQuery("select * from health where cat = ?", new String[]{detail});		    
	    // Only the first matching row is used; any further rows with the same cat are not read.
	    // Column indexes are looked up by name, so the copy does not depend on the table's column
	    // order.
	    rows.moveToFirst();
	    HashMap<String, String> entry = new HashMap<String, String>();
	    entry.put("id", rows.getString(rows.getColumnIndex("id")));
	    entry.put("cat", rows.getString(rows.getColumnIndex("cat")));
        entry.put("topic", rows.getString(rows.getColumnIndex("topic")));
        entry.put("subtopic", rows.getString(rows.getColumnIndex("subtopic")));        
        entry.put("image1", rows.getString(rows.getColumnIndex("image1")));
        entry.put("image2", rows.getString(rows.getColumnIndex("image2")));
        entry.put("image3", rows.getString(rows.getColumnIndex("image3")));
        entry.put("image4", rows.getString(rows.getColumnIndex("image4")));
		entry.put("image5", rows.getString(rows.getColumnIndex("image5")));
		entry.put("image6", rows.getString(rows.getColumnIndex("image6")));
		entry.put("image7", rows.getString(rows.getColumnIndex("image7")));
		entry.put("image8", rows.getString(rows.getColumnIndex("image8")));
		entry.put("image9", rows.getString(rows.getColumnIndex("image9")));
		entry.put("image10", rows.getString(rows.getColumnIndex("image10")));
		entry.put("image11", rows.getString(rows.getColumnIndex("image11")));
		entry.put("image12", rows.getString(rows.getColumnIndex("image12")));
		entry.put("image13", rows.getString(rows.getColumnIndex("image13")));
		entry.put("image14", rows.getString(rows.getColumnIndex("image14")));
		// The values are already copied into plain strings, so details stays usable after the
		// cursor is closed.
		rows.close();
		details = entry;		
	    
	    setTitle(detail);		
		
		// The fourteen views pair with image1 to image14 by number. A slot without an image is set
		// to GONE, so it takes no space in the layout instead of leaving a blank gap.
		SubsamplingScaleImageView imageView1 = (SubsamplingScaleImageView)findViewById(R.id.imageView1);
		SubsamplingScaleImageView imageView2 = (SubsamplingScaleImageView)findViewById(R.id.imageView2);
        SubsamplingScaleImageView imageView3 = (SubsamplingScaleImageView)findViewById(R.id.imageView3);
        SubsamplingScaleImageView imageView4 = (SubsamplingScaleImageView)findViewById(R.id.imageView4);
        SubsamplingScaleImageView imageView5 = (SubsamplingScaleImageView)findViewById(R.id.imageView5);
        SubsamplingScaleImageView imageView6 = (SubsamplingScaleImageView)findViewById(R.id.imageView6);
        SubsamplingScaleImageView imageView7 = (SubsamplingScaleImageView)findViewById(R.id.imageView7);
        SubsamplingScaleImageView imageView8 = (SubsamplingScaleImageView)findViewById(R.id.imageView8);
        SubsamplingScaleImageView imageView9 = (SubsamplingScaleImageView)findViewById(R.id.imageView9);
        SubsamplingScaleImageView imageView10 = (SubsamplingScaleImageView)findViewById(R.id.imageView10);
        SubsamplingScaleImageView imageView11 = (SubsamplingScaleImageView)findViewById(R.id.imageView11);
        SubsamplingScaleImageView imageView12 = (SubsamplingScaleImageView)findViewById(R.id.imageView12);
        SubsamplingScaleImageView imageView13 = (SubsamplingScaleImageView)findViewById(R.id.imageView13);
        SubsamplingScaleImageView imageView14= (SubsamplingScaleImageView)findViewById(R.id.imageView14);        
	      
        // Image values are drawable resource names. getIdentifier maps a name to its id in this
        // package and returns 0 when no such drawable exists.
        Resources r = getResources();
        
        // An empty string marks an unused slot. The MainActivity loader stores getAttribute
        // results, which are empty for an absent ImageN attribute. Example: a record with only
        // Image1 to Image3 shows three views and hides the other eleven.
        if (details.get("image1").equals("")) {
        	imageView1.setVisibility(View.GONE);
        } else {
        	int imageID1 = r.getIdentifier(details.get("image1"), "drawable", getPackageName());		
    		// Visibility is set in both branches, so the result does not depend on the visibility
    		// the layout declares.
    		imageView1.setVisibility(View.VISIBLE);		
    		// ImageSource.resource wraps the resource id for the view, which decodes the image in
    		// tiles and supports pinch zoom.
    		imageView1.setImage(ImageSource.resource(imageID1));  
        }
        
        if (details.get("image2").equals("")) {
        	imageView2.setVisibility(View.GONE);
        } else {
        	int imageID2 = r.getIdentifier(details.get("image2"), "drawable", getPackageName());		
    		imageView2.setVisibility(View.VISIBLE);		
    		imageView2.setImage(ImageSource.resource(imageID2));  
        }      
        
        if (details.get("image3").equals("")) {
        	imageView3.setVisibility(View.GONE);
        } else {
        	int imageID3 = r.getIdentifier(details.get("image3"), "drawable", getPackageName());		
    		imageView3.setVisibility(View.VISIBLE);		
    		imageView3.setImage(ImageSource.resource(imageID3));  
        }  

        if (details.get("image4").equals("")) {
        	imageView4.setVisibility(View.GONE);
        } else {
        	int imageID4 = r.getIdentifier(details.get("image4"), "drawable", getPackageName());		
    		imageView4.setVisibility(View.VISIBLE);		
    		imageView4.setImage(ImageSource.resource(imageID4));  
        }        
        
        if (details.get("image5").equals("")) {
        	imageView5.setVisibility(View.GONE);
        } else {
        	int imageID5 = r.getIdentifier(details.get("image5"), "drawable", getPackageName());		
    		imageView5.setVisibility(View.VISIBLE);		
    		imageView5.setImage(ImageSource.resource(imageID5));  
        }
        
        if (details.get("image6").equals("")) {
        	imageView6.setVisibility(View.GONE);
        } else {
        	int imageID6 = r.getIdentifier(details.get("image6"), "drawable", getPackageName());		
    		imageView6.setVisibility(View.VISIBLE);		
    		imageView6.setImage(ImageSource.resource(imageID6));  
        }
        
        if (details.get("image7").equals("")) {
        	imageView7.setVisibility(View.GONE);
        } else {
        	int imageID7 = r.getIdentifier(details.get("image7"), "drawable", getPackageName());		
    		imageView7.setVisibility(View.VISIBLE);		
    		imageView7.setImage(ImageSource.resource(imageID7));  
        }
        
        if (details.get("image8").equals("")) {
        	imageView8.setVisibility(View.GONE);
        } else {
        	int imageID8 = r.getIdentifier(details.get("image8"), "drawable", getPackageName());		
    		imageView8.setVisibility(View.VISIBLE);		
    		imageView8.setImage(ImageSource.resource(imageID8));  
        }
        
        if (details.get("image9").equals("")) {
        	imageView9.setVisibility(View.GONE);
        } else {
        	int imageID9 = r.getIdentifier(details.get("image9"), "drawable", getPackageName());		
    		imageView9.setVisibility(View.VISIBLE);		
    		imageView9.setImage(ImageSource.resource(imageID9));  
        }
        
        if (details.get("image10").equals("")) {
        	imageView10.setVisibility(View.GONE);
        } else {
        	int imageID10 = r.getIdentifier(details.get("image10"), "drawable", getPackageName());		
    		imageView10.setVisibility(View.VISIBLE);		
    		imageView10.setImage(ImageSource.resource(imageID10));  
        }
        
        if (details.get("image11").equals("")) {
        	imageView11.setVisibility(View.GONE);
        } else {
        	int imageID11 = r.getIdentifier(details.get("image11"), "drawable", getPackageName());		
    		imageView11.setVisibility(View.VISIBLE);		
    		imageView11.setImage(ImageSource.resource(imageID11));
        }
        
        if (details.get("image12").equals("")) {
        	imageView12.setVisibility(View.GONE);
        } else {
        	int imageID12 = r.getIdentifier(details.get("image12"), "drawable", getPackageName());		
    		imageView12.setVisibility(View.VISIBLE);		
    		imageView12.setImage(ImageSource.resource(imageID12));
        }    

        if (details.get("image13").equals("")) {
        	imageView13.setVisibility(View.GONE);
        } else {
        	int imageID13 = r.getIdentifier(details.get("image13"), "drawable", getPackageName());		
    		imageView13.setVisibility(View.VISIBLE);		
    		imageView13.setImage(ImageSource.resource(imageID13));
        }

        // Last of the fourteen slots. A fifteenth image would need a column, a view id and
        // matching keys both here and in the XML loader in MainActivity.
        if (details.get("image14").equals("")) {
        	imageView14.setVisibility(View.GONE);
        } else {
        	int imageID14 = r.getIdentifier(details.get("image14"), "drawable", getPackageName());		
    		imageView14.setVisibility(View.VISIBLE);		
    		imageView14.setImage(ImageSource.resource(imageID14));
        }	         
	}
	
	/**
	 * Returns true for every item, so no click reaches the superclass. Only the home/up arrow does
	 * anything: it finishes this screen.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {				
		int id = item.getItemId();				
		if (id == android.R.id.home) {
			this.finish();			
		}
				
		return true;
	}
	
	/**
	 * onStart runs on every return to the foreground, not only on first display, so each return
	 * adds to the count.
	 */
	@Override
    public void onStart() {
        super.onStart();
        adCounter += 1;
        
        // Interstitial ads
        if (adCounter >= 2) {
	        if(UnityAdsImplementation.isReady(interstitialPlacement1)){
	        	// Let 1 page is displayed, then show interstitial ad
	        	adCounter = 0;
	        	// The counter is reset before show, so any later start, such as coming back after
	        	// the ad, counts again from 1.
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement1);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement2)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement2);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement3)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement3);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement4)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement4);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement5)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement5);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement6)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement6);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement7)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement7);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement8)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement8);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement9)){
	        	adCounter = 0;
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement9);
	        }else if (UnityAdsImplementation.isReady(interstitialPlacement10)){
	        	adCounter = 0;
	        	// If none of the ten placements is ready, nothing is shown and adCounter keeps its
	        	// value.
	        	UnityAdsImplementation.show(ImgActivity.this, interstitialPlacement10);
	        }
        }
    }

}
