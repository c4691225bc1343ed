/*
 * Holds app-wide constants: server base addresses, the success status string, the default page
 * size, and integer codes for focus-image, refresh/load-more and photo-collection types. Apart
 * from the URLs and the nested class, the fields are static but not final, so any code can
 * reassign them.
 */
package com.renrania.app.common;

public class AppConstant {

    //远程地址
    public static final String REMOTE_URL= "https://server.photoapp.example/api/";
    //分享
    public static final String SHARE_URL= "http://server.photoapp.example/sharepage/";
    //协议
    public static final String XIEYI_URL= "https://server.photoapp.example/app/";

    /*请求成功的客户端码*/
    public static String SUCCESS_STATUS_CODE = "200";

    //默认请求分页参数
    public static Integer DEFAULT_PAGE_SIZE = 10;

    /**
     * Focus-image types use 1 to 3, while REFRESH_TYPE and LOADMORE_TYPE reuse 1 and 2, so compare
     * each code only within its own group.
     */
    public static Integer FOCUSIMG_INDEX_TYPE = 1;

    public static Integer FOCUSIMG_CIRCLE_TYPE = 2;

    public static Integer FOCUSIMG_LOGIN_TYPE = 3;

    public static Integer REFRESH_TYPE = 1;

    public static Integer LOADMORE_TYPE = 2;

    public static String MODEL = "Model";

    public static String EXPOSURE = "Exposure";

    public static String FOCAL = "Focal Length";

    public static final class PhotoCollectionType{
        public static final Integer PHOTO_TYPE = 9;//视觉作品

        public static final Integer PHOTO_COLLECTION_TYPE = 10;//本地作品集

        public static final Integer NS_TYPE = 11;//NS 作品集
    }
}
