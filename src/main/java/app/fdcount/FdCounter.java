/*
 * Reports on the current process's open file descriptors by reading the /proc filesystem: the
 * number of entries under /proc/<pid>/fd, the open-files limit from /proc/<pid>/limits, and a
 * histogram of what each descriptor points to. describeFds resolves each fd link and passes the
 * targets to countByType for formatting. On API 21 and above it uses Os.readlink; below that it
 * runs the readlink command. Errors are caught inside each method and turned into 0, an empty
 * string or a short message.
 */
package app.fdcount;

import android.os.Build;
import android.system.Os;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FdCounter {

    /**
     * listFiles returns null when the directory cannot be listed, and that case is reported as 0
     * descriptors.
     */
    public static int countOpenFds() {
        File[] files = new File("/proc/" + android.os.Process.myPid() + "/fd").listFiles();
        return files != null ? files.length : 0;
    }

    /**
     * Waits for the child process to exit before reading its standard output, and returns that
     * output as-is, so any trailing newline printed by the command is kept. Interruption or an I/O
     * error yields the empty string.
     */
    public static String readLinkShell(String absolutePath) {
        String readLink = "";
        try {
            String command = "readlink " + absolutePath;
            Process linkProcess = Runtime.getRuntime().exec(command);
            linkProcess.waitFor();
            InputStream lin = linkProcess.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(lin));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int count;
            while ((count = br.read(buf)) > 0) {
                sb.append(buf, 0, count);
            }
            readLink = sb.toString();
            try {
                br.close();
                lin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (InterruptedException | IOException ignore) {
        }
        return readLink;
    }

    /**
     * Below API 21, or when readlink fails, returns the empty string.
     */
    public static String readLinkOs(String absolutePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                return Os.readlink(absolutePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Splitting on single spaces leaves empty tokens from the column padding, and only non-empty
     * tokens are counted. For "Max open files  1024  4096  files" the fourth such token is 1024,
     * the soft-limit column. A missing row gives 0. A non-numeric value such as unlimited makes
     * parseInt throw, which is caught and also leaves 0.
     */
    public static int readMaxOpenFiles() {
        int result = 0;
        String line;
        RandomAccessFile raf;

        try {
            raf = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/limits", "r");
            try {
                while ((line = raf.readLine()) != null) {//读取到文件尾的时候，返回null
                    if (line.contains("Max open files")) {
                        String[] data = line.split(" ");
                        if (data.length > 0) {
                            int index = 0;//取第4个非空字段
                            for (int i = 0; i < data.length; i++) {
                                if (!TextUtils.isEmpty(data[i])) {
                                    index++;
                                }
                                if (index == 4) {
                                    result = Integer.parseInt(data[i]);
                                    break;
                                }
                            }
                        }
                    }
                }
            } finally {
                raf.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Socket and pipe targets carry a per-object number in brackets, so they are collapsed to
     * plain labels and counted together. File paths stay as resolved, and a link that cannot be
     * read is counted under the empty string.
     */
    public static String describeFds() {
        File[] files = new File("/proc/" + android.os.Process.myPid() + "/fd").listFiles();
        if (files == null) {
            return "fd files is null";
        }
        String[] fds = new String[files.length];
        String fdSymbol;
        for (int i = 0; i < files.length; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fdSymbol = readLinkOs(files[i].getAbsolutePath());
            } else {
                fdSymbol = readLinkShell(files[i].getAbsolutePath());
            }
            //socket:[....
            if (fdSymbol.contains("socket:[")) {
                fdSymbol = "socket";
            } else if (fdSymbol.contains("pipe:[")) {
                fdSymbol = "pipe";
            }
            fds[i] = fdSymbol;
        }
        return countByType(fds);
    }

    /**
     * Example: {socket, socket, /dev/null} renders "fd: socket   count: 2" and "fd: /dev/null
     * count: 1". Lines come in HashMap iteration order, not input order, and an empty array gives
     * an empty string.
     */
    public static String countByType(String[] fds) {
        HashMap<String, Integer> countMap = new HashMap<>();
        for (int i = 0; i < fds.length; i++) {
            if (countMap.containsKey(fds[i])) {
                countMap.put(fds[i], countMap.get(fds[i]) + 1);
            } else {
                countMap.put(fds[i], 1);
            }
        }
        StringBuilder fdCount = new StringBuilder();
        Set<Map.Entry<String, Integer>> set = countMap.entrySet();
        for (Map.Entry<String, Integer> entry : set) {
            if (entry != null) {
                fdCount.append("fd: ").append(entry.getKey()).append("   count: ").append(entry.getValue()).append("\n");
            }
        }
        return fdCount.toString();
    }

}
