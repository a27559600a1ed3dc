/*
 * Loads a JSON document through JsonDataProvider and turns its data array into VolumeSection
 * objects holding only an id and a name. The constructor does the loading and calls handleJson.
 * handleJson keeps an empty list when the document cannot be parsed or its status is not true.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ralvotor.whitelabel.download.JsonDataProvider;
import com.ralvotor.whitelabel.logging.DebugLog;

/*
Loads the list of sections from a JSON feed.
*
* */
public class VolumeSectionLoader {
    private static String tag = "com.ralvotor.whitelabel.core.VolumeSectionLoader";
    private ArrayList sections;
    private boolean  status;

    public VolumeSectionLoader(Context context, String url)
    {
        DebugLog.debug(tag+" : constructor starts");

        // Assigned before loading so that the size log in handleJson and getSections see an empty
        // list, not null, when the JSON is missing or rejected.
        sections = new ArrayList();
    String data=    new JsonDataProvider(context,url).loadData();
      handleJson(data);

        DebugLog.debug(tag+" : constructor ends");
    }

    public void handleJson(String jsonData)
    {
        try {
            JSONObject jObj = new JSONObject(jsonData);
            status = jObj.getBoolean("status");
            if (status) {
                JSONArray data=jObj.getJSONArray("data");

                sections=parseSections(data);
            }



        } catch (Exception e) {
        }
        DebugLog.debug(tag+" : handleJSON pageLists.size() = " + sections.size());
    }


    /**
     * Static and independent of instance state, so it can be reused on any array of sections.
     * Parsing stops at the first element lacking "id" or "name", and the sections before it are
     * kept; a four-entry array whose second entry has no name yields one section.
     */
    public static ArrayList parseSections(JSONArray jsonArray)
    {
        ArrayList list = new ArrayList();

        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                VolumeSection section=new VolumeSection();
                JSONObject jsonObject = jsonArray.getJSONObject(i);            // read next section json

                section.setId(jsonObject.getString("id"));
                section.setName(jsonObject.getString("name"));

                list.add(section);

            }
        } catch (Exception ex) {
            DebugLog.debug(tag+" : parseCategoryJson :: Exception=="
                    + ex.toString());
        }
        return list;
    }

    public ArrayList getSections()
    {
        return sections;
    }

}
