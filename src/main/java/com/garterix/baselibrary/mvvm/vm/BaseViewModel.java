/*
 * Base ViewModel that holds a model and, instead of touching the View, posts navigation, finish
 * and back-press requests as events on a UIChangeLiveData that the owning View observes through
 * getUcLiveData.
 */
package com.garterix.baselibrary.mvvm.vm;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.garterix.baselibrary.mvvm.event.UIChangeLiveData;
import com.garterix.baselibrary.mvvm.model.BaseModel;

import java.util.HashMap;

/**
 * ViewModel基类
 */
public abstract class BaseViewModel<T extends BaseModel> extends ViewModel {
    /**
     * model类
     */
    protected T mModel;
    /**
     * 与UI建立的粘性数据
     */
    private UIChangeLiveData ucLiveData;

    public BaseViewModel(T model) {
        mModel = model;
        ucLiveData = new UIChangeLiveData();
    }

    /**
     * 跳转链接
     */
    protected void startActivity(String url) {
        startActivity(url, null);
    }

    /**
     * 跳转链接
     */
    protected void startActivity(String url, Bundle bundle) {
        //ViewModel通知View跳转
        HashMap<String, Object> params = new HashMap<>();
        // The keys "ARouter_path" and "ARouter_bundle" are the contract with the observing View;
        // the bundle key is left out entirely when no bundle is given, so observers must treat it
        // as optional.
        params.put("ARouter_path", url);
        if (bundle != null) {
            params.put("ARouter_bundle", bundle);
        }
        ucLiveData.getStartActivityEvent().postValue(params);
    }

    /**
     * 关闭界面
     */
    protected void finish() {
        //关闭界面
        ucLiveData.getFinishEvent().postValue(null);
    }

    /**
     * 返回上一层
     */
    protected void onBackPressed() {
        ucLiveData.getOnBackPressedEvent().postValue(null);
    }

    public UIChangeLiveData getUcLiveData() {
        return ucLiveData;
    }
}
