/*
 * Checks host reachability and latency by running the system ping binary and reading its exit code
 * or text output. averagePingTime scans reply lines for times and the summary line for packet loss
 * through parseLossPercent. extractHost reduces a URL to the bare host these commands take.
 */
package unnamed;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class PingUtils {

    /**
     * 是否可连接
     */
    public static boolean isReachable(String hostLink) {
        try {
            // Sends 2 packets with a 10 second deadline; waitFor blocks the calling thread until
            // ping exits, and only exit code 0 counts as reachable.
            Process localProcess = Runtime.getRuntime().exec("/system/bin/ping -c 2 -w 10 " + hostLink);
            int result = localProcess.waitFor();
            if (result == 0) {
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 平均延时，有丢包时返回-1
     */
    public static int averagePingTime(String hostLink) {
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec("/system/bin/ping -c 4 -w 5 " + hostLink);
            DataInputStream stdin = new DataInputStream(localProcess.getInputStream());

            String line;
            int totalTime = 0;
            while ((line = stdin.readLine()) != null) {
                if (line.contains("time=")) {
                    // Takes the text after time= up to the next whitespace and truncates it:
                    // replies of 10.5, 20.9, 15 and 12 add up to 57, and 57 / 4 gives 14.
                    String time = line.split("time=")[1];
                    String number = time.split("\\s+")[0];
                    float timeNum = Float.parseFloat(number);
                    totalTime += (int) timeNum;
                }

                if (line.contains("loss") && line.contains("%")) {
                    int loss = parseLossPercent(line);
                    // Any loss above 0 percent returns -1 at once, even if some replies were
                    // timed.
                    if (loss > 0) {
                        return -1;
                    }
                }
            }
            if (totalTime != 0) {
                // Always divides by 4, the packet count requested, not by the number of replies
                // seen.
                totalTime = totalTime / 4;
            }
            return totalTime;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (localProcess != null) {
                localProcess.destroy();
            }
        }
    }

    public static int parseLossPercent(String avgLine) {
        int lossIndex = 0;
        String[] lineSplits = avgLine.split(",");

        for (int i = 0; i < lineSplits.length; ++i) {
            if (lineSplits[i].contains("loss") && lineSplits[i].contains("%")) {
                // A segment such as 25% packet loss yields 25; text before % that is not an
                // integer throws NumberFormatException, and no matching segment gives 0.
                lossIndex = Integer.parseInt(lineSplits[i]
                        .trim().split("%")[0]);
                break;
            }
        }

        return lossIndex;
    }

    public static String extractHost(String hostLink) {
        if (TextUtils.isEmpty(hostLink)) {
            return null;
        }
        try {
            // A value containing http is parsed as a URL and only its host is returned; other
            // values pass through, and a URL that fails to parse gives null.
            if (hostLink.contains("http")) {
                URL url = new URL(hostLink);
                return url.getHost();
            } else {
                return hostLink;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

}
