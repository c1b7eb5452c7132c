/*
 * Shows the end-of-game message, which is either a success text with the elapsed time or a
 * game-over text, chosen by the "GAME_OVER" intent extra. Both texts use the word count from
 * "max_word_count" and a grid label built from "ROW_COUNT". Main menu and the back key both close
 * the screen with a slide animation, then try to show the interstitial; rate on Play Store hands
 * off to Functions.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import utils.CustomTextView;
import utils.Functions;

public class GameFinishActivity extends BaseActivity {

    private CustomTextView tv_finish_message,tv_main_menu,tv_rate_on_play_store;
    private String timeTaken;
    private String finishParameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_finish);
        initFromBase();
        init();
        setUpAdView();
    }

    private void init() {
        setHeaderTitle(getString(R.string.game_finish));
        tv_finish_message = findViewById(R.id.tv_finish_msg);
        tv_main_menu = findViewById(R.id.tv_main_menu);
        tv_rate_on_play_store = findViewById(R.id.tv_rate_play_store);

        tv_main_menu.setOnClickListener(this);
        tv_rate_on_play_store.setOnClickListener(this);

        // Game over skips the time calculation, since its message shows no time.
        if(getIntent().getBooleanExtra("GAME_OVER",false) == true ){
            gridCalculation();
            gameOverView();
        }else{
            timeCalculation();
            gridCalculation();
            finishView();
        }
    }

    private void gridCalculation() {
        // The default of 6 is not 10, 11 or 12, so a missing extra is labelled "13 X 13".
        finishParameters =  getGridSizeLabel(getIntent().getIntExtra("ROW_COUNT",6));
    }

    private void timeCalculation(){
        long totalTime = getIntent().getLongExtra("Total time",0);
        long timeLeft = getIntent().getLongExtra("Total time left",0);
        // Elapsed time in ms. For example 125000 gives 2 minutes and 5 seconds; minutes wrap at
        // 60, so a run of an hour or more loses its hours.
        long timeCount = (totalTime - timeLeft);
        long seconds = (timeCount / 1000) % 60;
        long minutes = (timeCount / (1000 * 60)) % 60;
        timeTaken = Functions.twoDigitString(minutes) + ":" + Functions.twoDigitString(seconds);
    }

    private void finishView(){
        String msg = "Congratulations you have successfully found " + getIntent().getIntExtra("max_word_count",10)
                + " words from " + finishParameters + " size greed within <b>" + timeTaken + " minutes </b>" ;

        // Parsed as HTML so the time shows in bold; the game-over text is set as plain text.
        tv_finish_message.setText(Html.fromHtml(msg));
    }

    private void gameOverView(){
        String msg = "Sorry you can not find " + getIntent().getIntExtra("max_word_count",10)
                + " words from " + finishParameters + " size greed within specified time limit" ;
        tv_finish_message.setText(msg);
    }

    @Override
    public void onClick(View v) {
        // The base class still handles the sound toggle and privacy-policy taps.
        super.onClick(v);
        if(v == tv_main_menu){
            finishActivity();
        }else if(v == tv_rate_on_play_store){
            Functions.rateOnPlayStore(GameFinishActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as main menu, so it gets the same animation and ad.
        finishActivity();
    }

    private String getGridSizeLabel(int gridValue){
       return gridValue == 10 ? "10 X 10" : gridValue == 11 ? "11 X 11" : gridValue == 12 ? "12 X 12" : "13 X 13";
    }

    public void finishActivity(){
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        // Runs after finish, so the ad appears over the screen that comes back.
        showGameFinishAd();
    }
}
