package com.mirono.epg.f4k_download.utils;

import android.app.Activity;
import android.os.Environment;

import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.epg.f4k_download.domain.FilmDownLoad4k;
import com.mirono.epg.player.MironoPlayer;
import com.mirono.epg.player.PlayItem;
import com.mirono.tvutils.NetUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The 4K downloads: their status store on the storage (the folder 4k of the external storage,
 * file download.status: a task a line, fid_epg, fid_download, Mid, name, state, current and
 * total bytes, tab-separated), the agent's download tasks (continue, pause, delete, progress,
 * into the same folder) and playing a finished film from there. Without that folder there is no
 * storage.
 */
public class F4kDownResourceUtils {
	/**
	 * A cached map shared by all callers. It is reset to null when the folder disappears, so it is
	 * read again from the file once the folder is back.
	 */
	private static LinkedHashMap<String, FilmDownLoad4k> status = null;

	/**
	 * The local agent's port, used in every agent URL built here.
	 */
	public static String getProxyPort() {
		return "5658";
	}

	public static String getPorxyName() {
		return "youpengagent";
	}

	private static File dir() {
		return new File(Environment.getExternalStorageDirectory(), "4k");
	}

	/** The tasks, read once from the storage and shared after that; null without storage. */
	public static synchronized LinkedHashMap<String, FilmDownLoad4k> getDLStatus() {
		// Checked on every call, so removing the folder drops the cache even after a successful
		// load.
		if (!dir().isDirectory()) {
			status = null;
			return null;
		}
		if (status == null) {
			status = new LinkedHashMap<String, FilmDownLoad4k>();
			File file = new File(dir(), "download.status");
			if (file.isFile()) {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
					for (String line; (line = in.readLine()) != null;) {
						String[] f = line.split("\t");
						// Lines with fewer than seven tab-separated fields are skipped. Example:
						// "a\tb\tm\tname\tPAUSE\t100\t400" gives task a, a PAUSE state and 100 of
						// 400 bytes.
						if (f.length < 7) {
							continue;
						}
						FilmDownLoad4k film = new FilmDownLoad4k();
						film.fid_epg = f[0];
						film.fid_download = f[1];
						film.Mid = f[2];
						film.name = f[3];
						// valueOf throws on an unknown state, and parseLong throws on a bad
						// number. Either one ends the read in the catch, and the lines already
						// read stay in the map.
						film.downType = FilmDownLoad4k.DownType.valueOf(f[4]);
						film.currentsize = Long.parseLong(f[5]);
						film.totalsize = Long.parseLong(f[6]);
						status.put(film.fid_epg, film);
					}
				} catch (Exception e) {
					LogUtil.d("F4kDownResourceUtils-->getDLStatus-->" + e);
				}
			}
		}
		return status;
	}

	public static synchronized void writeDownStatus(LinkedHashMap<String, FilmDownLoad4k> films) {
		if (films == null || !dir().isDirectory()) {
			return;
		}
		// FileOutputStream truncates the file, so each write replaces it whole with the current
		// map.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir(), "download.status")), "UTF-8")) {
			// Loops over a copy of the values, so the map itself is not iterated while the lines
			// are written.
			for (FilmDownLoad4k f : new ArrayList<FilmDownLoad4k>(films.values())) {
				out.write(f.fid_epg + "\t" + f.fid_download + "\t" + f.Mid + "\t" + f.name + "\t" + f.downType + "\t"
						+ f.currentsize + "\t" + f.totalsize + "\n");
			}
		} catch (Exception e) {
			LogUtil.d("F4kDownResourceUtils-->writeDownStatus-->" + e);
		}
	}

	public static synchronized void putFilm(FilmDownLoad4k film) {
		if (getDLStatus() != null) {
			// A task with the same fid_epg is replaced and keeps its place in the order; the whole
			// map is saved afterwards.
			status.put(film.fid_epg, film);
			writeDownStatus(status);
		}
	}

	public static synchronized void delDLstatus(String fidEpg) {
		if (getDLStatus() != null) {
			// Removes the task from memory only; the removal reaches the file at the next
			// writeDownStatus.
			status.remove(fidEpg);
		}
	}

	private static String agent(String call, String fid) {
		StringBuffer reply = new StringBuffer();
		try {
			String url = "http://127.0.0.1:" + getProxyPort() + "/dl/" + call + "?fid=" + fid + "&path="
					+ URLEncoder.encode(local(fid).getPath(), "UTF-8");
			// Gives the trimmed reply on success and null on a failed call or any exception. The
			// boolean wrappers below therefore only tell whether the agent answered.
			return NetUtil.connectServer(url, reply, 1, 5) ? reply.toString().trim() : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static File local(String fidDownload) {
		// The local file is named after the agent's task id, not after fid_epg.
		return new File(dir(), fidDownload + ".mp4");
	}

	/**
	 * The fid passed here also names the local file in the path, so pass the task's fid_download.
	 */
	public static boolean DlContinue(String fid) {
		return agent("continue", fid) != null;
	}

	public static boolean DLPause(String fid) {
		return agent("pause", fid) != null;
	}

	public static boolean DlDel(String fid) {
		return agent("delete", fid) != null;
	}

	/** The task's progress from the agent, on the film itself; null when the agent has no such task. */
	public static FilmDownLoad4k getDLstaus(FilmDownLoad4k film) {
		String reply = agent("status", film.fid_download);
		if (reply == null) {
			return null;
		}
		// The reply must be three space-separated numbers: current bytes, total bytes and speed.
		// Example: "1048576 4194304 2048.5" gives 1048576 of 4194304 bytes at 2048.5. A shorter or
		// non-numeric reply throws to the caller.
		String[] progress = reply.split(" ");
		film.currentsize = Long.parseLong(progress[0]);
		film.totalsize = Long.parseLong(progress[1]);
		film.realspeed = Double.parseDouble(progress[2]);
		// Only one speed is given, so both speed fields take the same value.
		film.averspeed = film.realspeed;
		// A task becomes FINISH only when a positive total is reached exactly. A zero total never
		// finishes, and otherwise the state is left as it was.
		if (film.totalsize > 0 && film.currentsize == film.totalsize) {
			film.downType = FilmDownLoad4k.DownType.FINISH;
		}
		return film;
	}

	/** Plays the downloaded file in the player. */
	public static void playFromLoacal(final FilmDownLoad4k film, final Activity activity) {
		final ArrayList<PlayItem> items = new ArrayList<PlayItem>();
		PlayItem item = new PlayItem();
		item.setMid(film.Mid);
		item.setFid(film.fid_download);
		// One item is built, with sid "1" and an empty content name, and playback starts at index
		// 0.
		item.setSid("1");
		item.setFilmName(film.name);
		item.setContentName("");
		item.setPlayUrl(local(film.fid_download).getPath());
		items.add(item);
		// The player starts on the UI thread, so this method can be called from a worker thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MironoPlayer.GetInstance().startPlay(activity, items, 0);
			}
		});
	}
}
