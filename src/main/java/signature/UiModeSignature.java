/*
 * Glide key combining a base signature with the night-mode bits of the current UI mode, so
 * resources loaded in day and night modes are cached under different keys. create takes the base
 * from SignatureFactory; equality and hash need both parts to match.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
    public final int uiMode;
    public final Key signature;

    public UiModeSignature(int uiMode, Key signature) {
        this.uiMode = uiMode;
        this.signature = signature;
    }

    public static Key create(Context context) {
        Key baseSignature = SignatureFactory.getSignature(context);
        // Masking keeps only the night bits, so other parts of uiMode, such as the device type,
        // don't change the key.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeSignature(uiMode, baseSignature);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        signature.updateDiskCacheKey(messageDigest);
        // The mode follows the base digest as four bytes in ByteBuffer's default big-endian order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj instanceof UiModeSignature) {
            UiModeSignature uiModeSignature = (UiModeSignature) obj;
            res = uiMode == uiModeSignature.uiMode && signature.equals(uiModeSignature.signature);
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping both consistent.
        return Util.hashCode(signature, uiMode);
    }
}
