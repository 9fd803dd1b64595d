package com.velvarix.fishing.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * 通过文件的类型去查文件夹
	 * 
	 * @param fileType
	 * @return
	 */
	public static File getFileDir(String fileType) {
		// fileType is appended right after "/velvarix", so it should start with "/": "/img" gives
		// ".../velvarix/img". Uses the data directory when external storage is not mounted.
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 有sd卡
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/velvarix" + fileType);
		} else {
			file = new File(Environment.getDataDirectory().getAbsolutePath()
					+ "/velvarix" + fileType);
		}
		
		
		if(!file.exists()){
			file.mkdirs();
		}
		return file;
	}
	/**
	 * Returns null when external storage is not mounted.
	 */
	public static String getsdRootPath() {
		  boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		  String sdDir = null;
		  if (sdCardExist) {
		   sdDir = Environment.getExternalStorageDirectory().toString();// 获取根目录
		  }
		  if (sdDir == null) {
		   sdDir = null;
		  }
		  return sdDir;
		 }

}
