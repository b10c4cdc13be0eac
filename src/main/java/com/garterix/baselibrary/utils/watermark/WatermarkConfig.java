/*
 * Holds the fixed colours, dp sizes and a plain field holder that the watermark drawer reads; the
 * drawer turns the sizes into pixels and the info fields into the header and footer text.
 */
package com.garterix.baselibrary.utils.watermark;

/**
 * 水印配置类
 */
public class WatermarkConfig {
    // 颜色配置
    public static final int COLOR_TITLE = 0xFF333333;
    public static final int COLOR_SUBTITLE = 0xFF999999;
    public static final int COLOR_CONTENT = 0xFF333333;
    public static final int COLOR_BACKGROUND = 0xFFFFFFFF;
    
    // 尺寸配置 (dp)
    public static final float PADDING_DP = 10f;
    /**
     * Sizes are in dp. WatermarkDrawer multiplies them by the screen density.
     */
    public static final float LINE_PADDING_DP = 18f;
    public static final float TEXT_SIZE_TITLE_DP = 18f;
    public static final float TEXT_SIZE_SUBTITLE_DP = 12f;
    public static final float TEXT_SIZE_CONTENT_DP = 14f;
    public static final float ICON_MARGIN_DP = 15f;
    public static final float ICON_TEXT_GAP_DP = 8f;
    
    // 水印信息类
    public static class WatermarkInfo {
        /**
         * Plain public fields with no defaults except tipMessage; collectWatermarkInfo fills them
         * before the drawer reads them.
         */
        public String appName;
        public String version;
        public String deviceInfo;
        public String phoneNumber;
        public String orderNumber;
        /**
         * The drawer compares this by exact text against two activity names, and a match adds the
         * order-number row and its height to the footer.
         */
        public String className;
        public String timestamp;
        public String errorMsg;
        public String tipMessage = "为了更好地解决问题，请将此图反馈给相应工作人员";
    }
}
