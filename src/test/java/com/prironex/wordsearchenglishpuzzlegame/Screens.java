/*
 * Test helpers that start the app at SplashActivity and step through screens as the system would:
 * each activity records the intent it started, and next builds the target from that intent. The
 * main looper is paused, so delayed posts such as the splash hand-off and the game timer run only
 * when idle moves the clock forward.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import dalratia.GujaratiWord;
import dalratia.PuzzleView;

/** Walks the app from its launcher as a player would. */
final class Screens {

    private Screens() {
    }

    static void idle(long millis) {
        // Runs every main-thread task due within the given time, advancing the fake clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher, with DatabaseCopier's background part run at once on execute. */
    static SplashActivity launcher() {
        // The task's background work runs on the calling thread, so the copy is done by the time
        // setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static CategoryActivity categories() {
        SplashActivity splash = launcher();
        // One second lets DatabaseCopier's delayed start of CategoryActivity run.
        idle(1000);
        return next(splash, CategoryActivity.class);
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the last started activity is of another type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the views are laid out and ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the category row at the given list position (the header is position 0). */
    static void tapCategory(CategoryActivity categories, int position) {
        RecyclerView list = categories.findViewById(R.id.rv_category);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCategoryName).performClick();
    }

    static HomeActivity play(int position) {
        CategoryActivity categories = categories();
        tapCategory(categories, position);
        return next(categories, HomeActivity.class);
    }

    static List<GujaratiWord> words(HomeActivity home) {
        // Reads the activity's private list itself, so the test holds the same objects the game
        // marks and isHighlighted reflects finds.
        return ReflectionHelpers.getField(home, "gujaratiWords");
    }

    /** DOWN on the first cell, MOVE and UP on the last, at cell centres. */
    static void drag(HomeActivity home, int fromRow, int fromCol, int toRow, int toCol) {
        PuzzleView view = home.findViewById(R.id.puzzleView);
        // Assumes square cells filling the view width, one per ROW_COUNT; e.g. 1000 px at 10 rows
        // gives 100 px cells.
        int cell = view.getWidth() / home.getIntent().getIntExtra("ROW_COUNT", 0);
        long t = SystemClock.uptimeMillis();
        // MOVE and UP both land on the end cell, and all three events share one timestamp.
        int[][] points = {{fromRow, fromCol, MotionEvent.ACTION_DOWN}, {toRow, toCol, MotionEvent.ACTION_MOVE}, {toRow, toCol, MotionEvent.ACTION_UP}};
        for (int[] p : points) {
            // x comes from the column and y from the row, each at the cell centre: column 3 with
            // 100 px cells gives x 350.
            MotionEvent event = MotionEvent.obtain(t, t, p[2], p[1] * cell + cell / 2f, p[0] * cell + cell / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static void find(HomeActivity home, GujaratiWord word) {
        drag(home, word.getFromRow(), word.getFromColumn(), word.getToRow(), word.getToColumn());
    }
}
