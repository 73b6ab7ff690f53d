package loader;

import android.content.Context;

import java.io.File;

public class ZegoLibraryLoader {
    /**
     * Loads the native library file at the given absolute path.
     *
     * @return Whether the library was loaded
     */
    public static boolean loadLibraryFromPath(String path, Context context) {
        try {
            System.load(path);
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }

    /**
     * Loads the named file from the app's native library folder. Without a context there is no
     * such folder, and nothing is loaded.
     *
     * @return Whether the library was loaded
     */
    public static boolean loadLibraryFile(String fileName, Context context) {
        if (context == null) {
            return false;
        }
        return loadLibraryFromPath(new File(context.getApplicationInfo().nativeLibraryDir, fileName).getPath(), context);
    }
}
