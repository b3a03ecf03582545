// Small replacement for the typeface helper that keeps the default typeface collection.
package e.c.a;

public class b {

    private static a defaultCollection;

    private b() {
    }

    public static void a(a collection) {
        defaultCollection = collection;
    }
}
