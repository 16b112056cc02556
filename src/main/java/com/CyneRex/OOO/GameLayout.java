/*
 * Offers a menu of grid sizes and starts GameView with the chosen one. Each size button puts a
 * "GAME_LAYOUT" extra holding a "columns x rows" style string, such as "4x6", then finishes this
 * screen. Back only finishes. A banner ad is created in onCreate through ShowAds, and the same
 * AdDisplay is released in onDestroy, so ShowAds must run before the screen can be destroyed.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class GameLayout extends Activity{

	private AdDisplay adDisplay;

	public void ShowAds()
	{		
		adDisplay = new AdDisplay(this);
		// The same bottom layout id is passed in both layout positions, each with 0 as the value
		// that follows it.
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.game_layout);
		ShowAds();

		// Initialization
		findViewById(R.id.btn2x2).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{			
				// GameView reads the grid as the string under "GAME_LAYOUT", so each listener must
				// use that exact key and an "NxM" value that GameView recognises.
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "2x2");
				startActivity(intentClassicGame);
				// Finishing here removes the menu from the back stack, so leaving the game does
				// not return to this screen.
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn2x4).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "2x4");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn4x4).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "4x4");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn4x6).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "4x6");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn5x6).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "5x6");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn6x6).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "6x6");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn6x7).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "6x7");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn7x8).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "7x8");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn8x8).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "8x8");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		findViewById(R.id.btn8x9).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				Intent intentClassicGame = new Intent(GameLayout.this, GameView.class);
				intentClassicGame.putExtra("GAME_LAYOUT", "8x9");
				startActivity(intentClassicGame);
				GameLayout.this.finish();
			}
		});

		// Back button click trigger
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) 
			{
				// Back just closes the screen and relies on whatever Activity is beneath it in the
				// stack.
				GameLayout.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() 
	{
		// adDisplay is only set in ShowAds, so this depends on onCreate having called ShowAds
		// first.
		adDisplay.DestroyObjects();
		super.onDestroy();
	}
}
