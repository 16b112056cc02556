/*
 * Builds the Journey level picker. onCreate stores the table and tile drawables, starts the ads,
 * then runs GetLevels. GetLevels loads the GameJourneyItems string array on a background thread,
 * and on the UI thread calls CreateGameLevels. CreateGameLevels reads the highest completed level
 * from the "GameSettings" preferences and lays out five buttons per row, coloured by progress.
 * Tapping a button that is not locked starts GameViewJourney with that level's grid, score, time
 * and life as extras.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.ArrayList;

public class GameLevelsJourney extends Activity {

	private AdDisplay adDisplay;
	private ArrayList<String> alItems;
	private int drwButtonTileBlue;
	private int drwButtonTileGreen;
	private int drwButtonTileRed;

	private TableLayout tl;
	/**
	 * Highest completed level from "Journey_Level". Levels up to this value plus one are playable.
	 */
	private int intLevelCompleted;
	private int intGameLevel;
	private String strGameGrid;
	private String strGameScore;
	private String strGameTime;
	private String strGameLife;

	/**
	 * Create table layout of level buttons, five per row.
	 */
	public void CreateGameLevels()
	{
		// Defaults to 0 before the read, so any failure while reading the preferences leaves only
		// level 1 open.
		intLevelCompleted = 0;
		try {
			SharedPreferences settings = getSharedPreferences("GameSettings", MODE_PRIVATE);
			intLevelCompleted = settings.getInt("Journey_Level", 0);
		} catch (Exception e) {}

		DisplayMetrics metrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics( metrics );
		// Buttons share 90% of the screen width across five columns. For example, 1080 px gives
		// 972, so each button is 194 px square.
		int screenWidth = (int) (metrics.widthPixels *.9);
		int width = screenWidth / 5;
		int height = screenWidth / 5;
		int intItemIndex = 0;

		tl.removeAllViews();
		TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);

		// Integer division drops leftover items. For example, 23 items make 4 rows and 20 buttons,
		// and the last 3 levels never appear.
		for(int r = 0; r < alItems.size()/5; r++)
		{
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); 
			tl.addView(tr, new TableLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ));

			for(int c = 0; c < 5; c++)
			{
				Button btnLevel = new Button(this);
				btnLevel.setWidth(width);
				btnLevel.setHeight(height);
				// getTextSize returns pixels, so this enlarges the default text by 5 px.
				btnLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (btnLevel.getTextSize() + 5));

				// Each item must hold at least four comma-separated fields (grid, score, time,
				// life), or indexing strData fails.
				String[] strData = alItems.get(intItemIndex).split(",");
				// The index is incremented before being copied, so level numbers start at 1 while
				// list positions start at 0.
				intItemIndex += 1;

				// [0]: Grid size, [1]: Score, 
				// [2]: Time, [3]: Life
				intGameLevel = intItemIndex;
				strGameGrid = strData[0];
				strGameScore = strData[1];
				strGameTime = strData[2];
				strGameLife = strData[3];

				// With 3 levels completed, level 4 is blue (next to play), levels 5 and up are red
				// (locked), and levels 1 to 3 are green.
				if (intGameLevel == intLevelCompleted + 1)
				{
					btnLevel.setBackgroundResource (drwButtonTileBlue);
				}
				else if (intGameLevel > intLevelCompleted)
				{
					btnLevel.setBackgroundResource (drwButtonTileRed);
				}
				else
				{
					btnLevel.setBackgroundResource (drwButtonTileGreen);      		        
				}

				// Show level
				btnLevel.setText(intGameLevel+"");
				btnLevel.setTextColor(getResources().getColor(R.color.gameTextColor));

				// Set tag of button to level data
				btnLevel.setTag(intGameLevel+","+strGameGrid+","+strGameScore+","+strGameTime+","+ strGameLife);

				// Level button click trigger
				btnLevel.setOnClickListener(new View.OnClickListener() { 
					public void onClick(View v) 
					{
						String strText = v.getTag().toString();
						String[] strData = strText.split(",");
						intGameLevel = Integer.parseInt(strData[0]);

						// This is the same unlock rule as the blue and green colouring. Red levels
						// only show a "Locked" toast.
						if (intGameLevel <= intLevelCompleted + 1)
						{
							Intent intentJourneyGame = new Intent(GameLevelsJourney.this, GameViewJourney.class);
							intentJourneyGame.putExtra(GameItems.GAME_LEVEL.toString(), intGameLevel);
							intentJourneyGame.putExtra(GameItems.GAME_GRID.toString(), strData[1]);
							// Score, time and life must be numeric in the resource, or parseInt
							// throws at click time.
							intentJourneyGame.putExtra(GameItems.GAME_SCORE.toString(), Integer.parseInt(strData[2]));
							intentJourneyGame.putExtra(GameItems.GAME_TIME.toString(), Integer.parseInt(strData[3]));
							intentJourneyGame.putExtra(GameItems.GAME_LIFE.toString(), Integer.parseInt(strData[4]));

							startActivity(intentJourneyGame);
							GameLevelsJourney.this.finish();
						}
						else
						{
							Toast.makeText(GameLevelsJourney.this, "Locked", Toast.LENGTH_LONG).show();
						}
					}
				}); 

				tr.addView(btnLevel, params);
			}

		}
	}

	/**
	 * The extras keys are these constant names as strings, and GameViewJourney must read them with
	 * the same names.
	 */
	public enum GameItems {GAME_LEVEL, GAME_GRID, GAME_SCORE, GAME_TIME, GAME_LIFE};

	public void ShowAds()
	{		
		adDisplay = new AdDisplay(this);
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game_levels_journey);

		tl = (TableLayout) findViewById(R.id.GameLevels);
		drwButtonTileRed = R.drawable.game_tile_red;
		drwButtonTileBlue = R.drawable.game_tile;
		drwButtonTileGreen = R.drawable.game_tile_green;

		ShowAds();

		// Get XML items in background thread
		GetLevels asyncGetLevels = new GetLevels();  
		// The layout is built in onPostExecute, so the table stays empty until loading finishes.
		asyncGetLevels.execute();
	}

	//===================================================================
	// Levels loading AsyncTask 
	//===================================================================	
	public class GetLevels extends AsyncTask<Void, Integer, Void> 
	{
		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{            
		}

		@Override
		protected void onPostExecute(Void unused)
		{
			// Runs on the UI thread after doInBackground, so alItems is already filled when
			// CreateGameLevels reads it.
			CreateGameLevels();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			LoadItems();
			return null;
		}             

		/**
		 * Fill all the items from resource array
		 * to ArrayList
		 */
		private void LoadItems()
		{
			// A new list is created on each run, so running the task again replaces the items
			// rather than appending to them.
			alItems = new ArrayList<String>();
			alItems.clear();
			String[] arrItems = getResources().getStringArray(R.array.GameJourneyItems);

			for(int i = 0; i < arrItems.length; i++)
			{
				alItems.add(arrItems[i]);
			}
		}
	}

	@Override
	protected void onDestroy() 
	{
		// adDisplay is only set in ShowAds, so this depends on onCreate having run ShowAds first.
		adDisplay.DestroyObjects();
		super.onDestroy();
	}

}
