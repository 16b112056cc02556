/*
 * Shows the best score saved for each board size and opens the Play Games leaderboard and
 * achievement screens. onCreate loads the layout, fills the score views from the "GameSettings"
 * preferences, starts a bottom banner ad and wires three buttons. Each button checks the signed-in
 * flag, which only onSignInSucceeded sets. Until then a tap starts user sign-in instead of opening
 * the screen. onDestroy releases the ad objects that ShowAds created.
 */
package com.CyneRex.OOO;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Score extends BaseGameActivity {

    /**
     * Starts false and stays false after a failed sign-in, because onSignInFailed leaves it
     * untouched.
     */
    private boolean blnSignedIn = false;
    private AdDisplay adDisplay;

    /**
     * Each view gets the stored int for its key, or "0" when the key was never saved. The Arise
     * view reads Score10x10 and the Time Attack view reads Score7x7. Any exception stops the fill
     * and is ignored, so views after the failing one keep their layout text.
     */
    private void SetStats(){
        try {
            SharedPreferences settings = this.getSharedPreferences("GameSettings", MODE_PRIVATE);

            ((TextView)findViewById(R.id.tv2x2)).setText("" + settings.getInt("Score2x2", 0));
            ((TextView)findViewById(R.id.tv2x4)).setText("" + settings.getInt("Score2x4", 0));
            ((TextView)findViewById(R.id.tv4x4)).setText("" + settings.getInt("Score4x4", 0));
            ((TextView)findViewById(R.id.tv4x6)).setText("" + settings.getInt("Score4x6", 0));
            ((TextView)findViewById(R.id.tv5x6)).setText("" + settings.getInt("Score5x6", 0));
            ((TextView)findViewById(R.id.tv6x6)).setText("" + settings.getInt("Score6x6", 0));
            ((TextView)findViewById(R.id.tv6x7)).setText("" + settings.getInt("Score6x7", 0));
            ((TextView)findViewById(R.id.tv7x8)).setText("" + settings.getInt("Score7x8", 0));
            ((TextView)findViewById(R.id.tv8x8)).setText("" + settings.getInt("Score8x8", 0));
            ((TextView)findViewById(R.id.tv8x9)).setText("" + settings.getInt("Score8x9", 0));
            ((TextView)findViewById(R.id.tvArise)).setText("" + settings.getInt("Score10x10", 0));
            ((TextView)findViewById(R.id.tvTimeAttack)).setText("" + settings.getInt("Score7x7", 0));

        } catch (Exception e) {
        }
    }

    public void ShowAds(){
        adDisplay = new AdDisplay(this);
        // Has to run after setContentView, because the banner is placed by the id of a view in the
        // loaded layout.
        adDisplay.ShowBannerAd(AdDisplay.BannerAdLayoutType.Linear, R.id.LinearLayoutBottom, 0, R.id.LinearLayoutBottom, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score);

        // Called after setContentView so that findViewById can find the score views.
        SetStats();

        ShowAds();

        //Leaderboards: Arise
        findViewById(R.id.btnLeaderboardArise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(blnSignedIn) {
                    // Request code 99 is shared by both leaderboard screens, and achievements use
                    // 98.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getResources().getString(R.string.Leaderboards_Arise_id)), 99);
                }
                else
                {
                    beginUserInitiatedSignIn();
                }
            }
        });

        //Leaderboards: Time Attack
        findViewById(R.id.btnLeaderboardTimeAttack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(blnSignedIn) {
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getResources().getString(R.string.Leaderboards_TimeAttack_id)), 99);
                }
                else
                {
                    beginUserInitiatedSignIn();
                }
            }
        });

        //Achievements
        findViewById(R.id.btnAchievements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(blnSignedIn) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 98);
                }
                else
                {
                    beginUserInitiatedSignIn();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // adDisplay is set in ShowAds, which onCreate always calls before any destroy can happen.
        adDisplay.DestroyObjects();
        super.onDestroy();
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded()
    {
        blnSignedIn = true;
    }
}
