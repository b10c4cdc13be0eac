/*
 * Builds a new image that stacks a white header, the decoded screenshot and a white footer of
 * icon-plus-text rows. The constructor converts every dp size to pixels, prepares the paints and
 * decodes the icons into a map keyed by resource entry name. addWatermarkToScreenshot then decodes
 * the file and sizes the canvas from calculateTopHeight and calculateBottomHeight. It calls the
 * draw steps, which recompute those heights so the bands line up with the bitmap. recycle frees
 * the icons and must come after the last render, since a later render finds no icons and draws
 * neither logo nor rows.
 */
package com.garterix.baselibrary.utils.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garterix.baselibrary.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.garterix.baselibrary.receiver.ScreenShotViewModel.ScreenshotInfo;

/**
 * 水印绘制类
 */
public class WatermarkDrawer {
    
    private final Context context;
    private final WatermarkConfig.WatermarkInfo watermarkInfo;
    /**
     * Screen density, for example 2.0 or 3.0; every size below is a dp constant times this value.
     */
    private final float dpToPx;
    
    private final float padding;
    private final float linePadding;
    private final float textSizeTitle;
    private final float textSizeSubtitle;
    private final float textSizeContent;
    private final float iconMargin;
    private final float iconTextGap;
    
    private final Paint textPaintTitle;
    private final Paint textPaintSubtitle;
    private final Paint textPaintContent;
    private final Paint backgroundPaint;
    private final Paint bitmapPaint;
    /**
     * Filled once in the constructor and emptied by recycle; lookups use entry names such as
     * "screen_logo".
     */
    private final Map<String, Bitmap> iconMap = new HashMap<>();
    
    private final int[] iconResIds = {
        R.mipmap.screen_logo, R.mipmap.screen_call, R.mipmap.screen_version,
        R.mipmap.screen_phone, R.mipmap.screen_order, R.mipmap.iv_time, R.mipmap.screen_arouter
    };
    
    public WatermarkDrawer(Context context,
                           WatermarkConfig.WatermarkInfo watermarkInfo) {
        this.context = context;
        this.watermarkInfo = watermarkInfo;
        this.dpToPx = context.getResources().getDisplayMetrics().density;
        
        // 计算尺寸
        this.padding = dp2px(WatermarkConfig.PADDING_DP);
        this.linePadding = dp2px(WatermarkConfig.LINE_PADDING_DP);
        this.textSizeTitle = dp2px(WatermarkConfig.TEXT_SIZE_TITLE_DP);
        this.textSizeSubtitle = dp2px(WatermarkConfig.TEXT_SIZE_SUBTITLE_DP);
        this.textSizeContent = dp2px(WatermarkConfig.TEXT_SIZE_CONTENT_DP);
        this.iconMargin = dp2px(WatermarkConfig.ICON_MARGIN_DP);
        this.iconTextGap = dp2px(WatermarkConfig.ICON_TEXT_GAP_DP);
        
        // 初始化画笔
        textPaintTitle = createTextPaint(WatermarkConfig.COLOR_TITLE, textSizeTitle, true);
        textPaintSubtitle = createTextPaint(WatermarkConfig.COLOR_SUBTITLE, textSizeSubtitle, false);
        textPaintContent = createTextPaint(WatermarkConfig.COLOR_CONTENT, textSizeContent, false);
        
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(WatermarkConfig.COLOR_BACKGROUND);
        
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        // Runs last so that context is already set; icon sizes come from the decoded bitmaps, not
        // from the dp constants.
        loadIcons();
    }
    
    private Paint createTextPaint(int color, float textSize, boolean bold) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        // Fake bold thickens the stroke of the regular face instead of loading a bold typeface.
        paint.setFakeBoldText(bold);
        return paint;
    }
    
    private void loadIcons() {
        for (int resId : iconResIds) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            // A resource that does not decode is left out of the map, so any lookup by its name
            // returns null and its row or logo is not drawn.
            if (bitmap != null) {
                // The entry name has no type prefix, so R.mipmap.screen_logo is stored as
                // "screen_logo", matching the string keys used in createInfoItems and
                // calculateTopHeight.
                String resName = context.getResources().getResourceEntryName(resId);
                iconMap.put(resName, bitmap);
            }
        }
    }

    public Bitmap addWatermarkToScreenshot( ScreenshotInfo screenshotInfo) {
        // The file path becomes a file Uri so that the same decoder serves both API branches; a
        // decode failure returns null before any output bitmap is allocated.
        Bitmap originalBitmap = decodeScreenshotSoftware(context, Uri.fromFile(new java.io.File(screenshotInfo.getPath())));
        if (originalBitmap == null) {
            return null;
        }
        
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        
        float topHeight = calculateTopHeight();
        float bottomHeight = calculateBottomHeight();
        
        // With density 2, padding 20, subtitle 24, content 28, line gap 36 and a 100px logo: top
        // is 20*3+100+24=184, bottom is 20+4*28+4*36=276, and a 2000px screenshot gives 2460; the
        // int cast drops any fraction.
        int newHeight = (int)(topHeight + bottomHeight + originalHeight);
        Bitmap resultBitmap = Bitmap.createBitmap(originalWidth, newHeight, Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(resultBitmap);

        // 绘制顶部水印
        drawTopWatermark(canvas, originalWidth);
        
        // 绘制原图
        canvas.drawBitmap(originalBitmap, 0, topHeight, bitmapPaint);
        
        // 绘制底部信息
        drawBottomInfo(canvas, originalWidth, originalHeight, topHeight);
        
        return resultBitmap;
    }
    
    private float calculateTopHeight() {
        Bitmap logoIcon = getIconBitmap("screen_logo");
        int logoHeight = logoIcon != null ? logoIcon.getHeight() : 0;
        // Three paddings plus the logo height plus one subtitle line. Without a logo this is still
        // padding*3+subtitle, so the band keeps its height even though drawTopWatermark then
        // paints nothing.
        return padding * 3 + logoHeight + textSizeSubtitle;
    }
    
    private float calculateBottomHeight() {
        float height = padding + textSizeContent * 4 + linePadding * 4;
        // Four base rows, each textSizeContent plus linePadding, and one more row when isOrderPage
        // matches, e.g. 276 becomes 276+28+36=340 at density 2.
        return isOrderPage() ? height + textSizeContent + linePadding : height;
    }
    
    private void drawTopWatermark(Canvas canvas, int width) {
        Bitmap logoIcon = getIconBitmap("screen_logo");
        // Without the logo the whole header is skipped, including its white background and the tip
        // line.
        if (logoIcon == null) return;
        
        float topHeight = calculateTopHeight();
        
        // 绘制顶部背景
        canvas.drawRect(0, 0, width, topHeight, backgroundPaint);
        
        // 计算logo和标题位置
        float appNameWidth = textPaintTitle.measureText(watermarkInfo.appName);
        // Places the app name centred: textLeft works out to width/2 − appNameWidth/2, and the
        // logo plus an 8dp gap sits to its left. E.g. width 1080, logo 100, gap 16, name 200 gives
        // logoLeft 324 and textLeft 440.
        float logoLeft = width / 2f - (logoIcon.getWidth() + dp2px(8) + appNameWidth / 2f);
        float logoTop = padding;
        
        // 绘制logo图片
        canvas.drawBitmap(logoIcon, logoLeft, logoTop, bitmapPaint);
        
        // 绘制应用名称
        float textLeft = logoLeft + logoIcon.getWidth() + dp2px(8);
        // Baseline at the logo's mid-height plus half the text size, which roughly centres the
        // title on the logo.
        float textVerticalCenter = logoTop + logoIcon.getHeight() / 2f + textSizeTitle / 2;
        canvas.drawText(watermarkInfo.appName, textLeft, textVerticalCenter, textPaintTitle);
        
        // 绘制提示信息
        String tipMsg = watermarkInfo.tipMessage;
        if (!TextUtils.isEmpty(tipMsg)) {
            Rect textRect = new Rect();
            textPaintSubtitle.getTextBounds(tipMsg, 0, tipMsg.length(), textRect);
            // Measured bounds give the drawn width, so the tip is centred horizontally at width/2.
            float tipX = width / 2f - textRect.width() / 2f;
            // This is the tip's baseline, one linePadding below the logo's bottom edge.
            float tipY = logoTop + logoIcon.getHeight() + linePadding;
            canvas.drawText(tipMsg, tipX, tipY, textPaintSubtitle);
        }
    }
    
    private void drawBottomInfo(Canvas canvas, int width, int originalHeight, float topHeight) {
        float startY = topHeight + originalHeight;
        
        // 绘制底部背景
        canvas.drawRect(0, startY, width, startY + calculateBottomHeight(), backgroundPaint);
        
        // 准备信息项
        List<InfoItem> items = createInfoItems();
        
        // 绘制信息项
        Paint.FontMetrics fm = textPaintContent.getFontMetrics();
        
        for (int i = 0; i < items.size(); i++) {
            InfoItem item = items.get(i);
            Bitmap icon = getIconBitmap(item.iconKey);
            
            if (icon != null) {
                // Rows are spaced by index, so a row whose icon is missing leaves an empty slot
                // rather than pulling later rows up. Density 2, row i=2 starts at startY+20+2*64.
                // The baseline below subtracts fm.top, which is negative, so the text's top lines
                // up with the icon's top.
                float itemTop = startY + padding + i * (linePadding + textSizeContent);
                
                // 绘制图标
                canvas.drawBitmap(icon, iconMargin, itemTop, bitmapPaint);
                
                // 计算文本基线位置
                float baseline = itemTop - fm.top;
                // Text starts after the icon's own pixel width plus the fixed gap, so wider icons
                // push their text right.
                float textLeft = iconMargin + icon.getWidth() + iconTextGap;
                
                // 绘制文本
                canvas.drawText(item.text, textLeft, baseline, textPaintContent);
            }
        }
    }
    
    private List<InfoItem> createInfoItems() {
        List<InfoItem> items = new ArrayList<>();
        
        // 基础信息
        items.add(new InfoItem("screen_call", watermarkInfo.phoneNumber));
        // Name and version are joined with a bare "v", e.g. "App" and "1.2(3)" give "Appv1.2(3)".
        items.add(new InfoItem("screen_version", watermarkInfo.appName + "v" + watermarkInfo.version));
        items.add(new InfoItem("screen_phone", watermarkInfo.deviceInfo));
        items.add(new InfoItem("iv_time", watermarkInfo.timestamp));
        
        // 订单信息
        if (isOrderPage()) {
            // Added last, so on order pages it takes the fifth slot, which calculateBottomHeight
            // reserved for it.
            items.add(new InfoItem("screen_order", watermarkInfo.orderNumber));
        }
        
        return items;
    }
    
    private boolean isOrderPage() {
        // TextUtils.equals treats a null className as no match, so an empty or null class name
        // never adds the order row.
        return TextUtils.equals(watermarkInfo.className, "MapDrawActivity") ||
               TextUtils.equals(watermarkInfo.className, "ChatActivity");
    }
    
    private Bitmap getIconBitmap(String iconKey) {
        // Returns null for a name that was never loaded or after recycle has cleared the map;
        // every caller checks for that.
        return iconMap.get(iconKey);
    }
    
    private float dp2px(float dp) {
        return dp * dpToPx;
    }
    
    // 资源清理方法
    public void recycle() {
        // Only the cached icons are recycled; the decoded screenshot and the returned result
        // bitmap are left to the caller.
        for (Bitmap bitmap : iconMap.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        iconMap.clear();
    }
    
    /**
     * 软件解码截图
     */
    public static Bitmap decodeScreenshotSoftware(Context context, Uri imageUri) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(
                    context.getContentResolver(), imageUri);
                // The software allocator and the mutable flag keep the decoded pixels in ordinary
                // memory, which a software Canvas can draw from; hardware bitmaps cannot be drawn
                // onto one.
                return ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
                    decoder.setMutableRequired(true);
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                });
            } else {
                try (InputStream inputStream = 
                     context.getContentResolver().openInputStream(imageUri)) {
                    if (inputStream != null) {
                        // Before API 28, BitmapFactory reads the stream, and try-with-resources
                        // closes it afterwards; a null stream leads to the null return at the end.
                        return BitmapFactory.decodeStream(inputStream);
                    }
                }
            }
        } catch (Exception e) {
            // Any decode or I/O failure is logged and turned into the null return below.
            Log.e("WatermarkDrawer", "decode screenshot failed", e);
        }
        return null;
    }
    
    /**
     * 信息项数据类
     */
    private static class InfoItem {
        String iconKey;
        String text;
        
        /**
         * Holds an icon map key and the row text; null text is passed straight to drawText.
         */
        InfoItem(String iconKey, String text) {
            this.iconKey = iconKey;
            this.text = text;
        }
    }
}
