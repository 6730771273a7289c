package nl.lantabex.dft;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's Robolectric tests: each test gets a fresh DFTApplication. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        if (System.getProperty("dft.server") == null) {
            System.setProperty("dft.server", StandIn.NOWHERE);
        }
    }

    @After
    public void releaseApplication() throws Exception {
        StandIn.resetPicasso();
    }
}
