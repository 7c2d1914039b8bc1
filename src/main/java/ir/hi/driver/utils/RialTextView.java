/*
 * Text view that shows whole numbers with comma grouping while keeping the unformatted string it
 * was given. Text that is not an int is shown unchanged.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class RialTextView extends BoldTextView {

    /**
     * The raw string from the last setText, before grouping separators are added.
     */
    String text;

    public RialTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * If formatting throws, the input string is returned unchanged.
     */
    public CharSequence formatNumber(String number) {
        String formatted = number;
        try {
            DecimalFormat formatter;
            if (AndroidUtilities.isRTL())
                formatter = new DecimalFormat("#,###.##;#-");
            else
                formatter = new DecimalFormat("#,###.##");
            formatted = formatter.format(number);
        } catch (Exception ignored) {
        }
        return formatted;
    }


    @Override
    public CharSequence getText() {
        // Reformats the stored raw text on each call, so callers get the grouped form, not the
        // digits that were set.
        String formatted = text.toString();
        try {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            formatter.setDecimalFormatSymbols(symbols);
            // "1500000" becomes "1,500,000". Decimals, signs that parseInt rejects, and values
            // beyond the int range fall back to the raw string.
            formatted = formatter.format(Integer.parseInt(text.toString()));
        } catch (Exception ignored) {
        }
        return formatted;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Saves the raw value first so getText can rebuild the formatted text from it.
        this.text = text.toString();
        String formatted = text.toString();
        try {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            formatter.setDecimalFormatSymbols(symbols);
            formatted = formatter.format(Integer.parseInt(text.toString()));
        } catch (Exception ignored) {
        }
        super.setText(formatted, type);
    }
}
