/*
 * Fetches one section of a group, identified by key, from the "group" endpoint and turns the reply
 * into model lists handed to the notifier under that key. The category chosen in the constructor
 * picks both the request method and which parts of the GRP object handleResponse reads. Most
 * branches then fire a numbered event. Each dispatch helper reads one array from GRP, builds one
 * model per element in server order and pushes the list with the key.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.AvatarInfo;
import com.quaravio.model.ChatMessage;
import com.quaravio.model.ItemCode;
import com.quaravio.model.ItemRecord;
import com.quaravio.model.MailMessage;
import com.quaravio.model.MatchSummary;
import com.quaravio.model.PlayerInfo;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankInfo;
import com.quaravio.model.RankedMatch;
import com.quaravio.model.RankedProfile;

public final class GroupInfoRequest extends RecordRequest {

	/**
	 * Section selector; 4 means a paged message fetch, and every other value is sent as CAT.
	 */
	private int category;
	/**
	 * Start position sent as IDX for category 4; no other category sends it.
	 */
	private int index;
	private String key;

	GroupInfoRequest(String key, int category) {
		this.key = key;
		this.category = category;
	}

	/**
	 * The byte argument only selects this overload, which fixes category at 4 and records the page
	 * index.
	 */
	GroupInfoRequest(String key, int index, byte tmp) {
		this.key = key;
		this.category = 4;
		this.index = index;
	}

	/**
	 * Reads LD into RankedMatch objects and hands them to setSlots under the key.
	 */
	private void dispatchLeagues(ServerRequests notifier, JSONObject group) {
		JSONArray leagues = group.optJSONArray("LD");
		final int count = leagues.length();
		ArrayList<RankedMatch> ranks = new ArrayList<RankedMatch>();
		for (int i = 0; i < count; ++i) {
			ranks.add(new RankedMatch(leagues.optJSONObject(i)));
		}
		notifier.setSlots(key, ranks);
	}

	/**
	 * A person that throws while parsing is logged and still added, so the list length always
	 * matches the PRSN array.
	 */
	private void dispatchPersons(ServerRequests notifier, JSONObject group) {
		JSONArray persons = group.optJSONArray("PRSN");
		final int count = persons.length();
		ArrayList<PlayerProfile> people = new ArrayList<PlayerProfile>();
		PlayerProfile profile;
		for (int i = 0; i < count; ++i) {
			profile = new PlayerProfile();
			try {
				profile.parseFields(persons.optJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			people.add(profile);
		}
		notifier.setPendingFor(key, people);
	}

	private void dispatchWall(ServerRequests notifier, JSONObject group) {
		JSONArray posts = group.optJSONArray("WALL");
		final int count = posts.length();
		ArrayList<MailMessage> messages = new ArrayList<MailMessage>();
		for (int i = 0; i < count; ++i) {
			messages.add(new MailMessage(posts.optJSONObject(i)));
		}
		notifier.setMessagesFor(key, messages);
	}

	/**
	 * MON is reported first as a separate count, 0 when absent. The SH entries are plain strings
	 * wrapped in ItemCode.
	 */
	private void dispatchShouts(ServerRequests notifier, JSONObject group) {
		int total = group.optInt("MON");
		notifier.setExtraCount(key, total);
		JSONArray shouts = group.optJSONArray("SH");
		final int count = shouts.length();
		ArrayList<ItemCode> messages = new ArrayList<ItemCode>();
		for (int i = 0; i < count; ++i) {
			messages.add(new ItemCode(shouts.optString(i)));
		}
		notifier.setFeedFor(key, messages);
	}

	/**
	 * Reads RR into ItemRecord objects for setAwards.
	 */
	private void dispatchRounds(ServerRequests notifier, JSONObject group) {
		JSONArray shouts = group.optJSONArray("RR");
		final int count = shouts.length();
		ArrayList<ItemRecord> messages = new ArrayList<ItemRecord>();
		for (int i = 0; i < count; ++i) {
			messages.add(new ItemRecord(shouts.optJSONObject(i)));
		}
		notifier.setAwards(key, messages);
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("ID", key);
		// By default the request uses method 10 (0x0a) and sends CAT. Category 4 switches to
		// method 24 (0x18) and sends IDX instead.
		int method = 0x0a;
		if (category == 4) {
			method = 0x18;
			params.put("IDX", index);
		} else {
			params.put("CAT", category);
		}
		response = sendRequest("group", method, params);
	}

	@Override
	protected final void handleResponse(JSONObject response,
			ServerRequests notifier) throws JSONException {
		super.handleResponse(response, notifier);
		// The local player's profile is passed to the model constructors in the member, message
		// and 97 branches.
		PlayerProfile player = notifier.getCurrentGame();
		// getJSONObject throws JSONException when GRP is absent, so every category, including
		// unknown ones, needs it.
		JSONObject group = response.getJSONObject("GRP");
		switch (category) {
		case 64:
			dispatchLeagues(notifier, group);
			notifier.onEvent(48, null);
			break;

		case 32:
			dispatchShouts(notifier, group);
			notifier.onEvent(46, null);
			break;

		case 128:
			dispatchRounds(notifier, group);
			notifier.onEvent(51, null);
			break;

		// Members come from MEM; the list is sized up front and delivered through
		// updateRankedPlayers, with no event.
		case 2: {
			JSONArray members = group.getJSONArray("MEM");
			final int count = members.length();
			ArrayList<RankedProfile> memberObjs = new ArrayList<RankedProfile>(
					count);

			for (int i = 0; i < count; ++i) {
				JSONObject json = members.getJSONObject(i);
				RankedProfile target = new RankedProfile(
						json, player);
				memberObjs.add(target);
			}

			notifier.updateRankedPlayers(key, memberObjs);
			break;
		}

		case 4: {
			JSONArray messages = group.getJSONArray("MSG");
			int totalCount = 0;
			// END falls back to 0 when absent and is passed to setMatches together with the
			// requested index.
			totalCount = group.optInt("END");
			final int count = messages.length();
			ArrayList<ChatMessage> messageObjs = new ArrayList<ChatMessage>(
					count);

			for (int i = 0; i < count; ++i) {
				JSONObject json = messages.getJSONObject(i);
				ChatMessage message = new ChatMessage(
						json, player);
				messageObjs.add(message);
			}

			notifier.setMatches(key, messageObjs, index, totalCount);
			break;
		}

		// This category fills three things in order: avatars from FTR, results from RSLT, then
		// rank info. Event 42 fires last.
		case 24: {
			JSONArray data = group.optJSONArray("FTR");
			int length = data.length();
			ArrayList<AvatarInfo> players = new ArrayList<AvatarInfo>();
			for (int i = 0; i < length; ++i) {
				players.add(new AvatarInfo(data.optJSONObject(i)));
			}

			notifier.setCoupons(key, players);

			JSONArray array = group.optJSONArray("RSLT");
			ArrayList<MatchSummary> results = new ArrayList<MatchSummary>();
			length = array.length();
			for (int i = 0; i < length; ++i) {
				results.add(new MatchSummary(array
						.optJSONObject(i)));
			}
			notifier.setHistoryFor(key, results);

			// 排名
			RankInfo rankInfo = null;
			// RNK is read from the top-level response, not from GRP. Only its first entry is used,
			// and null is passed when it is missing or empty.
			JSONArray rank = response.optJSONArray("RNK");
			if (rank != null && rank.length() > 0) {
				JSONObject json = rank.getJSONObject(0);
				rankInfo = new RankInfo(json);
			}
			notifier.setRankInfo(key, rankInfo);
			notifier.onEvent(42, null);
			break;
		}

		// Category 97 combines shouts and leagues, then builds a PlayerInfo from the whole GRP
		// object; no event fires here.
		case 97:
			dispatchShouts(notifier, group);
			dispatchLeagues(notifier, group);
			PlayerInfo memberObjs = new PlayerInfo(group,
					player);
			notifier.setPlayerInfo(key, memberObjs);
			break;

		case 256:
			dispatchWall(notifier, group);
			notifier.onEvent(258, null);
			break;

		case 512:
			dispatchPersons(notifier, group);
			notifier.onEvent(259, null);
			break;

		// Unknown categories do nothing beyond the base handling already done.
		default:
			break;
		}
	}
}
