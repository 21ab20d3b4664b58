/*
 * Callbacks for incoming text frames, binary frames and files.
 */
package app.chat2;

import java.io.File;

import okio.ByteString;

public interface MessageListener {

    void onText(String text);

    void onBinary(ByteString bytes);

    void onFile(String fileName, File file);

}
