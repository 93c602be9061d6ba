/*
 * Robolectric tests for navigation. The package's launch intent must open MainActivity, each tile
 * must open its hub with the right subtitle, and the Up item must close every screen.
 */
package com.gartator.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherTilesOpenTheFiveHubs() {
		// Taken from the package manager, so the test also checks that the launch entry names
		// MainActivity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.gartator.greetings");
		MainActivity main = Screens.open(launch, MainActivity.class);
		assertEquals("Festivals", Screens.open(Screens.tap(main, R.id.festivals), Festivals_home.class)
				.getSupportActionBar().getSubtitle());
		assertEquals("Others", Screens.open(Screens.tap(main, R.id.others), Others_home.class)
				.getSupportActionBar().getSubtitle());
		assertEquals("Love", Screens.open(Screens.tap(main, R.id.love), Love_home.class)
				.getSupportActionBar().getSubtitle());
		assertEquals("Friendship", Screens.open(Screens.tap(main, R.id.friendship), Friendship_home.class)
				.getSupportActionBar().getSubtitle());
		assertEquals("Wedding", Screens.open(Screens.tap(main, R.id.wedding), Wedding_home.class)
				.getSupportActionBar().getSubtitle());
	}

	@Test
	public void upClosesEveryScreen() throws Exception {
		// The server runs so that the list screens in the loop can finish their download.
		Screens.server();
		List<Class<? extends ActionBarActivity>> screens = new ArrayList<>(CategoryScreensTest.SCREENS);
		screens.addAll(Arrays.asList(Festivals_home.class, Others_home.class, TextListActivity.class,
				ImageListActivity.class, Textmsg_share.class));
		for (Class<? extends ActionBarActivity> type : screens) {
			// Every screen gets category "love", which the list screens read.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("category", "love");
			ActionBarActivity screen = Robolectric.buildActivity(type, intent).setup().get();
			// Only screens with a loading bar download. Waiting for it keeps the task from ending
			// after the Up click.
			if (screen.findViewById(R.id.loading) != null) {
				Screens.awaitLoaded(screen);
			}
			shadowOf(screen).clickMenuItem(android.R.id.home);
			// The class name is the failure message, so it names the screen that stayed open.
			assertTrue(type.getSimpleName(), screen.isFinishing());
		}
	}
}
