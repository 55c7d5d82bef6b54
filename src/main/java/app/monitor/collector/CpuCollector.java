/*
 * Samples this process's CPU usage as a percentage on demand. On Android O and later it runs top
 * once and reads the CPU column of the process row, divided by the core count. Earlier versions
 * diff /proc/stat and /proc/<pid>/stat across a one-second sleep. requestData runs this
 * synchronously, so the calling thread blocks while it samples. Only values strictly between 0 and
 * 100 go on, with a foreground/background flag; the rest are logged as invalid. start does
 * nothing, so sampling happens only through requestData.
 */
package app.monitor.collector;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import app.lifecycle.ActivityLifecycleMonitor;
import app.sdk.libs.perf.apm.record.CollectRecord;
import app.monitor.perf.sdk.core.record.CpuRecord;
import app.stats.PerfStats;
import logging.core.Logger;

/**
 * app.monitor.collector.CpuCollector
 *
 * CPU 信息采集。
 *
 */
public class CpuCollector extends BaseCollector<CpuRecord>{

	public static final String logTag = "g";
	/**
	 * Previous readings of total and process CPU time: both are null until the first read, which
	 * only stores them and returns 0.
	 */
	private Long lastTotalCpu = null;
	private Long lastProcessCpu = null;
	private float cpuUsage;

	/**
	 * While this is positive, readProcStat closes and drops both files after reading, so the next
	 * read reopens them.
	 */
	private int sampleRefCount;
	private RandomAccessFile statFile;
	private RandomAccessFile processStatFile;

	private float readProcStat() {
		long start = SystemClock.uptimeMillis();
		float usage = 0f;

		try {
			if (statFile != null && processStatFile != null) {
				statFile.seek(0);
				processStatFile.seek(0);
			} else {
				String path = "/proc/stat";
				statFile = new RandomAccessFile(path, "r");
				processStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
			}
			String statLine = statFile.readLine();
			String processLine = processStatFile.readLine();

			// The first /proc/stat line has two spaces after "cpu", so splitting on one space
			// leaves an empty token at index 1 and puts the time fields at indices 2 through 8.
			String[] statArray = statLine.split(" ");
			String[] processArray = processLine.split(" ");

			long totalCpu = Long.parseLong(statArray[2]) + Long.parseLong(statArray[3])
					+ Long.parseLong(statArray[4]) + Long.parseLong(statArray[5])
					+ Long.parseLong(statArray[6]) + Long.parseLong(statArray[7])
					+ Long.parseLong(statArray[8]);
			// Fields 13 and 14 of /proc/<pid>/stat are the process's user and system time.
			long prcCpu = Long.parseLong(processArray[13]) + Long.parseLong(processArray[14]);

			if (lastTotalCpu != null || lastProcessCpu != null) {
				// Gives the share of total CPU time this process used since the last read: a
				// process delta of 5 over a total delta of 200 gives 2.5.
				usage = (float) (prcCpu - lastProcessCpu) / (float) (totalCpu - lastTotalCpu) * 100.0F;
			} else {
				lastTotalCpu = totalCpu;
				lastProcessCpu = prcCpu;
				return 0;
			}
			lastTotalCpu = totalCpu;
			lastProcessCpu = prcCpu;
			PerfStats.recordCpuResult(true);
		} catch (Exception e) {
			PerfStats.recordCpuResult(false);
			Logger.tag(logTag).w("getCPUData fail: " + e.toString());
		} finally {
			if (sampleRefCount > 0) {
				try {
					if (statFile != null) {
						statFile.close();
					}
					if (processStatFile != null) {
						processStatFile.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				statFile = null;
				processStatFile = null;
			}
			PerfStats.recordCpuCost(SystemClock.uptimeMillis() - start);
		}

		return usage;
	}

	private float readTopUsage() {
		long start = SystemClock.uptimeMillis();
		Process process = null;
		BufferedReader bufferedReader = null;
		float tempUsage = 0f;
		try {
			process = Runtime.getRuntime().exec("top -n 1");
			bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String temp;
			int momentIndex = -1;
			while ((temp = bufferedReader.readLine()) != null) {
				temp = temp.trim();
				if (TextUtils.isEmpty(temp)) {
					continue;
				}

				int column = findCpuColumn(temp);
				if (column != -1) {
					momentIndex = column;
					continue;
				}
				// A row belongs to this process when it starts with the pid, and such rows are
				// ignored until a header line has set the column.
				if (temp.startsWith(String.valueOf(android.os.Process.myPid()))) {
					if (momentIndex == -1) {
						continue;
					}
					String[] topStr = temp.split("\\s+");
					if (topStr.length <= momentIndex) {
						continue;
					}
					String result = topStr[momentIndex];
					if (result.endsWith("%")) {
						int len = result.lastIndexOf("%");
						result = result.substring(0, len);
					}
					// top reports percent of one core, so 40% on 8 cores gives 5.0.
					tempUsage = Float.parseFloat(result)
							/ Runtime.getRuntime().availableProcessors();
					return tempUsage;
				}
			}
			PerfStats.recordCpuResult(true);
		} catch (IOException | NumberFormatException e) {
			PerfStats.recordCpuResult(false);
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
		PerfStats.recordCpuCost(SystemClock.uptimeMillis() - start);
		return tempUsage;
	}

	/**
	 * Returns the index of the first whitespace-separated token that contains "CPU", or -1 when
	 * the line has none; a header such as "PID USER %CPU ARGS" gives 2.
	 */
	private int findCpuColumn(String data) {
		int columnId = -1;
		if (data.contains("CPU")) {
			String[] headerRow = data.split("\\s+");
			for (int i = 0; i < headerRow.length; i++) {
				if (headerRow[i].contains("CPU")) {
					columnId = i;
					break;
				}
			}
		}

		return columnId;
	}

	@Override
	public void requestData(Listener<? super CollectRecord> callback) {
		if (!isEnabled())
			return;
		
		if (callback != null) {
			CpuRecord record = getData();
			
			// The bounds are exclusive, so exactly 0 and exactly 100 are rejected too.
			if (record.cpuUsage > 0 && record.cpuUsage < 100) { // filter invalid data
				// One flag per sample: 0 in the foreground, 1 in the background.
				record.backgroundRatio = ActivityLifecycleMonitor.isForeground() ? 0f : 1f;
				callback.onData(record);
			} else {
				PerfStats.recordInvalid(record.describe());
			}
		}
	}

	@Override
	public void start(Application application) {

	}

	@Override
	public CpuRecord getData() {
		Logger.debug(logTag, "current thread name is == %s", Thread.currentThread().getName());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			cpuUsage = readTopUsage();
			Logger.tag(logTag).debug("cpu info is = " + cpuUsage);
		} else {
			// With no sample in progress, a first read sets the baseline (returning 0 on the very
			// first call) before the count goes up. The read after the one-second sleep then gives
			// usage over that second and closes the files.
			if (sampleRefCount == 0) {
				cpuUsage = readProcStat();
				sampleRefCount++;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			cpuUsage = readProcStat();
			sampleRefCount--;
			Logger.tag(logTag).debug("cpu info is =" + cpuUsage);
		}
		CpuRecord record = new CpuRecord();
		record.cpuUsage = cpuUsage;
		return record;
	}

	@Override
	public int getFeatureId() {
		return 100300;
	}
}
