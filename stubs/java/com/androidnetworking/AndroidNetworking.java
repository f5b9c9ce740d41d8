// Stands in for Fast Android Networking (com.androidnetworking), which no package registry serves.
// Only the members this app calls are here.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
