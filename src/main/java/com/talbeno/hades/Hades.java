package com.talbeno.hades;

/**
 * <p>
 * SSL资源NDK化
 * JNI提供三个方法：<br/>
 * <p>
 * 1、获取ca文件byte数组{@link #getCAData()};<br/>
 * 2、获取p12(或者pfx文件)byte数组{@link #getP12Data()};<br/>
 * 3、获取p12(或者pfx文件)密码{@link #getPassword(String)};<br/>
 * </p>
 */
public final class Hades {

    public static Hades instance;

    static {
        // The native methods resolve against this library. Loading it here means the first use of
        // the class fails with UnsatisfiedLinkError if it is missing.
        System.loadLibrary("hades");
    }

    public static Hades getInstance() {
        if (instance == null) {
            instance = new Hades();
        }
        return instance;
    }

    /**
     * 获取ca数组
     *
     * @return byte数组类型
     */
    public native byte[] getCAData();

    /**
     * 获取p12或pfx字节数组
     *
     * @return byte数组
     */
    public native byte[] getP12Data();

    /**
     * 获取p12(或pfx)证书密码
     *
     * @return char数组
     */
    public native char[] getPassword(String pwdIndex);
}
