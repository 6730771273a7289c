package nl.lantabex.dft;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's Robolectric tests: each test gets a fresh DFTApplication. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void releaseApplication() throws Exception {
        StandIn.resetPicasso();
    }
}
