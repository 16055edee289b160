/*
 * Feeds an OTA firmware file to a BLE upgrade as 20-byte packets. The file is read on a
 * TuyaExecutor thread in chunks of up to 10 KB into one reused buffer, and nextPackage slices that
 * buffer 16 bytes at a time. Each packet holds a 2-byte index, 16 data bytes and a 2-byte CRC.
 * When the buffer runs dry, nextPackage returns null and starts the next read; the handler gets
 * message 120120 once the chunk is ready, and the caller should ask again. Read failures go to
 * resultError with code 120121.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ble.bean.RequestPackage;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class OtaPackageModel extends BaseModel {
    /**
     * Offset of the next unread byte inside mBytes; reset to 0 for each chunk.
     */
    private long mCurrentReadIndex = 0;//已经获取到的 有效长度
    /**
     * Number of valid bytes in mBytes for the current chunk.
     */
    private long mCurrentChunkLen = 0;
    /**
     * File position where the next chunk starts; it advances by each chunk's length.
     */
    private long mFileOffset = 0;//文件偏移量
    /**
     * Running packet number across all chunks, used in the packet header and for progress.
     */
    private int packageIndex = 0;

    private boolean mIsReading = false;
    private byte[] mBytes ;
    /**
     * File length divided by 16, recomputed on each read. A trailing partial block is not counted.
     */
    private int mPackageCounts = 0;

    private String mPackagePath;

    /**
     * Set once a read reaches the end of the file; after that, startLoading reads nothing more.
     */
    private boolean mIsLastChunk = false;

    public OtaPackageModel(Context context, SafeHandler handler, String path) {
        super(context, handler);
        mPackagePath = path;
        mBytes = new byte[10 * 1024];//10K的缓存
    }

    public RequestPackage nextPackage() {
        RequestPackage requestPackage = buildPackage();
        // A null result means the buffer is used up. On the last chunk, startLoading returns at
        // once, so null then means the whole file has been sent.
        if (requestPackage != null) {
            return requestPackage;
        } else {
            startLoading();
        }

        return null;
    }

    private RequestPackage buildPackage() {
        Log.d("huohuo","get package :" + packageIndex + " mCurrentReadIndex " + mCurrentReadIndex + " mPackageCounts " + mPackageCounts);

        // This is also true before the first read, when both values are 0, so the first call
        // triggers loading.
        if (mCurrentReadIndex>=mCurrentChunkLen) {

            return null;
        }
        RequestPackage requestPackage = new RequestPackage(20);
        byte[] package_packet = requestPackage.getData();
        byte[] data = new byte[16];
        // Padding with 0xFF means a short final block, such as 5 remaining bytes, is sent as those
        // 5 bytes followed by 11 bytes of 0xFF.
        Arrays.fill(data, (byte) 0xFF);

        if (mCurrentReadIndex + 16 >= mCurrentChunkLen) {
            int lastLen = (int)(mCurrentChunkLen - mCurrentReadIndex);
            System.arraycopy(mBytes, (int)mCurrentReadIndex, data, 0, lastLen);
        } else {
            System.arraycopy(mBytes, (int)mCurrentReadIndex, data, 0, 16);
        }

        byte[] indexBytes = IntBytes.intToBytes(packageIndex);

        byte[] crcBytes = IntBytes.intToBytes(BLEJniLib.crc4otaPackage(data, data.length));

        // Only the last two bytes of each converted int are used: the index goes in bytes 0–1, the
        // data in 2–17 and the CRC in 18–19.
        System.arraycopy(indexBytes, indexBytes.length - 2, package_packet, 0, 2);
        System.arraycopy(data, 0, package_packet, 2, data.length);
        System.arraycopy(crcBytes, crcBytes.length - 2, package_packet, package_packet.length - 2, 2);
        // Advancing by 16 even after a short block moves past mCurrentChunkLen, which the check at
        // the top then treats as drained.
        mCurrentReadIndex += 16;
        packageIndex++;
        return requestPackage;
    }

    public int getProgress() {
        if (mPackageCounts == 0) return 0;
        // For example, 50 packets sent out of 200 gives 25. The result is truncated toward zero.
        return (int)((packageIndex * 1.0f / mPackageCounts) * 100);
    }

    private void startLoading() {
        // Prevents overlapping reads and any read after the final chunk.
        if (mIsReading || mIsLastChunk) return;
        mIsReading = true;

        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                Log.d("huohuo","getExecutorService ..." +
                        "execute  mPackagePath " + mPackagePath );
                final File file = new File(mPackagePath);
                if (!file.exists()) {
                    Log.d("huohuo","bin file not exist. ");
                    // 120121: 缓存读取失败
                    resultError(120121,"1001","bin file not exist.");
                    return;
                }
                try {
                    // The index is reset and the offset advanced before the handler is told the
                    // chunk is ready, so the next nextPackage call starts at the new chunk.
                    mCurrentChunkLen = readChunk(file, mBytes,mFileOffset);
                    mCurrentReadIndex = 0;
                    mFileOffset += mCurrentChunkLen;
                    Log.d("huohuo","read ok,send a  MSG_BLE_UPGRADE_CACHE_READY " );
                    // 120120: 缓存已就绪
                    mHandler.sendEmptyMessage(120120);
                } catch (Exception e) {
                    e.printStackTrace();

                    resultError(120121,"1002","file read fail.");
                }
                mIsReading = false;
            }
        });

    }

    public boolean isLastChunk() {
        return mIsLastChunk;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    private long readChunk(File file, byte[] buffer, long offset) throws Exception {
        // Pre-filling with 0xFF leaves any unread tail of the buffer in the same padded state.
        Arrays.fill(buffer, (byte) 0xFF);
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        try {
            long currentSize = randomAccessFile.length() - offset;
            mPackageCounts = (int) (randomAccessFile.length() / 16);
            int readSize = 0;
            // Take a 25,000-byte file: the reads at offsets 0 and 10,240 take 10,240 bytes each,
            // and the read at 20,480 takes the remaining 4,520 and marks the last chunk. A
            // remainder of exactly 10,240 also counts as last.
            if (currentSize > buffer.length) {
                readSize = buffer.length;
                mIsLastChunk = false;
            } else {
                readSize = (int) currentSize;
                mIsLastChunk = true;
            }
            randomAccessFile.seek(offset);

            randomAccessFile.read(buffer, 0, readSize);
            return readSize;
        } finally {
            randomAccessFile.close();
        }
    }

    @Override
    public void onDestroy() {

    }
}
