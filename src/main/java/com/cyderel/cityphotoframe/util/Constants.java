/*
 * Shared constant naming the external storage folder for saved pictures.
 */
package com.cyderel.cityphotoframe.util;

public class Constants {

    /**
     * Folder under external storage that saved pictures go into.
     */
    public static final String FOLDER_NAME = "CityPhotoFrame";
}
