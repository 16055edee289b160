package com.syteno.stencil.component.download;

/**
 * Downloads a file into a folder and tells its listener how it goes.
 */
public abstract class Downloader {

    public interface OnDownloaderListener {
        void onDownloadError(int code, String message);

        void onDownloadFinish(String filePath);

        void onDownloadProgress(int percent);
    }

    protected OnDownloaderListener listener;

    public void setListener(OnDownloaderListener listener) {
        this.listener = listener;
    }

    /** Starts downloading {@code url} into {@code directory}; {@code fileSize} is the expected size (0 if unknown). */
    public abstract void download(String url, String directory, long fileSize);
}
