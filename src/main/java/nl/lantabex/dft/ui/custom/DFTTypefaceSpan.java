/*
 * Text span that applies a given Typeface object rather than a family name. The draw and measure
 * states get the same typeface, so text is measured in the font it is drawn in; the family string
 * is only passed to the superclass.
 */
package nl.lantabex.dft.ui.custom;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class DFTTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public DFTTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        DFTTypefaceSpan.applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        DFTTypefaceSpan.applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        paint.setTypeface(tf);
    }
}
