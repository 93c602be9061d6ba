/*
 * Builds the launcher screen. onCreate sets the layout and the black action-bar background, then
 * getIds looks up the five tile layouts. setAction then gives each tile a listener that starts one
 * screen on top of this one.
 */
package com.gartator.greetings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The launcher. Each of the five tiles opens its hub or category screen and passes no extras.
 */
public class MainActivity extends ActionBarActivity {
	/**
	 * Assigned in getIds. setAction dereferences them, so it must run after getIds.
	 */
	RelativeLayout festivals,others,love,friendship,wedding;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ActionBar bar=getSupportActionBar();
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));

		// The order matters: both steps need setContentView first so that findViewById finds the
		// tiles, and setAction reads the fields that getIds fills.
		getIds();
		setAction();
	}

	private void getIds() {
		festivals=(RelativeLayout)findViewById(R.id.festivals);
		others=(RelativeLayout)findViewById(R.id.others);
		love=(RelativeLayout)findViewById(R.id.love);
		friendship=(RelativeLayout)findViewById(R.id.friendship);
		wedding=(RelativeLayout)findViewById(R.id.wedding);
	}
	private void setAction() {
		// The listener starts its screen without finishing this one, so Back returns here. The
		// four listeners below follow the same pattern.
		festivals.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(MainActivity.this, Festivals_home.class);
				startActivity(in);	
			}
		});	
		others.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(MainActivity.this, Others_home.class);
				startActivity(in);	
			}
		});	
		love.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(MainActivity.this, Love_home.class);
				startActivity(in);	
			}
		});	
		friendship.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(MainActivity.this, Friendship_home.class);
				startActivity(in);	
			}
		});	
		wedding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(MainActivity.this, Wedding_home.class);
				startActivity(in);	
			}
		});	
	}

}
