package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Deletes files and folders (with what they hold) and writes bytes to a file. */
public class FileDeleteUtil {

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Writes {@code bytes} to {@code path}, making its folder; false when that fails. */
    public static boolean writeBytes(byte[] bytes, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
