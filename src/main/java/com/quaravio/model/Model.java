/*
 * Serves as the app-wide singleton over BaseModel. Getters return data cached in inherited fields
 * such as _avatar, _goods and _rank; when that data is missing or stale, they queue a request
 * through addRequest and return null. Action methods build request objects for login, fights,
 * purchases and tasks, and add them to the queue. Replies come back through onUpdate and onError,
 * which this class overrides to save login credentials, clear them on certain login errors, and
 * retry a failed request after an automatic re-login. logout calls release, so the next
 * getInstance builds a new instance.
 */
package com.quaravio.model;

import com.quaravio.arena.Security;
import com.quaravio.arena.fight.FightManager;
import com.quaravio.arena.fight.Record;
import com.quaravio.data.Avatar;
import com.quaravio.data.Backpackable;
import com.quaravio.data.Goods;
import com.quaravio.data.MailBox;
import com.quaravio.data.MyBackpackItem;
import com.quaravio.data.Task;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Model extends BaseModel{

	/**
	 * Created lazily by getInstance and set back to null by release.
	 */
	private static Model static_instance = null;
	
	public static Model getInstance() {
		if (static_instance == null)
			static_instance = new Model();
		return static_instance;
	}

	/**
	 * Frees the held data, then drops both the instance and static_context, which the LocalUtils
	 * calls in this class all receive.
	 */
	private static void release() {
		if (static_instance != null)
			static_instance.releaseData();
		static_instance = null;
		static_context = null;
	}
	
	private Model() {
		super();
	}
	
	public Avatar getActor(String key) {
		return (Avatar) _actorList.getItem(key);
	}

	public Avatar get_avatar() {
		return _avatar;
	}

	public MailBox getMailBox() {
		// Re-targets the shared mailbox at the current avatar's index on every call, so _avatar
		// must already be loaded.
		_mailBox.setAccount(_avatar.getIndex());
		return _mailBox;
	}

	/**
	 * Returns the cached replay if there is one; otherwise it queues a ViewRecordReq and returns
	 * null to show the record has been requested.
	 */
	public FullRecord getRecord(long id, String aName, String dName, String dKey, int type) {
		FullRecord replay = getRecord(id);
		if (replay == null)
			super.addRequest(new ViewRecordReq(id, aName, dName, dKey, type));
		return replay;
	}
	
	public FullRecord getRecord(long rid){
		return (FullRecord) _replayList.getItem(Long.valueOf(rid));
	}

	public HashMap<Avatar, Boolean> getRivalList(int showCnt) {
		return _rivalList;
	}

	// Returns the goods the avatar does not own yet; requests the list if not loaded.
	public ArrayList<Goods> getGoods(){
		if (_goods != null) {
			ArrayList<Goods> result = new ArrayList<Goods>();
			Iterator<Goods> it = _goods.iterator();
			while (it.hasNext()) {
				Goods goods = it.next();
				boolean flag = true;
				Backpackable item = goods.getItem();
				// Type 2 is checked against equipped items and backpack 2, type 6 against both pet
				// lists, type 4 against the current skin and backpack 4, and type 3 against all
				// weapons; any other type keeps flag true and is always listed.
				switch (goods.getItemType()) {
				case 2:
					if (_avatar.getEquipmentList().containsValue(item)) {
						flag = false;
						// This break leaves the switch at once, skipping the backpack scan for an
						// item that is already equipped.
						break;
					}
					Iterator<MyBackpackItem> itBack = _avatar.getBackpack(2).iterator();
					while (itBack.hasNext()) {
						if (itBack.next().getItem().equals(item)) {
							flag = false;
							// Leaves only the backpack loop; the break after the loop ends the
							// case.
							break;
						}
					}
					break;
				case 6:
					if (_avatar.getPetList(true).contains(item) || _avatar.getPetList(false).contains(item))
						flag = false;
					break;
				case 4:
					if (get_avatar().getSkin().equals(item)) {
						flag = false;
						break;
					}
					// Reuses the itBack variable declared under case 2, which is legal because all
					// cases of a switch share one scope.
					itBack = _avatar.getBackpack(4).iterator();
					while (itBack.hasNext()) {
						if (itBack.next().getItem().equals(item)) {
							flag = false;
							break;
						}
					}
					break;
				case 3:
					if (_avatar.getAllWeaponList().contains(item))
						flag = false;
					else
						flag = true;
					break;
				}
				if (flag)
					result.add(goods);
			}
			return result;
		} else
			super.addRequest(new GoodsListReq());
		return null;
	}
	
	/**
	 * Refreshes each cached skill's have flag against the avatar's current skill list before
	 * returning the shared list. When nothing is cached, it queues a SkillListReq and returns
	 * null.
	 */
	public ArrayList<Goods> getSkills(){
		if (_skills != null) {
			Iterator<Goods> it = _skills.iterator();
			while (it.hasNext()) {
				Goods goods = it.next();
				goods.setHave(_avatar.getSkillList().contains(goods.getItem()));
			}
			return _skills;
		} else
			super.addRequest(new SkillListReq());
		return null;
	}
	
	public BasicContest getCurrentContest() {
		return _currentContest;
	}
	
	public Contest getLastContest() {
		return _lastContest;
	}
	
	public Rank getRank() {
		Rank rank;
		// Refetches when nothing is cached or when needUpdate, given _ts as the current time,
		// finds the cache too old, the level changed, or the experience differs from what was
		// recorded; gaining even one exp point forces a new RankReq.
		if (_rank == null || _rank.needUpdate(_ts, _avatar.getExp(), _avatar.getFightLevel())) {
			super.addRequest(new RankReq());
			rank = null;
		} else
			rank = _rank;
		return rank;
	}
	
	public Annouce getAnnouce() {
		return _annouce;
	}
	
	public boolean topup(int point) {
		long time = System.currentTimeMillis();
		boolean ok;
		try {
			// The CRC is a salted MD5 of time:point, so it covers the same timestamp and point
			// count that TopupReq sends. For example, point 50 hashes the string "<time>:50:"
			// followed by the salt.
			String crc = WebUtils.md5(time + ":" + point + ":CRC_SALT_PLACEHOLDER");
			super.addRequest(new TopupReq(point, time, crc));			
			// The TOPUP update fires as soon as the request is queued, before any server reply;
			// the method returns false only when MD5 is unavailable.
			super.onUpdate(DataEvent.TOPUP, null);
			ok = true;
		} catch (NoSuchAlgorithmException e) {
			super.onError(DataEvent.COMMON, null);
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}
	
	public void refreshRivalList(int showCnt) {
		super.addRequest(new RivalListReq(showCnt));
	}

	public void searchAvatar(String name, boolean refresh) {
		super.addRequest(new SearchReq(name, refresh));
	}

	/**
	 * Uses the credentials saved by LocalUtils and puts the login at the head of the queue so it
	 * runs before pending requests. It returns false when there is no saved user or password, and
	 * onError relies on that result to decide whether it can retry.
	 */
	public boolean autoLogin() {
		NameValuePair user = LocalUtils.getLoginUser(static_context);
		boolean ok;
		if (user != null && user.getValue() != null){
			String deviceId = LocalUtils.getDeviceId(static_context);
			String username = user.getName();
			String psw = user.getValue();
			String version = LocalUtils.getVersion(static_context);
			LoginReq req = new LoginReq(username, psw, deviceId, version);
			super.addRequestToHead(req);
			ok = true;
		} else
			ok = false;
		return ok;
	}

	public void logout() {
		// Credentials and request session state are cleared before release, because release sets
		// static_context to null and this LocalUtils call still needs it.
		LocalUtils.logout(static_context);
		BaseRequest.logout();
		Model.release();
	}

	public void changePetState(int id, boolean toFight) {
		super.addRequest(new PetStateChangeReq(id, toFight));
	}

	public long doFight(Avatar avatar, boolean isBoss) {
		FightManager maneger = new FightManager();
		Record result = maneger.generateResult(_avatar, avatar, Utils.getInstance().getWeight());
		// The temporary id is the negated current time, so it is always negative; the same id
		// names the local replay and goes into the request.
		long tmpId = -System.currentTimeMillis();
		// Stores the locally computed result as a replay first, so the caller can show it with the
		// returned id before the server answers.
		setReplay(new FullRecord(result, _avatar.getName(), avatar.getName(), tmpId, 1, true));
		if (isBoss)
			super.addRequest(new FightBossReq(result, tmpId));
		else {
			FightReq req = new FightReq(result, tmpId, avatar);
			super.addRequest(req);
		}
		return tmpId;
	}
	
	public void doLogin(String username, String psw, boolean md5) throws NoSuchAlgorithmException {
		String deviceId = LocalUtils.getDeviceId(static_context);
		// md5 chooses whether psw is hashed here or passed through as already hashed. This login
		// is appended to the queue, whereas autoLogin pushes its login to the head.
		String password = md5 ? WebUtils.md5(psw) : psw;
		String version = LocalUtils.getVersion(static_context);
		LoginReq req = new LoginReq(username, password, deviceId, version);
		super.addRequest(req);
	}
	
	public void createAvatar(int type) {
		String deviceId = LocalUtils.getDeviceId(static_context);
		String version = LocalUtils.getVersion(static_context);
		SignupReq req = new SignupReq(deviceId, type, version);
		super.addRequest(req);
	}
	
	public void refreshContest() {
		super.addRequest(new ViewContestReq());
	}

	public void joinContest() {
		super.addRequest(new JoinContestReq());
	}
	
	public void buyItem(int goodsId) {
		super.addRequest(new BuyItemReq(goodsId));
	}

	public void useItem(String sid) {
		super.addRequest(new UseGoodReq(sid));
	}

	public void unloadEquipment(int part) {
		super.addRequest(new UnloadEquipmentReq(part));
	}
	
	public void changePsw(String oldPsw, String newPsw) throws NoSuchAlgorithmException {
		// Requires a saved login, because the username comes from LocalUtils.getLoginUser rather
		// than from the caller.
		String username = LocalUtils.getLoginUser(static_context).getName();
		String oldPswMd5 = WebUtils.md5(oldPsw);
		String newPswMd5 = WebUtils.md5(newPsw);
		super.addRequest(new ModifyPasswordReq(username, oldPswMd5, newPswMd5));
	}
	
	public void createProfile(String username, String psw) throws NoSuchAlgorithmException {
		String pswMd5 = WebUtils.md5(psw);
		super.addRequest(new RenameReq(username, pswMd5));
	}

	public void tryCompleteTask(String key) {
		super.addRequest(new TaskReq(key));
		// Hides the task as soon as TaskReq is queued and fires update 8; TaskReq.onReqEnd calls
		// restoreTask if the server reports an error.
		Task task = _avatar.getTaskList().get(key);
		if (task != null) {
			task.setVisible(false);
			super.onUpdate(8, null);
		}
	}

	public void updateCheckoutOrders(ArrayList<Security.Bill> billList, String signedData, String signature) {
		// res keeps its initial value if building the JSON fails; one receipt string, holding SIGN
		// and DATA, is shared by every bill.
		String res = "";
		try {
			JSONObject recipt = new JSONObject();
			recipt.put("SIGN", signature);
			recipt.put("DATA", signedData);
			res = recipt.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Iterator<Security.Bill> it = billList.iterator();
		while (it.hasNext()) {
			Security.Bill bill = it.next();
			String crc;
			try {
				crc = WebUtils.md5(bill.getTs() + ":" + bill.getProductId() + ":CRC_SALT_PLACEHOLDER");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				super.onError(DataEvent.COMMON, null);
				// Stops at the first MD5 failure, so bills already handled stay queued and the
				// later ones are not queued.
				return;
			}
			CheckoutReq req = new CheckoutReq(bill.getOrderId(), bill.getProductId(), bill.getTs(), bill.getNotifyId(), res, crc);
			super.addRequest(req);
		}
	}

	public void setWeapon(ArrayList<Integer> list) {
		super.addRequest(new SetWeaponReq(list));
	}

	public void takeOffCus() {
		super.addRequest(new UnloadFashionReq());
	}

	public void loadActor(String key, boolean isBoss) {
		// Non-boss keys go through SearchReq(key), which searches by key at level 1.
		super.addRequest(isBoss ? new BossReq(key) : new SearchReq(key));
	}
	
	@Override
	public void onUpdate(int type, Object source) {
		// Saves the username and password of a successful login-type request so autoLogin can
		// reuse them, then passes the event to the base handler.
		if (type == DataEvent.USER_LOGIN) {
			UserRequest req = (UserRequest) source;
			String username = req.getUsername();
			String password = req.getPassword();
			LocalUtils.userLogin(username, password, static_context);
		}
		super.onUpdate(type, source);
	}
	
	@Override
	public void onError(int type, Object source) {
		switch (type) {
		case DataEvent.USER_LOGIN:
			BaseRequest req = (BaseRequest)source;
			// Login errors 101 and 102 clear the saved credentials; other login errors fall
			// through into the VERSION and HEART_BEAT case and are only forwarded.
			if (req.getError() == 101 || req.getError() == 102) {
				LocalUtils.logout(static_context);
				break;
			}
		case DataEvent.VERSION:
		case DataEvent.HEART_BEAT:
			break;
		default:
			req = (BaseRequest)source;
			// On error 1 try to log in again and resend the request
			if (req != null && req.getError() == 1) {
				if (autoLogin()) {
					req.reset();
					super.addRequest(req);
					// The error is swallowed: the failed request is reset and requeued behind the
					// re-login. If autoLogin finds no credentials, the error is forwarded instead.
					return;
				}
			}
			break;
		}
		super.onError(type, source);
	}
}
