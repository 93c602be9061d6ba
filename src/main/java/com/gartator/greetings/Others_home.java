/*
 * Shows a menu of six tiles for other greeting kinds, each opening another screen. onCreate sets
 * the layout and action bar, then getIds must run before setAction, since the listeners are
 * attached to the fields it fills. The good morning and good night tiles start GoodMorning and
 * GoodNite with no extras. The joke, quote, inspire and this-week tiles all start
 * ImageListActivity and differ only in the "category" extra. No tile finishes this screen.
 */
package com.gartator.greetings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

public class Others_home extends ActionBarActivity {
	/**
	 * Each tile is a RelativeLayout, null until getIds assigns it.
	 */
	RelativeLayout gdmrng, gdnite, joke, quote, inspire, thisweek;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_home);
		
		ActionBar actions = getSupportActionBar();
		actions.setSubtitle("Others");
		
		actions.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_black));
		actions.setDisplayHomeAsUpEnabled(true);

		getIds();
		setAction();
	}

	private void getIds() {

		// The ids must exist in the other_home layout, and a missing id leaves a field null and
		// makes setAction throw.
		gdmrng = (RelativeLayout) findViewById(R.id.gdmrng);
		gdnite = (RelativeLayout) findViewById(R.id.gdnite);
		joke = (RelativeLayout) findViewById(R.id.joke);
		inspire = (RelativeLayout) findViewById(R.id.inspire);
		quote = (RelativeLayout) findViewById(R.id.quote);
		// The this-week tile sends the "others" category.
		thisweek = (RelativeLayout) findViewById(R.id.thisweek);

	}

	private void setAction() {

		// The tile launches its own screen and leaves this menu on the back stack.
		gdmrng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Others_home.this,
						GoodMorning.class);
				startActivity(intent);
			}
		});

		gdnite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Others_home.this,
						GoodNite.class);
				startActivity(intent);
			}
		});

		// The joke tile's list is keyed by "funny", and the next two tiles use "quotes" and
		// "inspire".
		joke.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Others_home.this,
						ImageListActivity.class);
				intent.putExtra("category", "funny");
				startActivity(intent);

			}
		});

		quote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Others_home.this,
						ImageListActivity.class);
				intent.putExtra("category", "quotes");
				startActivity(intent);
			}
		});

		inspire.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Others_home.this,
						ImageListActivity.class);
				intent.putExtra("category", "inspire");
				startActivity(intent);
			}
		});

		thisweek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Others_home.this,
						ImageListActivity.class);
				intent.putExtra("category", "others");
				startActivity(intent);
			}
		});

	}
	
	/**
	 * The up arrow simply closes this menu, and any other item is passed to the superclass.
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
