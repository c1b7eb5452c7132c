/*
 * Supplies the rows of the grid-size spinner from a string array, one label per position. Rows are
 * inflated from my_spinner_style and reused through a holder kept in the view's tag, so a recycled
 * view skips the findViewById lookup.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prironex.wordsearchenglishpuzzlegame.R;

import utils.CustomTextView;

public class CustomSpinnerAdapter extends BaseAdapter {

    private Context context;
    private String[] gridValues;
    private LayoutInflater mInflater;

    public CustomSpinnerAdapter(Context c, String[] gridValues){
        this.context = c;
        this.gridValues=gridValues;
        mInflater = LayoutInflater.from(c);
    }

    public int getCount() {
        return gridValues.length;
    }

    /**
     * Returns the position itself, not the label string.
     */
    public Object getItem(int i)
    {
        return i;
    }

    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListContent holder;

        // A recycled view already carries its holder in its tag, so only a fresh inflate needs the
        // lookup.
        if(view == null)
        {
            view = mInflater.inflate(R.layout.my_spinner_style, null);
            holder = new ListContent();

            holder.tv_grid_size = view.findViewById(R.id.tv_grid_size);

            view.setTag(holder);
        }
        else
        {
            holder = (ListContent) view.getTag();
        }

        holder. tv_grid_size.setText(gridValues[i]);
        return view;
    }



    static class ListContent {
        CustomTextView tv_grid_size;
    }
}
