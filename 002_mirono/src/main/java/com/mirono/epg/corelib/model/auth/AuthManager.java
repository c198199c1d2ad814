/*
 * Keeps one shared instance, created when the class loads, so GetInstance never returns null. Each
 * startAuth makes its two agent calls in order and then replaces both fields. After a run they are
 * therefore either both set or both null. runAuth only moves that same work onto a new thread.
 */
package com.mirono.epg.corelib.model.auth;

import com.mirono.epg.Config;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.NetUtil;

/**
 * The authentication against the local auth agent, whose address is the setting authServer: the
 * agent gives the device's user and then the list of the platform's server URLs, which every
 * manager reads. Until it succeeds, getUser() and getUrlList() give null.
 */
public class AuthManager {
	private static AuthManager instance = new AuthManager();
	private User user;
	private UrlList urlList;

	private AuthManager() {
	}

	public static AuthManager GetInstance() {
		return instance;
	}

	/** The local auth agent, as http://host:port. */
	public String getAuthServer() {
		return Config.GetInstance().getAuthServer();
	}

	/**
	 * Asks the auth agent for the user and, when it is let in (status "0"), for the URL list; when
	 * either can't be had, the device is left unauthenticated. Blocks: call it off the main thread.
	 */
	public void startAuth() {
		StringBuffer reply = new StringBuffer();
		User authUser = null;
		UrlList authUrlList = null;
		if (NetUtil.connectServer(getAuthServer() + "/query?reqinfo=<auth/>", reply, 3, 10)) {
			UserParser userParser = new UserParser(reply.toString());
			userParser.parser();
			authUser = userParser.getUser();
		}
		// The URL list is asked for only when the first call gave a user whose status is exactly
		// the text "0". A failed first call, or any other status, leaves authUrlList null.
		if (authUser != null && "0".equals(authUser.getStatus())
				&& NetUtil.connectServer(getAuthServer() + "/query?reqinfo=<urllist/>", reply, 3, 10)) {
			UrlListParser urlListParser = new UrlListParser(reply.toString());
			urlListParser.parser();
			authUrlList = urlListParser.getUrlList();
		}
		// authUser is non-null whenever authUrlList is, because of the test above. Example: status
		// "0" with a failed urllist call leaves authUrlList null, so user becomes null as well.
		user = authUrlList == null ? null : authUser;
		urlList = authUrlList;
		LogUtil.d("AuthManager-->startAuth-->" + (user == null ? "not let in by " + getAuthServer() : "user " + user.getUid()));
	}

	/** Authenticates again, on a thread of its own. */
	public void runAuth() {
		// Every call starts its own thread, so two runs can overlap, and whichever finishes last
		// sets the fields.
		new Thread(new Runnable() {
			@Override
			public void run() {
				startAuth();
			}
		}).start();
	}

	public User getUser() {
		return user;
	}

	public UrlList getUrlList() {
		return urlList;
	}
}
