package nl.lantabex.dft.utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.MenuItem2;

/**
 * Turns a MenuItem enum into an AHBottomNavigationItem object, which can then be added to the bottom navigation
 **/
public class MenuItemFactory {

    public static AHBottomNavigationItem createNavItem(MenuItem2 navItem) {
        return new AHBottomNavigationItem(navItem.getTitleRes(), navItem.getIconRes(), R.color.dftBlue);
    }
}
