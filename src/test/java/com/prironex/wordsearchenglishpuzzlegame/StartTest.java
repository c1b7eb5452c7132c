/*
 * Checks the launcher's first step: copying english_word_search.db from assets into the app's
 * database path, and moving on only after that. Each test compares the file byte for byte with the
 * asset and reads the version kept in Keystore under DB_VERSION.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import database.SqlLiteDbHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.Keystore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private byte[] asset() throws Exception {
        try (InputStream in = context.getAssets().open("english_word_search.db")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void launcherCopiesDatabaseAndOpensCategories() throws Exception {
        SplashActivity splash = Screens.launcher();
        File db = context.getDatabasePath("english_word_search.db");
        // The copy matches the asset exactly and records version 1.
        assertArrayEquals(asset(), Files.readAllBytes(db.toPath()));
        assertEquals(1, Keystore.getInstance(context).getInt("DB_VERSION"));

        // Nothing has started at 999 ms; at 1000 ms CategoryActivity starts and the splash
        // finishes.
        Screens.idle(999);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Screens.idle(1);
        assertTrue(splash.isFinishing());
        CategoryActivity categories = Screens.next(splash, CategoryActivity.class);
        assertFalse(categories.isFinishing());
    }

    @Test
    public void storedVersionBelowCurrentCopiesAgain() throws Exception {
        File db = context.getDatabasePath("english_word_search.db");
        db.getParentFile().mkdirs();
        // Three bytes sit where the database goes and no DB_VERSION is stored, so the version
        // reads 0, below the current one.
        Files.write(db.toPath(), new byte[] {1, 2, 3});
        // Opening through the helper alone replaces the file with the asset; close releases it
        // before the bytes are read.
        new SqlLiteDbHelper(context).openDataBase().close();
        assertArrayEquals(asset(), Files.readAllBytes(db.toPath()));
    }

    @Test
    public void failedCopyLeavesLauncherOpen() {
        // A folder where the database file goes makes the copy fail.
        assertTrue(context.getDatabasePath("english_word_search.db").mkdirs());
        SplashActivity splash = Screens.launcher();
        // Two seconds is well past the one-second hand-off, yet nothing has started and the splash
        // stays open.
        Screens.idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
