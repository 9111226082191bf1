/*
 * Looks the class up by its fully qualified name and calls its public no-argument constructor; any
 * reflection failure is rethrown with the class name as its message.
 */
package unnamed;

/**
 * Makes the class named in a layout attribute by reflection.
 */
public class Instantiator {

    /**
     * Throws ClassCastException when the class is not of the given type, and IllegalArgumentException when
     * it cannot be found or made with no arguments.
     */
    public static <T> T instantiate(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(className, e);
        }
    }
}
