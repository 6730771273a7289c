/*
 * Animates price updates on TextViews. An optional background flash on a container view runs
 * alongside a fade-out, text swap and fade-in for each TextView. The text or background colour
 * comes from a tendency code: 0 green, 1 red, anything else blue. animateTextChange and
 * animateTextChangeWithFlash only fill in defaults for animateTextChangeFull. Each animate method
 * starts its animation itself and returns it so the caller can cancel or end it. setTextWithColor
 * applies the same colour rule with no animation.
 */
package nl.lantabex.dft.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.lantabex.dft.R;

/**
 * Turns TextViews green, blue, and red depicting stock rise, neutral, and fall, with transition animations.
 * Guard yourself from recycling views with unwanted animations in RecyclerViews.
 */
public class ColourTextFormatter {

    /**
     * Both the flash and the text colouring are switched on.
     */
    public static Animator animateTextChange(View v, int tendency, TextView[] views, CharSequence[] texts) {
        return animateTextChangeWithFlash(v, tendency, views, texts, true);
    }

    public static Animator animateTextChangeWithFlash(View v, int tendency, TextView[] views, CharSequence[] texts, boolean showFlash) {
        return animateTextChangeFull(v, tendency, views, texts, showFlash, true);
    }

    /**
     * Allows to define both flash effect, and whether the text colour changes.
     */
    public static Animator animateTextChangeFull(View v, int tendency, TextView[] views, CharSequence[] texts, boolean showFlash, boolean byText) {
        // Each view is paired with the text at the same index, so a length mismatch is rejected
        // before any animation is built.
        if (views.length != texts.length) {
            throw new IllegalArgumentException("views and values should have equal lengths!");
        }

        Context context = v.getContext();

        // The flash runs from white to the highlight colour and back to white, so the container
        // always ends with a white background, whatever it had before.
        int defaultColor = Color.WHITE;
        int highlightColor = ContextCompat.getColor(context, R.color.dftStockChange);
        int tendencyColor;

        if (tendency == 0) {
            tendencyColor = ContextCompat.getColor(context, R.color.dftGreen);
        } else if (tendency == 1) {
            tendencyColor = ContextCompat.getColor(context, R.color.dftRed);
        } else {
            tendencyColor = ContextCompat.getColor(context, R.color.dftBlue);
        }

        List<Animator> textAnimationList = new ArrayList<>(views.length);

        if (showFlash) {
            // "backgroundColor" is driven by reflection through View.setBackgroundColor.
            // ArgbEvaluator blends each ARGB channel instead of interpolating the packed int.
            ObjectAnimator flashAnim = ObjectAnimator.ofObject(v, "backgroundColor",
                    new ArgbEvaluator(), defaultColor, highlightColor, defaultColor).setDuration(600);
            textAnimationList.add(flashAnim);
        }

        for (int i = 0; i < views.length; i++) {
            final TextView textView = views[i];
            final CharSequence text = texts[i];
            final int color = tendencyColor;

            // For each view: a 100 ms delay, a 100 ms fade to transparent, the text swap at the
            // fade's end, then 200 ms back to opaque. The text is fully visible again after 400
            // ms, inside the 600 ms flash.
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, View.ALPHA, 0.0f).setDuration(100);
            fadeOut.setStartDelay(100);
            fadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    textView.setText(text);
                    // When byText is false only the text changes, and the view keeps its current
                    // text colour.
                    if (byText){
                        textView.setTextColor(color);
                    }
                }
            });

            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(textView, View.ALPHA, 1.0F).setDuration(200);

            AnimatorSet set = new AnimatorSet();
            set.playSequentially(fadeOut, fadeIn);
            textAnimationList.add(set);
        }

        AnimatorSet secondarySet = new AnimatorSet();
        // The flash and every per-view set start at the same moment.
        secondarySet.playTogether(textAnimationList);
        secondarySet.start();
        return secondarySet;
    }

    /**
     * Unlike the batch version, the tendency colour goes to the TextView's background rather than
     * its text colour. defaultBgColorChange is a colour resource id, used both as the fallback
     * start colour and as the flash's middle colour.
     */
    public static Animator animateSingleTextChange(View v, int tendency, TextView textView, CharSequence text, int defaultBgColorChange) {
        Context context = v.getContext();
        int defaultColor;
        int tendencyColor;
        
        Drawable background = textView.getBackground();
        // The start colour is read from the TextView's own background when that is a plain colour,
        // but the flash animates v. So v runs from that colour through the fallback colour to the
        // tendency colour.
        if (background != null && background instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) background).getColor();
        } else {
            defaultColor = ContextCompat.getColor(context, defaultBgColorChange);
        }

        if (tendency == 0) {
            tendencyColor = ContextCompat.getColor(context, R.color.dftGreen);
        } else if (tendency == 1) {
            tendencyColor = ContextCompat.getColor(context, R.color.dftRed);
        } else {
            tendencyColor = ContextCompat.getColor(context, R.color.dftBlue);
        }

        AnimatorSet finalAnimationSet = null;

        ObjectAnimator flashAnim = null;
        // If the start colour already equals the tendency colour, no flash is built and only the
        // text fade runs.
        if (defaultColor != tendencyColor) {
            flashAnim = ObjectAnimator.ofObject(v, "backgroundColor",
                    new ArgbEvaluator(), defaultColor, ContextCompat.getColor(context, defaultBgColorChange), tendencyColor).setDuration(600);
        }

        // set text with alpha fade out and fade in
        final int color = tendencyColor;

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, View.ALPHA, 0.0f).setDuration(100);
        fadeOut.setStartDelay(100);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                textView.setText(text);
                // The background changes at the same moment as the text, while the view is fully
                // transparent.
                textView.setBackgroundColor(color);
            }
        });

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(textView, View.ALPHA, 1.0F).setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadeOut, fadeIn);

        if (flashAnim != null) {
            finalAnimationSet = new AnimatorSet();
            finalAnimationSet.playTogether(flashAnim, animatorSet);
        } else {
            finalAnimationSet = animatorSet;
        }

        finalAnimationSet.start();
        return finalAnimationSet;
    }

    /**
     * Same length check and colour choice as the animated methods, applied at once to text and
     * text colour.
     */
    public static void setTextWithColor (Context context, int tendency, TextView[] views, CharSequence[] texts) {
        if (views.length != texts.length) {
            throw new IllegalArgumentException("views and values should have equal lengths!");
        }

        int color;

        if (tendency == 0) {
            color = ContextCompat.getColor(context, R.color.dftGreen);
        } else if (tendency == 1) {
            color = ContextCompat.getColor(context, R.color.dftRed);
        } else {
            color = ContextCompat.getColor(context, R.color.dftBlue);
        }

        for (int i = 0; i < views.length; i++) {
            TextView tv = views[i];
            CharSequence text = texts[i];
            tv.setText(text);
            tv.setTextColor(color);
        }
    }
}
