/*
 * Robolectric tests for Textmsg_share, opened by tapping the first sample text. The field starts
 * with that sample, sharing sends the trimmed text in a "Share with" chooser, and a blank field
 * only shows a toast. The group chooses the background.
 */
package com.gartator.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	static Textmsg_share openFrom(Class<? extends android.app.Activity> screen) {
		return Screens.open(Screens.tap(Screens.launch(screen), R.id.textView1), Textmsg_share.class);
	}

	@Test
	public void shareSendsTheEditedTrimmedText() {
		Textmsg_share share = openFrom(Newyear.class);
		EditText field = (EditText) share.findViewById(R.id.msgBody);
		assertEquals(share.getString(R.string.newyear_text1), field.getText().toString());
		// The leading spaces and the trailing newline and space must all be dropped from the sent
		// text.
		field.setText("  Happy New Year, from all of us!\n ");
		Intent chooser = Screens.tap(share, R.id.sharemsg);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Happy New Year, from all of us!", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aBlankFieldOnlySaysNoMessageToShare() {
		Textmsg_share share = openFrom(Wedding_home.class);
		((EditText) share.findViewById(R.id.msgBody)).setText(" \n ");
		// A field of only whitespace counts as empty, so no chooser starts.
		share.findViewById(R.id.sharemsg).performClick();
		assertEquals("No message to Share", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(share).getNextStartedActivity());
	}

	@Test
	public void theGroupColoursTheShareScreen() {
		// The festival and others groups use a GradientDrawable. Friendship has no group and gets
		// a plain ColorDrawable, so its colour is read differently below.
		assertEquals(Color.parseColor("#FF1C1C1C"), Screens.color(openFrom(Christmas.class).findViewById(R.id.rel2)));
		assertEquals(Color.parseColor("#FF0D47A1"), Screens.color(openFrom(GoodMorning.class).findViewById(R.id.rel2)));
		assertEquals(Color.parseColor("#FF4A148C"),
				((ColorDrawable) openFrom(Friendship_home.class).findViewById(R.id.rel2).getBackground()).getColor());
	}
}
