/*
 * Base activity that places every screen's layout in a vertical LinearLayout under an optional
 * TitleBar, inflates it with data binding, and tracks open activities in a static queue capped at
 * fifteen. onCreate runs a fixed order: orientation, queue trimming, ARouter injection, content
 * view, ButterKnife, status bar, then the subclass's initData, screenshot watching, initListener,
 * a network observer and optional EventBus registration. Subclasses change behaviour through
 * isPortrait, isHeader and isEventBus. The loading indicator and toasts implement IBaseView, and
 * onDestroy undoes the registrations and removes the activity from both the queue and
 * ActivityStackManager.
 */
package com.garterix.baselibrary.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garterix.baselibrary.log.LogUtils;
import com.garterix.baselibrary.network.AutoRegisterNetListener;
import com.garterix.baselibrary.network.NetworkStateChangeListener;
import com.garterix.baselibrary.network.NetworkTypeEnum;
import com.garterix.baselibrary.receiver.ScreenShotViewModel;
import com.garterix.baselibrary.statusbar.StatusBarCompat;
import com.garterix.baselibrary.utils.PermissionUtils;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.baselibrary.utils.ToastUtils;
import com.garterix.baselibrary.utils.watermark.WatermarkUtils;
import com.garterix.baselibrary.witget.LoadingProgressBar;
import com.garterix.baselibrary.witget.TitleBar;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义顶部header Activity
 */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity implements IBaseView, NetworkStateChangeListener {
    protected static String TAG = "BaseActivity";
    protected Activity mActivity;
    /**
     * Cap for allActivity: with 15 queued, onCreate polls and finishes the oldest (size 14) before
     * adding itself, so the count returns to 15.
     */
    protected static final int validActivityCount = 15;
    /**
     * Static and shared by every subclass; it holds activities until finish or onDestroy removes
     * them.
     */
    protected static ConcurrentLinkedQueue<Activity> allActivity = new ConcurrentLinkedQueue<>();
    /**
     * 上下文
     */
    protected Context mContext;
    protected Unbinder unbinder;
    private LoadingProgressBar loadingProgressBar;
    /**
     * 父容器（LinearLayout）
     */
    protected LinearLayout parentLinearLayout;
    public TitleBar mTitleBar;
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private ScreenShotViewModel screenShotViewModel;
    private Bitmap bitmapSource;
    private String text;
    public VB mViewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is requested before any content is built.
        setRequestedOrientation(getOrientation(isPortrait()));
        mContext = this;
        mActivity = this;
        if (allActivity.size() >= validActivityCount) {
            Activity activity = allActivity.poll();
            activity.finish();
        }
        // Fields marked for ARouter injection are filled before setContentView and initData run,
        // so subclasses can read them there.
        ARouter.getInstance().inject(this);
        ActivityStackManager.INSTANCE.addActivity(this);
        allActivity.add(this);
        printAllActivityName();
        //设置内容布局
        setContentView();
        // Binding must follow setContentView, because ButterKnife looks up views in the layout
        // that was just inflated.
        unbinder = ButterKnife.bind(this);
        //设置沉浸式状态栏
        setStatusBar("#ffffff");
        // initData runs before initListener, so listeners can rely on data prepared there.
        initData();
        initScreen();
        initListener();
        initNetWordListener();
        // Registration and the unregister in onDestroy both depend on isEventBus, so it must
        // return the same value for the whole life of the activity.
        if (isEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected Boolean isPortrait() {
        return true;
    }

    protected Boolean isEventBus() {
        return false;
    }

    /***
     * 设置屏幕方向
     * @param isPortrait
     * @return
     */
    protected int getOrientation(boolean isPortrait) {
        return isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /*** 是否显示标题栏 */
    protected Boolean isHeader() {
        return true;
    }

    /***
     * 设置状态栏
     * @param colorCode
     */
    protected void setStatusBar(String colorCode) {
        // The colour string is parsed with Color.parseColor, for example "#ffffff" for white; a
        // malformed string makes it throw IllegalArgumentException.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor(colorCode));
    }

    /*** 设置状态栏颜色 */
    protected void setStatusBar(int color) {
        StatusBarCompat.setStatusBarColor(this, color);
    }

    /*** 设置状态栏亮色模式 */
    protected void setLightStatusBar(boolean isLight) {
        StatusBarCompat.setLightStatusBar(getWindow(), isLight);
    }

    /**
     * 设置内容布局
     */
    public void setContentView() {
        // initContentView must run first so parentLinearLayout exists when the layout is inflated
        // into it.
        initContentView();
        setContentView(getLayoutId());
    }

    /**
     * 初始化布局
     */
    protected void initContentView() {
        View decorView = getWindow().getDecorView();
        // The content is assembled by hand, so the lifecycle, saved-state and ViewModel owners are
        // attached to the decor view for views that look them up through the view tree.
        ViewTreeLifecycleOwner.set(decorView, this);
        ViewTreeSavedStateRegistryOwner.set(decorView, this);
        ViewTreeViewModelStoreOwner.set(decorView, this);
        ViewGroup contentParent = findViewById(android.R.id.content);
        //清除内容区域
        contentParent.removeAllViews();
        // The wrapper stacks the optional title bar above the subclass layout.
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        contentParent.addView(parentLinearLayout);
        //判断是否显示标题栏
        if (isHeader()) {
            mTitleBar = new TitleBar(mContext, null);
            parentLinearLayout.addView(mTitleBar);
        }
    }

    @Override
    public void setContentView(int layoutId) {
        // The layout is inflated and attached straight into the wrapper; the lifecycle owner is
        // set only if a binding was produced, so LiveData bindings follow this activity.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutId, parentLinearLayout, true);
        if (mViewBinding != null) mViewBinding.setLifecycleOwner(this);
    }

    @Override
    public void setContentView(View view) {
        // These overloads add the view below the title bar instead of replacing the whole content.
        parentLinearLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        parentLinearLayout.addView(view, params);
    }

    /**
     * 设置标题栏的标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    /**
     * 设置标题栏的右标题
     *
     * @param right    右标题
     * @param listener 监听器
     */
    public void setRight(String right, View.OnClickListener listener) {
        mTitleBar.setRightText(right, listener);
    }

    public void setRightImageRes(int right, View.OnClickListener listener) {
        mTitleBar.setRightImageRes(right, listener);
    }

    public void setleftImageRes(int left, View.OnClickListener listener) {
        mTitleBar.setLeftImageRes(left, listener);
    }

    public void hideLine() {
        mTitleBar.hideLine();
    }

    public void setBgColor(String color) {
        mTitleBar.setBgColor(color);
    }

    /**
     * Logs the class name of each activity still in the queue.
     */
    private static void printAllActivityName() {
        for (Activity activity : allActivity) {
            LogUtils.dTag(TAG, activity.getClass().getName());
        }
    }

    /**
     * 关闭软键盘，并将当前Activity从队列中移除。
     */
    @Override
    public void finish() {
        // super.finish runs first, then the keyboard is hidden and the activity leaves the queue;
        // any exception is caught and logged, so finish itself does not throw.
        try {
            super.finish();
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The activity is removed from the shared queue here, and also in onDestroy.
            if (allActivity != null && allActivity.size() > 0 && allActivity.contains(this)) {
                allActivity.remove(this);
            }
            // Logs what remains in the queue after this activity's removal.
            for (Activity activity : allActivity) {
                LogUtils.i("finish", activity.getClass().getName());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void showLoading() {
        // One LoadingProgressBar per activity is created on first use and reused by all three show
        // variants.
        if (loadingProgressBar == null) loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.loadingShow();
    }

    @Override
    public void showLoadingNew() {
        if (loadingProgressBar == null) loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.loadingShowNew();
    }

    @Override
    public void showLoading(String msg) {
        if (loadingProgressBar == null) loadingProgressBar = new LoadingProgressBar(this);
        loadingProgressBar.loadingShow(msg);
    }

    @Override
    public void hideLoading() {
        // Calling hide before any show does nothing.
        if (loadingProgressBar != null) loadingProgressBar.loadingHide();
    }

    @Override
    public void msgToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
        mActivity = null;
        if (loadingProgressBar != null) loadingProgressBar.loadingHide();
        if (isEventBus()) EventBus.getDefault().unregister(this);
        // screenShotViewModel is non-null only if setupScreenshotListener ran, so the observer is
        // unregistered only when it was registered.
        if (screenShotViewModel != null) screenShotViewModel.unregisterContentObserver(this);
        ActivityStackManager.INSTANCE.removeActivity(this);
        // finish may already have removed this activity; a second remove on the queue is harmless.
        allActivity.remove(this);
        if (mViewBinding != null) mViewBinding.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListener();

    /**
     * 注册网络状态监听
     */
    private void initNetWordListener() {
        // The observer is tied to this activity's lifecycle and reports to the two empty callbacks
        // below, which subclasses override.
        getLifecycle().addObserver(new AutoRegisterNetListener(this));
    }

    /**
     * 网络连接状态
     */
    @Override
    public void networkConnectChange(boolean isConnected) {

    }

    /**
     * 网络连接类型
     */
    @Override
    public void networkTypeChange(NetworkTypeEnum networkTypeEnum) {

    }

    /**
     * 屏幕监听功能
     */
    private void initScreen() {
        // Screenshots are watched only when "is_first" is stored as false; if no value is stored
        // the default is true and nothing is watched.
        Boolean isFristIn = SharedPreferencesUtils.getInstance().get("is_first", true);
        if (!isFristIn) {
            setupScreenshotListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1001 are handled: if granted, screenshot watching starts;
        // if refused, a toast and an explanation dialog are shown.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.handlePermissionResult(this, permissions, grantResults)) {
                setupScreenshotListener();
            } else {
                ToastUtils.show("需要权限才能监听截图");
                showPermissionRationale(); // 展示权限被拒绝的说明
            }
        }
    }

    private void setupScreenshotListener() {
        // Each screenshot taken on this screen is saved again with the watermark; text keeps the
        // saved copy's name.
        screenShotViewModel = new ViewModelProvider(this).get(ScreenShotViewModel.class);
        screenShotViewModel.registerContentObserver(this);
        screenShotViewModel.getScreenshotInfo().observe(this, info -> text = WatermarkUtils.addWatermarkToScreenshot(this, info));
    }

    /**
     * 提示用户授予权限
     */
    private void showPermissionRationale() {
        // The positive button opens this app's system settings page; the negative button only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage("应用需要访问相册权限来监听截图，以便为您提供更好的服务。")
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 打开应用设置页面
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name so the details screen of this app
        // opens.
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Returns null until setContentView(int) has produced a binding.
     */
    protected VB getBinding() {
        return mViewBinding;
    }
}
