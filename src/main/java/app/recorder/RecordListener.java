/*
 * Timer callbacks: one at a halfway mark, one on finishing with a file name.
 */
package app.recorder;

public interface RecordListener{
    void onHalfway();
    void onFinished(String fileName);
}
