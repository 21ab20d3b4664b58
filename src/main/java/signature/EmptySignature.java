package signature;

import key.Key;

import java.security.MessageDigest;

/**
 * A key that adds nothing to a digest. One shared instance serves every caller.
 */
public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    public static EmptySignature getInstance() {
        return instance;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
