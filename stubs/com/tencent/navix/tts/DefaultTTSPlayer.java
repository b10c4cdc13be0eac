// Stand-in for the Tencent navigation SDK (NavX, not served): the default voice player. It says
// nothing; it only remembers whether it was stopped.
package com.tencent.navix.tts;

import com.tencent.navix.tts.api.TTSPlayer;

public class DefaultTTSPlayer implements TTSPlayer {
    private boolean stopped;

    @Override
    public void stop() {
        stopped = true;
    }
}
