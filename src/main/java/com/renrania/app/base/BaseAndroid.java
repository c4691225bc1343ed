package com.renrania.app.base;

/**
 * Holds the app-wide BaseConfig; BaseApplication sets it before any screen uses BaseImage.
 */
public class BaseAndroid {
    /**
     * Null until init. BaseApplication.onCreate sets it before any screen starts.
     */
    private static BaseConfig baseConfig;

    public static void init(BaseConfig config) {
        baseConfig = config;
    }

    public static BaseConfig getBaseConfig() {
        return baseConfig;
    }
}
