/*
 * A lazily created singleton holds a queue of Message objects, guarded by its own lock.
 * transferMessage appends to the queue and trims it, then schedules post on a single worker thread
 * once a report URL is set. post snapshots the queue and builds the report under the lock, then
 * sends it over HTTP outside the lock. Only a reply with resultCode "0" removes the messages that
 * were sent.
 */
package com.mirono.android.client.pageresultlibrarydemo.service;

import android.content.Context;

import com.mirono.android.client.pageresultlibrarydemo.model.DataResult;
import com.mirono.android.client.pageresultlibrarydemo.model.Header;
import com.mirono.android.client.pageresultlibrarydemo.model.Message;
import com.mirono.android.client.pageresultlibrarydemo.model.MessageArray;
import com.mirono.android.client.pageresultlibrarydemo.model.parser.MironoData;
import com.mirono.android.client.pageresultlibrarydemo.util.HttpUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends page actions to the report server: each message joins the queue, and the queue is posted
 * as one MessageArray on a worker thread. Messages that can't be sent wait for the next post; the
 * queue keeps at most maxMessageLevel of them.
 */
public class StatisticsPageActionDataService {
	private static StatisticsPageActionDataService instance;
	private final List<Message> queue = new ArrayList<Message>();
	/**
	 * A single thread, so posts run one at a time in the order they were scheduled.
	 */
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private Header header;
	private String reportUrl;
	private int maxMessageLevel = 20;

	public static synchronized StatisticsPageActionDataService getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticsPageActionDataService();
		}
		return instance;
	}

	public synchronized void initBasicData(String hid, String oemid, String uid, String appId, String appName,
			String appVersionName, String packageName, String reportUrl, int maxMessageLevel) {
		header = new Header(hid, oemid, uid, appId, appName, appVersionName, packageName);
		this.reportUrl = reportUrl;
		this.maxMessageLevel = maxMessageLevel;
	}

	public synchronized void transferMessage(String type, String value, long time, String body) {
		queue.add(new Message(type, value, time, body));
		// Drops the oldest first: with a limit of 20, adding a 21st message removes the first one
		// queued, and a limit of 0 drops every message.
		while (queue.size() > maxMessageLevel) {
			queue.remove(0);
		}
		if (reportUrl == null) {
			return;
		}
		// Captured now, so a later initBasicData does not change where this already scheduled post
		// goes.
		final String url = reportUrl;
		sender.execute(new Runnable() {
			@Override
			public void run() {
				post(url);
			}
		});
	}

	private void post(String url) {
		List<Message> batch;
		String data;
		synchronized (this) {
			// Several scheduled posts can follow one successful send; the later ones find the
			// queue empty and stop here.
			if (queue.isEmpty()) {
				return;
			}
			batch = new ArrayList<Message>(queue);
			data = MironoData.getInstance().generateStatisticsData(new MessageArray(header, batch));
		}
		HttpUtil http = new HttpUtil();
		InputStream in = http.doPost(url, data, -1, -1, null);
		DataResult result = in == null ? null : MironoData.getInstance().ParseDataResult(in);
		http.closeInputStream(in);
		if (result != null && "0".equals(result.resultCode)) {
			synchronized (this) {
				// Message does not override equals, so removeAll drops the very objects that were
				// sent and keeps any that joined during the request.
				queue.removeAll(batch);
			}
		}
	}
}
