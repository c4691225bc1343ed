/*
 * Reads the focal length and camera model from a photo's EXIF data; a path that is empty or cannot
 * be opened yields an empty string instead of an error.
 */
package com.renrania.app.utils;

import android.media.ExifInterface;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 读取照片 EXIF 信息
 */
public class ImageUtil {

    /**
     * 焦距, 如 "50mm"; 没有时返回 ""
     */
    public static String getFocal(String path) {
        ExifInterface exif = exif(path);
        // -1 marks a missing value and only a positive length is shown: 50.0 formats as "50mm" and
        // 35.5 as "35.5mm".
        double focal = exif == null ? -1 : exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, -1);
        return focal > 0 ? new DecimalFormat("0.#").format(focal) + "mm" : "";
    }

    /**
     * 相机型号; 没有时返回 ""
     */
    public static String getModel(String path) {
        ExifInterface exif = exif(path);
        String model = exif == null ? null : exif.getAttribute(ExifInterface.TAG_MODEL);
        return model == null ? "" : model.trim();
    }

    /**
     * Shared opener: returns null for an empty path or an IOException, and both getters treat that
     * as no data.
     */
    private static ExifInterface exif(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        try {
            return new ExifInterface(path);
        } catch (IOException e) {
            return null;
        }
    }
}
