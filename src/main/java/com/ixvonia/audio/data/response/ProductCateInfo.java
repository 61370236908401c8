/*
 * Holds one product category as three strings, an id, a display name and an image value, with
 * plain accessors and a toString that quotes each value.
 */
package com.ixvonia.audio.data.response;

public class ProductCateInfo {
    private String cateId;
    private String name;
    private String cateImage;

    public String getCateId() {
        return cateId;
    }

    public String getCateImage() {
        return cateImage;
    }

    public String getName() {
        return name;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateImage(String cateImage) {
        this.cateImage = cateImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // A category with only cateId 5 set prints as cateId='5', name='null', cateImage='null'.
        return "ProductCateInfo{" +
                "cateId='" + cateId + '\'' +
                ", name='" + name + '\'' +
                ", cateImage='" + cateImage + '\'' +
                '}';
    }
}
