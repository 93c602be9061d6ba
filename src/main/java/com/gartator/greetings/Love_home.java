/*
 * Shows the love greetings screen with two sample messages, two sample pictures, an ad banner and
 * two links to longer lists. onCreate styles the action bar, loads the ad, then calls getId to
 * look up the views and setAction to attach click handlers, in that order. Tapping a message hands
 * its text to Textmsg_share and tapping a picture saves a snapshot of it and opens a share
 * chooser; both then close this screen. The two links open list screens with the category "love"
 * and leave this screen open.
 */
package com.gartator.greetings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

public class Love_home extends ActionBarActivity {

	/**
	 * These view fields stay null until getId fills them, and setAction and every click handler
	 * read them.
	 */
	TextView moretext;
	TextView t1, t2;
	ImageView im1, im2;
	ProgressBar pb;
	TextView moreimage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the action bar gets its subtitle, black background and up arrow before the layout
		// is set.
		ActionBar actions = getSupportActionBar();
		actions.setSubtitle("Love");
		
		actions.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		actions.setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.love_home);
		// The banner lookup needs the layout set on the line above. A plain request is built and
		// loaded each time the screen is created.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// getId must come first, because setAction calls setOnClickListener on the fields getId
		// fills and would throw on null.
		getId();
		setAction();

	}

	/**
	 * Binds each field to its view in the love_home layout by id. The casts assume those ids name
	 * views of these types.
	 */
	public void getId() {
		moretext = (TextView) findViewById(R.id.moretext);
		moreimage = (TextView) findViewById(R.id.moreimage);
		t1 = (TextView) findViewById(R.id.textView1);
		t2 = (TextView) findViewById(R.id.textView2);

		im1 = (ImageView) findViewById(R.id.imageView1);
		im2 = (ImageView) findViewById(R.id.imageView2);

		pb = (ProgressBar) findViewById(R.id.progressBar1);
	}

	public void setAction() {

		// Both list links pass the category "love" and do not finish, so back returns here.
		moretext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Love_home.this,
						TextListActivity.class);
				intent.putExtra("category", "love");
				startActivity(intent);

			}
		});
		
		moreimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Love_home.this,
						ImageListActivity.class);
				intent.putExtra("category", "love");
				startActivity(intent);
				
			}
		});

		t1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The message is the text the view shows at the moment of the tap, read again on
				// each click.
				String msg = t1.getText().toString();
				Intent intent = new Intent(Love_home.this, Textmsg_share.class);
				intent.putExtra("msg", msg);
				intent.putExtra("category", "love");
				startActivity(intent);
				// Closing this screen after starting Textmsg_share means back from there skips it.
				finish();

			}
		});

		t2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String msg = t2.getText().toString();
				Intent intent = new Intent(Love_home.this, Textmsg_share.class);
				intent.putExtra("msg", msg);
				intent.putExtra("category", "love");
				startActivity(intent);
				finish();

			}
		});

		im1.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				Boolean isSDPresent;
				String filepath;
				// Building the drawing cache renders the image view, as currently drawn and
				// scaled, into the bitmap that gets saved.
				im1.buildDrawingCache();
				Bitmap bm = im1.getDrawingCache();

				// The tap goes ahead only when external storage reports a mounted state. In any
				// other state it does nothing and shows no message.
				isSDPresent = android.os.Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSDPresent) {
					// The progress bar is hidden again only on the failure path. On success the
					// activity finishes instead.
					pb.setVisibility(View.VISIBLE);
					filepath = Environment.getExternalStorageDirectory()
							.getPath();

					// The folder is made under the external storage root on first use. The result
					// of mkdirs is not checked, so a failure shows up when the stream opens below.
					File file = new File(filepath, "WhatsAp Greetings");
					if (!file.exists()) {
						file.mkdirs();
					}
					File pictureFile = new File(file, "image.png");
					// Every tap writes the same file name, so the last snapshot is removed and
					// replaced.
					if (pictureFile.exists()) {
						pictureFile.delete();
					}
					// If the picture cannot be written, a toast says so and nothing is shared.
					try (FileOutputStream fOut = new FileOutputStream(
							pictureFile)) {

						// compress returns false when the bitmap cannot be encoded. Throwing here
						// sends that case to the same catch as open and write errors. Quality 100
						// is the highest setting.
						if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
							throw new java.io.IOException("image not written");

						fOut.flush();

					} catch (Exception e) {
						e.printStackTrace();
						pb.setVisibility(View.GONE);
						Toast.makeText(Love_home.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
						return;
					}

					// This is reached only after a successful write, and try-with-resources has
					// already closed the stream, so the file is complete when shared.
					Intent sharePictureIntent = new Intent(
							Intent.ACTION_SEND);
					sharePictureIntent.setType("image/jpeg");
					Uri uri = Uri.fromFile(pictureFile);
					sharePictureIntent
							.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(sharePictureIntent,
							"Share Image"));
					// The screen closes right after the chooser starts, whatever the user picks
					// there.
					finish();

				}
			}
		});
		// The second picture repeats the im1 steps with its own view and writes to the same file.
		im2.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				Boolean isSDPresent;
				String filepath;
				im2.buildDrawingCache();
				Bitmap bm = im2.getDrawingCache();

				isSDPresent = android.os.Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSDPresent) {
					pb.setVisibility(View.VISIBLE);
					filepath = Environment.getExternalStorageDirectory()
							.getPath();

					File file = new File(filepath, "WhatsAp Greetings");
					if (!file.exists()) {
						file.mkdirs();
					}
					File pictureFile = new File(file, "image.png");
					if (pictureFile.exists()) {
						pictureFile.delete();
					}
					try (FileOutputStream fOut = new FileOutputStream(
							pictureFile)) {

						if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
							throw new java.io.IOException("image not written");

						fOut.flush();

					} catch (Exception e) {
						e.printStackTrace();
						pb.setVisibility(View.GONE);
						Toast.makeText(Love_home.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
						return;
					}

					Intent sharePictureIntent = new Intent(
							Intent.ACTION_SEND);
					sharePictureIntent.setType("image/jpeg");
					Uri uri = Uri.fromFile(pictureFile);
					sharePictureIntent
							.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(
							sharePictureIntent, "Share Image"));

					finish();

				}
			}
		});

	}
	
	/**
	 * The up arrow enabled in onCreate arrives as android.R.id.home and only closes the screen.
	 * Any other item goes to the superclass.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
               switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
	

}
