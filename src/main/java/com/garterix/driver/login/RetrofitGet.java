/*
 * Static helpers that run a driver's login, phone-change and certification flow against the
 * backend. Each method builds a parameter map or a multipart image part and sends it through
 * RetrofitEngine on an IO thread. The reply is handled on the main thread through a subscriber
 * with separate HTTP-error, success and code-error callbacks. Results go out as toasts, preference
 * keys (jwt, roleCode, idName and others), EventBus events and ARouter navigation. appLogin stores
 * the session and hands off to driverInfo, which routes by review status and may call failedInfo.
 * Most methods cast the passed Activity to BaseActivity to show and hide a loading overlay, so
 * callers must pass a BaseActivity.
 */
package com.garterix.driver.login;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.garterix.baselibrary.BaseApplication;
import com.garterix.baselibrary.base.BaseActivity;
import com.garterix.baselibrary.bean.DriverBean;
import com.garterix.baselibrary.bean.FinishEvent;
import com.garterix.baselibrary.bean.LoginBean;
import com.garterix.baselibrary.event.CertifyEvent;
import com.garterix.baselibrary.event.ChangePhoneEvent;
import com.garterix.baselibrary.log.LogUtil;
import com.garterix.baselibrary.net.LoginModelSubscriber;
import com.garterix.baselibrary.net.ModelSubscriber;
import com.garterix.baselibrary.net.RetrofitEngine;
import com.garterix.baselibrary.retrofit.ApiException;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.baselibrary.utils.ToastUtils;
import com.garterix.baselibrary.utils.Utils;
import com.garterix.driver.R;
import com.garterix.driver.voice.VoiceUtilsKt;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class RetrofitGet {
    /**
     * Holds the subscription of the most recent countdown started by getCodeTime, so a caller can
     * dispose it (for example when the screen closes); each new countdown replaces the reference.
     */
    public static Disposable disposable;

    /***
     * 发送登录验证码
     * @param phone_number
     */
    public static void getSMSCode(final String phone_number) {
        // Raw Map carrying only the mobile number; unlike getSMSCodeTextView, no purpose key is
        // sent and no countdown is started.
        Map params = new HashMap<String, String>();
        params.put("mobile", phone_number);
        // The "login" engine instance exposes loginAPI, used for the code, login and phone-change
        // calls; the other calls use the "" instance's API. The request runs on the IO scheduler
        // and the callbacks on the main thread, so the toasts below run on the UI thread.
        RetrofitEngine.getInstance("login").loginAPI()
                .getSMSCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginModelSubscriber<String>() {
                    // Transport-level failures arrive here as an ApiException; a reply that
                    // reached the server but carried an error code goes to onCodeError instead.
                    @Override
                    public void onHttpError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(String model) {
                        ToastUtils.show("验证码已发送");
                    }

                    @Override
                    public void onCodeError(int code, String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                });
    }

    /***
     * 发送登录验证码
     * @param phone_number
     */
    public static void getSMSCodeTextView(final String phone_number, TextView tv) {
        // Same request as getSMSCode, but tagged with purpose LOGIN and tied to a TextView that
        // shows the resend countdown.
        Map params = new HashMap<String, String>();
        params.put("mobile", phone_number);
        params.put("purpose", "LOGIN");
        RetrofitEngine.getInstance("login").loginAPI()
                .getSMSCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginModelSubscriber<String>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(String model) {
                        ToastUtils.show("验证码已发送");
                        // The countdown starts only after the server confirms the send. On failure
                        // the TextView is left as it was, so the user can tap again at once.
                        getCodeTime(tv);
                    }

                    @Override
                    public void onCodeError(int code, String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                });
    }

    /***
     * 计时相关
     */
    public static void getCodeTime(TextView tv) {
        // Disabling first blocks a second request during the countdown; the view is enabled again
        // only in doOnComplete.
        tv.setEnabled(false);
        // interval emits 0, 1, 2, … once per second, the first value after one second, and
        // take(60) completes the stream after the 60th value, so the countdown lasts about 60
        // seconds.
        disposable = Flowable.interval(1000, TimeUnit.MILLISECONDS).take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The subtraction runs before the string concatenation, so the number
                        // comes first. aLong 0 gives "60" plus the suffix text, and the last tick,
                        // aLong 59, gives "1" plus the suffix.
                        tv.setText(60 - aLong + Utils.getString(R.string.again_code1));
                    }
                })
                .doOnComplete(() -> {
                    // Runs once after the 60th tick: restores the resend label and lets the view
                    // be tapped again.
                    tv.setText(Utils.getString(R.string.again_code));
                    tv.setEnabled(true);
                })
                .subscribe();
    }

    /***
     * 登录（获取jwt）
     */
    public static void appLogin(Activity activity, String phone_number, String sms_code) {
        ((BaseActivity) activity).showLoading();
        // Sends the phone number with the SMS code the user typed; the reply carries the jwt and
        // role code.
        Map params = new HashMap<String, String>();
        params.put("mobile", phone_number);
        params.put("sms_code", sms_code);
        RetrofitEngine.getInstance("login").loginAPI()
                .appLogin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginModelSubscriber<LoginBean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(ex.getMessage());
                        // HTTP failures leave their display message under ErrorMsg; both other
                        // outcomes reset the key to an empty string, so it holds the reason from
                        // the latest login attempt only.
                        SharedPreferencesUtils.getInstance().put("ErrorMsg", ex.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(LoginBean model) {
                        SharedPreferencesUtils.getInstance().put("ErrorMsg", "");
                        ((BaseActivity) activity).hideLoading();
                        // Saves the new session before driverInfo runs, so later reads of jwt and
                        // roleCode see this login. roleCode is overwritten again by driverInfo
                        // with the franchisee role.
                        SharedPreferencesUtils.getInstance().put("jwt", model.getJwt());
                        SharedPreferencesUtils.getInstance().put("roleCode", model.getRoleCode());
                        SharedPreferencesUtils.getInstance().put("phone_number", phone_number);
                        // The phone number is written to both preference stores, so readers of
                        // either one find it.
                        SPUtils.getInstance().put("phone_number", phone_number);
                        // isLogin true means the login screen is closed once routing is decided;
                        // the empty flag makes driverInfo show its own overlay and take the full
                        // routing path.
                        driverInfo(activity, true, "");
                    }

                    @Override
                    public void onCodeError(int code, String errMsg) {
                        SharedPreferencesUtils.getInstance().put("ErrorMsg", "");
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(errMsg);
                    }
                });
    }

    /***
     * 司机信息
     */
    public static void driverInfo(Activity activity, boolean isLogin, String refresh_count) {
        // elapsedRealtime is monotonic, so the cost values logged in every callback are unaffected
        // by wall-clock changes.
        long requestStartAt = SystemClock.elapsedRealtime();
        // refresh_count is a mode flag, not a count: empty means full handling with an overlay,
        // "refresh" only forwards a reviewed driver to the main screen, and "certify" changes both
        // the error handling and the routing.
        LogUtil.i("SplashStartup", "driver_info_request_started flag=" + refresh_count);
        // The overlay is shown only in the empty-flag mode, and every callback hides it under the
        // same test, so the calls stay paired.
        if (TextUtils.isEmpty(refresh_count)) {
            ((BaseActivity) activity).showLoading();
        }
        // The request carries no parameters; the driver is presumably identified by the session
        // the engine sends.
        HashMap<String, String> params = new HashMap<>();
        RetrofitEngine.getInstance("").API()
                .driverInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<DriverBean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        LogUtil.i("SplashStartup", "driver_info_http_error flag=" + refresh_count + " cost=" + (SystemClock.elapsedRealtime() - requestStartAt) + "ms code=" + ex.getCode());
                        if (TextUtils.isEmpty(refresh_count)) {
                            ((BaseActivity) activity).hideLoading();
                        }
                        ToastUtils.show(ex.getMessage());
                        // In certify mode any HTTP error other than 401 closes the screen, stops
                        // the voice engine, clears the jwt and opens the login screen. A 401 only
                        // shows the toast here.
                        if (TextUtils.equals(refresh_count, "certify")
                                && ex.getCode() != 401) {
                            activity.finish();
                            // 关闭语音引擎
                            VoiceUtilsKt.voiceEnd(activity);
                            SharedPreferencesUtils.getInstance().put("jwt", "");
                            ARouter.getInstance().build("/App/LoginActivity").navigation();
                        }
                    }

                    @Override
                    public void onSuccess(DriverBean model) {
                        LogUtil.i("SplashStartup", "driver_info_success flag=" + refresh_count + " cost=" + (SystemClock.elapsedRealtime() - requestStartAt)
                                + "ms reviewStatus=" + model.getReviewStatus());
                        if (TextUtils.isEmpty(refresh_count)) {
                            ((BaseActivity) activity).hideLoading();
                        }
                        // Refresh mode stores nothing and registers nothing. Only status 2
                        // triggers navigation, and any other status leaves the current screen
                        // unchanged.
                        if (TextUtils.equals(refresh_count, "refresh")) {
                            if (model.getReviewStatus() == 2) {
                                ARouter.getInstance().build("/App/MainActivity").navigation();
                                if (isLogin) {
                                    EventBus.getDefault().post(new FinishEvent(true));
                                    activity.finish();
                                }
                            }
                        } else {
                            // 存储信息
                            SPUtils.getInstance().put("drvUserInfoId", model.getDrvUserInfoId());
                            // 推送设置别名
                            PushAgent.getInstance(BaseApplication.application).register(new UPushRegisterCallback() {

                                // The alias is read back from SPUtils, so the drvUserInfoId put
                                // just before register must stay ahead of it, or the alias would
                                // use a stale or empty id.
                                @Override
                                public void onSuccess(String deviceToken) {
                                    LogUtil.i("PushAgent-token", deviceToken);
                                    PushAgent.getInstance(BaseApplication.application)
                                            .addAlias(SPUtils.getInstance().getString("drvUserInfoId"), "drvUserInfoId", new UPushAliasCallback() {
                                                @Override
                                                public void onMessage(boolean b, String s) {
                                                    LogUtil.i("PushAgent-setAlias", b + "-" + s);
                                                }
                                            });
                                }

                                // A failed push registration is ignored, and no alias is set in
                                // that case.
                                @Override
                                public void onFailure(String s, String s1) {
                                }
                            });

                            // Caches the identity and licence fields from the reply.
                            // finishDriverInfo writes the same five keys, so screens can read them
                            // whichever call ran last.
                            SharedPreferencesUtils.getInstance().put("idName", model.getDrvUserName());
                            SharedPreferencesUtils.getInstance().put("idNum", model.getIdCardNumber());
                            SharedPreferencesUtils.getInstance().put("driverValidity", model.getCarCardValidDate());
                            SharedPreferencesUtils.getInstance().put("drivingRegister", model.getVehicleRegistrationDate());
                            SharedPreferencesUtils.getInstance().put("roleCode", model.getFranchiseeRole());
                            /**
                             * 审核状态
                             * 2 已审核
                             * 3 待修改
                             */
                            //首页
                            if (model.getReviewStatus() == 2) {
                                // Branches are tried in order: status 2 goes to the main screen in
                                // any mode; status 3 outside certify mode loads the failure
                                // reason; certify mode with any other status, 3 included, opens
                                // DriverIndexActivity; everything else opens certification. For
                                // example, flag "certify" with status 3 lands on
                                // DriverIndexActivity.
                                LogUtil.i("SplashStartup", "driver_info_navigate_main cost=" + (SystemClock.elapsedRealtime() - requestStartAt) + "ms");
                                ARouter.getInstance().build("/App/MainActivity").navigation();
                                if (isLogin) {
                                    // FinishEvent is posted before finishing so other open screens
                                    // listening for it can close too, leaving the main screen
                                    // alone on the back stack.
                                    EventBus.getDefault().post(new FinishEvent(true));
                                    activity.finish();
                                }
                            } else if (!TextUtils.equals(refresh_count, "certify") && model.getReviewStatus() == 3) {
                                //待修改
                                failedInfo((BaseActivity) activity, model);
                                // failedInfo runs its own request and navigation; this only closes
                                // the login screen when the call came from login.
                                if (isLogin) {
                                    activity.finish();
                                }
                            } else if (TextUtils.equals(refresh_count, "certify")) {
                                LogUtil.i("SplashStartup", "driver_info_navigate_driver_index cost=" + (SystemClock.elapsedRealtime() - requestStartAt) + "ms");
                                // Certify mode sends every non-reviewed driver to
                                // DriverIndexActivity instead of back into the certification form.
                                ARouter.getInstance().build("/App/DriverIndexActivity").navigation();
                                if (isLogin) {
                                    activity.finish();
                                }
                            } else {
                                LogUtil.i("SplashStartup", "driver_info_navigate_certify cost=" + (SystemClock.elapsedRealtime() - requestStartAt) + "ms");
                                //未认证，其他
                                ARouter.getInstance().build("/App/DriverCertifyActivity")
                                        .withSerializable("drvUserinfo", model)
                                        .withBoolean("isFromLogin", isLogin)
                                        .navigation();
                                // The full DriverBean travels with the route, and isFromLogin
                                // tells the certification screen how it was reached.
                                if (isLogin) {
                                    activity.finish();
                                }

                            }
                        }
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        LogUtil.i("SplashStartup", "driver_info_code_error flag=" + refresh_count + " cost=" + (SystemClock.elapsedRealtime() - requestStartAt) + "ms code=" + code);
                        if (TextUtils.isEmpty(refresh_count)) {
                            ((BaseActivity) activity).hideLoading();
                        }
                        // && binds tighter than ||, so the branch runs when a non-empty message
                        // contains the fixed "driver not found" text, or whenever the flag is
                        // "certify". Example: flag "" with any other message takes the else branch
                        // and only shows a toast.
                        if (!TextUtils.isEmpty(errMsg) && errMsg.contains("司机信息不存在")
                                ||TextUtils.equals(refresh_count,"certify")) {
                            activity.finish();
                            ToastUtils.show(errMsg);
                            // Clearing the jwt here, as in onHttpError, drops the stored session
                            // before the login screen opens.
                            SharedPreferencesUtils.getInstance().put("jwt", "");
                            ARouter.getInstance().build("/App/LoginActivity").navigation();
                        } else {
                            // Falls back to the server code string when the message is empty, so
                            // some text is always shown.
                            ToastUtils.show(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                        }
                    }

                });
    }

    /**
     * 司机信息回调
     ***/
    public interface DriverInfoCallback {
        /**
         * 信息获取失败
         **/
        void onError(String error);

        /**
         * 信息获取成功
         **/
        void onSuccess(DriverBean data);
    }

    /**
     * Calls the same endpoint as driverInfo without overlay, routing or push setup, and reports
     * the outcome through the callback. callback may be null, and then only the preference writes
     * happen.
     */
    public static void finishDriverInfo(Activity activity, DriverInfoCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        RetrofitEngine.getInstance("").API()
                .driverInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<DriverBean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        if (callback != null) {
                            callback.onError(ex.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(DriverBean model) {
                        // Writes the same five preference keys as driverInfo's full path, before
                        // the callback runs, so the callback can read the refreshed values.
                        SharedPreferencesUtils.getInstance().put("idName", model.getDrvUserName());
                        SharedPreferencesUtils.getInstance().put("idNum", model.getIdCardNumber());
                        SharedPreferencesUtils.getInstance().put("driverValidity", model.getCarCardValidDate());
                        SharedPreferencesUtils.getInstance().put("drivingRegister", model.getVehicleRegistrationDate());
                        SharedPreferencesUtils.getInstance().put("roleCode", model.getFranchiseeRole());
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        if (callback != null) {
                            // Both error paths reduce to one string for the callback: the message,
                            // or the code when the message is empty.
                            callback.onError(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                        }
                    }

                });
    }

    /**
     * 获取失败信息
     **/
    public static void failedInfo(BaseActivity<?> activity, DriverBean drvUserinfo) {
        // Shows the overlay on the passed activity. From driverInfo this is the login screen,
        // which may already be finishing while this request is in flight.
        activity.showLoading();
        HashMap<String, String> params = new HashMap<>();
        RetrofitEngine.getInstance("").API().failedInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<DriverBean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        activity.hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(DriverBean model) {
                        // Navigation uses the caller's drvUserinfo rather than this reply, which
                        // only supplies the failure text; a null reply turns into an empty
                        // reviewFailed string.
                        activity.hideLoading();
                        // 页面跳转
                        ARouter.getInstance().build("/App/DriverCertifyActivity")
                                .withSerializable("drvUserinfo", drvUserinfo)
                                .withString("reviewFailed", model != null ? model.getContent() : "")
                                .navigation();
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        activity.hideLoading();
                        ToastUtils.show(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                    }

                });
    }

    /***
     * 上传身份证
     */
    public static void uploadIdCard(File file1, Uri realPath, Activity activity, int side) {
        ((BaseActivity) activity).showLoading();
        // A directly given file wins; otherwise the Uri is resolved to a file, and if both give
        // nothing the upload stops with a toast.
        File file = file1;
        if (file == null) {
            file = Utils.getFileFromUri(activity, realPath);
        }
        if (file == null) {
            ((BaseActivity) activity).hideLoading();
            ToastUtils.show("请先上传/重新拍摄身份证照片");
            return;
        }
        // The image is compressed into a request body and sent as the multipart field "image"
        // under the file's own name.
        RequestBody requestFile = Utils.compressImg(file, 1);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // side is passed through to the endpoint unchanged and is echoed back in the CertifyEvent,
        // so the listener can tell which card face was uploaded.
        RetrofitEngine.getInstance("").API().uploadIdCard(side, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Boolean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean model) {
                        ((BaseActivity) activity).hideLoading();
                        // The event carries the Uri, not the compressed file, so the certification
                        // screen can show the image the user picked.
                        EventBus.getDefault().post(new CertifyEvent("identityUpload", realPath, side));
                        activity.finish();
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                    }

                });
    }

    /***
     * 上传用户信息
     */
    public static void identity(Activity activity, String name, String code) {
        ((BaseActivity) activity).showLoading();
        // Raw Map with three keys; identity_type is always sent as an empty string.
        Map params = new HashMap<String, String>();
        //真实姓名
        params.put("real_name", name);
        //身份证类型（暂无）
        params.put("identity_type", "");
        //身份证号
        params.put("identity_code", code);
        // Inside onCodeError the parameter named code hides this method's code argument, so the
        // success event carries the ID number while the error toast shows the server's code.
        RetrofitEngine.getInstance("").API().identity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Boolean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean model) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show("上传成功");
                        EventBus.getDefault().post(new CertifyEvent("identity", name, code));
                        activity.finish();
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                    }

                });
    }

    /***
     * 上传驾驶证
     */
    public static void driverLicense(String baseUrl, File file1, String drivingNumber, String drivingFrist, String drivingValidity, Uri realPath, Activity activity) {
        // Cast once so both the calling thread and the download thread can show or hide the
        // overlay.
        BaseActivity<?> baseActivity = ((BaseActivity) activity);
        baseActivity.showLoading();
        // scheme stays null when no Uri is given, which routes the call to the local-file branch
        // below.
        String scheme = null;
        File file = file1;
        if (realPath != null) {
            scheme = realPath.getScheme();
        }
        // The method stops early only when all three sources are absent. Any one of file, Uri or
        // URL passes this check, even if it later yields nothing.
        if (file == null && realPath == null && TextUtils.isEmpty(baseUrl)) {
            baseActivity.hideLoading();
            ToastUtils.show("请先上传/重新拍摄驾驶证照片");
            return;
        }
        // contains("http") matches both http and https. The download uses baseUrl, not the Uri, so
        // both must be present; an http Uri with an empty baseUrl falls through to the local
        // branch.
        if (!TextUtils.isEmpty(scheme) && scheme.contains("http") && !TextUtils.isEmpty(baseUrl)) {
            // execute() blocks, so the download runs on a plain thread. The upload it then starts
            // still delivers its callbacks on the main thread through observeOn.
            new Thread(() -> {
                // 下载照片
                File cacheDir = activity.getExternalCacheDir();
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                // The name is fixed, so each download overwrites the same cache file, and
                // carLicense writes to the same path.
                String fileName = "muzhi" + ".jpg";
                String path = cacheDir.getAbsolutePath();
                path += File.separator + fileName;

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(baseUrl).build();
                // try-with-resources closes the response, and with it the body stream, once the
                // file has been written.
                try (Response response = client.newCall(request).execute()) {
                    // A non-2xx reply goes to the catch below, which hides the overlay and shows
                    // a toast. No upload follows.
                    if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                    // 将下载的内容写入文件
                    ResponseBody body = response.body();
                    if (body != null) {
                        InputStream inputStream = body.byteStream();
                        File file2 = Utils.saveImageToFile(inputStream, path);
                        // Called from the download thread; certifyDriver does not show the overlay
                        // again and relies on the one shown at the start of this method.
                        certifyDriver(file2, drivingNumber, drivingFrist, drivingValidity, activity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // UI work from the worker thread has to be posted to the main thread.
                    activity.runOnUiThread(() -> {
                        baseActivity.hideLoading();
                        ToastUtils.show("请先上传/重新拍摄驾驶证照片");
                    });
                }
            }).start();


        } else {
            // Local branch: a Uri is resolved only when no file was given. Example: file null, Uri
            // null, baseUrl set (a non-http case) reaches here with no file and stops with a
            // toast.
            if (file == null && realPath != null) {
                file = Utils.getFileFromUri(activity, realPath);
            }
            if (file == null) {
                baseActivity.hideLoading();
                ToastUtils.show("请先上传/重新拍摄驾驶证照片");
                return;
            }
            certifyDriver(file, drivingNumber, drivingFrist, drivingValidity, activity);
        }

    }

    /**
     * Shared by both branches of driverLicense. It expects the overlay to be showing already and
     * hides it in every callback.
     */
    public static void certifyDriver(File file, String drivingNumber, String drivingFrist, String drivingValidity, Activity activity) {
        RequestBody requestFile = Utils.compressImg(file, 1);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        // The licence number, first-issue date and validity travel as separate arguments next to
        // the "image" part; how they are encoded is decided by the API interface.
        RetrofitEngine.getInstance("").API().driverLicense(drivingNumber, drivingFrist, drivingValidity, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Boolean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean model) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show("上传成功");
                        // Only the validity date goes back to the certification screen in the
                        // event.
                        EventBus.getDefault().post(new CertifyEvent("driverUpload", drivingValidity));
                        activity.finish();
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                    }

                });
    }


    /***
     * 上传行驶证
     */
    public static void carLicense(String baseUrl, File file1, String drivingNumber, String drivingFrist, String drivingValidity, String drivingBrand, String drivingColor, Uri realPath, Activity activity) {
        // Same flow as driverLicense, with brand and colour added, its own toast text and the
        // shared cache file path.
        BaseActivity<?> baseActivity = ((BaseActivity) activity);
        baseActivity.showLoading();
        String scheme = null;
        File file = file1;
        if (realPath != null) {
            scheme = realPath.getScheme();
        }
        if (file == null && realPath == null && TextUtils.isEmpty(baseUrl)) {
            baseActivity.hideLoading();
            ToastUtils.show("请先上传/重新拍摄行驶证照片");
            return;
        }

        // As in driverLicense, this branch needs an http(s) Uri and a non-empty baseUrl, and it
        // downloads from baseUrl.
        if (!TextUtils.isEmpty(scheme) && scheme.contains("http") && !TextUtils.isEmpty(baseUrl)) {
            new Thread(() -> {
                // 下载照片
                File cacheDir = activity.getExternalCacheDir();
                if (!cacheDir.exists()) {
                    cacheDir.mkdir();
                }
                String fileName = "muzhi" + ".jpg";
                String path = cacheDir.getAbsolutePath();
                path += File.separator + fileName;
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(baseUrl).build();
                try (Response response = client.newCall(request).execute()) {
                    // A non-2xx reply is thrown into the catch below, which hides the overlay and
                    // shows a toast; no upload follows.
                    if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
                    // 将下载的内容写入文件
                    ResponseBody body = response.body();
                    if (body != null) {
                        InputStream inputStream = body.byteStream();
                        File file2 = Utils.saveImageToFile(inputStream, path);
                        // Started from the download thread, with the overlay from the start of
                        // carLicense still showing.
                        certifyDriving(file2, drivingNumber, drivingFrist, drivingValidity, drivingBrand, drivingColor, activity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(() -> {
                        baseActivity.hideLoading();
                        ToastUtils.show("请先上传/重新拍摄行驶证照片");
                    });
                }
            }).start();


        } else {
            if (file == null && realPath != null) {
                file = Utils.getFileFromUri(activity, realPath);
            }
            if (file == null) {
                baseActivity.hideLoading();
                ToastUtils.show("请先上传/重新拍摄行驶证照片");
                return;
            }
            certifyDriving(file, drivingNumber, drivingFrist, drivingValidity, drivingBrand, drivingColor, activity);
        }
    }

    /**
     * Expects the overlay to be showing already and hides it in every callback.
     */
    public static void certifyDriving(File file, String drivingNumber, String drivingFrist, String drivingValidity, String drivingBrand, String drivingColor, Activity activity) {
        RequestBody requestFile = Utils.compressImg(file, 1);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        RetrofitEngine.getInstance("").API().carLicense(drivingNumber, drivingFrist, drivingValidity, drivingBrand, drivingColor, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Boolean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean model) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show("上传成功");
                        // The event carries only the first-registration date argument.
                        EventBus.getDefault().post(new CertifyEvent("drivingUpload", drivingFrist));
                        activity.finish();
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                    }

                });
    }

    /**
     * 最后确认
     **/
    public static void review(BaseActivity<?> activity, String franchiseeRole) {
        // franchiseeRole is sent to the server under the key area_code.
        activity.showLoading();
        Map params = new HashMap<String, String>();
        params.put("area_code", franchiseeRole);
        RetrofitEngine.getInstance("").API().review(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Boolean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        activity.hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean model) {
                        activity.hideLoading();
                        // Success only posts certifySuccess; closing or navigating is left to the
                        // event's listener.
                        EventBus.getDefault().post(new CertifyEvent("certifySuccess"));
                    }

                    @Override
                    public void onCodeError(String code, String errMsg) {
                        activity.hideLoading();
                        ToastUtils.show(!TextUtils.isEmpty(errMsg) ? errMsg : code);
                    }

                });
    }

    /**
     * 验证原手机号
     **/
    public static void checkOldMobile(Activity activity, String mobile, String smsCode) {
        ((BaseActivity) activity).showLoading();
        // Checks the current number with its SMS code. The reset code returned here is what
        // resetMobile needs, so this call must come first.
        Map params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        RetrofitEngine.getInstance("login").loginAPI().checkOldMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginModelSubscriber<LoginBean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginBean model) {
                        ((BaseActivity) activity).hideLoading();
                        // The reset code from the reply travels in the changeNext event, for the
                        // screen that later calls resetMobile.
                        EventBus.getDefault().post(new ChangePhoneEvent("changeNext", model.getReset_code()));
                    }

                    @Override
                    public void onCodeError(int code, String errMsg) {
                        ((BaseActivity) activity).hideLoading();
                        // The integer code from the login subscriber is not shown, only the
                        // message.
                        ToastUtils.show(errMsg);
                    }
                });
    }

    /**
     * 重置手机号
     **/
    public static void resetMobile(Activity activity, String mobile, String smsCode, String resetCode) {
        ((BaseActivity) activity).showLoading();
        Map params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        // resetCode is the value delivered by checkOldMobile's changeNext event.
        params.put("reset_code", resetCode);
        RetrofitEngine.getInstance("login").loginAPI().resetMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginModelSubscriber<LoginBean>() {
                    @Override
                    public void onHttpError(ApiException ex) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginBean model) {
                        ((BaseActivity) activity).hideLoading();
                        EventBus.getDefault().post(new ChangePhoneEvent("changePhoneSuccess"));
                        // Stores the jwt returned with the new number, replacing the one saved by
                        // appLogin.
                        SharedPreferencesUtils.getInstance().put("jwt", model.getJwt());
                    }

                    @Override
                    public void onCodeError(int code, String errMsg) {
                        ((BaseActivity) activity).hideLoading();
                        ToastUtils.show(errMsg);
                    }
                });
    }
}
