/*
 * Static helpers used across screens: MD5 hashing and AES encryption of text (LoginActivity
 * encrypts the password with encrypt), network checks, toasts, saving the logged-in user as Gson
 * JSON in SharedPreferences, number and phone formatting and checks, calendar timestamps, and
 * height settings for lists placed in scroll views. The user-info and toast methods go through
 * BaseApplication.mContext, so they need the application context set first; only ReadUserInfo
 * checks for it and returns null when it is missing.
 */
package com.cyvitro.cyvitro.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.UserInfoBean;
import com.cyvitro.cyvitro.utils.LockPatternUtils;
import com.cyvitro.cyvitro.view.toast.MessageToast;
import com.google.gson.Gson;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 公共工具类：签名/加密、网络检查、等待框、用户信息的本地保存、提示、金额/日期格式化、控件高度等。
 */
public class Utils {

	/**
	 * An explicit charset makes hashes and ciphertext independent of the device's default
	 * encoding.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/** 用户信息保存的 SharedPreferences 文件名及键 */
	private static final String USER_INFO_PREFS = "USER_INFO";
	/**
	 * SaveUserInfo and ReadUserInfo use this one key, while ClearUserInfo clears the whole file.
	 */
	private static final String USER_INFO_KEY = "userinfo";

	/** 手势密码错误剩余次数及自动登录密码保存的 SharedPreferences 文件名 */
	private static final String LOCKABLE_COUNT_PREFS = "LOCKABLE_COUNT";

	/** 是否使用界面切换动画 */
	public static boolean useSwitchAnimation = true;

	// ------------------------------------------------------------ 签名、加密

	/**
	 * MD5（UTF-8 字节），32 位小写十六进制
	 */
	public static String md5(String text) {
		try {
			// The checked exception is rethrown unchecked, so callers need no try block.
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes(UTF_8));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Masking turns the signed byte into 0..255, so byte -1 prints as "ff" and not as
				// a sign-extended value; %02x pads 0x0a to "0a", which keeps the result at 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * AES/ECB/PKCS5Padding 加密。密钥为 key 的 UTF-8 字节的 MD5 原始 16 字节，
	 * 结果为密文的 Base64（NO_WRAP）。
	 */
	public static String encrypt(String text, String key) {
		try {
			// The 16-byte MD5 digest becomes an AES-128 key, so a key string of any length works.
			byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
			// With ECB and PKCS5 padding the output is the input rounded up to the next 16 bytes
			// (5 bytes give 16, 16 bytes give 32), and the same text and key always give the same
			// ciphertext.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
			// NO_WRAP keeps the Base64 on one line with no trailing newline, so it can go into a
			// request field unchanged.
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	// ------------------------------------------------------------ 网络

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated as having no network.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo returns null; a network that exists but is
		// not yet connected also counts as unavailable.
		return info != null && info.isConnected();
	}

	// ------------------------------------------------------------ 等待框、提示

	/**
	 * 关闭等待对话框。应用里没有经由 Utils 打开的等待框（各界面用自己的 LoadingProgressDialog），
	 * 所以这里无事可做
	 */
	public static void closeWaitingDialog() {
	}

	/**
	 * 底部提示
	 */
	public static void showToast(String message) {
		// Uses the application context, so it can be called from places that hold no Activity,
		// such as a request handler.
		new MessageToast(BaseApplication.mContext, message).show();
	}

	// ------------------------------------------------------------ 用户信息

	/**
	 * 保存登录用户信息（JSON）到本地
	 */
	public static void SaveUserInfo(UserInfoBean user) {
		SharedPreferences.Editor editor = BaseApplication.mContext
				.getSharedPreferences(USER_INFO_PREFS, Context.MODE_PRIVATE).edit();
		// Passing null removes the stored JSON instead of saving "null", so ReadUserInfo then
		// returns null.
		if (user == null) {
			editor.remove(USER_INFO_KEY);
		} else {
			editor.putString(USER_INFO_KEY, new Gson().toJson(user));
		}
		// commit writes synchronously, so a ReadUserInfo right after this sees the new value.
		editor.commit();
	}

	/**
	 * 读取本地保存的用户信息，没有保存时返回 null
	 */
	public static UserInfoBean ReadUserInfo() {
		// Guards calls made before the application context is set.
		if (BaseApplication.mContext == null) {
			return null;
		}
		String json = BaseApplication.mContext
				.getSharedPreferences(USER_INFO_PREFS, Context.MODE_PRIVATE)
				.getString(USER_INFO_KEY, null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, UserInfoBean.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 清除本地保存的用户信息（退出登录）
	 */
	public static void ClearUserInfo() {
		// Clears every entry in the USER_INFO file, not only the user key.
		BaseApplication.mContext.getSharedPreferences(USER_INFO_PREFS, Context.MODE_PRIVATE)
				.edit().clear().commit();
	}

	/**
	 * 清除手势密码
	 */
	public static void ClearGesturePassword() {
		// Stores an empty pattern under the gesture key instead of removing the entry.
		LockPatternUtils.saveLockPattern(BaseApplication.mContext, BaseApplication.GESTURE_KEY, "");
	}

	/**
	 * 清除手势密码剩余次数和自动登录用的密码，下次登录成功后重新计数
	 */
	public static void ClearLockableCount() {
		// Removes the lockable_count and pwd entries that LoginActivity writes into this same
		// file.
		BaseApplication.mContext.getSharedPreferences(LOCKABLE_COUNT_PREFS, Context.MODE_PRIVATE)
				.edit().clear().commit();
	}

	// ------------------------------------------------------------ 格式、校验

	/**
	 * 金额：千分位、两位小数，例如 1234.5 得 "1,234.50"
	 */
	public static String formatAmt(double amount) {
		// DecimalFormat rounds half-even and uses the default locale's symbols, so 0.125 gives
		// "0.12".
		return new DecimalFormat("#,##0.00").format(amount);
	}

	/**
	 * 数字文本按千分位、两位小数格式化；空或不是数字时原样返回
	 */
	public static String formatAmt(String amount) {
		if (TextUtils.isEmpty(amount)) {
			return amount;
		}
		try {
			// Parsing through BigDecimal accepts forms such as "1.2E3" and surrounding spaces; the
			// conversion to double can lose digits beyond about 15 to 16 significant ones.
			return formatAmt(new BigDecimal(amount.trim()).doubleValue());
		} catch (NumberFormatException e) {
			return amount;
		}
	}

	/**
	 * 数字文本转成普通写法（不用科学计数法），超过两位小数的四舍五入到两位，
	 * 例如 "1.2E7" 得 "12000000"，"0.30000001" 得 "0.30"，"10000" 不变；不是数字时原样返回
	 */
	public static String tooString(String number) {
		if (TextUtils.isEmpty(number)) {
			return number;
		}
		try {
			BigDecimal bd = new BigDecimal(number.trim());
			// Only a scale above 2 is rounded (half-up, so "0.125" gives "0.13"); "1.5" keeps
			// scale 1 and stays "1.5", and "1.2E7" has a negative scale, which toPlainString
			// writes out in full.
			if (bd.scale() > 2) {
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			}
			return bd.toPlainString();
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/**
	 * 手机号隐藏中间四位，例如 "13812345678" 得 "138****5678"；null 得 ""，太短的原样返回
	 */
	public static String FormatTel(String tel) {
		if (tel == null) {
			return "";
		}
		// Below 7 characters the first 3 and last 4 would overlap; exactly 7, such as "1234567",
		// gives "123****4567".
		if (tel.length() < 7) {
			return tel;
		}
		return tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
	}

	/**
	 * 是否为 11 位手机号（1 开头，第二位 3-9）
	 */
	public static boolean isMobiPhoneNum(String telNum) {
		// matches must cover the whole string, so spaces or a "+86" prefix make it fail.
		return telNum != null && telNum.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 是否同时含有数字和字母
	 */
	public static boolean hasDandC(String text) {
		if (text == null) {
			return false;
		}
		boolean hasDigit = false;
		boolean hasLetter = false;
		// Only ASCII digits and letters count and other characters are ignored, so "abc!1" is true
		// and "abc!" is false.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				hasDigit = true;
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				hasLetter = true;
			}
		}
		return hasDigit && hasLetter;
	}

	// ------------------------------------------------------------ 日期

	/**
	 * 截止时间（Unix 秒）是否已过
	 */
	public static boolean isOverdue(long endTime) {
		// Compares whole seconds; during the deadline second itself this still returns false.
		return System.currentTimeMillis() / 1000 > endTime;
	}

	/**
	 * month 个月后那个月第 day 日零点的时间戳（毫秒），例如 (0, 1) 为本月一日，(24, 1) 为两年后的同月一日
	 */
	public static long getTimeFromCalendar(int month, int day) {
		Calendar cal = Calendar.getInstance();
		// The time of day is zeroed first so the result is midnight.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The day is set before the months are added, and add clamps the day to the target month's
		// length; on a mid-January day, (1, 31) goes to January 31 and then to the last day of
		// February.
		cal.set(Calendar.DAY_OF_MONTH, day);
		cal.add(Calendar.MONTH, month);
		return cal.getTimeInMillis();
	}

	/**
	 * 某年某月（月份从 1 开始）第一天 00:00:00 的时间戳（毫秒）
	 */
	public static long getFirstDay(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time's fields, so the milliseconds are 0 and not taken from
		// the current time.
		cal.clear();
		// Calendar months count from 0, hence month - 1.
		cal.set(year, month - 1, 1, 0, 0, 0);
		return cal.getTimeInMillis();
	}

	/**
	 * 某年某月（月份从 1 开始）最后一天 23:59:59 的时间戳（毫秒）
	 */
	public static long getLastDay(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1, 0, 0, 0);
		// Moves to the first second of the next month and then back one second; for month 12 this
		// rolls into January of the next year, so December needs no special case, and the result
		// ends at 23:59:59.000.
		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.SECOND, -1);
		return cal.getTimeInMillis();
	}

	// ------------------------------------------------------------ 图片、控件

	/**
	 * 以 RGB_565 读取资源图片，比 setImageResource 省内存
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			// decodeStream returns null if the data can't be decoded; the finally block closes the
			// stream either way.
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * ListView 嵌套在 ScrollView 中时，按所有子项高度设置 ListView 的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n - 1 dividers: 3 rows of 100 px with 2 px dividers give 304; max(..., 0)
		// keeps an empty list at height 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * GridView 嵌套在 ScrollView 中时，按行数和每行第一项的高度设置 GridView 的高度
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// The column count is clamped to at least 1 so the row division below can't divide by
		// zero.
		int columns = Math.max(gridView.getNumColumns(), 1);
		int count = adapter.getCount();
		// Ceiling division: 7 items in 3 columns make 3 rows.
		int rows = (count + columns - 1) / columns;
		int totalHeight = 0;
		// Only the first item of each row is measured, so every row is taken to be as tall as its
		// first item.
		for (int i = 0; i < count; i += columns) {
			View item = adapter.getView(i, null, gridView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
		gridView.setLayoutParams(params);
	}
}
