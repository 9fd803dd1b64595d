/*
 * Wraps Android calls for the music stream volume and the system screen brightness settings. Each
 * static method takes a Context to reach either the AudioManager service or the settings content
 * resolver. Brightness reads fall back to fixed defaults when the setting can't be read.
 * Brightness writes only print a stack trace on failure, so callers get no signal that a write was
 * refused.
 */
package com.velvarix.fishing.modul.home.video.util;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

public class MyUtil {
	/**
	 * 设置系统音量
	 * 
	 * @param mContext
	 * @param tempVolume
	 *            音量值
	 */
	public static void setVolume(Context mContext, int tempVolume) {
		((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
	}

	/**
	 * 获取当前音量值
	 * 
	 * @return 当前音量值
	 */
	public static int getCurrentVolume(Context mContext) {
		// Reads the same STREAM_MUSIC stream that setVolume writes, so a value read here can be
		// passed straight back to setVolume.
		return ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 获取最大音量值
	 * 
	 * @return 最大音量值
	 */
	public static int getMaxVolume(Context mContext) {
		// Gives the upper bound for setVolume's tempVolume on this device.
		return ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE))
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	
	// 获取屏幕亮度的调节模式，根据具体的返回值判断是自动调节，还是手动调节
		public static int getScreenMode(Context mContext)
		{
			// If the read throws, 0 is returned, which is the platform's manual-mode value.
			int screenMode = 0;
			try
			{
				screenMode = Settings.System.getInt(mContext.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE);
			}
			catch (Exception localException)
			{

			}
			return screenMode;
		}
		
		
		// 获取屏幕亮度的具体数值
		public static int getScreenBrightness(Context mContext)
		{
			// If the read throws, the caller gets 100 instead of an exception.
			int screenBrightness = 100;
			try
			{
				screenBrightness = Settings.System.getInt(mContext.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
			}
			catch (Exception localException)
			{

			}
			return screenBrightness;
		}
		
		// 设置屏幕亮度的调节模式，根据具体的传入值判断是自动调节，还是手动调节
		public static void setScreenMode(Context mContext, int paramInt)
		{
			try
			{
				// The raw key is the same one Settings.System.SCREEN_BRIGHTNESS_MODE names;
				// writing system settings needs the WRITE_SETTINGS permission, otherwise the
				// exception is caught here.
				Settings.System.putInt(mContext.getContentResolver(), "screen_brightness_mode", paramInt);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
		
		// 设置屏幕亮度的具体数值
		public static void saveScreenBrightness(Context mContext, int paramInt)
		{
			try
			{
				Settings.System.putInt(mContext.getContentResolver(), "screen_brightness", paramInt);
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}

		}
}
