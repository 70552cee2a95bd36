/*
 * Drives MainActivity end to end under Robolectric: it launches the manifest's launcher activity,
 * clicks buttons and grid cells, feeds single-finger touches to MainView, answers dialogs and
 * hands back camera, gallery and options results, then checks which layout is visible and what was
 * stored or started. The helpers stack, launch then toGrid then playFirst, and drag and solve
 * build on touch. The main looper runs posted work only when idled, so helpers idle after clicks.
 * The controller field keeps the latest launch so a test can pause and resume it.
 */
package com.talvavik.puzzle.makeup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<? extends Activity> controller;

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the app as a device does: the launcher activity the manifest names. */
	MainActivity launch() throws Exception {
		// getLaunchIntentForPackage resolves the launcher activity from the manifest; the cast
		// below fails if that is not MainActivity.
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.talvavik.puzzle.makeup");
		controller = Robolectric.buildActivity(
				Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
		return (MainActivity) controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int action, float x, float y) {
		// A single-pointer event, so MainView sees action index 0 and pointer id 0 at every step.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void drag(MainView v, Shape s, float x, float y) {
		// Pressing 1 pixel inside makes the grip offset 1, so moving to x + 1 leaves the piece's
		// corner exactly at x, which the snap and isHome compare against.
		touch(v, MotionEvent.ACTION_DOWN, s.x + 1, s.y + 1);
		touch(v, MotionEvent.ACTION_MOVE, x + 1, y + 1);
		touch(v, MotionEvent.ACTION_UP, x + 1, y + 1);
	}

	/** Drags the topmost piece that is not home to its home, until none is left. */
	static void solve(MainView v) {
		// At most one pass per piece, so a drag that fails to place a piece cannot loop forever.
		int left = v.shapes.size();
		while (left-- > 0) {
			Shape s = null;
			// Keeps the last piece that is not home, the topmost one, since the press in drag goes
			// to the topmost free piece under the finger and home pieces are skipped.
			for (Shape t : v.shapes)
				if (!v.isHome(t))
					s = t;
			if (s == null)
				return;
			drag(v, s, s.stopX, s.stopY);
		}
	}

	/** Answers the latest dialog, after checking its question. */
	static void answer(String question, int button) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(question, shadowOf(d).getMessage());
		d.getButton(button).performClick();
		idle();
	}

	/** Start, type t1 and the grid, laid out. */
	MainActivity toGrid() throws Exception {
		MainActivity a = launch();
		a.btn_start.performClick();
		a.btn_t1.performClick();
		idle();
		return a;
	}

	MainActivity playFirst() throws Exception {
		MainActivity a = toGrid();
		a.mPictGrid.performItemClick(a.mPictGrid.getChildAt(0), 0, 0);
		// Advances the paused clock one second and runs every task that falls due within it.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return a;
	}

	@Test
	public void launchOpensMainMenu() throws Exception {
		MainActivity a = launch();
		assertEquals(View.VISIBLE, a.mainRL.getVisibility());
		assertNotNull(a.mainRL.getBackground());
		assertNotEquals(View.VISIBLE, a.typeRL.getVisibility());
		assertNotEquals(View.VISIBLE, a.selectRL.getVisibility());
		assertNotEquals(View.VISIBLE, a.gameRL.getVisibility());
	}

	@Test
	public void gridShowsThumbnailsOfAllPictures() throws Exception {
		MainActivity a = toGrid();
		assertEquals(View.VISIBLE, a.selectRL.getVisibility());
		assertEquals(View.VISIBLE, a.btn_foto.getVisibility());
		assertEquals(113, a.mPictGrid.getAdapter().getCount());
		Bitmap full = BitmapFactory.decodeStream(a.getAssets().open("img/1.jpg"));
		Bitmap thumb = ((BitmapDrawable) ((ImageView) a.mPictGrid.getChildAt(0)).getDrawable())
				.getBitmap();
		// A thumbnail narrower than the asset itself shows the grid decodes sampled, not whole.
		assertTrue(thumb.getWidth() < full.getWidth());
	}

	@Test
	public void solvingAPuzzleOpensTheNextPicture() throws Exception {
		MainActivity a = playFirst();
		MainView v = a.mView;
		// Type t1 must give four pieces, each starting wholly inside the view.
		assertEquals(4, v.shapes.size());
		for (Shape s : v.shapes) {
			assertTrue(s.x >= 0 && s.x + s.width <= v.mWidth);
			assertTrue(s.y >= 0 && s.y + s.height <= v.mHeight);
		}
		solve(v);
		// Solving moves pzNum from 0 to 1 while the game layout stays up.
		assertEquals(1, v.pzNum);
		assertEquals(View.VISIBLE, a.gameRL.getVisibility());
	}

	@Test
	public void pieceDroppedFarFromHomeStays() throws Exception {
		MainView v = playFirst().mView;
		Shape s = v.shapes.get(v.shapes.size() - 1); // the topmost piece
		// Half a width off home is beyond the quarter-width snap distance: for a 150-pixel piece,
		// 75 against 37.5, so it must stay where dropped.
		drag(v, s, s.stopX + s.width / 2, s.stopY);
		assertEquals(s.stopX + s.width / 2, s.x, 0);
		assertEquals(-1, s.pID);
		assertFalse(v.puzzle_finish);
		assertEquals(0, v.pzNum);
	}

	@Test
	public void backNavigation() throws Exception {
		MainActivity a = launch();
		a.btn_start.performClick();
		a.onBackPressed();
		assertEquals(View.VISIBLE, a.mainRL.getVisibility());
		a.btn_set.performClick();
		a.onBackPressed();
		assertEquals(View.VISIBLE, a.mainRL.getVisibility());

		a = playFirst();
		a.onBackPressed();
		// During play, back asks finish1; the negative answer keeps the game, the positive returns
		// to the grid.
		answer(a.getString(R.string.finish1), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, a.gameRL.getVisibility());
		a.onBackPressed();
		answer(a.getString(R.string.finish1), AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, a.selectRL.getVisibility());
		a.onBackPressed();
		assertEquals(View.VISIBLE, a.typeRL.getVisibility());

		a.btn_t1.performClick();
		a.openListItem(0);
		// Once the puzzle counts as finished, back returns to the grid without asking.
		a.mView.puzzle_finish = true;
		a.onBackPressed();
		assertEquals(View.VISIBLE, a.selectRL.getVisibility());
	}

	@Test
	public void photoPuzzleReturnsToGridWhenSolved() throws Exception {
		MainActivity a = toGrid();
		a.btn_foto.performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals(View.VISIBLE, a.gameRL.getVisibility());
		assertTrue(a.mView.mainBMP.getWidth() <= a.mView.mWidth * 0.8f);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		solve(a.mView);
		assertEquals(View.VISIBLE, a.selectRL.getVisibility());
	}

	/**
	 * Answers the gallery query: every query returns one row holding path. MatrixCursor wants one
	 * value per column, so the query must ask for exactly one column.
	 */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the result is delivered; static because Robolectric builds the
		 * provider itself.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] columns, String s, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] { path });
			return c;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] args) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] args) {
			return 0;
		}
	}

	@Test
	public void galleryPictureBecomesThePuzzle() throws Exception {
		MainActivity a = toGrid();
		a.btn_galery.performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File f = new File(a.getCacheDir(), "picked.jpg");
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Gallery.path = f.getPath();
		// Registers the provider under the authority of the content Uri handed back below, so
		// resolving that Uri reaches query.
		Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.gallery/images/1")));
		assertEquals(View.VISIBLE, a.gameRL.getVisibility());
		// A 2000 x 1000 picture must keep its 2:1 shape whatever the sampling.
		assertEquals(2, a.mView.mainBMP.getWidth() / a.mView.mainBMP.getHeight());
		// a large photo is decoded scaled down, not whole
		assertTrue(shadowOf(a.mView.mainBMP).getDescription().contains("inSampleSize=6"));
	}

	@Test
	public void wallpaperIsSetOnlyWhenConfirmed() throws Exception {
		MainActivity a = launch();
		a.btn_set.performClick();
		idle();
		assertEquals(View.VISIBLE, a.selectRL.getVisibility());
		// In wallpaper mode the photo and gallery sources are hidden.
		assertEquals(View.INVISIBLE, a.btn_foto.getVisibility());
		assertEquals(View.INVISIBLE, a.btn_galery.getVisibility());
		a.mPictGrid.performItemClick(a.mPictGrid.getChildAt(0), 0, 0);
		answer(a.getString(R.string.set_wallpaper), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, a.selectRL.getVisibility());
		WallpaperManager wm = WallpaperManager.getInstance(a);
		// Declining leaves the system wallpaper unset.
		assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
		a.mPictGrid.performItemClick(a.mPictGrid.getChildAt(0), 0, 0);
		answer(a.getString(R.string.set_wallpaper), AlertDialog.BUTTON_POSITIVE);
		assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(View.VISIBLE, a.mainRL.getVisibility());
	}

	@Test
	public void optionsTurnTheMusicOffAndOn() throws Exception {
		// Registers the background track so ShadowMediaPlayer can prepare it: a 1000 ms duration
		// and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.talvavik.puzzle.makeup/" + R.raw.fon),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		MainActivity a = launch();
		assertTrue(a.mMediaPlayer.isPlaying());
		assertTrue(a.mMediaPlayer.isLooping());
		a.btn_options.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		PreferencesActivity p = Robolectric.buildActivity(PreferencesActivity.class, i).setup().get();
		CheckBoxPreference music = (CheckBoxPreference) p.findPreference("play_mus");
		assertEquals("Music", music.getTitle());
		// Pausing first and resuming after the change mimics leaving for and returning from the
		// options screen.
		controller.pause();
		music.setChecked(false);
		controller.resume();
		// With music off the player is released to null, and turning it back on creates a new
		// playing one.
		assertNull(a.mMediaPlayer);
		controller.pause();
		music.setChecked(true);
		controller.resume();
		assertTrue(a.mMediaPlayer.isPlaying());
	}

	@Test
	public void rateFromMenuOpensTheStorePage() throws Exception {
		MainActivity a = launch();
		a.btn_rate.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(a.getString(R.string.rate_link), i.getDataString());
	}

	@Test
	public void everyThirtiethLaunchOpensRateScreenUntilRatedOrNever() throws Exception {
		// With 28 stored, the next launch must start nothing and the one after must open
		// RateActivity, so the count steps once per launch.
		prefs().edit().putInt("start_count", 28).commit();
		assertNull(shadowOf(launch()).getNextStartedActivity());
		Intent i = shadowOf(launch()).getNextStartedActivity();
		assertEquals(RateActivity.class.getName(), i.getComponent().getClassName());
		// ns_rate set suppresses the screen even on the launch that would show it.
		prefs().edit().putInt("start_count", 29).putBoolean("ns_rate", true).commit();
		assertNull(shadowOf(launch()).getNextStartedActivity());
	}

	@Test
	public void adTimeMovesOnOnlyAfterTheFirstFinish() throws Exception {
		MainActivity a = playFirst();
		// A stored AD_TIME of 1 must survive the first finish; the second must push it at least
		// five minutes past now and bring pzNum to 2.
		prefs().edit().putLong("AD_TIME", 1).commit();
		a.onFinish();
		assertEquals(1, prefs().getLong("AD_TIME", 0));
		long t = System.currentTimeMillis();
		a.onFinish();
		assertTrue(prefs().getLong("AD_TIME", 0) >= t + 5 * 60000);
		assertEquals(2, a.mView.pzNum);
	}
}
