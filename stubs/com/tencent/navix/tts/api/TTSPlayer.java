// Stand-in for the Tencent navigation SDK (NavX, not served): voice guidance player.
package com.tencent.navix.tts.api;

public interface TTSPlayer {
    void stop();
}
