/*
 * Turns a fight record into playable frames. It builds hero-plus-pet actor lists for both sides
 * and copies the results. It then inserts run steps and reorders certain result pairs, and adds
 * entry actions at the front and a win action at the end. nextFrame groups results into periods,
 * each an attack with its following defend results, or a weapon step with a following action 9.
 * hasNext and nextFrame must be used together, and the actor and effect lists describe the current
 * period's frame.
 */
package com.quaravio.decode;

import android.graphics.Point;

import com.quaravio.arena.fight.Actor;
import com.quaravio.arena.fight.FightResult;
import com.quaravio.arena.fight.Record;
import com.quaravio.data.Pet;
import com.quaravio.data.Skin;
import com.quaravio.model.Utils;
import com.quaravio.tools.BmFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Decoder{
	
	public static final int OFFSET_X = 20;
	public static final int OFFSET_Y = 17;
	public static final int MAX_X = 360;
	public static final int MAX_OFFSET_X = 30;
	private static final int MAX_Y = 300;
	public static final int MIN_Z_ORDER = -1000;
	
	public Decoder(Record record) throws UnsupportedPetException, UnsupportedWeaponException {
		
		// The first entry of each HP list is taken as that side's full HP.
		_attackerHp = Integer.parseInt(record.getAttackersHp().get(0));
		_defenderHp = Integer.parseInt(record.getDefendersHp().get(0));
		
		// Attackers get indexes from 1, and defenders continue where attackers end; for example, 3
		// attackers leave defenders starting at 4.
		int index = 1;
		
		index = buildActorList(record, false, index);
		buildActorList(record, true, index);
		
		// Works on a copy, so the inserts and removals below leave the record's own list alone.
		_resultList = (ArrayList<FightResult>)record.getResults().clone();
		splitResult();
		resortResult();
		
		_resultList.add(new ExtendedResult(new Actor(null, 0, record.isAttackWin()), ExtendedResult.ACTION_WIN, null));
		
		// Every actor's appearance is played first
		for (index = _defender.size() - 1; index >= 0; index--)
			_resultList.add(0, new ExtendedResult(new Actor(null, index, false), ExtendedResult.ACTION_ENTER, null));
		
		for (index = _attacker.size() - 1; index >= 0; index--)
			_resultList.add(0, new ExtendedResult(new Actor(null, index, true), ExtendedResult.ACTION_ENTER, null));
		
		_resultIndex = 0;
		// Loads the first period, so the actor list is ready right after construction.
		nextFrame();
	}
	
	private ArrayList<FightResult> _resultList;
	private ArrayList<DActor> _attacker;
	private ArrayList<DActor> _defender;
	
	private Period _actionList;
	private int _resultIndex;
	
	private int _attackerHp, _defenderHp;
	
	public int isHero(int index){
		
		// Returns 1 for the attacking hero, -1 for the defending hero, and 0 for any other index.
		return (index == _attacker.get(0)._index) ? 1
				: (index == _defender.get(0)._index) ? -1 : 0;
	}
	
	public Skin getSkin(boolean isOpp){

		DHero hero = (DHero)(isOpp ? _defender : _attacker).get(0);
		return hero._skin;
	}
	
	public int getFullHp(boolean isOpp) {
		
		return isOpp ? _defenderHp : _attackerHp;
	}
	
	public boolean hasNext(){
		
		return _resultIndex < _resultList.size() || _actionList.hasNext();
	}
	
	public void nextFrame() throws UnsupportedWeaponException{
		
		// When the current period is finished, the next one is loaded; an InvalidActionException
		// is printed, and since _resultIndex was already advanced that result is skipped.
		if (_actionList == null || !_actionList.hasNext())
			try {
				loadPeriod();
			} catch (InvalidActionException e) {
				e.printStackTrace();
			}
		else
			_actionList.nextFrame();
	}
	
	public ArrayList<PlayerActor> getActorList() {

		return _actionList.getActorList();
	}

	public ArrayList<PlayerEffect> getEffectList() {

		return _actionList.getEffectList();
	}

	private void loadPeriod() throws InvalidActionException, UnsupportedWeaponException{
		
		ArrayList<Action> list = new ArrayList<Action>();
		
		FightResult result = _resultList.get(_resultIndex++);
		
		loadAction(list, result);
		
		int action = result.getAction();
		// An attack pulls in all the defend results right after it, so they play in the same
		// period.
		if (ExtendedResult.isAttackAction(action))// Attack
			loadAttackSerial(list);
		else if (action == 12 &&
				_resultIndex < _resultList.size()){// Weapon
			
			result = _resultList.get(_resultIndex);
			// A weapon result followed by action 9 is merged into one period.
			if (result.getAction() == 9)
				loadAction(list, _resultList.get(_resultIndex++));
		}
		
		_actionList = new Period(list);
	}
	
	private void loadAttackSerial(ArrayList<Action> list) throws InvalidActionException {

		while (_resultIndex < _resultList.size()) {

			FightResult result = _resultList.get(_resultIndex);

			// Stops at the first result that is not a defend action and leaves it for the next
			// period.
			if (!ExtendedResult.isDefendAction(result.getAction()))
				break;
			
			loadAction(list, result);
			_resultIndex++;
		}
	}
	
	private final void loadAction(ArrayList<Action> list, FightResult result) throws InvalidActionException{
		
		int index;
		DActor actor, def;
		
		Actor defender = result.getDefender();
		Actor act = result.getActor();
		
		index = act.getIndex();
		actor = (act.isAttacker() ? _attacker : _defender).get(index);

		// A result without a defender builds its action from the integer parameter, which defaults
		// to 0 when absent.
		if (defender == null){
			
			String params = result.getParameter();
			int i = (params == null ? 0 : Integer.parseInt(params));
			list.add(Action.getAction(actor, result.getAction(), i));
		}
		else{
			index = defender.getIndex();
			def = (defender.isAttacker() ? _attacker : _defender).get(index);
			// A targeted action aims at the defender's attacked point and uses a z order ten below
			// the defender's.
			list.add(Action.getAction(actor, result.getAction(), def.getAttackedPosition(), def._zOrder - 10));
		}
	}

	private void splitResult(){
		
		for (int i = 0; i < _resultList.size(); i++){
			
			FightResult fight = _resultList.get(i);
			int action = fight.getAction();

			// A run step is inserted before each attack, and i then skips ahead so the same attack
			// is not seen again: [A] becomes [RUN, A].
			if (action == FightResult.ACTION_ATTACK){
				ExtendedResult temp = new ExtendedResult(fight.getActor(),
						ExtendedResult.ACTION_RUN, fight.getParameter());

				_resultList.add(i, temp);
				i++;
			}
		}
	}

	/**
	 * Fills one side's list with the hero at position 0, then the pets sorted by height. Each
	 * actor gets a running index and a z order of i * 1000. The method returns the next free
	 * index.
	 */
	private int buildActorList(Record record, boolean isOpp, int index) throws UnsupportedPetException{
		
		ArrayList<DActor> actor;
		int skinId;
		ArrayList<String> ids;
		
		if (isOpp){
			_defender = new ArrayList<DActor>();
			actor = _defender;
			skinId = record.getDefenderSkin();
			ids = record.getDefenders();
		}
		else{
			_attacker = new ArrayList<DActor>();
			actor = _attacker;
			skinId = record.getAttackerSkin();
			ids = record.getAttackers();
		}
		
		Point offset;
		int size = ids.size();
		
		// Sort pets by height
		Collections.sort(ids.subList(1, ids.size()), new Comparator<String>(){

			@Override
			public int compare(String object1, String object2) {
				Pet pet1 =  Utils.getInstance().getPet(Integer.parseInt(object1));
				Pet pet2 = Utils.getInstance().getPet(Integer.parseInt(object2));
				return (pet1 != null ? BmFactory.getBitmap(pet1.getPic("stand.png")).getHeight() : 0)
					- (pet2 != null ? BmFactory.getBitmap(pet2.getPic("stand.png")).getHeight() : 0);
			}
		});
		
		for (int i = 0; i < size; i++){
			
			offset = getPosition(i, isOpp);
			if (i == 0)
				actor.add(new DHero(index, offset, isOpp, skinId, i * 1000));
			else actor.add(
					new DPet(index, offset, isOpp, Integer.parseInt(ids.get(i)), i * 1000));
			index++;
		}
		return index;
	}

	public static Point getPosition(int index, boolean isOpp) {
		
		Point p = new Point();
		
		// Defenders are placed from the right edge: index 2 gives x 320 for a defender, x 40 for
		// an attacker, and y 266 for both.
		if (isOpp) p.x = MAX_X - index * OFFSET_X;
		else p.x = index * OFFSET_X;
		
		p.y = MAX_Y - index * OFFSET_Y;
		return p;
	}
	
	private void resortResult(){
		
		for (int i = 0; i < _resultList.size(); i++){
			
			FightResult fight = _resultList.get(i);
			int action = fight.getAction();
			
			// Action 8 removes the result just before it, and stepping i back makes the loop
			// continue with the result after the 8.
			if (action == 8){

				if (i > 0){
					_resultList.remove(i - 1);
					i--;
				}
			}
			else if (action == 13){
				if (i > 0) {
					// Swap with the previous result
					_resultList.set(i, _resultList.get(i - 1));
					_resultList.set(i - 1, fight);
				}
			}
			else if (action == 11){
				if (i + 1 < _resultList.size() && _resultList.get(i + 1)
						.getAction() == 10){
					
					// When action 11 is followed by 10, the 11 takes the 10's parameter and the 10
					// is dropped.
					_resultList.set(i, new ExtendedResult(fight.getActor(),
							fight.getAction(), _resultList.get(i + 1).getParameter()));
					_resultList.remove(i + 1);
				}
			}
			else if (action == 17){
				if (i + 1 < _resultList.size()){
					
					int next = _resultList.get(i + 1).getAction();
					if (ExtendedResult.isDefendAction(next)){
						// Action 17 swaps with a following defend result, and because the moved 17
						// is visited next at i + 1, it moves past every defend result in a row.
						_resultList.set(i, _resultList.get(i + 1));
						_resultList.set(i + 1, fight);
					}
				}
			}
		}
	}
}
