/*
 * TabLayout styled with grey tab text, blue for the selected tab and the indicator, and a light
 * grey background. Tabs added through the two- and three-argument addTab overloads get the
 * extra-bold font. After the base class adds the tab, setTypeface finds the tab's view inside the
 * first child strip and sets the font on every TextView in it. The one-argument overload only
 * calls super.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.FontStyle;

public class DFTTabLayout extends TabLayout{

    private Typeface extraBoldTypeface;

    public DFTTabLayout(Context context) {
        this(context, null);
    }

    public DFTTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DFTTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Loaded once in the constructor and reused for every tab; it is null if the font fails to
        // load.
        extraBoldTypeface = FontUtils.getTypeface(context, FontStyle.TABLET_EXTRABOLD.getFontPath());

        setupTabs();
    }

    private void setupTabs(){
        Context context = getContext();
        int grey400 = ContextCompat.getColor(context, R.color.dftGrey400);
        int grey100 = ContextCompat.getColor(context, R.color.dftGrey100);
        int blue = ContextCompat.getColor(context, R.color.dftBlue);
        setTabTextColors(grey400, blue);
        setSelectedTabIndicatorColor(blue);
        setBackgroundColor(grey100);
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        super.addTab(tab, setSelected);
        setTypeface(tab);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        setTypeface(tab);
    }

    private void setTypeface(Tab tab){
        // Relies on the tab strip being this layout's first child and on each tab view sitting at
        // its tab's position within it.
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();

        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            // NORMAL style uses the face as loaded, without any synthetic bold or italic.
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(extraBoldTypeface, Typeface.NORMAL);
            }
        }
    }
}
