/*
 * Keeps one OkHttp WebSocket session to a chat server for a joined channel, with retries, an
 * app-level heartbeat watchdog and a first-response timeout. connect(MessageListener) builds the
 * client once, with mutual TLS from Hades key material when enabled, and opens the socket; OkHttp
 * then drives onOpen, onMessage, onClosed and onFailure. Text and binary frames go to the
 * MessageListener, and state changes reach the ChatCallback as integer codes posted through the
 * Handler. The flags exitChannel, leaveChannel, connect and isConnecting are shared by these
 * callbacks, the heartbeat Runnable and reconnect, and they decide whether a failure leads to a
 * retry, a fatal code 110, or nothing. Heartbeat, watchdog and notifications are all posted to the
 * Handler and skipped while it is null, so setHandler belongs before connecting.
 */
package app.chat2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.talbeno.hades.Hades;
import com.talbeno.proto.PacketOuterClass;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.Util;
import okhttp3.internal.tls.OkHostnameVerifier;

import okio.ByteString;

import app.AppState;
import app.adaption.AdaptionUtils;
import app.chat.ChatBridge;
import app.chat.script.ScriptFlags;
import app.report.ReportLogger;
import config.RemoteConfig;
import text.StringUtils;
import files.FileFormat;
import files.FileUtils;
import app.network.dns.DnsProvider;
import network.NetworkUtils;
import config.AppConf;
import wave.WaveConverter;
import task.TimeoutCallback;
import util.format.ByteFormat;
import logging.Logger2;

import vip.myaitalk.myai.network.basis.NetConfig;
import vip.myaitalk.myai.network.client.APIClient;

/**
 * Serves as the OkHttp listener for its own sockets and as the Runnable that the Handler re-posts
 * for each heartbeat check.
 */
public class ChatWebSocket extends WebSocketListener implements ChatClient, Runnable {

    public OkHttpClient client;
    public String url;
    public Request request;
    public WebSocket socket;
    public Handler handler;
    public MessageListener listener;
    public ChatCallback callback;
    /**
     * Attempts started by reconnect since the last successful open; onOpen and closeWithReason
     * reset it to 0.
     */
    public int connectNum = 0;
    public Runnable timeoutTask;
    public ChatBridge audioProcessor;

    /**
     * Time of the last received frame, or of the last startHeartbeat, stopHeartbeat or
     * setMediaPlaying call; run() measures silence from it.
     */
    public long lastHeartBeatTime;
    public long receivedTotal = 0;
    public long sentTotal = 0;

    /**
     * exitChannel is set only by close(), leaveChannel by close() and markStopped(); both make
     * reconnect and onFailure return, leaveChannel also blocks frame delivery and the onClosed
     * notification, and connect(MessageListener) clears them.
     */
    public boolean exitChannel = false;
    public boolean leaveChannel = false;
    /**
     * True only after onOpen saw a 101 response; cleared by onClosed, onFailure and
     * closeWithReason.
     */
    public boolean connect = false;

    /**
     * Milliseconds after a successful open within which a non-ping message must arrive; zero or
     * less disables the watchdog.
     */
    public long LessonTimeOut = 8 * 1000;
    /**
     * Frames received since the last connect(boolean), not counting text frames that are exactly
     * "ping"; the watchdog reads 0 as no response.
     */
    public long msgTimeCount = 0;
    public boolean isJoin = false;

    /**
     * 心跳间隔时间，单位毫秒
     */
    public long heartbeatTime = 2000;

    /**
     * Milliseconds of silence after which run() treats the connection as dead; assigned once in
     * the initializer below.
     */
    public final long heartbeatTimeOut;

    public boolean isStart = false;
    public boolean isMessageFilter = false;
    /**
     * Set while a newWebSocket call awaits onOpen, onClosed or onFailure; reconnect starts no
     * attempt while it is true.
     */
    public boolean isConnecting = false;
    /**
     * Marks a retry wanted while the app was in the background; resume() clears it and calls
     * reconnect without checking the connect flag first.
     */
    public boolean isReconnect = false;
    public boolean isPause = false;

    /**
     * Read once per instance; when false, connect(boolean) never applies configureTls.
     */
    public boolean enableWss = RemoteConfig.getInstance().getBoolean("CHAT_ENABLE_WSS", true);

    {
        // Android 11 and later default to a 3 s tick and 9 s limit, older releases to 4 s and 12
        // s. With 3000/9000 and no traffic, ticks at 3, 6 and 9 s after startHeartbeat see 3000,
        // 6000 and 9000 ms, and the third reaches the limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            heartbeatTime = RemoteConfig.getInstance().getInt("CHAT_HEARTBEAT_TIME", 3 * 1000);
            heartbeatTimeOut = RemoteConfig.getInstance().getInt("CHAT_HEARTBEAT_TIMEOUT", 9 * 1000);
        } else {
            heartbeatTime = RemoteConfig.getInstance().getInt("CHAT_HEARTBEAT_TIME", 4 * 1000);
            heartbeatTimeOut = RemoteConfig.getInstance().getInt("CHAT_HEARTBEAT_TIMEOUT", 12 * 1000);
        }
    }

    /**
     * Runs on AppState.dispatcher: closeWithReason drops the socket and, when one exists, resets
     * connectNum and the connect flag, so the following reconnect passes its checks and starts at
     * once, with notification and no 5 s delay.
     */
    public final void onHeartbeatTimeout() {
        Logger2.info("ClientEvent", "heartbeatReconnectTask");
        AppState.dispatcher.submit(new TimeoutCallback() {

            @Override
            public void execute() {
                closeWithReason("心跳超时关闭");

                reconnect(true, false);
            }
        });
    }


    /**
     * connect(boolean) uses the result to choose the hw_ timeout keys.
     */
    public boolean isHonorDevice() {
        String brand = getDeviceBrand();
        return brand.contains("") || brand.contains("") || brand.contains("") || brand.contains("honor");
    }

    /**
     * Posts to the Handler so the callback runs on its thread; nothing is posted if callback or
     * handler is null. The callback is read again inside the Runnable because destroy() may clear
     * it before the post runs.
     */
    public void notifyCallback(int state, String error, String json) {
        if (callback != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onEvent(state, error, json);
                    }
                }
            });
        }
    }

    /**
     * Sets up mutual TLS: the client key pair comes from Hades PKCS12 data unlocked with
     * getPassword2(), and server certificates are checked against the single CA certificate from
     * getCaCertificate(). Any exception is printed and swallowed, leaving the builder with
     * whatever was applied before it.
     */
    public void configureTls(OkHttpClient.Builder clientBuilder) {
        try {
            char[] password = getPassword2();
            // WebSocket https 连接
            // 加载客户端证书文件
            KeyStore clientKeyStore = KeyStore.getInstance("PKCS12");
            try (InputStream clientKeyStream = new ByteArrayInputStream(Hades.getInstance().getP12Data())) {
                // The same password opens this store and, in keyManagerFactory.init below, the
                // private key.
                clientKeyStore.load(clientKeyStream, password);
            }

            // 获取KeyManagerFactory
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("");
            keyManagerFactory.init(clientKeyStore, password);

            // 加载CA证书文件
            KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            try (InputStream caCertInputStream = new ByteArrayInputStream(getCaCertificate())) {
                // Loading with null creates an empty store, which has to happen before
                // setCertificateEntry can add the CA.
                caKeyStore.load(null, null);
                CertificateFactory caCertFactory = CertificateFactory.getInstance("");
                Certificate caCert = caCertFactory.generateCertificate(caCertInputStream);
                caKeyStore.setCertificateEntry("", caCert);
            }

            // 创建TrustManagerFactory
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("");
            trustManagerFactory.init(caKeyStore);

            // 创建SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());

            // 设置SSLSocketFactory和HostnameVerifier
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
            clientBuilder.hostnameVerifier(OkHostnameVerifier.INSTANCE);

            Logger2.info("ClientEvent", "set 1,2,3");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs both byte counters in readable form; destroy() calls it last.
     */
    public void logTrafficTotals() {
        Logger2.info("ClientEvent", "printTotal+++");
        Logger2.infoText("ClientEvent", "rx total-->", ByteFormat.formatSize(receivedTotal));
        Logger2.infoText("ClientEvent", "tx total-->", ByteFormat.formatSize(sentTotal));
        Logger2.info("ClientEvent", "printTotal---");
    }

    /**
     * Allows an attempt while connectNum is 0 to 6, so at most 7 attempts follow a successful open
     * or closeWithReason; the eighth call stops the heartbeat, reports and sends fatal code 110.
     * In the background it only sets isReconnect for resume().
     */
    public final void reconnect(boolean isNotify, boolean isDelay) {
        boolean isBackgrounder = AppState.helper.isBackground();
        Logger2.infoArgs("ClientEvent", "reconnect ,isBackgrounder=", isBackgrounder);
        if (isBackgrounder) {
            Logger2.infoArgs("ClientEvent", "reconnect mConnectNum=", connectNum);
            Logger2.info("ClientEvent", "reconnect wait.");
            isReconnect = true;
            return;
        }

        if (connectNum <= 6) {
            try {
                // Blocks the calling thread for 5 s before the checks, so an open or close() that
                // happens meanwhile is seen.
                if (isDelay) {
                    Thread.sleep(5000);
                }

                if (connect) {
                    return;
                }

                if (exitChannel) {
                    return;
                }

                if (leaveChannel) {
                    return;
                }

                // Code 3 goes out before the isConnecting check, so it is sent even when an
                // attempt is already in flight and none is started.
                if (isNotify) {
                    notifyCallback(3, null, "");
                }

                if (isConnecting) {
                    return;
                }

                NetworkUtils.pingConfiguredHosts();

                // connect(false) reuses an existing client and returns before the socket opens;
                // connectNum counts started attempts, not outcomes.
                connect(false);

                connectNum++;

                Logger2.infoArgs("ClientEvent", "ConnectNum=", connectNum);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            stopHeartbeat();
            Logger2.error("ClientEvent", "reconnect over ", 6, ",please check url or network");
            ReportLogger.getInstance().report("websocket reconnect error", StringUtils.concat("", connectNum, ""));
            notifyCallback(110, "", "当前课程异常中断，无法完成课程内容，错误码 311 请返回重试！");
            NetworkUtils.pingConfiguredHosts();
        }
    }

    /**
     * Arms the first-response watchdog after an open: if msgTimeCount is still 0 after
     * LessonTimeOut (8000 ms by default), the task stops the heartbeat, sends code 112 and calls
     * close(), which also blocks later retries. A pending watchdog is cancelled first, so only one
     * is ever posted.
     */
    public void startResponseTimeout() {
        Logger2.info("ClientEvent", "setResponseTimeOut");

        if (LessonTimeOut <= 0) {
            return;
        }

        cancelResponseTimeout();

        if (timeoutTask == null) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {

                    try {
                        Logger2.infoArgs("ClientEvent", "check timeOut count=", msgTimeCount, " ,isConnect=", connect);
                        if (msgTimeCount <= 0) {
                            stopHeartbeat();
                            Logger2.info("ClientEvent", "error server no response,客户端上课服务已连接成功,服务器规定时间未响应数据.");
                            notifyCallback(112, null, null);
                            close("ERROR_LESSON_NO_RESPONSE");
                        }
                    } catch (Exception e) {

                    }
                }
            };

            // Without a Handler the task is built but never posted, so the check does not run.
            if (handler != null) {
                handler.postDelayed(timeoutTask, LessonTimeOut);
            }
        }
    }

    /**
     * lastHeartBeatTime is reset so the first tick measures from now, not from an older frame.
     */
    public void startHeartbeat() {
        lastHeartBeatTime = System.currentTimeMillis();
        isStart = true;
        if (handler != null) {
            handler.postDelayed(this, heartbeatTime);
        }
    }

    /**
     * Removes only this Runnable's pending ticks; the watchdog stays posted.
     */
    public void stopHeartbeat() {
        lastHeartBeatTime = System.currentTimeMillis();
        isStart = false;
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    /**
     * Wraps an audio file in a Packet with its extension as format and ID as id. The file is
     * streamed first; if that throws, FileUtils.readBytes is tried, and null is returned when both
     * fail.
     */
    public final PacketOuterClass.Packet buildPacket(String ID, File file) {
        String fileFormat = FileFormat.getExtension(file.getName());
        PacketOuterClass.Packet packet = null;
        try {
            InputStream inputStream = new FileInputStream(file);
            packet = PacketOuterClass.Packet.newBuilder()
                    .setFormat(fileFormat)
                    .setType(PacketOuterClass.DataType.AUDIO)
                    .setData(com.google.protobuf.ByteString.readFrom(inputStream))
                    .setId(ID)
                    .build();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.infoArgs("ClientEvent", "error inputStream", e);
        }

        if (packet == null) {
            try {
                byte[] data = FileUtils.readBytes(file);
                packet = PacketOuterClass.Packet.newBuilder()
                        .setFormat(fileFormat)
                        .setType(PacketOuterClass.DataType.AUDIO)
                        .setData(com.google.protobuf.ByteString.copyFrom(data))
                        .setId(ID)
                        .build();


            } catch (Exception e) {
                e.printStackTrace();
                Logger2.infoArgs("ClientEvent", "error", e);
            }
        }

        return packet;
    }

    /**
     * Acts only after pause() and only while a channel is joined: a retry deferred in the
     * background is always attempted, otherwise one is attempted only if the connect flag is
     * false.
     */
    @Override
    public void resume() {
        Logger2.info("ClientEvent", "resume");
        if (isPause) {
            isPause = false;
            if (isJoin) {
                if (isReconnect) {
                    isReconnect = false;
                } else {
                    if (connect) {
                        return;
                    }
                }

                reconnect(true, false);
            }
        }
    }

    /**
     * Only "WebSocketUrl" is handled and its value is cast to String; other keys are logged and
     * ignored. The URL has to be set before connecting, as connect(boolean) builds each Request
     * from it.
     */
    @Override
    public void setParam(String key, Object value) {
        Logger2.infoArgs("ClientEvent", "name->", key, " value=", value);
        switch (key) {
            case "WebSocketUrl":
                url = (String) value;
                break;

        }

    }

    /**
     * Leaves the socket open but stops forwarding frames and blocks retries and close
     * notifications.
     */
    @Override
    public void markStopped() {
        Logger2.infoText("ClientEvent", "leaveChannel-->", url);
        leaveChannel = true;
    }

    /**
     * Clears the callback first so already-posted notifications are dropped, cancels all calls and
     * shuts the dispatcher pool down. With client null a later connect builds a new one, but the
     * handler is also cleared and needs setHandler again.
     */
    @Override
    public void destroy() {
        Logger2.info("ClientEvent", "destroy");

        callback = null;
        if (client != null) {
            client.dispatcher().cancelAll();
            client.dispatcher().executorService().shutdown();
            client = null;
        }


        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        logTrafficTotals();
    }

    /**
     * Creates a WaveConverter on first use and returns the same instance afterwards.
     */
    @Override
    public ChatBridge getSettings() {
        if (audioProcessor == null) {
            audioProcessor = new WaveConverter();
        }

        return audioProcessor;
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    /**
     * Ends the channel: both flags block later retries and isJoin false keeps resume() from
     * reconnecting. The socket closes with code 1000 and the reason is only logged.
     */
    @Override
    public void close(String reason) {
        Logger2.infoText("ClientEvent", "exitChannel-->Reason=", reason);
        exitChannel = true;
        leaveChannel = true;
        isJoin = false;

        if (socket != null) {
            socket.close(1000, "");
            socket = null;
        }
    }

    /**
     * Refreshing lastHeartBeatTime keeps the filtered period from counting as silence once the
     * filter is turned off.
     */
    @Override
    public void setMediaPlaying(boolean filter) {
        Logger2.infoArgs("ClientEvent", "setHeartbeatFilter filter=", filter);
        lastHeartBeatTime = System.currentTimeMillis();
        isMessageFilter = filter;
    }

    /**
     * Stores the listener and resets the flags even when already connected; otherwise opens a
     * socket with notification code 1.
     */
    @Override
    public void connect(MessageListener listener) {
        Logger2.infoText("ClientEvent", "joinChannel-->", url);
        exitChannel = false;
        leaveChannel = false;
        isJoin = true;
        this.listener = listener;
        if (isConnected()) {
            Logger2.info("ClientEvent", "joinChannel-->isConnect=true");
            return;
        }

        connect(true);
    }

    /**
     * Needs both a socket reference and the flag onOpen sets only for a 101 response.
     */
    @Override
    public final boolean isConnected() {
        return socket != null && connect;
    }

    /**
     * Sends the file as one binary frame on AppState.dispatcher. With proto transmission on, a
     * .wav may be converted first: for "/a/b.wav" formatAmount gets output "/a/b" when the bridge
     * is active, else formatValue gets "/a/b_gain.wav" when it is ready, and the returned path is
     * packed. Otherwise the raw bytes go out; nothing is queued if socket is null at call time.
     */
    @Override
    public void sendAudio(String ID, File source, double param) {
        Logger2.infoText("ClientEvent", "sendFileByte-->", ID);
        if (socket != null) {
            AppState.dispatcher.post(new Runnable() {
                @SuppressLint("CheckResult")
                @Override
                public void run() {

                    try {
                        File file = source;
                        byte[] data;
                        if (ScriptFlags.isTxProto()) {
                            PacketOuterClass.Packet packet = null;
                            if (getSettings().isActive()) {
                                String path = source.toString();
                                if (path.endsWith(".wav")) {
                                    // replace swaps every ".wav" in the path, not only the suffix.
                                    String output = path.replace(".wav", "");
                                    String result = getSettings().formatAmount(param, path, output);
                                    file = new File(result);

                                    if (result.contains("")) {
                                        Logger2.infoText("ClientEvent", "converterSync successful. ", file.getName());
                                    }
                                }
                                packet = buildPacket(ID, file);
                            } else if (getSettings().isReady()) {
                                String path = source.toString();
                                if (path.endsWith(".wav")) {
                                    String output = path.replace(".wav", "_gain.wav");
                                    String result = getSettings().formatValue(param, path, output);
                                    file = new File(result);

                                    if (result.endsWith("_gain.wav")) {
                                        Logger2.infoText("ClientEvent", "converterSync wave gain successful. ", file.getName());
                                    }
                                }
                                packet = buildPacket(ID, file);
                            } else {
                                packet = buildPacket(ID, file);
                            }
                            // A null packet throws here and the catch below logs it, so no frame
                            // is sent.
                            data = packet.toByteArray();
                        } else {
                            data = FileUtils.readBytes(file);
                        }

                        socket.send(ByteString.of(data));
                        Logger2.infoArgs("ClientEvent", "send byte size-->", ByteFormat.formatSize(data.length), "", ScriptFlags.isTxProto(), " ", file.getName());
                        addSentBytes(data.length);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.infoArgs("ClientEvent", "error", e);
                    }
                }
            });

        }
    }

    /**
     * Only records the pause; socket, heartbeat and watchdog keep running.
     */
    @Override
    public void pause() {
        Logger2.info("ClientEvent", "pause");
        isPause = true;
    }

    /**
     * Heartbeat tick: every received frame refreshes lastHeartBeatTime, so the elapsed time
     * measures silence. The tick re-posts itself unless it has timed out, and stopHeartbeat or
     * isStart false ends the loop.
     */
    @Override
    public void run() {
        if (isStart) {
            long curTime = System.currentTimeMillis();
            long timeOut = curTime - lastHeartBeatTime;
            // no message within the timeout window: treat the connection as dead
            if (!isMessageFilter && timeOut >= heartbeatTimeOut) {
                Logger2.infoArgs("ClientEvent", "error heartbeat time out-->", timeOut);
                onHeartbeatTimeout();
                return;
            }

            if (handler != null) {
                handler.postDelayed(this, heartbeatTime);
            }
        }
    }

    /**
     * Sends only when a socket exists, counting the UTF-8 length; onMessage also uses it to answer
     * ping.
     */
    @Override
    public void send(String text) {
        if (AppConf.debug) {
            Logger2.debug("ClientEvent", "send-->", text);
        }

        if (socket != null) {
            socket.send(text);
            addSentBytes(ByteFormat.utf8Length(text));
        }
    }

    /**
     * The client is built once per instance or after destroy, so remote-config timeouts, DNS,
     * inspector and TLS are read on that first build only. The outcome arrives later in onOpen or
     * onFailure, with isConnecting set until then and msgTimeCount reset for the watchdog.
     */
    public final void connect(boolean isNotify) {
        if (isConnected()) {
            Logger2.info("ClientEvent", "connected");
            return;
        }

        // Stops ticks from a previous socket so none can cause a heartbeat reconnect while this
        // one connects.
        stopHeartbeat();
        Logger2.info("ClientEvent", "connect");
        if (client == null) {
            NetConfig netConfig = new NetConfig();
            // Values are seconds, applied with TimeUnit.SECONDS below.
            netConfig.connectTimeout = RemoteConfig.getInstance().getInt("ws_connect_timeout", 40);
            netConfig.readTimeout = RemoteConfig.getInstance().getInt("ws_read_timeout", 40);
            netConfig.writeTimeout = RemoteConfig.getInstance().getInt("ws_write_timeout", 40);
            // A 0 ping interval or call timeout turns OkHttp's pings and whole-call timeout off,
            // leaving liveness to run().
            long pingInterval = RemoteConfig.getInstance().getInt("ws_pin_interval", 0);
            long callTimeOut = RemoteConfig.getInstance().getInt("ws_call_timeOut", 0);
            // With a SynchronousQueue each call needs a free or new thread, up to
            // mMaximumPoolSize.
            ExecutorService executorService = new ThreadPoolExecutor(netConfig.mCorePoolSize, netConfig.mMaximumPoolSize,
                    netConfig.mKeepAliveTime, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), Util.threadFactory("OkHttp Dispatcher", false));

            boolean isHonorDevice = isHonorDevice();
            // When isHonorDevice() is true, hw_ keys with a default of 50 replace the three
            // timeouts.
            if (isHonorDevice) {
                netConfig.connectTimeout = RemoteConfig.getInstance().getInt("hw_ws_connect_timeout", 50);
                netConfig.readTimeout = RemoteConfig.getInstance().getInt("hw_ws_read_timeout", 50);
                netConfig.writeTimeout = RemoteConfig.getInstance().getInt("hw_ws_write_timeout", 50);
            }

            // The machine channel keeps OkHttp's system resolver instead of DnsProvider.
            if (AdaptionUtils.isMachineChannel()) {
                netConfig.enableDNS = false;
            }

            Logger2.infoArgs("ClientEvent", "", isHonorDevice);
            Logger2.infoArgs("ClientEvent", "pinInterval-->", pingInterval);
            Logger2.infoArgs("ClientEvent", "connectTimeout-->", netConfig.connectTimeout);
            Logger2.infoArgs("ClientEvent", "readTimeout-->", netConfig.readTimeout);
            Logger2.infoArgs("ClientEvent", "writeTimeout-->", netConfig.writeTimeout);
            Logger2.infoArgs("ClientEvent", "callTimeOut-->", callTimeOut);

            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .pingInterval(pingInterval, TimeUnit.SECONDS)
                    .connectTimeout(netConfig.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(netConfig.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(netConfig.writeTimeout, TimeUnit.SECONDS)
                    .callTimeout(callTimeOut, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .dispatcher(new Dispatcher(executorService))
                    .connectionPool(new ConnectionPool(netConfig.mMaxIdleConnections, netConfig.mKeepAliveDuration, TimeUnit.MINUTES));

            if (netConfig.enableDNS) {
                builder.dns(DnsProvider.getDns());
            }

            APIClient.getInstance().onInspector(builder);

            if (enableWss && url.contains("")) {
                //Wss加密验证
                configureTls(builder);
            }

            client = builder.build();
        }

        // A new Request per attempt picks up a URL changed through setParam, even with the old
        // client.
        request = new Request.Builder().url(url).build();

        if (isNotify) {
            notifyCallback(1, null, "");
        }

        msgTimeCount = 0;
        isConnecting = true;
        Logger2.infoText("ClientEvent", "url-->", url);
        // Asynchronous; this object receives the socket's callbacks.
        client.newWebSocket(request, this);
    }

    /**
     * Returns Build.MANUFACTURER lowercased, or "unknown" when it is null or empty.
     */
    public String getDeviceBrand() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            return manufacturer.toLowerCase();
        }

        return "unknown";
    }

    /**
     * Only a 101 handshake counts as connected; any other code keeps the socket reference but
     * schedules a delayed reconnect. On success connectNum resets, code 2 goes out, and the
     * watchdog and heartbeat start.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger2.info("ClientEvent", "onOpen +++");

        socket = webSocket;
        connect = response.code() == 101;
        isConnecting = false;
        Logger2.infoArgs("ClientEvent", "onOpen-->code=", response.code());
        Logger2.infoArgs("ClientEvent", "isConnect=", isConnected());

        if (!isConnected()) {
            reconnect(true, true);
        } else {
            connectNum = 0;
            notifyCallback(2, null, "");
            startResponseTimeout();
            startHeartbeat();
        }

        Logger2.info("ClientEvent", "onOpen ---");
    }

    /**
     * Every text frame refreshes lastHeartBeatTime and the receive counter, but an exact "ping"
     * does not count for the watchdog. After CR and LF are stripped, "ping" is answered with
     * "pong" and not forwarded; other non-empty text goes to listener.onText via
     * AppState.dispatcher unless leaveChannel is set.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if (!TextUtils.equals(text, "ping")) {
            msgTimeCount++;
        }

        lastHeartBeatTime = System.currentTimeMillis();
        Logger2.infoText("ClientEvent", "onMessage-->text-->", text);
        addReceivedBytes(ByteFormat.utf8Length(text));
        final String receivedText = text.replaceAll("[\n\r]", "");
        if (!TextUtils.isEmpty(receivedText) && !leaveChannel) {
            //表示心跳直接回复pong
            if (receivedText.equals("ping")) {
                send("pong");
                return;
            }
            AppState.dispatcher.dispatch(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onText(receivedText);
                    }
                }
            });
        }
    }

    /**
     * Binary frames always count for watchdog and heartbeat and reach listener.onBinary directly
     * on the calling OkHttp thread unless leaveChannel is set.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        msgTimeCount++;
        lastHeartBeatTime = System.currentTimeMillis();
        Logger2.info("ClientEvent", "onMessage bytes");
        addReceivedBytes(bytes.size());
        if (listener != null && !leaveChannel) {
            listener.onBinary(bytes);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Logger2.infoArgs("ClientEvent", "onClosing code=", code, " reason=", reason);
        // the close is answered, so that onClosed follows
        webSocket.close(1000, null);
    }

    /**
     * A close code other than 1000 is fatal, with code 110 and no retry; a 1000 close, or any
     * close after markStopped or close(), only clears the connection flags.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Logger2.infoArgs("ClientEvent", "onClosed-->code=", code, " reason=", reason);
        isConnecting = false;
        connect = false;
        if (leaveChannel) {
            return;
        }

        if (code != 1000) {
            stopHeartbeat();
            Logger2.info("ClientEvent", "");
            ReportLogger.getInstance().report("websocket connect close", "");
            notifyCallback(110, "", "当前课程已关闭");
            NetworkUtils.pingConfiguredHosts();
        }
    }

    /**
     * The heartbeat is always stopped and the flags cleared; exit flags end it quietly, and in the
     * background isReconnect is left for resume(). A throwable with an empty message or "Socket
     * closed" is fatal with code 110; any other sends code 4 and reconnects after the 5 s delay.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Logger2.infoText("ClientEvent", "onFailure-->WS: ", url);
        Logger2.infoArgs("ClientEvent", "onFailure-->ExitChannel=", exitChannel, " LeaveChannel=", leaveChannel);
        stopHeartbeat();
        super.onFailure(webSocket, t, response);

        if (response != null) {
            Logger2.infoArgs("ClientEvent", "onFailure:error message=", response.message(), " code=", response.code());
        } else {
            Logger2.infoText("ClientEvent", "onFailure:error Throwable=", Log.getStackTraceString(t));
        }

        NetworkUtils.pingConfiguredHosts();

        connect = false;
        isConnecting = false;
        if (exitChannel) {
            return;
        }

        if (leaveChannel) {
            return;
        }

        if (AppState.helper.isBackground()) {
            isReconnect = true;
            return;
        }

        NetworkUtils.pingConfiguredHosts();
        if (TextUtils.isEmpty(t.getMessage()) || t.getMessage().equals("Socket closed")) {
            Logger2.info("ClientEvent", "notifyClientState()");
            stopHeartbeat();
            ReportLogger.getInstance().report("websocket connect error", "");
            notifyCallback(110, "", "当前课程异常中断，无法完成课程内容，错误码 311 请返回重试！");
        } else {
            Logger2.info("ClientEvent", "onFailure-->reconnect,断线重连中....");
            ReportLogger.getInstance().report("websocket reconnect", "");
            notifyCallback(4, null, null);
            reconnect(true, true);
        }
    }

    /**
     * Running total of received payload bytes, never reset; logTrafficTotals prints it.
     */
    public void addReceivedBytes(int size) {
        receivedTotal += size;
    }

    public void addSentBytes(int size) {
        sentTotal += size;
    }

    /**
     * Dropping the reference makes startResponseTimeout build a fresh task.
     */
    public void cancelResponseTimeout() {
        Logger2.info("ClientEvent", "cancelResponseTimeOut");

        if (timeoutTask != null) {
            if (handler != null) {
                handler.removeCallbacks(timeoutTask);
            }

            timeoutTask = null;
        }
    }

    /**
     * Drops the socket without setting the exit flags, so a reconnect can follow with a full
     * budget as connectNum resets. isStart false ends the heartbeat loop even when there is no
     * socket.
     */
    public void closeWithReason(String reason) {
        isStart = false;
        if (socket != null) {
            connectNum = 0;
            isConnecting = false;
            connect = false;
            socket.close(1000, reason);
            socket = null;
            request = null;
        }
    }

}
