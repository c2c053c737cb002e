/*
 * Drives the app under Robolectric as a user would, starting from the launcher screen and tapping
 * buttons, list rows, menu items and dialog buttons. The helpers chain: click and tapRow perform a
 * tap, then launch whatever screen the tapped one recorded starting, so a tap that starts nothing
 * fails there. Earlier screens stay alive, so a test can return to one and tap it again.
 */
package com.bralalio.medicineAnalyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralalio.db.DataBaseHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job driven from the manifest's launcher, each screen started from the intent that the one
 * before it fires.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineAnalyseTest {

	/** The start: the activity that the launcher intent resolves to. */
	static Activity start() {
		Context context = RuntimeEnvironment.getApplication();
		// The first screen comes from the manifest's launcher entry, not from a named class.
		return launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static Activity launch(Intent intent) {
		try {
			// A null intent, or one with no component, fails here with NullPointerException.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() takes the screen through create, start and resume to visible; passing the
			// intent lets the screen read its extras through getIntent.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// Turned into an AssertionError so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	static Activity next(Activity from) {
		// The intent recorded when the screen asked to start another, or null when it asked for
		// none.
		return launch(shadowOf(from).getNextStartedActivity());
	}

	static Activity click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return next(activity);
	}

	static Activity tapRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// The row view is built from the adapter so the listener receives what a real tap would;
		// the position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(activity);
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.top_tv)).getText().toString();
	}

	static List<String> rows(Activity activity) {
		// Medicine list screens reuse the categorylist id, so this serves both kinds of list.
		ListView list = (ListView) activity.findViewById(R.id.categorylist);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return rows;
	}

	/** The row of a detail section, below the header. */
	static View section(Activity detail, int index) {
		ListView list = (ListView) detail.findViewById(R.id.medicinedetaillist);
		return list.getAdapter().getView(index + 1, null, list);
	}

	static AlertDialog exitDialog(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("退出", menu.getItem(0).getTitle().toString());
		activity.onOptionsItemSelected(menu.getItem(0));
		return shownExitDialog();
	}

	static AlertDialog shownExitDialog() {
		// Returns the most recently created dialog, so callers check it right after the action
		// that shows it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确认退出?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs what the button posted, such as dismissal, before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shows(Drawable drawable, int res) {
		// Drawables loaded from one resource share a ConstantState, so this tells which resource
		// is shown without comparing pixels.
		return drawable.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(res)
				.getConstantState();
	}

	@Test
	public void startShowsIndexScreen() {
		Activity index = start();
		assertTrue(index instanceof MedicineAnalyseActivity);
		assertEquals("常用药品", title(index));
		assertEquals("常见疾病", ((TextView) index.findViewById(R.id.analyse_btn_select)).getText());
		assertTrue(index.findViewById(R.id.search_text) instanceof EditText);
		assertTrue(index.findViewById(R.id.search_btn).isShown());
	}

	@Test
	public void categoryButtonListsCategories() {
		Activity categories = click(start(), R.id.analyse_btn_select);
		assertTrue(categories instanceof MCategoryActivity);
		assertEquals("常见疾病", title(categories));
		assertEquals(Arrays.asList("感冒", "发热头痛", "消化不良"), rows(categories));
	}

	@Test
	public void categoryRowListsItsMedicines() {
		Activity categories = click(start(), R.id.analyse_btn_select);
		Activity medicines = tapRow(categories, R.id.categorylist, 1);
		// Row position 1 becomes categoryId 2, position plus one.
		assertEquals(2, medicines.getIntent().getIntExtra("categoryId", 0));
		assertEquals("发热头痛", title(medicines));
		assertEquals(Arrays.asList("布洛芬缓释胶囊", "对乙酰氨基酚片"), rows(medicines));

		Activity fever = medicines;
		// The category screen stays open below the first medicine list and is tapped again.
		medicines = tapRow(categories, R.id.categorylist, 0);
		assertEquals("感冒", title(medicines));
		assertEquals(Arrays.asList("感冒灵颗粒", "板蓝根颗粒"), rows(medicines));
		// the earlier screen, still open below, opens its own row
		assertEquals("对乙酰氨基酚片", title(tapRow(fever, R.id.categorylist, 1)));
	}

	@Test
	public void searchListsMedicinesByName() {
		Activity index = start();
		index.findViewById(R.id.search_btn).performClick();
		// An empty search shows a toast and starts no screen.
		assertEquals("请输入要查询的药品名称。", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(index).getNextStartedActivity());

		((EditText) index.findViewById(R.id.search_text)).setText("颗粒");
		Activity medicines = click(index, R.id.search_btn);
		// Search opens the medicine list with flag 1 and the query as title.
		assertEquals(1, medicines.getIntent().getIntExtra("flag", 0));
		assertEquals("颗粒", title(medicines));
		assertEquals(Arrays.asList("感冒灵颗粒", "板蓝根颗粒"), rows(medicines));
	}

	@Test
	public void medicineRowShowsDetail() throws Exception {
		File png = File.createTempFile("medicine", ".png");
		png.deleteOnExit();
		// A 20 by 10 image whose size later proves which bitmap was loaded.
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
		// Medicine 1 gets a file URL, so the loader reads it without a network; this also creates
		// the database before any screen opens.
		new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
				"UPDATE medicine SET bigimgurl = ? WHERE id = 1", new Object[] { png.toURI().toString() });
		Activity medicines = tapRow(click(start(), R.id.analyse_btn_select), R.id.categorylist, 0);

		// 板蓝根颗粒 has no image and no 副作用
		AnalyseResultActivity detail = (AnalyseResultActivity) tapRow(medicines, R.id.categorylist, 1);
		assertEquals("板蓝根颗粒", title(detail));
		assertEquals("板蓝根颗粒", ((TextView) detail.findViewById(R.id.tv_result1_1)).getText());
		assertEquals("感冒", ((TextView) detail.findViewById(R.id.tv_result2_1)).getText());
		// Sections appear in this order; the first starts collapsed.
		assertEquals(Arrays.asList("基本信息", "功能与主治", "产品说明", "注意事项"), detail.title_l);
		assertEquals(View.GONE, section(detail, 0).findViewById(R.id.result2).getVisibility());
		// Runs posted main-thread work first; with no image URL the medicine drawable is what
		// shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(detail.bigimage.getDrawable(), R.drawable.medicine));

		detail = (AnalyseResultActivity) tapRow(medicines, R.id.categorylist, 0);
		ImageView image = detail.bigimage;
		// Polls up to 100 times, 50 ms apart, about five seconds, idling each time so the loader's
		// posted callback can run.
		for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 20); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Height 10 confirms the bitmap came from the written file.
		assertEquals(10, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void sectionTapTogglesBody() {
		Activity medicines = tapRow(click(start(), R.id.analyse_btn_select), R.id.categorylist, 0);
		Activity detail = tapRow(medicines, R.id.categorylist, 0);
		ListView list = (ListView) detail.findViewById(R.id.medicinedetaillist);

		// Position 2 is section 1, since position 0 is the header.
		list.performItemClick(section(detail, 1), 2, 2);
		// The row is fetched again after the tap so it reflects the new state.
		View row = section(detail, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.result2).getVisibility());
		assertEquals("解热镇痛。用于感冒引起的头痛、发热、鼻塞、流涕、咽痛。",
				((TextView) row.findViewById(R.id.baseelement)).getText());
		assertTrue(shows(((ImageView) row.findViewById(R.id.img_result)).getDrawable(), R.drawable.icon_jian));
		assertTrue(shows(row.findViewById(R.id.result1).getBackground(), R.drawable.result_kai));
		// Opening one section leaves the others collapsed.
		assertEquals(View.GONE, section(detail, 0).findViewById(R.id.result2).getVisibility());

		// A second tap on the same section collapses it again.
		list.performItemClick(section(detail, 1), 2, 2);
		row = section(detail, 1);
		assertEquals(View.GONE, row.findViewById(R.id.result2).getVisibility());
		assertTrue(shows(((ImageView) row.findViewById(R.id.img_result)).getDrawable(), R.drawable.icon_jia));
		assertTrue(shows(row.findViewById(R.id.result1).getBackground(), R.drawable.result_guan));
	}

	@Test
	public void homeButtonOpensIndexScreen() {
		Activity medicines = tapRow(click(start(), R.id.analyse_btn_select), R.id.categorylist, 2);
		Activity detail = tapRow(medicines, R.id.categorylist, 0);
		// The exit menu works here too; the home button then still opens the index screen.
		assertTrue(exitDialog(detail).isShowing());

		Activity index = click(detail, R.id.top_button_l);
		assertTrue(index instanceof MedicineAnalyseActivity);
		assertEquals("常用药品", title(index));
	}

	@Test
	public void exitDialogFinishesEveryScreenOnlyOnConfirm() {
		Activity index = start();
		Activity categories = click(index, R.id.analyse_btn_select);

		// Back on the index screen is consumed and asks for confirmation instead of closing.
		assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = shownExitDialog();
		// Cancel only closes the dialog; no screen finishes.
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(index.isFinishing());
		assertFalse(categories.isFinishing());

		// Confirming finishes the category screen opened from index too, not just index.
		press(exitDialog(index), DialogInterface.BUTTON_POSITIVE);
		assertTrue(index.isFinishing());
		assertTrue(categories.isFinishing());
	}

	@Test
	public void backClosesCategoryScreen() {
		Activity categories = click(start(), R.id.analyse_btn_select);
		// Both key events are sent because Activity's default back handling acts on key up.
		categories.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		categories.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(categories.isFinishing());
	}
}
