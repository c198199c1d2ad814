package com.mirono.epg.view.mymagic;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirono.epg.base.BaseActivity;
import com.mirono.epg.base.common.ID;
import com.mirono.epg.base.common.LogoView;
import com.mirono.epg.base.common.PageNavigator;
import com.mirono.epg.base.common.TVButton;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.MessageInfoResult;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.FilmAndPageInfo;
import com.mirono.epg.corelib.model.transscreen.ResumeAndPageInfo;
import com.mirono.epg.corelib.model.transscreen.ResumeFilm;
import com.mirono.epg.corelib.model.transscreen.TransScreenManager;
import com.mirono.epg.model.play.PlayManager;
import com.mirono.epg.view.movies.movie.MovieView;
import com.mirono.epg.view.movies.movie.MovieViewListener;
import com.mirono.epgfor4k.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre (layout cs_mymagic), for the action com.mirono.epg.action.Mymagic: its parts
 * in a navigation on the left, and the part that "toWhere" names on the right. The favourites and
 * the play history are film lists that can be edited; the message centre lists the messages.
 */
public class MyMagicActivity extends BaseActivity implements MovieEditedListener {
	private static final int FAVORITE = 0;
	private static final int HISTORY = 1;
	private static final int CONSUMER_CENTER = 2;
	private static final int ACCOUNT = 3;
	private static final int MESSAGE = 4;
	private static final String[] PARTS = { "我的收藏", "播放记录", "消费中心", "账户管理", "消息中心" };
	private static final int GET_FILMS_SUCCESS = 1;
	private static final int GET_FILMS_FAIL = 2;
	private static final int GET_MESSAGES_SUCCESS = 3;

	private int part = FAVORITE;
	private boolean editing = false;
	private List<? extends Film> films = new ArrayList<Film>();
	private View filmPart = null;
	private MovieView movieView = null;
	private PageNavigator pageNavigator = null;
	private TextView hint = null;
	private MessageCenterView messageCenterView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_mymagic);
		((LogoView) findViewById(R.id.logo)).setChannelName(getString(R.string.mymagic_logo_text), false);
		LinearLayout navigation = (LinearLayout) findViewById(R.id.middle);
		navigation.setId(ID.MyMagicActivity.NAVIGATION_ID);
		for (int i = 0; i < PARTS.length; i++) {
			final int index = i;
			Button button = new TVButton(this);
			button.setText(PARTS[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPart(index);
				}
			});
			navigation.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		filmPart = findViewById(R.id.film_list);
		hint = (TextView) findViewById(R.id.hint);
		movieView = (MovieView) findViewById(R.id.movie_list);
		movieView.setMovieViewListener(new MovieViewListener() {
			@Override
			public void onPlay(Film item) {
			}

			@Override
			public void onItemSelected(Film item, int index) {
				if (editing) {
					List<Film> deleted = new ArrayList<Film>();
					deleted.add(item);
					onDelete(deleted);
				} else {
					PlayManager.GetInstance().play(MyMagicActivity.this, item);
				}
			}

			@Override
			public void onGotoPage(int pageNo) {
				getFilms(pageNo);
			}
		});
		pageNavigator = (PageNavigator) findViewById(R.id.movie_page);
		pageNavigator.setPageNavigatorListener(new PageNavigator.PageNavigatorListener() {
			@Override
			public void onGotoPage(int pageNo) {
				getFilms(pageNo);
			}
		});
		LinearLayout editBar = (LinearLayout) findViewById(R.id.bottom);
		addEditButton(editBar, R.string.mymagic_favorite_edit, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onEdited();
			}
		});
		addEditButton(editBar, R.string.mymagic_favorite_clean, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClear(films);
			}
		});
		addEditButton(editBar, R.string.mymagic_favorite_cancle, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancel();
			}
		});
		messageCenterView = (MessageCenterView) LayoutInflater.from(this).inflate(R.layout.cs_message,
				(ViewGroup) findViewById(R.id.bg), false);
		((ViewGroup) findViewById(R.id.bg)).addView(messageCenterView);

		String toWhere = getIntent().getStringExtra("toWhere");
		showPart("MYHISTORY".equals(toWhere) ? HISTORY : "CONSUMERCENTER".equals(toWhere) ? CONSUMER_CENTER : FAVORITE);
	}

	private void addEditButton(LinearLayout bar, int text, View.OnClickListener listener) {
		Button button = new TVButton(this);
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button);
	}

	/** The consumer centre and account management have no page yet: their parts stay empty. */
	private void showPart(int part) {
		this.part = part;
		onCancel();
		filmPart.setVisibility(part == FAVORITE || part == HISTORY ? View.VISIBLE : View.GONE);
		messageCenterView.setVisibility(part == MESSAGE ? View.VISIBLE : View.GONE);
		if (part == FAVORITE || part == HISTORY) {
			getFilms(1);
		} else if (part == MESSAGE) {
			getMessages();
		}
	}

	private void getFilms(final int pageNo) {
		final int loading = part;
		showDialog();
		new Thread() {
			@Override
			public void run() {
				List<? extends Film> list = null;
				int pageCount = 0;
				if (loading == FAVORITE) {
					FilmAndPageInfo page = TransScreenManager.GetInstance().getFavoriteList(pageNo, movieView.getITEM_SIZE());
					list = page == null ? null : page.getFilmList();
					pageCount = page == null ? 0 : page.getPageCount();
				} else {
					ResumeAndPageInfo page = TransScreenManager.GetInstance().getResumeList(pageNo, movieView.getITEM_SIZE());
					list = page == null ? null : page.getFilmList();
					pageCount = page == null ? 0 : page.getPageCount();
				}
				if (list == null) {
					sendMessage(GET_FILMS_FAIL, loading);
				} else {
					sendMessage(GET_FILMS_SUCCESS, new Object[] { loading, list, pageNo, pageCount });
				}
			}
		}.start();
	}

	private void getMessages() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				MessageInfoResult result = AccountManager.GetInstance().getMessageInfo();
				if (result == null) {
					sendMessage(GET_DATA_FAIL);
				} else {
					sendMessage(GET_MESSAGES_SUCCESS, result);
				}
			}
		}.start();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doHandleMessage(int what, Object obj) {
		cancelDialog();
		if (what == GET_FILMS_SUCCESS) {
			Object[] page = (Object[]) obj;
			if ((Integer) page[0] != part) {
				return;
			}
			films = (List<? extends Film>) page[1];
			movieView.setData((List<Film>) films);
			movieView.setPageInfo((Integer) page[2], (Integer) page[3]);
			pageNavigator.setPageInfo((Integer) page[2], Math.max((Integer) page[3], 1));
			hint.setText(films.isEmpty() ? getString(part == FAVORITE ? R.string.mymagic_mymovie_favorite_empty
					: R.string.mymagic_mymovie_history_empty) : "");
		} else if (what == GET_FILMS_FAIL) {
			hint.setText((Integer) obj == FAVORITE ? R.string.mymagic_mymovie_favorite_get_fail
					: R.string.mymagic_mymovie_history_get_fail);
		} else if (what == GET_MESSAGES_SUCCESS) {
			messageCenterView.setNotificationViewData((MessageInfoResult) obj);
		}
	}

	@Override
	public void onClear(final List<? extends Film> films) {
		final int clearing = part;
		new Thread() {
			@Override
			public void run() {
				if (clearing == FAVORITE) {
					TransScreenManager.GetInstance().deleteAllFavorite();
				} else {
					TransScreenManager.GetInstance().deleteAllResume();
				}
				getFilms(1);
			}
		}.start();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDelete(final List<? extends Film> films) {
		final int deleting = part;
		new Thread() {
			@Override
			public void run() {
				if (deleting == FAVORITE) {
					TransScreenManager.GetInstance().deleteFavorite((List<Film>) films);
				} else {
					TransScreenManager.GetInstance().deleteResume((List<ResumeFilm>) films);
				}
				getFilms(1);
			}
		}.start();
	}

	@Override
	public void onEdited() {
		editing = true;
		hint.setText(R.string.mymagic_mymovie_delete);
	}

	@Override
	public void onCancel() {
		editing = false;
		hint.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && editing) {
			onCancel();
			return true;
		}
		// BACK first closes an open message in the message centre
		if (part == MESSAGE && messageCenterView.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
