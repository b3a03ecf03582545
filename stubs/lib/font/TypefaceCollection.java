// Small replacement for the typeface collection that TypefaceManager builds: maps a Typeface style
// (0 normal, 1 bold, 2 italic, 3 bold-italic) to a Typeface. A style with no typeface of its own
// gets the normal one.
package lib.font;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCollection {

    private final Map<Integer, Typeface> typefaces;

    private TypefaceCollection(Map<Integer, Typeface> typefaces) {
        this.typefaces = typefaces;
    }

    public Typeface getTypeface(int style) {
        Typeface typeface = typefaces.get(style);
        return typeface != null ? typeface : typefaces.get(Typeface.NORMAL);
    }

    public static class Builder {

        private final Map<Integer, Typeface> typefaces = new HashMap<>();

        public Builder() {
        }

        public Builder set(int style, Typeface typeface) {
            typefaces.put(style, typeface);
            return this;
        }

        public TypefaceCollection create() {
            return new TypefaceCollection(new HashMap<>(typefaces));
        }
    }
}
