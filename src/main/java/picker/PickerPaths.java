package picker;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * The file of a picked image: the cropped copy, else the compressed one, else the sandbox copy,
 * else the original.
 */
public final class PickerPaths {

    public static String getPath(LocalMedia media) {
        if (media.isCut()) {
            return media.getCutPath();
        }
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        if (media.isToSandboxPath()) {
            return media.getSandboxPath();
        }
        return media.getRealPath();
    }
}
