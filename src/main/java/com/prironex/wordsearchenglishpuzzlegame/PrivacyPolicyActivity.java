/*
 * Inflates the policy layout, hands the screen to BaseActivity's setup, then gives the toolbar the
 * policy title and an Up arrow.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import android.os.Bundle;

/**
 * Shows the privacy policy under the toolbar; the Up arrow returns.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Runs after setContentView and before the header calls, which act on the views it sets
        // up.
        initFromBase();
        setHeaderTitle(getString(R.string.privacy_policy));
        showHomeBackButton(true);
    }
}
