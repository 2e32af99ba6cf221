/*
 * Holds one player's profile as loaded from JSON and exposes it to fight code through
 * IFightAvater. setData walks the keys of a JSON object and stores plain values. It turns ids into
 * Weapon, Equipment, Pet, Skin and backpack objects through the Utils singleton, and it returns a
 * bitmask saying which kinds of data changed. The fight getters scale the base stats by
 * percentages summed over the equipped items. The Ori getters return the unscaled values, which
 * AvatarPet builds on. The player id doubles as the index key.
 */
package com.quaravio.data;

import com.quaravio.arena.fight.api.IFightAvater;
import com.quaravio.model.Utils;
import com.quaravio.tools.IndexObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Avatar extends BaseAvatar implements IFightAvater, IndexObject<String> {
	protected int _level;
	/**
	 * _weaponList is filled from WPN and is what getFightWeapons hands to fights. _allWeaponList
	 * comes from RWPN, and getRestWeaponList returns the second list minus the first.
	 */
	private ArrayList<Weapon> _weaponList = new ArrayList<Weapon>();
	private ArrayList<Weapon> _allWeaponList = new ArrayList<Weapon>();
	/**
	 * Keyed by each item's getPart(), so at most one equipment is held per part.
	 */
	private HashMap<Integer, Equipment> _equipmentList = new HashMap<Integer, Equipment>();
	private ArrayList<Pet> _petList = new ArrayList<Pet>();
	private ArrayList<Pet> _restPetList = new ArrayList<Pet>(); 

	private int _gold;
	private int _winCnt;
	private int _loseCnt;
	private int _exp;
	private int _expLvUp;
	private int _energe;
	private int _vip;
	private ArrayList<MyBackpackItem> _backpack = new ArrayList<MyBackpackItem>();
	private Skin _skin;
	private HashMap<String, Task> _task = new HashMap<String, Task>();
	private ArrayList<Integer> _honor = new ArrayList<Integer>();
	
	/**
	 * Only keys present in data are touched, and each list is cleared and refilled only when its
	 * own key appears, so a partial update keeps everything else. Scalar keys and TSK set bit 8,
	 * weapons set 0x40, skills 0x80, equipment 0x100, backpack 0x200, pets 0x800 and REP 0x40000.
	 * For example, a payload with GLD and WPN returns 0x48. Unknown keys are ignored, and PWD sets
	 * bit 8 without storing anything.
	 */
	public int setData(JSONObject data) throws JSONException {
		Utils utils = Utils.getInstance();
		int result = 0;
		
		Iterator<String> iterator = data.keys();
		
		while (iterator.hasNext()){
			String key = iterator.next();
			if (key.equals("KEY")){
				_id = data.getString(key);
				result |= 8;
			} else if (key.equals("AGL")){
				_agility = data.getInt(key);
				result |= 8;
			} else if (key.equals("BAG")){
				JSONArray backpack = data.getJSONArray(key);
				loadBackpack(backpack, utils);
				result |= 0x200;
			} else if (key.equals("ITEM")){
				String equipment = data.getString(key);
				loadEquipment(equipment, utils);
				result |= 0x100;
			} else if (key.equals("EXP")){
				_exp = data.getInt(key);
				result |= 8;
			} else if (key.equals("LVUP")){
				_expLvUp = data.getInt(key);
				result |= 8;
			} else if (key.equals("GLD")){
				_gold = data.getInt(key);
				result |= 8;
			} else if (key.equals("HP")){
				_hp = data.getInt(key);
				result |= 8;
			} else  if (key.equals("LV")){
				_level = data.getInt(key);
				result |= 8;
			} else if (key.equals("LOSE")){
				_loseCnt = data.getInt(key);
				result |= 8;
			} else if (key.equals("PET")){
				JSONArray list = data.getJSONArray(key);
				loadPet(_petList, list, utils);
				result |= 0x800;
			} else if (key.equals("REST")){
				JSONArray list = data.getJSONArray(key);
				loadPet(_restPetList, list, utils);
				result |= 0x800;
			} else if (key.equals("SKIN")){
				_skin = utils.getSkin(data.getInt(key), true);
				result |= 8;
			} else if (key.equals("SKL")){
				JSONArray list = data.getJSONArray(key);
				setSkillList(list, utils);
				result |= 0x80;
			} else if (key.equals("SPD")){
				_speed = data.getInt(key);
				result |= 8;
			} else if (key.equals("STR")){
				_strenth = data.getInt(key);
				result |= 8;
			} else if (key.equals("NAME")){
				_name = data.getString(key);
				result |= 8;
			} else if (key.equals("VIP")){
				_vip = data.getInt(key);
				result |= 8;
			} else if (key.equals("WPN")) {
				JSONArray weapons = data.getJSONArray(key);
				loadWeapon(weapons, _weaponList, utils);
				result |= 0x40;
			} else if (key.equals("RWPN")) {
				JSONArray weapons = data.getJSONArray(key);
				loadWeapon(weapons, _allWeaponList, utils);
				result |= 0x40;
			} else if (key.equals("WIN")){
				_winCnt = data.getInt(key);
				result |= 8;
			} else if (key.equals("ENGY")){
				_energe = data.getInt(key);
				result |= 8;
			} else if (key.equals("PWD")){
				result |= 8;
			} else if(key.equals("TSK")){
				// Tasks are replaced as a whole and keyed by getKey(), so a later task with the
				// same key overwrites an earlier one.
				_task.clear();
				JSONArray array = data.getJSONArray(key);
				int len = array.length();
				for (int i = 0; i < len; i++){
					Task t = new Task(array.getJSONObject(i));
					_task.put(t.getKey(), t);
				}
				result |= 8;
			} else if(key.equals("REP")){
				JSONArray array = data.getJSONArray(key);
				_honor.clear();
				for (int i = 0; i < array.length(); i++){
					_honor.add(array.getInt(i));
				}
				result |= 0x40000;
			}
		}
		
		return result;
	}

	/**
	 * Ids that Utils cannot resolve to a Weapon are skipped rather than stored as null.
	 */
	private void loadWeapon(JSONArray weapons, ArrayList<Weapon> con, Utils utils) throws JSONException{
		int length = weapons.length();
		con.clear();
		for (int i = 0; i < length; i++){
			Weapon w = utils.getWeapon(weapons.getInt(i));
			if (w != null)
				con.add(w);
		}
	}

	/**
	 * Reads a colon-separated id list from the end backwards and skips ids of 0 or less, so for
	 * "3:0:7" it looks up 7 and then 3. Entries are keyed by part, so when two ids share a part,
	 * the one nearer the start of the string is put last and wins. A non-numeric id throws
	 * NumberFormatException.
	 */
	private void loadEquipment(String equipmentList, Utils utils) throws JSONException{
		_equipmentList.clear();
		String[] cache = equipmentList.split(":");
		for (int i = cache.length - 1; i >= 0; i--){
			int eid = Integer.parseInt(cache[i]);
			if (eid > 0){
				Equipment e = utils.getEquipment(Integer.parseInt(cache[i]));
				if (e != null)
					_equipmentList.put(e.getPart(), e);
			}
		}
	}
	
	/**
	 * Items are added in reverse of the array order. An item rejected with UnknowBackpackException
	 * is printed and left out.
	 */
	private void loadBackpack(JSONArray array, Utils utils) throws JSONException{
		_backpack.clear();
		int length = array.length();
		for (int i = length - 1; i >= 0; i--){
			String itemId = array.getString(i);
			try {
				MyBackpackItem item = new MyBackpackItem(itemId, utils);
				_backpack.add(item);
			} catch (UnknowBackpackException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Used for both the fighting and the resting pet lists. Ids that Utils cannot resolve are
	 * skipped.
	 */
	private void loadPet(ArrayList<Pet> list, JSONArray pets, Utils utils) throws JSONException{
		int len = pets.length();
		list.clear();
		for (int i = 0; i < len; i++){
			Pet pet = utils.getPet(pets.getInt(i));
			if (pet != null)
				list.add(pet);
		}
	}
	
	public final int getFightLevel(){
		return _level;
	}
	
	/**
	 * buff is 100 plus each equipped item's HP value, applied as a percentage in integer
	 * arithmetic. HP 250 with items adding 10 and 5 gives 250*115/100 = 287, because the fraction
	 * is dropped before Math.round sees it. The strength, agility and speed getters follow the
	 * same pattern.
	 */
	public int getFightHp(){
		int buff = 100;
		for (Equipment e : _equipmentList.values()){
			buff += e.getHp();
		}
		return Math.round(_hp * buff/100);
	}
	
	public int getOriHp(){
		return _hp;
	}
	
	public int getFightStrength() {
		int buff = 100;
		for (Equipment e : _equipmentList.values()){
			buff += e.getStrength();
		}
		return Math.round(_strenth * buff/100);
	}
	
	public int getOriStrength() {
		return _strenth;
	}
	
	public int getFightAgility() {
		int buff = 100;
		for (Equipment e : _equipmentList.values()){
			buff += e.getAgility();
		}
		return Math.round(_agility * buff/100);
	}
	
	public int getOriAgility() {
		return _agility;
	}
	
	public int getFightSpeed() {
		int buff = 100;
		for (Equipment e : _equipmentList.values()){
			buff += e.getSpeed();
		}
		return Math.round(_speed*buff/100);
	}
	
	public int getOriSpeed(){
		return _speed;
	}
	
	public HashMap<Integer, Equipment> getEquipmentList(){
		return this._equipmentList;
	}
	
	/**
	 * A negative type returns the live backpack list itself; any other value returns a new list
	 * holding only the items of that type.
	 */
	public ArrayList<MyBackpackItem> getBackpack(int itemType){
		if (itemType >= 0){
			ArrayList<MyBackpackItem> res = new ArrayList<MyBackpackItem>();
			for (MyBackpackItem item : _backpack){
				if (item.getItemType() == itemType)
					res.add(item);
			}
			return res;
		} else {
			return _backpack;
		}
	}
	
	

	@Override
	public Weapon[] getFightWeapons() {
		Weapon[] w = new Weapon[_weaponList.size()];
		_weaponList.toArray(w);
		return w;
	}

	@Override
	public AvatarPet[] getFightPets() {
		AvatarPet[] pets = new AvatarPet[_petList.size()];
		for (int i = 0; i < _petList.size(); i++)
			pets[i] = new AvatarPet(this, _petList.get(i), true);
		return pets;
	}
	
	public AvatarPet[] getRestPets(){
		AvatarPet[] pets = new AvatarPet[_restPetList.size()];
		for (int i = 0; i < _restPetList.size(); i++)
			pets[i] = new AvatarPet(this, _restPetList.get(i), false);
		return pets;
	}
	
	public ArrayList<Pet> getPetList(boolean isFightPet){
		return (isFightPet) ? _petList : _restPetList;
	}
	
	public ArrayList<Weapon> getWeaponList(){
		return _weaponList;
	}

	public ArrayList<Weapon> getAllWeaponList() {
		return _allWeaponList;
	}
	
	/**
	 * 获取没有携带的武器列表
	 * @return 没有携带的武器
	 */
	public ArrayList<Weapon> getRestWeaponList() {
		// Membership is tested with contains, that is Weapon.equals, and the result keeps the
		// order of _allWeaponList.
		ArrayList<Weapon> res = new ArrayList<Weapon>();
		for (Weapon w: _allWeaponList){
			if (!_weaponList.contains(w))
				res.add(w);
		}
		return res;
	}
	
	public int get_gold() {
		return _gold;		
	}

	public int get_winCnt() {
		return _winCnt;
	}

	public int get_loseCnt() {
		return _loseCnt;
	}

	public int get_vip() {
		return _vip;
	}
	
	public int getExp(){
		return _exp;
	}

	public int getExpLvUp(){
		return _expLvUp;
	}

	public int getEnerge() {
		return _energe;
	}
	
	public Skin getSkin(){
		return _skin;
	}
	
	public int getFightSkinId(){
		// Needs a SKIN entry to have been loaded, since getSkin() is null until then.
		return getSkin().getId();
	}
	
	public String getFightAId(){
		return this._id;
	}

	public HashMap<String, Task> getTaskList() {
		return _task;
	}
	
	public ArrayList<Integer> getHonorList(){
		return _honor;
	}
	
	@Override
	public String getIndex() {
		return getFightAId();
	}
}
