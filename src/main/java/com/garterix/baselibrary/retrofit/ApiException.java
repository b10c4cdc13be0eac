/*
 * Wraps any failure from a network call into one exception that carries a numeric code, a
 * user-facing message and, for HTTP errors, the text parsed from the server's error body.
 * handleException is the usual entry point. It picks the code from the throwable's type and lets
 * the constructor extract the server text and, on 401, start a logout. It then overwrites message
 * with a text chosen for that case. The logout blanks the stored token, posts a sticky event and
 * opens a fixed route, always on the main thread.
 */
package com.garterix.baselibrary.retrofit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.garterix.baselibrary.bean.LogoutEvent;
import com.garterix.baselibrary.log.LogUtil;
import com.garterix.baselibrary.utils.DevUtil;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;

public class ApiException extends Exception {

    /**
     * 1000 and 1001 are local codes outside the HTTP range, so they can share the code field with
     * HTTP statuses; handleException uses 88 for timeouts and unresolved hosts.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NO_NETWORK_ERROR = 88;
    private static final String NETWORK_ERROR_MESSAGE = "网络异常，请稍后重试";
    private final int code;
    private String message;
    private String serverMessage; // Retrofit服务器返回的错误信息
    private String displayMessage; // 显示的错误信息

    /**
     * Side effects happen at construction: the throwable is logged, the error body is read and,
     * for code 401, logout starts, so merely creating an instance with 401 signs the user out.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        LogUtil.e("error", GsonUtils.toJson(throwable));
        
        // 提取服务器返回的错误信息
        this.serverMessage = extractServerErrorMessage(throwable);
        
        // Only the no-network case fills displayMessage here, with the raw throwable text; in
        // every other case it stays null until setDisplayMessage is called.
        if (code == NO_NETWORK_ERROR) {
            message = NETWORK_ERROR_MESSAGE;
            displayMessage = throwable.getMessage();
        } else if (code == ERROR.UNAUTHORIZED) {
            // 401错误时，优先使用服务器返回的错误信息
            message = hasText(serverMessage) ? serverMessage : NETWORK_ERROR_MESSAGE;
            
            // Runs from the constructor, so every 401 exception clears the session whether or not
            // the caller ever shows it.
            handleTokenExpired(message);
        } else {
            message = throwable.getMessage();
        }
    }
    
    /**
     * 从Retrofit异常中提取服务器返回的错误信息
     */
    private String extractServerErrorMessage(Throwable throwable) {
        // Only a Retrofit HttpException with a response and an error body is read; string()
        // consumes the body stream, which OkHttp allows only once.
        try {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response<?> response = httpException.response();
                
                if (response != null) {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String errorBodyString = errorBody.string();
                        LogUtil.d("ApiException", "服务器错误响应: " + errorBodyString);
                        
                        // 使用ServerErrorMessage提取错误信息
                        return ServerErrorMessageKt.parseServerErrorMessage(errorBodyString);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an unreadable body or a parser exception, is logged and
            // becomes a null server message instead of escaping the constructor.
            LogUtil.e("ApiException", "提取错误信息异常: " + e.getMessage());
        }
        
        return null;
    }

    /**
     * 判断字符串是否包含有效文本（不为null、不为空字符串、不为空字符串trim后）
     */
    private static boolean hasText(String str) {
        // For example null, "" and "  " all give false, so a blank server message falls back to
        // the generic network text.
        return str != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim());
    }
    
    /**
     * 处理token过期的情况
     */
    private void handleTokenExpired(String errorMessage) {
        // Navigation and the sticky post run on the main thread; off the main thread the work is
        // posted, so logout happens after the constructor and handleException have already
        // returned.
        LogUtil.w("ApiException", "处理Token过期: " + errorMessage);
        
        // 在主线程中执行，避免跨线程问题
        if (Looper.getMainLooper() == Looper.myLooper()) {
            performLogout(errorMessage);
        } else {
            // 如果不在主线程，切换到主线程执行
            new Handler(Looper.getMainLooper()).post(() -> {
                performLogout(errorMessage);
            });
        }
    }
    
    /**
     * 执行登出操作
     */
    private void performLogout(String errorMessage) {
        try {
            // The jwt entry is set to an empty string rather than removed; the event is sticky so
            // a subscriber registered later still receives it; NEW_TASK with CLEAR_TASK drops the
            // existing back stack when the route opens.
            LogUtil.i("ApiException", "执行登出操作: " + errorMessage);
            
            // 清除本地Token
            SharedPreferencesUtils.getInstance().put("jwt", "");
            
            // 发送登出事件（传递服务器返回的错误信息）
            EventBus.getDefault().postSticky(
                new LogoutEvent(true, errorMessage));
            
            // 跳转到司机首页
            ARouter.getInstance()
                .build("/App/DriverIndexActivity")
                .withFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
            
        } catch (Exception e) {
            // A failure in any step is only logged, and the steps after it are skipped.
            LogUtil.e("ApiException", "登出操作失败: " + e.getMessage());
        }
    }

    public void setDisplayMessage(String s) {
        // Example: s "Load failed" with code 500 gives "Load failed(code:500)".
        displayMessage = s + "(code:" + code + ")";
    }

    /**
     * 将异常转换为ApiException
     */
    public static ApiException handleException(Throwable e) {

        DevUtil.d("handleException__",GsonUtils.toJson(e));

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status becomes the code, so for 401 the constructor has already started
            // logout before the switch; the switch only replaces message.
            ApiException apiException = new ApiException(e, httpException.code());
            
            // Only 401, 408, 504 and 500 get their own text; any other status, such as 404, falls
            // to default and shows the generic prefix followed by the number.
            switch (httpException.code()) {
                case ERROR.UNAUTHORIZED:
                    // 设置错误信息，handleTokenExpired已经在构造函数中调用
                    apiException.message = hasText(apiException.getServerMessage()) ? apiException.getServerMessage() : NETWORK_ERROR_MESSAGE;
                    break;
                case ERROR.REQUEST_TIMEOUT:
                case ERROR.GATEWAY_TIMEOUT:
                    apiException.message = "请求超时，请检查网络连接";
                    break;
                case ERROR.INTERNAL_SERVER_ERROR:
                    apiException.message = "服务器内部错误，请稍后重试";
                    break;
                default:
                    apiException.message = "网络错误: " + httpException.code();
                    break;
            }
            return apiException;
        } else if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            // Sharing code 88 means the constructor also sets displayMessage to the raw exception
            // text; the text set here replaces the constructor's generic network message.
            ApiException apiException = new ApiException(e, NO_NETWORK_ERROR);
            apiException.message = "网络连接超时，请检查网络设置";
            return apiException;
        } else if (e instanceof JsonSyntaxException) {
            ApiException apiException = new ApiException(e, PARSE_ERROR);
            apiException.message = "数据解析错误";
            return apiException;
        } else {
            ApiException apiException = new ApiException(e, UNKNOWN);
            // If the throwable's own message is null, string concatenation appends the word "null"
            // after the prefix.
            apiException.message = "未知错误: " + e.getMessage();
            return apiException;
        }
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * Overridden to return the field, because the cause-based super constructor would otherwise
     * make getMessage return the cause's toString.
     */
    @Override
    public String getMessage() {
        return message;
    }
    
    /**
     * 获取服务器返回的错误信息
     */
    public String getServerMessage() {
        return serverMessage;
    }

    /**
     * 约定异常
     */
    public static class ERROR {
        /**
         * 用户未登录
         */
        public static final int UNAUTHORIZED = 401;//访问的对应的资源:未登录或登录已过期
        /**
         * 403, 404, 502 and 503 are not matched in handleException, so they take its default
         * branch.
         */
        public static final int FORBIDDEN = 403;//没有权限
        /**
         * 未找到
         */
        public static final int NOT_FOUND = 404;
        /**
         * 请求超时
         */
        public static final int REQUEST_TIMEOUT = 408;
        /**
         * 服务器内部错误
         */
        public static final int INTERNAL_SERVER_ERROR = 500;
        /**
         * 502错误
         */
        public static final int BAD_GATEWAY = 502;
        /**
         * 服务不可用
         */
        public static final int SERVICE_UNAVAILABLE = 503;
        /**
         * 网关超时
         */
        public static final int GATEWAY_TIMEOUT = 504;
    }
}
