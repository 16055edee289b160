// Stand-in SDK helper: builds the app's own implementations of SDK interfaces, which the SDK cannot name at compile time.
package standin;

import java.lang.reflect.InvocationTargetException;

/**
 * The stand-in SDK compiles without the app. Where the app's code holds the implementation of an SDK
 * interface (e.g. com.tuya.smart.common.UserModel implements ITuyaUser), the SDK builds it by name here.
 */
public final class AppClasses {
    private AppClasses() {
    }

    public static <T> T create(String className, Class<T> type, Class<?>[] parameterTypes, Object... args) {
        try {
            Object o = Class.forName(className).getConstructor(parameterTypes).newInstance(args);
            return type.cast(o);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("the app lacks " + className, e);
        } catch (InvocationTargetException e) {
            return rethrow(e);
        }
    }

    /** The app's single instance of the class, from its static getInstance(). */
    public static <T> T instance(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getMethod("getInstance").invoke(null));
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("the app lacks " + className, e);
        } catch (InvocationTargetException e) {
            return rethrow(e);
        }
    }

    private static <T> T rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        throw new IllegalStateException(cause);
    }
}
