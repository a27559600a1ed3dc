/*
 * Loads the thumbnail feed for a volume and turns it into a list of ThumbInfo entries in page
 * order. readThumbData prefers a file already at the feed path and otherwise downloads the feed.
 * The constructor then hands the text to parseThumbs, which reads one JSON object per page.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;

import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ThumbLoader{
    private ArrayList thumbs = new ArrayList();

    public ThumbLoader(final Context context, final String thumbFeedUrl, final String thumbDirectory,
                       final String thumbFeedFileName, final String thumbFeedPath, final int totalPageCount)
    { String data;
        data = readThumbData(context, thumbFeedUrl, thumbDirectory, thumbFeedFileName, thumbFeedPath);
        parseThumbs(data,totalPageCount);
    }

    /*below methods
    * 1.parse json into thumb_info page-wise
    * 2.return the thumb array
    *
    * */

    private void parseThumbs(String data, int total_page_count) {
        // Keys are page numbers starting at 1, so for three pages the objects "1", "2" and "3" go
        // to indexes 0 to 2. A missing key or field ends the loop, keeping the pages read before
        // it. Text that cannot be parsed leaves the initial empty list.
        try{
            JSONObject jsobj = new JSONObject(data);
            thumbs = new ArrayList();
            for(int i=0; i<total_page_count; i++){
                JSONObject chunk = jsobj.getJSONObject(""+(i+1));
                ThumbInfo chunkinfo= new ThumbInfo();
                chunkinfo.setName(chunk.getString("key"));
                chunkinfo.setPath(chunk.getString("url"));
                thumbs.add(chunkinfo);
            }
        }catch(Exception e){
        }
    }

    /**
     * After a successful download the path is resolved again and read only if a file is now found.
     * Returns null when neither the local file nor the download yields one.
     */
    public String readThumbData(final Context context, final String thumbFeedUrl, final String thumbDirectory,
                                final String thumbFeedFileName, final String thumbFeedPath){
        DebugLog.debug("com.ralvotor.app.viewer.ThumbLoader getData :start path"+thumbFeedPath);

        String data=null;
        File file = PagePaths.resolveFile(context, thumbFeedPath);
        DebugLog.debug("com.ralvotor.app.viewer.ThumbLoader getData : :file="+file);
        if(file != null){
            DebugLog.debug("com.ralvotor.app.viewer.ThumbLoader getData : file exists");
            data = AppUtils.readFile(file);
        }else{
            DebugLog.debug("com.ralvotor.app.viewer.ThumbLoader getData : file not exists");
            Downloader downloader = new Downloader( context, thumbFeedUrl, thumbDirectory, thumbFeedFileName);
            if(downloader.downloadPlain()) {
                file = PagePaths.resolveFile(context, thumbFeedPath);
                if (file != null) {
                    data = AppUtils.readFile(file);
                }
            }
        }
        return data;
    }

    /**
     * Returns the field itself, so changes made by the caller show in later calls.
     */
    public ArrayList getThumbs() {
        return thumbs;
    }
}
