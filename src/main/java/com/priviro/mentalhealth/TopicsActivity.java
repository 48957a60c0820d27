/*
 * Lists the topics of one category. It loads rows for the "Master" extra through
 * dbHelper.loadByCategory and uses the extra as the title. Each row becomes a one-item section
 * with an empty header, shown vertically by SectionAdapter. An item's title is the row's topic,
 * and its icon is the drawable named by its subtopic value.
 */
package com.priviro.mentalhealth;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.data.DatabaseHelper;
import app.data.Section;
import app.data.SectionAdapter;
import app.data.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicsActivity extends AppCompatActivity {

	public RecyclerView recyclerView;
	public ArrayList<HashMap<String, String>> topicRows;
	public DatabaseHelper dbHelper;
	public String master;
	public List<Topic> topics;
	public List<Topic> subtopics;		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_topics);			

		// Set the header color for Android 5.0+
		Window window = this.getWindow();			
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);			
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);						

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		dbHelper = new DatabaseHelper(this);

		Intent intent = getIntent();        		
		master = intent.getStringExtra("Master");
		topicRows = null;
		topicRows = dbHelper.loadByCategory(master);						

		setTitle(master);		

		recyclerView = (RecyclerView) findViewById(R.id.sectioned_recycler_view);
		// Tells the list its own size does not change with its content, so adapter updates need no
		// new layout pass for it.
		recyclerView.setHasFixedSize(true);					

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);				

		ArrayList<Section> sections = new ArrayList<Section>();		
		topics = new ArrayList<Topic>();
		subtopics = new ArrayList<Topic>();	

		Resources r = getResources();	    

		for (int i = 0; i < topicRows.size(); i++) {			
			HashMap<String, String> topicRow = topicRows.get(i);

			// The subtopic value is used as a drawable name. getIdentifier returns 0 when no
			// drawable has that name.
			int id = r.getIdentifier(topicRow.get("subtopic"), "drawable", getPackageName());				

			Topic t = new Topic(topicRow.get("topic"), id);
			topics.add(t);						
			subtopics.add(new Topic(topicRow.get("topic"), id));			
			// Each row gets its own section holding a list of one. subtopics is replaced with a
			// new list right after, so no two sections share a list. Example: three rows give
			// three sections of one topic each.
			sections.add(new Section("", subtopics));			
			subtopics = null;
			subtopics = new ArrayList<Topic>();

		}		

		SectionAdapter sectionAdapter = new SectionAdapter(this, sections);
		recyclerView.setAdapter(sectionAdapter);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		int id = item.getItemId();				
		if (id == android.R.id.home) {
			this.finish();			
		}				
		// Returns true for every item. Only the home/up arrow has an effect: it finishes this
		// screen.
		return true;
	}	

}
