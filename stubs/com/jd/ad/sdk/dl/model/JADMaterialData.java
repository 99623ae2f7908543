// Stand-in for the JD ad SDK's ad material: images, title, description.
package com.jd.ad.sdk.dl.model;

import java.util.List;

public class JADMaterialData {
    private final List<String> imageUrls;
    private final String title, description;

    public JADMaterialData(List<String> imageUrls, String title, String description) {
        this.imageUrls = imageUrls;
        this.title = title;
        this.description = description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
