/*
 * Draws a row of star bitmaps (selected, half or empty) and lets a horizontal drag change the
 * rating. The constructor reads the bitmaps and numbers from XML attributes and scales every
 * bitmap to one square size. onMeasure sizes the view from the empty star bitmap. onDraw picks a
 * bitmap for each star from mSelectedNumber and mStatus. On ACTION_MOVE, onTouchEvent recomputes
 * both from the touch X and reports the new rating to an OnStarChangeListener. setSelectedNumber
 * and setStartTotalNumber change the same fields and redraw.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garterix.baselibrary.R;

/**
 * 自定义ratingbar
 */
public class CustomRatingBar extends View {

    private       int    mStartTotalNumber = 5; // 星星总数
    private       float  mSelectedNumber;   // 选中星星的数量
    private       int    mStartDistance;   // 星星与星星之间的距离
    private       float  mStarWidth;       // 星星宽度
    private       float  mStarHeight;      // 星星高度
    private       Bitmap mStarNormal;      // 没有选中的星星
    private       Bitmap mStarHalf;        // 选中一半的星星
    private       Bitmap mStarSelected;    // 选中的星星
    /**
     * When true, drags select only whole stars, and a fractional value from XML keeps the last
     * star drawn full.
     */
    private       boolean isFull;
    /**
     * When false, touches are consumed but change nothing.
     */
    private       boolean isClick;
    private       Status mStatus = Status.FULL; // 选中星星的状态
    private       Paint  mPaint  = new Paint();
    private       OnStarChangeListener mOnStarChangeListener; //星星改变监听器


    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_RatingBar);
        // starEmptyRes is required; a missing value makes construction throw.
        int mStarNormalId = typedArray.getResourceId(R.styleable.Custom_RatingBar_starEmptyRes, 0);
        if (mStarNormalId == 0) throw new IllegalArgumentException("请设置属性 starNormal");
        mStarNormal = BitmapFactory.decodeResource(getResources(), mStarNormalId);

        int mStarHalfId = typedArray.getResourceId(R.styleable.Custom_RatingBar_starHalfRes, 0);
        if (mStarHalfId != 0)
            mStarHalf = BitmapFactory.decodeResource(getResources(), mStarHalfId);

        int mStarSelectedId = typedArray.getResourceId(R.styleable.Custom_RatingBar_starSelectedRes, 0);
        // starSelectedRes is required as well, while starHalfRes is optional.
        if (mStarSelectedId == 0) throw new IllegalArgumentException("请设置属性 starSelected");
        mStarSelected = BitmapFactory.decodeResource(getResources(), mStarSelectedId);


        // Without a half resource, the half state draws the same bitmap as a selected star.
        if (mStarHalfId == 0) mStarHalf = mStarSelected;

        mStartTotalNumber = typedArray.getInt(R.styleable.Custom_RatingBar_startTotalNumber, mStartTotalNumber);
        mSelectedNumber = typedArray.getFloat(R.styleable.Custom_RatingBar_selectedNumber, mSelectedNumber);
        mStartDistance = (int) typedArray.getDimension(R.styleable.Custom_RatingBar_starDistance, 0);
        mStarWidth = typedArray.getDimension(R.styleable.Custom_RatingBar_starWidth, 0);
        mStarHeight = typedArray.getDimension(R.styleable.Custom_RatingBar_starHeight, 0);

        isFull = typedArray.getBoolean(R.styleable.Custom_RatingBar_starIsFull, true);

        isClick = typedArray.getBoolean(R.styleable.Custom_RatingBar_isClick, true);
        typedArray.recycle();

        // The larger of width and height becomes the side of a square. For example, width 20 px
        // and height 24 px give 24×24 for all three bitmaps. If both are 0, the bitmaps keep their
        // own sizes.
        int w = (int) Math.max(mStarWidth, mStarHeight);
        if (w > 0) {
            mStarNormal = resetBitmap(mStarNormal, w);
            mStarSelected = resetBitmap(mStarSelected, w);
            mStarHalf = resetBitmap(mStarHalf, w);
        }
        // A value whose fraction is above 0 and at most .5 starts with a half last star, e.g.
        // 2.3 ≤ 2.5 gives HALF, while 2 and 2.7 keep FULL.
        if (!isFull && mSelectedNumber > (int) mSelectedNumber && mSelectedNumber <= (int) mSelectedNumber + 0.5f) {
            mStatus = Status.HALF;
        }
    }

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 重置bitmap大小
     *
     * @param bm
     * @param newWidth
     * @return
     */
    public Bitmap resetBitmap(Bitmap bm, int newWidth) {
        // Always returns a square of newWidth on each side with filtering on, so a non-square
        // source is stretched.
        return Bitmap.createScaledBitmap(bm, newWidth, newWidth, true);
    }

    /**
     * 对外提供的设置选中多少星星的方法
     *
     * @param mSelectedNumber
     */
    public void setSelectedNumber(float mSelectedNumber) {
        // Values outside 0 to the total are ignored. Only the count changes here; mStatus keeps
        // its old value, which decides whether the last partly selected star is drawn full or
        // half.
        if (mSelectedNumber < 0 || mSelectedNumber > mStartTotalNumber) return;
        this.mSelectedNumber = mSelectedNumber;
        invalidate();
    }

    /**
     * 对外提供设置星星总数的方法
     *
     * @param startTotalNumber
     */
    public void setStartTotalNumber(int startTotalNumber) {
        // 安全性检查
        if (startTotalNumber <= 0) return;
        // A new total takes effect in the next draw and measure.
        this.mStartTotalNumber = startTotalNumber;
        invalidate();
    }

    /**
     * 计算控件的总大小
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom() + mStarNormal.getHeight();
        // The measured size ignores the given specs. For example, 5 stars of 24 px with a distance
        // of 8 and no padding give a width of 5·24 + 4·8 = 152 and a height of 24.
        int width = getPaddingLeft() + getPaddingRight() + mStarNormal.getWidth() * mStartTotalNumber + mStartDistance * (mStartTotalNumber - 1);
        // 设置控件的总大小
        setMeasuredDimension(width, height);
    }

    /**
     * 绘制星星
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 逐个绘制全部星星
        for (int i = 0; i < mStartTotalNumber; i++) {
            // 星星的左边位置
            float left = getPaddingLeft();
            // 绘制的时候要判断一下当前是第几个星星
            if (i > 0) {
                // Each step moves one star width plus the gap. With 24 px stars and an 8 px gap,
                // star 2 starts at paddingLeft + 64.
                left = getPaddingLeft() + (mStarNormal.getWidth() + mStartDistance) * i;
            }
            float top = getPaddingTop();
            // 绘制选中星星
            if (i < mSelectedNumber) {
                // 如果选中的数量大于要绘制的数量
                if (i < mSelectedNumber - 1) {
                    canvas.drawBitmap(mStarSelected, left, top, mPaint);
                } else {
                    // 选中星星数量的修饰处理
                    if (mStatus == Status.FULL) {
                        canvas.drawBitmap(mStarSelected, left, top, mPaint);
                    } else {
                        canvas.drawBitmap(mStarHalf, left, top, mPaint);
                    }
                }
            } else {
                // 绘制未选中的星星
                canvas.drawBitmap(mStarNormal, left, top, mPaint);
            }
        }
    }

    /**
     * 处理触摸事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClick) {
            // The event is still consumed, so views behind this one do not get it.
            return true;
        }
        switch (event.getAction()) {
            // Only move events change the rating; a down or up alone leaves it unchanged.
            case MotionEvent.ACTION_MOVE:
                // 获得X坐标
                float x = event.getX();

                // The width of one star slot. The integer division happens before the conversion,
                // so a 152 px view with 5 stars gives 30.0.
                float v = getWidth() / mStartTotalNumber;

                // With x = 75 and v = 30: 75/30 + 1 = 3.5, which truncates to 3. An x below -v
                // gives a negative count, which is clamped to 0 below.
                int count = (int) (x / v + 1);
                if (count < 0) { //如果坐标点是小于0，肯定不是最后一颗星星，占位置的数量肯定也不为正数，统一放0
                    count = 0;
                } else if (count > mStartTotalNumber) {  // 超过星星总数时取星星总数
                    count = mStartTotalNumber;
                }

                float v1 = x - v * (count - 1); // 触摸点在最后一颗星星内的横向偏移
                Status status;
                // 最后一个星星占位总数的一半为分界线，一半为选中，一半为半选中
                if (v1 > v * 0.5f) { // 说明选中了一个星星
                    status = Status.FULL;
                } else {// 说明选中了半个星星
                    status = Status.HALF;
                }

                // 如果强制设置全部选中
                if (isFull || count == 0) {
                    status = Status.FULL;
                }

                // 判断前一次的选中情况和现在的选中情况是否不一致。如果不一致，重绘；如果一致，不用重绘
                if (mSelectedNumber != count || status != mStatus) {
                    mSelectedNumber = count;
                    mStatus = status;
                    invalidate();
                    if (mOnStarChangeListener != null) {
                        //根据参数来判断是全星还是半星
                        int index = (int) (mSelectedNumber - 1);
                        if (index < 0) {
                            index = 0;
                        }
                        // FULL reports the count itself; HALF reports the count minus 0.5.
                        float rating = status == Status.FULL ? ((float) mSelectedNumber) : (float) mSelectedNumber - 0.5f;
                        mOnStarChangeListener.OnStarChanged(rating, index);
                    }

                }
                break;
        }
        // 必须消费事件
        return true;
    }

    // 设置一个内部状态枚举类，存储目前星星是半星还是全星
    private enum Status {
        FULL, HALF
    }


    //星星改变监听器
    public interface OnStarChangeListener {
        // 星星改变
        public void OnStarChanged(float rating, int position);
    }

}
