/*
 * Drives the launch route once and prints the text the routed-to screen shows. It starts the bank
 * server and asks a splash activity that was never created to route. It then builds the activity
 * named in the captured intent, waits until that activity's own loading has filled the rate field,
 * and walks the view tree.
 */
package com.zentalin.android.directbank;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.bankserver.BankServer;

/**
 * The start: runs the app in Robolectric, its host, against the stand-in bank server in this JVM.
 * It begins behind SplashActivity's signing check (routeToNextScreen on a launcher activity that
 * was not created), opens the screen it routes to (HomenewActivity, as a guest), lets its
 * background work finish and prints what the screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		BankServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
		splash.routeToNextScreen();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The routed intent is passed in, so the home screen receives exactly the extras the
		// splash step put on it; setup() takes the activity through create, start and resume.
		HomenewActivity home = Robolectric.buildActivity(HomenewActivity.class, next).setup().get();
		TextView rate = (TextView) home.findViewById(R.id.finance_item_product_rate_01);
		// Polls until the rate text is no longer a single space, which is taken as the point where
		// the background load has written it; settle() afterwards gives any work still queued a
		// chance to run before printing.
		TestSupport.waitFor(() -> !" ".equals(rate.getText().toString()));
		TestSupport.settle();
		System.out.println("== " + next.getComponent().getShortClassName() + " shows:");
		print(home.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk: returning on a view that is not shown skips its whole subtree, and text
	 * views with empty text print nothing, so only the visible, non-blank text appears, in layout
	 * order.
	 */
	private static void print(View v) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
