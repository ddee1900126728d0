package com.cyvitro.cyvitro.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ExChangeUtil {
	
	/**
	 * An amount the user typed as a number; text that is no number, such as "." or "abc", counts
	 * as 0.
	 */
	public static float parseAmount(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Drops trailing zeros: 3.0f gives "3", 2.5f gives "2.5", 1.25f gives "1.25"; values needing
	 * more places fall back to Float.toString.
	 */
	public static String exchangeFloat(float d) {
		if (d == (int) d) {
			String dd = d + "";
			if (dd.contains(".")) {
				String df = dd.substring(0, dd.indexOf("."));
				return df + "";
			}
		}
		DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
		String format = df.format(d);
		if (Float.parseFloat(format) == d) {
			return Float.parseFloat(format) + "";
		}

		df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		format = df.format(d);
		if (Float.parseFloat(format) == d) {
			return Float.parseFloat(format) + "";
		}

		return d + "";

	}
}
