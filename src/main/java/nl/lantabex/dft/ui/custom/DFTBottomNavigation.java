/*
 * Bottom navigation bar preset with four items (markets, watchlist, news and videos, in that
 * order) and the app's styling. Each constructor chains to the three-argument one, which runs
 * setupNavigation after the library constructor. setupNavigation adds the shared item list and
 * sets the bold title font. It also turns off tinting and colored mode, forces titles to show,
 * uses a transparent background with blue for the active item and white for inactive ones, and
 * selects the first item.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import java.util.Arrays;
import java.util.List;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.FontStyle;
import nl.lantabex.dft.models.enums.NavItem;
import nl.lantabex.dft.utils.MenuItemFactory;

public class DFTBottomNavigation extends AHBottomNavigation {

    /**
     * Built once per class load and shared by every instance. The list order sets the item
     * indexes, so index 0 in setCurrentItem is markets.
     */
    private static final List<AHBottomNavigationItem> menuItems =
            Arrays.asList(
                    MenuItemFactory.createNavItem(NavItem.MENU_MARKETS),
                    MenuItemFactory.createNavItem(NavItem.MENU_WATCHLIST),
                    MenuItemFactory.createNavItem(NavItem.MENU_NEWS),
                    MenuItemFactory.createNavItem(NavItem.MENU_VIDEOS));

    public DFTBottomNavigation(Context context) {
        this(context, null);
    }

    public DFTBottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DFTBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupNavigation();
    }

    private void setupNavigation(){
        addItems(menuItems);

        Context context = getContext();

        setTitleTypeface(FontUtils.getTypeface(context, FontStyle.TABLET_BOLD.getFontPath()));

        setForceTint(false);
        setColored(false);
        setForceTitlesDisplay(true);
        setDefaultBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        setAccentColor(ContextCompat.getColor(context, R.color.dftBlue));
        setInactiveColor(ContextCompat.getColor(context, android.R.color.white));
        setCurrentItem(0);
    }
}
