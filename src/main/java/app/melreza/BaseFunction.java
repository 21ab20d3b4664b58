package app.melreza;

/**
 * 函数类型的共同父接口(同kotlin.Function), R为返回值类型
 */
public interface BaseFunction<R> {
}
