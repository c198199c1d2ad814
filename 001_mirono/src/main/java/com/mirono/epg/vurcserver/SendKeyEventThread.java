package com.mirono.epg.vurcserver;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mirono.android.client.util.log.Logger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The queue of the input events that the phone asks for, and the thread that injects them
 * through Instrumentation: key codes as a press and a release, Points as one touch event,
 * MultiPoints as a two-pointer touch event.
 */
public class SendKeyEventThread extends Thread {
	private static final String TAG = "SendKeyEventThread";
	private static final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();
	private static SendKeyEventThread thread;

	private final Instrumentation instrumentation = new Instrumentation();
	/** The time of the touch under way, 0 when no pointer is down. */
	private long downTime;

	/** Starts the injecting thread, unless it runs already. */
	public static synchronized void startQueue() {
		if (thread == null) {
			thread = new SendKeyEventThread();
			thread.start();
		}
	}

	/** Stops the injecting thread and drops what it has not injected. */
	public static synchronized void stopQueue() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		queue.clear();
	}

	public static void offerKeycode(int keyCode) {
		queue.offer(keyCode);
	}

	public static void offerKeycode(Point point) {
		queue.offer(point);
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			Object event;
			try {
				event = queue.take();
			} catch (InterruptedException e) {
				break;
			}
			try {
				if (event instanceof Integer) {
					Logger.debug(TAG, "inject key " + event);
					instrumentation.sendKeyDownUpSync((Integer) event);
				} else {
					injectTouch((Point) event);
				}
			} catch (Exception e) {
				Logger.debug(TAG, "inject failed: " + e);
			}
		}
	}

	private void injectTouch(Point point) {
		long now = SystemClock.uptimeMillis();
		if (point.isPointDown) {
			downTime = now;
		}
		boolean pressed = downTime != 0;
		long eventDownTime = pressed ? downTime : now;
		if (point.isPointUp) {
			downTime = 0;
		}
		if (!(point instanceof MultiPoint)) {
			int action = point.isPointDown ? MotionEvent.ACTION_DOWN : point.isPointUp ? MotionEvent.ACTION_UP
					: pressed ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_HOVER_MOVE;
			send(MotionEvent.obtain(eventDownTime, now, action, point.x, point.y, 0));
			return;
		}
		// the second pointer goes down after the first and up before it
		MultiPoint multiPoint = (MultiPoint) point;
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		if (point.isPointDown) {
			send(MotionEvent.obtain(eventDownTime, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
			send(twoPointerEvent(eventDownTime, now, MotionEvent.ACTION_POINTER_DOWN | second, multiPoint));
		} else if (point.isPointUp) {
			send(twoPointerEvent(eventDownTime, now, MotionEvent.ACTION_POINTER_UP | second, multiPoint));
			send(MotionEvent.obtain(eventDownTime, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
		} else {
			send(twoPointerEvent(eventDownTime, now, MotionEvent.ACTION_MOVE, multiPoint));
		}
	}

	private void send(MotionEvent event) {
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < event.getPointerCount(); i++) {
			where.append(" (").append(event.getX(i)).append(", ").append(event.getY(i)).append(")");
		}
		Logger.debug(TAG, "inject " + MotionEvent.actionToString(event.getAction()) + " at" + where);
		instrumentation.sendPointerSync(event);
		event.recycle();
	}

	private static MotionEvent twoPointerEvent(long downTime, long now, int action, MultiPoint point) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? point.x : point.x1;
			coords[i].y = i == 0 ? point.y : point.y1;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(downTime, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
