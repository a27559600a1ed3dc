/*
 * Fetches a JSON document for a URL through JsonDataProvider, which may serve it from the local
 * cache, and turns its data array into Volume objects. Loading and parsing both run inside the
 * constructor, so getVolumes is ready as soon as construction returns. A missing payload or a
 * status that is not true leaves an empty list instead of throwing.
 */
package com.ralvotor.whitelabel.catalog;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ralvotor.whitelabel.download.JsonDataProvider;
import com.ralvotor.whitelabel.logging.DebugLog;

public class VolumeLoader {

	public ArrayList volumes;
	private boolean status;
	public String tag = "VolumeLoader";

	public VolumeLoader(Context context, String url) {
		try {
			// Assigned first so getVolumes returns an empty list, not null, when loading or
			// parsing throws.
			volumes = new ArrayList();
			JsonDataProvider jsonDataProvider = new JsonDataProvider(context,
					url);
			String data = jsonDataProvider.loadData();
			parseJson(data);
		} catch (Exception e) {
		}
	}

	private void parseJson(String resultFromServer) {
		try {
			JSONObject jObj = new JSONObject(resultFromServer);
			// getBoolean throws when status is missing or not a boolean; the catch below then
			// keeps the empty list.
			status = jObj.getBoolean("status");
			if (status) {
				JSONArray data = jObj.getJSONArray("data");
				volumes = parseVolumes(data);
			}
		} catch (Exception e) {
		}
	}

	public ArrayList getVolumes() {
		return volumes;
	}

	/**
	 * Replaces the volumes field as well as returning it. Each element must carry all eleven keys
	 * read below. The first element missing one ends the loop, and the volumes built before it are
	 * kept; for example, if the third of five entries lacks "price", the result holds two volumes.
	 */
	public ArrayList parseVolumes(JSONArray jsonArray) {
		volumes = new ArrayList();
			 try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Volume volume = new Volume();
					volume.setTitleId(jsonObject.getString("title_id"));
					volume.setName(jsonObject
							.getString("name"));
					volume.setVolumeId(jsonObject
							.getString("volume_id"));
					volume.setVolumeName(jsonObject
							.getString("volume_name"));
					volume.setThumbPath(jsonObject
							.getString("thumbpath"));
					volume.setPublished(jsonObject
							.getString("published"));
					volume.setPrice(jsonObject
							.getString("price"));
					
					volume
							.setVolumeDescription(jsonObject
									.getString("volume_description"));
					volume.setType(jsonObject.getString("type"));
					volume.setCategory(jsonObject
							.getString("category"));
					volume.setLanguage(jsonObject
							.getString("language"));
					volumes.add(volume);
				}

			} catch (Exception ex) {
				DebugLog.debug("Category : parseCategoryJson :: Exception=="
						+ ex.toString());
			}

		return volumes;
	}

}
