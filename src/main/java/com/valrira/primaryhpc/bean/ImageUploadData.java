package com.valrira.primaryhpc.bean;

/**
 * Data of POST mobile/setting/image_upload: the address of the uploaded image.
 */
public class ImageUploadData {
    private String image;

    public String getImage() {
        return image;
    }
}
