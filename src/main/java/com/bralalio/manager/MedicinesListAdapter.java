/*
 * Lists medicines one row each, showing each name.
 */
package com.bralalio.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralalio.medicineAnalyse.R;

import java.util.ArrayList;

/**
 * One row a medicine, showing its name.
 */
public class MedicinesListAdapter extends ArrayAdapter<Medicine> {

	public MedicinesListAdapter(Context context, ArrayList<Medicine> foods, ListView listView) {
		super(context, R.layout.item_list_simple, foods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter inflates or reuses the row; the cast needs the layout root to be a
		// TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Overwrites the toString text the base adapter put there.
		view.setText(getItem(position).getName());
		return view;
	}
}
