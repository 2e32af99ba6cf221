/*
 * Plays one phase of animation, running a list of actions side by side frame by frame.
 * Construction stretches the phase to its longest action and copies the first action's touch
 * position onto every action. When the first action is an attack, its defence sound and effect are
 * copied too. Each nextFrame rebuilds the actor and effect lists from the actions still running,
 * so callers read both lists after each step and stop when hasNext is false.
 */
package com.quaravio.decode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 动画时期
 */
class Period {
	// 该时期包含的动作
	private ArrayList<Action> _actionList;
	// 保存时期需要显示演员的动画状态
	private ArrayList<PlayerActor> _actorList;
	// 保存时期需要显示的效果动画
	private ArrayList<PlayerEffect> _effectList;
	// 时期当前帧
	private int _current;
	// 时期动画总帧数
	private int _length;

	public Period(ArrayList<Action> action) throws UnsupportedWeaponException {
		_actionList = action;
		_actorList = new ArrayList<PlayerActor>();
		_effectList = new ArrayList<PlayerEffect>();
		syncAction();
		// Starting at -1 lets the nextFrame call below reach frame 0 through the same path as
		// later frames.
		_current = -1;
		nextFrame();
	}

	/**
	 * @return 该时期的动画是否还有下一帧
	 */
	public boolean hasNext() {
		return _current + 1 < _length;
	}

	/**
	 * 移至动画下一帧，并更新该帧需要显示的演员列表
	 * 
	 * @throws UnsupportedWeaponException
	 *             武器表缺该武器资料的异常
	 */
	public void nextFrame() throws UnsupportedWeaponException {
		_current += 1;
		_actorList.clear();
		_effectList.clear();
		Action action;
		for (Iterator<Action> it = _actionList.iterator(); it.hasNext();) {
			action = it.next();
			// Actions shorter than the phase drop out once done: with lengths 3 and 6, frames 3 to
			// 5 show only the second action.
			if (action.getLength() > _current) {
				// lastFrame runs on an action's final frame, before that frame's actor and effects
				// are fetched.
				if (action.getLength() == _current + 1)
					action.lastFrame();
				PlayerActor actor = action.getActor(_current);
				if (actor != null)
					_actorList.add(actor);
				Collection<PlayerEffect> actions = action.getEffect(_current);
				if (actions != null)
					_effectList.addAll(actions);
			}
		}
	}

	public ArrayList<PlayerActor> getActorList() {
		// Returns the live list, which the next nextFrame clears and refills, so copy it to keep a
		// frame's actors.
		return _actorList;
	}

	public ArrayList<PlayerEffect> getEffectList() {
		return _effectList;
	}

	/**
	 * 使各个动作长度一致
	 */
	private void syncAction() {
		int size = _actionList.size();
		// At least one action is required, since an empty list throws here.
		int len = _actionList.get(0).getLength();
		if (size > 1) {
			BaseAttackAction action = _actionList.get(0) instanceof BaseAttackAction ? (BaseAttackAction) _actionList
					.get(0) : null;
			// 保存攻击行为的音效与效果
			int dSound = 0, dEffect = 0;
			if (action != null) {
				dSound = action.extractDSound();
				dEffect = action.extractDEffect();
			}
			int touchPos = _actionList.get(0).getTouchPos();
			for (Iterator<Action> it = _actionList.iterator(); it.hasNext();) {
				Action act = it.next();
				act.setStartPos(touchPos);
				act.setAttackerType(dEffect, dSound);
				int tmp = act.getLength();
				if (tmp > len)
					len = tmp;
			}
		}
		_length = len;
	}
}
