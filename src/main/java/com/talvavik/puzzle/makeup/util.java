/*
 * Static helpers for the puzzle app that share one static Context, which must be assigned before
 * any helper that reads resources, system services or settings is called. The helpers convert dp
 * to pixels by screen density, report whether the active network is Wi-Fi, read the device's
 * Android ID, turn an input stream into text, and refill MainActivity.pzNames with the numbered
 * puzzle image names. The class also holds the preference keys for the rate prompt, an ad unit id
 * and a few tuning constants.
 */
package com.talvavik.puzzle.makeup;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class util {

	/**
	 * convertDpToPixel, CheckConnectivity and getDeviceId read this without a null check, so
	 * calling them before it is set throws NullPointerException; CheckConnectivity catches that
	 * and returns true.
	 */
	static Context context;

	final static String key_start_cnt ="start_count";
	/**
	 * Preference key for the flag that RateActivity stores as true when the user taps rate or
	 * never.
	 */
	final static String key_never ="ns_rate";

	final static public String ADKEY_ADMOB          = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * Public and not final, so other code may change it at run time.
	 */
	public static int SAMPLE_SIZE = 60;

	static int MAX_AD = 4;

	// converts a dp value to pixels using the screen density
	public static float convertDpToPixel(float dp){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Scales against the 160 dpi baseline, so on a 480 dpi screen 10 dp gives 10 * 3 = 30 px;
		// the 160f keeps the division in floating point, so 240 dpi gives a factor of 1.5 rather
		// than 1.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	// true only for an active Wi-Fi connection; also true if the check itself fails
	public static boolean CheckConnectivity(){
		// Starts as true so that an exception, which skips the assignment to false, leaves the
		// result true.
		boolean connected = true;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
			// A null network info means there is no active network; that case falls through to
			// false, as a connected mobile network does.
			if (networkInfo != null && networkInfo.isConnected()) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return connected;
				}
			}
			connected = false;
		} catch (final Exception exceptionArg) {
			exceptionArg.printStackTrace();
		}
		return connected;

	}

	public static String getDeviceId(){
		// Reads the ANDROID_ID secure setting through the content resolver of the shared context.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	// returns null if reading or closing the stream fails
	static String convertStreamToString(InputStream is) {

		// Decodes with the platform default charset through an 8192-character buffer.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// readLine drops line endings, so one newline is appended per line, and input "a\r\nb"
			// comes back as "a\nb\n".
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			return null;
		} finally {
			// Closes the caller's stream on every path; if closing fails, the method returns null
			// even after a complete read.
			try {
				is.close();
			} catch (IOException e) {
				return null;
			}
		}
		return sb.toString();

	}

	public static void makeList() {
		// Clearing first keeps repeated calls from duplicating entries. The list then holds
		// exactly 113 names in numeric order, so index i holds "(i+1).jpg", for example index 0
		// holds "1.jpg".
		MainActivity.pzNames.clear();

		MainActivity.pzNames.add("1.jpg");
		MainActivity.pzNames.add("2.jpg");
		MainActivity.pzNames.add("3.jpg");
		MainActivity.pzNames.add("4.jpg");
		MainActivity.pzNames.add("5.jpg");
		MainActivity.pzNames.add("6.jpg");
		MainActivity.pzNames.add("7.jpg");
		MainActivity.pzNames.add("8.jpg");
		MainActivity.pzNames.add("9.jpg");
		MainActivity.pzNames.add("10.jpg");
		MainActivity.pzNames.add("11.jpg");
		MainActivity.pzNames.add("12.jpg");
		MainActivity.pzNames.add("13.jpg");
		MainActivity.pzNames.add("14.jpg");
		MainActivity.pzNames.add("15.jpg");
		MainActivity.pzNames.add("16.jpg");
		MainActivity.pzNames.add("17.jpg");
		MainActivity.pzNames.add("18.jpg");
		MainActivity.pzNames.add("19.jpg");
		MainActivity.pzNames.add("20.jpg");
		MainActivity.pzNames.add("21.jpg");
		MainActivity.pzNames.add("22.jpg");
		MainActivity.pzNames.add("23.jpg");
		MainActivity.pzNames.add("24.jpg");
		MainActivity.pzNames.add("25.jpg");
		MainActivity.pzNames.add("26.jpg");
		MainActivity.pzNames.add("27.jpg");
		MainActivity.pzNames.add("28.jpg");
		MainActivity.pzNames.add("29.jpg");
		MainActivity.pzNames.add("30.jpg");
		MainActivity.pzNames.add("31.jpg");
		MainActivity.pzNames.add("32.jpg");
		MainActivity.pzNames.add("33.jpg");
		MainActivity.pzNames.add("34.jpg");
		MainActivity.pzNames.add("35.jpg");
		MainActivity.pzNames.add("36.jpg");
		MainActivity.pzNames.add("37.jpg");
		MainActivity.pzNames.add("38.jpg");
		MainActivity.pzNames.add("39.jpg");
		MainActivity.pzNames.add("40.jpg");
		MainActivity.pzNames.add("41.jpg");
		MainActivity.pzNames.add("42.jpg");
		MainActivity.pzNames.add("43.jpg");
		MainActivity.pzNames.add("44.jpg");
		MainActivity.pzNames.add("45.jpg");
		MainActivity.pzNames.add("46.jpg");
		MainActivity.pzNames.add("47.jpg");
		MainActivity.pzNames.add("48.jpg");
		MainActivity.pzNames.add("49.jpg");
		MainActivity.pzNames.add("50.jpg");
		MainActivity.pzNames.add("51.jpg");
		MainActivity.pzNames.add("52.jpg");
		MainActivity.pzNames.add("53.jpg");
		MainActivity.pzNames.add("54.jpg");
		MainActivity.pzNames.add("55.jpg");
		MainActivity.pzNames.add("56.jpg");
		MainActivity.pzNames.add("57.jpg");
		MainActivity.pzNames.add("58.jpg");
		MainActivity.pzNames.add("59.jpg");
		MainActivity.pzNames.add("60.jpg");
		MainActivity.pzNames.add("61.jpg");
		MainActivity.pzNames.add("62.jpg");
		MainActivity.pzNames.add("63.jpg");
		MainActivity.pzNames.add("64.jpg");
		MainActivity.pzNames.add("65.jpg");
		MainActivity.pzNames.add("66.jpg");
		MainActivity.pzNames.add("67.jpg");
		MainActivity.pzNames.add("68.jpg");
		MainActivity.pzNames.add("69.jpg");
		MainActivity.pzNames.add("70.jpg");
		MainActivity.pzNames.add("71.jpg");
		MainActivity.pzNames.add("72.jpg");
		MainActivity.pzNames.add("73.jpg");
		MainActivity.pzNames.add("74.jpg");
		MainActivity.pzNames.add("75.jpg");
		MainActivity.pzNames.add("76.jpg");
		MainActivity.pzNames.add("77.jpg");
		MainActivity.pzNames.add("78.jpg");
		MainActivity.pzNames.add("79.jpg");
		MainActivity.pzNames.add("80.jpg");
		MainActivity.pzNames.add("81.jpg");
		MainActivity.pzNames.add("82.jpg");
		MainActivity.pzNames.add("83.jpg");
		MainActivity.pzNames.add("84.jpg");
		MainActivity.pzNames.add("85.jpg");
		MainActivity.pzNames.add("86.jpg");
		MainActivity.pzNames.add("87.jpg");
		MainActivity.pzNames.add("88.jpg");
		MainActivity.pzNames.add("89.jpg");
		MainActivity.pzNames.add("90.jpg");
		MainActivity.pzNames.add("91.jpg");
		MainActivity.pzNames.add("92.jpg");
		MainActivity.pzNames.add("93.jpg");
		MainActivity.pzNames.add("94.jpg");
		MainActivity.pzNames.add("95.jpg");
		MainActivity.pzNames.add("96.jpg");
		MainActivity.pzNames.add("97.jpg");
		MainActivity.pzNames.add("98.jpg");
		MainActivity.pzNames.add("99.jpg");
		MainActivity.pzNames.add("100.jpg");
		MainActivity.pzNames.add("101.jpg");
		MainActivity.pzNames.add("102.jpg");
		MainActivity.pzNames.add("103.jpg");
		MainActivity.pzNames.add("104.jpg");
		MainActivity.pzNames.add("105.jpg");
		MainActivity.pzNames.add("106.jpg");
		MainActivity.pzNames.add("107.jpg");
		MainActivity.pzNames.add("108.jpg");
		MainActivity.pzNames.add("109.jpg");
		MainActivity.pzNames.add("110.jpg");
		MainActivity.pzNames.add("111.jpg");
		MainActivity.pzNames.add("112.jpg");
		// Names are added in order, so a new image added after this line takes the next index.
		MainActivity.pzNames.add("113.jpg");
	}

}
