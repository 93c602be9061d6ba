/*
 * Robolectric tests that run every category screen through its taps. These are the two sample
 * texts, the two "more" links, the two sample pictures with storage mounted, and one picture tap
 * with storage removed. The three arrays are read in parallel, so adding a screen needs an entry
 * in each. assertJpegShared is also used by ImageListTest.
 */
package com.gartator.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

	/** Each category screen, with the category it sends and the group ("category1") if any. */
	static final List<Class<? extends ActionBarActivity>> SCREENS = Arrays.asList(Love_home.class,
			Friendship_home.class, Wedding_home.class, Newyear.class, Onam.class, Easter.class, Eid.class,
			Christmas.class, Diwali.class, GoodMorning.class, GoodNite.class);
	/**
	 * In the same order as SCREENS; for example, index 3 pairs Newyear with "newyear" and
	 * "festival".
	 */
	static final String[] CATEGORIES = {"love", "friendship", "wedding", "newyear", "onam", "easter", "eid",
			"christmas", "diwali", "goodmorning", "goodnite"};
	/**
	 * null means the screen sends no "category1" extra. getStringExtra then returns null, which
	 * assertEquals accepts.
	 */
	static final String[] GROUPS = {null, null, null, "festival", "festival", "festival", "festival",
			"festival", "festival", "others", "others"};

	@Test
	public void sampleTextsOpenTheShareScreenAndLinksOpenTheLists() {
		for (int i = 0; i < SCREENS.size(); i++) {
			for (int id : new int[] {R.id.textView1, R.id.textView2}) {
				// A fresh screen is needed for each sample tap, because the tap finishes the
				// screen.
				ActionBarActivity screen = Screens.launch(SCREENS.get(i));
				String text = ((TextView) screen.findViewById(id)).getText().toString();
				assertFalse(text.isEmpty());
				Intent share = Screens.tap(screen, id);
				assertEquals(Textmsg_share.class.getName(), share.getComponent().getClassName());
				assertEquals(text, share.getStringExtra("msg"));
				assertEquals(GROUPS[i], share.getStringExtra("category1"));
				assertTrue(screen.isFinishing());
			}
			// One screen serves both link taps; Screens.tap reads each started intent in turn.
			ActionBarActivity screen = Screens.launch(SCREENS.get(i));
			Intent texts = Screens.tap(screen, R.id.moretext);
			assertEquals(TextListActivity.class.getName(), texts.getComponent().getClassName());
			assertEquals(CATEGORIES[i], texts.getStringExtra("category"));
			assertEquals(GROUPS[i], texts.getStringExtra("category1"));
			Intent pictures = Screens.tap(screen, R.id.moreimage);
			assertEquals(ImageListActivity.class.getName(), pictures.getComponent().getClassName());
			// Only the category is checked for the picture list, not a group.
			assertEquals(CATEGORIES[i], pictures.getStringExtra("category"));
		}
	}

	@Test
	public void samplePicturesAreWrittenAndShared() throws Exception {
		// Set before any launch, so shareImage sees mounted storage and writes the file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), "WhatsAp Greetings/image.png");
		for (Class<? extends ActionBarActivity> type : SCREENS) {
			for (int id : new int[] {R.id.imageView1, R.id.imageView2}) {
				// Deleted before each tap, so the header check reads the file this tap wrote and
				// not an earlier one.
				file.delete();
				ActionBarActivity screen = Screens.launch(type);
				Intent chooser = Screens.tap(screen, id);
				assertJpegShared(chooser, file);
				// A sample-picture tap leaves its progress bar shown and finishes the screen.
				assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar1).getVisibility());
				assertTrue(screen.isFinishing());
			}
		}
	}

	@Test
	public void nothingIsSharedWithoutStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		for (Class<? extends ActionBarActivity> type : SCREENS) {
			ActionBarActivity screen = Screens.launch(type);
			// Clicked directly instead of through Screens.tap, which would fail on the absent
			// intent this test expects.
			screen.findViewById(R.id.imageView1).performClick();
			assertNull(shadowOf(screen).getNextStartedActivity());
			assertFalse(screen.isFinishing());
		}
	}

	/** The chooser "Share Image" shares the file, which holds a JPEG picture. */
	static void assertJpegShared(Intent chooser, File file) throws Exception {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// 0xFF 0xD8 opens every JPEG, so the file named image.png must hold JPEG data.
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(file)) {
			assertEquals(2, in.read(head));
		}
		assertEquals((byte) 0xFF, head[0]);
		assertEquals((byte) 0xD8, head[1]);
	}
}
