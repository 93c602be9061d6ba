/*
 * Shows one message in an editable field and shares the edited text with other apps. onCreate
 * fills the field from the "msg" extra, tints the layout from the optional "category1" extra,
 * starts loading an interstitial ad and wires the share button. The ad listener shows the
 * interstitial as soon as it finishes loading. Sharing sends the trimmed field text through an
 * ACTION_SEND chooser, and shows a toast instead when the text is empty.
 */
package com.gartator.greetings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Textmsg_share extends ActionBarActivity {
	/**
	 * Holds the editable message; shareAction reads its current text, so edits the user makes are
	 * what gets shared.
	 */
	EditText et;
	private InterstitialAd interstitial;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_share);
		// Setting colors to the actionbar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setSubtitle("Share");
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.box_black));
		actionBar.setDisplayHomeAsUpEnabled(true);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest ad_Request = new AdRequest.Builder().build();
		adView.loadAd(ad_Request);
		Intent i = getIntent();
		// Same group rule as TextListActivity; Wedding_home sends no "category1", so its messages
		// keep the default background.
		String category1=i.getStringExtra("category1");
		//changing color of the layout
		View someView =findViewById(R.id.rel2);
		   
		if (category1!=null && category1.equals("festival")){
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				 someView.setBackground(getResources().getDrawable(R.drawable.box_black));
			 }else
			 {
				 someView.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
			 }
			
		}if (category1!=null && category1.equals("others")){
			
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				 someView.setBackground(getResources().getDrawable(R.drawable.box_blue));
			 }else
			 {someView.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_blue));}
			
		}
		
		et = (EditText) findViewById(R.id.msgBody);
		// A missing "msg" extra leaves the field empty, and pressing share then only shows the
		// toast.
		et.setText(i.getStringExtra("msg"));
		interstitial = new InterstitialAd(this);

	    // Insert the Ad Unit ID
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

	    // Request for Ads
	    AdRequest adRequest = new AdRequest.Builder()

	        // for demo : add a test device to receive test ads 
	    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 
	        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")  
	        .build();  


	    // Load the Interstitial Ad and show it once loaded
	    interstitial.loadAd(adRequest);
	    // onAdLoaded runs once the ad has loaded, and displayInterstitial shows it right away.
	    interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	        // Call displayInterstitial() function
	        displayInterstitial();
	      }
	    });
    
	    // Runs after et has been assigned, because the click handler reads it.
	    shareAction();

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
	public void shareAction(){
		Button share = (Button) findViewById(R.id.sharemsg);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means text made only of whitespace counts as empty and is not shared.
				String msg = et.getText().toString().trim();

				if (!msg.equals("")) {
					// Opening a share chooser for the text
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					if (waIntent != null) {
						waIntent.putExtra(Intent.EXTRA_TEXT, msg);
						// The chooser lets the user choose the receiving app instead of using a
						// default one.
						Textmsg_share.this.startActivity(Intent.createChooser(
								waIntent, "Share with"));
					}
				} else{					
					// Displaying info message 
					Toast.makeText(Textmsg_share.this,
							"No message to Share", Toast.LENGTH_SHORT)
							.show();
				
			}
		}
	});

	}
	/**
	 * The isLoaded check keeps show from being called before an ad is ready.
	 */
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	  }
		

}
