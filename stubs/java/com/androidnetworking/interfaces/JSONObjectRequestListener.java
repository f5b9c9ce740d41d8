// Stands in for Fast Android Networking (com.androidnetworking), which no package registry serves.
// Only the members this app calls are here.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
