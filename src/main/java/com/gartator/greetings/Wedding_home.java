/*
 * Wedding home screen with two sample texts, two sample images and links to the full text and
 * image lists. getId finds the views and setAction then attaches their click handlers. A tapped
 * text goes to Textmsg_share with category "wedding" and this screen closes. A tapped image is
 * drawn to a bitmap, saved as a JPEG file in a folder on external storage, and offered through an
 * ACTION_SEND chooser before the screen closes.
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

import java.io.File;
import java.io.FileOutputStream;

public class Wedding_home extends ActionBarActivity
{
	TextView moretext,moreimage;
	TextView t1,t2;
	ImageView im1,im2;
	ProgressBar pb;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wedding_home);
		// Setting colors to the actionbar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setSubtitle("Wedding");
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		actionBar.setDisplayHomeAsUpEnabled(true);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// getId must run first, because the listeners in setAction use the view fields it assigns.
		getId();
		setAction();
	}
	// allocating ids to views
	public void getId()
	{
		moretext=(TextView) findViewById(R.id.moretext);
		moreimage=(TextView) findViewById(R.id.moreimage);
		t1=(TextView) findViewById(R.id.textView1);
		t2=(TextView) findViewById(R.id.textView2);
		im1=(ImageView) findViewById(R.id.imageView1);
		im2=(ImageView) findViewById(R.id.imageView2);
		pb=(ProgressBar) findViewById(R.id.progressBar1);
	}

	// back button in actionbar
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	// click actions of all views
	public void setAction()
	{
		moretext.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// TextListActivity maps "wedding" to code "2". No "category1" is sent, so it keeps
				// the default background.
				Intent intent = new Intent(Wedding_home.this, TextListActivity.class);
				intent.putExtra("category", "wedding");
				startActivity(intent);
			}
		});
		moreimage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the image list for the same category name.
				Intent intent = new Intent(Wedding_home.this, ImageListActivity.class);
				intent.putExtra("category", "wedding");
				startActivity(intent);
			}
		});
		t1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The shown text is passed on as "msg", so the share screen starts with this
				// sample.
				String selected= t1.getText().toString();
				Intent intent = new Intent(Wedding_home.this, Textmsg_share.class);
				intent.putExtra("msg", selected);
				intent.putExtra("category","wedding");
				startActivity(intent);
				// Closing here means Back from the share screen skips this home screen.
				finish();

			}
		});
		t2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same flow as t1, for the second sample text.
				String selected= t2.getText().toString();
				Intent intent = new Intent(Wedding_home.this, Textmsg_share.class);
				intent.putExtra("msg", selected);
				intent.putExtra("category","wedding");
				startActivity(intent);
				finish();
			}
		});

		im1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Builds the view's drawing cache and takes that rendered bitmap as the image to
				// share.
				im1.buildDrawingCache();
				Bitmap fullimg = im1.getDrawingCache();
				// When external storage is not mounted, the tap does nothing and shows no message.
				Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSDPresent)
				{
					pb.setVisibility(View.VISIBLE);
					String filepath= Environment.getExternalStorageDirectory().getPath();
					// A folder on external storage is created on the first share and reused
					// afterwards.
					File dir=new File(filepath,"WhatsAp Greetings");
					if(!dir.exists()){
						dir.mkdirs();
					}
					File pictureFile= new File(dir,"image.png");   //image name
					// The file name is fixed, so each share replaces the file from the previous
					// one.
					if(pictureFile.exists()){
						pictureFile.delete();
					}
					// try-with-resources closes the stream on both success and failure.
					try (FileOutputStream out=new FileOutputStream(pictureFile))
					{
						// compress returns false when it can't encode, so that case is turned into
						// an exception to reach the same error path.
						if(!fullimg.compress(Bitmap.CompressFormat.JPEG,100,out))
							throw new java.io.IOException("image not written");
						out.flush();
					}catch(Exception e){
						e.printStackTrace();
						pb.setVisibility(View.GONE);
						Toast.makeText(Wedding_home.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
						return;
					}
					// The progress bar is hidden only on failure, because on success the activity
					// finishes below.
					Intent shareintent = new Intent(Intent.ACTION_SEND);
					shareintent.setType("image/jpeg");
					Uri uri = Uri.fromFile(pictureFile);
					shareintent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(shareintent, "Share Image"));
					// Finishing after starting the chooser returns Back to the screen before this
					// one.
					finish();
				}
			}
		});
		im2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Same save-and-share flow as im1, for the second image, writing to the same file.
				im2.buildDrawingCache();
				Bitmap fullimg = im2.getDrawingCache();
				Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
				if (isSDPresent)
				{
					pb.setVisibility(View.VISIBLE);
					String filepath= Environment.getExternalStorageDirectory().getPath();
					File dir=new File(filepath,"WhatsAp Greetings");
					if(!dir.exists()){
						dir.mkdirs();
					}
					File pictureFile= new File(dir,"image.png");   //image name
					if(pictureFile.exists()){
						pictureFile.delete();
					}
					try (FileOutputStream out=new FileOutputStream(pictureFile))
					{
						if(!fullimg.compress(Bitmap.CompressFormat.JPEG,100,out))
							throw new java.io.IOException("image not written");
						out.flush();
					}catch(Exception e){
						e.printStackTrace();
						pb.setVisibility(View.GONE);
						Toast.makeText(Wedding_home.this, "Unable to save the image", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent shareintent = new Intent(Intent.ACTION_SEND);
					shareintent.setType("image/jpeg");
					Uri uri = Uri.fromFile(pictureFile);
					shareintent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(shareintent, "Share Image"));
					finish();
				}
			
			}
		});
	}
}
