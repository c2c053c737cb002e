/*
 * Shows the detail page for one medicine. onCreate reads the id, name and category from the
 * launching intent and loads the record through AnalyseManager. changeToArray then splits the
 * record's non-empty text fields into parallel title and content lists. A list header shows the
 * name, the category and a large picture loaded through BigImageLoader. Each row below the header
 * is a collapsible section whose open state lives in mExpanded; a tap flips that state and the
 * adapter redraws the row. The back key unregisters the screen from SysApplication, and the menu
 * offers an exit dialog.
 */
package com.bralalio.medicineAnalyse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralalio.manager.AnalyseManager;
import com.bralalio.manager.BaseTools;
import com.bralalio.manager.BigImageLoader;
import com.bralalio.manager.Medicine;
import com.bralalio.manager.SysApplication;

import java.util.ArrayList;

public class AnalyseResultActivity extends Activity implements View.OnClickListener {
	private LayoutInflater mInflater;

	AnalyseManager mAnalyseManager;
	BigImageLoader asyncImageLoader;

	ArrayList<String> title_l;
	ArrayList<String> content_l;

	Medicine mFood;
	int foodId;
	String foodName;
	String categoryName;
	Button home;
	TextView top_tv;

	ImageView bigimage;
	ListView listView;
	TextView tv_result1_1;
	TextView tv_result2_1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseTools.setWindowStyle(this);
		setContentView(R.layout.main);

		SysApplication.getInstance().addActivity(this);

		// changeToArray, called from initData, assigns fresh lists again, so these are replaced
		// right away.
		title_l = new ArrayList<String>();
		content_l = new ArrayList<String>();
		
		// Order matters: initData fills foodName, categoryName and the section lists that
		// getViewsById shows. getViewsById sets bigimage, which getBigImage needs.
		initData();
		getViewsById();
		getBigImage();
		

	}

	public void initData() {
		// A missing extra yields id 0, which is passed to the lookup as is.
		foodId = getIntent().getIntExtra("foodId", 0);
		foodName = getIntent().getStringExtra("foodName");
		categoryName = getIntent().getStringExtra("categoryName");
		asyncImageLoader = new BigImageLoader();
		mAnalyseManager = new AnalyseManager(this);
		mFood = mAnalyseManager.getFoodDetailByFoodId(foodId);
		changeToArray(mFood);
	}

	public void getViewsById() {
		home = (Button) this.findViewById(R.id.top_button_l);
		home.setText("      主页");
		home.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.medicinedetaillist);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header is inflated without a parent, and its views are found through headerView
		// because those ids live in the header layout.
		View headerView = mInflater.inflate(R.layout.list_header, null);
		
		// On older Android versions a header must be added before setAdapter, which is why this
		// call comes first.
		listView.addHeaderView(headerView);
		
		listView.setAdapter(new FoodDetailListAdapter(this));
		listView.setOnItemClickListener(onItemClickListener);
		listView.setDivider(null);
		
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText(foodName);
	
	
		tv_result1_1  = (TextView)headerView.findViewById(R.id.tv_result1_1);
		tv_result1_1.setText(foodName);
	
		tv_result2_1  = (TextView)headerView.findViewById(R.id.tv_result2_1);
		tv_result2_1.setText(categoryName);
		
		bigimage = (ImageView)headerView.findViewById(R.id.img_result);

	}

	public void getBigImage() {
		// A non-null return is shown at once. A null return shows the bundled medicine
		// placeholder, which the callback replaces with imageDrawable if it fires later.
		Drawable cachedImage = asyncImageLoader.loadDrawable(mFood
				.getBigImgUrl(), new BigImageLoader.ImageCallback1() {
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (bigimage != null) {
					bigimage.setImageDrawable(imageDrawable);
				}
			}
		});
		if (cachedImage == null) {
			bigimage.setImageResource(R.drawable.medicine);
		} else {
			bigimage.setImageDrawable(cachedImage);
		}
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			// position 0 is the list header
			if(position>=1)
			{
			// Adding a header makes the list wrap our adapter in a HeaderViewListAdapter, so it is
			// unwrapped and the index is shifted by one: a tap at list position 3 toggles section
			// 2.
			HeaderViewListAdapter ha = (HeaderViewListAdapter)parent.getAdapter();
			((FoodDetailListAdapter) ha.getWrappedAdapter()).toggle(position-1);
			}
		}
	};

	// 内部类
	class FoodDetailListAdapter extends BaseAdapter {
		/**
		 * The adapter reads title_l, content_l and mExpanded from the enclosing activity instead
		 * of holding copies, so toggled flags show on the next notifyDataSetChanged.
		 */
		private LayoutInflater mInflater;

		public FoodDetailListAdapter(Context context) {
			this.mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * content_l always has the same size, because every branch in changeToArray adds to both
		 * lists.
		 */
		public int getCount() {
			return title_l.size();
		}

		/**
		 * No row object is stored; both the item and its id are just the position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * position is an adapter index that has already been adjusted for the header.
		 * changeToArray yields at most five sections, so every index stays inside the eight flags.
		 */
		public void toggle(int position) {
			mExpanded[position] = !mExpanded[position];
			notifyDataSetChanged();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflate the view if necessary.
			View view;
			// Recycled rows keep their old state, so the texts, visibility, icon and background
			// are all set on every call, whether the view is new or reused.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.item_fooddetailist, parent,
						false);

			} else {
				view = convertView;
			}
			// Bind the data to the row.

			TextView titleView = (TextView) view.findViewById(R.id.tv_result);
			TextView contentView = (TextView) view
					.findViewById(R.id.baseelement);

			RelativeLayout rLayout = (RelativeLayout) view
					.findViewById(R.id.result2);
			
			ImageView imageView = ((ImageView)view.findViewById(R.id.img_result));

			RelativeLayout rLayout_result1 = ((RelativeLayout) view
					.findViewById(R.id.result1));

			titleView.setText(title_l.get(position));
			contentView.setText(content_l.get(position));

			// A collapsed body is GONE, so it takes no space. The icon and background switch
			// between the icon_jian/result_kai pair and the icon_jia/result_guan pair.
			rLayout.setVisibility(mExpanded[position] ? View.VISIBLE
					: View.GONE);
			
			imageView.setImageResource(
					(mExpanded[position] ? R.drawable.icon_jian
							: R.drawable.icon_jia));
			
			rLayout_result1.setBackgroundResource(
					(mExpanded[position] ? R.drawable.result_kai
							: R.drawable.result_guan));

			return view;
		}
	}

	/**
	 * Sections are kept in a fixed order: getBaseinfo, getFunction, getState, getBad, getNotice. A
	 * field is kept only if it is non-null, not empty and not the literal text "null". For
	 * example, a record with only function and notice text yields two sections, at indices 0 and
	 * 1.
	 */
	public void changeToArray(Medicine food)
	{
		title_l = new ArrayList<String>();
		content_l = new ArrayList<String>();
		
		if (food.getBaseinfo() != null
				&& (!food.getBaseinfo().equals("null"))&& (!food.getBaseinfo().equals(""))) {

			title_l.add("基本信息");
			content_l.add(food.getBaseinfo());

		}
		if (food.getFunction() != null
				&& (!food.getFunction().equals("null"))&& (!food.getFunction().equals(""))) {

			title_l.add("功能与主治");
			content_l.add(food.getFunction());
		}
		if (food.getState() != null
				&& (!food.getState().equals("null"))&& (!food.getState().equals(""))) {

			title_l.add("产品说明");
			content_l.add(food.getState());
		}
		if (food.getBad() != null
				&& (!food.getBad().equals("null"))&& (!food.getBad().equals(""))) {

			title_l.add("副作用");
			content_l.add(food.getBad());

		}
		if (food.getNotice() != null
				&& (!food.getNotice().equals("null"))&& (!food.getNotice().equals(""))) {

			title_l.add("注意事项");
			content_l.add(food.getNotice());
		}

	}

	/**
	 * The flags are indexed by section position and all start false, so each section opens
	 * collapsed.
	 */
	private boolean[] mExpanded = new boolean[8];

	/**
	 * Back only removes this screen from SysApplication's registry; passing the key on to super
	 * still finishes the activity as usual.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SysApplication.getInstance().removeActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The method is static so any screen can call it. Confirming calls SysApplication.exit; the
	 * cancel listener is empty, so the dialog just closes.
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

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 设置菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is what onOptionsItemSelected matches.
		menu.add(0, 0, 0, "退出").setIcon(R.drawable.tuichu);

		return super.onCreateOptionsMenu(menu);
	}

	// 选择菜单处理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			ExitDialog(AnalyseResultActivity.this);
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// The home button starts a new MedicineAnalyseActivity rather than going back down the
		// stack.
		case R.id.top_button_l:
			i = new Intent(this, MedicineAnalyseActivity.class);
			startActivity(i);
			break;
		}

	}

}
