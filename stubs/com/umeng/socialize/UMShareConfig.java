// Stand-in for Umeng Share (com.umeng.socialize): sign-in options (there is no sign-in to configure).
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
