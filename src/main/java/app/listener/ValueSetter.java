/*
 * Single-method callback that receives a value of type T.
 */
package app.listener;

/**
 * 设置数据
 */
public interface ValueSetter<T> {

    void setValue(T value);
}
