/*
 * Bridges web page calls into native sharing and image saving. shareInfo reads a JSON argument
 * and, by its type field, either builds a WeChat text, image or webpage request, or goes through
 * storage permission, a download and the system chooser. saveImage moves onto a dispatcher, asks
 * for storage permission, downloads the image and copies it into the device's picture collection.
 * Downloads report a local path through a ResultCallback, where null or empty means failure, and
 * each outcome is answered through the CompletionHandler with buildMessage. onCreate must run
 * before shareInfo, because it is the only place wxApi is set.
 */
package vip.myaitalk.myai.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import app.AppState;
import app.download.DownloadController;
import app.download.DownloadListener;
import app.download.Downloader;
import app.toast.ToastManager;

import callback.result.ResultCallback;

import com.bumptech.glide.Glide;
import com.talbeno.permission.basis.PermissionCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dialog.PermissionRequest2;

import fileio.FileCopier;

import files.FileUtils;

import image.BitmapUtils;

import jsbridge.JsPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import model.ColorItem;
import permission.util.PermissionUtils;

import vip.myaitalk.myai.R;

import wendu.dsbridge.CompletionHandler;

import wxpay.WXApiManager;

public class ShareJsPlugin extends JsPlugin {
    /**
     * Maps each downloaded URL to its local file path. It is filled in onFileDownloaded, and a
     * later download of the same URL replaces the entry.
     */
    public ArrayMap<String, String> downloadCache = new ArrayMap<>();

    /**
     * Assigned only in onCreate, not in initBase. shareInfo reads it before doing anything else.
     */
    public WXApiManager wxApi;

    /**
     * Edge length in pixels for WeChat thumbnails. Thumbnails are scaled to exactly 150 by 150, so
     * the source aspect ratio is not kept.
     */
    public final int thumbSize = 150;

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Uses the shared manager for this activity and registers the app id before any request
        // can be sent. The installed check here is only logged.
        wxApi = WXApiManager.getInstance(activity);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Logger2.logValues(tag, "isWXAppInstalled=", wxApi.isAppInstalled());
    }

    /**
     * 只执行父类的初始化, 不注册微信
     */
    public void initBase(Activity activity) {
        super.onCreate(activity);
    }

    /**
     * 根据 type 分享文本、图片、链接到微信, 或调用系统分享
     */
    @JavascriptInterface
    public void shareInfo(final Object o, final CompletionHandler<String> promise) {
        Logger2.logValues(tag, "shareInfo-->", o);
        // This check runs before the type is read, so a missing client fails every type, including
        // system.
        if (!wxApi.isAppInstalled()) {
            ToastManager.showInfo("未安装微信,请先安装微信!");
            if (promise != null) {
                promise.complete(this.buildMessage(false, "分享失败,未安装微信"));
            }
            return;
        }
        boolean success = true;
        try {
            // The argument must be a JSONObject. Any other type throws ClassCastException, which
            // the JSONException handler below does not catch.
            JSONObject json = (JSONObject) o;
            final int scene = readScene(json);
            // Each type needs these string keys. text needs text. image needs title and image.
            // link needs link, thumbUrl, title and desc. system needs text, title, mineType and
            // url. A missing key throws JSONException and completes with success false. An unknown
            // type matches no case and still completes with success true.
            switch (json.getString("type")) {
                case "text":
                    shareTextToWeChat(wxApi.getApi(), scene, json.getString("text"));
                    break;
                case "image":
                    shareImageToWeChat(wxApi.getApi(), scene, json.getString("title"), json.getString("image"));
                    break;
                case "link":
                    shareWebpageToWeChat(wxApi.getApi(), scene, json.getString("link"),
                            json.getString("thumbUrl"),
                            json.getString("title"), json.getString("desc"));
                    break;
                case "system":
                    shareViaSystem(promise, json.getString("text"), json.getString("title"),
                            json.getString("mineType"), json.getString("url"));
                    // Returns early because shareViaSystem completes the promise itself, after
                    // permission and download.
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
        }
        // This completion only says that the arguments were parsed and a request was handed off.
        // It does not wait for WeChat's answer. The system share completes from its own callback.
        if (promise != null) {
            promise.complete(this.buildMessage(success, ""));
        }
    }

    /**
     * 读取分享场景, 默认 1
     *
     * @param json
     */
    public int readScene(JSONObject json) {
        // The scene is 1 when the key is absent or cannot be read as an int. For example,
        // {"scene":0} gives 0, while {"scene":"x"} throws inside getInt and leaves 1.
        int scene = 1;
        try {
            if (json.has("scene")) {
                scene = json.getInt("scene");
            }
        } catch (JSONException ignored) {
        }
        Logger2.logValues(tag, "readScene-->", scene);
        return scene;
    }

    /**
     * 分享文本内容到微信
     *
     * @param text  需要分享的文本
     * @param scene 场景
     */
    public void shareTextToWeChat(IWXAPI api, final int scene, final String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text also serves as the message description.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The id is the prefix followed by the current millisecond count, for example text
        // followed by the millis.
        req.transaction = buildTransactionId("text");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }


    /**
     * 分享图片
     */
    public void shareImageToWeChat(IWXAPI api, final int scene, final String title, final String imageUrl) {
        // Waits for the full image. On failure, bitmap is null, WXImageObject is built with null,
        // and no thumbnail is attached.
        Bitmap bitmap = loadBitmap(getActivity(), imageUrl);
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;

        msg.mediaObject = imgObj;
        if (bitmap != null) {
            // The full bitmap is kept for the image object. Only this square copy of thumbSize by
            // thumbSize becomes thumbData.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true);
            msg.thumbData = BitmapUtils.toByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享链接内容到微信
     */
    public void shareWebpageToWeChat(IWXAPI api, final int scene, final String link, final String thumbUrl, final String title, final String desc) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        Logger2.logText(tag, "thumbUrl-->", thumbUrl);
        // A null or empty thumbUrl falls back to the launcher icon, unscaled. A failed remote load
        // leaves thumbData unset.
        if (TextUtils.isEmpty(thumbUrl)) {
            Bitmap noLogoBmp = BitmapFactory.decodeResource(this.getActivity().getResources(), R.mipmap.icon_launcher);
            msg.thumbData = BitmapUtils.toByteArray(noLogoBmp, true);
        } else {
            Bitmap thumbBmp = loadThumbnail(getActivity(), thumbUrl);
            if (thumbBmp != null) {
                // loadThumbnail already asks Glide for 150 by 150. This rescale forces the exact
                // square size before encoding.
                msg.thumbData = BitmapUtils.toByteArray(Bitmap.createScaledBitmap(thumbBmp, this.thumbSize, this.thumbSize, true), true);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    public Bitmap loadBitmap(Context context, final String url) {
        Bitmap bitmap = null;
        try {
            // submit().get() blocks the calling thread until decoding ends. Glide refuses get() on
            // the main thread. That refusal, and any load failure or interruption, is printed and
            // gives null.
            bitmap = Glide.with(context).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public Bitmap loadThumbnail(Context context, final String url) {
        Bitmap bitmap = null;
        try {
            // override makes Glide decode at thumbSize by thumbSize instead of full size. Any
            // failure gives null, as in loadBitmap.
            bitmap = Glide.with(context).asBitmap().override(thumbSize, thumbSize).load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 调用系统分享
     */
    public void shareViaSystem(final CompletionHandler<String> promise, final String text, final String title, final String mimeType, final String url) {
        // The permission prompt shows the desc text passed as the second argument.
        requestStoragePermission(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                // When permission is refused, the promise is completed with a failure.
                if (value) {
                    // true makes downloadFileAsync build Downloader(1, null) instead of the
                    // default Downloader.
                    downloadFileAsync(url, true, new ResultCallback<String>() {
                        @Override
                        public void onResult(String result) {
                            // An empty path means the URL was empty or the download produced no
                            // file.
                            if (TextUtils.isEmpty(result)) {
                                promise.complete(buildMessage(false, ""));
                                return;
                            }
                            Context mContext = AppState.getContext();
                            File file = new File(result);
                            // The authority is the package name followed by .fileprovider.
                            // FileProvider throws if no provider with that authority covers the
                            // file's directory.
                            Uri uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", file);
                            startShareChooser(promise, text, title, mimeType, uri);
                            // Completes with success once the chooser has been launched, not when
                            // the user picks a target.
                            if (promise != null) {
                                promise.complete(buildMessage(true, ""));
                            }
                        }
                    });
                } else if (promise != null) {
                    promise.complete(buildMessage(false, ""));
                }
            }
        }, "访问存储,保存文件");
    }


    public final void startShareChooser(final CompletionHandler<String> promise, final String text, final String title, final String mimeType, final Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // title is shown as the chooser's heading.
        getActivity().startActivity(Intent.createChooser(intent, title));
    }


    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImage(final Object data, final CompletionHandler<String> promise) {
        Logger2.log(tag, "saveImage");
        // The whole permission-and-download chain starts from AppState.dispatcher rather than from
        // the calling thread.
        AppState.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                requestSaveImage(data, promise);
            }
        });
    }


    /**
     * 申请存储权限后下载并保存图片
     */
    public void requestSaveImage(Object data, final CompletionHandler<String> promise) {
        Context context = getActivity();
        List<ColorItem> mPermissionList = new ArrayList<>();
        // Same storage entry as requestStoragePermission, but with a fixed prompt text about the
        // album.
        mPermissionList.add(new ColorItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.ag_g1), R.mipmap.ic_permission_storage, "访问相册，保存图片"));
        PermissionRequest2.create()
                .setCheckPermissions(mPermissionList)
                .request(getActivity(), new PermissionCallback() {
                    @Override
                    public void onFinish(List<String> deniedList, List<String> doNotAskList) {
                        // Grant is read from the current permission state rather than from
                        // deniedList, so a permission granted earlier also counts.
                        boolean granted = PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (granted) {
                            try {
                                // Reads url from the argument. A wrong argument type or a missing
                                // key lands in the catch below and completes with failure.
                                final String url = ((JSONObject) data).getString("url");
                                // false selects the default Downloader constructor.
                                downloadFileAsync(url, false, new ResultCallback<String>() {
                                    @Override
                                    public void onResult(String result) {
                                        if (TextUtils.isEmpty(result)) {
                                            if (promise != null) {
                                                promise.complete(buildMessage(false, "文件下载失败"));
                                            }
                                            return;
                                        }
                                        try {
                                            // saveImageToAlbum reports every failure as a
                                            // RuntimeException, which becomes a failed completion
                                            // here. The success toast is shown only after it
                                            // returns normally.
                                            saveImageToAlbum(new File(result));
                                        } catch (RuntimeException e) {
                                            e.printStackTrace();
                                            if (promise != null) {
                                                promise.complete(buildMessage(false, ""));
                                            }
                                            return;
                                        }
                                        ToastManager.showInfo("图片保存相册成功.");
                                        if (promise != null) {
                                            promise.complete(buildMessage(true, ""));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (promise != null) {
                                    promise.complete(buildMessage(false, ""));
                                }
                            }
                        } else {
                            if (promise != null) {
                                promise.complete(buildMessage(false, ""));
                            }
                        }
                    }
                });
    }

    /***
     * 保存项目图片
     */
    public void saveImageToAlbum(File file) {
        Logger2.log(tag, "saveImageAction");
        // Permission is checked again at save time. If it is missing, a RuntimeException with no
        // message is thrown, and the caller turns it into a failed completion.
        boolean granted = PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            throw new RuntimeException();
        }

        // Android Q 及以上通过 MediaStore 保存
        if (isAndroidQOrLater()) {
            // The album entry takes the downloaded file's name. A null Uri means the insert or the
            // copy failed, and any row already made was removed.
            Uri dc_uri = saveImageToMediaStore(getActivity(), file, file.getName());
            if (dc_uri != null) {
                this.scanMediaFile(getActivity(), dc_uri);
            } else {
                throw new RuntimeException("saveImageToMediaStore failed");
            }
        } else {
            // Below Q, the file is copied into the public Pictures directory under its own name,
            // then registered with the media store and broadcast.
            File dc_mediaDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            //把文件复制到目录里面
            File dc_file = new File(dc_mediaDir, file.getName());

            try {
                FileCopier.copy(file, dc_file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // 通知相册刷新
            this.notifyGalleryChange(this.getActivity(), dc_file);
        }
    }

    /**
     * android 10 and later
     */
    public Uri saveImageToMediaStore(Context context, File srcFile, String fileName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.ImageColumns.TITLE, fileName);
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        // The MIME type is image/jpeg for every file, whatever the downloaded format.
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so only the first is
        // divided by 1000.
        contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri insertUri = context.getContentResolver().insert(external, contentValues);
        // When the insert yields no Uri, nothing is written and null is returned, so the caller
        // reports a failure. A failed copy removes the new row and also returns null.
        if (insertUri != null) {
            try {
                // Both streams are closed by try-with-resources before the scan runs. A failure
                // opening either stream reaches the catch and removes the row.
                try (InputStream is = new FileInputStream(srcFile);
                     OutputStream os = context.getContentResolver().openOutputStream(insertUri)) {
                    // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the
                    // loop.
                    byte[] buff = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buff)) > 0) {
                        os.write(buff, 0, len);
                    }
                }
                this.scanMediaFile(context, insertUri);
            } catch (Exception e) {
                e.printStackTrace();
                context.getContentResolver().delete(insertUri, null, null);
                insertUri = null;
            }
        }
        return insertUri;
    }

    public void scanMediaFile(Context context, Uri uri) {
        // Passes only the path part of the Uri, with no MIME types and no completion listener, so
        // the scan runs without reporting back.
        MediaScannerConnection.scanFile(context, new String[]{uri.getPath()}, null, null);
    }


    public final void notifyGalleryChange(Context context, File imageFile) {
        Logger2.log(this.tag, "broadcastGalleryChange");

        try {
            // Registration runs in three steps. A failure in this first insert is ignored, but the
            // update or insert and the broadcast that follow rethrow.
            addImageToMediaStore(context, imageFile);
        } catch (Exception e) {
        }

        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = this.buildImageValues(context, imageFile, System.currentTimeMillis());
            // Updates any row whose DATA column equals the absolute path. Only when zero rows
            // match does it insert one, so this step alone adds at most one row.
            if (cr.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{imageFile.getAbsolutePath()}) == 0) {
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows after printing. Since only unchecked exceptions can arise here, the
            // exception reaches saveImageToAlbum's caller as a RuntimeException.
            throw e;
        }

        try {
            // Asks the media scanner, through a broadcast, to scan the copied file by its file
            // Uri.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imageFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            throw e;
        }
    }

    public ContentValues buildImageValues(Context context, File newFile, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, newFile.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, newFile.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // dateTaken is in milliseconds. DATE_MODIFIED and DATE_ADDED take it in seconds, so
        // 1234567 ms gives 1234.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken / 1000);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // DATA holds the absolute path, which notifyGalleryChange uses as the match key for its
        // update. SIZE is the file length at the time the values are built.
        values.put(MediaStore.Images.ImageColumns.DATA, newFile.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, newFile.length());
        return values;
    }

    public static void addImageToMediaStore(Context context, File saveToFile) {
        // Only an existing, non-empty file is inserted. The MIME type comes from FileUtils using
        // the file name, unlike the fixed image/jpeg used elsewhere.
        if (saveToFile.exists() && saveToFile.length() != 0) {
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.Media.MIME_TYPE, FileUtils.getMimeType(saveToFile.toString()));
            values.put(MediaStore.Images.Media.DATA, saveToFile.toString());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }


    public boolean isAndroidQOrLater() {
        // Q is API level 29. At that level and above, saving goes through MediaStore inserts
        // instead of copying into the public directory.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    /**
     * 申请权限
     */
    public void requestStoragePermission(ResultCallback<Boolean> callback, String desc) {
        Context context = this.getActivity();
        List<ColorItem> mPermissionList = new ArrayList<>();
        mPermissionList.add(new ColorItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.ag_g1), R.mipmap.ic_permission_storage, desc));
        PermissionRequest2.create()
                .setCheckPermissions(mPermissionList)
                .request(getActivity(), new PermissionCallback() {
                    @Override
                    public void onFinish(List<String> deniedList, List<String> doNotAskList) {
                        // The result is read from the current permission state, not from
                        // deniedList. If the callback is null, the answer is dropped.
                        boolean granted = PermissionUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (callback != null) {
                            callback.onResult(granted);
                        }
                    }
                });
    }

    /**
     * 下载文件到缓存
     */
    public final void downloadFileAsync(final String url, boolean isRetry, final ResultCallback<String> callback) {
        Logger2.logText(tag, "downFileAsync-->", url);
        DownloadController downloader;
        // isRetry true builds Downloader(1, null), and false uses the default constructor. Both
        // are built before the url check.
        if (isRetry) {
            downloader = new Downloader(1, null);
        } else {
            downloader = new Downloader();
        }
        // A null or empty url reports null at once, and the downloader is never started.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        downloader.setUrl(url);
        downloader.setListener(new DownloadListener() {
            @Override
            public void onStart() {
                Logger2.logText(tag, "onDownloadStart", url);
            }

            @Override
            public void onFileDownloaded(File file) {
                // On success, the url is recorded with its path in downloadCache before the path
                // is reported. A null file reports null, which callers treat the same as an empty
                // path.
                if (file != null) {
                    downloadCache.put(url, file.toString());
                    if (callback != null) {
                        callback.onResult(file.toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
        downloader.start();
    }

    public final String buildTransactionId(String prefix) {
        // A null prefix gives only the millisecond count. Otherwise, the prefix is followed by the
        // count, for example img followed by the millis. Two calls with the same prefix in the
        // same millisecond return equal ids.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : (prefix + System.currentTimeMillis());
    }
}
