/*
 * Receives a parsed JSON response on success, or a bare error signal.
 */
package com.aldemex.club.face;

import org.json.JSONObject;

public interface RequestCallBack{
    void onResponse(JSONObject response);
    void onError();
}
