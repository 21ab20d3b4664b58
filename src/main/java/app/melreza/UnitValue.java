/*
 * Singleton whose toString returns the same text that printing the Kotlin Unit instance gives.
 */
package app.melreza;

/**
 * kotlin Unit实例toString将得到"kotlin.Unit"字符串
 */
public final class UnitValue {

    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
