// Stands in for Fast Android Networking (com.androidnetworking), which no package registry serves.
// Only the members this app calls are here.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
