/*
 * Checks, with no screen running, the Keystore fallbacks the screens depend on and the ranges of
 * the random and fill helpers in Functions. Robolectric gives each test fresh preferences, so the
 * fallbacks read here are those a first launch sees.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Functions;
import utils.Keystore;

/** The rules of the settings and helpers that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void keystoreDefaultsAsTheScreensReadThem() {
        Context context = RuntimeEnvironment.getApplication();
        Keystore keystore = Keystore.getInstance(context);
        // Sound reads "false", meaning on, before anything is stored.
        assertEquals("false", keystore.getSound("SOUND"));
        assertEquals(0, keystore.getInt("PLAY_VISITED_COUNT"));
        int size = keystore.getGridInt("ROW_COUNT");
        // The fallback size must be one the spinner offers, 10 through 13.
        assertTrue(size >= 10 && size <= 13);
        // A second wrapper reads what the first wrote, since both open the same file.
        Keystore.getInstance(context).putInt("ROW_COUNT", 12);
        assertEquals(12, Keystore.getInstance(context).getGridInt("ROW_COUNT"));
    }

    @Test
    public void randomHelpersStayInRange() {
        boolean low = false, high = false;
        // 2000 draws over three values make missing an end very unlikely, so hitting both 3 and 5
        // shows both bounds are included.
        for (int i = 0; i < 2000; i++) {
            assertTrue(Functions.getRandomInteger() >= 0);
            int r = Functions.getRandomIntegerRange(3, 5);
            assertTrue(r >= 3 && r <= 5);
            low |= r == 3;
            high |= r == 5;
        }
        assertTrue(low && high);
    }

    @Test
    public void fillLeavesNoEmptyCellAndKeepsPlacedLetters() {
        char[][] grid = new char[11][11];
        // '#' is outside A to Z, so any change to this cell would show.
        grid[4][7] = '#';
        Functions.fillNullCharWithRandomChar(grid, RuntimeEnvironment.getApplication());
        for (char[] row : grid) {
            for (char c : row) {
                assertTrue(c == '#' || (c >= 'A' && c <= 'Z'));
            }
        }
        assertEquals('#', grid[4][7]);
    }
}
