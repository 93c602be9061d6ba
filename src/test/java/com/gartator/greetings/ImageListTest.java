/*
 * Robolectric tests that drive ImageListActivity against the local HTTP server serving
 * stubs/server, started before each test. open taps a link, builds the list from the started
 * intent and runs the main looper until loading ends, so the assertions see the finished download.
 * Failure tests change Urls.URL and then restore it.
 */
package com.gartator.greetings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageListTest {

	@Before
	public void startServer() throws Exception {
		Screens.server();
	}

	static ImageListActivity open(int link, Class<? extends android.app.Activity> screen) throws Exception {
		ImageListActivity list = Screens.open(Screens.tap(Screens.launch(screen), link), ImageListActivity.class);
		Screens.awaitLoaded(list);
		return list;
	}

	/** Checks that the list shows each of the stand-in's pictures of the category, as downloaded. */
	static ListView assertShowsPictures(ImageListActivity list, String category) {
		ListView view = (ListView) list.findViewById(R.id.listView_image);
		ListAdapter adapter = view.getAdapter();
		// The expected count is the number of files in the category's folder, so adding a picture
		// there changes this check.
		assertEquals(new File("stubs/server/images/" + category).list().length, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item must be a decoded bitmap 96 pixels wide; a null bitmap would throw here.
			assertEquals(96, ((Bitmap) adapter.getItem(i)).getWidth());
		}
		assertEquals(category.toUpperCase(), list.getSupportActionBar().getSubtitle());
		return view;
	}

	@Test
	public void jokesTileListsTheFunnyPictures() throws Exception {
		assertShowsPictures(open(R.id.joke, Others_home.class), "funny");
	}

	@Test
	public void morePicturesListsTheCategorysPicturesAndSharesTheTappedOne() throws Exception {
		ImageListActivity list = open(R.id.moreimage, Love_home.class);
		ListView view = assertShowsPictures(list, "love");
		// Storage is mounted only after loading, because shareImage checks it when the row is
		// tapped.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Taps row 1, the second picture.
		shadowOf(view).performItemClick(1);
		CategoryScreensTest.assertJpegShared(Screens.started(list),
				new File(Environment.getExternalStorageDirectory(), "WhatsAp Greetings/image.png"));
	}

	@Test
	public void noNetworkOrAFailingServerShowsItsDialog() throws Exception {
		// Urls.URL is a static shared by every list. The finally block restores it so later tests
		// reach the working server.
		String address = Urls.URL;
		try {
			// A port with no listener throws in the task, and a missing path returns a status
			// other than 200. Both must lead to the same dialog.
			for (String url : new String[] {Screens.downServer(), Screens.server() + "/missing"}) {
				Urls.URL = url;
				Screens.assertExitDialog(open(R.id.moreimage, Eid.class), "Server not found.");
			}
		} finally {
			Urls.URL = address;
		}
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, checkConnection shows its own message and no request is made.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Screens.assertExitDialog(open(R.id.moreimage, Onam.class),
				"Unable to reach server, \nPlease check your connectivity.");
	}
}
