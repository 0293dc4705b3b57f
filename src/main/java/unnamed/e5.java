package unnamed;

/** Kotlin's array plus: a new array of the first's bytes then the second's. */
public final class e5 {
    private e5() {
    }

    public static byte[] n(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }
}
