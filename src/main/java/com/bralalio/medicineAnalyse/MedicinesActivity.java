/*
 * Lists medicines either for one category or for a name search, chosen by the flag extra, and
 * opens the detail screen for the tapped row. initData must run before findViewById, because the
 * title comes from categoryName, which initData fills. foods_l then backs both
 * MedicinesListAdapter and the item listener. The listener passes on the row's id and name plus
 * this screen's title.
 */
package com.bralalio.medicineAnalyse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralalio.manager.AnalyseManager;
import com.bralalio.manager.AsyncImageLoader;
import com.bralalio.manager.BaseTools;
import com.bralalio.manager.Medicine;
import com.bralalio.manager.MedicinesListAdapter;
import com.bralalio.manager.SysApplication;

import java.util.ArrayList;

public class MedicinesActivity extends Activity {

	ListView foodsList;
	ImageView img;
	TextView tv;

	int flag;
	int categoryId;
	String queryStr;
	String categoryName;

	AnalyseManager mAnalyseManager;
	static AsyncImageLoader asyncImageLoader;
	/**
	 * Each screen keeps its own list, so a screen left below a newer one still opens its own rows.
	 * A flag other than -1 or 1 leaves it null.
	 */
	private ArrayList<Medicine> foods_l;

	TextView top_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseTools.setWindowStyle(this);
		setContentView(R.layout.foodslist);
		
		SysApplication.getInstance().addActivity(this);

		initData();
		findViewById();

		foodsList.setAdapter(new MedicinesListAdapter(MedicinesActivity.this,
				foods_l, foodsList));

	}

	public void initData() {
		asyncImageLoader = new AsyncImageLoader();
		mAnalyseManager = new AnalyseManager(this);
		
		// -1: browse by category, 1: search by name
		flag = getIntent().getIntExtra("flag", 0);
		
		
		if (flag == -1) {
			categoryId = getIntent().getIntExtra("categoryId", 0);
			categoryName = getIntent().getStringExtra("categoryName");

			foods_l = mAnalyseManager.getFoodsByCategoryId(categoryId);

		} else if (flag == 1) {
			queryStr = getIntent().getStringExtra("queryStr");
			// In search mode the query text stands in for the category name, so it becomes both
			// this title and the category line on the detail screen.
			categoryName = queryStr;

			foods_l = mAnalyseManager.getFoodsByQuery(queryStr);
		}

	}

	public void findViewById() {
		foodsList = (ListView) findViewById(R.id.categorylist);
		foodsList.setOnItemClickListener(onItemClickListener);
		top_tv = (TextView)findViewById(R.id.top_tv);
		top_tv.setText(categoryName);
		
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {

			Intent intent = new Intent(MedicinesActivity.this,
					AnalyseResultActivity.class);
			// position indexes foods_l directly, because this list has no header view.
			intent.putExtra("foodId", foods_l.get(position).getId());
			intent.putExtra("foodName", foods_l.get(position).getName());
			intent.putExtra("categoryName", categoryName);

			startActivity(intent);
		}
	};

	/**
	 * Back removes this screen from SysApplication's registry and then finishes as usual.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SysApplication.getInstance().removeActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

}
