/*
 * Drives the category screen reached from the launcher and checks its rows, the grid-size spinner,
 * the privacy link and the visit counter. Each test starts fresh from SplashActivity through
 * Screens, so the database copy and the one-second hand-off run first. Sizes and counts are read
 * back through Keystore under the same keys the screens use.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import utils.Keystore;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /**
     * The spinner sits in the header row at adapter position 0; findViewHolderForAdapterPosition
     * gives null for a row that is not bound.
     */
    private static Spinner spinner(CategoryActivity categories) {
        RecyclerView list = categories.findViewById(R.id.rv_category);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spinner_grid);
    }

    @Test
    public void listsHeaderAndEveryCategoryWithPrivacyLinkAndBanner() {
        CategoryActivity categories = Screens.categories();
        RecyclerView list = categories.findViewById(R.id.rv_category);
        // One header plus five category rows, so categories start at position 1.
        assertEquals(6, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCategoryName);
        assertEquals("Animals", first.getText().toString());
        TextView privacy = categories.findViewById(R.id.tv_privacy_policy);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        Spanned link = (Spanned) privacy.getText();
        // The whole link text carries exactly one underline, ending at its last character.
        UnderlineSpan[] underline = link.getSpans(0, link.length(), UnderlineSpan.class);
        assertEquals(1, underline.length);
        assertEquals(link.length(), link.getSpanEnd(underline[0]));
        // The banner view's background is a plain colour drawable.
        assertTrue(categories.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void spinnerSelectsStoredSizeAndStoresThePickedOne() {
        SplashActivity splash = Screens.launcher();
        // Stored during the one-second wait, before CategoryActivity is built, so the screen reads
        // 11 when it sets up the spinner.
        Keystore.getInstance(splash).putInt("ROW_COUNT", 11);
        Screens.idle(1000);
        CategoryActivity categories = Screens.next(splash, CategoryActivity.class);
        Spinner spinner = spinner(categories);
        // Four sizes, 10 to 13 in order, so 11 is at position 1 and position 2 is 12.
        assertEquals(1, spinner.getSelectedItemPosition());
        assertEquals(4, spinner.getCount());

        spinner.setSelection(2);
        // Runs the posted selection callback, which writes the size under both ROW_COUNT and
        // COL_COUNT.
        Screens.idle(0);
        assertEquals(12, Keystore.getInstance(categories).getInt("ROW_COUNT"));
        assertEquals(12, Keystore.getInstance(categories).getInt("COL_COUNT"));
        Screens.tapCategory(categories, 2);
        // The picked size travels in the game intent as well as in preferences.
        assertEquals(12, shadowOf(categories).getNextStartedActivity().getIntExtra("ROW_COUNT", 0));
    }

    @Test
    public void unknownStoredSizeSelectsLast() {
        SplashActivity splash = Screens.launcher();
        Keystore.getInstance(splash).putInt("ROW_COUNT", 6);
        Screens.idle(1000);
        // 6 matches no entry, so the spinner falls back to the last one, position 3.
        assertEquals(3, spinner(Screens.next(splash, CategoryActivity.class)).getSelectedItemPosition());
    }

    @Test
    public void categoryTapOpensGameAndCountsVisit() {
        CategoryActivity categories = Screens.categories();
        Screens.tapCategory(categories, 3);
        Intent intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // With this data, list position 3 opens category id 3.
        assertEquals(3, intent.getIntExtra("category_id", 0));
        // Nothing is stored, so the default size 10 goes out for both axes.
        assertEquals(10, intent.getIntExtra("ROW_COUNT", 0));
        assertEquals(10, intent.getIntExtra("COL_COUNT", 0));
        // Each tap adds one to PLAY_VISITED_COUNT: one tap gives 1, a second gives 2.
        assertEquals(1, Keystore.getInstance(categories).getInt("PLAY_VISITED_COUNT"));
        Screens.tapCategory(categories, 3);
        assertEquals(2, Keystore.getInstance(categories).getInt("PLAY_VISITED_COUNT"));
    }

    @Test
    public void privacyLinkOpensPolicyAndUpReturns() {
        CategoryActivity categories = Screens.categories();
        categories.findViewById(R.id.tv_privacy_policy).performClick();
        PrivacyPolicyActivity policy = Screens.next(categories, PrivacyPolicyActivity.class);
        assertEquals(policy.getString(R.string.privacy_policy), ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf(policy.getWindow().getDecorView()).innerText().contains(policy.getString(R.string.privacy_policy_text)));
        // Up finishes the screen and sets trans_right_in as its entering animation.
        policy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(policy.isFinishing());
        assertEquals(R.anim.trans_right_in, shadowOf(policy).getPendingTransitionEnterAnimationResourceId());
    }
}
