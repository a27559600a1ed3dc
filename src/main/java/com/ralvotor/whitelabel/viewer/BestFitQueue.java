/*
 * Process-wide queue that collects page numbers for best-fit rendering and runs
 * BestFitGeneratorTask over them. enqueue validates the page, registers the broadcast receiver
 * once, appends to the shared list and calls processQueue. processQueue starts a new task unless
 * one is running or the queue is paused. Pause cancels the task and forgets it, resume starts a
 * fresh task on the same list, and cancel-content stops the task and drops the singleton.
 */
package com.ralvotor.whitelabel.viewer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;

import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class BestFitQueue {

	private Context context;
	/**
	 * Shared with the running task, which removes entries from the head while enqueue appends to
	 * the tail.
	 */
	private List queue;
	private BestFitGeneratorTask generator;
	private BroadcastReceiver receiver;
	private static BestFitQueue instance = null;
	static String tag="com.ralvotor.app.viewer.bestfitgenerator";
	private boolean registered = false;
	private boolean paused = false;

	private BestFitQueue() {}

	/**
	 * The context is replaced on every call and becomes the one later tasks render and broadcast
	 * with. The receiver is registered only once per instance.
	 */
	private void register(final Context context) {
		this.context = context;
		if (queue == null) {
			queue = new ArrayList();
		}
		if (!registered) {
			registered = true;
			receiver = new BestFitReceiver(getInstance());
			this.context.registerReceiver(receiver, new IntentFilter(ViewerActions.cancelContentAction));
			this.context.registerReceiver(receiver, new IntentFilter(ViewerActions.bestFitPause));
			this.context.registerReceiver(receiver, new IntentFilter(ViewerActions.bestFitResume));
		}
	}
	
	/**
	 * Returns false and changes nothing for an invalid page. Duplicates are accepted, and the task
	 * skips pages whose images already exist.
	 */
	public static boolean enqueue(final Context context, final int pageNum) {
		DebugLog.debug(tag + " enqueue :: starts ");
		final boolean bestFitQueued;
		if (! PageValidator.isValidPage(pageNum)) {
			bestFitQueued = false;
		} else {
			getInstance().register(context);
			getInstance().queue.add(Integer.valueOf(pageNum));
			getInstance().processQueue();
			DebugLog.debug(tag + " enqueue :: ends ");

			bestFitQueued = true;
		}
		return bestFitQueued;
	}
		
	private static BestFitQueue getInstance() {
		if (instance == null) {
			instance = new BestFitQueue();
		}
		return instance;
	}
	
	/**
	 * cancel(false) does not interrupt, so the task stops at its next isCancelled check. Clearing
	 * instance makes the next enqueue build a new queue and receiver, while the old task keeps its
	 * old list. Unregister errors are ignored.
	 */
	final void killProcess() {
		DebugLog.debug(tag + " Killprocess :: starts");
		if (generator != null) {
			DebugLog.debug(tag + " Killprocess :: _asyncGenerator cancelling");
			generator.cancel(false);
		}
		registered = false;
		instance = null;
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Only acts while a task exists. Nulling generator makes processQueue create a new task on
	 * resume rather than reuse the cancelled one, since an AsyncTask cannot be run again.
	 */
	final void pauseProcess() {
		DebugLog.debug(tag + " pauseProcess :: starts");
		if (generator != null && ! paused) {
			DebugLog.debug(tag + " pauseProcess :: _asyncGenerator cancelling");
			generator.cancel(true);
			paused = true;
			generator = null;
		}
	}

	final void resumeProcess() {
		DebugLog.debug(tag + " resumeProcess :: resuming _isPaused " + paused);
		if (paused) {
			paused = false;
			getInstance().processQueue();
		}
	}

	@SuppressLint("NewApi")
	private void processQueue() {
		if (! paused) {
			DebugLog.debug(tag + " processQueue :: _asyncGenerator " + generator);
			if (generator != null) {
				DebugLog.debug(tag + " processQueue :: _asyncGenerator.getStatus() " + generator.getStatus());
			}
			// A task that has finished or never started is replaced, because an AsyncTask instance
			// runs only once.
			if (generator == null || generator.getStatus() != AsyncTask.Status.RUNNING) {
				DebugLog.debug(tag + " processQueue :: starts executing async ");
				generator = new BestFitGeneratorTask(context);
				// The thread pool lets this task run beside other AsyncTasks. Older platforms use
				// plain execute.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					generator.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{queue});
				} else {
					generator.execute(new List[]{queue});
				}
				DebugLog.debug(tag + " processQueue :: ends ");
			} else {
				DebugLog.debug(tag + " processQueue :: starts returns ");
			}
		}
	}

}
