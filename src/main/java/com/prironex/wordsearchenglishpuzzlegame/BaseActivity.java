/*
 * Base screen that sets up the shared toolbar, title, timer, sound toggle, play/pause and
 * privacy-policy views, plus interstitial and banner ads, for the game activities. Subclasses call
 * initFromBase after setContentView, and it needs every one of those view ids in the layout. The
 * sound flag and a tap counter live in Keystore, and the showXAd methods show the preloaded
 * interstitial only when the counter they are given hits their multiple. After each interstitial
 * is closed it is loaded again, ready for the next show.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import utils.Keystore;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected TextView tv_title;
    private Toolbar toolbar;
    protected TextView tv_timer;
    protected TextView tv_complete_question;
    protected ImageView iv_play_pause;
    private ImageView iv_sound_on_off;
    protected InterstitialAd mInterstitialAd;
    protected AdView mAdView;
    private TextView tv_privacy_policy;


    /**
     * Must run after setContentView, because it calls findViewById; the click listeners are set
     * without a null check, so a layout without these ids fails here.
     */
    public void initFromBase() {
        tv_title = findViewById(R.id.tv_title);
        toolbar = findViewById(R.id.toolbar);
        tv_timer = findViewById(R.id.tv_timer);
        tv_complete_question = findViewById(R.id.tv_complete_question);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);

        iv_play_pause = findViewById(R.id.iv_play_pause);
        iv_sound_on_off = findViewById(R.id.iv_sound_on_off);

        iv_play_pause.setOnClickListener(this);
        iv_sound_on_off.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);

        // The toolbar becomes the action bar before getSupportActionBar is used, which would
        // otherwise return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        initFullLoaderApp();

        setSoundIcon();
    }

    public void showHomeBackButton(boolean isHomePage) {
        // Also used by onOptionsItemSelected, which handles the home item this button sends.
        getSupportActionBar().setDisplayHomeAsUpEnabled(isHomePage);
    }

    public void showTimerVisible() {
        tv_timer.setVisibility(View.VISIBLE);
    }

    public void showQuestionVisibility() {
        tv_complete_question.setVisibility(View.VISIBLE);
    }

    public void setPlayPauseVisibility(){
        iv_play_pause.setVisibility(View.VISIBLE);
    }

    public void setSoundOnOffVisibility(){
        iv_sound_on_off.setVisibility(View.VISIBLE);
    }

    public void setHeaderTitle(String title){
        tv_title.setText(Html.fromHtml(title));
    }

    public void setPrivacyPolicyVisible(){
        SpannableString privacy_policy = new SpannableString(Html.fromHtml(getString(R.string.privacy_policy)));
        // Underlines the whole text, from index 0 to its length.
        privacy_policy.setSpan(new UnderlineSpan(), 0, privacy_policy.length(), 0);
        tv_privacy_policy.setText(privacy_policy);
        tv_privacy_policy.setVisibility(View.VISIBLE);
    }

    //Load Interstitial Ad
    public void initFullLoaderApp(){
        // Create the InterstitialAd and set it up.
        mInterstitialAd = new InterstitialAd(this);
        // The first ad starts loading here, so it may still be loading when a show method checks
        // isLoaded.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.live_interstitial_ad_id));
        AdRequest adRequest = new AdRequest.Builder().build() ;
        mInterstitialAd.loadAd(adRequest);
        setAdListener();
    }

    // Load Banner AD
    public void setUpAdView(){
        // Subclasses that never call this keep mAdView null, which is why the lifecycle methods
        // check for null.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest  = new AdRequest.Builder().build() ;
        mAdView.loadAd(adRequest);

    }

    // Reload the interstitial after it is closed
    private void setAdListener(){
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build() ;
                mInterstitialAd.loadAd(adRequest);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The slide-back animation is skipped only for HomeActivity.
                if(!(BaseActivity.this instanceof HomeActivity)){
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        if(view ==iv_sound_on_off){
            // Every tap raises the stored count; for example the 10th, 20th and 30th taps may show
            // an interstitial.
            int count  = Keystore.getInstance(BaseActivity.this).getInt("SOUND_ON_OFF_COUNT") + 1;
            Keystore.getInstance(BaseActivity.this).putInt("SOUND_ON_OFF_COUNT",count);
            showSoundOnOffAd(count);
            // Any stored value other than "false" flips to "false".
            if(Keystore.getInstance(BaseActivity.this).getSound("SOUND").equalsIgnoreCase("false")){
                Keystore.getInstance(BaseActivity.this).put("SOUND","true");
            }else{
                Keystore.getInstance(BaseActivity.this).put("SOUND","false");
            }

            setSoundIcon();

        }else if(view == tv_privacy_policy){
            startActivity(new Intent(BaseActivity.this,PrivacyPolicyActivity.class));
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    public void setSoundIcon(){
        // A value of "true" shows the ic_sound_off image; every other value shows ic_sound_on.
        if(Keystore.getInstance(BaseActivity.this).getSound("SOUND").equalsIgnoreCase("true")){
            iv_sound_on_off.setImageResource(R.mipmap.ic_sound_off);
        }else{
            iv_sound_on_off.setImageResource(R.mipmap.ic_sound_on);
        }
    }

    public void showVisitAd(int count){
        // If the ad isn't loaded on a matching count, that turn is skipped and not shown later.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Shows on every 8th visit, for example counts 8 and 16.
            if(count % 8 == 0){
                mInterstitialAd.show();
            }
        }
    }

    public void showPlayPauseAd(int count){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if(count % 10 == 0){
                mInterstitialAd.show();
            }
        }
    }

    public void showSoundOnOffAd(int count){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if(count % 10 == 0){
                mInterstitialAd.show();
            }
        }
    }

    public void showGameFinishAd(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
        }
    }
}
