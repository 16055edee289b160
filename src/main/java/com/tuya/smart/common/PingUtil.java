/*
 * Runs the system ping command ten times against a host on a new background thread and parses its
 * text output line by line into a PingResult. Each reply line updates the minimum and maximum
 * delay, the summary line gives the lost-packet count, and the avg line gives the average and ends
 * reading. Every outcome, success or failure, is posted to the main looper, so the callback runs
 * on the Android main thread; a null callback is allowed and simply skipped.
 */
package com.tuya.smart.common;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.common.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingUtil {

    private static final String TAG = "pingUtil";
    /**
     * Passed to ping as the count and also used to turn the loss percentage into a number of
     * packets.
     */
    private static final int PING_COUNT = 10;

    public static void ping(final String host, final PingCallback callback) {
        L.d(TAG, host);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PingResult result = new PingResult();
                result.host = host;
                Process process;
                try {
                    //-c 10 使用指定的 Count 参数发送指定次数的回显请求数
                    process = Runtime.getRuntime().exec("ping -c " + PING_COUNT + " " + host);
                } catch (final IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                        }
                    });
                    // Returns at once because there is no process to read from or destroy.
                    return;
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        L.d(TAG, line);
                        //丢包率
                        if (line.contains("packet loss")) {
                            int i = line.indexOf("received");
                            int j = line.indexOf("%");
                            // Takes the text from 10 characters after "received" up to the percent
                            // sign; for "10 received, 20% packet loss" that is "20", so
                            // lostPackets is 20 * 10 / 100 = 2. Output in another layout makes
                            // valueOf throw, which leads to onFailure.
                            String packetLoss = line.substring(i + 10, j);
                            result.lostPackets = Integer.valueOf(packetLoss) * PING_COUNT / 100;
                            L.d(TAG, "lost:" + result.lostPackets);
                        }
                        //byte time
                        if (line.contains("time=")) {
                            int i = line.indexOf("time");
                            int j = line.indexOf("ms");
                            L.d(TAG, line.substring(i + 5, j - 1));
                            // For "time=12.3 ms" the text between "time=" and the space before
                            // "ms" is "12.3", truncated to 12 before the max and min are updated.
                            result.maxDelay = maxDelay(result.maxDelay, Float.valueOf(line.substring(i + 5, j - 1)).intValue());
                            result.minDelay = minDelay(result.minDelay, Float.valueOf(line.substring(i + 5, j - 1)).intValue());
                        }
                        //结果
                        if (line.contains("avg")) {
                            // Searching for a slash from index 20 lands after the minimum in the
                            // rtt summary; for "rtt min/avg/max/mdev = 1.234/3.456/5.678/0.9 ms"
                            // it reads "3", the integer part of the average.
                            int i = line.indexOf("/", 20);
                            int j = line.indexOf(".", i);
                            result.avgDelay = Integer.valueOf(line.substring(i + 1, j));
                            L.d(TAG, "delay:" + result.avgDelay);
                            break;
                        }
                    }
                    // Success is posted even when no line matched, leaving the UNSET sentinels and
                    // zeros in the result.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                        }
                    });
                } finally {
                    // The reader is closed and the process destroyed whether parsing finished,
                    // broke early or threw.
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                    process.destroy();
                }
            }
        }).start();
    }

    /**
     * Returns the smaller delay, taking the new value outright while the old one is still the
     * UNSET_MIN sentinel.
     */
    private static int minDelay(int old, int min) {
        if (old == PingResult.UNSET_MIN) {
            return min;
        } else {
            return (old < min ? old : min);
        }
    }

    /**
     * Returns the larger delay, taking the new value outright while the old one is still the
     * UNSET_MAX sentinel.
     */
    private static int maxDelay(int old, int max) {
        if (old == PingResult.UNSET_MAX) {
            return max;
        } else {
            return (old > max ? old : max);
        }
    }

    /**
     * The sentinels mark delays that no reply has set yet; count always holds PING_COUNT, and
     * avgDelay and lostPackets stay 0 when their lines never appear.
     */
    public static class PingResult {
        public static final int UNSET_MIN = 100000000;
        public static final int UNSET_MAX = -1;
        public String host;
        public int count = PING_COUNT;
        public int maxDelay = UNSET_MAX;
        public int minDelay = UNSET_MIN;
        public int avgDelay;
        public int lostPackets;
    }

    /**
     * Both methods run on the main thread; onFailure receives the exception message, which can be
     * null.
     */
    public interface PingCallback {
        void onSuccess(PingResult result);

        void onFailure(String error);
    }
}
