/*
 * Checks DFTOnboardingActivity's walkthrough and its two exits, skip and login. Each exit is
 * expected to record the OnboardingModelImpl.TAG flag in UserPreferences and finish the activity,
 * while a cancelled login leaves both untouched. The login test delivers two results to the same
 * request in turn, and the cancelled-then-OK order matters: the first checks rely on nothing
 * having been recorded yet.
 */
package nl.lantabex.dft.mvp.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.dialog.UserPreferences;
import nl.lantabex.dft.mvp.login.DFTLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnboardingTest extends AppTest {

    @Test
    public void walkthroughShowsThreePagesWithTheirDots() {
        Activity activity = Robolectric.buildActivity(DFTOnboardingActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.onboarding_pager);
        // The pager's page count and the indicator's child views must agree, one dot per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.pager_indicator)).getChildCount());
    }

    @Test
    public void skipMarksOnboardingShownAndCloses() {
        Activity activity = Robolectric.buildActivity(DFTOnboardingActivity.class).setup().get();
        activity.findViewById(R.id.skip_button).performClick();
        assertTrue(new UserPreferences().isKeyFlagSet(OnboardingModelImpl.TAG));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginStartsForAResultAndOnlyASuccessfulLoginSkips() {
        Activity activity = Robolectric.buildActivity(DFTOnboardingActivity.class).setup().get();
        activity.findViewById(R.id.login_register_button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DFTLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Both results below are delivered against this same started intent, so they answer this
        // request and its code.
        assertEquals(DFTLoginActivity.LOGIN_REQUEST_CODE, login.requestCode);

        // A cancelled result with userlogged=false must neither finish the activity nor set the
        // flag.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, new Intent().putExtra("userlogged", false));
        assertFalse(activity.isFinishing());
        assertFalse(new UserPreferences().isKeyFlagSet(OnboardingModelImpl.TAG));

        // Only the OK result with userlogged=true finishes onboarding and sets the flag.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("userlogged", true));
        assertTrue(activity.isFinishing());
        assertTrue(new UserPreferences().isKeyFlagSet(OnboardingModelImpl.TAG));
    }
}
