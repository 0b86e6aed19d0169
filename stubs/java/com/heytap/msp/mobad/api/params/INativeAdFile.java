// Stand-in for the Oppo (HeyTap) ad SDK's material file (com.heytap.msp.mobad.api.params.INativeAdFile).
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
