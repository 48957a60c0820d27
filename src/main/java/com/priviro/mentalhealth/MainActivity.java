/*
 * Home screen: shows ten fixed category cards in a two-column grid and, on first run, fills the
 * health table from the bundled health.xml. onCreate checks whether the MHealth.db file exists. If
 * it does not, LoadDataTask parses every record element into records on a worker thread, then
 * inserts them on the main thread and hides the progress bar. The cards are built straight away
 * and do not wait for the load. The options menu opens store pages or a share chooser.
 */
package com.priviro.mentalhealth;

import android.support.v7.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import app.data.DatabaseHelper;
import app.data.Topic;
import app.data.TopicAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends AppCompatActivity {
	
	public RecyclerView recyclerView;
	public TopicAdapter cardAdapter;
	public List<Topic> cards;
	public DatabaseHelper dbHelper;
	// XML node keys
	public static String KEY_ID = "ID";
	public static String KEY_CAT = "Cat";  
	public static String KEY_TOPIC = "Topic";
	public static String KEY_SUBTOPIC = "Subtopic";
	public static String KEY_IMAGE1 = "Image1";
	public static String KEY_IMAGE2 = "Image2";
	public static String KEY_IMAGE3 = "Image3";
	public static String KEY_IMAGE4 = "Image4";
	public static String KEY_IMAGE5 = "Image5";
	public static String KEY_IMAGE6 = "Image6";
	public static String KEY_IMAGE7 = "Image7";
	public static String KEY_IMAGE8 = "Image8";
	public static String KEY_IMAGE9 = "Image9";
	public static String KEY_IMAGE10 = "Image10";
	public static String KEY_IMAGE11 = "Image11";
	public static String KEY_IMAGE12 = "Image12";
	public static String KEY_IMAGE13 = "Image13";
	public static String KEY_IMAGE14 = "Image14"; 
	/**
	 * Filled by doInBackground and read by onPostExecute. The task framework runs onPostExecute
	 * only after doInBackground returns, so the list is complete when it is read.
	 */
	public ArrayList<HashMap<String, String>> records;
	public ProgressBar progressBar;

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_main);		

		// Set the header color for Android 5.0+
		Window window = this.getWindow();			
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);			
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);						

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
		}

		progressBar = (ProgressBar) findViewById(R.id.viewProgressBar);
		// The bar is shown before the check. It is hidden at once when the file exists, otherwise
		// only after the last insert.
		progressBar.setVisibility(View.VISIBLE);
		// Check if database exists
		File databasePath = getApplicationContext().getDatabasePath("MHealth.db");
		dbHelper = new DatabaseHelper(this);

		if (!databasePath.exists()) {
			// Database does not exist so fill it from the XML in assets
			new LoadDataTask().execute();
		} else {
			Log.i("Database", "Found");				
			progressBar.setVisibility(View.GONE);				
		}		

		recyclerView = (RecyclerView) findViewById(R.id.cardrecycler_view);

		cards = new ArrayList<>();
		cardAdapter = new TopicAdapter(this, cards);

		int columnCount = 2;
		GridLayoutManager mLayoutManager = new GridLayoutManager(this, columnCount);

		recyclerView.setLayoutManager(mLayoutManager);
		// Spacing is given in dp and converted so it looks the same across screen densities: 10 dp
		// becomes 10 px at density 1.0 and 20 px at 2.0.
		recyclerView.addItemDecoration(new MainActivity.GridSpacingDecoration(columnCount,dpToPx(10), true));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(cardAdapter);		


		// covers[i] goes with the i-th card below, so the array order and the card order must stay
		// in step.
		int[] covers = new int[]{
				R.drawable.addicton_icon,
				R.drawable.anxiety_icon,
				R.drawable.depress_icon,
				R.drawable.grief_icon,
				R.drawable.eat_icon,
				R.drawable.bipol_icon,
				R.drawable.person_icon,
				R.drawable.trauma_icon,
				R.drawable.schizo_icon,
				R.drawable.suicide_icon};    

		// The add order is the grid order, filled row by row, two cards per row: Addiction and
		// Anxiety share the first row.
		Topic a = new Topic("Addiction", covers[0]);
		cards.add(a);

		a = new Topic("Anxiety", covers[1]);
		cards.add(a);

		a = new Topic("Depression", covers[2]);
		cards.add(a);

		a = new Topic("Grief & Loss", covers[3]);
		cards.add(a);

		a = new Topic("Eating Disorders", covers[4]);
		cards.add(a);

		a = new Topic("Bipolar Disorder", covers[5]);
		cards.add(a);

		a = new Topic("Personality Disorders", covers[6]);
		cards.add(a);

		a = new Topic("PTSD & Trauma", covers[7]);
		cards.add(a);

		a = new Topic("Schizophrenia", covers[8]);
		cards.add(a);

		a = new Topic("Suicide Prevention", covers[9]);
		cards.add(a);	

		// refresh the grid with the added cards
		cardAdapter.notifyDataSetChanged();
	}

	/**
	 * RecyclerView item decoration - give equal margin around grid item
	 */
	public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

		public int spanCount;
		public int spacing;
		public boolean includeEdge;

		public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
			this.spanCount = spanCount;
			this.spacing = spacing;
			this.includeEdge = includeEdge;
		}

		// computes the offsets of one grid item
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int position = parent.getChildAdapterPosition(view); // item position
			// Example: with two columns, position 5 gives 5 % 2 = 1, the right column.
			int column = position % spanCount; // item column

			if (includeEdge) {
				// Example: spanCount 2, spacing 20. Column 0 gets left 20 and right 1*20/2 = 10;
				// column 1 gets left 20 - 20/2 = 10 and right 2*20/2 = 20. The edges are 20 and
				// the middle gap is 10 + 10 = 20. Integer division keeps the totals whole: with
				// spacing 25, the sides are 12 and 13.
				outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
				outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

				// Only the first row gets top spacing, while every item gets bottom spacing, so
				// each gap between rows is one spacing wide.
				if (position < spanCount) { // top edge
					outRect.top = spacing;
				}
				outRect.bottom = spacing; // item bottom
			} else {
				// Without edges, for spanCount 2 and spacing 20: column 0 gets left 0, right 10;
				// column 1 gets left 10, right 0. Top spacing starts from the second row.
				outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
				outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
				if (position >= spanCount) {
					outRect.top = spacing; // item top
				}
			}
		}
	} 

	/**
	 * Converting dp to pixel
	 */
	private int dpToPx(int dp) {
		Resources r = getResources();
		// applyDimension multiplies by the screen density, and Math.round gives the nearest pixel:
		// 10 dp at density 1.5 is 15 px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		int id = item.getItemId();
		switch (id) {
		case R.id.more_apps:
			// The market: scheme opens the store app. If no app handles it,
			// ActivityNotFoundException is thrown and the same search opens as a web page instead.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio&c=apps"));
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio&c=apps"));
				startActivity(i);
			}
			return true;
		case R.id.rate:
			try {
				// Opens this app's own store page, found by its package name, with the same web
				// fallback.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
				startActivity(i);
			}
			return true;
		case R.id.share:	               
			// Sends this app's store link as plain text. createChooser shows the picker titled
			// "Share via" every time instead of using a default app.
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Mental Health");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			return true;	            
		default:
			// Any other item goes to the superclass for default handling.
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * AsyncTask runs doInBackground on a worker thread and onPostExecute on the UI thread, so
	 * parsing stays off the main thread and the writes and the progress bar update happen on it.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Void doInBackground(Void... arg0) {
			records = new ArrayList<HashMap<String, String>>();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

			Document doc = null;
			try {
				// health.xml is read from the app's bundled assets.
				doc = builder.parse(getAssets().open("health.xml"));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			doc.getDocumentElement().normalize();

			// Finds record elements at any depth in document order, so the file's record order
			// becomes the insert order.
			NodeList nList = doc.getElementsByTagName("record");

			for (int i = 0; i < nList.getLength(); i++) {
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nList.item(i);

				// adding each attribute to HashMap key => value
				map.put(KEY_ID, e.getAttribute("ID"));	
				map.put(KEY_CAT, e.getAttribute("Cat"));
				map.put(KEY_TOPIC, e.getAttribute("Topic"));
				map.put(KEY_SUBTOPIC, e.getAttribute("Subtopic"));
				map.put(KEY_IMAGE1, e.getAttribute("Image1"));
				map.put(KEY_IMAGE2, e.getAttribute("Image2"));
				map.put(KEY_IMAGE3, e.getAttribute("Image3"));
				map.put(KEY_IMAGE4, e.getAttribute("Image4"));
				map.put(KEY_IMAGE5, e.getAttribute("Image5"));
				map.put(KEY_IMAGE6, e.getAttribute("Image6"));
				map.put(KEY_IMAGE7, e.getAttribute("Image7"));
				map.put(KEY_IMAGE8, e.getAttribute("Image8"));
				map.put(KEY_IMAGE9, e.getAttribute("Image9"));
				map.put(KEY_IMAGE10, e.getAttribute("Image10"));
				map.put(KEY_IMAGE11, e.getAttribute("Image11"));
				map.put(KEY_IMAGE12, e.getAttribute("Image12"));
				map.put(KEY_IMAGE13, e.getAttribute("Image13"));
				map.put(KEY_IMAGE14, e.getAttribute("Image14"));
				records.add(map);
			}		

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// One insert per record, run on the main thread. The cat, topic, subtopic and image
			// columns written here are the ones ImgActivity reads back. The id is the record's ID,
			// so a second load started by a screen recreated mid-load adds no duplicate rows.
			for (int i = 0; i < records.size(); i++) {
				HashMap<String, String> map = records.get(i);
				SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("id", map.get(KEY_ID));
				values.put("cat", map.get(KEY_CAT));
				values.put("topic", map.get(KEY_TOPIC));
				values.put("subtopic", map.get(KEY_SUBTOPIC));
				values.put("image1", map.get(KEY_IMAGE1));
				values.put("image2", map.get(KEY_IMAGE2));
				values.put("image3", map.get(KEY_IMAGE3));
				values.put("image4", map.get(KEY_IMAGE4));
				values.put("image5", map.get(KEY_IMAGE5));
				values.put("image6", map.get(KEY_IMAGE6));
				values.put("image7", map.get(KEY_IMAGE7));
				values.put("image8", map.get(KEY_IMAGE8));
				values.put("image9", map.get(KEY_IMAGE9));
				values.put("image10", map.get(KEY_IMAGE10));
				values.put("image11", map.get(KEY_IMAGE11));
				values.put("image12", map.get(KEY_IMAGE12));
				values.put("image13", map.get(KEY_IMAGE13));
				values.put("image14", map.get(KEY_IMAGE14));
				// insert returns -1 when a row is rejected. The result is not checked, so the loop
				// moves on to the next record.
				writableDatabase.insert("health", null, values);
			}
			progressBar.setVisibility(View.GONE);
		}
	}

}
