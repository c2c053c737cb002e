package com.bralalio.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralalio.db.DataBaseHelper;

import java.util.ArrayList;

/**
 * Reads categories and medicines from the database.
 */
public class AnalyseManager {
	private SQLiteDatabase db;

	public AnalyseManager(Context context) {
		db = new DataBaseHelper(context).getReadableDatabase();
	}

	/**
	 * The category names ordered by id, so that list position + 1 is the id.
	 */
	public ArrayList<String> getCategories() {
		ArrayList<String> categories = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT name FROM category ORDER BY id", null);
		while (c.moveToNext()) {
			categories.add(c.getString(0));
		}
		c.close();
		return categories;
	}

	public ArrayList<Medicine> getFoodsByCategoryId(int categoryId) {
		return getFoods("category_id = ?", String.valueOf(categoryId));
	}

	/**
	 * The medicines whose name contains the text as it is given.
	 */
	public ArrayList<Medicine> getFoodsByQuery(String queryStr) {
		return getFoods("instr(name, ?) > 0", queryStr);
	}

	/**
	 * The medicine with every field, or null when no medicine has that id.
	 */
	public Medicine getFoodDetailByFoodId(int foodId) {
		ArrayList<Medicine> foods = getFoods("id = ?", String.valueOf(foodId));
		return foods.isEmpty() ? null : foods.get(0);
	}

	private ArrayList<Medicine> getFoods(String where, String value) {
		ArrayList<Medicine> foods = new ArrayList<Medicine>();
		Cursor c = db.rawQuery("SELECT id, name, bigimgurl, baseinfo, function, state, bad, notice"
				+ " FROM medicine WHERE " + where + " ORDER BY id", new String[] { value });
		while (c.moveToNext()) {
			foods.add(new Medicine(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
					c.getString(4), c.getString(5), c.getString(6), c.getString(7)));
		}
		c.close();
		return foods;
	}
}
