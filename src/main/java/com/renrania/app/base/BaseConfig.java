package com.renrania.app.base;

/**
 * Settings BaseAndroid hands out; set once by the Application.
 */
public class BaseConfig {
    /**
     * Drawable resource id for the placeholder and failure image.
     */
    private int failPicture;//加载失败/占位图

    public BaseConfig(int failPicture) {
        this.failPicture = failPicture;
    }

    public int getFailPicture() {
        return failPicture;
    }
}
