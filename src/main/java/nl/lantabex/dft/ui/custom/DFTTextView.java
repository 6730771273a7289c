/*
 * Text view that reads the font attribute, an index into FontStyle defaulting to 0, and applies
 * that typeface from FontUtils' cache. The lookup is skipped in the layout editor.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.FontStyle;

public class DFTTextView extends AppCompatTextView {

    public DFTTextView(Context context) {
        this(context, null);
    }

    public DFTTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DFTTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()){
            applyTypefaceFromAttributes(context, attrs);
        }
    }

    private void applyTypefaceFromAttributes(Context context, AttributeSet attrs){
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DFTTextView, 0, 0);

        try {
            int id = styledAttributes.getInt(R.styleable.DFTTextView_font, 0);
            // The attribute is used as an ordinal, so reordering FontStyle constants changes which
            // font each layout gets; an index out of range throws ArrayIndexOutOfBoundsException.
            setTypeface(FontUtils.getTypeface(context, FontStyle.values()[id].getFontPath()));
        } finally {
            // The finally block recycles the TypedArray even when the index is out of range.
            styledAttributes.recycle();
        }
    }
}
