/*
 * Shared constants: the response codes that the beans' Ok() methods compare against, cache and
 * save directory names, string keys, handler and share codes, and paging defaults.
 */
package com.android.biclub.news;

public class Constants {

	public static final int MESSAGE_DELAY = 200;

	// handler about
	public static final int HANDLER_WHAT = 1;

	// list data response code
	public static final String SUCCESS = "0000";
	public static final String FAIL = "9999";
	
	public static final String CACHEDIRECTORY_PATH = "Bioclub/";
	public static final String CAR_MODEL = "car_model";
	public static final String EXTRA_FREE = "extra_free";
	public static final String CHARGE = "charge";
	public static final String DETAILBEAN = "DetailBean";
	public static final String ORDER_SN = "order_sn";

	// save directory
	public static final String APP_DIR_NAME = "jqg";
	public static final String CAMERA_DIR_NAME = "camera";

	/**
	 * FIRST and PAGE_SIZE are not final, so any code can reassign them and every later reader sees
	 * the new value.
	 */
	public static Integer FIRST = 1;
	public static Integer PAGE_SIZE = 20;

	public static final int SHARE_RES_CONTENT = 1;
	public static final int SHARE_RES_IMAGE = 2;

}
