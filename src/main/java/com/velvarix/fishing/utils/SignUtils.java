package com.velvarix.fishing.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads APK signing certificates as hex text (the form of Signature.toCharsString), so an
 * update can be checked against the installed app.
 */
public class SignUtils {

	/** The certificate that signs AndroidManifest.xml in the APK file, or null when it cannot be read. */
	public static String getUnInstalledApkSignature(String apkPath) {
		try {
			JarFile jar = new JarFile(apkPath);
			try {
				JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
				InputStream in = jar.getInputStream(entry);
				byte[] buf = new byte[8192];
				while (in.read(buf) != -1) {
				}
				in.close();
				Certificate[] certs = entry.getCertificates();
				if (certs == null || certs.length == 0) {
					return null;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : certs[0].getEncoded()) {
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			} finally {
				jar.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** The first signature of the installed package, or null when it is not installed. */
	@SuppressWarnings("deprecation")
	public static String getInstalledApkSignature(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return info.signatures == null || info.signatures.length == 0 ? null : info.signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
