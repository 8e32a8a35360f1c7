/*
 * Background thread that fetches name entries from the server and stores them in the welcome
 * activity's nameList, which the scrolling notice later reads. The JSON reply is parsed into a
 * map. Only code 1000 with a non-empty result map yields the list stored under "name".
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.internal.LinkedTreeMap;
import app.net.ApiRequests;

import com.mx.talbetia.lord.common.util.JsonUtil;

/**
 * 获取名字
 */
class LoadNamesThread extends Thread {
    final WelcomeActivity activity;

    LoadNamesThread(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts as an empty list, so a failed request or parse still leaves nameList set to an
        // empty list rather than null.
        ArrayList<LinkedTreeMap> names = new ArrayList<LinkedTreeMap>();
        String nameJson = ApiRequests.postGacRequest();
        if (nameJson != null && !nameJson.equals("") && nameJson.length() != 0) {
            HashMap<String, Object> result = JsonUtil.fromJson(nameJson, new NamesResponseCallback(this));
            if (result != null && !result.equals("")) {
                if (result.get("code") != null && !result.get("code").equals("")) {
                    // Gson reads untyped JSON numbers as doubles, so the code goes through Double
                    // first; for example, 1000.0 becomes 1000.
                    if (Double.valueOf(result.get("code").toString()).intValue() == 1000) {
                        LinkedTreeMap dataMap = (LinkedTreeMap) result.get("result");
                        if (dataMap != null && dataMap.size() != 0 && !dataMap.equals("")) {
                            names = (ArrayList<LinkedTreeMap>) dataMap.get("name");
                        }
                    }
                }
            }
        }
        // Written from this background thread. ScheduleStarter reads the field, and an empty list
        // there schedules nothing.
        activity.nameList = names;
    }
}
