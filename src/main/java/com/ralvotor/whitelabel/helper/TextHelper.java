/*
 * Builds the share and read texts used to send the publication, its titles, issues and pages, from
 * static values in WhiteLabelConfig. Several messages switch on publicationIndex: when it is 22
 * they use a fixed wording naming epaperHost, with a description paragraph for read texts, and
 * otherwise a wording with a link built from websiteBaseUrl or readUrl. Every method is static and
 * keeps no state, so callers may use them from any screen in any order.
 */
package com.ralvotor.whitelabel.helper;

import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.viewer.ViewerItem;

public class TextHelper {
    static String textHelperClassName = "com.ralvotor.whitelabel.TextHelper";

    /**
     * *********************** Share Message ****************************
     */
    public static String shareMessage() {
        String message = "";
        // Publication index 22 gets its own wording; every other publication shares the second
        // one.
        if(WhiteLabelConfig.publicationIndex == 22){
            message = "Check out the " + WhiteLabelConfig.publicationName + " Epaper";
        }
        else{
            message = "Check out " + WhiteLabelConfig.publicationName + " Epaper on pressfeed.example";
        }
        return message;
    }

    public static String shareDocumentMessage(ViewerItem selectedItem) {
        String message = "";
        // Other publications describe the item by the extension ViewerItem reports.
        if (WhiteLabelConfig.publicationIndex == 22) {
            message = "Check out the " + WhiteLabelConfig.publicationName + " Epaper";
        } else {
            message = "Check this " + selectedItem.getExtension() + " on pressfeed.example";
        }
        return message;
    }

    public static String pageShareMessage(ViewerItem item, int pageNo) {

        String message = "";
        if (WhiteLabelConfig.publicationIndex == 22) {

            message = "Read " + WhiteLabelConfig.publicationName
                    + " Epaper on " + WhiteLabelConfig.epaperHost;

            // For index 22 a fixed description paragraph follows the host on a new line.
            message += "\n"
                    + "EVENING LEDGER, is a compact morning daily. It marries the credibility and authenticity of the Northwind Media Group with "
                    + "the international standards of Daily Mail of UK. It comes in an exciting new format and style, "
                    + "it is bold, insightful and relevant from a truly national perspective.";
        } else {
            // The link is readUrl followed by the item's file name and the page path; for file
            // name abc and page 5 it ends in abc/#page/5/1.
            message = "Reading " + WhiteLabelConfig.publicationName
                    + " epaper " + WhiteLabelConfig.readUrl
                    + item.getFileName() + "/#page/"
                    + pageNo + "/1";
        }
        return message;
    }

    public static String shareIssueMessage(String titleName, Volume issue) {
        return "Check out " + issue.getVolumeName() + " of " + titleName + " by " + WhiteLabelConfig.publicationName + " on pressfeed.example";
    }

    /**
     * Both parameters are ignored; the text depends only on publicationName.
     */
    public static String shareTitleMessage(String titleName, String titleId) {
        return "Check out " + WhiteLabelConfig.publicationName + " Epaper on pressfeed.example";
    }

    /**
     * *********************** Read Message ****************************
     */
    public static String readMessage() {

        String message = "";
        if (WhiteLabelConfig.publicationIndex == 22) {
            message = "Read " + WhiteLabelConfig.publicationName + " Epaper on "
                    + WhiteLabelConfig.epaperHost;
            message += "\n"
                    + "EVENING LEDGER, is a compact morning daily. It marries the credibility and authenticity of the Northwind Media Group with "
                    + "the international standards of Daily Mail of UK. It comes in an exciting new format and style, "
                    + "it is bold, insightful and relevant from a truly national perspective.";
        } else {
            // Other publications link to websiteBaseUrl followed by /goto/p/ and publicationId.
            message = "Read " + WhiteLabelConfig.publicationName + " Epaper on "
                    + WhiteLabelConfig.websiteBaseUrl
                    + "/goto/p/" + WhiteLabelConfig.publicationId;
        }
        return message;
    }

    public static String readIssueMessage(String titleName, Volume issue) {
        // Issue links use /goto/v/ with the volume id, while edition links below use /goto/t/ with
        // the title id.
        return "Reading " + issue.getVolumeName() + " of " + titleName + " by " + WhiteLabelConfig.publicationName + " on pressfeed.example "
                + WhiteLabelConfig.websiteBaseUrl
                + "/goto/v/" + issue.getVolumeId();
    }

    public static String readEditionMessage(String titleName, String titleId) {
        return "Read " + titleName + " edition of " + WhiteLabelConfig.publicationName + " epaper on "
                + WhiteLabelConfig.websiteBaseUrl
                + "/goto/t/" + titleId;
    }
}
