/*
 * Lists category names in the order given, one row each.
 */
package com.bralalio.manager;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralalio.medicineAnalyse.R;

import java.util.ArrayList;

/**
 * One row a category, showing its name.
 */
public class CategoryListAdapter extends ArrayAdapter<String> {

	public CategoryListAdapter(Context context, ArrayList<String> categories, ListView listView) {
		// The layout's root must be a TextView, as no text view id is passed.
		super(context, R.layout.item_list_simple, categories);
	}
}
