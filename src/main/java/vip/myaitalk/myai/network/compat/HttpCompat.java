/*
 * Static helpers built on the shared APIClient singleton. One group reads HttpResult envelopes and
 * treats business code 200 as success. Another sends blocking GET or HEAD requests through the
 * singleton's OkHttpClient and returns the body or a status code.
 */
package vip.myaitalk.myai.network.compat;

import androidx.annotation.Keep;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import vip.myaitalk.myai.network.client.APIClient;
import vip.myaitalk.myai.network.result.HttpResult;
import vip.myaitalk.myai.network.result.PageData;

@Keep
public final class HttpCompat {
    /**
     * 判断请求结果是否正确
     */
    public static boolean isOk(HttpResult result) {
        // Only code 200 counts as success; any other code, or a null result, is false.
        return result != null && 200 == result.getCode();
    }

    /**
     * 已分页的请求,验证列表是否不为空
     */
    public static boolean isPageDataNotEmpty(HttpResult<PageData<?>> result) {
        // False when the result is null, the code is not 200, the data is missing, or the list is
        // null or empty.
        if (result != null) {
            if (200 == result.getCode() && result.getData() != null) {
                List list = result.getData().getList();
                if (list == null) {
                    return false;
                }
                return !list.isEmpty();
            }
        }
        return false;
    }

    /**
     * Both 40101 and 40102 are treated as token errors.
     */
    public static boolean isTokenError(int code) {
        return code == 40102 || code == 40101;
    }

    public static boolean isTokenError(HttpResult result) {
        if (result == null) return false;
        return result.getCode() == 40102 || result.getCode() == 40101;
    }

    /**
     * Runs a synchronous GET that blocks the calling thread. Any failure, including a missing
     * body, is caught and turned into null.
     */
    public static String readHttpResult(String url) {
        APIClient httpClient = APIClient.getInstance();
        OkHttpClient client = httpClient.getOkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 已分页的请求,读取List列表
     */
    public static <T> List<T> readPageData(HttpResult<PageData<T>> result) {
        // Returns null for a null result, a non-200 code or no data, so callers must tell null
        // apart from an empty list.
        if (result != null) {
            if (200 == result.getCode() && result.getData() != null) {
                return result.getData().getList();
            }
        }
        return null;
    }

    /**
     * 读取URL状态 return HTTP 响应码
     */
    public static int readUrlHeadHttpStatus(String url) {
        APIClient httpClient = APIClient.getInstance();
        OkHttpClient client = httpClient.getOkHttpClient();
        Request request = new Request.Builder().head().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            // When a HEAD request followed a redirect and ended in success, the code of the
            // response just before the final one is returned, for example 302 rather than 200.
            // Otherwise the final code is returned.
            if (response.isSuccessful() && response.priorResponse() != null) {
                return response.priorResponse().code();
            }
            return response.code();
        } catch (Exception e) {
            // Zero stands for "no status" on any exception.
            return 0;
        }
    }

    /**
     * 读取URL状态 return HTTP 响应码
     */
    public static int readUrlHttpStatus(String url) {
        APIClient httpClient = APIClient.getInstance();
        OkHttpClient client = httpClient.getOkHttpClient();
        Request request = new Request.Builder().head().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            // Returns the final code only, even after redirects.
            return response.code();
        } catch (Exception e) {
            return 0;
        }
    }
}
