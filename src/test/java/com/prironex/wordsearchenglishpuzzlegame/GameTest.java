/*
 * Plays real rounds on HomeActivity, reached through the launcher and the category list, and
 * checks the board, word labels, found counter, timer, pause, sound and both ways a round ends.
 * Moves are made by Screens.drag, which sends touch events at cell centres of PuzzleView, and the
 * placed words are read from the activity so each test knows where to drag. The last test drives
 * GridPatternGenerator and GameManager directly, with no screen.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dalratia.GameManager;
import dalratia.GridPatternGenerator;
import dalratia.GujaratiWord;

import java.util.ArrayList;
import java.util.List;

import models.PuzzleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import utils.Keystore;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static int icon(HomeActivity home, int id) {
        // Compares the resource id the drawable was made from, so icons are checked without
        // comparing images.
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Counts the players started for correct.mp3, which the test registers as a decoder would. */
    private static List<ShadowMediaPlayer> players() throws Exception {
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd("correct.mp3");
        // Every file descriptor is read as the name correct.mp3, and the media info registered for
        // it gives a 100 ms sound that prepares with no delay.
        DataSource.setFileDescriptorTransform((fd, offset) -> "correct.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        afd.close();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created from here on is recorded, so the list size counts sounds
        // started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    @Test
    public void newGameListsPlacedWordsAndCountsDown() {
        HomeActivity home = Screens.play(1);
        List<GujaratiWord> words = Screens.words(home);
        // PuzzleView's letters field is read directly; 10 X 10 is the default size.
        char[][] letters = ReflectionHelpers.getField(home.findViewById(R.id.puzzleView), "letters");
        assertEquals(10, letters.length);
        assertEquals(10, letters[0].length);
        ViewGroup labels = home.findViewById(R.id.flow_container);
        // One label per placed word, in the same order.
        assertEquals(words.size(), labels.getChildCount());
        assertEquals(words.get(0).getWord(), ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("0/" + words.size(), text(home, R.id.tv_complete_question));
        Screens.idle(100);
        // After 100 ms the timer still shows the full 05:00; after 3.6 s in all it shows 04:57,
        // with three whole seconds counted off 300.
        assertEquals("05:00", text(home, R.id.tv_timer));
        Screens.idle(3500);
        assertEquals("04:57", text(home, R.id.tv_timer));
    }

    @Test
    public void dragOverWordMarksItAndPlaysSound() throws Exception {
        List<ShadowMediaPlayer> players = players();
        HomeActivity home = Screens.play(1);
        List<GujaratiWord> words = Screens.words(home);
        GujaratiWord first = words.get(0), second = words.get(1);

        Screens.find(home, first);
        // Dragging from the first letter to the last marks the word found.
        assertTrue(first.isHighlighted());
        assertEquals("1/" + words.size(), text(home, R.id.tv_complete_question));
        TextView label = (TextView) ((ViewGroup) home.findViewById(R.id.flow_container)).getChildAt(0);
        // The found label gets one strikethrough span and the word's highlight colour as its
        // background.
        assertEquals(1, ((Spanned) label.getText()).getSpans(0, label.length(), StrikethroughSpan.class).length);
        assertEquals(first.getHighlighterColorCode(), ((ColorDrawable) label.getBackground()).getColor());
        // Exactly one player exists and it is started: the sound plays once per find.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        Screens.find(home, first);
        // Dragging an already found word again leaves the count at 1.
        assertEquals("1/" + words.size(), text(home, R.id.tv_complete_question));

        // backwards, from the last letter to the first
        Screens.drag(home, second.getToRow(), second.getToColumn(), second.getFromRow(), second.getFromColumn());
        assertTrue(second.isHighlighted());
        assertEquals("2/" + words.size(), text(home, R.id.tv_complete_question));
    }

    @Test
    public void dragOverNoWordOrOffLineMarksNothing() {
        HomeActivity home = Screens.play(1);
        List<GujaratiWord> words = Screens.words(home);
        // a whole row: longer than any word
        Screens.drag(home, 0, 0, 0, 9);
        GujaratiWord word = words.get(0);
        // A cell one row and two columns from the word's start lies on no straight or diagonal
        // line, so this drag matches nothing; the conditions keep it inside the grid, e.g. a start
        // at (9,8) gives (8,6).
        int row = word.getFromRow() < 9 ? word.getFromRow() + 1 : word.getFromRow() - 1;
        int col = word.getFromColumn() < 8 ? word.getFromColumn() + 2 : word.getFromColumn() - 2;
        Screens.drag(home, word.getFromRow(), word.getFromColumn(), row, col);
        assertFalse(word.isHighlighted());
        // GameManager's count agrees with the counter text: zero.
        assertEquals(0, GameManager.getAnsweredWordsCount(words));
        assertEquals("0/" + words.size(), text(home, R.id.tv_complete_question));
    }

    @Test
    public void pauseStopsTimerAndBlocksBoardUntilResumed() {
        HomeActivity home = Screens.play(1);
        Screens.idle(1500);
        // Pausing after 1.5 s freezes the timer text; three seconds later it is unchanged.
        home.findViewById(R.id.iv_play_pause).performClick();
        String paused = text(home, R.id.tv_timer);
        Screens.idle(3000);
        assertEquals(paused, text(home, R.id.tv_timer));
        // While paused, the block layer shows over the board and the button shows the play icon.
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_block_layer).getVisibility());
        assertEquals(R.mipmap.ic_play_circle_outline, icon(home, R.id.iv_play_pause));
        Keystore keystore = Keystore.getInstance(home);
        // PLAY_PAUSE_COUNT counts every press, pause or resume; PLAY_VISITED_COUNT is 1 from the
        // one category tap.
        assertEquals(1, keystore.getInt("PLAY_PAUSE_COUNT"));
        assertEquals(1, keystore.getInt("PLAY_VISITED_COUNT"));

        home.findViewById(R.id.iv_play_pause).performClick();
        Screens.idle(3000);
        // After resuming, the clock moves again and the layer and pause icon return.
        assertFalse(paused.equals(text(home, R.id.tv_timer)));
        assertEquals(View.GONE, home.findViewById(R.id.linear_block_layer).getVisibility());
        assertEquals(R.mipmap.ic_pause_circle_outline, icon(home, R.id.iv_play_pause));
        assertEquals(2, keystore.getInt("PLAY_PAUSE_COUNT"));
    }

    @Test
    public void returningToGameKeepsOneTimerDisplayLoopAndLeavingEndsIt() {
        CategoryActivity categories = Screens.categories();
        Screens.tapCategory(categories, 1);
        // The controller is kept so the test can walk the lifecycle itself.
        ActivityController<HomeActivity> game = Robolectric.buildActivity(HomeActivity.class, shadowOf(categories).getNextStartedActivity()).setup();
        HomeActivity home = game.get();
        Handler firstHandler = home.handler;
        Runnable firstCounter = home.counter;
        game.pause().stop().restart().start().resume();
        // The handler and runnable from before leaving have no pending post after returning, so
        // coming back leaves no second loop ticking.
        assertFalse(firstHandler.hasCallbacks(firstCounter));
        Screens.idle(1000);
        // A second after returning, the current pair has a post queued again.
        assertTrue(home.handler.hasCallbacks(home.counter));
        game.pause().stop().destroy();
        // Destroying leaves nothing queued, so no tick runs after the screen is gone.
        assertFalse(home.handler.hasCallbacks(home.counter));
    }

    @Test
    public void soundIconFlipsSoundAndSilencesFoundWords() throws Exception {
        List<ShadowMediaPlayer> players = players();
        HomeActivity home = Screens.play(1);
        home.findViewById(R.id.iv_sound_on_off).performClick();
        // The first tap stores "true" under SOUND, meaning muted, and shows the sound-off icon.
        assertEquals("true", Keystore.getInstance(home).getSound("SOUND"));
        assertEquals(R.mipmap.ic_sound_off, icon(home, R.id.iv_sound_on_off));
        Screens.find(home, Screens.words(home).get(0));
        // While muted, finding a word creates no player.
        assertTrue(players.isEmpty());

        home.findViewById(R.id.iv_sound_on_off).performClick();
        // A second tap stores "false" again and shows the sound-on icon.
        assertEquals("false", Keystore.getInstance(home).getSound("SOUND"));
        assertEquals(R.mipmap.ic_sound_on, icon(home, R.id.iv_sound_on_off));
    }

    @Test
    public void lastWordFoundOpensFinishWithTimeTaken() throws Exception {
        // Registers the sound so the finds can play it; the returned list is not needed.
        players();
        HomeActivity home = Screens.play(1);
        List<GujaratiWord> words = Screens.words(home);
        // Five seconds pass before any find, so the message reports 00:05.
        Screens.idle(5000);
        for (GujaratiWord word : words) {
            Screens.find(home, word);
        }
        // The last find finishes the game screen and starts the finish screen.
        assertTrue(home.isFinishing());
        GameFinishActivity finish = Screens.next(home, GameFinishActivity.class);
        assertEquals("Congratulations you have successfully found " + words.size()
                        + " words from 10 X 10 size greed within 00:05 minutes",
                ((TextView) finish.findViewById(R.id.tv_finish_msg)).getText().toString().trim());
    }

    @Test
    public void timeOutOpensFinishWithGameOver() {
        HomeActivity home = Screens.play(1);
        int count = Screens.words(home).size();
        Screens.idle(5 * 60 * 1000 + 1000);
        assertTrue(home.isFinishing());
        // peek leaves the intent queued, so Screens.next can still take it.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        // A round that runs out of time sends GAME_OVER set to true.
        assertTrue(intent.getBooleanExtra("GAME_OVER", false));
        GameFinishActivity finish = Screens.next(home, GameFinishActivity.class);
        assertEquals("Sorry you can not find " + count + " words from 10 X 10 size greed within specified time limit",
                ((TextView) finish.findViewById(R.id.tv_finish_msg)).getText().toString());
    }

    @Test
    public void generatorPlacesAtMostGridCountWordsAlongTheirCellsAndFillsTheRest() {
        List<PuzzleData> data = new ArrayList<>();
        for (String w : "CAT DOG HORSE TIGER LION ZEBRA SHEEP GOAT MOUSE EAGLE SNAKE WHALE SHARK OTTER".split(" ")) {
            PuzzleData p = new PuzzleData();
            // Words go in lower case with a trailing space; the checks below need each placed word
            // to match upper-case grid cells over exactly its length, so the generator must trim
            // and upper-case them.
            p.setWord_data(w.toLowerCase() + " ");
            data.add(p);
        }
        char[][] grid = new char[10][10];
        List<GujaratiWord> placed = new GridPatternGenerator(RuntimeEnvironment.getApplication()).setGrid(data, grid);
        // Fourteen candidates, but a 10-row grid takes at most 10, and at least one is placed.
        assertTrue(placed.size() <= 10 && !placed.isEmpty());
        for (GujaratiWord w : placed) {
            int n = w.getWord().length() - 1;
            // dr and dc are each -1, 0 or 1, the step from the first letter toward the last.
            int dr = Integer.signum(w.getToRow() - w.getFromRow()), dc = Integer.signum(w.getToColumn() - w.getFromColumn());
            // The longer axis spans length minus one: a 5-letter word from (2,3) to (6,7) spans 4
            // in each axis.
            assertTrue(Math.max(Math.abs(w.getToRow() - w.getFromRow()), Math.abs(w.getToColumn() - w.getFromColumn())) == n);
            for (int i = 0; i <= n; i++) {
                // Each letter sits on its cell along that step.
                assertEquals(w.getWord().charAt(i), grid[w.getFromRow() + i * dr][w.getFromColumn() + i * dc]);
            }
            assertEquals(new StringBuilder(w.getWord()).reverse().toString(), w.getReverseWord());
        }
        // No cell is left empty: placed letters and filler alike are A to Z.
        for (char[] row : grid) {
            for (char c : row) {
                assertTrue(c >= 'A' && c <= 'Z');
            }
        }
        // isFinished is false while no word is marked, true once all are, and true for an empty
        // list.
        assertFalse(GameManager.isFinished(placed));
        for (GujaratiWord w : placed) {
            w.setHighlighted(true);
        }
        assertTrue(GameManager.isFinished(placed));
        assertTrue(GameManager.isFinished(new ArrayList<>()));
    }
}
