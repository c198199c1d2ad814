/*
 * Builds all five parts in onCreate and switches between them with showPart, which toggles
 * visibility and starts that part's load. Network calls run on worker threads, either through
 * work(), which posts a Work's result under a message code, or through the film and message
 * loaders. doHandleMessage then builds the matching page on the UI thread. Some flows need two
 * round trips: a Work fetches agreement text, a dialog shows it, and OK runs a second Work that
 * reads state saved in ordering, orderStatus or registering. part decides which film list loads
 * and which results still matter.
 */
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
import com.mirono.epg.base.common.ShadeButton;
import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.AccountUser;
import com.mirono.epg.corelib.model.account.AccountUserResult;
import com.mirono.epg.corelib.model.account.ConsumeInfo;
import com.mirono.epg.corelib.model.account.ConsumeListInfo;
import com.mirono.epg.corelib.model.account.LoginResult;
import com.mirono.epg.corelib.model.account.MessageInfoResult;
import com.mirono.epg.corelib.model.account.OrderInfo;
import com.mirono.epg.corelib.model.account.OrderListInfo;
import com.mirono.epg.corelib.model.account.OrderResult;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.account.RechargeInfo;
import com.mirono.epg.corelib.model.account.RechargeListInfo;
import com.mirono.epg.corelib.model.account.RechargeResult;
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
 * the play history are film lists that can be edited; the consumer centre shows the account, the
 * recharges, the products to order and the records; account management registers, changes the
 * user's info and resets the password; the message centre lists the messages.
 */
public class MyMagicActivity extends BaseActivity implements MovieEditedListener {
	private static final int FAVORITE = 0;
	private static final int HISTORY = 1;
	private static final int CONSUMER_CENTER = 2;
	private static final int ACCOUNT = 3;
	private static final int MESSAGE = 4;
	/**
	 * Each button's position is the part constant it opens, so this order must match FAVORITE
	 * through MESSAGE.
	 */
	private static final String[] PARTS = { "我的收藏", "播放记录", "消费中心", "账户管理", "消息中心" };
	/**
	 * Message codes that doHandleMessage dispatches on; each must be distinct.
	 */
	private static final int GET_FILMS_SUCCESS = 1;
	private static final int GET_FILMS_FAIL = 2;
	private static final int GET_MESSAGES_SUCCESS = 3;
	private static final int SHOW_TEXT = 4;
	private static final int CC_PAGE = 5;
	private static final int ORDER_AGREEMENT = 6;
	private static final int UM_BOUND = 7;
	private static final int UM_USER = 8;
	private static final int REGISTER_AGREEMENT = 9;
	private static final int REGISTERED = 10;
	private static final int CHANGED = 11;

	/**
	 * The part currently shown; film results for any other part are dropped by comparing against
	 * it.
	 */
	private int part = FAVORITE;
	/**
	 * While true, a clicked film is deleted instead of played.
	 */
	private boolean editing = false;
	/**
	 * Films of the current page, kept so the clear button can pass them to onClear.
	 */
	private List<? extends Film> films = new ArrayList<Film>();
	private View filmPart = null;
	private MovieView movieView = null;
	private PageNavigator pageNavigator = null;
	private TextView hint = null;
	private MessageCenterView messageCenterView = null;
	private LinearLayout consumerCenter = null;
	private LinearLayout userManagement = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cs_mymagic);
		((LogoView) findViewById(R.id.logo)).setChannelName(getString(R.string.mymagic_logo_text), false);
		LinearLayout navigation = (LinearLayout) findViewById(R.id.middle);
		navigation.setId(ID.MyMagicActivity.NAVIGATION_ID);
		for (int i = 0; i < PARTS.length; i++) {
			// index is a final copy so each button's listener opens its own part.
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
				// In edit mode a click deletes just that film, wrapped in a one-element list.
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
		messageCenterView = new MessageCenterView(this);
		ViewGroup right = (ViewGroup) findViewById(R.id.bg);
		right.addView(messageCenterView);
		// Four labels are set here. The clicked item's tag is cast to Integer and passed to
		// showConsumerCenter as the page index.
		consumerCenter = part(right, new UserCenterLeftView(this, 4), ID.MyMagicActivity.CC_LEFT_VIEW_NAVIGATION_ID);
		((UserCenterLeftView) consumerCenter.getChildAt(0)).setData(new int[] { R.string.logo_account,
				R.string.mymagic_cc_recharge, R.string.mymagic_cc_order, R.string.mymagic_cc_order_history });
		((UserCenterLeftView) consumerCenter.getChildAt(0)).setUserCenterLeftItemSelectedListener(
				new UserCenterLeftView.UserCenterLeftItemSelectedListener() {
					@Override
					public void onItemSelected(UserCenterLeftView.UserCenterLeftItemView leftItemView) {
						showConsumerCenter((Integer) leftItemView.getTag());
					}
				});
		userManagement = part(right, new UserManagementLeftView(this), ID.MyMagicActivity.UM_LEFT_VIEW_NAVIGATION_ID);
		((UserManagementLeftView) userManagement.getChildAt(0)).setUserManagementItemSelectedListener(
				new UserManagementLeftView.UserManagementItemSelectedListener() {
					@Override
					public void onItemSelected(UserManagementLeftView.UserManagementLeftItemView selectedView) {
						showUserManagement((Integer) selectedView.getTag());
					}
				});

		// A missing or unknown toWhere opens the favourites; CONSUMERCENTER also uses the index
		// extra, read in showPart.
		String toWhere = getIntent().getStringExtra("toWhere");
		showPart("MYHISTORY".equals(toWhere) ? HISTORY : "CONSUMERCENTER".equals(toWhere) ? CONSUMER_CENTER : FAVORITE);
	}

	private void addEditButton(LinearLayout bar, int text, View.OnClickListener listener) {
		Button button = new TVButton(this);
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button);
	}

	/** A part with its own menu on the left and its pages on the right. */
	private LinearLayout part(ViewGroup parent, View menu, int menuId) {
		// The menu takes a quarter of the width and the page frame three quarters (weights 1 and
		// 3); page() relies on the frame being child 1.
		LinearLayout part = new LinearLayout(this);
		menu.setId(menuId);
		part.addView(menu, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		part.addView(new android.widget.FrameLayout(this), new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 3));
		parent.addView(part);
		return part;
	}

	private ViewGroup page(LinearLayout part) {
		// Clearing before returning makes each show replace the previous page instead of stacking
		// on it.
		ViewGroup page = (ViewGroup) part.getChildAt(1);
		page.removeAllViews();
		return page;
	}

	private void showPart(int part) {
		this.part = part;
		// Leaving edit mode on every switch stops a later click from deleting in the new part.
		onCancel();
		filmPart.setVisibility(part == FAVORITE || part == HISTORY ? View.VISIBLE : View.GONE);
		messageCenterView.setVisibility(part == MESSAGE ? View.VISIBLE : View.GONE);
		consumerCenter.setVisibility(part == CONSUMER_CENTER ? View.VISIBLE : View.GONE);
		userManagement.setVisibility(part == ACCOUNT ? View.VISIBLE : View.GONE);
		if (part == FAVORITE || part == HISTORY) {
			getFilms(1);
		} else if (part == MESSAGE) {
			getMessages();
		} else if (part == CONSUMER_CENTER) {
			// The intent's index extra picks the opening page and defaults to 0.
			showConsumerCenter(getIntent().getIntExtra("index", 0));
		} else {
			work(new Work() {
				@Override
				public Object run() {
					LoginResult bound = AccountManager.GetInstance().getIsBindAccount();
					// The account counts as bound only when the status is "0"; a null result
					// counts as unbound, which later opens registration.
					return bound != null && "0".equals(bound.getStatus());
				}
			}, UM_BOUND);
		}
	}

	/** Something for a worker thread, whose result doHandleMessage gets under a code. */
	private interface Work {
		Object run();
	}

	/**
	 * The result, even null, is always posted, so the loading dialog shown here is always
	 * cancelled by doHandleMessage.
	 */
	private void work(final Work work, final int what) {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				sendMessage(what, work.run());
			}
		}.start();
	}

	/** Shows the text in the message dialog (layout cs_message). */
	private void showMessage(String text) {
		// A new dialog is made for each message, and OK only dismisses it.
		final android.app.Dialog dialog = new android.app.Dialog(this, R.style.alertDialog);
		dialog.setContentView(R.layout.cs_message);
		((TextView) dialog.findViewById(R.id.msg)).setText(text);
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** Shows an agreement (its layout and text); OK agrees and runs the work. */
	private void showAgreement(int layout, String text, final Work work, final int what) {
		final android.app.Dialog dialog = new android.app.Dialog(this, R.style.alertDialog);
		// A null agreement text becomes empty, and the text is parsed as HTML.
		dialog.setContentView(layout);
		((TextView) dialog.findViewById(R.id.textview)).setText(android.text.Html.fromHtml(text == null ? "" : text));
		dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is dismissed first; the second Work then runs with its own loading
				// dialog like any other.
				work(work, what);
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** The consumer centre's pages: 0 the account, 1 recharge, 2 the products, 3 the records. */
	private void showConsumerCenter(final int index) {
		((UserCenterLeftView) consumerCenter.getChildAt(0)).setSelectedIndex(index);
		work(new Work() {
			@Override
			public Object run() {
				AccountManager accounts = AccountManager.GetInstance();
				// The type of the result tells doHandleMessage which page to build. Products give
				// a list, records a String, and the account and recharge pages an Object[]; null
				// means the product list could not be fetched.
				if (index == 2) {
					return accounts.getUserProduct();
				}
				if (index == 3) {
					return records(accounts.getOrderInfo(), accounts.getRechargeInfo(), accounts.getConsumeInfo());
				}
				AccountUserResult user = accounts.getAccountUser();
				OrderListInfo orders = accounts.getOrderInfo();
				// The balance shows "0" when order info cannot be fetched, and a null user leaves
				// its fields empty.
				return new Object[] { index, user == null ? null : user.getAccountUser(),
						orders == null ? "0" : orders.getBalance() };
			}
		}, CC_PAGE);
	}

	/**
	 * Concatenates orders, then recharges, then consumes, one line each with a label, a name or
	 * amount and a time. A null result or list adds nothing, and when all three are empty a fixed
	 * text is returned instead.
	 */
	private static String records(OrderListInfo orders, RechargeListInfo recharges, ConsumeListInfo consumes) {
		StringBuilder text = new StringBuilder();
		for (OrderInfo order : orders == null || orders.getOrderList() == null ? new ArrayList<OrderInfo>() : orders.getOrderList()) {
			text.append("订购：").append(order.getName()).append(" ").append(order.getStarttime()).append('\n');
		}
		for (RechargeInfo recharge : recharges == null || recharges.getRechargelist() == null ? new ArrayList<RechargeInfo>()
				: recharges.getRechargelist()) {
			text.append("充值：").append(recharge.getMoney()).append(" ").append(recharge.getCreatetime()).append('\n');
		}
		for (ConsumeInfo consume : consumes == null || consumes.getConsumeList() == null ? new ArrayList<ConsumeInfo>()
				: consumes.getConsumeList()) {
			text.append("消费：").append(consume.getPrice()).append(" ").append(consume.getOrderTime()).append('\n');
		}
		return text.length() == 0 ? "暂无订购、充值和消费记录" : text.toString();
	}

	private void showAccountPage(AccountUser user, final String balance, int index) {
		ViewGroup page = page(consumerCenter);
		// Index 0 is the plain account text; the other index that reaches here, 1, builds the
		// recharge form.
		if (index == 0) {
			TextView text = new TextView(this);
			text.setTextColor(android.graphics.Color.WHITE);
			text.setTextSize(22);
			text.setText("账户：" + (user == null ? "" : user.getAccount()) + "\n用户号：" + (user == null ? "" : user.getUid())
					+ "\n余额：" + balance + "元");
			page.addView(text);
			return;
		}
		// With a parent given, inflate returns that parent, so recharge is the page frame itself
		// and the ids below are looked up inside it.
		View recharge = LayoutInflater.from(this).inflate(R.layout.cs_magic_cc_ali, page);
		recharge.setId(ID.MyMagicActivity.CC_RECHARGEVIEW_TITLE_ID);
		// An empty uid is sent when the user could not be fetched.
		final String uid = user == null ? "" : user.getUid();
		((TextView) recharge.findViewById(R.id.uid_textview)).setText("用户号：" + uid);
		((TextView) recharge.findViewById(R.id.moneyView)).setText("余额：" + balance + "元");
		final TextView card = (TextView) recharge.findViewById(R.id.number_et);
		// The OK button gets a fixed id and is found again by it, so the listener must be attached
		// after setId.
		recharge.findViewById(R.id.ok).setId(ID.MyMagicActivity.CC_RECHARGEVIEW_CARD_CAHRGE_ID);
		recharge.findViewById(ID.MyMagicActivity.CC_RECHARGEVIEW_CARD_CAHRGE_ID).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card number is read at click time on the UI thread, before the Work starts.
				final String cardNo = card.getText().toString().trim();
				work(new Work() {
					@Override
					public Object run() {
						RechargeResult result = AccountManager.GetInstance().recharge(uid, cardNo);
						// A null result shows the network error text; otherwise the server's
						// description is shown.
						return result == null ? getString(R.string.common_net_error) : result.getResultdesc();
					}
				}, SHOW_TEXT);
			}
		});
		recharge.findViewById(R.id.cancel).setId(ID.MyMagicActivity.CC_RECHARGEVIEW_ALI_CAHRGE_ID);
		recharge.findViewById(ID.MyMagicActivity.CC_RECHARGEVIEW_ALI_CAHRGE_ID).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				work(new Work() {
					@Override
					public Object run() {
						List<Product> products = AccountManager.GetInstance().getUserProduct();
						if (products == null || products.isEmpty()) {
							return getString(R.string.common_get_data_fail);
						}
						// Only the first product is used to build the mobile payment address.
						Product p = products.get(0);
						return "请用手机支付宝访问以下地址付款：\n" + AccountManager.GetInstance().getMobilePayUrl(p.getMid(),
								p.getSid(), p.getFid(), p.getFee(), p.getName(), p.getPid(), p.getPtype(), p.getMtype());
					}
				}, SHOW_TEXT);
			}
		});
	}

	private void showProducts(List<Product> products) {
		OrderView orders = new OrderView(this);
		orders.setData(products, new OrderListener() {
			@Override
			public void order(final Product product, final OrderView.ProductItemView.OrderStatus status) {
				work(new Work() {
					@Override
					public Object run() {
						return AccountManager.GetInstance().getOrderAgreementContent();
					}
				}, ORDER_AGREEMENT);
				// ordering and orderStatus are saved for the agreement's OK Work, which reads them
				// after ORDER_AGREEMENT arrives.
				ordering = product;
				orderStatus = status;
			}
		});
		page(consumerCenter).addView(orders);
	}

	/**
	 * The product and action chosen in the product list, read when the order agreement is
	 * accepted.
	 */
	private Product ordering = null;
	private OrderView.ProductItemView.OrderStatus orderStatus = null;

	/** Account management's pages, by UserManagementLeftView's tags: 1 register, 2 user info, 3 password. */
	private void showUserManagement(int tag) {
		final ViewGroup page = page(userManagement);
		// Tag 1 shows the register form, tag 2 loads the user info, and any other tag shows the
		// password form.
		if (tag == 1) {
			// Inflated without attaching so the finish button can be added before the form goes
			// into page; the layout's root must be a ViewGroup for that.
			final View form = LayoutInflater.from(this).inflate(R.layout.cs_mymagic_um_register, page, false);
			ShadeButton finish = new ShadeButton(this);
			finish.setId(ID.MyMagicActivity.UM_REGISTER_VIEW_FINISH_BTN);
			finish.setText("完成");
			finish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String name = text(form, R.id.name_et);
					final String email = text(form, R.id.email_et);
					final String password = text(form, R.id.pwd_et);
					final String phone = text(form, R.id.phone_et);
					// The two passwords must match before the agreement is even fetched.
					if (!password.equals(text(form, R.id.compwd_et))) {
						showMessage("两次输入的密码不一致");
						return;
					}
					work(new Work() {
						@Override
						public Object run() {
							return AccountManager.GetInstance().getRegisterAgreementContent();
						}
					}, REGISTER_AGREEMENT);
					// The order is name, email, phone, password, and the REGISTERED Work passes
					// them in that order to registerAccount.
					registering = new String[] { name, email, phone, password };
				}
			});
			((ViewGroup) form).addView(finish);
			page.addView(form);
		} else if (tag == 2) {
			work(new Work() {
				@Override
				public Object run() {
					AccountUserResult user = AccountManager.GetInstance().getUserInfo();
					// A null result gives null, which showUserInfo shows as the unbound text.
					return user == null ? null : user.getAccountUser();
				}
			}, UM_USER);
		} else {
			// Here inflate attaches to page and returns it, so the button lookup searches the
			// whole page.
			final View form = LayoutInflater.from(this).inflate(R.layout.cs_mymagic_um_resetpwd, page);
			form.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String password = text(form, R.id.pass_et);
					if (!password.equals(text(form, R.id.compass_et))) {
						showMessage("两次输入的密码不一致");
						return;
					}
					work(new Work() {
						@Override
						public Object run() {
							return loginResult(AccountManager.GetInstance().modifyPwd(password));
						}
					}, SHOW_TEXT);
				}
			});
		}
	}

	/**
	 * Form values kept between the register click and the agreement's OK, in the order set in
	 * showUserManagement.
	 */
	private String[] registering = null;

	/**
	 * Trims the text, so a password made only of spaces compares as empty.
	 */
	private static String text(View form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString().trim();
	}

	private String loginResult(LoginResult result) {
		return result == null ? getString(R.string.common_net_error) : result.getResultdesc();
	}

	/** The user's info with a change button for its name, email and mobile (UserInfoViewListener). */
	private void showUserInfo(final AccountUser user) {
		ViewGroup page = page(userManagement);
		LinearLayout info = new LinearLayout(this);
		info.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setTextColor(android.graphics.Color.WHITE);
		text.setTextSize(22);
		// A null user shows only the unbound text, but the change buttons are still added.
		text.setText(user == null ? "未绑定账户" : "用户名：" + user.getAccount() + "\n邮箱：" + user.getEmail() + "\n手机："
				+ user.getMobile());
		info.addView(text);
		final UserInfoViewListener listener = new UserInfoViewListener() {
			@Override
			public void emailChangeOnClick() {
				change(R.string.mymagic_um_register_email, 1, user);
			}

			@Override
			public void phoneChangeOnClick() {
				change(R.string.mymagic_um_register_phone, 2, user);
			}

			@Override
			public void nameChangeOnClick() {
				change(R.string.mymagic_um_register_username, 0, user);
			}
		};
		// Button order matches which: 0 name, 1 email, 2 mobile.
		String[] names = { "修改用户名", "修改邮箱", "修改手机" };
		for (int i = 0; i < names.length; i++) {
			final int which = i;
			Button button = new TVButton(this);
			button.setText(names[i]);
			// Only the email button gets a fixed id.
			if (i == 1) {
				button.setId(ID.MyMagicActivity.UM_USERINFO_EMAIL_CHANGE_BTN_ID);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (which == 0) {
						listener.nameChangeOnClick();
					} else if (which == 1) {
						listener.emailChangeOnClick();
					} else {
						listener.phoneChangeOnClick();
					}
				}
			});
			info.addView(button);
		}
		page.addView(info);
	}

	/** The change dialog (layout cs_magic_um_userinfo) for the name (0), the email (1) or the mobile (2). */
	private void change(int label, final int which, final AccountUser user) {
		final android.app.Dialog dialog = new android.app.Dialog(this, R.style.alertDialog);
		dialog.setContentView(R.layout.cs_magic_um_userinfo);
		((TextView) dialog.findViewById(R.id.label_tv)).setText(label);
		final TextView input = (TextView) dialog.findViewById(R.id.input_et);
		dialog.findViewById(R.id.ok).setId(ID.UserInfpDialog.UPDATE_OK_BTN_ID);
		dialog.findViewById(ID.UserInfpDialog.UPDATE_OK_BTN_ID).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				final String value = input.getText().toString().trim();
				work(new Work() {
					@Override
					public Object run() {
						AccountManager accounts = AccountManager.GetInstance();
						// A mobile change also sends the user's current account and email, so it
						// needs a non-null user.
						LoginResult result = which == 0 ? accounts.modifyAccount(value) : which == 1 ? accounts
								.modifyEmail(value) : accounts.modifyMobile(user.getAccount(), user.getEmail(), value);
						return loginResult(result);
					}
				}, CHANGED);
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void getFilms(final int pageNo) {
		// The part is captured at call time, so a result that arrives after switching parts can be
		// recognised and dropped.
		final int loading = part;
		showDialog();
		new Thread() {
			@Override
			public void run() {
				List<? extends Film> list = null;
				// pageCount stays 0 when nothing loads; doHandleMessage raises it to at least 1
				// for the navigator.
				int pageCount = 0;
				if (loading == FAVORITE) {
					// The page size is the grid's itemSize, as in the other film lists.
					FilmAndPageInfo page = TransScreenManager.GetInstance().getFavoriteList(pageNo, movieView.getITEM_SIZE());
					list = page == null ? null : page.getFilmList();
					pageCount = page == null ? 0 : page.getPageCount();
				} else {
					ResumeAndPageInfo page = TransScreenManager.GetInstance().getResumeList(pageNo, movieView.getITEM_SIZE());
					list = page == null ? null : page.getFilmList();
					pageCount = page == null ? 0 : page.getPageCount();
				}
				// Only a null list fails; an empty list is a success that shows the empty hint.
				if (list == null) {
					sendMessage(GET_FILMS_FAIL, loading);
				} else {
					// Packed as part, films, page number and page count, the order doHandleMessage
					// unpacks.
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
		// Cancelled first for every code, so each result closes the loading dialog whatever it is.
		cancelDialog();
		if (what == GET_FILMS_SUCCESS) {
			Object[] page = (Object[]) obj;
			// A result for the other film part is ignored.
			if ((Integer) page[0] != part) {
				return;
			}
			films = (List<? extends Film>) page[1];
			movieView.setData((List<Film>) films);
			// MovieView gets the raw count, so with 0 pages its right arrow stays hidden (1 < 0 is
			// false); the navigator gets at least 1, so it reads page 1 of 1.
			movieView.setPageInfo((Integer) page[2], (Integer) page[3]);
			pageNavigator.setPageInfo((Integer) page[2], Math.max((Integer) page[3], 1));
			// An empty list shows the part's empty text; otherwise the hint is cleared.
			hint.setText(films.isEmpty() ? getString(part == FAVORITE ? R.string.mymagic_mymovie_favorite_empty
					: R.string.mymagic_mymovie_history_empty) : "");
		} else if (what == GET_FILMS_FAIL) {
			hint.setText((Integer) obj == FAVORITE ? R.string.mymagic_mymovie_favorite_get_fail
					: R.string.mymagic_mymovie_history_get_fail);
		} else if (what == GET_MESSAGES_SUCCESS) {
			messageCenterView.setNotificationViewData((MessageInfoResult) obj);
		} else if (what == SHOW_TEXT) {
			showMessage((String) obj);
		} else if (what == CC_PAGE) {
			// Dispatches on the shape of the Work's result from showConsumerCenter.
			if (obj instanceof Object[]) {
				Object[] account = (Object[]) obj;
				showAccountPage((AccountUser) account[1], (String) account[2], (Integer) account[0]);
			} else if (obj instanceof String) {
				TextView records = new TextView(this);
				records.setTextColor(android.graphics.Color.WHITE);
				records.setTextSize(20);
				records.setText((String) obj);
				page(consumerCenter).addView(records);
			} else if (obj == null) {
				showMessage(getString(R.string.common_get_data_fail));
			} else {
				showProducts((List<Product>) obj);
			}
		} else if (what == ORDER_AGREEMENT) {
			showAgreement(R.layout.cs_mymagic_um_order_agreement_dialog, (String) obj, new Work() {
				@Override
				public Object run() {
					// ORDER orders the saved product; any other status cancels it.
					OrderResult result = orderStatus == OrderView.ProductItemView.OrderStatus.ORDER ? AccountManager
							.GetInstance().order(ordering) : AccountManager.GetInstance().cancelOrder(ordering);
					return result == null ? getString(R.string.common_net_error) : result.getResultDesc();
				}
			}, SHOW_TEXT);
		} else if (what == UM_BOUND) {
			UserManagementLeftView menu = (UserManagementLeftView) userManagement.getChildAt(0);
			// The menu shows its full content only when bound, and the page opens on user info (2)
			// or on registration (1).
			menu.showLeftContent((Boolean) obj);
			showUserManagement((Boolean) obj ? 2 : 1);
		} else if (what == UM_USER) {
			showUserInfo((AccountUser) obj);
		} else if (what == REGISTER_AGREEMENT) {
			showAgreement(R.layout.cs_mymagic_um_agreement_dialog, (String) obj, new Work() {
				@Override
				public Object run() {
					return AccountManager.GetInstance().registerAccount(registering[0], registering[1], registering[2],
							registering[3], "");
				}
			}, REGISTERED);
		} else if (what == REGISTERED) {
			LoginResult result = (LoginResult) obj;
			showMessage(loginResult(result));
			// On status "0" the menu unlocks and the user info page loads.
			if (result != null && "0".equals(result.getStatus())) {
				((UserManagementLeftView) userManagement.getChildAt(0)).showLeftContent(true);
				showUserManagement(2);
			}
		} else if (what == CHANGED) {
			showMessage((String) obj);
			// The info page is reloaded after every change, whether it succeeded or not.
			showUserManagement(2);
		}
	}

	@Override
	public void onClear(final List<? extends Film> films) {
		// part is captured before the thread starts, so the list being shown at the click is the
		// one cleared even if the user switches meanwhile.
		final int clearing = part;
		new Thread() {
			@Override
			public void run() {
				if (clearing == FAVORITE) {
					TransScreenManager.GetInstance().deleteAllFavorite();
				} else {
					TransScreenManager.GetInstance().deleteAllResume();
				}
				// Reloads page 1 afterwards through getFilms, which starts a further thread of its
				// own.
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
					// Outside the favourites the films are cast to ResumeFilm, so history pages
					// must hold ResumeFilm items.
					TransScreenManager.GetInstance().deleteResume((List<ResumeFilm>) films);
				}
				getFilms(1);
			}
		}.start();
	}

	@Override
	public void onEdited() {
		editing = true;
		// Edit mode shows the delete hint, and clicks delete until onCancel.
		hint.setText(R.string.mymagic_mymovie_delete);
	}

	@Override
	public void onCancel() {
		editing = false;
		hint.setText("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK leaves edit mode before it can close the activity.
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
