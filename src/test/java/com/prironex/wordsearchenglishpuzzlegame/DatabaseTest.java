/*
 * Checks SqlLiteDbHelper against the database the launcher has just copied from assets: the save
 * flag update on gujarati_proverb_detail, the per-category word query and the list shuffle. flags
 * reads the saveflag column straight through SQL ordered by id, so list positions follow id order.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import database.SqlLiteDbHelper;

import models.PuzzleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /** The helper over the database that the launcher copied. */
    private static SqlLiteDbHelper helper() {
        return new SqlLiteDbHelper(Screens.launcher());
    }

    private static List<Integer> flags(SqlLiteDbHelper helper) {
        List<Integer> flags = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Try-with-resources closes the cursor; the database stays open for the helper's next
        // call.
        try (Cursor c = db.rawQuery("SELECT saveflag FROM gujarati_proverb_detail ORDER BY id", null)) {
            while (c.moveToNext()) {
                flags.add(c.getInt(0));
            }
        }
        return flags;
    }

    @Test
    public void updateStatusOfProverbSetsThatRowAlone() {
        SqlLiteDbHelper helper = helper();
        // By the flags, the first argument is the new value and the second picks the row: the
        // second row in id order gets 1, then 0 clears it, and the other three rows stay 0.
        helper.updateStatusOfProverb(1, 2);
        assertEquals(Arrays.asList(0, 1, 0, 0), flags(helper));
        helper.updateStatusOfProverb(0, 2);
        assertEquals(Arrays.asList(0, 0, 0, 0), flags(helper));
    }

    @Test
    public void wordsOfOneCategoryOrEveryWordFor23() {
        SqlLiteDbHelper helper = helper();
        List<PuzzleData> fruits = helper.getWordsForCategoryId(2);
        // Category 2 holds 16 words, MANGO among them and CAT not.
        assertEquals(16, fruits.size());
        List<String> words = new ArrayList<>();
        fruits.forEach(p -> words.add(p.getWord_data()));
        assertTrue(words.contains("MANGO") && !words.contains("CAT"));
        // Id 23 returns every word across all categories, 64 in all.
        assertEquals(64, helper.getWordsForCategoryId(23).size());
    }

    @Test
    public void generateRandomListKeepsElements() {
        List<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8));
        helper().generateRandomList(list);
        // Sorting afterwards checks the same eight elements remain; the shuffled order itself is
        // not checked.
        list.sort(null);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), list);
    }
}
