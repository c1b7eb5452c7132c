/*
 * Runs the database setup off the main thread and, on success, moves from the launching screen to
 * CategoryActivity. doInBackground builds a helper, lets openDataBase copy the asset file if
 * needed, and closes the returned handle. Any exception yields "false", which leaves the current
 * screen in place.
 */
package database;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.prironex.wordsearchenglishpuzzlegame.CategoryActivity;

public class DatabaseCopier extends AsyncTask<Void, Void, String> {

    private Context context;

    public DatabaseCopier(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = "";
        try {
            SqlLiteDbHelper sqlLiteDbHelper = new SqlLiteDbHelper(context);
            sqlLiteDbHelper.openDataBase().close();
            result = "true";
        } catch (Exception e) {
            Log.e("Error copying database", e.toString());
            result = "false";
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.equalsIgnoreCase("true")) {
            Log.i("Finish", "Finish");
            // The switch waits one second. The context must be an Activity, since it is finished
            // after the next screen starts.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, CategoryActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }, 1000);
        }
    }
}
