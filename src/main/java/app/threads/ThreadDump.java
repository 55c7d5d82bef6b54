/*
 * Gathers thread diagnostics as text: a grouped dump of every live thread's stack, the kernel's
 * system-wide thread limit, and the VmSize, VmRSS and Threads lines of this process's status file.
 * The three static methods are independent and keep no state; CrashHandler calls them while
 * building its report.
 */
package app.threads;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class ThreadDump {

    /**
     * Builds two summaries: how many threads share each Thread.toString() text, and groups of
     * threads whose stack traces are identical, with their count and the shared trace. Output
     * order follows HashMap iteration and is unspecified.
     */
    public static String dumpAllThreads() {
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        Map<String, Integer> nameCountMap = new HashMap<>();
        Map<String, String> high = new HashMap<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] element = entry.getValue();
            if (!nameCountMap.containsKey(thread.toString())) {
                nameCountMap.put(thread.toString(), 1);
            } else {
                nameCountMap.put(thread.toString(), nameCountMap.get(thread.toString()) + 1);
            }
            // Threads with no stack frames are still counted by name above but are left out of the
            // trace groups.
            if (element == null || element.length == 0) {
                continue;
            }
            StringBuilder stackTrace = new StringBuilder();
            for (StackTraceElement line : element) {
                if (line != null) {
                    // Frames are joined with no separator, so the key serves for equality and
                    // prints as one long line.
                    stackTrace.append(line.toString());
                }
            }
            String stackTraceString = stackTrace.toString();
            if (!high.containsKey(stackTraceString)) {
                high.put(stackTraceString, entry.getKey().toString());
            } else {
                // Each later thread with the same trace adds " &" plus its toString and id to the
                // group's text.
                high.put(stackTraceString, high.get(stackTraceString) + " &" + entry.getKey().toString() + " tid:" + thread.getId());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> entry : nameCountMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            sb.append("thread name: ").append(entry.getKey()).append("   count: ").append(entry.getValue()).append("\n");
        }
        for (Map.Entry<String, String> entry : high.entrySet()) {
            if (entry == null) {
                continue;
            }
            // The count is the number of "&" characters plus one; for example "A &B tid:5 &C
            // tid:6" has two, giving 3.
            sb.append("-----------\nthread names: ").append(entry.getValue()).append("\ncount: ").append(entry.getValue().length() - entry.getValue().replaceAll("&", "").length() + 1).append("\ntrace: ").append(entry.getKey());
        }
        return "thread num=" + map.size() + "\n" + sb.toString();
    }

    public static int readThreadsMax() {
        String str = "";
        try {
            // Reads the file through a child cat process and waits for it to exit before reading
            // its output.
            Process process = Runtime.getRuntime().exec("cat /proc/sys/kernel/threads-max");
            process.waitFor();
            InputStream inputStream = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int readSize = 0;
            while ((readSize = br.read(buffer)) > 0) {
                sb.append(buffer, 0, readSize);
            }
            str = sb.toString();
            try {
                br.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (InterruptedException | IOException e) {
            //ignore
        }
        // Empty output, as after an IOException or interruption, returns 0; output that is not a
        // whole number throws NumberFormatException from Integer.valueOf.
        if (!TextUtils.isEmpty(str)) {
            return Integer.valueOf(str.trim());
        }
        return 0;
    }

    /**
     * Returns the status lines containing VmSize, VmRSS or Threads, concatenated, with a two-space
     * separator only after a Threads line. Matching uses contains, not a prefix test. A read error
     * is printed and whatever was collected so far is returned.
     */
    public static String readProcessStatus() {
        StringBuilder result = new StringBuilder();
        int pid = android.os.Process.myPid();
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/" + pid + "/status", "r");
            load = reader.readLine();
            while (load != null) {
                if (load.contains("VmSize")) {
                    result.append(load);
                }
                if (load.contains("VmRSS")) {
                    result.append(load);
                }
                if (load.contains("Threads")) {
                    result.append(load);
                    result.append("  ");
                }
                load = reader.readLine();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return result.toString();
    }
}
