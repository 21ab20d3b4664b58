package vip.myaitalk.myai.network.interceptor;

/**
 * Held by APIClient (setBodyInterceptor / getBodyInterceptor); nothing in the app calls into it.
 */
public interface BodyInterceptor {
}
