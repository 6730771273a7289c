/*
 * Image span that holds its drawable through a weak reference and fetches it again from
 * ImageSpan.getDrawable once it has been collected. getSize reports the drawable's right bound as
 * the width and copies the paint's font metrics, so the line height follows the text, not the
 * image. draw translates the canvas by an offset computed from the line bottom, the drawable
 * bounds and the font metrics, then draws the drawable there.
 */
package nl.lantabex.dft.ui.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class WeakDrawableSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    public WeakDrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copying the text metrics into fm keeps a tall image from making the line taller.
        if (fm != null) {
            Paint.FontMetricsInt paintFm = paint.getFontMetricsInt();
            fm.ascent = paintFm.ascent;
            fm.descent = paintFm.descent;
            fm.top = paintFm.top;
            fm.bottom = paintFm.bottom;
        }

        // This equals the width only when the drawable's left bound is 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int drawableH = d.getBounds().height();
        int imageH = drawableH - fm.descent;
        // For example, bounds 0..40 (height 40), descent 10, ascent -30 and bottom 100 give imageH
        // 30, a half offset of (30 - 30) / 2 = 0, and adjustedBottom 100 - 40 + 0 = 60, so the
        // drawable spans y 60 to 100.
        int adjustedBottom = bottom - d.getBounds().bottom + ((imageH + fm.ascent) / 2);

        canvas.translate(x, adjustedBottom);
        d.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        // The field is read once into a local so the null check and get() use the same reference.
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // d is null when the drawable was never fetched or has been collected; the fresh one is
        // wrapped in a new weak reference.
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
