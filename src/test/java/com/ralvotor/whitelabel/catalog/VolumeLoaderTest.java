package com.ralvotor.whitelabel.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;

/** Issue lists of the gallery title 7625 (25 daily issues, 20 Apr to 14 May 2024) from the backend. */
@RunWith(RobolectricTestRunner.class)
public class VolumeLoaderTest {

    private Context context;

    @Before
    public void setUp() {
        WhiteLabelConfig.publicationIndex = 28;
        WhiteLabelConfig.loadPublication();
        context = RuntimeEnvironment.getApplication();
    }

    private ArrayList load(String path) {
        return new VolumeLoader(context, WhiteLabelConfig.titleVolumesUrl + "7625" + path).getVolumes();
    }

    @Test
    public void pagesHoldTwentyIssuesNewestFirst() {
        ArrayList first = load("/page/1/record/20");
        ArrayList second = load("/page/2/record/20");
        assertEquals(20, first.size());
        assertEquals("762525", ((Volume) first.get(0)).getVolumeId());
        assertEquals("2024-05-14 06:00:00", ((Volume) first.get(0)).getPublished());
        assertEquals(5, second.size());
        assertEquals("762505", ((Volume) second.get(0)).getVolumeId());
        assertEquals("762501", ((Volume) second.get(4)).getVolumeId());
    }

    @Test
    public void yearAndMonthSelectTheIssuesOfThatMonth() {
        ArrayList april = load("/page/1/yyyy/2024/mm/04");
        assertEquals(11, april.size());
        for (Object volume : april)
            assertTrue(((Volume) volume).getPublished().startsWith("2024-04-"));
        assertEquals(14, load("/page/1/yyyy/2024/mm/05").size());
    }

    @Test
    public void offlineWithNothingCachedGivesNoIssues() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, load("/page/1/record/20").size());
    }
}
