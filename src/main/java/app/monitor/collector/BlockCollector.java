/*
 * Detects main-thread stalls by installing a Printer on the main Looper. Each dispatch start posts
 * a dump task on a background HandlerThread, delayed by blockThreshold, and each dispatch finish
 * cancels it. A message that runs past the threshold lets the task fire: it captures the main
 * thread's stack, optionally attaches stack samples taken during that dispatch, and reports a
 * BlockRecord. start reads the threshold and sampling settings from the monitor config for feature
 * 100600; stop clears pending tasks and the Printer.
 */
package app.monitor.collector;

import android.app.Application;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Printer;

import java.util.Random;

import org.json.JSONObject;

import app.apm.ApmClient;
import app.lifecycle.StackSampler;
import app.lifecycle.StackTraceFormatter;
import app.monitor.perf.sdk.core.record.BlockRecord;
import logging.core.Logger;

/**
 * app.monitor.collector.BlockCollector
 *
 * 卡顿
 *
 */
public class BlockCollector extends BaseCollector<BlockRecord> {
	public static final String logTag = "f";
	public static final long defaultBlockThreshold = 2000;
	private static final int defaultSampleInterval = 50;
	private HandlerThread blockThread = new HandlerThread("duapm_blockThread");
	private Handler workHandler;
	public long blockThreshold;
	private boolean sampleEnabled = false;
	private int sampleInterval = defaultSampleInterval;
	private StackSampler stackSampler;

	/**
	 * Runs on the block thread while the main thread is still inside the slow message, so the
	 * captured stack shows where it is stuck. It skips while a debugger is attached or the feature
	 * is disabled.
	 */
	private Runnable dumpTask = new Runnable() {
		@Override
		public void run() {
			if (Debug.isDebuggerConnected() || !isEnabled())
				return;
			StringBuilder builder = new StringBuilder();
			StackTraceElement[] trace = Looper.getMainLooper().getThread().getStackTrace();
			for (StackTraceElement traceElement : trace)
				builder.append(traceElement.toString() + "\n");
			Logger.tag(logTag).debug(builder.toString());
			BlockRecord record = new BlockRecord(builder.toString(), blockThreshold);
			// stackSampler is created exactly when this start chose sampling, so it is non-null
			// here.
			if (sampleEnabled) {
				record.sampledStack = StackTraceFormatter.format(stackSampler.getSamples());
				record.sampleInterval = sampleInterval;
			}
			report(record);
		}
	};

	@Override
	public int getFeatureId() {
		return 100600;
	}

	@Override
	public void start(final Application application) {
		if (!isEnabled())
			return;

		// The threshold never goes below 2000 ms: a configured 1500 becomes 2000, and a configured
		// 3000 stays 3000.
		blockThreshold = Math.max(ApmClient.getInstance().getMonitor(100600).timeout, defaultBlockThreshold);

		super.start(application);
		// A HandlerThread can be started only once, so repeated start calls reuse the running
		// thread and its handler.
		if (!blockThread.isAlive()) {
			blockThread.start();
			workHandler = new Handler(blockThread.getLooper());
		}

		// Stack sample
		JSONObject extra = ApmClient.getInstance().getMonitor(100600).extras;
		if (extra != null) {
			// default sample rate = 0
			sampleEnabled = extra.optDouble("stackSampleEnableRates", 0) > new Random().nextFloat();
			sampleInterval = extra.optInt("stackSampleInterval", defaultSampleInterval);
			if (sampleEnabled) {
				stackSampler = new StackSampler(Looper.getMainLooper().getThread(), sampleInterval, blockThread);
			}
		}

		// Replaces any Printer already set on the main Looper. The Looper prints the dispatching
		// line before each message and the finished line after it, which brackets the timing
		// window.
		Looper.getMainLooper().setMessageLogging(new Printer() {
			private static final String dispatchingPrefix = ">>>>> Dispatching";
			private static final String finishedPrefix = "<<<<< Finished";

			@Override
			public void println(String x) {
				if (x.startsWith(dispatchingPrefix)) {
					scheduleDump();
					if (sampleEnabled)
						stackSampler.start();

				}
				if (x.startsWith(finishedPrefix)) {
					if (sampleEnabled)
						stackSampler.stop();
					cancelDump();
				}
			}
		});
	}

	@Override
	public void stop(Application application) {
		super.stop(application);
		// Passing null removes every pending dump and message on the block thread, but the thread
		// itself keeps running.
		if (workHandler != null)
			workHandler.removeCallbacksAndMessages(null);
		Looper.getMainLooper().setMessageLogging(null);
	}

	public void cancelDump() {
		if (workHandler == null)
			return;
		workHandler.removeCallbacks(dumpTask);
	}

	public void scheduleDump() {
		if (workHandler == null)
			return;
		// Posts the same Runnable instance each time, so the removeCallbacks in cancelDump finds
		// it. workHandler stays null until start has launched the thread.
		workHandler.postDelayed(dumpTask, blockThreshold);
	}

	@Override
	public BlockRecord getData() {
		return null;
	}
}
