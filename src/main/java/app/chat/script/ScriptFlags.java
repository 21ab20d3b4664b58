/*
 * Holds process-wide chat protocol switches as static fields and builds the query-string fragment
 * that advertises them. loadProtoSettings overwrites the two proto flags from remote config, and
 * buildQueryParams reads whatever values are current.
 */
package app.chat.script;

import config.RemoteConfig;

public class ScriptFlags {

    public static boolean txProto = true;
    public static boolean rxProto = true;

    public static boolean debugEnabled = false;

    public static int pvVersion = 2;

    public static boolean isTxProto() {
        return txProto;
    }

    public static void setTxProto(boolean flag) {
        txProto = flag;
    }

    public static boolean isRxProto() {
        return rxProto;
    }

    public static void setRxProto(boolean flag) {
        rxProto = flag;
    }

    public static int getPvVersion() {
        return pvVersion;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * With both flags on and pv 2, the result is "&protobuf=11&pv=2&audio=wav". With one flag on,
     * it is "&protobuf=1…".
     */
    public static String buildQueryParams() {

        StringBuffer uriBuf = new StringBuffer();

        uriBuf.append("&protobuf=");

        String protoFlag = "";
        if (rxProto) {
            protoFlag = protoFlag.concat("1");
        }
        if (txProto) {
            protoFlag = protoFlag.concat("1");
        }

        // With both flags off, the buffer is emptied and the "&protobuf=" prefix is dropped,
        // giving "&pv=2&audio=wav".
        if (protoFlag.isEmpty()) {
            uriBuf.setLength(0);
        } else {
            uriBuf.append(protoFlag);
        }

        uriBuf.append("&pv=");
        uriBuf.append(ScriptFlags.getPvVersion());

        uriBuf.append("&audio=");
        uriBuf.append("wav");

        return uriBuf.toString();
    }

    public static void loadProtoSettings(String key) {
        // Both flags default to true when remote config has no value for them.
        txProto = RemoteConfig.getInstance().getBoolean("chat_tx_proto", true);
        rxProto = RemoteConfig.getInstance().getBoolean("chat_rx_proto", true);
    }

}
