/*
 * Formats a price to two decimals and fills the integer and fraction parts into a pattern.
 */
package com.taltarex.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TextViewShowUitls {
	
	static DecimalFormat paserFloat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));// 金额格式化，小数点为"."
	
	public static String paserText(float primaryPrice, String strFloat) {
		// Example: 12.5f gives "12.50", so a "%s.%s" pattern receives "12" and "50".
		String[] resultPri = paserFloat.format(primaryPrice).split("\\.");
		return String.format(strFloat, resultPri[0], resultPri[1]);
	}

}
