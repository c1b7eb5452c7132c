/*
 * Shows the game categories as a vertical list with one extra header row at the top, whose spinner
 * picks the puzzle grid size. Position 0 always binds the header and position n binds category
 * n-1, so the item count is the list size plus one. The header reads the stored "ROW_COUNT" to
 * pick its starting item and writes the chosen size back to both "ROW_COUNT" and "COL_COUNT" in
 * Keystore. Tapping a category name forwards its id to the registered CategoryListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.prironex.wordsearchenglishpuzzlegame.R;

import customlistener.CategoryListener;

import java.util.List;

import models.CategoryMaster;

import utils.CustomTextView;
import utils.Functions;
import utils.Keystore;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryMaster> categoryMasterList;
    private LayoutInflater inflater;
    private Context context;
    private CategoryListener categoryListener;
    /**
     * Read once at construction and used to size every category row.
     */
    private int screenWidth;
    /**
     * Grid sizes indexed by spinner position; the listener turns a chosen index into the stored
     * row and column count.
     */
    private int[] mGridSizeDimValues;

    public CategoryAdapter(Context context, List<CategoryMaster> categoryMasterList) {
        this.categoryMasterList = categoryMasterList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth =  Functions.getScreenWidth(context);
        mGridSizeDimValues = context.getResources().getIntArray(R.array.grid_size_dimension_values);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from getItemViewType for position 0.
        if(viewType == 1){
            View view = inflater.inflate(R.layout.category_header_inflater,parent,false);
            return new HeaderViewHolder(view);
        }else{
            View view = inflater.inflate(R.layout.category_list_inflater,parent,false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Shifted by one because position 0 is taken by the header, so position 1 binds the
            // first category.
            final CategoryMaster categoryMaster = categoryMasterList.get(position-1);
            viewHolder.tvCategory.setText(categoryMaster.getCategory_name());
            // Each row is 85% of the screen width, for example 1080 px gives 918 px.
            viewHolder.tvCategory.getLayoutParams().width = (int)(screenWidth * 0.85);

            viewHolder.tvCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set after the adapter is built, so taps that come before
                    // setCategoryListener are ignored.
                    if(categoryListener != null){
                        categoryListener.onCategorySelect(categoryMaster.getCategory_id());
                    }
                }
            });
        }else if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            String[] gridValues = context.getResources().getStringArray(R.array.grid_size_dimensions);
            // A new spinner adapter is built on every header bind.
            CustomSpinnerAdapter adapter=new CustomSpinnerAdapter(context,gridValues);
            headerViewHolder.spinner_grid.setAdapter(adapter);
            int rowCount=  Keystore.getInstance(context).getGridInt("ROW_COUNT");
            // Maps the stored row count to a spinner index: 10, 11 and 12 give 0, 1 and 2, and any
            // other value, including an unset one, gives 3; this order must match
            // grid_size_dimension_values or the saved size and the shown item drift apart.
            if(rowCount == 10){
                headerViewHolder.spinner_grid.setSelection(0);
            }else if(rowCount == 11){
                headerViewHolder.spinner_grid.setSelection(1);
            }else if(rowCount == 12){
                headerViewHolder.spinner_grid.setSelection(2);
            }else{
                headerViewHolder.spinner_grid.setSelection(3);
            }

            headerViewHolder.spinner_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int value  = mGridSizeDimValues[position];
                    Keystore.getInstance(context).putInt("ROW_COUNT",value);
                    // Rows and columns always get the same value, so the grid stays square.
                    Keystore.getInstance(context).putInt("COL_COUNT",value);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty category list still shows the spinner.
        return categoryMasterList.size() + 1; // Header
    }

    public void setCategoryListener(CategoryListener listener) {
        this.categoryListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 1;
        }else{
           return 2;
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        CustomTextView  tvCategory;

        public ViewHolder(View view) {
            super(view);
            tvCategory = view.findViewById(R.id.tvCategoryName);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        Spinner spinner_grid;
        HeaderViewHolder(View view) {
            super(view);
            spinner_grid = view.findViewById(R.id.spinner_grid);
        }
    }
}
