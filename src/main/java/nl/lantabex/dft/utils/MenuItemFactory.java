package nl.lantabex.dft.utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import nl.lantabex.dft.R;
import nl.lantabex.dft.models.enums.NavItem;

/**
 * Turns a NavItem enum into an AHBottomNavigationItem object, which can then be added to the bottom navigation
 **/
public class MenuItemFactory {

    public static AHBottomNavigationItem createNavItem(NavItem navItem) {
        return new AHBottomNavigationItem(navItem.getTitleRes(), navItem.getIconRes(), R.color.dftBlue);
    }
}
