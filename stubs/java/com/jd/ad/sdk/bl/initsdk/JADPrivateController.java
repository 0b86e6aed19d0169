// Stand-in for the JD ad SDK's privacy controller (com.jd.ad.sdk.bl.initsdk.JADPrivateController):
// the app hands one to the SDK at start-up.
package com.jd.ad.sdk.bl.initsdk;

public abstract class JADPrivateController {
}
