// Stand-in for the vendor's event-log SDK: appends event lines to log files under a folder, for later upload.
package tuya.com.log.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each log file starts with the header line given to {@link #setFileHeader} and holds one event per line.
 * A file is finished when it reaches {@link #MAX_LINES} events or when the upload list is asked for;
 * {@link #getUploadFilesList()} answers the finished files, oldest first.
 */
public final class TuyaOutPointInterface {
    private static final int MAX_LINES = 200;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static String header = "";
    private static File dir;
    private static String prefix = "log";
    private static File current;
    private static int lines;
    private static int sequence;

    private TuyaOutPointInterface() {
    }

    public static synchronized void setFileHeader(String json) {
        header = json == null ? "" : json;
    }

    /**
     * @param folder where the files go (made when missing)
     * @param filePrefix start of every file name
     * @param appKey the key the log service knows this app by (the files stay plain text here)
     */
    public static synchronized void initialize(String folder, String filePrefix, String appKey) {
        dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + folder);
        }
        prefix = filePrefix;
        current = null;
    }

    /** Appends one event line. */
    public static synchronized void write(String json) {
        if (dir == null || json == null) {
            return;
        }
        try {
            if (current == null) {
                current = new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + (sequence++) + ".log");
                append(current, header);
                lines = 0;
            }
            append(current, json.replace('\n', ' '));
            if (++lines >= MAX_LINES) {
                current = null;
            }
        } catch (IOException e) {
            current = null;
        }
    }

    /** Finishes the file being written and answers the paths of all finished files. */
    public static synchronized ArrayList<String> getUploadFilesList() {
        ArrayList<String> list = new ArrayList<>();
        current = null;
        if (dir == null) {
            return list;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(prefix + "_")) {
                list.add(f.getAbsolutePath());
            }
        }
        return list;
    }

    /** Deletes an uploaded file. */
    public static synchronized boolean removeFile(String path) {
        File f = new File(path);
        if (f.equals(current)) {
            current = null;
        }
        return f.delete();
    }

    private static void append(File file, String line) throws IOException {
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((line + "\n").getBytes(UTF8));
        }
    }
}
