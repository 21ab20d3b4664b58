/*
 * Checks that StorageProvider.init creates the image, log, temp and thumb folders and a .nomedia
 * file under the external files folder, returns each folder's path by name, and adds a folder
 * requested later once createDirectories runs.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app's folders as its start makes them (StorageProvider.init in the Application).
 */
@RunWith(RobolectricTestRunner.class)
public class StorageProviderTest {

    @Test
    public void theFoldersExistUnderTheExternalFilesFolder() {
        Application app = RuntimeEnvironment.getApplication();
        // The instance is cleared so that init builds the folders again here rather than reusing
        // one made at app start.
        StorageProvider.instance = null;
        StorageProvider.init(app);
        File root = app.getExternalFilesDir(null);

        for (String name : new String[]{"image", "log", "temp", "thumb"}) {
            File dir = new File(root, name);
            assertTrue(name, dir.isDirectory());
            assertEquals(dir.getPath(), StorageProvider.getInstance().getPath(name));
        }
        assertTrue(new File(root, ".nomedia").isFile());

        // a lesson asks for its audio folder (LessonEngine)
        StorageProvider.getInstance().createFolder("audio");
        StorageProvider.getInstance().createDirectories();
        assertTrue(new File(root, "audio").isDirectory());
    }
}
