// Stand-in for the TRTC SDK's audio effect manager: the in-process room has no audio.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
}
