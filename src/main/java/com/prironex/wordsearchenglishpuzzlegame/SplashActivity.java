/*
 * Shows the splash layout and starts a DatabaseCopier task; the screen does nothing else, so the
 * copy alone decides whether the app moves on.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import database.DatabaseCopier;

/**
 * The launcher: copies the bundled database, then DatabaseCopier opens CategoryActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When the copy fails, no next screen opens and this one stays.
        new DatabaseCopier(this).execute();
    }
}
