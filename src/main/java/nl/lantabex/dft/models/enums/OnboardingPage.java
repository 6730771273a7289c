/*
 * Defines three onboarding pages, NEWS, WATCHLIST and ALERTS. Each pairs a drawable resource id
 * for its image with a string resource id for its text.
 */
package nl.lantabex.dft.models.enums;

import nl.lantabex.dft.R;

public enum OnboardingPage {
    NEWS(R.drawable.img_onboarding_card1, R.string.onboarding_news),
    WATCHLIST(R.drawable.img_onboarding_card2, R.string.onboarding_watchlist),
    ALERTS(R.drawable.img_onboarding_card3, R.string.onboarding_alerts);

    private int mImageRes;
    private int mTextRes;

    private OnboardingPage(int imageRes, int textRes) {
        this.mImageRes = imageRes;
        this.mTextRes = textRes;
    }

    public int getTextRes() {
        return mTextRes;
    }

    public int getImageRes() {
        return mImageRes;
    }
}
