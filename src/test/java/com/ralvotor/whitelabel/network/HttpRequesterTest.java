/*
 * Calls the network helpers over https against the backend configured in WhiteLabelConfig. fetch
 * returns a response body, or null when the answer isn't OK, and Downloader.postRequest sends a
 * form and returns the answer. Each test checks one JSON field or the null.
 */
package com.ralvotor.whitelabel.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.download.Downloader;

/** The app's requests reach the backend (the stand-in) over https. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {

    @Test
    public void fetchGetsTheBodyOverHttps() throws Exception {
        // The app version endpoint answers with a data object whose code is "1" for this package.
        String body = HttpRequester.fetch(WhiteLabelConfig.appVersionUrl
                + "?app_type=playstore&package_name=com.dainikgomantak.epaper");
        JSONObject data = new JSONObject(body).getJSONObject("data");
        assertEquals("1", data.getString("code"));
    }

    @Test
    public void fetchGivesNullWhenTheAnswerIsNotOk() {
        // This page PDF address gets an answer that isn't OK, which fetch turns into null instead
        // of a body.
        assertNull(HttpRequester.fetch(WhiteLabelConfig.websiteBaseUrl + "/read/pagesapi/pdf/762523/2.pdf"));
    }

    @Test
    public void postRequestSendsTheFormThroughCustomHttpClient() throws Exception {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("regId", "test-registration"));
        form.add(new BasicNameValuePair("device_info", "test device"));
        // registerdevice under gcmUrl takes the regId and device_info form fields and answers with
        // a JSON object holding a boolean status.
        String answer = Downloader.postRequest(WhiteLabelConfig.gcmUrl + "registerdevice", form);
        assertTrue(new JSONObject(answer).getBoolean("status"));
    }
}
