/*
 * Shows the greeting messages for one category, fetched from the server. onCreate reads the
 * "category" name and optional "category1" group from the intent, tints the layout for the group
 * and turns the name into a numeric code. checkConnection then either shows an exit dialog or
 * starts getMsgs. getMsgs posts the code, parses the JSON array reply into msgs on a background
 * thread, and binds msgs to the ListView on the UI thread. Tapping a row passes its text and both
 * category extras to Textmsg_share.
 */
package com.gartator.greetings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TextListActivity extends ActionBarActivity {

	/**
	 * Parsed reply array, written only by getMsgs on its background thread.
	 */
	JSONArray msgArray = null;
	ArrayAdapter<String> adapter;
	ConnectivityManager conMgr;
	/**
	 * Message texts for the list; stays null unless a reply was parsed, and onPostExecute treats
	 * null as the failure signal.
	 */
	String[] msgs;
	/**
	 * Code sent to the server as the "category" form field; keeps "0" when the category name
	 * matches none of the names in onCreate.
	 */
	String category_code = "0";
	String category;
	ListView list;
	/**
	 * Optional category group that picks the background tint here and is passed on to
	 * Textmsg_share.
	 */
	String category1;
	/**
	 * Built when the class is initialized, so it holds whatever Urls.URL contained at that moment.
	 */
	public static String MESSAGES_URL=Urls.URL+"/listmessages.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_message);
		Intent intent = getIntent();
		// The "category" extra must be present, because it is upper-cased for the subtitle and
		// compared with equals below.
		category = intent.getStringExtra("category");
		category1=intent.getStringExtra("category1");
		// Setting decorations in action bar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setSubtitle(category.toUpperCase());
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		actionBar.setDisplayHomeAsUpEnabled(true);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		list = (ListView) findViewById(R.id.listView_textmsg);
		//setting background to the layout and listview depending on the category group
		View someView =findViewById(R.id.lin3);
		// "festival" gives black, "others" gives blue, and any other group, or none, keeps the
		// layout's own background.
		if (category1!=null && category1.equals("festival")){
			 // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				 someView.setBackground(getResources().getDrawable(R.drawable.box_black));
				 list.setBackground(getResources().getDrawable(R.drawable.box_black));
			 }else
			 {
				 someView.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
				 list.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
			 }
			
		}
		if (category1!=null && category1.equals("others")){
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				 someView.setBackground(getResources().getDrawable(R.drawable.box_blue));
				 list.setBackground(getResources().getDrawable(R.drawable.box_blue));
			 }else
			 {
				 someView.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_blue));
				 list.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_blue));
			 }
			
		}
		// Code for different categories
		if (category.equals("birthday")) {
			category_code = "1";
		}
		// Each name sets its own code, and the codes don't follow the order of these checks:
		// "wedding" gives "2" while "onam" gives "8". Wedding_home opens this screen with
		// "wedding", so that request posts category=2.
		if (category.equals("wedding")) {
			category_code = "2";
		}
		if (category.equals("friendship")) {
			category_code = "3";
		}
		if (category.equals("love")) {
			category_code = "4";
		}
		if (category.equals("onam")) {
			category_code = "8";
		}
		if (category.equals("christmas")) {
			category_code = "6";
		}
		if (category.equals("eid")) {
			category_code = "7";
		}
		if (category.equals("diwali")) {
			category_code = "9";
		}
		if (category.equals("newyear")) {
			category_code = "5";
		}
		if (category.equals("easter")) {
			category_code = "10";
		}
		if (category.equals("goodmorning")) {
			category_code = "11";
		}
		if (category.equals("inspire")) {
			category_code = "15";
		}
		if (category.equals("goodnite")) {
			category_code = "12";
		}
		if (category.equals("funny")) {
			category_code = "13";
		}
		if (category.equals("quotes")) {
			category_code = "14";
		}
		if (category.equals("other")) {
			category_code = "16";
		}
		// Called last, so category_code is settled before the task reads it on its background
		// thread.
		checkConnection();
	}

	// If there is no network then display error dialogue box and
	// close the activity when Exit is pressed
	public void checkConnection() {
		conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection at all; a network that exists but can't reach
		// the server is handled later by the "Server not found" dialog.
		if (conMgr.getActiveNetworkInfo() == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so Back can't dismiss it; Exit, which finishes the activity, is the
			// only way out.
			builder.setMessage(
					"Unable to reach server, \nPlease check your connectivity.")
					.setTitle("WhatsApp Greetings")
					.setCancelable(false)
					.setPositiveButton("Exit",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									TextListActivity.this.finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

		} else {
			// Executing the asynchronous task to get messages
			new getMsgs().execute();
		}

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

	// Bringing messages from server and displaying it
	private class getMsgs extends AsyncTask<Void, Void, Void> {
		/**
		 * Looked up when the task is constructed in checkConnection, on the UI thread, after
		 * setContentView.
		 */
		final ProgressBar progressbar = (ProgressBar) findViewById(R.id.loading);

		@Override
		protected void onPreExecute() {
			progressbar.setVisibility(View.VISIBLE);
		}

		/**
		 * Sends category=<code> as a form-encoded POST, reads the whole body as UTF-8 text and
		 * fills msgs with the "msg" field of each array element.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			InputStream is = null;
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(MESSAGES_URL);
				List<NameValuePair> params1 = new ArrayList<NameValuePair>();
				params1.add(new BasicNameValuePair("category",
						category_code));
				httppost.setEntity(new UrlEncodedFormEntity(params1));
				HttpResponse response = httpclient.execute(httppost);
				// Any status other than 200 skips parsing, leaving msgs null so the error dialog
				// appears.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					is = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is, "UTF-8"), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						// readLine drops line breaks, so a newline is added back after each line.
						sb.append(line + "\n");
					}
					String result = sb.toString();
					Log.d("log_tag", result);
					// Throws when the body is not a JSON array; the outer catch logs it and msgs
					// stays null.
					msgArray = new JSONArray(result);
					try {
						msgs = new String[msgArray.length()];
						for (int i = 0; i < msgArray.length(); i++) {
							JSONObject jobj = msgArray.getJSONObject(i);
							String msg = jobj.getString("msg");
							// Trims each text and turns every U+0092 character into an apostrophe
							// before display.
							msgs[i] = msg.trim().replace("\u0092", "'");

						}

					} catch (Exception e) {

					}
				}

			} catch (Exception e) {
				// Every failure in the request or parsing ends up here and is only logged.
				Log.e("log_tag", "Error in http connection "
						+ e.toString());
			} finally {
				// Closes the response stream whether or not parsing succeeded.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		// On download finishes, if array complete then display it else error
		// dialogue box is displayed with terminate option
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground returns, so it can touch views and read
			// msgs.
			super.onPostExecute(result);
			progressbar.setVisibility(View.GONE);

			// Any non-null array is shown, including an empty one from a reply of "[]".
			if (msgs != null) {
				adapter = new ArrayAdapter<String>(TextListActivity.this,
						R.layout.listview_item, msgs);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Reads the text from the row's textViewMessageBody view, so the
						// listview_item layout must contain that id.
						String selected = ((TextView) view
								.findViewById(R.id.textViewMessageBody))
								.getText().toString();

						Intent intent = new Intent(TextListActivity.this,
								Textmsg_share.class);
						intent.putExtra("msg", selected);
						intent.putExtra("category", category);
						//if a category group was passed in, sending it to next activity
						if (category1!=null){
							intent.putExtra("category1",category1);  
						}
						adapter = null;
						startActivity(intent);

					}
				});
			} else {
				// Same non-cancelable Exit dialog as checkConnection, here for a failed or
				// unparsable fetch.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TextListActivity.this);
				builder.setMessage("Server not found.")
						.setTitle("WhatsApp Greetings")
						.setCancelable(false)
						.setPositiveButton("Exit",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										TextListActivity.this.finish();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

	}
}
