/*
 * Adds nothing to AppCompatTextView; with only the inflation constructor, it can be built from XML
 * but not from a Context alone.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view that the layouts inflate.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
