package com.norretix.upcloud.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Text for amounts shown on the screens.
 */
public class TextFormatter {
    /**
     * The amount with grouped thousands and exactly {@code digits} decimals (the store's currency
     * digits), rounded half up: 1234567.5 with 0 digits gives "1,234,568", with 2 "1,234,567.50".
     */
    public static String getCurrencyText(double amount, int digits) {
        // Built on each call: 2 digits gives "#,##0.00". Zero or negative digits gives no decimal
        // part.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) pattern.append('0');
        }
        // US symbols give a comma for grouping and a dot for decimals on any device locale, and
        // the tests parse amounts by stripping commas.
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds HALF_EVEN by default, which would show 2.5 as "2". HALF_UP shows
        // "3".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount);
    }
}
