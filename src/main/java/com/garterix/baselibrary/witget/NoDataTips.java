/*
 * An empty-state panel with an image, a message and a refresh button, inflated from
 * layout_no_data. XML attributes can preset the message and the image. Each showTip_ method sets
 * the image and text for one case and makes the panel visible, while hide makes it gone. The
 * refresh button passes clicks to whichever TipsOnClickListener is set at the moment of the click.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterix.baselibrary.BaseApplication;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.utils.DisplayUtil;

public class NoDataTips extends RelativeLayout {

    public TipsOnClickListener tipsOnClickListener;
    private ImageView tipImage;
    private TextView  tipText;
    private TextView  tvRefresh;

    public NoDataTips(Context context) {
        super(context);
        // With no attributes, init returns before inflating, so this constructor leaves the child
        // views and their fields null. The methods here that use those fields need a panel made
        // through the XML constructor.
        init(context, null);
    }

    public NoDataTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        LayoutInflater.from(context).inflate(R.layout.layout_no_data, this, true);
        tipImage = (ImageView) findViewById(R.id.iv_no_data);
        tipText = (TextView) findViewById(R.id.tv_no_data);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoDataTipsWidget);
        // getText keeps any styling. If the attribute is unset it returns null, and the layout's
        // own text stays.
        CharSequence text = a.getText(R.styleable.NoDataTipsWidget_no_data_text);

        if (text != null) {
            tipText.setText(text);
        }

        // A value of 0 means no image was set, so the layout's image stays.
        int resourceId = a.getResourceId(R.styleable.NoDataTipsWidget_no_data_img, 0);

        if (resourceId != 0) {
            tipImage.setImageResource(resourceId);
        }

        // The TypedArray is recycled only after both attributes have been read.
        a.recycle();
        tvRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setTipsClickListener can be called after
                // construction.
                if (null != tipsOnClickListener) {
                    tipsOnClickListener.OnClick();
                }
            }
        });
    }

    public void setText(String text) {
        tipText.setText(text);
    }

    public void setImage(int resId) {
        tipImage.setImageResource(resId);
    }

    /**
     * 设置水平方向文本提示边距
     *
     * @param margin
     */
    public void setTextMarginHorizontal(int margin) {
        // The cast expects tipText's parent in layout_no_data to be a LinearLayout. The margin is
        // given in dp and applied to both sides, converted with the application context.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipText.getLayoutParams();
        params.leftMargin = DisplayUtil.dip2px(BaseApplication.application, margin);
        params.rightMargin = DisplayUtil.dip2px(BaseApplication.application, margin);
        tipText.setLayoutParams(params);
    }

    public void isShowRefresh(Boolean showRefresh) {
        tvRefresh.setVisibility(showRefresh ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showTip_noData(int resId, int imgId) {
        tipImage.setImageResource(imgId);
        // The string is resolved through the application's resources rather than this view's
        // context.
        tipText.setText(BaseApplication.application.getResources().getString(resId));
        setVisibility(View.VISIBLE);
    }

    public void showTip_noData(String nodataTxt, int imgId) {
        tipImage.setImageResource(imgId);
        tipText.setText(nodataTxt);
        setVisibility(View.VISIBLE);
    }

    public void showTip_noData(int errorCode, boolean hasFather) {
        // Code 100001 leads to showTip_noConnect and 100002 to showTip_noServer. Code 100003 leads
        // to showTip_noData, or to showTip_noRecord when hasFather is true, and 100004 leads to
        // showTip_loadError. Any other code changes nothing, including the panel's visibility.
        switch (errorCode) {
            case 100001:
                this.showTip_noConnect();
                break;
            case 100002:
                this.showTip_noServer();
                break;
            case 100003:
                if (!hasFather) {
                    this.showTip_noData();
                } else {
                    this.showTip_noRecord();
                }
                break;
            case 100004:
                this.showTip_loadError();
                break;
            default:
                break;
        }
    }

    public void showTip_noData() {
        // The image comes from the R class of the com.example.resources package, not from this
        // library's R.
        tipImage.setImageResource(com.example.resources.R.mipmap.ic_net_load_failure);
        tipText.setText(BaseApplication.application.getResources().getString(R.string.no_data_error));
        setVisibility(View.VISIBLE);
    }

    public void showTip_loadError() {
        tipImage.setImageResource(com.example.resources.R.mipmap.ic_net_load_failure);
        tipText.setText(BaseApplication.application.getResources().getString(R.string.load_error));
        setVisibility(View.VISIBLE);
    }

    public void showTip_noRecord() {
        tipImage.setImageResource(com.example.resources.R.mipmap.ic_no_record);
        tipText.setText(BaseApplication.application.getResources().getString(R.string.no_record));
        setVisibility(View.VISIBLE);
    }

    public void showTip_noConnect() {
        tipImage.setImageResource(com.example.resources.R.mipmap.ic_net_error);

        tipText.setText(BaseApplication.application.getResources().getString(R.string.network_error));
        setVisibility(View.VISIBLE);
    }

    public void showTip_noServer() {
        tipImage.setImageResource(com.example.resources.R.mipmap.ic_service_error);
        tipText.setText(BaseApplication.application.getResources().getString(R.string.service_error));
        setVisibility(View.VISIBLE);
    }

    protected static final int TASK_COMPLETED  = 1;

    public void setTipsClickListener(TipsOnClickListener callBack) {
        tipsOnClickListener = callBack;
    }

    public interface TipsOnClickListener {
        public void OnClick();
    }
}
