// Stand-in for ffmpeg-kit (not served here; native): only the members this app calls.
package com.arthenica.ffmpegkit;

/** One finished FFmpeg run: its command, return code and log output. */
public class FFmpegSession {

    private final String command;
    private final ReturnCode returnCode;
    private final String output;

    FFmpegSession(String command, ReturnCode returnCode, String output) {
        this.command = command;
        this.returnCode = returnCode;
        this.output = output;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
