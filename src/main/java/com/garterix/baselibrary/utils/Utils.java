/*
 * Static helpers that the screens share. Strings and app details come from the BaseApplication
 * instance, so that instance must exist before they are called. The picture helpers work together:
 * getFileFromUri copies a content uri into the cache through saveImageToFile. compressImg then
 * turns that file into a JPEG request body within a size limit.
 */
package com.garterix.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.pm.PackageInfoCompat;

import com.garterix.baselibrary.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Small helpers shared by the screens: strings, keyboard, status bar height, app version and the
 * picture files that the certification uploads send.
 */
public class Utils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * Puts the cursor after the last character.
     */
    public static void cursorAtEditTextEnd(EditText editText) {
        // The text length is a valid selection index, one past the last character.
        editText.setSelection(editText.getText().length());
    }

    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // still be hidden.
        closeKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, which yields a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppName() {
        Context context = BaseApplication.getInstance();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Returns an empty name rather than null when the package cannot be looked up.
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        // Gives the full long version code, including the major part on platforms that have one.
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }

    private static PackageInfo packageInfo() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A JPEG of the picture, of at most {@code maxMb} megabytes (the quality is lowered until it
     * fits). A file that is no picture is sent as it is.
     */
    public static RequestBody compressImg(File file, int maxMb) {
        MediaType jpeg = MediaType.parse("image/jpeg");
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            // A file that cannot be decoded is still labelled image/jpeg, but its own bytes are
            // sent.
            return RequestBody.create(jpeg, file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lowers the quality in steps of 10 and stops at 10 even if the result is still too big.
        // For example, with maxMb 2 the limit is 2,097,152 bytes, so a 3 MB result at quality 100
        // is tried again at 90, 80 and so on.
        while (out.size() > maxMb * 1024 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return RequestBody.create(jpeg, out.toByteArray());
    }

    /**
     * Copies what the uri points at into the cache and returns that file; null when it cannot be
     * read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri is returned as the existing file, without a copy.
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            // The timestamp in the name keeps uploads from overwriting each other. The stream is
            // closed by the try block, not by saveImageToFile.
            return saveImageToFile(in, new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg").getPath());
        } catch (IOException e) {
            // Read failures give null, the same as a uri that opens no stream.
            return null;
        }
    }

    /**
     * Writes the stream to {@code path} and returns the file.
     */
    public static File saveImageToFile(InputStream inputStream, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Closes only the output file; the caller still owns inputStream and must close it.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = inputStream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
