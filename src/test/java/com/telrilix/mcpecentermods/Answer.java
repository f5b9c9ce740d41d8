package com.telrilix.mcpecentermods;

import com.telrilix.mcpecentermods.ui.data.api.IApiHelper;

/** Keeps what the app's data helpers reported to a CallBackData. */
public class Answer<V> implements IApiHelper.CallBackData<V> {
    public boolean done;
    public V data;
    public String failure;

    @Override
    public void onSuccess(V data) {
        this.data = data;
        done = true;
    }

    @Override
    public void onFailed(String message) {
        failure = message;
        done = true;
    }
}
