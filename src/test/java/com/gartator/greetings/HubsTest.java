/*
 * Robolectric tests for the two hub screens. Each tile's intent must name the expected class, and
 * the opened screen must show the expected subtitle. The Others hub also has four tiles that go
 * straight to ImageListActivity with a fixed category.
 */
package com.gartator.greetings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HubsTest {

	@Test
	public void festivalsHubOpensItsSixScreens() {
		Festivals_home hub = Screens.launch(Festivals_home.class);
		// tiles, screens and subtitles are parallel arrays; for example, index 1 is the xmas tile,
		// Christmas and "Christmas".
		int[] tiles = {R.id.newyear, R.id.xmas, R.id.easter, R.id.eid, R.id.onam, R.id.diwali};
		List<Class<? extends ActionBarActivity>> screens = Arrays.asList(Newyear.class, Christmas.class,
				Easter.class, Eid.class, Onam.class, Diwali.class);
		String[] subtitles = {"New Year", "Christmas", "Easter", "Eid", "Onam", "Diwali"};
		for (int i = 0; i < tiles.length; i++) {
			// The hub stays open across taps, so each tap's intent is read from the same activity.
			ActionBarActivity opened = Screens.open(Screens.tap(hub, tiles[i]), screens.get(i));
			assertEquals(subtitles[i], opened.getSupportActionBar().getSubtitle());
		}
	}

	@Test
	public void othersHubOpensItsScreensAndPictureLists() {
		Others_home hub = Screens.launch(Others_home.class);
		assertEquals("Good Morning", Screens.open(Screens.tap(hub, R.id.gdmrng), GoodMorning.class)
				.getSupportActionBar().getSubtitle());
		assertEquals("Good Night", Screens.open(Screens.tap(hub, R.id.gdnite), GoodNite.class)
				.getSupportActionBar().getSubtitle());
		int[] tiles = {R.id.joke, R.id.quote, R.id.inspire, R.id.thisweek};
		// The thisweek tile sends category "others", the same word as the hub's name.
		String[] categories = {"funny", "quotes", "inspire", "others"};
		for (int i = 0; i < tiles.length; i++) {
			Intent intent = Screens.tap(hub, tiles[i]);
			assertEquals(ImageListActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(categories[i], intent.getStringExtra("category"));
		}
	}
}
