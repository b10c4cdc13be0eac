/*
 * Contract for showing and hiding a loading indicator and showing toast messages.
 */
package com.garterix.baselibrary.base;

/**
 * 基类View
 */
public interface IBaseView {
    //显示进度条
    void showLoading();

    void showLoadingNew();

    //显示进度条
    void showLoading(String str);

    //隐藏进度条
    void hideLoading();

    void msgToast(String msg);
}
