package clientinterceptor;

/**
 * The type of APIClient's setOnCreateClientInterceptor parameter, which APIClient ignores.
 */
public interface OnCreateClientInterceptor {
}
