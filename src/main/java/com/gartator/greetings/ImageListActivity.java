/*
 * Shows one category's pictures in a list. onCreate reads the category, sets up the action bar and
 * banner, then checkConnection either shows an exit dialog or starts a getImages task. The task
 * posts the category to the list endpoint and, on its background thread, downloads each picture
 * URL from the JSON reply. It stores the decoded bitmaps in the shared images field only if every
 * download returns without an exception. onPostExecute reads that field on the main thread: an
 * array becomes the list's adapter and tap handler, and null shows the exit dialog. Tapping a row
 * hands its bitmap to shareImage.
 */
package com.gartator.greetings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Lists the pictures of one category fetched from the server, and shares the tapped one the way
 * the category screens share theirs. Expects a "category" extra, which is posted as it is.
 */
public class ImageListActivity extends ActionBarActivity {

	ConnectivityManager conMgr;
	/**
	 * Decoded pictures in reply order. This stays null until a download finishes without an
	 * exception, and onPostExecute uses null to choose the error dialog. It is written on the
	 * worker thread and read on the main thread afterwards.
	 */
	Bitmap[] images;
	/**
	 * Read from the intent in onCreate and upper-cased only for the subtitle, so "love" shows as
	 * "LOVE".
	 */
	String category;
	ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_image);
		// If the extra is missing this is null and toUpperCase below throws, so every caller must
		// set "category".
		category = getIntent().getStringExtra("category");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setSubtitle(category.toUpperCase());
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		actionBar.setDisplayHomeAsUpEnabled(true);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		list = (ListView) findViewById(R.id.listView_image);
		// Runs last, so the list view is already found before the task can set its adapter.
		checkConnection();
	}

	// If there is no network then display error dialogue box and
	// close the activity when Exit is pressed
	public void checkConnection() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only a missing active network is caught here. A network that is present but cannot reach
		// the server ends in "Server not found." after the task.
		if (conMgr.getActiveNetworkInfo() == null) {
			showExitDialog("Unable to reach server, \nPlease check your connectivity.");
		} else {
			// Each call builds a new task, because an AsyncTask instance can run only once.
			new getImages().execute();
		}
	}

	/**
	 * Shared by both failure paths. Because the dialog cannot be cancelled, only Exit dismisses
	 * it, and Exit always finishes this activity.
	 */
	private void showExitDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
				.setTitle("WhatsApp Greetings")
				.setCancelable(false)
				.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ImageListActivity.this.finish();
							}
						});
		builder.create().show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Writes the picture as JPEG to "WhatsAp Greetings/image.png" on external storage and opens
	 * the share chooser with it. Nothing happens unless external storage is mounted; a toast tells
	 * when the picture cannot be written, and then nothing is shared.
	 */
	void shareImage(Bitmap bm) {
		// Checked first, so a removed or read-only card returns before any directory or file is
		// touched, and the tap then does nothing visible.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory().getPath(), "WhatsAp Greetings");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "image.png");
		// Every share reuses this one path, so the chooser always points at the latest picture.
		if (file.exists()) {
			file.delete();
		}
		try (FileOutputStream fOut = new FileOutputStream(file)) {
			// A false result from compress becomes an exception, so it reaches the same toast and
			// early return as an I/O error.
			if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
				throw new java.io.IOException("image not written");
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Unable to save the image", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}

	// Bringing the pictures from server and displaying them
	private class getImages extends AsyncTask<Void, Void, Void> {
		/**
		 * Looked up when the task is built on the main thread in checkConnection. The same bar is
		 * then shown in onPreExecute and hidden in onPostExecute.
		 */
		final ProgressBar progressbar = (ProgressBar) findViewById(R.id.loading);

		@Override
		protected void onPreExecute() {
			progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any exception is logged and leaves images unset: a network error, a JSON parse error
			// or a missing "url" key.
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Urls.URL + "/listimages.php");
				// Form-encoded body, for example category=love.
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("category", category));
				httppost.setEntity(new UrlEncodedFormEntity(params1));
				HttpResponse response = httpclient.execute(httppost);
				// Any status other than 200 leaves images unset, which shows the "Server not
				// found." dialog.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// The body must be a JSON array of objects, each with the picture's "url".
					JSONArray urlArray = new JSONArray(EntityUtils.toString(response.getEntity(), "UTF-8"));
					Bitmap[] downloaded = new Bitmap[urlArray.length()];
					// Pictures are fetched one after another with the same client, so the list
					// appears only after the last one. Index i keeps each bitmap at its JSON
					// position.
					for (int i = 0; i < urlArray.length(); i++) {
						HttpGet httpget = new HttpGet(urlArray.getJSONObject(i).getString("url"));
						byte[] picture = EntityUtils.toByteArray(httpclient.execute(httpget).getEntity());
						// decodeByteArray returns null for bytes it cannot decode, so such a row
						// holds null instead of failing the whole list.
						downloaded[i] = BitmapFactory.decodeByteArray(picture, 0, picture.length);
					}
					// Assigned only after the loop ends, so a failure partway leaves images null
					// rather than half filled.
					images = downloaded;
				}
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Hidden on both outcomes. The tests wait for this bar to disappear before checking
			// the result.
			progressbar.setVisibility(View.GONE);

			if (images != null) {
				// Resource 0 is never inflated, because getView is overridden and builds plain
				// ImageViews.
				list.setAdapter(new ArrayAdapter<Bitmap>(ImageListActivity.this, 0, images) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// Casting a recycled row is sound because this getView creates every row
						// it returns.
						ImageView view = convertView != null ? (ImageView) convertView
								: new ImageView(ImageListActivity.this);
						view.setImageBitmap(getItem(position));
						return view;
					}
				});
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes the same array the adapter holds, so the tapped row's
						// bitmap is the one shared.
						shareImage(images[position]);
					}
				});
			} else {
				showExitDialog("Server not found.");
			}
		}
	}
}
