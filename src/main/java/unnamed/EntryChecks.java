/*
 * Reports a null key or a null value of a map entry through Failures.reportNull; when the key is
 * null, only that is reported.
 */
package unnamed;

public abstract class EntryChecks {
    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            Failures.reportNull("null key in entry: null=" + value);
            return;
        }
        if (value == null) {
            Failures.reportNull("null value in entry: " + key + "=null");
        }
    }
}
