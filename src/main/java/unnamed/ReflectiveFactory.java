/*
 * Declares creating an object from an Android Context, which may throw reflection exceptions, and
 * a method returning a list of entries.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ReflectiveFactory {
    Object create(Context context) throws NoSuchMethodException, InvocationTargetException;

    List listEntries();
}
