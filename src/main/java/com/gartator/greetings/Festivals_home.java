/*
 * Acts as a menu of festival tiles. onCreate sets the layout and action bar, getIds looks up the
 * six tiles, and setAction then gives each one a listener that starts its matching festival
 * activity with no extras. This screen stays on the back stack, so back from a festival screen
 * returns here.
 */
package com.gartator.greetings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

public class Festivals_home extends ActionBarActivity {
	/**
	 * Clickable tiles from the festivals layout. They are assigned in getIds and must be set
	 * before setAction uses them.
	 */
	RelativeLayout newyear,christmas,easter,eid,onam,diwali;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.festivals);
		ActionBar bar=getSupportActionBar();
		bar.setSubtitle("Festivals");
		bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		bar.setDisplayHomeAsUpEnabled(true);
		
		// getIds must run first, because setAction calls setOnClickListener on these fields.
		getIds();
		setAction();
	}

	private void getIds() {
		newyear=(RelativeLayout)findViewById(R.id.newyear);
		// The christmas field maps to the view id xmas.
		christmas=(RelativeLayout)findViewById(R.id.xmas);
		easter=(RelativeLayout)findViewById(R.id.easter);
		eid=(RelativeLayout)findViewById(R.id.eid);
		onam=(RelativeLayout)findViewById(R.id.onam);
		diwali=(RelativeLayout)findViewById(R.id.diwali);
	}
	private void setAction() {
		newyear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts the festival screen without finishing this one, so this menu stays
				// underneath.
				Intent in=new Intent(Festivals_home.this, Newyear.class);
				startActivity(in);	
			}
		});	
		christmas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Festivals_home.this, Christmas.class);
				startActivity(in);	
			}
		});	
		eid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Festivals_home.this, Eid.class);
				startActivity(in);	
			}
		});	
		onam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Festivals_home.this, Onam.class);
				startActivity(in);	
			}
		});	
		diwali.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Festivals_home.this, Diwali.class);
				startActivity(in);	
			}
		});	
		easter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(Festivals_home.this, Easter.class);
				startActivity(in);	
			}
		});	
	
				
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;

		switch(item.getItemId())
		{
			case android.R.id.home:
				// The up arrow closes this menu and returns to the screen that opened it.
				finish();
				retVal = true;
				break;
			default:
				retVal = super.onOptionsItemSelected(item);
				break;
		}

		return retVal;
	}

}
