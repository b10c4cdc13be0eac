/*
 * Produces a saved, watermarked copy of a screenshot. It gathers app, device, preference and time
 * values into a WatermarkInfo and renders them through WatermarkDrawer. The resulting PNG is
 * written to a Pictures subfolder, through MediaStore on API 29 and later or as a direct file
 * before that. It returns a name or path, or null on any failure.
 */
package com.garterix.baselibrary.utils.watermark;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.garterix.baselibrary.utils.DateUtils;
import com.garterix.baselibrary.utils.DeviceInfoUtil;
import com.garterix.baselibrary.utils.SPUtil;
import com.garterix.baselibrary.utils.SharedPreferencesUtils;
import com.garterix.baselibrary.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import com.garterix.baselibrary.receiver.ScreenShotViewModel.ScreenshotInfo;

public class WatermarkUtils {

    //保存水印后的图片
    public static String addWatermarkToScreenshot(Context context,
                                                  ScreenshotInfo screenshotInfo) {
        // Any exception from collecting, drawing or saving is caught below, so callers only ever
        // see a string or null.
        try {
            WatermarkConfig.WatermarkInfo watermarkInfo = collectWatermarkInfo(context);
            WatermarkDrawer drawer = new WatermarkDrawer(context,watermarkInfo);
            Bitmap resultBitmap = drawer.addWatermarkToScreenshot(screenshotInfo);

            // When decoding fails, the drawer is not recycled and the method falls through to
            // return null.
            if (resultBitmap != null) {
                String path =  saveWatermarkedBitmap(context, resultBitmap);
                // Recycled only after saving, because compress still reads the pixels; the
                // drawer's icons are released next.
                resultBitmap.recycle();
                drawer.recycle();
                Log.e("WatermarkUtils"," watermark path"+path);
                return path;
            }
        } catch (Exception e) {
            Log.e("WatermarkUtils", "Add watermark failed", e);
        }
        return null;
    }
    
    // 收集水印信息
    private static WatermarkConfig.WatermarkInfo collectWatermarkInfo(Context context) {
        WatermarkConfig.WatermarkInfo info = new WatermarkConfig.WatermarkInfo();
        info.appName = Utils.getAppName();
        // Version name followed by the code in parentheses, e.g. "1.2" and 3 become "1.2(3)".
        info.version = Utils.getVersionName() + "(" + Utils.getVersionCode() + ")";
        // Market name followed by the Android release in parentheses.
        info.deviceInfo = DeviceInfoUtil.getMarketName(context) + "(Android " + Build.VERSION.RELEASE + ")";
        info.phoneNumber = SharedPreferencesUtils.getInstance().get("phone_number");
        info.orderNumber = SPUtil.INSTANCE.getString("paxOrderNumber");
        // Only an Activity context yields a name, and the drawer uses that name to decide whether
        // to add the order row.
        info.className = getCurrentClassName(context);
        info.timestamp = DateUtils.INSTANCE.getDateFormatString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        info.errorMsg = SharedPreferencesUtils.getInstance().get("ErrorMsg");
        return info;
    }
    
    private static String getCurrentClassName(Context context) {
        if (context instanceof Activity) {
            // The local class name can still hold sub-packages, e.g. "ui.order.ChatActivity", so
            // the last dot-separated part, "ChatActivity", is kept to match the drawer's exact
            // comparison.
            String[] parts = ((Activity) context).getLocalClassName().split("\\.");
            return parts.length > 0 ? parts[parts.length - 1] : "";
        }
        return "";
    }

    /**
     * 保存水印图片到相册
     * @param context 上下文
     * @param bitmap 图片
     * @return Android 10 及以上返回文件名，以下返回文件绝对路径，失败返回 null
     */
    public static String saveWatermarkedBitmap(Context context, Bitmap bitmap) {
        // Millisecond timestamps keep names distinct across saves, though two saves within one
        // millisecond would get the same name.
        String fileName = "muzhi_" + System.currentTimeMillis() + ".png";
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the entry in a subfolder of Pictures without needing direct
            // file access.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+"/muzhi");

            try {
                    // Creates the MediaStore entry first, then streams the PNG into it; a failed
                    // insert or open is caught and returns null.
                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                    if (outputStream != null){
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100,outputStream);
                        outputStream.close();
                    }
                // On this branch the display name is returned, not a filesystem path.
                return fileName;
            } catch (Exception e) {
                Log.e("WatermarkUtils", "Save bitmap failed", e);
                return null;
            }
        } else {
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File appDir = new File(picturesDir, "muzhi");

            // mkdirs creates any missing parents; a failure aborts before any file is opened.
            if (!appDir.exists()) {
                boolean created = appDir.mkdirs();
                if (!created) {
                    Log.e("WatermarkUtils", "Failed to create directory");
                    return null;
                }
            }

            File file = new File(appDir, fileName);

            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // Asks the media scanner to index the new file so it shows up in galleries on older
            // releases.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);

            // On this branch the full absolute path is returned, unlike the display name returned
            // on API 29 and later.
            return file.getAbsolutePath();
        }
    }

}
