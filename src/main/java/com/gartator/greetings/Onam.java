/*
 * Shows the Onam greetings screen with two messages, two pictures, an ad and two "more" links.
 * onCreate sets the layout, configures the action bar, requests an ad, then runs getId to resolve
 * views and setAction to wire taps, which must follow. The text list link sends "category" =
 * "onam" plus "category1" = "festival", the image list link sends only "category", and a message
 * tap sends its text with only "category1" to Textmsg_share. Tapping a picture writes a snapshot
 * file under external storage and opens a share chooser, and message and picture taps both finish
 * this screen.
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

public class Onam extends ActionBarActivity {
	/**
	 * These fields hold the views found by getId and are shared by all the handlers.
	 */
	TextView moretext;
	TextView t1, t2;
	ImageView im1, im2;
	ProgressBar pb;
	TextView moreimage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls that follow, or they find nothing.
		setContentView(R.layout.onam);
		
		ActionBar actions = getSupportActionBar();
		actions.setSubtitle("Onam");
		
		actions.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		actions.setDisplayHomeAsUpEnabled(true);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The banner receives a freshly built default request on every creation of the screen.
		adView.loadAd(adRequest);

		getId();
		// setAction depends on getId having run, since it calls methods on the fields getId sets.
		setAction();
	}

	/**
	 * Resolves the views in the onam layout. The ids match those used by the sibling greeting
	 * screens.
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

		moretext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Onam.this,
						TextListActivity.class);
				// The text list is told both the occasion and that it belongs to the festival
				// group.
				intent.putExtra("category", "onam");
				intent.putExtra("category1", "festival");
				startActivity(intent);

			}
		});
		
		moreimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {


				Intent intent = new Intent(Onam.this,
						ImageListActivity.class);
				// The image list gets the occasion alone.
				intent.putExtra("category", "onam");
				startActivity(intent);
				
			}
		});

		t1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The message sent is the text currently in the tapped view, so edits to that
				// view's text change what is shared.
				String msg = t1.getText().toString();
				Intent intent = new Intent(Onam.this, Textmsg_share.class);
				intent.putExtra("msg", msg);
				intent.putExtra("category1", "festival");
				startActivity(intent);
				// finish removes this screen from the back stack once Textmsg_share has started.
				finish();
			}
		});

		t2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String msg = t2.getText().toString();
				Intent intent = new Intent(Onam.this, Textmsg_share.class);
				intent.putExtra("msg", msg);
				intent.putExtra("category1", "festival");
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
				// The drawing cache gives a bitmap of the view exactly as rendered on screen.
				im1.buildDrawingCache();
				Bitmap bm = im1.getDrawingCache();

				// Any storage state other than mounted skips saving and sharing entirely,
				// silently.
				isSDPresent = android.os.Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSDPresent) {
					// The progress bar is shown for the write and is cleared only if the write
					// fails.
					pb.setVisibility(View.VISIBLE);
					filepath = Environment.getExternalStorageDirectory()
							.getPath();

					// The directory under the external storage root is created on demand. If
					// creation fails, opening the stream fails and the catch takes over.
					File file = new File(filepath, "WhatsAp Greetings");
					if (!file.exists()) {
						file.mkdirs();
					}
					File pictureFile = new File(file, "image.png");
					// Deleting first means the snapshot always replaces the one from any earlier
					// tap.
					if (pictureFile.exists()) {
						pictureFile.delete();
					}
					// If the picture cannot be written, a toast says so and nothing is shared.
					try (FileOutputStream fOut = new FileOutputStream(
							pictureFile)) {

						// compress reports an encoding failure by returning false. That is
						// converted to an exception so one catch covers every way the save can
						// fail.
						if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
							throw new java.io.IOException("image not written");

						fOut.flush();

					} catch (Exception e) {
						e.printStackTrace();
						pb.setVisibility(View.GONE);
						Toast.makeText(Onam.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
						return;
					}

					Intent sharePictureIntent = new Intent(
							Intent.ACTION_SEND);
					sharePictureIntent.setType("image/jpeg");
					// The chooser's target app reads the picture through this file URI.
					Uri uri = Uri.fromFile(pictureFile);
					sharePictureIntent
							.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(sharePictureIntent,
							"Share Image"));
					// Leaving the screen once the chooser opens mirrors the message taps, which
					// also finish.
					finish();

				}
			}
		});
		// The second image view repeats the same steps and reuses the same output file.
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
						Toast.makeText(Onam.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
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
	 * The home id comes from the up arrow enabled in onCreate, and selecting it closes the screen.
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
