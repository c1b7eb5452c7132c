/*
 * Runs one word-search round. It reads the grid size and category from the launching intent, loads
 * that category's shuffled words from the database, lays them into a letter grid shown by
 * PuzzleView, and lists each word in a flow container. When the view reports a match, the listed
 * word is struck through and highlighted, the found counter is updated, and a sound may play. A
 * CountDownTimerManager limits the round: onPause stops it, onResume restarts it unless the player
 * paused, and a Handler loop started in onStart polls it to redraw the clock. The round ends by
 * opening GameFinishActivity when every word is found or the clock reads 00:00.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import database.SqlLiteDbHelper;

import java.io.IOException;
import java.util.List;

import models.PuzzleData;

import dalratia.CountDownTimerManager;
import dalratia.GameManager;
import dalratia.GridPatternGenerator;
import dalratia.GujaratiWord;
import dalratia.PuzzleView;

import utils.CustomTextView;
import utils.Functions;
import utils.Keystore;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private PuzzleView puzzleView;
    private ViewGroup flowContainer;
    private int grid_row_count, grid_col_count;
    /**
     * One span instance, created in init, is applied to every word that gets struck through.
     */
    private StrikethroughSpan STRIKE_THROUGH_SPAN;
    private List<PuzzleData> puzzleData;
    private List<GujaratiWord> gujaratiWords;
    private LinearLayout linear_block;
    private CountDownTimerManager timerManager;
    private long totalTime;
    /**
     * True while the player has paused with the play/pause button. It keeps onResume from
     * restarting the timer and decides which way the next press toggles.
     */
    private boolean statePause = false;
    /**
     * Created by RefreshTimer and kept so the pending poll can be removed on the next onStart and
     * in onDestroy.
     */
    Handler handler = null;
    Runnable counter = null;

    /**
     * The order matters. init reads the grid size that generatePattern and makeVisible use, and
     * initDBOperation must load puzzleData before generatePattern lays it out. The timer manager
     * exists only after makeVisible, and onStart checks for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        init();
        initFromBase();
        setUpAdView();
        initDBOperation();
        generatePattern();
        setHeaderTitle(getString(R.string.find_word));
        setWordMatchListener();
        makeVisible();
    }

    private void makeVisible() {
        // The time allowed depends only on the row count, not on the column count or the number of
        // words.
        totalTime = Functions.getMaximumTimeForGrid(grid_row_count);
        this.timerManager = new CountDownTimerManager(totalTime, 1000); //total time, intervals
        showTimerVisible();
        showQuestionVisibility();
        setPlayPauseVisibility();
        setSoundOnOffVisibility();
    }

    private void init() {
        puzzleView = findViewById(R.id.puzzleView);
        flowContainer = findViewById(R.id.flow_container);
        // The grid falls back to 6 by 6 when the launching intent carries no size extras.
        grid_row_count = getIntent().getIntExtra("ROW_COUNT", 6);
        grid_col_count = getIntent().getIntExtra("COL_COUNT", 6);
        linear_block = findViewById(R.id.linear_block_layer);
        STRIKE_THROUGH_SPAN = new StrikethroughSpan();
    }

    private void initDBOperation() {
        // Category 1 is used when none is passed; id 23 makes the helper return words from every
        // category.
        int category_id = getIntent().getIntExtra("category_id", 1);
        SqlLiteDbHelper dbHelper = new SqlLiteDbHelper(HomeActivity.this);
        this.puzzleData = dbHelper.getWordsForCategoryId(category_id);
    }

    private void generatePattern() {
        GridPatternGenerator gridPatternGenerator = new GridPatternGenerator(this);
        // The same array is handed to the generator and then to the view, which draws whatever the
        // generator left in it.
        char[][] letters = new char[grid_row_count][grid_col_count];
        gujaratiWords = gridPatternGenerator.setGrid(puzzleData, letters);
        puzzleView.setLetters(letters);
        puzzleView.setWords(gujaratiWords);
        setWordWrapUpView(gujaratiWords);
        // The counter starts at zero found out of the size of the list the generator returned.
        String show_question = "0" + "/" + gujaratiWords.size();
        tv_complete_question.setText(show_question);
    }

    private void setWordWrapUpView(List<GujaratiWord> list) {
        for (int nIndex = 0; nIndex < list.size(); nIndex++) {
            flowContainer.addView(createGujaratiWordyTextView(list.get(nIndex).getWord()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void setWordMatchListener() {
        // complete_count comes from the view, while GameManager makes the finish check separately
        // over the same word list.
        puzzleView.setOnWordMatchListener((GujaratiWord word, int complete_count) -> {
            performStrikeOperation(word);
            boolean isFinished = GameManager.isFinished(gujaratiWords);
            String question_complete = complete_count + "/" + gujaratiWords.size();
            tv_complete_question.setText(question_complete);

            // The correct-answer sound plays only when the stored SOUND value equals "false",
            // compared without case.
            if (Keystore.getInstance(HomeActivity.this).getSound("SOUND").equalsIgnoreCase("false")) {
                startSound("correct.mp3");
            }

            // The timer is stopped first so getCurrentTime reports the time left. GAME_OVER false
            // marks a win, and finish() removes this screen from the back stack.
            if (isFinished) {
                StopTimer();
                Intent intent = new Intent(HomeActivity.this, GameFinishActivity.class);
                intent.putExtra("Total time", totalTime);
                intent.putExtra("GAME_OVER", false);
                intent.putExtra("Total time left", timerManager.getCurrentTime());
                intent.putExtra("ROW_COUNT", grid_row_count);
                intent.putExtra("max_word_count", gujaratiWords.size());
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }

        });
    }

    /**
     * Starts a new player for each call and does not keep a reference to it; the player is
     * released when it completes.
     */
    private void startSound(String sound_name) {
        AssetFileDescriptor afd = null;
        try {
            afd = getResources().getAssets().openFd(sound_name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once the player has its data source.
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    private View createGujaratiWordyTextView(String word) {
        // Inflated with the container as parent for layout params but not attached;
        // setWordWrapUpView adds it with wrap-content params.
        CustomTextView wordyTextView = (CustomTextView) LayoutInflater.from(this).inflate(R.layout.wordview, flowContainer, false);
        wordyTextView.setText(word);
        return wordyTextView;
    }

    private void performStrikeOperation(GujaratiWord word) {
        int count = flowContainer.getChildCount();
        for (int nIndex = 0; nIndex < count; nIndex++) {
            CustomTextView view = (CustomTextView) flowContainer.getChildAt(nIndex);
            // Only the first listed word whose text matches, ignoring case, is struck, because the
            // loop breaks after it.
            if (view.getText().toString().equalsIgnoreCase(word.getWord())) {
                // Setting the text again as SPANNABLE makes getText return a Spannable, which the
                // cast two lines down needs.
                view.setText(word.getWord(), TextView.BufferType.SPANNABLE);
                view.setBackgroundColor(word.getHighlighterColorCode());
                ((Spannable) view.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, view.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.requestLayout();
                view.invalidate();
                // Each match loads its own animator from the zoom_in_out resource and runs it on
                // this word's view.
                Animator anim = AnimatorInflater.loadAnimator(this, R.animator.zoom_in_out);
                anim.setTarget(view);
                anim.start();
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // timerManager is set in onCreate, so this runs on every start including the first.
        // RefreshTimer replaces any earlier poll loop.
        if (this.timerManager != null) {
            RefreshTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The clock stops whenever the screen leaves the foreground, even if the player did not
        // press pause.
        StopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a player pause, coming back to the app leaves the timer stopped until play is
        // pressed.
        if (!statePause) {
            StartTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.timerManager != null) {
            StopTimer();
        }
        // Removing the pending poll keeps it from running on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(counter);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == iv_play_pause) {
            // Every press, whether it pauses or resumes, increments a stored counter that is
            // passed to showPlayPauseAd.
            int play_count = Keystore.getInstance(this).getInt("PLAY_PAUSE_COUNT");
            play_count++;
            Keystore.getInstance(this).putInt("PLAY_PAUSE_COUNT", play_count);
            showPlayPauseAd(play_count);
            if (!statePause) {
                if (this.timerManager != null) {
                    StopTimer();
                    statePause = true;
                    // The block layer shows while paused and is hidden again on resume.
                    linear_block.setVisibility(View.VISIBLE);
                    iv_play_pause.setImageResource(R.mipmap.ic_play_circle_outline);
                }
            } else {
                if (this.timerManager != null) {
                    StartTimer();
                    statePause = false;
                    linear_block.setVisibility(View.GONE);
                    iv_play_pause.setImageResource(R.mipmap.ic_pause_circle_outline);
                }
            }
        }
    }

    public void StartTimer() {
        Log.v("startbutton", "saymaya basladi");
        this.timerManager.Start();
    }

    public void StopTimer() {
        Log.v("stopbutton", "durdu");
        this.timerManager.Stop();
    }

    /**
     * Polls the timer every 50 ms and redraws mm:ss. Each onStart makes a new Handler and
     * Runnable, after removing the previous ones' pending run.
     */
    public void RefreshTimer() {
        if (handler != null) {
            handler.removeCallbacks(counter);
        }
        handler = new Handler();
        counter = new Runnable() {
            @Override
            public void run() {
                int milisecondsLeft = (int) timerManager.getCurrentTime();
                // Example: 125000 ms left gives secondsLeft 125 % 60 = 5 and minutesLeft 2. The %
                // 60 on minutes drops whole hours.
                int secondsLeft = (milisecondsLeft / 1000) % 60;
                int minutesLeft = milisecondsLeft / (60 * 1000) % 60;
                String time = Functions.twoDigitString(minutesLeft)
                        + ":" + Functions.twoDigitString(secondsLeft);
                tv_timer.setText(time);
                // Comparing the formatted text ends the round once less than a second is left,
                // since 999 ms gives minutesLeft and secondsLeft of 0.
                if (time.equalsIgnoreCase("00:00")) {
                    Log.e("Time complete", "Time Complete");
                    StopTimer();
                    handler.removeCallbacks(counter);
                    handler.removeCallbacksAndMessages(null);
                    boolean isFinished = GameManager.isFinished(gujaratiWords);
                    Intent intent = new Intent(HomeActivity.this, GameFinishActivity.class);
                    intent.putExtra("Total time", totalTime);
                    // A time-out counts as game over only if some word is still unfound.
                    intent.putExtra("GAME_OVER", !isFinished);
                    intent.putExtra("Total time left", timerManager.getCurrentTime());
                    intent.putExtra("ROW_COUNT", grid_row_count);
                    intent.putExtra("max_word_count", gujaratiWords.size());
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                } else {
                    // Otherwise the loop posts itself again every 50 ms, so the display lags the
                    // timer by at most that much.
                    handler.postDelayed(counter, 50);
                }
            }
        };
        // The first run is queued instead of run inline, so it happens after the current lifecycle
        // callback returns.
        handler.postDelayed(counter, 0);


    }
}
