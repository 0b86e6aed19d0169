// Stand-in for the TRTC SDK's constants (the real-time audio SDK is not on Maven Central):
// the two roles and the volume report the voice room reads.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
