// Stand-in for the Tencent navigation SDK (NavX, not served): the default voice player. It says
// nothing, so stopping it has nothing to do.
package com.tencent.navix.tts;

import com.tencent.navix.tts.api.TTSPlayer;

public class DefaultTTSPlayer implements TTSPlayer {
    @Override
    public void stop() {
    }
}
