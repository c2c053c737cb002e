/*
 * Start screen. It initialises the ad SDK and shows a button that opens the category browser and a
 * search box that opens the medicine list in search mode. Both the back key and the menu lead to a
 * confirmation dialog that ends every screen registered with SysApplication.
 */
package com.bralalio.medicineAnalyse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralalio.db.DataBaseHelper;
import com.bralalio.manager.SysApplication;

import net.youmi.android.AdManager;

public class MedicineAnalyseActivity extends Activity implements
		View.OnClickListener {
	Button analyse_btn_select;
	Button search_btn;

	EditText search_text;

	// 联系过数据库的句柄
	DataBaseHelper mDataBaseHelper;
	TextView top_tv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 广告初始化
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);

		setContentView(R.layout.index);
		SysApplication.getInstance().addActivity(this);

		findViewsById();
		initDB();
	}

	public void initDB() {
	}

	public void findViewsById() {

		analyse_btn_select = (Button) findViewById(R.id.analyse_btn_select);
		analyse_btn_select.setOnClickListener(this);

		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);

		search_text = (EditText) findViewById(R.id.search_text);

		top_tv = (TextView)findViewById(R.id.top_tv);
		top_tv.setText("常用药品");
	}

	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.analyse_btn_select:
			i = new Intent(this, MCategoryActivity.class);
			startActivity(i);
			break;
		case R.id.search_btn:
			// Only an exactly empty field is rejected; text made only of spaces is sent unchanged
			// as the query.
			if (search_text.getText().toString().equals("")) {
				Toast.makeText(this, "请输入要查询的药品名称。", Toast.LENGTH_LONG).show();
			} else {
				i = new Intent(this,
						MedicinesActivity.class);
				// flag 1 makes MedicinesActivity treat queryStr as a name search and use it as the
				// screen title.
				i.putExtra("flag", 1);
				i.putExtra("queryStr", search_text.getText().toString());
				startActivity(i);
			}
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 设置菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 ties this entry to case 0 in onOptionsItemSelected.
		menu.add(0, 0, 0, "退出").setIcon(R.drawable.tuichu);

		return super.onCreateOptionsMenu(menu);
	}

	// 选择菜单处理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			ExitDialog(this);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * This dialog serves both the menu and the back key. The positive button ends the app through
	 * SysApplication.exit, and the empty negative listener only dismisses the dialog.
	 */
	public static void ExitDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setIcon(R.drawable.alert_dialog_icon);
		builder.setMessage("您确认退出?");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SysApplication.getInstance().exit();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Unlike the other screens, back here neither leaves nor unregisters; it only opens the exit
	 * dialog, and every other key gets the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MedicineAnalyseActivity.ExitDialog(MedicineAnalyseActivity.this);
			// the dialog decides whether to leave
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
