// Stand-in for the JD ad SDK's self-rendered material (com.jd.ad.sdk.dl.addata.JADMaterialData): a
// title and description for the placeholder ad; it has no image URLs.
package com.jd.ad.sdk.dl.addata;

import java.util.Collections;
import java.util.List;

public class JADMaterialData {

    private final String slotId;

    public JADMaterialData(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Placeholder ad " + slotId;
    }

    public String getDescription() {
        return "A stand-in ad";
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }
}
