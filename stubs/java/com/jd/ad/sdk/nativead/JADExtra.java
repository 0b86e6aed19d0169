// Stand-in for the JD ad SDK's bidding extras (com.jd.ad.sdk.nativead.JADExtra): the placeholder ad
// carries no price.
package com.jd.ad.sdk.nativead;

public class JADExtra {

    public int getPrice() {
        return 0;
    }
}
