/*
 * Enumerates the four navigation entries, each pairing a string resource for its title with a
 * drawable for its icon. The declaration order sets the result of values() and ordinal().
 */
package nl.lantabex.dft.models.enums;

import nl.lantabex.dft.R;

public enum NavItem {
    MENU_MARKETS(R.string.nav_title_markets, R.drawable.vc_ic_markets_24dp),
    MENU_WATCHLIST(R.string.nav_title_watchlist, R.drawable.vc_ic_watchlist_24dp),
    MENU_NEWS(R.string.nav_title_news, R.drawable.vc_ic_news_24dp),
    MENU_VIDEOS(R.string.nav_title_videos, R.drawable.vc_ic_video_24dp);
    private int mIconRes;
    private int mTitleRes;

    /**
     * The arguments come title first, then icon, which is the reverse of the field order.
     */
    private NavItem(int titleRes, int iconRes){
        mIconRes = iconRes;
        mTitleRes = titleRes;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public int getIconRes() {
        return mIconRes;
    }

}
