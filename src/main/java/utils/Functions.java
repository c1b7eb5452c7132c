package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;
import java.util.Random;

public class Functions {

    private static final Random RANDOM = new Random();

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Never negative, so callers can take it modulo a grid size.
     */
    public static int getRandomInteger() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /**
     * Both ends included.
     */
    public static int getRandomIntegerRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Puts a random letter A-Z in every empty cell; placed letters stay.
     */
    public static void fillNullCharWithRandomChar(char[][] grid, Context context) {
        for (char[] row : grid) {
            for (int c = 0; c < row.length; c++) {
                if (row[c] == '\u0000') {
                    row[c] = (char) ('A' + RANDOM.nextInt(26));
                }
            }
        }
    }

    public static String twoDigitString(long number) {
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * The round's time in milliseconds: half a minute a row, 5:00 for 10 X 10 to 6:30 for 13 X 13.
     */
    public static long getMaximumTimeForGrid(int rows) {
        return rows * 30 * 1000L;
    }

    public static void rateOnPlayStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
