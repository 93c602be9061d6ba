package com.gartator.greetings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherTilesOpenTheFiveHubs() {
		MainActivity main = Screens.launch(MainActivity.class);
		assertEquals("Festivals", Screens.open(Screens.tap(main, R.id.festivals), Festivals_home.class)
				.getSupportActionBar().getSubtitle());
		Screens.open(Screens.tap(main, R.id.others), Others_home.class);
		Screens.open(Screens.tap(main, R.id.love), Love_home.class);
		Screens.open(Screens.tap(main, R.id.friendship), Friendship_home.class);
		Screens.open(Screens.tap(main, R.id.wedding), Wedding_home.class);
	}
}
