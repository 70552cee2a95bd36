/*
 * Checks each RateActivity button on a fresh activity: all three must finish it, rate and never
 * must store ns_rate, later must store nothing, and only rate opens the store page.
 */
package com.talvavik.puzzle.makeup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

	RateActivity click(int id) {
		RateActivity r = Robolectric.buildActivity(RateActivity.class).setup().get();
		r.findViewById(id).performClick();
		assertTrue(r.isFinishing());
		return r;
	}

	boolean stored(RateActivity r) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(r);
		// A missing key reads as false, so not stored and stored false look the same.
		return p.getBoolean("ns_rate", false);
	}

	@Test
	public void rateStoresAndOpensTheStorePage() {
		RateActivity r = click(R.id.btn_rate);
		assertTrue(stored(r));
		Intent i = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(r.getString(R.string.rate_link), i.getDataString());
	}

	@Test
	public void neverStoresAndLaterStoresNothing() {
		// Later is checked first, since preferences persist across activities within a test and
		// never would already have stored true.
		RateActivity r = click(R.id.btn_later);
		assertFalse(stored(r));
		assertNull(shadowOf(r).getNextStartedActivity());
		r = click(R.id.btn_never);
		assertTrue(stored(r));
		assertNull(shadowOf(r).getNextStartedActivity());
	}
}
