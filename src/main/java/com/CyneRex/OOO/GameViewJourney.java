/*
 * Runs one level of an odd-one-out tapping game. The level's target score, grid size, time limit
 * and lives arrive as intent extras, and each round fills a button grid with copies of one item
 * plus a single odd item. StartGame sets up state, shows a message screen and builds the first
 * grid hidden. onActivityResult then reveals the grid and starts two one-second timers: one lowers
 * the per-tap score base and the other counts down the time limit. Each tap goes through
 * CheckHitBox, which scores, costs a life or builds the next round, and GameOver hands the result
 * and settings to the game-over screen and finishes this activity.
 */
package com.CyneRex.OOO;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class GameViewJourney extends Activity {
	
	/**
	 * Level settings read from the intent extras in GameInitialization; they stay fixed for the
	 * level and are passed back out in GameOver.
	 */
	private int intGameLevel;
	private String strGameGrid;	
	private int intGameScore;
	private int intGameTime;
	private int intGameLife;
	
	/**
	 * Item pairs from the GameItems string array, each read as "odd,other" and shuffled once per
	 * level.
	 */
	private ArrayList<String> alItems;    
    private String[] arrGameItems;
    private int intRows, intColumns;
    
    private TableLayout tl;
    private String strOddItem;
    private String strOtherItem;
    /**
     * Id of the button holding the odd item in the current grid, set by CreateGameLayout and used
     * to mark that button green after a wrong tap.
     */
    private int intOddItemId;
    /**
     * Next index into alItems, advanced once per round.
     */
    private int intItemlocation;
    private ArrayList<String> alSet;
    private TextView tvStageCount;
    TextView tvTime;
    private TextView tvLife;
    private TextView tvScore;
    private TextView tvTarget;
    TextView tvStatusMsg;
    
    private int intScreenWidth;
    
    private AdDisplay adDisplay;
    private Timer timerScore;
    private Timer timerGame;
    private TimerTask mScoreTimerTask;    
    private TimerTask mGameTimerTask;
    
    /**
     * Running score: it gains on correct taps and loses 30 per wrong tap, so it can fall below
     * zero.
     */
    private int intScore;
    private ArrayList<String> alMessages;
    /**
     * Remaining seconds and lives, which start from intGameTime and intGameLife.
     */
    int intGameTimeCount;
    private int intGameLifeCount;
    private int intCorrectTapCount ;
    /**
     * Per-tap score base, set by tier in GameLayout and lowered each second by the score timer.
     */
    private int intTimeScoreCount;
    
    /**
     * Set while the out-of-life delay runs, so that further taps are ignored.
     */
    private boolean blnWait;
    
    TextView tvProgress;
    
    /**
     * Current pixel width of the progress strip, and how many pixels it loses per second.
     */
    int intProgressWidth ;
    int intReduceBy;
    
    /**
     * Set in onPause and cleared in onResume; the timer ticks skip their work while it is set, so
     * time and score base freeze.
     */
    boolean blnPaused;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_view_journey);   
        
        tvStageCount = (TextView)findViewById(R.id.tvStageCount);
        tvTime = (TextView)findViewById(R.id.tvTime);
        tvLife = (TextView)findViewById(R.id.tvLife);
        tvScore = (TextView)findViewById(R.id.tvScore);
        tvProgress = (TextView)findViewById(R.id.tvProgress);
        tvTarget = (TextView)findViewById(R.id.tvTarget);
        tvStatusMsg = (TextView)findViewById(R.id.tvStatusMsg);
        
        // The views must be looked up first, since StartGame writes to them.
        StartGame();
        ShowAds();
        
           
    }
    
    @Override
    protected void onDestroy() {
    	
    	    // Cancels both tasks and then the Timer objects, which ends their background threads.
    	    StopScoreTimer();
    	    StopGameTimer();
    	    timerScore.cancel();
    	    timerGame.cancel();
    	    adDisplay.DestroyObjects();
    	    super.onDestroy();    	
    }

    @Override
    public void onBackPressed() { 

        adDisplay.ShowExitFullScreenAd(); 
    }
    
    private void GameInitialization()
    {
    	
    	// The starting score base of 30 matches the lowest tier in GameLayout.
    	intTimeScoreCount = 30;
    	intGameTimeCount = 0;
        intGameLifeCount = 0;
        intCorrectTapCount = 0;
        intItemlocation = 0;
        intScore = 0;
        intReduceBy = 0;
        
         // Fresh timers are made for each start, because a cancelled Timer cannot schedule tasks
         // again.
         timerScore = new Timer();
         timerGame = new Timer();
        
        tvStageCount.setText("0");
        tvTime.setText("00");
        tvLife.setText("0");
        tvScore.setText("0");
        tvTarget.setText("");
        tvStatusMsg.setText("Welcome to Game Play!");
        
        alMessages = new ArrayList<String>();
        
        alMessages.add("Nice One!");
        alMessages.add("Well Done!");
        alMessages.add("Good Stuff!");
        alMessages.add("Super Job!");
        alMessages.add("Wow!!!");
        alMessages.add("Nice Work!!");
        
    	//Bundle Intent
    	Bundle bundle = getIntent().getExtras();       	
		
		intGameLevel = bundle.getInt(GameLevelsJourney.GameItems.GAME_LEVEL.toString());	
    	strGameGrid = bundle.getString(GameLevelsJourney.GameItems.GAME_GRID.toString());
    	intGameScore = bundle.getInt(GameLevelsJourney.GameItems.GAME_SCORE.toString());
		intGameTime =  bundle.getInt(GameLevelsJourney.GameItems.GAME_TIME.toString());
		intGameLife =  bundle.getInt(GameLevelsJourney.GameItems.GAME_LIFE.toString());
		
		// The counts are the changing copies. The originals decide whether time and lives are in
		// play and are passed on to the next screen.
		intGameTimeCount = intGameTime;
		intGameLifeCount =  intGameLife;
    	
    	tvTarget.setText("Target Score : " + String.valueOf(intGameScore));
    	
    }
        
    private void GetSettings()
    {
 	                                   
        // The grid string is rows then columns, so "4x5" gives 4 rows and 5 columns, which is 20
        // buttons.
        String[] arrGameGridSize = strGameGrid.split("x");
        intRows = Integer.parseInt(arrGameGridSize[0]);
        intColumns = Integer.parseInt(arrGameGridSize[1]);

        alItems = new ArrayList<String>();        
        arrGameItems = getResources().getStringArray(R.array.GameItems);
        
        for (int i=0; i<arrGameItems.length;i++)
        {
        	alItems.add(arrGameItems[i]);
        }
    	                	        	
        // Shuffling once here fixes the order in which item pairs appear for the whole level.
        Collections.shuffle(alItems);
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        intScreenWidth = displaymetrics.widthPixels;
        
        // Each second of the limit takes the same whole number of pixels off a full-width bar. For
        // example, 1080 pixels over 50 seconds gives 21 per tick, so 30 pixels remain at zero.
        // Without a time limit, intReduceBy stays 0.
        if (intGameTimeCount > 0)
        {
        	intProgressWidth = intScreenWidth;
        	intReduceBy = intProgressWidth / intGameTimeCount;
        }
        
        
        
    }
    
    private void SaveLevel()
    {
    	
    	try {

    	SharedPreferences settings;
    	settings = getSharedPreferences("GameSettings", MODE_PRIVATE);
    	// Keeps the highest level reached: the stored value, 0 if absent, is only ever raised, so
    	// replaying an earlier level never lowers it.
    	int intGameJourneyLevel =  settings.getInt("Journey_Level", 0);
    	
    	if (intGameJourneyLevel < intGameLevel)
    	{
	    	SharedPreferences.Editor editor = settings.edit();
			editor.putInt("Journey_Level", intGameLevel);
			editor.commit();
    	}

		} catch (Exception ex)
		{
			
		}			
    	
    }
    
    
    private void ShowGameMsg()
    {
    	
    	// Builds the text in pieces: target 500, 60 seconds and 1 life give "Score 500 in 60 secs
    	// you have 1 life". A zero time or life setting drops that piece and shows "-" in its
    	// counter.
    	String strMsg = "";
    	
    	if (intGameScore > 0)
	    {
    		strMsg = "Score " + intGameScore;
	    }    	
    	if (intGameTime > 0)
	    {
    		strMsg += " in " + intGameTime + " secs";
    		tvTime.setText(String.valueOf(intGameTime));
	    }  
    	else
    	{
    		tvTime.setText("-");
    	}
    	if (intGameLife > 0)
	    {
    		strMsg += " you have " + intGameLife;
    			   		
    		if (intGameLife == 1)
    		{
    			strMsg += " life";
    		}
    		else
    		{
    			strMsg += " lives";
    		}
    		tvLife.setText(String.valueOf(intGameLife));
	    }  
    	else
    	{
    		tvLife.setText("-");
    	}
    	
    	Intent intMessage = new Intent(this, GameMessage.class);
    	intMessage.putExtra("MSG", strMsg);
    	// Request code 1 is the one checked in onActivityResult.
    	startActivityForResult(intMessage,1);
    	tvStatusMsg.setText(strMsg);
    	    	
    }
        
    
    private void StartGame()
    {
    	// Order matters here. GameInitialization reads the extras and creates the timers,
    	// GetSettings needs the grid string and time count, and GameLayout needs the items and
    	// grid size and assigns the table.
    	GameInitialization();
    	ShowGameMsg();
    	GetSettings();
    	GameLayout();
    	// The grid stays hidden and no timer runs until the message screen returns in
    	// onActivityResult.
    	tl.setVisibility(View.INVISIBLE);
    	
    }
    
    public void AutoRun()
    {
    	// The Handler is created on the main thread, so the delayed GameOver runs there two
    	// seconds after the last life is lost, leaving the green and red tiles visible meanwhile.
    	Handler handler = new Handler(); 
    	handler.postDelayed(new Runnable() {
    	     public void run() {

     	    	 GameOver("Ouch!, Out of Life!", false);   	    		
     	    		blnWait = false;

    	     }
    	}, 2000);  

    	
    }
    
    
    private void CheckHitBox(int intButtonId)
    {
    	
    	// While blnWait is set, taps do nothing.
    	if (!blnWait)
    	{
    	
	    	Button btnClicked = (Button)findViewById(intButtonId);
	    	String strSelected = btnClicked.getText().toString();    	
	    	// Every tapped tile turns red and is disabled, so the same tile cannot be scored or
	    	// penalised twice in one grid.
	    	btnClicked.setBackgroundResource(R.drawable.game_tile_red);
	    	btnClicked.setEnabled(false); 
	    		    	    	
	    	if (strSelected.equals(strOddItem))
	    	{
	    		intCorrectTapCount+=1;
	    		tvStageCount.setText(intCorrectTapCount + "");
	    		// Points grow with the streak: the third correct tap with a base of 27 adds 3
	    		// times 27 = 81.
	    		intScore = intScore + (intCorrectTapCount * intTimeScoreCount);
	    		tvScore.setText(intScore + "");
	    		
	    		// Reaching the target ends the level at once, stopping both timers and saving the
	    		// level before leaving.
	    		if (intScore >= intGameScore)
	    		{
		     	   StopScoreTimer();
		     	   StopGameTimer();
		     	   SaveLevel();
		     	   tvStatusMsg.setText("Level Completed!");
		     	   		     	   
		     	   GameOver("Level Completed!", true);	    			
	    		}
	    		else
	    		{
	    			// A new round replaces the grid, and the shuffle then picks a random message
	    			// from the list.
	    			GameLayout();		    			
	    			Collections.shuffle(alMessages);
	    			tvStatusMsg.setText(alMessages.get(1));
	    		}
	    		    		
	    	}
	    	else
	    	{
	    		
	    		// A positive life setting means lives are in play, and the odd tile is shown green
	    		// so the player sees the answer.
	    		if (intGameLife > 0)
	    		{
	    		
			    	Button btnCorrect = (Button)findViewById(intOddItemId);
			    	btnCorrect.setBackgroundResource(R.drawable.game_tile_green);		    	
			    	btnClicked.setBackgroundResource(R.drawable.game_tile_red);
			    	    		    	    		        
			    	if (intGameLifeCount > 0)
			    	{
			    		intGameLifeCount-=1;
			    		intScore = intScore - 30;
			    		tvScore.setText(intScore + "");
			    		tvLife.setText(intGameLifeCount + "");
			    		tvStatusMsg.setText("Oh No!, Lost a Life!");
			    	}
			    	
			    	// Stops the timers and sets blnWait before the delayed GameOver, so neither a
			    	// time-up nor another tap can act during the two-second pause.
			    	if (intGameLifeCount <= 0)
			    	{     	   			           	   			           	   
		     	   		StopScoreTimer();
		     	   		StopGameTimer();		     	   		
		     	   		blnWait = true;
		     	   		tvStatusMsg.setText("Out of Life!");		     	   		
		        	   	
		        	   	AutoRun();
			    	}
	    		}
	    		else
	    		{
	    			// Without lives, a wrong tap only costs 30 points.
	    			intScore = intScore - 30;
	    			tvScore.setText(intScore + "");
	    			tvStatusMsg.setText("Wrong Selection!");
	    		}
	    		
	    	}  
	    	
    	}
    	
    }
    
    
    public void CreateGameLayout()
    {   	
    	
    	double ScaleFactor = 0.95; //5% less of Screen Width    	
        // The cast applies before the division. A 1080-pixel screen with 5 columns gives
        // (int)1026.0 / 5 = 205 pixels per tile.
        int GridSize = (int) (intScreenWidth * ScaleFactor)/ intColumns;
        
        tl = (TableLayout)findViewById(R.id.GameLayout);
        tl.removeAllViews(); 
                        
        int intItem = 0;        
        for (int i=0; i < intRows; i++) { 
                	    	     	    				
	           TableRow tRow = new TableRow(this);
	           tRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));	                    
	           tl.addView(tRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	           
        	   for (int j=0; j < intColumns; j++) {
        		
        		   Button btnNew = new Button(this); 
        		   btnNew.setWidth(GridSize);
        		   btnNew.setHeight(GridSize);
                   
                   // Text size is a fifth of the tile size, 41 for a 205-pixel tile, in
                   // setTextSize's default scaled-pixel unit.
                   float typeSize = (float)(GridSize - (GridSize * .8));           
                   btnNew.setTextSize(typeSize);
                   
                   String strCurrentItem = alSet.get(intItem);        
                   btnNew.setPadding(2, 2, 2, 2);   
                                                 
                   intItem +=1;
                   btnNew.setText(strCurrentItem);
                   btnNew.setBackgroundResource(R.drawable.game_tile);
                   // intItem is incremented first, so ids run from 1001 to 1000 plus the tile
                   // count; CheckHitBox finds buttons by these ids.
                   int intButtonId = intItem + 1000;
                   btnNew.setId(intButtonId);
                   
                   // When the pair's two items differ, only one entry equals strOddItem, so
                   // intOddItemId names that single tile.
                   if (strCurrentItem.equals(strOddItem))
                   {
                	   intOddItemId = intButtonId;
                   }
                   
                   //GetButtonSetColor
                   btnNew.setTextColor(getResources().getColor(R.color.gameGridColor));                                      
                   
	               //Click listener
	               btnNew.setOnClickListener(new View.OnClickListener() {
	                    public void onClick(View view) {
	                    	
	                    	// The listener passes only the id, and CheckHitBox looks the button up
	                    	// again.
	                    	CheckHitBox(view.getId()); 
	                                            
	                    }
	               });        	      
	               tRow.addView(btnNew);                               
           }        		   
       }      
    }

    
    public void GameLayout() {
        	
        	//score per tap base, lowered as correct taps grow
        	if (intCorrectTapCount >= 10 && intCorrectTapCount < 20)
        	{
        		intTimeScoreCount = 25;
        	}
        	else if (intCorrectTapCount >= 20 && intCorrectTapCount < 30)
        	{
        		intTimeScoreCount = 20;
        	}      
        	else if (intCorrectTapCount >= 30)
        	{
        		intTimeScoreCount = 15;
        	}
        	else
        	{
        		// This branch covers fewer than 10 correct taps, so the first ten rounds start at
        		// 30; the tiers give 25, 20 and 15 from 10, 20 and 30 taps.
        		intTimeScoreCount = 30;
        	}
        	
        	//pick item pair
        	if (intItemlocation >= alItems.size())
	        {
        		intItemlocation = 0;	        	
	        }	        
        	// Each item entry must hold "odd,other" with a comma, or arrItemPair[1] throws. The index
        	// wraps to 0, so pairs repeat in the same shuffled order once all are used.
        	String[] arrItemPair = alItems.get(intItemlocation).split(",");
        	strOddItem = arrItemPair[0];
        	strOtherItem = arrItemPair[1];
        	intItemlocation+=1;	    

        	alSet = new ArrayList<String>();        	

            for (int i=0; i < intRows * intColumns; i++) {       	    	      	    		        	    			        	    		
            	
            	                 
        		 // Index 1 gets the odd item and every other slot the common one, so the grid
        		 // holds exactly one odd tile. This needs at least two tiles for the odd item to
        		 // appear at all.
        		 if (i == 1)
        		 {
        			 alSet.add(strOddItem);        			 
        		 }
        		 else
        		 {    			 	    					       			     
        			 alSet.add(strOtherItem);        			
        		 }            		 
       		             	             	             	            	             	
            }
            
            // The shuffle moves the odd tile to a random position.
            Collections.shuffle(alSet);
                    
            //Generate Game Layout
            CreateGameLayout();
    }   
       
    public void GameOver(String strResult, boolean blnCompleted) {
   
    	
		// All level settings go along with the result so the next screen can replay or continue,
		// and finish removes this game from the back stack.
		Intent i = new Intent(this, GameOverJourney.class);
		i.putExtra("GAME_RESULT", strResult);
		i.putExtra("GAME_USER_SCORE", intScore);
		i.putExtra("GAME_COMPLETED", blnCompleted);
		
		//Game Settings
		i.putExtra(GameLevelsJourney.GameItems.GAME_LEVEL.toString(), intGameLevel);
		i.putExtra(GameLevelsJourney.GameItems.GAME_GRID.toString(), strGameGrid);
		i.putExtra(GameLevelsJourney.GameItems.GAME_SCORE.toString(), intGameScore);
		i.putExtra(GameLevelsJourney.GameItems.GAME_TIME.toString(), intGameTime);
		i.putExtra(GameLevelsJourney.GameItems.GAME_LIFE.toString(), intGameLife);
		
		startActivity(i);    	
    		 
		finish();
    
    }
        
    
    
    //Ads    
    public void ShowAds()
    {
    	// The ad helper is created after StartGame and is later used by onBackPressed and
    	// onDestroy.
    	adDisplay = new AdDisplay(this);
		
		adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear,R.id.LinearLayoutBottom,0,R.id.LinearLayoutBottom,0);			
		
		//Full Screen Ad
		adDisplay.LoadAdMobExitFullscreenAd();
    }
          
    public void StartGameTimer()
    {
    	// Pads the remaining seconds to two digits, so 9 shows as "09".
    	final DecimalFormat format = new DecimalFormat("00");
        
        mGameTimerTask = new TimerTask() {
            // The Handler is built when the task is created on the main thread, so each tick is
            // posted to the main thread where views can be changed; the Timer thread itself
            // touches no views.
            final Handler handler = new Handler();           

            @Override
            public void run() {
                handler.post( new Runnable() {                    
                	
                    public void run() {

                    if (!blnPaused)
                	{                    	
                    	                    	
                    	intGameTimeCount-=1;
                    	
                		// At zero the timer stops and the level ends; the lines after this block
                		// still run once and show 00.
                		if (intGameTimeCount == 0)
                		{     	   			           	   			           	   
                 	   		StopGameTimer();
                 	   		tvStatusMsg.setText("Time Up!");
                    	   	
                    	   	GameOver("Oops!, Time Up!", false);
                		}
                      	      
                      	tvTime.setText(format.format(intGameTimeCount));                        
                      	//progress bar duration
                      	
                      	intProgressWidth = intProgressWidth - intReduceBy;
                      	tvProgress.setWidth(intProgressWidth); 
                      	
                      	// The last ten seconds turn the bar to the end color.
                      	if (intGameTimeCount < 11)
                      	{
                      		tvProgress.setBackgroundColor(getResources().getColor(R.color.gameProgressBarColorEnd)); 
                      	}
                	}
                }});
            }
        };
        
        // The first tick comes after one second, then one every second.
        timerGame.schedule(mGameTimerTask, 1000,1000);
    	    
    }
    
    public void StartScoreTimer()
    {    
        
        mScoreTimerTask = new TimerTask() {
            final Handler handler = new Handler();           

            @Override
            public void run() {
                handler.post( new Runnable() {                    
                	
                    public void run() {     
                    if (!blnPaused)
                	{
                    	// The score base also drops by 1 each unpaused second until it reaches
                    	// zero, where it stays until the next round resets it.
                    	intTimeScoreCount-=1;
                    	if (intTimeScoreCount <= 0)
                    	{
                    		intTimeScoreCount = 0;
                    	}
                	}
                }});
            }
        };
        
        timerScore.schedule(mScoreTimerTask, 1000,1000);
    	    
    }
    
    public void StopGameTimer()
    {                

        // The null check covers calls made before a timer has started, such as onDestroy before
        // the message screen returned.
        if(null!=mGameTimerTask)
        	mGameTimerTask.cancel();   
    }
    
    public void StopScoreTimer()
    {                

        if(null!=mScoreTimerTask)
        	mScoreTimerTask.cancel();   
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code 1 is the GameMessage screen started in ShowGameMsg. Only an OK result shows
      // the grid and starts the timers.
      if (resultCode == RESULT_OK && requestCode == 1) {
    	  tl.setVisibility(View.VISIBLE);
    	  StartScoreTimer();
    	  
    	  // Without a time limit, only the score timer runs.
    	  if (intGameTime > 0)
    	  {
    		  StartGameTimer();
    	  }    	  
      }
    }
    
    @Override
    protected void onPause() 
    {

    	
    	// The timer threads keep firing while paused; this flag makes their ticks do nothing.
    	blnPaused = true;
    	super.onPause();

    }
    
    @Override
    protected void onResume() 
    {

    	
    	blnPaused = false;
    	super.onResume();

    }
}
