package cn.alrolin.ltlibrary;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Helpers for the HTML summaries that the steps show.
 */
public class HtmlUtils {

    /**
     * Wraps the text, HTML-escaped so that a name such as "&lt;swipe&gt;" shows as written, in a
     * font tag of the given "#RRGGBB" colour.
     */
    public static String colorText(String text, String color) {
        return "<font color=\"" + color + "\">" + TextUtils.htmlEncode(String.valueOf(text)) + "</font>";
    }

    /**
     * A number without a trailing ".0": 2.0 gives "2", 1.5 gives "1.5".
     */
    public static String formatNumber(double number) {
        if (number == (long) number) {
            return String.valueOf((long) number);
        }
        return String.valueOf(number);
    }

    /**
     * A similarity with two decimals, "0.90"; NaN gives "NaN", which org.json reads back as NaN.
     */
    public static String formatSim(double sim) {
        return String.format(Locale.US, "%.2f", sim);
    }
}
