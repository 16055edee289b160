package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** File helpers. */
public class FileDeleteUtil {

    /** Writes the bytes to the file at {@code path}, making its folder; false when that fails. */
    public static boolean saveBytesToFile(byte[] bytes, String path) {
        File file = new File(path);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
