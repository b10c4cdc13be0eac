/*
 * Static Canvas and Paint helpers: spacing out text, placing text by its top edge and measuring
 * it, picking a bold typeface, painting rounded backgrounds with a pointer triangle or pill
 * shapes, and loading icons from resources or assets scaled by a factor. No helper keeps state
 * between calls. The only shared object is the Paint the caller passes in, and the drawing methods
 * change its color, style, stroke width and shadow layer and leave them changed.
 * drawNormalRoundBackground builds its pointer from three computed points and hands them to the
 * private triangle stroker, and drawRoundRect turns four corner radii into the eight-value array
 * that Path expects.
 */
package com.tencent.pangu.mapbiz.internal.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;

import com.tencent.pangu.mapbiz.internal.util.DimensionUtil;
import com.tencent.pangu.mapbiz.internal.util.MBAssetUtil;
import com.tencent.pangu.mapbiz.internal.util.MBBitmapUtil;
import com.tencent.pangu.mapbiz.internal.util.MBLogUtil;
import com.tencent.pangu.mapbiz.internal.util.MBStringUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * @brief draw util
 */
public class DrawUtil {

    /**
     * 给字符串设置间距
     *
     * @param str            原始字符串
     * @param letterSpacing  间距，0代表无间距，1相当于定制间距为1
     */
    public static SpannableString applyLetterSpacing(String str, float letterSpacing){
        // Null in gives null out; an empty string gives an empty SpannableString, and a single
        // character gets no spans.
        if (str == null) return null;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            builder.append(str.charAt(i));
            // A no-break space goes only between characters, never after the last one, so "abc"
            // becomes a, space, b, space, c, with length 5.
            if ((i + 1) < str.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The odd indices are exactly the inserted spaces; for length 5 the spans cover
            // indices 1 and 3.
            for (int i = 1; i < builder.toString().length(); i = i + 2) {
                // Each space is scaled horizontally by (1 + letterSpacing) / 10, so letterSpacing
                // 0 draws it at 0.1 of its normal width and letterSpacing 1 at 0.2.
                finalText.setSpan(new ScaleXSpan((1 + letterSpacing) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return finalText;
    }

    public static void canvasDrawText(Paint paint, Canvas canvas, float x, float y, String text, Paint.FontMetrics fontMetrics){
        // Null or empty text draws nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Passing metrics saves a lookup, but they must come from the same text size and typeface
        // as paint, or the text shifts.
        Paint.FontMetrics fm = (null == fontMetrics) ? paint.getFontMetrics() : fontMetrics;
        // Treats y as the top of the text: ascent is negative, so with y 10 and ascent -12 the
        // baseline lands at 22.
        float centerY = y - fm.ascent;
        canvas.drawText(text, x, centerY, paint);
    }

    /**
     * 生成带圆角的一组弧度值
     *
     * @param leftTop: 左上角
     * @param rightTop: 右上角
     * @param rightBottom: 右下角
     * @param leftBottom: 左下角
     * @return 弧度数组
     */
    private static float[] createRadius(float leftTop, float rightTop, float rightBottom,
                                        float leftBottom) {
        // Path.addRoundRect takes eight values, an x and a y radius for each corner, clockwise
        // from top-left; each corner gets the same value twice, so it is a circular arc.
        float[] radiusArr = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        radiusArr[0] = leftTop; // 左上-x
        radiusArr[1] = leftTop; // 左上-y

        radiusArr[2] = rightTop; // 右上-x
        radiusArr[3] = rightTop; // 右上-y

        radiusArr[4] = rightBottom; // 右下-x
        radiusArr[5] = rightBottom; // 右下-y

        radiusArr[6] = leftBottom; // 左下-x
        radiusArr[7] = leftBottom; // 左下-y

        return radiusArr;
    }

    /**
     * 获取粗体字体样式。若字体名为空或无该字体则使用等宽字体
     * @param typeface 字体样式
     */
    public synchronized static Typeface createTypeFace(String typeface) {
        // Being static synchronized, this locks on the DrawUtil class, so concurrent callers build
        // typefaces one at a time.
        Typeface mTypeFace = null;
        if (typeface.isEmpty()) {
            // An empty family name falls back to bold monospace.
            mTypeFace = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        } else {
            mTypeFace = Typeface.create(typeface, Typeface.BOLD);
            // If creation by family name gives null, bold monospace is used instead, so this
            // method never returns null for a non-empty name.
            if (mTypeFace == null) {
                mTypeFace = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
            }
        }
        return mTypeFace;
    }

    /**
     * 绘制常规的圆角背景
     * 
     * @param direction 尖角朝向方向。0：右下角；1：左下角；3：左上角；其他值：右上角
     */
    public static RectF drawNormalRoundBackground(int direction, Canvas canvas, Paint paint, int w, int h, float radius, float innerBottomPadding, float borderSize, float symbolSize,
                                                int bgColor, float bgShadowSize, int bgShadowColor, float bgShadowOffsetX, float bgShadowOffsetY, int bgBorderColor, float pointOutstretch, int pointBoundColor) {
        // Sets the paint to a plain fill in the background color; these settings stay on the paint
        // after return, except where later steps change them.
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);

        // Holds the three points of the pointer triangle: index 0 is the tip in the chosen canvas
        // corner, inset by the shadow size, and indices 1 and 2 lie on the rectangle edges next to
        // that corner.
        float[][] trianglePoint = new float[3][2];
        RectF roundRect = new RectF();
        boolean bTopShadow = true;
        // Every branch insets the rectangle by bgShadowSize on all sides. It reserves borderSize
        // for the pointer at the bottom for directions 0 and 1, or at the top otherwise, and
        // innerBottomPadding on the pointer side horizontally.
        if (1 == direction) {
            trianglePoint[0][0] = bgShadowSize;
            trianglePoint[0][1] = h - bgShadowSize;
            trianglePoint[1][0] = innerBottomPadding + bgShadowSize + pointOutstretch;
            trianglePoint[1][1] = h - borderSize - symbolSize - bgShadowSize;
            trianglePoint[2][0] = innerBottomPadding + symbolSize + bgShadowSize;
            trianglePoint[2][1] = h - borderSize - bgShadowSize - pointOutstretch;
            {
                roundRect.left = innerBottomPadding + bgShadowSize;
                roundRect.top = bgShadowSize;
                roundRect.right = w - bgShadowSize;
                roundRect.bottom = h - borderSize - bgShadowSize;
            }
            bTopShadow = true;
        } else if (0 == direction) {
            // For direction 0 with w 100, h 50, shadow 2, border 8, padding 6, symbol 10 and
            // outstretch 0: the tip is (98, 48), the points are (92, 30) and (82, 40), and the
            // rectangle runs from left 2, top 2 to right 92, bottom 40, so the points lie on its
            // right and bottom edges.
            trianglePoint[0][0] = w - bgShadowSize;
            trianglePoint[0][1] = h - bgShadowSize;
            trianglePoint[1][0] = w - innerBottomPadding - bgShadowSize - pointOutstretch;
            trianglePoint[1][1] = h - borderSize - symbolSize - bgShadowSize;
            trianglePoint[2][0] = w - innerBottomPadding - bgShadowSize - symbolSize;
            trianglePoint[2][1] = h - borderSize - bgShadowSize - pointOutstretch;

            {
                roundRect.left = bgShadowSize;
                roundRect.top = bgShadowSize;
                roundRect.right = w - innerBottomPadding - bgShadowSize;
                roundRect.bottom = h - borderSize - bgShadowSize;
            }
            bTopShadow = true;
        } else if (3 != direction) {
            // Any direction other than 0, 1 or 3 takes this top-right branch, so unknown values
            // still draw a pointer.
            trianglePoint[0][0] = w - bgShadowSize;
            trianglePoint[0][1] = bgShadowSize;
            trianglePoint[1][0] = w - innerBottomPadding - symbolSize - bgShadowSize;
            trianglePoint[1][1] = borderSize + bgShadowSize + pointOutstretch;
            trianglePoint[2][0] = w - innerBottomPadding - bgShadowSize - pointOutstretch;
            trianglePoint[2][1] = symbolSize + borderSize + bgShadowSize;

            {
                roundRect.left = bgShadowSize;
                roundRect.top = borderSize + bgShadowSize;
                roundRect.right = w - innerBottomPadding - bgShadowSize;
                roundRect.bottom = h - bgShadowSize;
            }
            bTopShadow = false;
        } else {
            trianglePoint[0][0] = bgShadowSize;
            trianglePoint[0][1] = bgShadowSize;
            trianglePoint[1][0] = innerBottomPadding + bgShadowSize + pointOutstretch;
            trianglePoint[1][1] = borderSize + symbolSize + bgShadowSize;
            trianglePoint[2][0] = innerBottomPadding + symbolSize + bgShadowSize;
            trianglePoint[2][1] = borderSize + bgShadowSize + pointOutstretch;

            {
                roundRect.left = innerBottomPadding + bgShadowSize;
                roundRect.top = borderSize + bgShadowSize;
                roundRect.right = w - bgShadowSize;
                roundRect.bottom = h - bgShadowSize;
            }
            bTopShadow = false;
        }

        // 阴影
        paint.clearShadowLayer();
        // The shadow uses bgShadowSize as its blur radius, which is why every coordinate above is
        // inset by that amount.
        paint.setShadowLayer(bgShadowSize, bgShadowOffsetX, bgShadowOffsetY, bgShadowColor);

        // 背景圆角区域
        canvas.drawRoundRect(roundRect, radius, radius, paint);

        // Top pointers lose the shadow before the triangle is filled; bottom pointers (directions
        // 0 and 1) are filled with it still on.
        if (!bTopShadow) {
            paint.clearShadowLayer();
        }

        // The triangle is filled with the border color, not the background color, on top of the
        // rectangle already drawn.
        paint.setColor(bgBorderColor);
        Path trianglePath = null;
        trianglePath = new Path();
        trianglePath.moveTo(trianglePoint[0][0], trianglePoint[0][1]);
        trianglePath.lineTo(trianglePoint[1][0], trianglePoint[1][1]);
        trianglePath.lineTo(trianglePoint[2][0], trianglePoint[2][1]);
        trianglePath.lineTo(trianglePoint[0][0], trianglePoint[0][1]);
        canvas.drawPath(trianglePath, paint);
        // The shadow is cleared after the triangle in every branch, so it never carries into the
        // outline or the caller's later drawing.
        paint.clearShadowLayer();

        // 三角描边
        if (pointOutstretch > 0) {
            // pointOutstretch is both the outline's stroke width and the distance points 1 and 2
            // are pushed along the edges; a value of zero or less skips the outline.
            drawTriangleStorke(canvas, paint, trianglePoint, pointOutstretch, pointBoundColor);
        }

        // Returns the rectangle so the caller can lay out content inside the background, clear of
        // the shadow and the pointer.
        return roundRect;
    }

    /**
     * 绘制4角弧度的圆角矩形，可指定每个角的弧度值
     */
    public static void drawRoundRect(Canvas canvas, Paint paint, RectF rectF, float leftTop,
                                     float rightTop, float rightBottom, float leftBottom) {
        // Corner radii go clockwise from top-left, in the same order as the parameters.
        Path roundPath = new Path();
        float[] rect = createRadius(leftTop, rightTop, rightBottom, leftBottom);
        roundPath.addRoundRect(rectF, rect, Path.Direction.CW);
        canvas.drawPath(roundPath, paint);
    }
    
    /**
     * 绘制半圆
     */
    public static void drawSemicircleRect(Canvas canvas, Paint paint, int bgColor,
            float left, float top, float right, float bottom) {
        // Sets color and stroke width but not style, so the paint's current style decides between
        // fill and outline.
        paint.setColor(bgColor);
        paint.setStrokeWidth(0);

        // bottom is used as the height itself, and right acts as a length from left. With left 0,
        // top 0, right 100 and bottom 20, the radius is 10, the circles are centred at x 10 and
        // 90, and the rectangle spans 10 to 90, so the shape covers 0 to 100.
        float rectHeight = bottom;
        float ovalRadius = rectHeight / 2;

        float leftCircleCenterX = left + ovalRadius;
        float leftCircleCenterY = top + ovalRadius;
        
        canvas.drawCircle(leftCircleCenterX, 
                leftCircleCenterY, 
                ovalRadius,
                paint);

        RectF rectF = new RectF(leftCircleCenterX, top,
             right + leftCircleCenterX - rectHeight,  rectHeight + top);
        canvas.drawRect(rectF, paint);
        
        canvas.drawCircle(rectF.right,
                rectF.top + ovalRadius,
                ovalRadius,
                paint);
    }

    /**
     * 绘制三角形的边框
     */
    private static void drawTriangleStorke(Canvas canvas, Paint paint, float[][] trianglePoint, float strokeSize, int boundColor){
        // Afterwards the paint is back in fill style with stroke width 0, but boundColor stays as
        // its color.
        paint.setColor(boundColor);
        paint.setStrokeWidth(strokeSize);
        paint.setStyle(Paint.Style.STROKE);

        Path trianglePath = new Path();
        trianglePath.moveTo(trianglePoint[0][0], trianglePoint[0][1]);
        trianglePath.lineTo(trianglePoint[1][0], trianglePoint[1][1]);
        trianglePath.lineTo(trianglePoint[2][0], trianglePoint[2][1]);
        trianglePath.lineTo(trianglePoint[0][0], trianglePoint[0][1]);
        canvas.drawPath(trianglePath, paint);
        
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 获取字体高度
     */
    public static float getFontHeight(Paint.FontMetrics fm) {
        // ascent is negative, so an ascent of -12 and a descent of 3 give a height of 15.
        return fm.descent - fm.ascent;
    }

    /**
     * 获得宽度
     */
    public static float getFontWidth(String text, float textSize) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // A fresh Paint with the default typeface is used, so the width fits text drawn at this
        // size in the default typeface, not in a caller's custom paint.
        Paint mpaint = new Paint();
        mpaint.setTextSize(textSize);

        return mpaint.measureText(text);
    }

    public static Bitmap getIcon(int iconId, Context mContext,float scale) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes the full bitmap at its own size in ARGB_8888; inSampleSize 1 means no
        // downsampling before the scaling step.
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 1;
        // mContext must not be null here, since getResources is called on it directly.
        Bitmap iconBitmap = BitmapFactory.decodeResource(mContext.getResources(), iconId,
                opts);
        // A failed decode returns null without scaling; otherwise the bitmap is resized by the
        // factor DimensionUtil derives from scale.
        if (iconBitmap != null) {
            float factor = DimensionUtil.getScaleFactor(scale);
            iconBitmap = MBBitmapUtil.scaleBitmap(iconBitmap, factor);
        }
        return iconBitmap;
    }

    public static Bitmap getIcon(String iconFileName, Context mContext, float scale) {
        // An empty name, a null context or a missing asset each return null before any decoding.
        if (MBStringUtil.isEmpty(iconFileName) || mContext == null) {
            return null;
        }

        InputStream is = MBAssetUtil.getAssetFile(iconFileName, mContext);
        if (is == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false; // 如果true就只返回bitmap的基础信息比如大小和类型等。
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 1;
        try {
            Bitmap iconBitmap = BitmapFactory.decodeStream(is, null, opts);
            if (iconBitmap != null) {
                float factor = DimensionUtil.getScaleFactor(scale);
                iconBitmap = MBBitmapUtil.scaleBitmap(iconBitmap, factor);
            }
            return iconBitmap;
        } catch (Exception e) {
            // Any decode or scaling exception is logged and turned into null.
            MBLogUtil.e("getIcon:Failed to get camera icon" + e.getMessage());
            return null;
        } finally {
            // The stream is closed on every path after it opens, on success or failure; a close
            // error is only printed.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
