/*
 * Collects one fight's report and converts it to and from a JSON string. Fight code in the same
 * package fills it through addAttacker, addDefender and addReport, and through the public setters
 * for the win flag and the skins. encodeToJson then writes every field under the short keys
 * declared below. The String constructor reads that JSON back and rebuilds each report entry
 * through addReport, so actor ids are parsed the same way in both directions.
 */
package com.quaravio.arena.fight;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Record {
	public static final String ATTACKER = "ATK";
	public static final String DEFENDER = "DEF";
	public static final String ATTACKERHP = "ATKHP";		//攻击方血量
	public static final String DEFENDERHP = "DEFHP";		//防守方血量
	public static final String IS_ATTACK_WIN = "WIN";		//是否攻击方成功
	public static final String ATTACKERSKIN = "ASKN";		//攻击方皮肤
	public static final String DEFENDERSKIN = "DSKN";		//防守方皮肤
	
	public static final String RESULTS = "LST";
	public static final String ACTOR = "R";
	public static final String PARAMETER = "P";
	public static final String ACTION = "A";
	/**
	 * The entries at one index in _attackers and _attackersHp describe the same unit, because
	 * addAttacker fills both lists together; the same holds for the two defender lists. HP is kept
	 * as its decimal string, so 120 is stored as "120".
	 */
	private ArrayList<String> _attackers;
	private ArrayList<String> _attackersHp;
	private ArrayList<String> _defenders;
	private ArrayList<String> _defendersHp;
	/**
	 * The win flag stays false and both skins stay 0 until their setters run or a decoded report
	 * supplies them.
	 */
	private boolean _isAttackWin;
	
	private int _attackerSkin;
	private int _defenderSkin;
	private ArrayList<FightResult> _results;
	
	public Record(){
		_attackers = new ArrayList<String>();
		_attackersHp = new ArrayList<String>();
		_defenders = new ArrayList<String>();
		_defendersHp = new ArrayList<String>();
		_results = new ArrayList<FightResult>();
	}
	
	
	protected void addAttacker(FightAvatar avatar){
		_attackers.add(avatar.getaId());
		_attackersHp.add(Integer.toString(avatar.getHp()));
	}
	
	
	
	protected void addDefender(FightAvatar avatar){
		_defenders.add(avatar.getaId());
		_defendersHp.add(Integer.toString(avatar.getHp()));
	}
	
	
	/**
	 * The actor id must have the form prefix_number, as parsed by fightActorWithActor. The
	 * parameter may be null.
	 */
	protected void addReport(String actor, int action, String parameter){
		Actor fa = fightActorWithActor(actor);
		FightResult fr = new FightResult(fa, action, parameter);
		_results.add(fr);
	}
	
	
	public void setAttackerSkin(int skin){
		_attackerSkin = skin;
	}
	
	public void setDefenderSkin(int skin){
		_defenderSkin = skin;
	}
	
	public int getAttackerSkin(){
		return _attackerSkin;
	}
	
	public int getDefenderSkin(){
		return _defenderSkin;
	}
	
	/**
	 * Splits the id on underscores. "a_2" gives position 2 with the flag true, and any other
	 * prefix, such as "d_0", gives the flag false. An id with no underscore or with a non-numeric
	 * second part throws an unchecked exception, which the decoding constructor does not catch.
	 */
	private Actor fightActorWithActor(String actor){
		String[] stringComponet = actor.split("_");
		int pos = Integer.parseInt(stringComponet[1]);
		Actor fa = null;
		if (stringComponet[0].equals("a"))
			fa = new Actor(actor, pos, true);
		else
			fa = new Actor(actor, pos, false);
		return fa;
	}
	
	
	
	/**
	 * Returns null instead of throwing when org.json reports an error, so callers have to check
	 * the result.
	 */
	public String encodeToJson(){

		try {
			JSONObject json = new JSONObject();
			
			JSONArray array = new JSONArray();
			for (int i = 0; i < _attackers.size(); i++){
				array.put(_attackers.get(i));
			}
			json.put(ATTACKER, array);
			
			array = new JSONArray();
			for (int i = 0; i < _defenders.size(); i++){
				array.put(_defenders.get(i));
			}
			json.put(DEFENDER, array);			
			
			
			array = new JSONArray();
			for (int i = 0; i < _attackersHp.size(); i++){
				array.put(_attackersHp.get(i));
			}
			json.put(ATTACKERHP, array);
			
			array = new JSONArray();
			for (int i = 0; i < _defendersHp.size(); i++){
				array.put(_defendersHp.get(i));
			}
			json.put(DEFENDERHP, array);
			json.put(IS_ATTACK_WIN, _isAttackWin);
			json.put(ATTACKERSKIN, this._attackerSkin);
			json.put(DEFENDERSKIN, this._defenderSkin);
			array = new JSONArray();
			for (int i = 0; i < _results.size(); i++){
				FightResult fightResult = _results.get(i);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put(ACTOR, fightResult.getActor().getAId());
				jsonObject.put(ACTION, fightResult.getAction());
				// org.json drops a key whose value is null, so an entry with no parameter is
				// written without P. Decoding checks has() for exactly that case.
				jsonObject.put(PARAMETER, fightResult.getParameter());
				array.put(jsonObject);
			}
			json.put(RESULTS, array);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;		
	}
	

	//解析一个报告
	public Record(String results){
		// _results is created before parsing, so getResults never returns null. Any list whose key
		// is missing or malformed stays null, because the JSONException ends parsing at that point
		// and is only printed.
		_results = new ArrayList<FightResult>();
		try {
			JSONObject jsonObject = new JSONObject(results);
			
			JSONArray array = jsonObject.getJSONArray(ATTACKER);
			_attackers = new ArrayList<String>();
			int length = array.length();
			for (int i = 0; i < length; i++){
				_attackers.add(array.getString(i));
			}
			
			array = jsonObject.getJSONArray(DEFENDER);
			_defenders = new ArrayList<String>();
			length = array.length();
			for (int i = 0; i < length; i++){
				_defenders.add(array.getString(i));
			}			
			
			
			array = jsonObject.getJSONArray(ATTACKERHP);
			_attackersHp = new ArrayList<String>();
			length = array.length();
			for (int i = 0; i < length; i++){
				_attackersHp.add(array.getString(i));
			}
			
			array = jsonObject.getJSONArray(DEFENDERHP);
			_defendersHp = new ArrayList<String>();
			length = array.length();
			for (int i = 0; i < length; i++){
				_defendersHp.add(array.getString(i));
			}
			
			_isAttackWin = jsonObject.getBoolean(IS_ATTACK_WIN);
			_attackerSkin = jsonObject.getInt(ATTACKERSKIN);
			_defenderSkin = jsonObject.getInt(DEFENDERSKIN);
			array = jsonObject.getJSONArray(RESULTS);
			length = array.length();
			for (int i = 0; i < length; i++){
				JSONObject jsonObject2 = array.getJSONObject(i);
				String actorName = jsonObject2.getString(ACTOR);
				
				int action = jsonObject2.getInt(ACTION);
				
				String parameter = null;
				if (jsonObject2.has(PARAMETER))
					parameter = jsonObject2.getString(PARAMETER);
				// Goes through addReport so that each actor id is split into its flag and position
				// exactly as for a report built live.
				this.addReport(actorName, action, parameter);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public void setIsAttackWin(boolean v){
		_isAttackWin = v;
	}


	/**
	 * These getters return the live lists, so a caller's changes alter the record and what
	 * encodeToJson writes.
	 */
	public ArrayList<String> getAttackers() {
		return _attackers;
	}


	public ArrayList<String> getAttackersHp() {
		return _attackersHp;
	}


	public ArrayList<String> getDefenders() {
		return _defenders;
	}


	public ArrayList<String> getDefendersHp() {
		return _defendersHp;
	}


	public boolean isAttackWin() {
		return _isAttackWin;
	}


	public ArrayList<FightResult> getResults() {
		return _results;
	}

}
