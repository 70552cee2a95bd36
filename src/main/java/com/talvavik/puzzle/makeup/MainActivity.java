/*
 * Runs the puzzle game's single screen, switching between four stacked layouts (main menu, puzzle
 * type, picture grid, game) with SetVisibility states 0 to 3. Pictures come from the names in
 * pzNames, from a camera shot or from a gallery pick. Each picture is scaled to the height of
 * MainView, stored in mainBMP and maskBMP, and OpenFigure is posted one second later. MainView
 * reports back through onFinish, which may show a time-throttled interstitial ad and then opens
 * the next list picture or returns to the grid. The set_wallpaper flag makes the same grid set the
 * wallpaper instead of starting a puzzle.
 */
package com.talvavik.puzzle.makeup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener,onStateChangeListener {
	
	/**
	 * Request codes passed to startActivityForResult; onActivityResult tells the camera and
	 * gallery results apart by them.
	 */
	final int CAMERA_REQUEST = 1;
	final int ACTIVITY_SELECT_IMAGE=2;
	public int start_pz = 0;
	public int max_pz = 0;
	/**
	 * Set by setPZtype to 0 to 7 from the eight type buttons and copied into mView.pztype.
	 */
	public int puzzle_type = 0;
	public String puzzle_name = "";
	public int[] FigureNames = new int[20];

	public MainView mView;
	
	/**
	 * Static list of picture names read by the grid adapter, onItemClick, openListItem and
	 * onFinish. An entry starting with "/" is decoded as a file path; any other entry is opened as
	 * an asset under "img/".
	 */
	public static ArrayList<String> pzNames = new ArrayList<String>();

	RelativeLayout mainRL; // main menu layout
	RelativeLayout selectRL;
	RelativeLayout typeRL;
	RelativeLayout gameRL;
	RelativeLayout adRL;
	Button btn_start;
	Button btn_options;
	Button btn_rate;
	Button btn_t1, btn_t2, btn_t3, btn_t4, btn_t5, btn_t6, btn_t7, btn_t8;
	Button btn_select;
	Button btn_set;
	Button btn_foto;
	Button btn_galery;
	GridView mPictGrid;
	int grid_state = 1;
	/**
	 * Set by openListItem to 2 for a file-path picture and to 1 for an asset picture.
	 */
	int list_state = 1;

	String last_folder;
	String file_to_delete;
	
	/**
	 * When true, a grid tap offers to set that asset as wallpaper, the camera and gallery buttons
	 * are hidden, and Back from the grid returns to the main menu.
	 */
	boolean set_wallpaper; 
	Context mContext;
	MediaPlayer mMediaPlayer = null;
	public Handler mHandler = new Handler();
	/**
	 * True only until the first onFinish of this activity instance, so the first finished puzzle
	 * after a launch never shows an ad.
	 */
	boolean fg_first_run = true;
	
	private InterstitialAd interstitial;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// initializing layout
		setContentView(R.layout.start);

		// Counts this launch and may open RateActivity before any view lookups are done.
		RateDialog();
		
	
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// util gets this context before util.makeList runs below.
		util.context = this;
		mContext = this;
		mainRL = (RelativeLayout) findViewById(R.id.mainRL);
		mainRL.setVisibility(View.VISIBLE);
		typeRL = (RelativeLayout) findViewById(R.id.typeRL);
		typeRL.setVisibility(View.GONE);
		selectRL = (RelativeLayout) findViewById(R.id.selectRL);
		selectRL.setVisibility(View.GONE);
		gameRL = (RelativeLayout) findViewById(R.id.gameRL);
		gameRL.setVisibility(View.GONE);
		adRL = (RelativeLayout) findViewById(R.id.adRL);

		// initialize GUI
		mPictGrid = (GridView) findViewById(R.id.pictView);
		mPictGrid.setOnItemClickListener(this);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_start.setOnClickListener(this);

		btn_options = (Button) findViewById(R.id.btn_options);
		btn_options.setOnClickListener(this);

		btn_rate = (Button) findViewById(R.id.btn_rate);
		btn_rate.setOnClickListener(this);

		btn_set = (Button) findViewById(R.id.btn_set);
		btn_set.setOnClickListener(this);

		set_wallpaper = false;
		btn_t1 = (Button) findViewById(R.id.btn_t1);
		btn_t1.setOnClickListener(this);
		btn_t2 = (Button) findViewById(R.id.btn_t2);
		btn_t2.setOnClickListener(this);
		btn_t3 = (Button) findViewById(R.id.btn_t3);
		btn_t3.setOnClickListener(this);
		btn_t4 = (Button) findViewById(R.id.btn_t4);
		btn_t4.setOnClickListener(this);
		btn_t5 = (Button) findViewById(R.id.btn_t5);
		btn_t5.setOnClickListener(this);
		btn_t6 = (Button) findViewById(R.id.btn_t6);
		btn_t6.setOnClickListener(this);
		btn_t7 = (Button) findViewById(R.id.btn_t7);
		btn_t7.setOnClickListener(this);
		btn_t8 = (Button) findViewById(R.id.btn_t8);
		btn_t8.setOnClickListener(this);

		btn_foto = (Button) findViewById(R.id.btn_foto);
		btn_foto.setOnClickListener(this);

		btn_galery = (Button) findViewById(R.id.btn_galery);
		btn_galery.setOnClickListener(this);

		// Fills pzNames before MainView is built and before the random backgrounds below pick from
		// it.
		util.makeList();

		// set music channel to this activity
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mView = new MainView(this);
		mView.Clear();
		// Lets MainView call back onFinish and onTouch on this activity.
		mView.SetStateChangeListener(this);
		gameRL.addView(mView);
	
		
		// Picks two random assets as backgrounds for the main and type menus; pzNames must be
		// non-empty, since nextInt rejects a bound of zero.
		try {
				// set new background
				InputStream is = mContext.getAssets().open(
						"img/" + pzNames.get(new Random().nextInt(pzNames.size())));
				mainRL.setBackgroundDrawable(Drawable.createFromStream(is, ""));
				is.close();
				is = mContext.getAssets().open(
						"img/" + pzNames.get(new Random().nextInt(pzNames.size())));
				typeRL.setBackgroundDrawable(Drawable.createFromStream(is, ""));
				is.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	} // end of onCreate

	/**
	 * Shows the ad only if one has finished loading, and always requests a new one so a later call
	 * can show it.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	/**
	 * Hides each layout other than the requested one, then shows that one; a value outside 0 to 3
	 * leaves all four hidden. State 2 rebuilds the grid adapter each time, so the grid reflects
	 * the current pzNames.
	 */
	void SetVisibility(int state) {
		if (state != 0)
			mainRL.setVisibility(View.INVISIBLE);
		if (state != 1)
			typeRL.setVisibility(View.INVISIBLE);
		if (state != 2)
			selectRL.setVisibility(View.INVISIBLE);
		if (state != 3)
			gameRL.setVisibility(View.INVISIBLE);

		if (state == 0)
			mainRL.setVisibility(View.VISIBLE);
		if (state == 1)
			typeRL.setVisibility(View.VISIBLE);
		if (state == 2) {
			if (set_wallpaper == true) {
				btn_foto.setVisibility(View.INVISIBLE);
				btn_galery.setVisibility(View.INVISIBLE);
			} else {
				btn_foto.setVisibility(View.VISIBLE);
				btn_galery.setVisibility(View.VISIBLE);
			}

			mPictGrid.setAdapter(new ImageAdapter(mContext));
			selectRL.setVisibility(View.VISIBLE);
		}
		if (state == 3)
			gameRL.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Back goes from type to main, and from the grid to
		// main (wallpaper mode) or to type. From the game it goes to the grid, or asks for
		// confirmation first if the puzzle is unfinished.
		if (mainRL.getVisibility() == View.VISIBLE)
			super.onBackPressed();
		else if (typeRL.getVisibility() == View.VISIBLE)
			SetVisibility(0);
		else if (selectRL.getVisibility() == View.VISIBLE)
			if (set_wallpaper == true)
				SetVisibility(0);
			else
				SetVisibility(1);
		else if (gameRL.getVisibility() == View.VISIBLE)
			// check if puzzle isnt finished
			if (mView.puzzle_finish == true) {
				// A finished puzzle returns straight to the grid without asking.
				SetVisibility(2);
				mView.Clear();
			} else {
				BackPressedDialog();
			}
		else
			super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The camera, gallery and list paths set the grid adapter to null before leaving, so a new
		// adapter is attached when the activity comes back.
		mPictGrid.setAdapter(new ImageAdapter(mContext));
	}

	@Override
	protected void onPause() {
		// The player is released on every pause; onResume creates a new one.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The music setting is read again on each resume, so a change made in PreferencesActivity
		// takes effect on return.
		mView.mus_fg = mView.mPreferences.getBoolean("play_mus", true);
		if (mView.mus_fg == true) {
			if (mMediaPlayer != null)
				mMediaPlayer.start();
			else {
				// MediaPlayer.create returns null when it cannot create the player, in which case
				// the game stays silent.
				mMediaPlayer = MediaPlayer.create(this, R.raw.fon);
				if (mMediaPlayer != null) {
					mMediaPlayer.setLooping(true);
					mMediaPlayer.setVolume(0.5f, 0.5f);
					mMediaPlayer.start();
				}
			}
		}
	}

	public void onItemClick(AdapterView<?> parent, View v, final int position,
			long id) {

		// In wallpaper mode a tap asks for confirmation; position is final so the dialog listener
		// can read it later.
		if (set_wallpaper == true) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.set_wallpaper));
			builder.setCancelable(false)
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										InputStream is = mContext
												.getAssets()
												.open("img/"
														+ pzNames
																.get(position));
										setWallpaper(is);
										is.close();
									} catch (Exception e) {
										e.printStackTrace();
									}
									dialog.cancel();
									SetVisibility(0);
								}
							});
			builder.setNegativeButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			openListItem(position);
		}

	}

	void setPZtype(int type) {
		puzzle_type = type;
		mView.pztype = type;
		SetVisibility(2);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_start) {
			// The type screen is shown directly here rather than through SetVisibility.
			grid_state = 2;
			set_wallpaper = false;
			mainRL.setVisibility(View.GONE);
			typeRL.setVisibility(View.VISIBLE);

		}
		if (v == btn_options) {
			Intent startPreferencesActivity = new Intent(this,
					PreferencesActivity.class);
			startActivity(startPreferencesActivity);
		}

		if (v == btn_rate) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(getString(R.string.rate_link))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (v == btn_set) {
			// Rebuilds pzNames before showing the grid in wallpaper mode.
			util.makeList();
			grid_state = 2;
			set_wallpaper = true;
			SetVisibility(2);
		}
		if (v == btn_t1)
			setPZtype(0);
		if (v == btn_t2)
			setPZtype(1);
		if (v == btn_t3)
			setPZtype(2);
		if (v == btn_t4)
			setPZtype(3);
		if (v == btn_t5)
			setPZtype(4);
		if (v == btn_t6)
			setPZtype(5);
		if (v == btn_t7)
			setPZtype(6);
		if (v == btn_t8)
			setPZtype(7);

		if (v == btn_foto) {
			// release the grid adapter to free memory
			mPictGrid.setAdapter(null);
			System.gc();

			// Without an output URI the camera returns only a small bitmap in the "data" extra,
			// which is read back in onActivityResult.
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, CAMERA_REQUEST);

		}
		if (v == btn_galery) {
			// release the grid adapter to free memory
			mPictGrid.setAdapter(null);
			System.gc();

			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);

			startActivityForResult(i, ACTIVITY_SELECT_IMAGE);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CAMERA_REQUEST) {

			if (resultCode == RESULT_OK) {

				mView.Clear();

				Bitmap getBMP = (Bitmap) data.getExtras().get("data");
				if (getBMP != null) {

					mView.use_images = true;
					float sc = 0.8f; // reduse pic by 0.8 to show borders
					int max_w = (int) (mView.mWidth * sc);
					// Fits the picture to the view height, then caps the width at 80% of the view
					// width and keeps the aspect ratio. With a view of 800x480, a 320x240 shot
					// gives max_w 640 and w 480*320/240 = 640, which is kept at 640x480. A 400x100
					// shot gives w 1920, which is capped to 640 with h 640*100/400 = 160.
					int w = mView.mHeight * getBMP.getWidth() / getBMP.getHeight();
					int h = mView.mHeight;
					if (w > max_w) {
						w = max_w;
						h = w * getBMP.getHeight() / getBMP.getWidth();
					}
					mView.mainBMP = Bitmap.createScaledBitmap(getBMP, w, h, true);
					// Mask and main picture share one bitmap object.
					mView.maskBMP = mView.mainBMP;
					// OpenFigure runs one second after the game layout is shown.
					mView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mView.OpenFigure();
						}
					}, 1000);

					SetVisibility(3);
					mView.invalidate();

				}
			}
		}
		else if (requestCode == this.ACTIVITY_SELECT_IMAGE) {
		
	        if(resultCode == RESULT_OK)
	        {
				mView.Clear();

	            Uri selectedImage = data.getData();
	            String[] filePathColumn = { MediaStore.Images.Media.DATA };
	 
	            // Resolves the picked URI to a file path through the MediaStore DATA column.
	            Cursor cursor = this.getContentResolver().query(selectedImage,filePathColumn, null, null, null);
	            cursor.moveToFirst();
	 
	            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	            String filePath = cursor.getString(columnIndex);
	            cursor.close();
	 
	            
	            
	            // read the size first, then decode no more pixels than the view needs
	            BitmapFactory.Options opts = new BitmapFactory.Options();
	            opts.inJustDecodeBounds = true;
	            BitmapFactory.decodeFile(filePath, opts);
	            // The sample size is the larger of the two size ratios. For a 4000x3000 image and
	            // an 800x480 view, that is max(5, 6) = 6. BitmapFactory rounds it down to a power
	            // of two, 4, so the decoded image is 1000x750. A picture smaller than the view
	            // gives 0, which is decoded at full size.
	            opts.inSampleSize = Math.max(opts.outWidth / mView.mWidth, opts.outHeight / mView.mHeight);
	            opts.inJustDecodeBounds = false;
	            Bitmap getBMP = BitmapFactory.decodeFile(filePath, opts);
	            
				if (getBMP != null) {

					mView.use_images = true;
					float sc = 0.8f; // reduse pic by 0.8 to sho boredrs
					int max_w = (int) (mView.mWidth * sc);
					int w = mView.mHeight * getBMP.getWidth() / getBMP.getHeight();
					int h = mView.mHeight;
					if (w > max_w) {
						w = max_w;
						h = w * getBMP.getHeight() / getBMP.getWidth();
					}
					mView.mainBMP = Bitmap.createScaledBitmap(getBMP, w, h, true);
					mView.maskBMP = mView.mainBMP;
					// OpenFigure and the switch to the game are skipped when no scaled bitmap
					// exists.
					if (mView.mainBMP != null) {
						mView.postDelayed(new Runnable() {
							@Override
							public void run() {
								mView.OpenFigure();
							}
						}, 1000);
						SetVisibility(3);
						mView.invalidate();
					}
				}
	 
	        }
			
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Confirms leaving an unfinished game. "Yes" clears MainView and returns to the grid, while
	 * "no" keeps the game running.
	 */
	public void BackPressedDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.finish1));
		builder.setCancelable(false)
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// exit and start again
								SetVisibility(2);
								mView.Clear();
								dialog.cancel();
							}
						});
		builder.setNegativeButton(getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	public void RateDialog() {

		SharedPreferences mPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// get game counte to show rate dialog
		int start_cnt = mPreferences.getInt(util.key_start_cnt, 0);

		// The count is saved before the check, so every 30th launch (30, 60, ...) reaches the rate
		// screen.
		start_cnt++;

		SharedPreferences.Editor editor = mPreferences.edit();

		editor.putInt(util.key_start_cnt, start_cnt);
		editor.commit();

		if (start_cnt % 30 == 0) {

			boolean ns_rate = mPreferences.getBoolean(util.key_never, false);
			if (ns_rate == false)
				// show the rate screen unless the user opted out

				startActivity(new Intent(this, RateActivity.class));

		}
	}

	// 
	// display selected list item - found by its number
	// 
	void openListItem(int item) {

		// release the grid adapter to free memory
		mPictGrid.setAdapter(null);
		System.gc();

		// reset tablet
		mView.Clear();

		try {
			// Decodes from a file path or from the asset folder depending on the leading "/", and
			// records which one in list_state.
			String fname = pzNames.get(item);

			InputStream is;
			Bitmap getBMP;
			if (fname.startsWith("/")) {
				is = null;
				list_state = 2;
				getBMP = BitmapFactory.decodeFile(fname);
			} else {
				list_state = 1;
				is = mContext.getAssets().open("img/" + fname);
				getBMP = BitmapFactory.decodeStream(is);
				is.close();
			}
			// a file that is gone or unreadable leaves the user on the grid
			if (getBMP == null) {
				SetVisibility(2);
				return;
			}
			// false marks a list puzzle, so onFinish advances to pzNum + 1.
			mView.use_images = false;
			mView.pzNum = item;

			// Scales to the view height and keeps the aspect ratio. A 600x400 picture with a view
			// height of 480 becomes 720x480.
			mView.mainBMP = Bitmap.createScaledBitmap(
					getBMP,
					(mView.mHeight * getBMP.getWidth()) / getBMP.getHeight(),
					mView.mHeight, true);
			mView.maskBMP = mView.mainBMP;
			// createScaledBitmap hands back getBMP itself when the size is unchanged
			if (getBMP != mView.mainBMP)
				getBMP.recycle();

		} catch (IOException e) {
			e.printStackTrace();
		}
		mView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mView.OpenFigure();
			}
		}, 1000);
		SetVisibility(3);
		mView.invalidate();

	}

	/**
	 * Touch events need no action here; the empty body satisfies the listener.
	 */
	@Override
	public void onTouch() {
	}

	/**
	 * Throttles the interstitial through the stored AD_TIME, then moves on. On the first finish
	 * after install, AD_TIME becomes now plus one minute and no ad is shown. A finish two minutes
	 * later is past AD_TIME, so the ad is shown and AD_TIME becomes that time plus five minutes.
	 */
	public void onFinish() {
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			long t = System.currentTimeMillis();
			long PERIOD = 5*60000;
			long tm = mPreferences.getLong("AD_TIME", 0);
			// if first run, set time to now+1 min
			if (tm == 0) {
				SharedPreferences.Editor ed = mPreferences.edit();
				ed.putLong("AD_TIME", t + 60000);
				ed.commit();
				fg_first_run = false;
			}
			tm = mPreferences.getLong("AD_TIME", 0);
			Log.i("AD FS", "first run =" + fg_first_run +"  AD_time= " + (t - tm));
			if (fg_first_run) fg_first_run = false; else
			if (t > tm || tm==0) {

				// save ad time
				SharedPreferences.Editor ed = mPreferences.edit();
				ed.putLong("AD_TIME", t+ PERIOD);
				ed.commit();

				displayInterstitial();
			}
		// open the next puzzle, or return to list after finish
		if (mView.use_images == false)
			if (mView.pzNum < MainActivity.pzNames.size() - 1) {
				openListItem(mView.pzNum + 1);
				
			} else {
				SetVisibility(2);
			}
		else
			SetVisibility(2);

	} // end of onFinish
	
	 /**
	  * Any failure is only logged; the caller still closes the stream.
	  */
	 public void setWallpaper(InputStream is)
	 {
	  try 
	     {
	        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
	        wallpaperManager.setStream(is);

	    } catch (Exception e) 
	    {
	        Log.e("WP","WP failed to set wallpaper");
	    }
	 }

	// 
	// CLASSES
	// 

	public class ImageAdapter extends BaseAdapter {

		/**
		 * Each adapter owns one downloader, and SetVisibility(2) and onRestart create a new
		 * adapter each time.
		 */
		private final ImageDownloader imageDownloader = new ImageDownloader(
				MainActivity.this);

		public ImageAdapter(Context c) {
		}

		public int getCount() {
			return pzNames.size();
		}

		/**
		 * Items are not looked up through the adapter; clicks go by position straight to pzNames.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView imageView;
			// Reuses the grid's recycled view when there is one.
			if (convertView == null) {
				imageView = new ImageView(parent.getContext());
			} else {
				imageView = (ImageView) convertView;
			}

			// The cell size is recomputed from the current grid width for four columns after
			// reserving 60dp. A 1080 px grid at 3x density reserves 180 px, which gives (1080 -
			// 180) / 4 = 225 px square cells.
			util.SAMPLE_SIZE = (int) ((mPictGrid.getWidth() - util
					.convertDpToPixel(60.0f)) / 4.0f);

			imageView.setLayoutParams(new GridView.LayoutParams(
					util.SAMPLE_SIZE, util.SAMPLE_SIZE));
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setPadding(5, 5, 5, 5);

			// Loads the thumbnail for this position's name into the view, which is returned at
			// once.
			imageDownloader.download(pzNames.get(position), imageView);

			return imageView;
		}

		public ImageDownloader getImageDownloader() {
			return imageDownloader;
		}
	}


} // end of main class
