package com.velvarix.fishing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Input checks, small text helpers and the login image captcha.
 */
public class CommUtils {

	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String ID_CHECKS = "10X98765432";
	private static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
	private static final Random RANDOM = new Random();
	/** The code drawn by the last getBitmapByCode call. */
	private static String code;

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** null gives "". */
	public static String getStr(String s) {
		return s == null ? "" : s;
	}

	/** Drops a trailing 市, 县 or 区, so "杭州市" matches the "杭州" row of city.db. */
	public static String parseName(String city) {
		return city.length() > 1 && "市县区".indexOf(city.charAt(city.length() - 1)) >= 0
				? city.substring(0, city.length() - 1) : city;
	}

	/** The current time as yyyyMMddHHmm. */
	public static String dateto12() {
		return new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
	}

	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isChinese(String s) {
		return s.matches("[\\u4e00-\\u9fa5]+");
	}

	public static boolean isNumeric(String s) {
		return s.matches("[0-9]+");
	}

	public static boolean isNumAndEn(String s) {
		return s.matches("[A-Za-z0-9]+");
	}

	public static boolean isPhoneNumber(String s) {
		return s.matches("1[3-9][0-9]{9}");
	}

	public static boolean isEmail(String s) {
		return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** An 18-character mainland ID whose last character is the ISO 7064 MOD 11-2 check of the first 17 digits. */
	public static boolean isIDCard(String s) {
		if (s == null || !s.matches("[0-9]{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return ID_CHECKS.charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
	}

	/** A Chinese name of 2 or more characters (parts joined by ·), or a Latin-letter name. */
	public static boolean isRealName(String s) {
		return s.matches("[\\u4e00-\\u9fa5]{2,15}(·[\\u4e00-\\u9fa5]{1,15})*|[A-Za-z]+([ .][A-Za-z]+)*");
	}

	/** Digits only, at least one. */
	public static boolean checkNum(String s) {
		return s != null && s.matches("[0-9]+");
	}

	/** Empty, or a number with at most two decimals. */
	public static boolean checkDecimal(String s) {
		return s == null || s.length() == 0 || s.matches("[0-9]+(\\.[0-9]{1,2})?");
	}

	/** Formats a number with two decimals, e.g. "1.25" or "3.0" as "3.00". */
	public static String convertDecimal(String s) {
		return new DecimalFormat("0.00").format(Double.parseDouble(s));
	}

	/** The number of letters at the start of s. */
	public static int count_abc(String s) {
		int i = 0;
		while (i < s.length() && Character.isLetter(s.charAt(i))) {
			i++;
		}
		return i;
	}

	/** Limits et to max characters and tells the user when input is cut. */
	public static void limitEdLengths(EditText et, final int max, final Activity activity) {
		et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				CharSequence result = super.filter(source, start, end, dest, dstart, dend);
				if (result != null) {
					Toast.makeText(activity, "最多输入" + max + "个字", Toast.LENGTH_SHORT).show();
				}
				return result;
			}
		} });
	}

	/** No special characters: only Chinese, letters, digits and _. */
	public static boolean myCheck(String s) {
		return s.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]*");
	}

	/** Draws a new random 4-character captcha of width x height pixels and keeps its code for matchCode. */
	public static Bitmap getBitmapByCode(Context context, int width, int height) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(235, 235, 235));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(height * 0.7f);
		for (int i = 0; i < 4; i++) {
			paint.setColor(Color.rgb(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
			paint.setFakeBoldText(RANDOM.nextBoolean());
			canvas.drawText(code.substring(i, i + 1), width * (0.1f + 0.2f * i), height * (0.65f + RANDOM.nextFloat() * 0.2f), paint);
		}
		for (int i = 0; i < 3; i++) {
			paint.setColor(Color.rgb(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
			canvas.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height), paint);
		}
		return bitmap;
	}

	/** True when input equals the last drawn captcha, ignoring case. */
	public static boolean matchCode(String input) {
		return code != null && code.equalsIgnoreCase(input);
	}
}
