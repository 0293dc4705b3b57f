package unnamed;

import java.lang.reflect.Constructor;

/** A generated message: it answers its parts through dynamicMethod(method, arg); method 3 is its message info. */
public abstract class GeneratedMessageLite {
    public abstract Object dynamicMethod(int method, Object arg);

    /** The default instance of a message class, made by its no-argument constructor. */
    public static GeneratedMessageLite defaultInstance(Class<? extends GeneratedMessageLite> cls) throws ReflectiveOperationException {
        Constructor<? extends GeneratedMessageLite> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
