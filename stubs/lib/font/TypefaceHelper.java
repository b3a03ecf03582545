// Small replacement for the typeface helper that keeps the default typeface collection.
package lib.font;

public class TypefaceHelper {

    private static TypefaceCollection defaultCollection;

    private TypefaceHelper() {
    }

    public static void setDefault(TypefaceCollection collection) {
        defaultCollection = collection;
    }
}
