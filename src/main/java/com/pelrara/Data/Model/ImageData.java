/*
 * Gson model of one folder entry: a folder_id number, a folder_name and a folder_image, each bound
 * to its JSON key by SerializedName.
 */
package com.pelrara.Data.Model;

import com.google.gson.annotations.SerializedName;

public class ImageData {
    @SerializedName("folder_id")
    private Integer folderId;

    @SerializedName("folder_name")
    private String folderName;

    @SerializedName("folder_image")
    private String folderImage;

    public Integer getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderImage() {
        return folderImage;
    }
}
