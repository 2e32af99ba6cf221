package com.dallevel.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.dallevel.app.DataStore;
import com.dallevel.config.ServerConfig;
import com.dallevel.event.EventListener;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.event.RequestStage;
import com.dallevel.net.request.ChangePasswordTask;
import com.dallevel.net.request.ProfileUploadRequest;
import com.dallevel.net.request.SocialRequest;
import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.net.socket.DallevelMsg;
import com.dallevel.tools.EnvConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the social server. Each call posts one request (with the app key and the account's
 * ticket) on a background thread and returns its id; the answer is applied to the DataStore and
 * reported to the listeners on the main thread as a RequestEnd event with that id.
 */
public class NetClient {
	private static String appKey;

	private final ServerConfig config;
	private final DataStore store;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

	public NetClient(ServerConfig config, DataStore store) {
		this.config = config;
		this.store = store;
	}

	public static void setAppKey(String key) {
		appKey = key;
	}

	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The local line's URL when EnvConfig says so, else the ServerConfig's.
	 */
	private String getBaseUrl() {
		EnvConfig env = EnvConfig.getInstance();
		return env.isLocal() ? env.getLocalUrl() : config.getUrl();
	}

	private UUID send(final SocialRequest request) {
		final UUID requestId = UUID.randomUUID();
		request.put("appkey", appKey).put("appid", config.getAppId());
		if (store.getAccount() != null) {
			request.put("ticket", store.getAccount().getTicket());
		}
		final String base = getBaseUrl();
		executor.execute(new Runnable() {
			public void run() {
				JSONObject response = null;
				String error = null;
				try {
					response = post(base, request);
					error = response.optString("error", null);
				} catch (Exception e) {
					error = e.toString();
				}
				final JSONObject answer = response;
				final String failure = error;
				handler.post(new Runnable() {
					public void run() {
						deliver(request, requestId, answer, failure);
					}
				});
			}
		});
		return requestId;
	}

	private JSONObject post(String base, SocialRequest request) throws IOException, JSONException {
		// The parameters (passwords among them) go in the body, and in the query string only when the
		// body holds the request's own content.
		byte[] body = request.getBody();
		URL url = new URL(base + request.getAction() + (body != null ? "?" + request.getQuery() : ""));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			if (body != null) {
				connection.setRequestProperty("Content-Type", request.getContentType());
			} else {
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				body = request.getQuery().getBytes("UTF-8");
			}
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				text.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(text.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * On failure the event names no section and its data is the server's answer (or the error).
	 */
	private void deliver(SocialRequest request, UUID requestId, JSONObject response, String error) {
		Object data = response != null ? response : error;
		ProfileSection[] sections = new ProfileSection[0];
		if (error == null) {
			try {
				data = request.onResponse(response, store);
				sections = request.getSections();
			} catch (JSONException e) {
				error = e.toString();
			}
		}
		EventMessage msg = new EventMessage(RequestStage.RequestEnd, sections, data, request, error, requestId);
		for (EventListener listener : listeners) {
			listener.onEvent(msg);
		}
	}

	/**
	 * Answers of the account calls: the account with its groups, relations, apps and config.
	 */
	private static class AccountRequest extends SocialRequest {
		AccountRequest(String action) {
			super(action, ProfileSection.Account, ProfileSection.Relation, ProfileSection.GroupInfo,
					ProfileSection.AppList);
		}

		@Override
		public Object onResponse(JSONObject response, DataStore store) throws JSONException {
			store.setAccount(response);
			return null;
		}
	}

	/**
	 * Answers of the relation calls: {"uid", "rel"} with the new relation code (0 for none).
	 */
	private static class RelationRequest extends SocialRequest {
		RelationRequest(String action, String uid) {
			super(action, ProfileSection.Relation);
			put("uid", uid);
		}

		@Override
		public Object onResponse(JSONObject response, DataStore store) throws JSONException {
			store.setRelation(response.getString("uid"), response.getInt("rel"));
			return null;
		}
	}

	/**
	 * Answers of the group calls: the full group.
	 */
	private static class GroupRequest extends SocialRequest {
		GroupRequest(String action, String gid) {
			super(action, ProfileSection.GroupInfo);
			put("gid", gid);
		}

		@Override
		public Object onResponse(JSONObject response, DataStore store) throws JSONException {
			return store.putGroup(response);
		}
	}

	/**
	 * Answers of the chat calls: {"msgs": [...]}, the conversation so far, oldest first.
	 */
	private static class ChatRequest extends SocialRequest {
		private final boolean group;

		ChatRequest(String action, boolean group) {
			super(action, ProfileSection.Chat);
			this.group = group;
		}

		@Override
		public Object onResponse(JSONObject response, DataStore store) throws JSONException {
			JSONArray array = response.getJSONArray("msgs");
			List<Object> msgs = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				if (group) {
					DallevelGroupMsg msg = new DallevelGroupMsg();
					msg.parseJson(array.getJSONObject(i));
					msgs.add(msg);
				} else {
					DallevelMsg msg = new DallevelMsg();
					msg.parseJson(array.getJSONObject(i));
					msgs.add(msg);
				}
			}
			return msgs;
		}
	}

	public UUID login(String name, String password) {
		return send(new AccountRequest("login").put("name", name).put("password", password));
	}

	public UUID changePassword(String oldPassword, String newPassword) {
		return send(new ChangePasswordTask(oldPassword, newPassword));
	}

	/**
	 * Reloads the account, relations, groups and apps.
	 */
	public UUID refresh() {
		return send(new AccountRequest("me"));
	}

	/**
	 * Sets the account's name, signature and gender.
	 */
	public UUID setProfile(String name, String sign, Gender gender) {
		return send(new AccountRequest("profile").put("name", name).put("sign", sign)
				.put("gender", gender.toCode()));
	}

	public UUID uploadProfile(Bitmap bitmap) {
		return send(new ProfileUploadRequest(bitmap));
	}

	/**
	 * Loads a user's profile and presence into the user map.
	 */
	public UUID loadUser(String uid) {
		return send(new SocialRequest("user", ProfileSection.Relation) {
			@Override
			public Object onResponse(JSONObject response, DataStore store) throws JSONException {
				store.setRelation(response.getString("uid"), response.optInt("rel"));
				return store.putUser(response);
			}
		}.put("uid", uid));
	}

	public UUID addFriend(String uid) {
		return send(new RelationRequest("friend/add", uid));
	}

	public UUID cancelRequest(String uid) {
		return send(new RelationRequest("friend/cancel", uid));
	}

	public UUID refuseRequest(String uid) {
		return send(new RelationRequest("friend/refuse", uid));
	}

	public UUID deleteFriend(String uid) {
		return send(new RelationRequest("friend/delete", uid));
	}

	public UUID deleteStranger(String uid) {
		return send(new RelationRequest("stranger/delete", uid));
	}

	public UUID ban(String uid) {
		return send(new RelationRequest("ban", uid));
	}

	public UUID loadChat(String uid) {
		return send(new ChatRequest("chat", false).put("uid", uid));
	}

	/**
	 * Sends a chat line to uid; the answer is the conversation with it.
	 */
	public UUID sendMessage(String uid, String text) {
		return send(new ChatRequest("chat", false).put("uid", uid).put("msg", text));
	}

	public UUID loadGroup(String gid) {
		return send(new GroupRequest("group", gid));
	}

	public UUID setGroupDesc(String gid, String desc) {
		return send(new GroupRequest("group/desc", gid).put("desc", desc));
	}

	/**
	 * Invites a friend into the group; the answer is the group.
	 */
	public UUID inviteToGroup(String gid, String uid) {
		return send(new GroupRequest("group/invite", gid).put("uid", uid));
	}

	public UUID loadGroupChat(String gid) {
		return send(new ChatRequest("group/chat", true).put("gid", gid));
	}

	public UUID sendGroupMessage(String gid, String text) {
		return send(new ChatRequest("group/chat", true).put("gid", gid).put("msg", text));
	}
}
