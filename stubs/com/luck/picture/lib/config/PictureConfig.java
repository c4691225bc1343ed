// Stand-in for PictureSelector 2.x (com.luck.picture.lib): request code, modes and extra keys.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_SELECTION_MODE = "selection_mode";
    public static final String EXTRA_MAX_SELECT_NUM = "max_select_num";
    public static final String EXTRA_COMPRESS = "compress";
    public static final String EXTRA_COMPRESS_SAVE_PATH = "compress_save_path";
    public static final String EXTRA_COMPRESS_QUALITY = "compress_quality";

    private PictureConfig() {
    }
}
