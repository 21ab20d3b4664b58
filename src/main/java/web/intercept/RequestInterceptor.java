package web.intercept;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * 拦截器接口，定义了拦截请求的方法
 */
public interface RequestInterceptor {
    /**
     * 拦截请求
     *
     * @param view    WebView
     * @param request 请求资源
     * @return 如果拦截成功，则返回 WebResourceResponse 对象，否则返回 null
     */
    WebResourceResponse interceptRequest(WebView view, WebResourceRequest request);

    /**
     * 判断该请求是否为 GET 请求
     *
     * @param request 请求资源
     * @return 如果该请求是 GET 请求，则返回 true，否则返回 false
     */
    default boolean isGetRequest(WebResourceRequest request) {
        if (request.getMethod().equalsIgnoreCase("GET")) {
            return true;
        }
        return false;
    }
}
