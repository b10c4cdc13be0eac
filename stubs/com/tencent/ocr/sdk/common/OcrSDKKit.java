// Stand-in for the Tencent OCR SDK (AAR only, no Maven): only the members this app calls.
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The capture-and-recognise entry point. There is no camera screen and no recognition service here:
 * the stand-in hands back a picture and recognises nothing.
 *
 * The picture is, in this order:
 * <ul>
 * <li>system property {@code stub.ocr.image.<OcrType name>} (e.g. {@code stub.ocr.image.IDCardOCR_FRONT}),
 *     else {@code stub.ocr.image}: path of an image file, sent as is; the value {@code none} means
 *     no picture was taken (failure callback); an unreadable file is a failure too;</li>
 * <li>with neither property set: a generated blank white card-sized PNG (856x540).</li>
 * </ul>
 * Success: response "{}" (no recognised field), imageBase64Str = the picture in Base64 (NO_WRAP);
 * the entity variant gets a fresh, empty instance of the requested class. Callbacks are posted to
 * the main thread, as after a capture screen closes.
 */
public final class OcrSDKKit {

    public static final String PROPERTY_IMAGE = "stub.ocr.image";
    public static final String ERROR_NO_IMAGE = "OcrSdk.NoImage";
    public static final String ERROR_IMAGE_UNREADABLE = "OcrSdk.ImageUnreadable";
    public static final String ERROR_BAD_ARGUMENT = "OcrSdk.BadArgument";

    private static final String TAG = "OcrSDKKit(stub)";
    private static final OcrSDKKit INSTANCE = new OcrSDKKit();

    private OcrSDKKit() {
    }

    public static OcrSDKKit getInstance() {
        return INSTANCE;
    }

    public void startProcessOcr(Activity activity, OcrType ocrType, CustomConfigUi config,
                                ISDKKitResultListener listener) {
        if (listener == null) {
            return;
        }
        Capture capture = capture(activity, ocrType);
        post(() -> {
            if (capture.errorCode != null) {
                listener.onProcessFailed(capture.errorCode, capture.message, new OcrProcessResult());
            } else {
                listener.onProcessSucceed("{}", new OcrProcessResult(capture.base64));
            }
        });
    }

    public <T> void startProcessOcrResultEntity(Activity activity, OcrType ocrType, CustomConfigUi config,
                                                Class<T> resultClass, ISdkOcrEntityResultListener<T> listener) {
        if (listener == null) {
            return;
        }
        Capture capture = capture(activity, ocrType);
        T entity = null;
        if (capture.errorCode == null) {
            try {
                entity = resultClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | RuntimeException e) {
                capture = Capture.failed(ERROR_BAD_ARGUMENT, "cannot create result " + resultClass + ": " + e);
            }
        }
        Capture done = capture;
        T result = entity;
        post(() -> {
            if (done.errorCode != null) {
                listener.onProcessFailed(done.errorCode, done.message, new OcrProcessResult());
            } else {
                listener.onProcessSucceed(result, new OcrProcessResult(done.base64));
            }
        });
    }

    private static final class Capture {
        String base64;
        String errorCode;
        String message;

        static Capture failed(String code, String message) {
            Capture c = new Capture();
            c.errorCode = code;
            c.message = message;
            return c;
        }
    }

    private static Capture capture(Activity activity, OcrType ocrType) {
        if (activity == null || ocrType == null) {
            return Capture.failed(ERROR_BAD_ARGUMENT, "startProcessOcr needs an Activity and an OcrType");
        }
        String key = PROPERTY_IMAGE + "." + ocrType.name();
        String setting = System.getProperty(key);
        if (setting == null) {
            key = PROPERTY_IMAGE;
            setting = System.getProperty(key);
        }
        byte[] picture;
        if (setting == null) {
            picture = blankPng(856, 540);
            Log.i(TAG, "no " + PROPERTY_IMAGE + " set: returning a blank picture for " + ocrType);
        } else if (setting.trim().equalsIgnoreCase("none")) {
            return Capture.failed(ERROR_NO_IMAGE, "no picture was taken (" + key + "=none)");
        } else {
            File file = new File(setting.trim());
            try {
                picture = Files.readAllBytes(file.toPath());
            } catch (IOException | RuntimeException e) {
                return Capture.failed(ERROR_IMAGE_UNREADABLE,
                        "cannot read the picture " + file + " (" + key + "): " + e);
            }
            if (picture.length == 0) {
                return Capture.failed(ERROR_IMAGE_UNREADABLE, "the picture " + file + " (" + key + ") is empty");
            }
        }
        Capture c = new Capture();
        c.base64 = Base64.encodeToString(picture, Base64.NO_WRAP);
        return c;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A white 8-bit greyscale PNG, encoded here (works whatever Robolectric's graphics mode). */
    static byte[] blankPng(int width, int height) {
        byte[] rows = new byte[(width + 1) * height];
        for (int y = 0; y < height; y++) {
            int start = y * (width + 1);
            rows[start] = 0; // filter: none
            for (int x = 1; x <= width; x++) {
                rows[start + x] = (byte) 0xFF;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;  // bit depth
        header[9] = 0;  // colour type: greyscale
        header[10] = 0; // compression
        header[11] = 0; // filter method
        header[12] = 0; // no interlace
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
