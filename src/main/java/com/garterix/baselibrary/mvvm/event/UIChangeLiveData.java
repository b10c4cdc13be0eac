package com.garterix.baselibrary.mvvm.event;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

/**
 * What a view model asks its view to do: open a route (the map holds "ARouter_path" and maybe
 * "ARouter_bundle"), finish, or go back.
 */
public class UIChangeLiveData {
    private final MutableLiveData<HashMap<String, Object>> startActivityEvent = new MutableLiveData<>();
    private final MutableLiveData<Void> finishEvent = new MutableLiveData<>();
    private final MutableLiveData<Void> onBackPressedEvent = new MutableLiveData<>();

    public MutableLiveData<HashMap<String, Object>> getStartActivityEvent() {
        return startActivityEvent;
    }

    public MutableLiveData<Void> getFinishEvent() {
        return finishEvent;
    }

    public MutableLiveData<Void> getOnBackPressedEvent() {
        return onBackPressedEvent;
    }
}
