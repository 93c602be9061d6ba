package com.gartator.greetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.GreetingsServer;

/**
 * Test helper: taps a view and opens the screen that the tap started, as Android would; waits for
 * a list to load; runs the greetings server stand-in.
 */
final class Screens {
	private Screens() {
	}

	/** Taps the view with the given id and returns the intent that the tap started. */
	static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return started(activity);
	}

	static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return intent;
	}

	/** Creates, starts and resumes the activity that the intent names. */
	static <T extends Activity> T open(Intent intent, Class<T> expected) {
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Runs the main looper until the list's "loading" bar is gone, as its download ends. */
	static void awaitLoaded(Activity list) throws InterruptedException {
		View loading = list.findViewById(R.id.loading);
		long end = System.currentTimeMillis() + 20000;
		while (loading.getVisibility() != View.GONE) {
			assertTrue("the list is still loading", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Checks that the shown dialog says the message, and that its Exit button closes the list. */
	static void assertExitDialog(Activity list, String message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
	}

	static int color(View view) {
		return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
	}

	private static String server;

	/** Starts the server stand-in once, on a free port, and points the app's Urls.URL at it. */
	static synchronized String server() throws IOException {
		if (server == null) {
			HttpServer started = GreetingsServer.start(0, new File("stubs/server"));
			server = "http://127.0.0.1:" + started.getAddress().getPort();
			Urls.URL = server;
		}
		return server;
	}

	/** An address where nothing listens. */
	static String downServer() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}
}
