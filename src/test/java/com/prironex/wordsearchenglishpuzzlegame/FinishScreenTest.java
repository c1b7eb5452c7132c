/*
 * Reaches the finish screen by letting a game's clock run out, then checks its buttons. timedOut
 * plays list position 2 at the default 10 X 10 size, whose limit is 10 rows times 30 seconds,
 * 300,000 ms.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinishScreenTest {

    private static GameFinishActivity timedOut() {
        HomeActivity home = Screens.play(2);
        // One second past the limit so the countdown surely reaches its end.
        Screens.idle(5 * 60 * 1000 + 1000);
        return Screens.next(home, GameFinishActivity.class);
    }

    @Test
    public void mainMenuAndBackCloseIt() {
        GameFinishActivity finish = timedOut();
        // Main menu and back each finish the screen, checked on separate rounds.
        finish.findViewById(R.id.tv_main_menu).performClick();
        assertTrue(finish.isFinishing());

        finish = timedOut();
        finish.onBackPressed();
        assertTrue(finish.isFinishing());
    }

    @Test
    public void rateOpensStorePageOfTheApp() {
        GameFinishActivity finish = timedOut();
        finish.findViewById(R.id.tv_rate_play_store).performClick();
        Intent intent = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link ends with the app's package name as its id query.
        assertTrue(intent.getData().toString().endsWith("?id=com.prironex.wordsearchenglishpuzzlegame"));
    }
}
