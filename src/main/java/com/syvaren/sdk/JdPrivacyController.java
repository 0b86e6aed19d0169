package com.syvaren.sdk;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;

/**
 * The privacy controller handed to the JD SDK at start-up; it keeps the SDK's defaults.
 */
public class JdPrivacyController extends JADPrivateController {
}
