/*
 * Builds storage paths under a root folder named by ROOT_DIR_PATH, which sits on external storage
 * when it is mounted and in the app cache directory otherwise. getTempDir and getUploadPhotoPath
 * both build on getRootDir, create their directory if it is missing, and then return a path.
 */
package com.android.biclub.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

public class CommonUtils {
	
	private static final String ROOT_DIR_PATH = "/jinqigu";

	public static final String IMAGE_CAMERA_UPLOAD_PATH = "/Camera/upload";
	
	
	/**
	 * 获取临时文件目录
	 */
	public static String getTempDir(Context context) {
		// The temp folder sits directly under the root, for example "<root>/jinqigu/temp".
		File dirPath = new File(getRootDir(context) + "/temp");
		if (!dirPath.exists()) {
			dirPath.mkdirs();
		}
		return dirPath.getAbsolutePath();
	}
	
	/**
	 * 获得上传图片存放路径
	 */
	public static String getUploadPhotoPath(Context context) {
		String rootDir = getRootDir(context);
		File dir = new File(rootDir + File.separator + IMAGE_CAMERA_UPLOAD_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A random UUID gives each call a distinct file name, for example
		// "<root>/jinqigu/Camera/upload/<uuid>.jpg". Only the folder is created here; the .jpg
		// file itself is not.
		String fileName = UUID.randomUUID().toString() + ".jpg";
		return dir + File.separator + fileName;
	}

	/**
	 * 获得应用的根目录，如果有SDCard，就存在SDCard上，没有则存在缓存目录里
	 */
	 public static String getRootDir(Context context) {
         String rootDir = null;
         // Only the exact MEDIA_MOUNTED state selects external storage, so a read-only or removed
         // card falls back to the cache directory.
         if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                 // 有存储的SDCard
                 rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + ROOT_DIR_PATH;
         } else {
                 // 没有SDCard的情况，使用缓存目录
                 rootDir = context.getCacheDir().getAbsolutePath() + ROOT_DIR_PATH;
         }
         return rootDir;
	 }
}
