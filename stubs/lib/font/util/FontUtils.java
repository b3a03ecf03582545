// Small replacement for the font helper: gives a TextView the collection's typeface for the
// view's current style.
package lib.font.util;

import android.graphics.Typeface;
import android.widget.TextView;

import lib.font.TypefaceCollection;

public class FontUtils {

    private FontUtils() {
    }

    public static void applyFont(TextView textView, TypefaceCollection collection) {
        Typeface current = textView.getTypeface();
        int style = current != null ? current.getStyle() : Typeface.NORMAL;
        textView.setTypeface(collection.getTypeface(style));
    }
}
