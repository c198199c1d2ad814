/*
 * Runs a background poller while the service is started: every 1.5 seconds it reads the map of
 * download records from F4kDownResourceUtils and acts on each unfinished one. Starting the service
 * sets loop and starts a ResetDataThread if none is alive. Destroying the service clears loop, so
 * the thread exits at its next check. The loop flag is shared between the service callbacks and
 * the poller, and binding returns null.
 */
package com.mirono.epg.f4k_download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.mirono.epg.f4k_download.domain.FilmDownLoad4k;
import com.mirono.epg.f4k_download.utils.F4kDownResourceUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";
    /**
     * 是否循环
     */
    private boolean loop;
    /**
     * Holds the poller started by onStartCommand, so a repeated start can tell whether it still
     * runs.
     */
    Thread dataThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loop = true;
        Log.d(TAG, this + "  onStartCommand  开始获取状态");
        // One poller at a time: interrupting could not stop the old one (it sleeps with
        // SystemClock.sleep), so a later start keeps the one that runs.
        if (dataThread == null || !dataThread.isAlive()) {
            dataThread = new ResetDataThread();
            dataThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The thread is not joined here, so the pass already under way finishes before the loop
        // check ends it.
        loop = false;
        super.onDestroy();
    }

    // 定时轮询下载状态并更新
    private class ResetDataThread extends Thread {
        @Override
        public void run() {
            while (loop) {
                // The wait comes before each pass, so the first status read happens 1.5 s after
                // start.
                SystemClock.sleep(1500);
                LinkedHashMap<String, FilmDownLoad4k> value = F4kDownResourceUtils.getDLStatus();
                // A null map skips the pass and the loop simply waits again.
                if (value != null) {
                    Set<Map.Entry<String, FilmDownLoad4k>> set = value.entrySet();
                    try {
                        Iterator<Map.Entry<String, FilmDownLoad4k>> it = set.iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, FilmDownLoad4k> item = it.next();
                            // Records whose current size equals their total size are finished and
                            // left alone.
                            if (item.getValue().currentsize != item.getValue().totalsize) {
                                if (item.getValue().downType == FilmDownLoad4k.DownType.PAUSE) {
                                    continue;
                                }
                                // Waiting records are paused through DLPause, then passed to
                                // putFilm as they are.
                                if (item.getValue().downType == FilmDownLoad4k.DownType.WAITING) {
                                    F4kDownResourceUtils.DLPause(item.getValue().fid_download);

                                    F4kDownResourceUtils.putFilm(item.getValue());
                                    continue;
                                }
                                // For a running record, getDLstaus returns a fresh record that is
                                // handed to putFilm; a null result calls DlContinue to resume it
                                // instead.
                                FilmDownLoad4k film = F4kDownResourceUtils.getDLstaus(item.getValue());
                                if (film != null) {
                                    F4kDownResourceUtils.putFilm(film);
                                } else {
                                    F4kDownResourceUtils.DlContinue(item.getValue().fid_download);
                                }
                                // A zero average speed on the entry's value also calls DlContinue,
                                // even when a fresh status came back.
                                if (item.getValue().averspeed == 0) {
                                    F4kDownResourceUtils.DlContinue(item.getValue().fid_download);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception ends the current pass over the map, is logged, and adds a
                        // second 1.5 s wait before the loop's own sleep.
                        Log.e(DownLoadService.this.getClass().getName(), e.getLocalizedMessage(), e);
                        SystemClock.sleep(1500);
                    }
                }
            }
        }
    }

}
