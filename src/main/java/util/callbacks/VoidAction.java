/*
 * Argument-free callback run only for its effect.
 */
package util.callbacks;

public interface VoidAction {
    /**
     * 没有参数，无返回值的回调函数
     */
    void call();
}
