/*
 * Lists disease categories loaded from AnalyseManager and opens the medicine list for the tapped
 * one. onCreate binds the views, loads the category names into category_l and only then hands that
 * list to CategoryListAdapter. The item listener reads the same list to pass on the tapped name
 * together with a derived category id.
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
import com.bralalio.manager.CategoryListAdapter;
import com.bralalio.manager.SysApplication;

import java.util.ArrayList;

public class MCategoryActivity extends Activity implements View.OnClickListener {

	ListView categoryList;
	ImageView img;
	TextView tv;

	AnalyseManager mAnalyseManager;
	static AsyncImageLoader asyncImageLoader;
	/**
	 * category_l is static, so it is shared by every instance and overwritten whenever a screen
	 * runs initData; a listener on an older screen reads the names loaded last.
	 */
	private static ArrayList<String> category_l;
	TextView top_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseTools.setWindowStyle(this);
		setContentView(R.layout.commonlist);
		
		SysApplication.getInstance().addActivity(this);
		
		// The listener is attached before any data exists, but taps can only arrive once the
		// adapter is set below.
		findViewById();
		initData();
		
		categoryList.setAdapter(new CategoryListAdapter(MCategoryActivity.this, category_l,categoryList));
		
	}

	public void initData() {
		asyncImageLoader = new AsyncImageLoader();
		mAnalyseManager = new AnalyseManager(this);
		category_l = mAnalyseManager.getCategories();
	}
	
	public void findViewById()
	{
		categoryList = (ListView) findViewById(R.id.categorylist);
		categoryList.setOnItemClickListener(onItemClickListener);
		
		top_tv = (TextView)findViewById(R.id.top_tv);
		top_tv.setText("常见疾病");
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {

			Intent intent = new Intent(
					MCategoryActivity.this,
					MedicinesActivity.class);
			// category ids start at 1
			intent.putExtra("categoryId", position + 1);
			intent.putExtra("categoryName", category_l.get(position));
			// flag -1 tells MedicinesActivity to load by category id instead of running a name
			// search.
			intent.putExtra("flag", -1);
			startActivity(intent);
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SysApplication.getInstance().removeActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {

	}

}
