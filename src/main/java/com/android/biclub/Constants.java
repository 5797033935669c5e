/*
 * Shared constants for the app: message and delay values, intent extra keys, directory names,
 * result codes, paging defaults, share kinds and an app id.
 */
package com.android.biclub;

public class Constants
{
    /**
     * 常量
     */
    public static final int HANDLER_WHAT = 1;

    public static final String DETAILBEAN = "DetailBean";

    public static final String CAR_MODEL = "car_model";

    /** AppDir */
    public static final String APP_DIR_NAME = "jqg";
    /** Camera Dir */
    public static final String CAMERA_DIR_NAME = "camera";

    public static final String EXTRA_FREE = "extra_free";

    /** 订单编号 */
    public static final String ORDER_SN = "order_sn";

    public static final int MESSAGE_DELAY = 200;

    /** 不要手动修改 */
    public final static String FAIL = "9999";
    /** 不要手动修改 */
    public static final String SUCCESS = "0000";

    public static final String CHARGE = "charge";

    /**
     * FIRST and PAGE_SIZE are mutable static Integer fields rather than final constants, so any
     * code can reassign them; they default to page 1 with 20 items.
     */
    public static Integer FIRST = 1;
    public static Integer PAGE_SIZE = 20;

    /**
     * Codes telling share handling whether content (1) or an image (2) is being shared.
     */
    public static final int SHARE_RES_CONTENT = 1;
    public static final int SHARE_RES_IMAGE = 2;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 缓存目录路径
    public static final String CACHEDIRECTORY_PATH = "Bioclub/";
}
