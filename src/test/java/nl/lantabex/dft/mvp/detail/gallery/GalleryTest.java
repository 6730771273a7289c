/*
 * Checks the article image gallery end to end under Robolectric. Two image entries pointing at the
 * local server are parsed with Gson, wrapped with Parceler into the launch intent, and the
 * activity is built through setup. The test waits for the first pager page to get its loaded
 * picture with a PhotoViewAttacher attached. It then presses the home item and expects the screen
 * to finish. The static server is shared by the class's single test and stopped after it.
 */
package nl.lantabex.dft.mvp.detail.gallery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import dftserver.StandInServer;
import nl.lantabex.dft.AppTest;
import nl.lantabex.dft.R;
import nl.lantabex.dft.StandIn;
import nl.lantabex.dft.models.DFTImage;
import uk.co.senab.photoview.PhotoViewAttacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image gallery of an article: a pager of zoomable pictures, closed with its close icon. */
public class GalleryTest extends AppTest {

    private static StandInServer server;

    /** Started before the app, whose parts take the server's address as they are made. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void pagesThroughTheArticleImagesAsZoomablePicturesAndCloses() throws Exception {
        // The TypeToken keeps the element type List<DFTImage>, so Gson builds DFTImage objects
        // rather than maps. Only the thumbnail field is set, each pointing at a different image on
        // the server.
        List<DFTImage> images = new Gson().fromJson("[{\"thumbnail\":\"" + server.getBaseUrl() + "/img/haven-320x200.png\"},"
                + "{\"thumbnail\":\"" + server.getBaseUrl() + "/img/beurs-320x200.png\"}]", new TypeToken<List<DFTImage>>() { }.getType());
        // The extra key must match the one the activity reads. Parcels.wrap is needed because the
        // list travels through the intent as a Parcelable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DFTGalleryActivity.class)
                .putExtra("DFTGalleryActivity:BUNDLE_DATA", Parcels.wrap(images));
        DFTGalleryActivity activity = Robolectric.buildActivity(DFTGalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.gallery_image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 is already a child of the pager after setup. It is final so the polling lambda
        // can read it.
        final ImageView first = (ImageView) pager.getChildAt(0);
        StandIn.waitFor(() -> {
            // Picasso hands finished images over in batches, after a delay on the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Polling stops once the page's image tag holds a PhotoViewAttacher, which is taken as
            // the sign that the page shows its zoomable picture before the bitmap is read below.
            return first.getTag(R.id.image) instanceof PhotoViewAttacher;
        });
        assertEquals(320, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        // clickMenuItem returns whether the activity handled the item, so this assert also checks
        // that the home item is handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
