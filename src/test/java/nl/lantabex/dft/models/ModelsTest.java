/*
 * Checks how Gson maps JSON onto two model classes: a markets response whose entries may be groups
 * of stocks, and an image that must keep its fields after being wrapped with Parceler and written
 * to a Parcel and read back.
 */
package nl.lantabex.dft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.parceler.Parcels;

import nl.lantabex.dft.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModelsTest extends AppTest {

    @Test
    public void marketsResponseTellsGroupsFromStocks() {
        // The outer market lists one stock and must count as a group, while that stock has an
        // empty stocks list and must not.
        MarketsResponse response = new Gson().fromJson("{\"imageBaseUrl\":\"http://charts/\",\"markets\":["
                + "{\"id\":1,\"name\":\"AEX\",\"section_id\":7,\"stocks\":[{\"id\":2,\"name\":\"ASML\",\"isin\":\"NL0010273215\",\"stocks\":[]}]}]}",
                MarketsResponse.class);
        Market group = response.getMarkets().get(0);
        assertTrue(group.isGroup());
        assertFalse(group.getStocks().get(0).isGroup());
        // The JSON key section_id must land in getSectionId.
        assertEquals(7, group.getSectionId());
    }

    @Test
    public void imageTravelsThroughAParcel() {
        DFTImage image = new Gson().fromJson("{\"thumbnail\":\"http://img/1.png\",\"copyright\":\"ANP\"}", DFTImage.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(image), 0);
        // The parcel is rewound to the start before reading; otherwise the read would begin after
        // the data just written.
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(getClass().getClassLoader());
        DFTImage copy = Parcels.unwrap(read);
        assertEquals("http://img/1.png", copy.getThumbnail());
        assertEquals("ANP", copy.getCopyright());
    }
}
