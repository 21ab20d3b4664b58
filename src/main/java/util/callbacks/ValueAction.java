package util.callbacks;

/**
 * Has a single abstract method, so any one-argument lambda implements it.
 */
public interface ValueAction<T> {
    /**
     * 一个泛型参数，无返回值的回调函数
     * @param value  一个泛型参数
     */
    void call(T value);
}
