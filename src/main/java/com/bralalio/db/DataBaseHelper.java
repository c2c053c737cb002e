/*
 * Builds the medicine database on its first open by running each non-blank line of the raw
 * medicine resource as one SQL statement; later opens reuse the stored file.
 */
package com.bralalio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralalio.medicineAnalyse.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the medicine database. On first open it is created from res/raw/medicine, SQL text with
 * one statement a line.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "medicine.db";
	private static final int DB_VERSION = 1;

	private Context mContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				mContext.getResources().openRawResource(R.raw.medicine), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// Whitespace-only lines are skipped; any other line must hold one whole statement.
				if (line.trim().length() > 0) {
					db.execSQL(line);
				}
			}
		} catch (IOException e) {
			// Rethrown unchecked because onCreate cannot declare IOException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
