// Stand-in for ffmpeg-kit (not served here; native): only the members this app calls.
package com.arthenica.ffmpegkit;

/** Exit code of one FFmpeg run: 0 is success. */
public class ReturnCode {

    public static final int SUCCESS = 0;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
