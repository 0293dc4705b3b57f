package unnamed;

import java.lang.reflect.Constructor;

/** A generated message: it answers its parts through m(method, arg); method 3 is its message info. */
public abstract class w82 {
    public abstract Object m(int method, Object arg);

    /** The default instance of a message class, made by its no-argument constructor. */
    public static w82 e(Class<? extends w82> cls) throws ReflectiveOperationException {
        Constructor<? extends w82> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
