/*
 * Lists the categories loaded from the SQLite helper and opens HomeActivity when one is tapped.
 * onCreate runs setContentView and then init and initFromBase, because both look up views. The
 * database is read before setAdapter builds the list. Each selection bumps a stored visit counter,
 * passes the stored grid size along, and may show an interstitial.
 */
package com.prironex.wordsearchenglishpuzzlegame;

import adapter.CategoryAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import customlistener.CategoryListener;

import database.SqlLiteDbHelper;

import java.util.ArrayList;
import java.util.List;

import models.CategoryMaster;

import utils.Keystore;

public class CategoryActivity extends BaseActivity implements CategoryListener {

    private RecyclerView rvCategory;
    private List<CategoryMaster> categoryMasterList ;
    private SqlLiteDbHelper dbHelper;
    private CategoryAdapter categoryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        init();
        initFromBase();
        setHeaderTitle(getString(R.string.new_game));
        // False hides the up arrow, since this is the first screen.
        showHomeBackButton(false);
        initDBOperation();
        setPrivacyPolicyVisible();
        setAdapter();
        setUpAdView();
    }

    private void init(){
        rvCategory = findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Fixed size is allowed because rows are added only by replacing the whole adapter.
        rvCategory.setHasFixedSize(true);
    }

    //Load categories from the database
    private void initDBOperation() {
        categoryMasterList = new ArrayList<>() ;
        categoryMasterList.clear();
        dbHelper = new SqlLiteDbHelper(this);
        // The database is opened and closed before getCategoryDetail is called, which replaces the
        // empty list made just above.
        dbHelper.openDataBase().close();
        categoryMasterList = dbHelper.getCategoryDetail();

    }

    private void setAdapter() {
        categoryAdapter = new CategoryAdapter(this,categoryMasterList);
        rvCategory.setAdapter(categoryAdapter);
        categoryAdapter.setCategoryListener(this);
    }

    @Override
    public void onCategorySelect(int categoryId) {
        // The grid size saved by the header spinner travels as extras, so HomeActivity does not
        // need to read Keystore.
        Intent intent =    new Intent(CategoryActivity.this,HomeActivity.class);
        intent.putExtra("category_id",categoryId);
        int playVisitedCount  = Keystore.getInstance(CategoryActivity.this).getInt("PLAY_VISITED_COUNT") + 1;
        Keystore.getInstance(CategoryActivity.this).putInt("PLAY_VISITED_COUNT",playVisitedCount);
        int rowCount  = Keystore.getInstance(CategoryActivity.this).getGridInt("ROW_COUNT");
        int colCount  = Keystore.getInstance(CategoryActivity.this).getGridInt("COL_COUNT");
        intent.putExtra("ROW_COUNT",rowCount);
        intent.putExtra("COL_COUNT",colCount);
        startActivity(intent);
        // Called after startActivity, so the ad shows as the game screen opens, on every 8th
        // selection.
        showVisitAd(playVisitedCount);
    }
}
