/*
 * Fetches issue lists for one title through VolumeLoader and checks paging, month filtering and
 * two failure paths: a response cut off partway, and no network. setUp selects publication 28 and
 * loads it, so titleVolumesUrl points at that publication's backend. load then appends title id
 * 7625 and either page/record or year/month path segments. getVolumes returns a raw ArrayList, so
 * each item is cast to Volume before it is read.
 */
package com.ralvotor.whitelabel.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.download.FileCache;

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
        // There are 25 issues in pages of 20, so page 1 holds 20 and page 2 holds the other 5. Ids
        // run down from 762525 at the top of page 1 to 762501 at the end of page 2, so the list is
        // newest first.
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
        // 11 issues in the fourth month plus 14 in the fifth make up the title's 25.
        assertEquals(11, april.size());
        for (Object volume : april)
            assertTrue(((Volume) volume).getPublished().startsWith("2024-04-"));
        assertEquals(14, load("/page/1/yyyy/2024/mm/05").size());
    }

    @Test
    public void aListCutOffPartwayIsNotCached() throws Exception {
        // a server that sends the first 10 bytes of a 100-byte list, then drops the connection
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The thread reads the request and sends headers promising 100 bytes, but only 10 bytes of
        // body. It waits half a second, then closes with linger zero, which resets the connection
        // instead of ending it normally.
        new Thread() {
            public void run() {
                try (Socket socket = server.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"status\":".getBytes("US-ASCII"));
                    Thread.sleep(500);
                    socket.setSoLinger(true, 0);
                } catch (Exception e) {
                }
            }
        }.start();
        String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/list";
        // The truncated body gives an empty list rather than an exception.
        assertEquals(0, new VolumeLoader(context, url).getVolumes().size());
        // No cache file exists for this url afterwards, so the partial list is not kept.
        assertNull(FileCache.getCacheFile(context, url));
        server.close();
    }

    @Test
    public void offlineWithNothingCachedGivesNoIssues() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info means there is no connection, and a fresh test has no cache
        // file for this url, so the load has nothing to return.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, load("/page/1/record/20").size());
    }
}
