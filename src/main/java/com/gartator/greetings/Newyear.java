/*
 * Shows the New Year greetings screen with two messages, two pictures, an ad banner and links to
 * full text and image lists. onCreate sets the layout first, then styles the action bar, loads the
 * ad, and runs getId before setAction so that every handler finds its view. The extras differ by
 * target. The text list gets both "category" = "newyear" and "category1" = "festival", the image
 * list gets only "category", and a tapped message goes to Textmsg_share with only "category1".
 * Tapping a picture saves it to external storage, offers it through a share chooser and closes the
 * screen.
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

public class Newyear extends ActionBarActivity {
	/**
	 * These fields are filled by getId and read by each listener set up in setAction.
	 */
	TextView moretext;
	TextView t1, t2;
	ImageView im1, im2;
	ProgressBar pb;
	TextView moreimage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the layout here, before anything else, makes the ad view and every other id
		// lookup below resolvable.
		setContentView(R.layout.newyear);
		ActionBar actions = getSupportActionBar();
		actions.setSubtitle("New Year");
		
		actions.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		actions.setDisplayHomeAsUpEnabled(true);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// A new default ad request is loaded into the banner each time the activity is created.
		adView.loadAd(adRequest);

		getId();
		// The order matters, because setAction attaches listeners to the fields getId assigns.
		setAction();
	}

	/**
	 * Looks up the views by the shared ids that the other greeting screens also use, here in the
	 * newyear layout.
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

				Intent intent = new Intent(Newyear.this, TextListActivity.class);
				// The text list receives two extras, the occasion and the group "festival".
				intent.putExtra("category", "newyear");
				intent.putExtra("category1", "festival");
				startActivity(intent);

			}
		});
		
		moreimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {


				Intent intent = new Intent(Newyear.this,
						ImageListActivity.class);
				// Only the occasion is passed to the image list, with no "category1".
				intent.putExtra("category", "newyear");
				startActivity(intent);

			}
		});

		t1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// The tapped view's current text becomes the "msg" extra, and the intent carries
				// "category1" but no "category".
				String msg = t1.getText().toString();
				Intent intent = new Intent(Newyear.this, Textmsg_share.class);
				intent.putExtra("msg", msg);
				intent.putExtra("category1", "festival");
				startActivity(intent);
				// The screen finishes after handing off, so back from the sharing screen does not
				// return here.
				finish();
			}
		});

		t2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				String msg = t2.getText().toString();
				Intent intent = new Intent(Newyear.this, Textmsg_share.class);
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
				// The view is drawn into its drawing cache, and getDrawingCache returns that
				// bitmap, which is what gets written out.
				im1.buildDrawingCache();
				Bitmap bm = im1.getDrawingCache();

				// When storage is not mounted the whole block is skipped, and the tap has no
				// visible effect.
				isSDPresent = android.os.Environment.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSDPresent) {
					// The spinner stays visible until either the error branch hides it or finish
					// tears the screen down.
					pb.setVisibility(View.VISIBLE);
					filepath = Environment.getExternalStorageDirectory()
							.getPath();

					// The folder sits at the top of external storage and is created if missing. A
					// failed mkdirs is not reported here, but the FileOutputStream below would
					// then fail into the catch.
					File file = new File(filepath, "WhatsAp Greetings");
					if (!file.exists()) {
						file.mkdirs();
					}
					File pictureFile = new File(file, "image.png");
					// The fixed file name is reused on every tap, so any earlier file is deleted
					// before writing.
					if (pictureFile.exists()) {
						pictureFile.delete();
					}
					// If the picture cannot be written, a toast says so and nothing is shared.
					try (FileOutputStream fOut = new FileOutputStream(
							pictureFile)) {

						// A false result from compress, meaning nothing usable was encoded, is
						// raised as an IOException so the catch handles it like any stream error.
						if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
							throw new java.io.IOException("image not written");

						// The flush happens inside the try, so a flush failure also lands in the
						// catch and blocks sharing.
						fOut.flush();

					} catch (Exception e) {
						e.printStackTrace();
						pb.setVisibility(View.GONE);
						Toast.makeText(Newyear.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
						return;
					}

					Intent sharePictureIntent = new Intent(
							Intent.ACTION_SEND);
					sharePictureIntent.setType("image/jpeg");
					// The share intent carries a file URI to the path just written, typed as a
					// JPEG image.
					Uri uri = Uri.fromFile(pictureFile);
					sharePictureIntent
							.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(sharePictureIntent,
							"Share Image"));
					// The activity finishes as soon as the chooser is launched, not after the user
					// chooses.
					finish();

				}
			}
		});
		// The second picture follows the same save-and-share path, overwriting the same file.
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
						Toast.makeText(Newyear.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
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
	 * Handles the action bar up arrow by finishing. Other menu items fall through to the default
	 * handling.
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
