/* Stand-in for an obfuscated AndroidX helper that the sign-in code calls: a null check of its argument. */
package androidx.activity.result;

public final class c_2 {

    private c_2() {
    }

    public static Object a(Object value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
