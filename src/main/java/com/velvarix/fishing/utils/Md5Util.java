package com.velvarix.fishing.utils;

import java.security.MessageDigest;

/**
 * MD5 digests.
 */
public class Md5Util {

	/** The MD5 of the UTF-8 bytes of s as 32 lowercase hex digits. */
	public static String encoderByMd5With32Bit(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
