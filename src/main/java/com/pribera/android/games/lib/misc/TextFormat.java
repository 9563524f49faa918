package com.pribera.android.games.lib.misc;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for text shown on screen.
 */
public class TextFormat
{
    /**
     * A whole number as dollars with thousands grouped, e.g. "1234567" gives "$1,234,567". Text
     * that is not a number comes back as it is.
     */
    public static String FormatDollarSign(String strValue)
    {
        try
        {
            DecimalFormat format = new DecimalFormat("$#,##0", DecimalFormatSymbols.getInstance(Locale.US));
            return format.format(Long.parseLong(strValue.trim()));
        }catch(NumberFormatException e)
        {
            return strValue;
        }
    }//end FormatDollarSign()

}//end TextFormat
