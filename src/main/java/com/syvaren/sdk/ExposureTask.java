/*
 * When ad.checkExposureLimit(true) passes, this reports the EXPOSED status unless showFlag is 1,
 * sends the ad's report JSON to reportLayout and marks the ad as exposed.
 */
package com.syvaren.sdk;

/**
 * <p>曝光任务
 */
public class ExposureTask implements Runnable {

    public final AdDisplayController ad;

    public ExposureTask(AdDisplayController ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.checkExposureLimit(true)) {
            if (ad.showFlag != 1) {
                ad.onStatus(Status.EXPOSED);
            }
            ad.eventListener.reportLayout(ad.toReportJson());
            ad.exposed = true;
        }
    }
}
