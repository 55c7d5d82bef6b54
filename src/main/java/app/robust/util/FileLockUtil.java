/*
 * Reads and writes whole files while holding an exclusive lock on the file's channel, so
 * cooperating processes never see another one's half-done write. Reading and writing go through
 * memory-mapped buffers. Each method first offers the call to the PatchProxy redirect and runs its
 * own body only when no patch claims it. Failures are logged and turned into a null or false
 * result instead of propagating.
 */
package app.robust.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FileLockUtil {
    /**
     * Redirect consulted by each method here; while it is null or doesn't claim a method's id, the
     * method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private void copyFile(File sourceFile, File targetFile) {
        if (PatchProxy.proxy(new Object[]{sourceFile, targetFile}, this, changeQuickRedirect, false, 3624,
                new Class[]{File.class, File.class}, void.class).isSupported) {
            return;
        }
        // FileOutputStream creates or empties the target before the lock is taken;
        // try-with-resources closes in reverse order, so the lock is released before the channels
        // close.
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileChannel inputChannel = inputStream.getChannel();
             FileOutputStream outputStream = new FileOutputStream(targetFile);
             FileChannel outputChannel = outputStream.getChannel();
             FileLock lock = outputChannel.lock()) {
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public static String readFile(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 3622,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Opened read-write, which creates an empty file if none exists, because lock() takes an
        // exclusive lock that needs a writable channel; the call blocks while another process
        // holds a lock.
        try (RandomAccessFile file = new RandomAccessFile(path, "rw");
             FileChannel channel = file.getChannel();
             FileLock lock = channel.lock()) {
            long size = channel.size();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, size);
            // Copies the mapped bytes into an array sized to the whole file; an empty file yields
            // an empty string.
            byte[] contents = new byte[(int) size];
            buffer.get(contents);
            // Decodes with the platform default charset, the same one writeFile encodes with.
            return new String(contents);
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static boolean writeFile(String content, String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content, path}, null, changeQuickRedirect, true, 3623,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "rw");
             FileChannel channel = file.getChannel();
             FileLock lock = channel.lock()) {
            byte[] contents = content.getBytes();
            long size = contents.length;
            // Drop any leftover bytes from longer previous content
            channel.truncate(size);
            // Mapping size bytes read-write grows the file when the new content is longer, so the
            // file ends exactly size bytes long: 10 old bytes and 4 new leave 4, 4 old and 20 new
            // leave 20.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, size);
            buffer.put(contents);
            // Pushes the mapped changes to storage before the lock is released and true is
            // returned.
            buffer.force();
            return true;
        } catch (Exception e) {
            Logger.error(e.getLocalizedMessage());
            e.printStackTrace();
            return false;
        }
    }
}
