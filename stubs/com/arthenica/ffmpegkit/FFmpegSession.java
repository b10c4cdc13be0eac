// Stand-in for ffmpeg-kit (not served here; native): only the members this app calls.
package com.arthenica.ffmpegkit;

/** One finished FFmpeg run: its return code. */
public class FFmpegSession {

    private final ReturnCode returnCode;

    FFmpegSession(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
