/*
 * Serves selected WebView GET requests from local files instead of letting the WebView fetch them.
 * interceptRequest first checks the remote-config switch and that the URL starts with http and is
 * not excluded by UrlFilter, then picks a handler by file extension: jpg, png, jpeg or no
 * extension go through Glide's disk cache, and favicon.ico is downloaded with OkHttp into cacheDir
 * under an MD5-of-URL name. Every handler returns null on failure, which makes the WebView load
 * the resource itself.
 */
package web.intercept;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.AppState;
import config.RemoteConfig;
import digest.Md5Util;
import web.UrlFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import storage.StorageProvider;
import text.Strings;
import app.util.CollectionUtils;
import files.FileUtils;
import logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import vip.myaitalk.myai.network.client.APIClient;

/**
 * web拦截
 *
 */
public class WebInterceptor implements RequestInterceptor {

    /**
     * Directory for files saved by downloadToCache, taken from the storage provider's temp path
     * when the object is built.
     */
    public String cacheDir;
    /**
     * Master switch read once from remote config in the constructor; when false, interceptRequest
     * returns null for every request.
     */
    public boolean interceptEnabled;

    public boolean apiInterceptEnabled = true;

    /**
     * Config values are read once here, so later remote-config changes take effect only for a new
     * instance.
     */
    public WebInterceptor() {
        cacheDir = StorageProvider.getInstance().getPath("temp");
        interceptEnabled = RemoteConfig.getInstance().getBoolean("", true);
        apiInterceptEnabled = RemoteConfig.getInstance().getBoolean("WEBVIEW_INTERCEPT_API", true);
    }


    /**
     * 拦截请求
     *
     * @param view    WebView
     * @param request 请求资源
     * @return 如果拦截成功，则返回 WebResourceResponse 对象，否则返回 null
     */
    @Override
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        if (!interceptEnabled) {
            return null;
        }
        WebResourceResponse response = null;
        String url = request.getUrl().toString();
        if (!isInterceptableUrl(url)) {
            return response;
        }
        String extensionName = FileUtils.getExtension(url);
        Logger2.logParts("WebInterceptEvent", "should url-->", url);
        Logger2.logParts("WebInterceptEvent", "should ext Name-->", extensionName);
        // The checks are tried in this order and only the first match is handled, so a URL without
        // an extension takes the image branch.
        if (isImageRequest(request, url, extensionName)) {
            response = buildImageResponse(request, url, extensionName);
        } else if (isExtensionlessRequest(request, url, extensionName)) {
            response = buildFontResponse(request, url, extensionName);
        } else if (isFaviconRequest(request, url, extensionName)) {
            response = buildFaviconResponse(request, url, extensionName);
        }
        // A null response tells the WebView to perform the request itself; only that case is
        // logged as passed through.
        if (response == null) {
            Logger2.logParts("WebInterceptEvent", "original method=", request.getMethod(), " url=", url);
        }
        return response;
    }

    /**
     * 下载文件到缓存目录
     * @param request 请求对象
     * @param url 请求的URL
     * @param extensionName 文件扩展名
     * @return 下载的文件对象
     */
    public File downloadToCache(WebResourceRequest request, String url, String extensionName) {
        // Blocking network call; the cache file name is the MD5 hex of the full URL joined with
        // the extension, so the same URL with a different query string gets a separate file.
        Logger2.logParts("WebInterceptEvent", "fileDownloaderSync url-->", url);
        OkHttpClient client = APIClient.getInstance().getOkHttpClient();
        String name = Md5Util.md5HexString(url);
        String newName = Strings.concat(name, "", extensionName);
        File file = new File(cacheDir, newName);
        // An existing file is returned without contacting the server, so cached copies are never
        // refreshed.
        if (file.exists()) {
            return file;
        }
        Request req = new Request.Builder()
                .url(url)
                .build();
        Response response;
        try {
            response = client.newCall(req).execute();
            // Non-2xx responses are closed and yield null, leaving nothing in the cache.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
        } catch (IOException e) {
            file = null;
            e.printStackTrace();
            return file;
        }
        // Streams the body to the file in 4096-byte chunks; try-with-resources closes both streams
        // even if copying fails.
        try (InputStream ins = response.body().byteStream();
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            int len;
            while ((len = ins.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // a partly written file is not kept, or later requests would be served it
            file.delete();
            file = null;
        }
        return file;
    }


    /**
     * 判断是否是favicon.ico文件
     *
     * @param request         web请求
     * @param url             资源链接
     * @param extensionName   文件扩展名
     * @return 是否是favicon.ico文件
     */
    public boolean isFaviconRequest(WebResourceRequest request, String url, String extensionName) {

        if (!isGetRequest(request)) {
            return false;
        }
        return TextUtils.equals(extensionName, "ico") && url.endsWith("favicon.ico");
    }

    /**
     * 判断是否按字体文件拦截
     *
     * @param request 请求
     * @param url 请求地址
     * @param extensionName 扩展名
     * @return 是否按字体文件拦截
     */
    public boolean isExtensionlessRequest(WebResourceRequest request, String url, String extensionName) {

        // True for any GET request whose extracted extension is empty, whatever the URL.
        if (!isGetRequest(request)) {
            return false;
        }
        if (extensionName.equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    /**
     * 判断请求的 URL 是否是图片
     *
     * @param request       请求
     * @param url           请求 URL
     * @param extensionName 图片扩展名
     * @return 请求的 URL 是否是图片
     */
    public boolean isImageRequest(WebResourceRequest request, String url, String extensionName) {
        // Extension comparison ignores case, so "PNG" matches; an empty extension also counts as
        // an image.
        if (!isGetRequest(request)) {
            return false;
        }
        return ((extensionName.equalsIgnoreCase("jpg") || extensionName.equalsIgnoreCase("png") || extensionName.equalsIgnoreCase("jpeg")
                || extensionName.equalsIgnoreCase("")));
    }


    /**
     * 检查URL是否是可拦截的URL
     *
     * @param url URL字符串
     * @return 如果URL是可拦截的URL，则返回true，否则返回false
     */
    public boolean isInterceptableUrl(String url) {
        // The "http" prefix accepts both http and https; data:, file: and other schemes are never
        // intercepted, and UrlFilter exclusions win over the prefix test.
        if (url.startsWith("http")) {
            if (UrlFilter.isExcluded(url)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 构建 favicon.ico 的 WebResourceResponse 对象
     *
     * @param request       WebResourceRequest 对象
     * @param url           请求 URL
     * @param extensionName 文件扩展名
     * @return 构建的 WebResourceResponse 对象
     */
    public WebResourceResponse buildFaviconResponse(WebResourceRequest request, String url, String extensionName) {
        // Fetches through downloadToCache; when no MIME type can be derived from the URL it falls
        // back to image/x-icon. The extra Access-Control-Allow-Origin header allows pages from any
        // origin to read the response.
        File file = downloadToCache(request, url, extensionName);
        if (file != null && file.exists()) {
            try {
                String mimeType = FileUtils.getMimeType(url);
                Logger2.logParts("WebInterceptEvent", "requestFaviconIco-->file=", file.toString());
                Logger2.logParts("WebInterceptEvent", "requestFaviconIco-->mimeType=", mimeType);
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "image/x-icon";
                }
                Logger2.logParts("WebInterceptEvent", "requestFaviconIco-->setMimeType=", mimeType);
                Map<String, String> additionalHttpHeaders = new HashMap<>();
                additionalHttpHeaders.put("Access-Control-Allow-Origin", "*");
                return new WebResourceResponse(mimeType, "UTF-8", 200, "", additionalHttpHeaders, new FileInputStream(file));
            } catch (FileNotFoundException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 构建字体的 WebResourceResponse 对象
     *
     * @param request       WebResourceRequest 对象
     * @param url           请求 URL
     * @param extensionName 文件扩展名
     * @return 构建的 WebResourceResponse 对象
     */
    public WebResourceResponse buildFontResponse(WebResourceRequest request, String url, String extensionName) {
        // Same download path as the favicon handler, but the fallback MIME type is
        // application/x-font-ttf and no extra headers or status code are set.
        File file = downloadToCache(request, url, extensionName);
        if (file != null && file.exists()) {
            try {
                String mimeType = FileUtils.getMimeType(url);
                Logger2.logParts("WebInterceptEvent", "requestFont-->file=", file.toString());
                Logger2.logParts("WebInterceptEvent", "requestFont-->mimeType=", mimeType);
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "application/x-font-ttf";
                }
                Logger2.logParts("WebInterceptEvent", "requestFont-->setMimeType=", mimeType);
                return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
            } catch (FileNotFoundException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 构建图片的 WebResourceResponse 对象
     *
     * @param request       WebResourceRequest 对象
     * @param url           请求 URL
     * @param extensionName 文件扩展名
     * @return 构建的 WebResourceResponse 对象
     */
    public WebResourceResponse buildImageResponse(WebResourceRequest request, String url, String extensionName) {
        // Only the page's Authorization header is forwarded to Glide. DATA caches the original
        // downloaded bytes on disk and skipMemoryCache avoids holding them in memory, so the
        // request yields a file that can be streamed.
        File file = null;
        try {
            Map<String, String> heads = request.getRequestHeaders();
            LazyHeaders.Builder algorithm = new LazyHeaders.Builder();
            if (CollectionUtils.isMapNotEmpty(heads)) {
                if (heads.containsKey("Authorization")) {
                    algorithm.addHeader("Authorization", heads.get("Authorization"));
                }
            }
            GlideUrl urlModel = new GlideUrl(url, algorithm.build());
            // submit().get() blocks the calling thread until Glide finishes; a failed load or an
            // interruption lands in the catch and returns null so the WebView loads the image
            // itself.
            file = Glide.with(AppState.getContext()).asFile().load(urlModel).diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true).submit().get();
            String mimeType = FileUtils.getMimeType(url);
            Log.i("WebInterceptEvent", "requestImage-->file=" + file.toString());
            Log.i("WebInterceptEvent", "requestImage-->mimeType=" + mimeType);
            return new WebResourceResponse(mimeType, "UTF-8", new FileInputStream(file));
        } catch (ExecutionException | FileNotFoundException | InterruptedException e) {
            return null;
        }
    }



}
