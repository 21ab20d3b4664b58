/*
 * Contract for objects that release their held resources through dispose.
 */
package app.lifecycle2;

public interface Disposable {

    /**
     * 释放该资源。
     */
    void dispose();
}
