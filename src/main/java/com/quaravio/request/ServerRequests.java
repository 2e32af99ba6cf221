/*
 * Acts as the one session-wide object through which screens start server calls. A typical send
 * method builds one request from its arguments and hands it to the inherited enqueue. Battle
 * starters first simulate the fight locally, record it with addRequest under a key such as a
 * negated timestamp, and only then queue the upload. Events and responses pass through the
 * overridden onEvent and onResponse: they save credentials after a login event, clear the stored
 * password on rejected logins, and retry requests that fail with error code 1 after a fresh login.
 * The class also holds caches such as towers and the Christmas rewards.
 */
package com.quaravio.request;

import com.quaravio.arena.PurchaseState;
import com.quaravio.arena.RivalInfo;
import com.quaravio.arena.battle.Battle;
import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.BattleBoard;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankedProfile;
import com.quaravio.model.Quest;
import com.quaravio.model.SaleEvent;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import com.quaravio.core.ExploreRollRequest;
import com.quaravio.model.ChristmasReward;
import com.quaravio.model.TowerList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerRequests extends UserSession {
	/**
	 * Written only by getInstance, which creates it, and by releaseSession, which drops it.
	 */
	private static ServerRequests instance;
	// lockout end sent with an error reply (MAIN.LOCK)
	long lockoutTime;

	private ServerRequests() {
	}

	/**
	 * Builds the instance on the first call and returns that same object until releaseSession sets
	 * the field back to null.
	 */
	public static ServerRequests getInstance() {
		if (instance == null)
			instance = new ServerRequests();
		return instance;
	}

	// Running and coming top-up sales (BillingActivity). No reply of the game protocol carries
	// one, so nothing adds to it yet.
	private final HashMap<String, SaleEvent> saleEvents = new HashMap<String, SaleEvent>();

	/**
	 * Returns the live map rather than a copy, so callers see and change the same entries.
	 */
	public final HashMap<String, SaleEvent> getSaleEvents() {
		return saleEvents;
	}

	/**
	 * Order matters: the stored password is cleared while appContext is still set, because
	 * appContext is nulled last, and the old instance is released before the field is dropped, so
	 * the next getInstance starts a fresh object.
	 */
	public static void releaseSession() {
		AccountStore.clearPassword(appContext);
		BaseRequest.clearCookies();
		if (instance != null)
			instance.release();
		instance = null;
		appContext = null;
	}

	public final void sendSlaSocial(String cs) {
		super.enqueue(new SocialSlaRequest(cs));
	}

	public final void sendLeague(final String n) {
		super.enqueue(new LeagueRequest(n));
	}

	public final void sendLeagueByKey(final String cs) {
		super.enqueue(new LeagueByKeyRequest(cs));
	}

	public final void sendGroupName2(final String cs) {
		super.enqueue(new GroupByNameRequest(cs));
	}

	public final void sendGroup(final String n) {
		super.enqueue(new GroupCreateRequest(n));
	}

	public final void sendGroupName(final String cs) {
		super.enqueue(new GroupNameRequest(cs));
	}

	/**
	 * SocialLinkRequest takes true from this sender and false from sendTwitterLink; the two differ
	 * only in that flag.
	 */
	public final void sendFacebookLink(final String cs) {
		super.enqueue(new SocialLinkRequest(cs, true));
	}

	public final void sendTwitterLink(final String cs) {
		super.enqueue(new SocialLinkRequest(cs, false));
	}

	public final void sendGroupAction20(final String cs) {
		super.enqueue(new GroupActionRequest(cs, 20, (byte) 0));
	}

	public final void sendGroupAction23(final String cs) {
		super.enqueue(new GroupActionRequest(cs, 23, (byte) 0));
	}

	public final void sendArena(final String cs) {
		super.enqueue(new ArenaRequest(cs));
	}

	/**
	 * The four auction senders differ only in which AuctionRequest constructor they pick: false,
	 * true, the int 3, or none.
	 */
	public final void sendAuction(String cs) {
		super.enqueue(new AuctionRequest(cs, false));
	}

	public final void sendAuctionAlt(String cs) {
		super.enqueue(new AuctionRequest(cs, true));
	}

	public final void sendAuctionType3(String cs) {
		super.enqueue(new AuctionRequest(cs, 3));
	}

	public final void sendAuctionPlain(String cs) {
		super.enqueue(new AuctionRequest(cs));
	}

	/**
	 * Returns true when a server fetch was queued and false when the cached list was reused.
	 */
	public final boolean refreshRivals() {
		// A full reload of 24 rivals happens when nothing is cached yet or when totalCount is
		// below the player's attack value.
		if (currentList == null || totalCount < playerProfile.getAttack()) {
			super.enqueue(new RivalListRequest(24));
			return true;
		}
		// Blocked players are pruned from the cached list in place before its size is checked.
		Iterator<PlayerProfile> iterator = currentList.iterator();
		while (iterator.hasNext())
			if (blockedNames.contains(iterator.next().getTitle()))
				iterator.remove();
		// A page needs six entries beyond the current index. For example, with currentIndex 3 at
		// least 9 entries are needed: a list of 8 triggers a top-up of 18, while 9 or more moves
		// the index to 4.
		if (currentList.size() < currentIndex + 6) {
			super.enqueue(new RivalListRequest(18));
			return true;
		}
		currentIndex++;
		// The cached rivals are reshuffled, and event 17 tells listeners to redraw from the local
		// list.
		Collections.shuffle(currentList);
		super.onEvent(17, null);
		return false;
	}

	/**
	 * Returns false with nothing queued when no credentials are stored or the stored pair has no
	 * password. Otherwise it queues a login built from the stored name and password plus the
	 * device id and version name, using enqueueFirst rather than enqueue.
	 */
	public final boolean sendStoredCredentials() {
		final NameValuePair nameValuePair = AccountStore.loadCredentials(appContext);
		if (nameValuePair == null || nameValuePair.getValue() == null)
			return false;
		final String deviceId = AccountStore.getDeviceId2(appContext);
		final String name = nameValuePair.getName();
		final String value = nameValuePair.getValue();
		String versionName = AccountStore.getVersionName(appContext);
		super.enqueueFirst(new LoginRequest(name, value, deviceId, versionName));
		return true;
	}

	public final void sendSocialRefresh() {
		super.enqueue(new SocialRefreshRequest());
	}

	public final long startBattle(final PlayerProfile playerProfile, int fightLine) {
		BattleData data = null;
		Battle battle = new Battle();
		if (fightLine == 0 || fightLine == 1)
			data = battle
					.simulateSideOne(this.playerProfile, playerProfile, GameDataManager.getInstance().getFirstConfig());
		else
			data = battle
					.simulateSideTwo(this.playerProfile, playerProfile, GameDataManager.getInstance().getFirstConfig());
		// The negated current time becomes the key linking the local record, the upload request
		// and the caller, which gets it back; a clock reading of 1700 ms, for example, gives
		// -1700.
		long actionTime = -System.currentTimeMillis();
		// The record, with type 1 and flag true, is stored before the upload is queued.
		addRequest(new RequestInfo(data, this.playerProfile.getName(), playerProfile.getName(), actionTime, 1, true));
		if (fightLine == 0)
			super.enqueue(new TaskRequest(data, actionTime, playerProfile));
		else if (fightLine == 1)
			super.enqueue(new UploadRecordRequest(data, actionTime, playerProfile.getTitle(),
					playerProfile));
		else
			super.enqueue(new LeagueEntryRequest(data, actionTime, playerProfile));
		return actionTime;
	}

	public final long startDuel(final PlayerProfile playerProfile, final PlayerProfile target) {
		Battle battle = new Battle();
		// simulate receives the own profile, then target, then the first parameter; the record
		// names the first parameter as the opponent, and the upload is a SocialBattleRequest whose
		// reward handling comes from BattleResultRequest.
		BattleData battleData = battle.simulate(this.playerProfile, target, playerProfile,
				GameDataManager.getInstance().getFirstConfig());
		long actionTime = -System.currentTimeMillis();
		addRequest(new RequestInfo(battleData, this.playerProfile.getName(), playerProfile.getName(), actionTime, 5,
				true));
		super.enqueue(new SocialBattleRequest(battleData, actionTime, playerProfile));
		return actionTime;
	}

	public final long startBattleWithMessage(final PlayerProfile playerProfile,
			final String cs) {
		Battle battle = new Battle();
		// Same flow as a side-one battle, but the record has type 5 and the upload is a
		// SlaveFightRequest carrying cs.
		BattleData battleData = battle.simulateSideOne(this.playerProfile, playerProfile,
				GameDataManager.getInstance().getFirstConfig());
		long actionTime = -System.currentTimeMillis();
		addRequest(new RequestInfo(battleData, this.playerProfile.getName(), playerProfile.getName(), actionTime, 5,
				true));
		super.enqueue(new SlaveFightRequest(battleData, actionTime, cs, playerProfile));
		return actionTime;
	}

	public final long startBattleTagged(final String n, final PlayerProfile playerProfile) {
		Battle battle = new Battle();
		BattleData battleData = battle.simulateSideOne(this.playerProfile, playerProfile,
				GameDataManager.getInstance().getFirstConfig());
		long actionTime = -System.currentTimeMillis();
		// Recorded as type 4 with flag false, unlike the type 1 and type 5 battles, and uploaded
		// through GroupActionRequest with the key n.
		addRequest(new RequestInfo(battleData, this.playerProfile.getName(), playerProfile.getName(), actionTime, 4,
				false));
		super.enqueue(new GroupActionRequest(n, battleData, actionTime, playerProfile));
		return actionTime;
	}

	public final void sendScale(final float n) {
		super.enqueue(new TaxRateRequest(n));
	}

	public final void sendStoreBuy(final int itemId, final int count) {
		super.enqueue(new StoreItemRequest(itemId, count));
	}

	public final void sendLandBuild(final int index, final int typeId, final int ctype) {
		super.enqueue(new LandRequest(index, typeId, ctype));
	}

	public final void sendGroupLandBuild(final int index, final int type, final int ctype, final String id) {
		super.enqueue(new GroupSyncRequest(index, type, ctype, id));
	}

	public final void sendAuctionPutUp(final int auctionType, final int auctionId, final boolean inCategory, final String key,
			final int ttl) {
		// auctionId reaches AuctionRequest ahead of auctionType, the reverse of this method's
		// parameter order.
		super.enqueue(new AuctionRequest(auctionId, auctionType, inCategory, key, ttl));
	}

	@Override
	public final void onEvent(int id, Object obj) {
		switch (id) {
			case 16:
				// Event 16 carries the SessionRequest that succeeded; its name and password are
				// saved before the event reaches super, and every other id passes straight
				// through.
				SessionRequest request = (SessionRequest) obj;
				AccountStore.saveCredentials(request.getName(), request.getPassword(), appContext);
				break;
		}
		super.onEvent(id, obj);
	}

	/**
	 * The GroupSyncRequest senders that take an int and an id differ by their last code: 1 here, 3
	 * for gathering, 4 for selling and 5 for tower upgrades.
	 */
	public final void sendGroupDonateGold(final int count, final String id) {
		super.enqueue(new GroupSyncRequest(count, id, 1));
	}

	public final void sendAvatarFlag(final int n, final boolean b) {
		super.enqueue(new AvatarRequest(n, b));
	}

	public final void sendGroupDonateItem(final String item, final int count, final String id) {
		super.enqueue(new GroupSyncRequest(item, count, id));
	}

	public final void sendAuctionListNextPage(final String currency, final long timestamp) {
		super.enqueue(new AuctionRequest(currency, timestamp));
	}

	public final void sendGroupChatMessage(final String groupId, final String message, final int type, final int mask) {
		super.enqueue(new GroupMessageRequest(groupId, message, type, mask));
	}

	public final UUID sendLogin(final String name, final String password, final boolean hashPassword) throws NoSuchAlgorithmException {
		final String deviceId2 = AccountStore.getDeviceId2(appContext);
		// When hashPassword is true the password is MD5-hashed through RequestUtils.md5; when
		// false it is sent as given. The request id is returned for matching against the later
		// response.
		final String s3 = hashPassword ? RequestUtils.md5(password) : password;
		final String versionName = AccountStore.getVersionName(appContext);
		final LoginRequest request = new LoginRequest(name, s3, deviceId2, versionName);
		super.enqueue(request);
		return request.getRequestId();
	}

	/**
	 * End (server ms) of the account lockout named by the last ERR 7 or 116 reply.
	 */
	public final long getLockoutTime() {
		return lockoutTime;
	}

	/**
	 * The game server sends no avatar picture (an avatar is drawn from its skin): no URL, and so
	 * no version of one.
	 */
	public final String getAvatarUrl() {
		return null;
	}

	public final String getAvatarVersion() {
		return null;
	}

	public final void sendCheckAvatarByName(final String name, final boolean addFriend) {
		super.enqueue(new CheckAvatarRequest(name, addFriend));
	}

	public final void sendRivalList(final ArrayList<RivalInfo> list, final String s, final String s2) {
		// s3 stays empty when building the JSON fails, and the receipts are still sent with that
		// empty value.
		String s3 = "";
		try {
			final JSONObject jsonObject = new JSONObject();
			jsonObject.put("SIGN", s2);
			jsonObject.put("DATA", s);
			s3 = jsonObject.toString();
		} catch (final JSONException ex) {
			ex.printStackTrace();
		}
		// One ReceiptRequest is queued per list entry, each with its own hash of purchase time,
		// item id and a fixed suffix, plus a flag that is true only for the purchased state.
		for (final RivalInfo rivalInfo : list) {
			String md5;
			try {
				if (false) {
					throw (NoSuchAlgorithmException) null;
				}
				md5 = RequestUtils.md5(rivalInfo.getPurchaseTime() + ":" + rivalInfo.getItemId() + ":YOUR_SIGNING_SALT");
			} catch (final NoSuchAlgorithmException ex2) {
				// A hashing failure reports response 1 with a null object and returns at once;
				// receipts already queued for earlier entries stay queued.
				ex2.printStackTrace();
				super.onResponse(1, null);
				return;
			}
			super.enqueue(new ReceiptRequest(rivalInfo.getOrderId(), rivalInfo.getItemId(), rivalInfo.getPurchaseTime(),
					rivalInfo.getPayload(), s3, md5,
					rivalInfo.getPurchaseState() == PurchaseState.PURCHASED.ordinal()));
		}
	}

	public final void sendAvatarListRequest() {
		super.enqueue(new AvatarListRequest());
	}

	public final void sendSocialRequest() {
		super.enqueue(new SocialRequest());
	}

	public final void sendCurrentBattle() {
		// Asks the social index for the player's own title at index 0.
		sendSocialIndex(playerProfile.getTitle(), 0);
	}

	public final void sendMasterAndSlavesRequest() {
		super.enqueue(new MasterAndSlavesRequest(playerProfile.getTitle()));
	}

	public final void sendPaymentListRequest() {
		super.enqueue(new PaymentListRequest());
	}

	public final void sendSubLeagueListRequest() {
		super.enqueue(new SubLeagueListRequest());
	}

	public final void sendLeagueRankRequest() {
		final int[] page = getGameRange(0);
		// The first two entries of getGameRange(0) become the range sent with offset 0.
		super.enqueue(new LeagueRankRequest(page[0], page[1], 0));
	}

	public final void sendLeagueRivalListRequest() {
		super.enqueue(new LeagueRivalListRequest());
	}

	public final void sendGroupLeagueListRequest() {
		super.enqueue(new GroupLeagueListRequest());
	}

	public final void sendGroupLeagueRankRequest() {
		final int[] page = getRankRange(0);
		super.enqueue(new GroupLeagueRankRequest(page[0], page[1], 0));
	}

	public final void sendBoardZero() {
		// Loads page 0 of the board 3, type 0 leaderboard.
		sendLeaderboard0(0);
	}

	public final void sendGroupLeagueRequest() {
		super.enqueue(new GroupLeagueRequest());
	}

	public final void sendPlayerLand() {
		super.enqueue(new LandRequest(playerProfile.getTitle()));
	}

	public final void sendLandRequest() {
		super.enqueue(new LandRequest());
	}

	public final void sendAuctionListFirstPage() {
		// The L suffix selects the long overload, a first page with a null currency and timestamp
		// 0, while sendAuctionHistory's plain 7 selects the int overload.
		super.enqueue(new AuctionRequest(null, 0L));
	}

	public final void sendAuctionHistory() {
		super.enqueue(new AuctionRequest(null, 7));
	}

	public final void sendAvatarCategory(final int n, final int n2) {
		super.enqueue(new AvatarCategoryRequest(n, n2));
	}

	@Override
	public final void onResponse(int id, Object obj) {
		// duplicate becomes true only when super was already called or the request was re-queued,
		// so each response reaches super at most once.
		boolean duplicate = false;
		BaseRequest request;
		switch (id) {
			case 16:
				request = (BaseRequest) obj;
				// A login (16) that fails with 101 or 102 clears the stored password; the response
				// still goes on to super below.
				if (request.getErrorCode() == 101 || request.getErrorCode() == 102)
					AccountStore.clearPassword(appContext);
				break;
			// Responses 25 and 26 skip every check and pass through unchanged.
			case 25:
			case 26:
				break;
			case 18:
				// For 18, super is called here and duplicate prevents a second call below.
				super.onResponse(id, obj);
				duplicate = true;
				break;
			default:
				// obj can be null, because sendRivalList and sendTimedChallenge report id 1 with
				// null, and the null check lets those through to super.
				request = (BaseRequest) obj;
				// error code 1: log in again with the stored credentials and retry the request
				if (request != null && request.getErrorCode() == 1) {
					if (sendStoredCredentials()) {
						// reset prepares the same object to be sent again, and it is re-queued
						// after sendStoredCredentials has queued the login with enqueueFirst; with
						// no stored login, the failure goes to super unchanged.
						request.reset();
						super.enqueue(request);
						duplicate = true;
					}
				}
		}
		if (duplicate == false)
			super.onResponse(id, obj);
	}

	public final void sendGroupTowerUpgrade(final int index, final String id) {
		super.enqueue(new GroupSyncRequest(index, id, 5));
	}

	public final void sendUseItemFlag(final String cs, final boolean b) {
		super.enqueue(new UseItemRequest(cs, b));
	}

	public final boolean sendLeaderboardUp(final boolean b) {
		// b picks an offset of +1 or -1 for getGameRange; a null range means there is no page in
		// that direction, so false is returned with nothing queued.
		final int n = b ? 1 : -1;
		final int[] page = getGameRange(n);
		if (page == null)
			return false;
		super.enqueue(new LeagueRankRequest(page[0], page[1], n));
		return true;
	}

	public final long sendCollect(final PlayerProfile playerProfile) {
		Battle battle = new Battle();
		BattleData battleData = battle.simulateSideOne(this.playerProfile, playerProfile,
				GameDataManager.getInstance().getFirstConfig());
		long actionTime = -System.currentTimeMillis();
		addRequest(new RequestInfo(battleData, this.playerProfile.getName(), playerProfile.getName(), actionTime, 4,
				false));
		// Only the win flag of the simulated battle goes to LandRequest; the local record has type
		// 4 and flag false.
		super.enqueue(new LandRequest(battleData.isWon(), actionTime, playerProfile));
		return actionTime;
	}

	public final void sendLandPair(final int n, final int n2) {
		super.enqueue(new LandRequest(n, n2));
	}

	public final void sendGroupLandGather(final int index, final String id) {
		super.enqueue(new GroupSyncRequest(index, id, 3));
	}

	public final void sendSocialKey(final String s, final String s2, final int n) {
		super.enqueue(new SocialKeyRequest(s, s2, n));
	}

	public final void sendBossChallengeOrCheckAvatar(final String keyOrBossName, final boolean isBoss) {
		// A false isBoss uses the CheckAvatarRequest overload with a byte, not the two-argument
		// form used by sendCheckAvatarByName.
		super.enqueue((isBoss) ? new BossChallengeRequest(keyOrBossName) : new CheckAvatarRequest(keyOrBossName, (byte) 0));
	}

	public final boolean sendLeaderboardDown(final boolean b) {
		final int n = b ? 1 : -1;
		// Same paging as sendLeaderboardUp, but it reads getRankRange and queues a
		// GroupLeagueRankRequest.
		final int[] page = getRankRange(n);
		if (page == null)
			return false;
		super.enqueue(new GroupLeagueRankRequest(page[0], page[1], n));
		return true;
	}

	public final void sendGroupLandSell(final int index, final String id) {
		super.enqueue(new GroupSyncRequest(index, id, 4));
	}

	public final void sendBatchEntry(final String s, final String s2, final int n) {
		// Arguments are reordered for SocialMessageRequest: the player's own title first, then s2
		// and n, with s last.
		super.enqueue(new SocialMessageRequest(playerProfile.getTitle(), s2, n, s));
	}

	public final void sendGroupMessage2(final String s, final String s2, final int n) {
		super.enqueue(new GroupMemberActionRequest(s, s2, n));
	}

	public final void sendLocation(final String s, final int n) {
		super.enqueue(new LocationRequest(s, n));
	}

	public final void sendBindEmail(final String password, final String email) throws NoSuchAlgorithmException {
		// Only the MD5 of the password is sent, as in sendAccountCreate and sendPasswordChange.
		final String md5 = RequestUtils.md5(password);
		super.enqueue(new AccountRequest(md5, email));
	}

	public final void sendGroupActionTyped(final String s, final String s2, final int n) {
		super.enqueue(new GroupActionRequest(s, s2, n));
	}

	public final void sendSocialIndex(final String s, final int n) {
		super.enqueue(new SocialIndexRequest(s, n));
	}

	public final boolean sendTimedChallenge(final int n) {
		// Returns true after queuing the signed PaymentRequest and firing event 27; bFlag is set
		// before the request is queued.
		boolean b = true;
		final long currentTimeMillis = System.currentTimeMillis();
		try {
			if (false) {
				throw (NoSuchAlgorithmException) null;
			}
			// The hash covers the current time and n with a fixed suffix, and the same time value
			// is sent alongside it.
			final String md5 = RequestUtils.md5(currentTimeMillis + ":" + n + ":YOUR_SIGNING_SALT");
			bFlag = b;
			super.enqueue(new PaymentRequest(n, currentTimeMillis, md5));
			super.onEvent(27, null);
		} catch (final NoSuchAlgorithmException ex) {
			// A hashing failure reports response 1 with a null object and returns false with
			// nothing queued.
			super.onResponse(1, null);
			ex.printStackTrace();
			b = false;
		}
		return b;
	}

	public final void sendItemFetchPair(final String s, final String s2) {
		super.enqueue(new ItemFetchRequest(s, s2));
	}

	public final void sendGroupInfoRequest(final String s, final int n) {
		super.enqueue(new GroupInfoRequest(s, n));
	}

	public final void sendRegister(final int n) {
		final String deviceId2 = AccountStore.getDeviceId2(appContext);
		final String versionName = AccountStore.getVersionName(appContext);
		super.enqueue(new RegisterRequest(deviceId2, n, versionName));
	}

	public final void sendPasswordChange(final String s, final String s2) throws NoSuchAlgorithmException {
		// Assumes stored credentials exist, since their name is read directly. s is hashed into
		// PWD and s2 into NPWD once PasswordChangeRequest places them.
		final String name = AccountStore.loadCredentials(appContext).getName();
		final String md5 = RequestUtils.md5(s);
		final String md6 = RequestUtils.md5(s2);
		super.enqueue(new PasswordChangeRequest(name, md5, md6));
	}

	public final void sendGroupInfoRequestAlt(final String s, final int n) {
		super.enqueue(new GroupInfoRequest(s, n, (byte) 0));
	}

	public final void sendContest2(final int n) {
		super.enqueue(new ContestRequest2(n));
	}

	public final void sendAccountCreate(final String s, final String s2) throws NoSuchAlgorithmException {
		// The name s is sent unchanged; only the password s2 is hashed.
		final String md5 = RequestUtils.md5(s2);
		super.enqueue(new AccountCreateRequest(s, md5));
	}

	public final void sendGroupStatus(final String s, final int n) {
		super.enqueue(new GroupStatusRequest(s, n));
	}

	public final void sendContest2Alt(final int n) {
		super.enqueue(new ContestRequest2(n, (byte) 0));
	}

	public final void sendSocialPost(final String s, final String s2) {
		super.enqueue(new SocialPostRequest(s, s2));
	}

	public final void sendGroupSetting(final String s, final int n) {
		super.enqueue(new GroupSettingRequest(s, n));
	}

	public final void sendContest(final int n) {
		super.enqueue(new ContestRequest(n));
	}

	public final void sendAvatarStats(final String s, final String s2) {
		super.enqueue(new AvatarStatsRequest(s, s2));
	}

	public final void sendGroupActionInt(final String s, final int n) {
		super.enqueue(new GroupActionRequest(s, n));
	}

	public final void sendAvatarSkill(final int n) {
		super.enqueue(new AvatarSkillRequest(n));
	}

	public final void sendGroupKey(final String s, final String s2) {
		super.enqueue(new GroupKeyRequest(s, s2));
	}

	public final void sendAuctionCount(final String s, final int n) {
		super.enqueue(new AuctionRequest(s, n, false));
	}

	public final void sendAvatarType(final int n) {
		super.enqueue(new AvatarTypeRequest(n));
	}

	public final void sendGroupDesc(final String s, final String s2) {
		super.enqueue(new GroupDescRequest(s, s2));
	}

	public final void sendAuctionCountAlt(final String s, final int n) {
		super.enqueue(new AuctionRequest(s, n, true));
	}

	public final void sendWeapon(final int n) {
		super.enqueue(new WeaponRequest(n));
	}

	public final void sendGroupActionPair(final String s, final String s2) {
		super.enqueue(new GroupActionRequest(s, s2));
	}

	public final void sendAvatarItem(final int n) {
		super.enqueue(new AvatarItemRequest(n));
	}

	public final void sendGroupAction18(final String s, final String s2) {
		super.enqueue(new GroupActionRequest(s, s2, 18, (byte) 0));
	}

	public final void sendSocialPermission(final int n) {
		super.enqueue(new SocialPermissionRequest(playerProfile.getTitle(), n));
	}

	public final void sendGroupJoin(final String s) {
		super.enqueue(new GroupJoinRequest(s));
	}

	public final void sendGroupAction19(final String s, final String s2) {
		super.enqueue(new GroupActionRequest(s, s2, 19, (byte) 0));
	}

	public final void sendSkinChangeRequest(final int n) {
		super.enqueue(new SkinChangeRequest(n));
	}

	public final void sendUseItem(final String cs) {
		super.enqueue(new UseItemRequest(cs));
	}

	public final void sendGroupAction21(final String s, final String s2) {
		super.enqueue(new GroupActionRequest(s, s2, 21, (byte) 0));
	}

	public final void sendGroupAp(final int n) {
		super.enqueue(new GroupApRequest(n));
	}

	public final void sendItemFetch(final String s) {
		super.enqueue(new ItemFetchRequest(s));
	}

	public final void sendLeaderboard3(final int n) {
		// Each leaderboard helper pairs a type with the board that LeaderboardRequest dispatches
		// on: types 3 and 0 go to board 3, types 16 and 32 to board 4.
		super.enqueue(new LeaderboardRequest(n, 3, 3));
	}

	public final void sendAvatarSkillText(final String s) {
		super.enqueue(new AvatarSkillRequest(s));
	}

	public final void sendLeaderboard0(final int n) {
		super.enqueue(new LeaderboardRequest(n, 0, 3));
	}

	public final void sendBlockPlayerRequest(final String s) {
		super.enqueue(new BlockPlayerRequest(s));
	}

	public final void sendLeaderboard16(final int n) {
		super.enqueue(new LeaderboardRequest(n, 16, 4));
	}

	public final void sendSocialKey2(final String s) {
		super.enqueue(new UnblockPlayerRequest(s));
	}

	public final void sendLeaderboard32(final int n) {
		super.enqueue(new LeaderboardRequest(n, 32, 4));
	}

	public final void sendTaskAndDisable(final String s) {
		super.enqueue(new TaskSubmitRequest(s));
		// The quest is marked unavailable and event 2 fires right after queuing, without waiting
		// for the reply; an unknown key only queues the submit.
		final Quest quest = (Quest) playerProfile.getTasks().get(s);
		if (quest != null) {
			quest.setAvailable(false);
			super.onEvent(2, null);
		}
	}

	public final void sendLand4(final int n) {
		super.enqueue(new LandRequest(n, 4, (byte) 0));
	}

	public final void sendLocationDefault(final String s) {
		sendLocation(s, 0);
	}

	public final void sendLand5(final int n) {
		super.enqueue(new LandRequest(n, 5, (byte) 0));
	}

	public final void sendLocationPlain(final String s) {
		super.enqueue(new LocationRequest(s));
	}

	public final void sendLand8(final int n) {
		super.enqueue(new LandRequest(n, 8, (byte) 0));
	}

	public final void sendAvatarItemText(final String s) {
		super.enqueue(new AvatarItemRequest(s));
	}

	public final void sendLand10(final int n) {
		super.enqueue(new LandRequest(n, 10, (byte) 0));
	}

	public final void sendSocialEntry(final String s) {
		super.enqueue(new SocialEntryRequest(playerProfile.getTitle(), s));
	}

	/**
	 * The tower's floors, null until "tower" 0 answers and again after a challenge.
	 */
	TowerList towers;

	public final TowerList getTowers() {
		return towers;
	}

	public final void loadTowers() {
		// A null key with stage 0 is the list query, while challengeTower sends a real key and
		// stage.
		super.enqueue(new TowerRequest(null, 0));
	}

	public final void challengeTower(final String key, final int stage) {
		super.enqueue(new TowerRequest(key, stage));
	}

	public final void rollExplore(final int exploreId, final int step) {
		super.enqueue(new ExploreRollRequest(exploreId, step, true));
	}

	public final void reloadUser() {
		// Reuses ExploreRollRequest with zero id, zero step and false in place of a roll.
		super.enqueue(new ExploreRollRequest(0, 0, false));
	}

	/**
	 * The boss an explore roll met ({ID, NAME} and his fighter's keys): the fight with him is played
	 * here and kept under his fight id for the map to open; it ends with its win or loss (type 6).
	 */
	public final void fightBoss(final long id, final JSONObject boss) throws JSONException {
		// Nothing is queued here: the only effect is a local record keyed by the caller's id,
		// which, unlike startBattle's key, is not generated here.
		PlayerProfile profile = new PlayerProfile();
		profile.parseFields(boss);
		BattleData data = new Battle().simulateSideOne(playerProfile, profile, GameDataManager.getInstance().getFirstConfig());
		addRequest(new RequestInfo(data, playerProfile.getName(), profile.getName(), id, 6, false));
	}

	/**
	 * The Christmas calendar by reward id, from the login reply's XMAS; empty when it has none.
	 */
	private HashMap christmasRewards = new HashMap();

	public final HashMap getChristmasRewards() {
		return christmasRewards;
	}

	final void loadChristmasRewards(final JSONArray array) throws JSONException {
		// A fresh map replaces the old one first, so a null or empty array leaves it empty instead
		// of keeping old rewards; a repeated id keeps the last reward.
		christmasRewards = new HashMap();
		for (int i = 0; array != null && i < array.length(); i++) {
			final ChristmasReward reward = new ChristmasReward(array.getJSONObject(i));
			christmasRewards.put(reward.getId(), reward);
		}
	}

	public final void requestChristmasExchange(final String id) {
		super.enqueue(new ChristmasRequest(id));
	}

	/**
	 * Rejects every applicant (rank 1) of the cached group: one refusal (group 4) per applicant.
	 */
	public final void refreshMembers(final String s) {
		// lookupFeature must know group s, because its item list is read directly; members with
		// any rank other than 1 get no request.
		final Iterator iterator = lookupFeature(s).getItemList().iterator();
		while (iterator.hasNext()) {
			final RankedProfile member = (RankedProfile) iterator.next();
			if (member.getRank() == 1)
				super.enqueue(new GroupMemberActionRequest(s, member.getId(), 4));
		}
	}

	/** The pages of the league ranking loaded so far (event 32); null until a first page. */
	public final ArrayList getRankList() {
		return rankedPlayers;
	}

	/** The player's place in the league list (league 0); 0 while the player is not enrolled. */
	public final int getEnrollCount() {
		return mode;
	}

	/** The player's league battles in the sub-league boards loaded so far. */
	public final ArrayList getMyMatches() {
		// Builds a new list on each call, gathered in the iteration order of the battleBoards
		// values; it is empty when no boards are loaded.
		final ArrayList matches = new ArrayList();
		final Iterator iterator = battleBoards.values().iterator();
		while (iterator.hasNext())
			matches.addAll(((BattleBoard) iterator.next()).findBattles(playerProfile.getTitle()));
		return matches;
	}
}
