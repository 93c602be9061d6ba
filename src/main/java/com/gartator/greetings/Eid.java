/*
 * Shows an Eid screen with two greeting texts, two pictures and a banner ad. onCreate sets the
 * layout, action bar and ad, then getId must run before setAction, because every listener uses the
 * fields getId fills. Text taps hand the text to Textmsg_share. Picture taps save the rendered
 * picture to external storage and offer it through a share chooser. The "more" links open text and
 * image lists for the eid category, and both share paths close this screen after starting the next
 * one.
 */
package com.gartator.greetings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileOutputStream;

public class Eid extends ActionBarActivity {
	/**
	 * View handles set by getId; they are null before onCreate calls it.
	 */
	TextView t1,t2,moretext,moreimage;
	ImageView im1,im2;
	ProgressBar pb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eid);
		ActionBar bar = getSupportActionBar();
		bar.setSubtitle("Eid");
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		// Enables the up arrow handled as android.R.id.home below.
		bar.setDisplayHomeAsUpEnabled(true);
		
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		// setAction attaches listeners to these fields, so getId has to come first or the first
		// setOnClickListener call fails on null.
		getId();
		setAction();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;

		switch(item.getItemId())
		{
			// The up arrow closes the screen instead of launching a parent activity.
			case android.R.id.home:
				finish();
				retVal = true;
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
				break;
		}

		return retVal;
	}

	public void getId(){
		moretext=(TextView)findViewById(R.id.moretext);
		moreimage=(TextView)findViewById(R.id.moreimage);
		t1=(TextView)findViewById(R.id.textView1);
		t2=(TextView)findViewById(R.id.textView2);
		im1=(ImageView)findViewById(R.id.imageView1);
		im2=(ImageView)findViewById(R.id.imageView2);
		pb=(ProgressBar)findViewById(R.id.progressBar1);
	}
	public void setAction(){
		moretext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Eid.this, TextListActivity.class);
				// The text list gets both the eid category and the festival tag in category1; the
				// image list gets only category.
				in.putExtra("category", "eid");
				in.putExtra("category1","festival");
				startActivity(in);
			}
		});
		moreimage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Eid.this, ImageListActivity.class);
				in.putExtra("category", "eid");
				startActivity(in);
			}
		});
		t1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The message is taken from textView1 at the moment of the tap.
				String msg=t1.getText().toString();
				Intent in=new Intent(Eid.this, Textmsg_share.class);
				in.putExtra("msg", msg);
				in.putExtra("category1","festival");
				startActivity(in);
				// The screen finishes right after the share screen starts, so back does not return
				// here.
				Eid.this.finish();
				
			}
		});
		t2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String msg=t2.getText().toString();
				Intent in=new Intent(Eid.this, Textmsg_share.class);
				in.putExtra("msg", msg);
				in.putExtra("category1","festival");
				startActivity(in);
				Eid.this.finish();
				
			}
		});
		im1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    // The bitmap is the view's drawing cache, as currently drawn on screen. If it is
			    // null, compress throws in the try below and the catch shows the failure toast.
			    im1.buildDrawingCache();
			    Bitmap bm = im1.getDrawingCache();

			    java.io.File file;
			     Uri uri;
			    boolean isSDPresent = android.os.Environment.getExternalStorageState()
			        .equals(android.os.Environment.MEDIA_MOUNTED);
			    // Nothing happens on the tap when external storage is not mounted.
			    if (isSDPresent) {
			        pb.setVisibility(View.VISIBLE);
			        String root = Environment.getExternalStorageDirectory()
			            .getPath(); //to get the external storage directory.
			        java.io.File myDir = new java.io.File(root,
			            "WhatsAp Greetings"); //folder for the shared images.
			        // mkdirs creates any missing parent folders too; its result is not checked,
			        // and a folder that cannot be made surfaces as a failure when the stream
			        // opens.
			        if (!myDir.exists()) //to check the folder is exist or not.
			            myDir.mkdirs();
			        //file name of the shared image
			        file = new java.io.File(myDir, "image.png");
			        // The old file is removed first; both pictures use this one path, so only the
			        // latest share stays on disk.
			        if (file.exists()) //check if file exist             
			            file.delete();
			        // If the picture cannot be written, a toast says so and nothing is shared.
			        try (FileOutputStream fOut = new FileOutputStream(file)) {
			            // Quality 100 is the maximum. A false result becomes an IOException so it
			            // shares the catch with real write errors.
			            if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
			                throw new java.io.IOException("image not written");
			            fOut.flush();
			        } catch (Exception e) {
			            e.printStackTrace();
			            // Failure hides the spinner, tells the user and returns before any share
			            // intent is built.
			            pb.setVisibility(View.GONE);
			            Toast.makeText(Eid.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
			            return;
			        }
			        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    				shareIntent.setType("image/jpeg");
    				// A file Uri that points directly at the saved picture.
    				uri = Uri.fromFile(file);
    				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
    				startActivity(Intent.createChooser(shareIntent, "Share Image"));
    				Eid.this.finish();
			    }
			}
			});
		im2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    // Same steps as the first picture, using imageView2.
			    im2.buildDrawingCache();
			    Bitmap bm = im2.getDrawingCache();

			    java.io.File file;
			     Uri uri;
			    boolean isSDPresent = android.os.Environment.getExternalStorageState()
			        .equals(android.os.Environment.MEDIA_MOUNTED);
			    if (isSDPresent) {
			        pb.setVisibility(View.VISIBLE);
			        String root = Environment.getExternalStorageDirectory()
			            .getPath(); //to get the external storage directory.
			        java.io.File myDir = new java.io.File(root,
			            "WhatsAp Greetings"); //folder for the shared images.
			        if (!myDir.exists()) //to check the folder is exist or not.
			            myDir.mkdirs();
			        //file name of the shared image
			        file = new java.io.File(myDir, "image.png");
			        if (file.exists()) //check if file exist             
			            file.delete();
			        try (FileOutputStream fOut = new FileOutputStream(file)) {
			            if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut))
			                throw new java.io.IOException("image not written");
			            fOut.flush();
			        } catch (Exception e) {
			            e.printStackTrace();
			            pb.setVisibility(View.GONE);
			            Toast.makeText(Eid.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
			            return;
			        }
			        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    				shareIntent.setType("image/jpeg");
    				uri = Uri.fromFile(file);
    				shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
    				startActivity(Intent.createChooser(shareIntent, "Share Image"));
    				Eid.this.finish();
			    }
			}
			});
	}
}
