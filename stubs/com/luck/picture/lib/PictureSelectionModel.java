// Stand-in for PictureSelector 2.x (com.luck.picture.lib): picker options. The system picker has no
// theme, grid, preview, camera, crop or preselection, so those options are accepted and not used.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final Intent options = new Intent();

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        options.putExtra(PictureConfig.EXTRA_MAX_SELECT_NUM, maxSelectNum);
        return this;
    }

    /**
     * The minimum is ignored here, so fewer picks than it can come back, unlike PictureSelector,
     * which enforces it.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        options.putExtra(PictureConfig.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        options.putExtra(PictureConfig.EXTRA_COMPRESS, isCompress);
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        options.putExtra(PictureConfig.EXTRA_COMPRESS_SAVE_PATH, path);
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        options.putExtra(PictureConfig.EXTRA_COMPRESS_QUALITY, quality);
        return this;
    }

    /**
     * Ignored here, so every picked image is compressed whatever its size, unlike PictureSelector,
     * which leaves images under this many kilobytes uncompressed.
     */
    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public void forResult(int requestCode) {
        selector.startForResult(options, requestCode);
    }
}
