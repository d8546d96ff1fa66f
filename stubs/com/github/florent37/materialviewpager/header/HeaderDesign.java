package com.github.florent37.materialviewpager.header;

/**
 * Stand-in for MaterialViewPager's HeaderDesign (the library is not served): a header colour
 * resource and the URL of its image.
 */
public class HeaderDesign {
    final int colorRes;
    final String imageUrl;

    private HeaderDesign(int colorRes, String imageUrl) {
        this.colorRes = colorRes;
        this.imageUrl = imageUrl;
    }

    public static HeaderDesign fromColorResAndUrl(int colorRes, String imageUrl) {
        return new HeaderDesign(colorRes, imageUrl);
    }

    public int getColorRes() {
        return colorRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
