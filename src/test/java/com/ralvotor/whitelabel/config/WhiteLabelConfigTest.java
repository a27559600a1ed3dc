/*
 * Checks that loadPublication fills static fields from publicationIndex. Index 28 gives the
 * expected meta url and a path built from the same slug. For every index from 0 to 30, the path
 * must equal its trimmed self, so no path may carry leading or trailing spaces.
 */
package com.ralvotor.whitelabel.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhiteLabelConfigTest {

    @Test
    public void loadPublicationFillsTheBuiltPublication() {
        WhiteLabelConfig.publicationIndex = 28;
        WhiteLabelConfig.loadPublication();
        assertEquals("https://cdn.platform.example/v1/whitelabel/getmeta/pub_slug/dainikgomantak",
                WhiteLabelConfig.publicationMetaUrl);
        assertEquals("/dainikgomantak", WhiteLabelConfig.publicationPath);
    }

    @Test
    public void noPublicationPathEndsInASpace() {
        try {
            for (int i = 0; i <= 30; i++) {
                WhiteLabelConfig.publicationIndex = i;
                WhiteLabelConfig.loadPublication();
                assertEquals("publication " + i, WhiteLabelConfig.publicationPath.trim(), WhiteLabelConfig.publicationPath);
            }
        } finally {
            // The finally block restores index 28 even when an assertion fails partway, so later
            // tests in the same JVM see the default publication.
            WhiteLabelConfig.publicationIndex = 28;
            WhiteLabelConfig.loadPublication();
        }
    }
}
