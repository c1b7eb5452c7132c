/*
 * Serves the game's word and category data from a prebuilt SQLite file shipped in assets.
 * openDataBase copies that file into the app's databases directory when it is missing or when the
 * stored DB_VERSION is below DATABASE_VERSION. The query methods then open the same file through
 * SQLiteOpenHelper, whose onCreate and onUpgrade build nothing. Each query reads rows by column
 * position, maps them to model objects and closes the database afterwards.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.CategoryMaster;
import models.PuzzleData;

import utils.Functions;
import utils.Keystore;

public class SqlLiteDbHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "english_word_search.db";
    private static final int DATABASE_VERSION = 1;
    private static final String DB_PATH_SUFFIX = "/databases/";
    /**
     * Static, so every instance and the static getDatabasePath use the context of the most
     * recently constructed helper.
     */
    static Context ctx;

    public SqlLiteDbHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        SqlLiteDbHelper.ctx = ctx;
    }

    public void CopyDataBaseFromAsset() throws IOException {
        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
        String outputFileName = getDatabasePath();
        // mkdir creates only the last directory level, which is enough because the app data
        // directory already exists.
        File file = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!file.exists()) {
            file.mkdir();
        }
        OutputStream myOutput = new FileOutputStream(outputFileName);
        try {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns a non-positive count. The finally
            // block closes both streams even if a write fails.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            myOutput.close();
            myInput.close();
        }
    }

    public void updateStatusOfProverb(int new_save_flag, int proverbId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE gujarati_proverb_detail SET saveflag = " + new_save_flag + " WHERE id = " + proverbId;
        db.execSQL(updateQuery);
        db.close();
    }

    public List<PuzzleData> getWordsForCategoryId(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<PuzzleData> dataList = new ArrayList<>();
        String sql = "";
        // Category 23 selects every row; any other id filters by category_id.
        if (id == 23) {
            sql = "SELECT * FROM puzzle_data";
        } else {
            sql = "SELECT * FROM puzzle_data where category_id = " + id;
        }
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PuzzleData puzzleData = new PuzzleData();
                // Columns are read by position: 0 is the id, 1 the category id and 2 the word
                // text.
                puzzleData.setId(cursor.getInt(0));
                puzzleData.setCategory_id(cursor.getInt(1));
                puzzleData.setWord_data(cursor.getString(2));
                dataList.add(puzzleData);
            }
            // Shuffling here gives a new word order each round.
            Collections.shuffle(dataList);
            cursor.close();
            db.close();
        }
        return dataList;
    }

    public <T> void generateRandomList(List<T> list) {
        for (int nIndex = 0, size = list.size(); nIndex < size; ++nIndex) {
            // Each index swaps with a random position from its successor to the end. For size 3,
            // index 0 draws between bounds 1 and 2, and indices 1 and 2 both get bounds 2 and 2,
            // so the last element can only swap with itself.
            int pos = Functions.getRandomIntegerRange(Math.min(nIndex + 1, size - 1), size - 1);
            T temp = list.get(pos);
            list.set(pos, list.get(nIndex));
            list.set(nIndex, temp);
        }
    }

    public List<CategoryMaster> getCategoryDetail() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<CategoryMaster> dataList = new ArrayList<>();
        String sql = "SELECT * FROM category_master";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CategoryMaster categoryMaster = new CategoryMaster();
                categoryMaster.setCategory_id(cursor.getInt(0));
                categoryMaster.setCategory_name(cursor.getString(1));
                dataList.add(categoryMaster);
            }
            cursor.close();
            db.close();
        }
        return dataList;
    }

    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    /**
     * The schema comes from the copied asset file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);
        // Read before any copy, so the version check compares against what the previous copy
        // recorded.
        int version_num = Keystore.getInstance(ctx).getInt("DB_VERSION");
        if (!dbFile.exists()) {
            try {
                // Copy the database from assets
                CopyDataBaseFromAsset();
                Keystore.getInstance(ctx).putInt("Database Copied", 1);
                Keystore.getInstance(ctx).putInt("DB_VERSION", DATABASE_VERSION);
                Log.e("Database Copied", "Database Copied");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }

        } else if (DATABASE_VERSION > version_num) {
            try {
                // overwrite database file
                CopyDataBaseFromAsset();

                Keystore.getInstance(ctx).putInt("Database Copied", 1);
                Keystore.getInstance(ctx).putInt("DB_VERSION", DATABASE_VERSION);
                Log.e("Database Upgraded", "Database Upgraded");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);

            }

        }
        // The caller owns the returned handle and must close it, as DatabaseCopier does.
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);

    }
}
