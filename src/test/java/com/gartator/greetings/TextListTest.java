/*
 * Robolectric tests that run TextListActivity against the local server serving stubs/server.
 * greetings reads messages.txt, where each line holds a category code, a tab, then the text. It
 * keeps one code's texts in file order, which is the order the list must show. The tests cover the
 * content and the share tap, the group colours, no network, and a server that is down or lacks the
 * page.
 */
package com.gartator.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextListTest {

	@Before
	public void startServer() throws Exception {
		Screens.server();
	}

	/** The greetings that the server stand-in holds for a category code. */
	static List<String> greetings(String code) throws Exception {
		List<String> greetings = new ArrayList<>();
		for (String line : Files.readAllLines(new File("stubs/server/messages.txt").toPath())) {
			// Matching the code together with the tab keeps code "1" from taking lines of code
			// "10".
			if (line.startsWith(code + "\t")) {
				// Drops the code and the tab; for example, "10", a tab and "Happy Easter" gives
				// "Happy Easter".
				greetings.add(line.substring(code.length() + 1));
			}
		}
		return greetings;
	}

	static TextListActivity open(Intent intent) throws Exception {
		TextListActivity list = Screens.open(intent, TextListActivity.class);
		Screens.awaitLoaded(list);
		return list;
	}

	@Test
	public void moreTextsListsTheCategorysGreetingsAndOpensTheShareScreen() throws Exception {
		TextListActivity list = open(Screens.tap(Screens.launch(Easter.class), R.id.moretext));
		ListView view = (ListView) list.findViewById(R.id.listView_textmsg);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			shown.add((String) view.getAdapter().getItem(i));
		}
		// Easter's greetings are stored under code "10", and the list must match them exactly and
		// in order.
		assertEquals(greetings("10"), shown);
		assertEquals("EASTER", list.getSupportActionBar().getSubtitle());

		// Tapping row 1 must pass its text together with the category and its group.
		shadowOf(view).performItemClick(1);
		Intent share = Screens.started(list);
		assertEquals(Textmsg_share.class.getName(), share.getComponent().getClassName());
		assertEquals(shown.get(1), share.getStringExtra("msg"));
		assertEquals("easter", share.getStringExtra("category"));
		assertEquals("festival", share.getStringExtra("category1"));
	}

	@Test
	public void theGroupColoursTheList() throws Exception {
		int black = Color.parseColor("#FF1C1C1C");
		int blue = Color.parseColor("#FF0D47A1");
		TextListActivity festival = open(Screens.tap(Screens.launch(Diwali.class), R.id.moretext));
		assertEquals(black, Screens.color(festival.findViewById(R.id.lin3)));
		assertEquals(black, Screens.color(festival.findViewById(R.id.listView_textmsg)));
		TextListActivity others = open(Screens.tap(Screens.launch(GoodNite.class), R.id.moretext));
		assertEquals(blue, Screens.color(others.findViewById(R.id.lin3)));
		assertEquals(blue, Screens.color(others.findViewById(R.id.listView_textmsg)));
		TextListActivity none = open(Screens.tap(Screens.launch(Love_home.class), R.id.moretext));
		// A screen without a group leaves the list with no background.
		assertNull(none.findViewById(R.id.listView_textmsg).getBackground());
	}

	@Test
	public void noActiveNetworkSaysUnableToReachServer() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Set before the list opens, so the list shows the no-network dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		TextListActivity list = Screens.open(Screens.tap(Screens.launch(Onam.class), R.id.moretext),
				TextListActivity.class);
		Screens.assertExitDialog(list, "Unable to reach server, \nPlease check your connectivity.");
	}

	@Test
	public void aServerThatIsDownOrFailsSaysServerNotFound() throws Exception {
		// MESSAGES_URL is a shared static, and the finally block restores it for the tests that
		// follow.
		String address = TextListActivity.MESSAGES_URL;
		try {
			// A port with no listener and a missing page must both produce the same dialog.
			for (String url : new String[] {Screens.downServer() + "/listmessages.php",
					Screens.server() + "/missing.php"}) {
				TextListActivity.MESSAGES_URL = url;
				TextListActivity list = open(Screens.tap(Screens.launch(Eid.class), R.id.moretext));
				Screens.assertExitDialog(list, "Server not found.");
			}
		} finally {
			TextListActivity.MESSAGES_URL = address;
		}
	}
}
