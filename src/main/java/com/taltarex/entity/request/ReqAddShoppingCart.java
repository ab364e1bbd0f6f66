/*
 * Parameters for adding an item to the cart: item id, texture ids, quantity, an image and a back
 * image, and their two previews, all as strings. ReqTempOrder inherits exactly this set.
 */
package com.taltarex.entity.request;

public class ReqAddShoppingCart {
    private String infoId;
    private String textureIds;
    private String num;
    private String imgFile;
    private String imgBackFile;
    private String previewFile;
    private String previewBackFile;

    public String getInfoId() {
        return infoId;
    }

    public String getTextureIds() {
        return textureIds;
    }

    public String getNum() {
        return num;
    }

    public String getImgFile() {
        return imgFile;
    }

    public String getImgBackFile() {
        return imgBackFile;
    }

    public String getPreviewFile() {
        return previewFile;
    }

    public String getPreviewBackFile() {
        return previewBackFile;
    }
}
