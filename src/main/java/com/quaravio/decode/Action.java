/*
 * Base for one animated step of a fighter. The two static factories map an action code to a
 * subclass, and each subclass names a skin per frame and may add effects per frame. Frames count
 * from _startPos; earlier frames give a null actor. Each getActor call moves the shared DActor one
 * step toward _positionDes and _desZOrder and wraps it in a PlayerActor. Frames are therefore
 * expected once each, in increasing order, so the actor lands on the destination by the last
 * frame. setAttackerType supplies the effect type and sound that the hit reactions use.
 */
package com.quaravio.decode;

import android.graphics.Point;

import java.util.Collection;

abstract class Action {
	Action(DActor actor, boolean isImmediate, int length, int touchPos) {
		_actor = actor;
		_isImmediate = isImmediate;
		_length = length;
		_touchPos = touchPos;

		_params = 0;
		_startPos = 0;

		// The destination starts as a copy of the current position and z order, so an action that
		// never sets one leaves the actor in place.
		_positionDes = new Point(actor._position);
		_desZOrder = _actor._zOrder;
	}

	/**
	 * Factory for actions that move to a target point and z order; any other code throws
	 * InvalidActionException.
	 */
	static Action getAction(DActor actor, int action, Point des, int z)
			throws InvalidActionException {
		Action result = null;
		switch (action) {
		case Action.ACTION_ATTACK1:
		case Action.ACTION_ATTACK2:
		case Action.ACTION_ATTACK4:
		case Action.ACTION_ATTACK5:
			result = new ActionAttack(actor, des, z);
			break;

		case Action.ACTION_ATTACK3:
			result = new ActionThrowWeapon(actor, des, z);
			break;

		case Action.ACTION_RUN:
			result = new ActionRun(actor, des, false, z);
			break;

		// Skill codes look up their skill map from ExtendedResult by the same code.
		case Action.ACTION_SKILL_STAB1:
			result = new SkillAction(actor, ExtendedResult.getSkillMap(action),
					true);
			break;

		case Action.ACTION_DSKIL2:
			result = new SkillAction(actor, ExtendedResult.getSkillMap(action),
					true);
			break;

		case Action.ACTION_SKILL_LIGHT:
			result = new SkillLight(actor, ExtendedResult.getSkillMap(action));
			break;

		case Action.ACTION_SHOOT_MONO:
			result = new ActionShootSingle(actor, des, z);
			break;

		default:
			throw new InvalidActionException(action);
		}
		return result;
	}

	/**
	 * Factory for actions that need only an int; params reaches ActionUseWeapon, ActionBlock and
	 * ActionLoseBlood, and the other codes ignore it.
	 */
	static Action getAction(DActor actor, int action, int params)
			throws InvalidActionException {
		Action result = null;
		switch (action) {
		case Action.ACTION_ATTACK:
			result = new ActionUseWeapon(actor, params);
			break;

		case Action.ACTION_RETURN:
			// The actor runs back to the position and z order it started from.
			result = new ActionRun(actor, actor._originalPosition, true,
					actor._originalZOrder);
			break;

		case Action.ACTION_B_DEFE:
			result = new ActionBlock(actor, params);
			break;

		case Action.ACTION_E_DODGE:
			result = new ActionDodge(actor);
			break;

		case Action.ACTION_SKILL_SURVIVE:
			result = new SkillSurvive(actor, ExtendedResult.getSkillMap(action));
			break;

		case Action.ACTION_SUPER_MONO:
			result = new ActionShootMulty(actor);
			break;

		case Action.ACTION_HLOSS:
			result = new ActionLoseBlood(actor, params);
			break;

		case Action.ACTION_FAIL:
			result = new ActionDeath(actor);
			break;

		case Action.ACTION_SSKIL:
		case Action.ACTION_DSKIL:
			result = new ActionDSkill(actor);
			break;

		case Action.ACTION_SUPER_CRIT:
			result = new ActionCritical(actor);
			break;

		case Action.ACTION_SKILL_STAB2:
			result = new SkillAction(actor, ExtendedResult.getSkillMap(action),
					true);
			break;

		case Action.ACTION_SSKIL2:
			result = new SkillAction(actor, ExtendedResult.getSkillMap(action),
					true);
			break;

		case Action.ACTION_RECOVERY:
			result = new ActionRecover(actor);
			break;

		case Action.ACTION_DROP_WEAPON:
			result = new ActionDropWeapon(actor);
			break;

		case Action.ACTION_ENTER:
			result = new ActionEnter(actor);
			break;

		case Action.ACTION_WIN:
			result = new ActionWin(actor);
			break;

		default:
			throw new InvalidActionException(action);
		}
		return result;
	}

	protected final void setAttackerPosition(Point position) {
		// The point is stored, not copied, and is then pulled back by the half width plus range so
		// the attacker stops short of the target.
		_positionDes = position;
		modifyX();
	}

	protected void setPosition(int aim) {
		// Each frame covers the remaining distance divided by the frames left. From x 0 to 100
		// over 5 frames: aim 0 gives +20, aim 1 gives 80/4 = 20, and so on until aim 4 lands
		// exactly on 100.
		_actor._position.x += (_positionDes.x - _actor._position.x)
				/ (_length - aim);
		_actor._position.y += (_positionDes.y - _actor._position.y)
				/ (_length - aim);
	}

	protected void setZOrder(int aim) {
		// The same scheme, rounded; z 2 moving to 9 with 5 frames left gives 2 + round(7/5) = 3.
		if (_actor._zOrder != _desZOrder) {
			int z = _actor._zOrder + Math.round((float) (_desZOrder - _actor._zOrder)
					/ (_length - aim));
			_actor._zOrder = z;
		}
	}

	public PlayerActor getActor(int index) throws UnsupportedWeaponException {
		return getActor(index, _actor._opposite);
	}

	protected final PlayerActor getActor(int record, boolean opposite)
			throws UnsupportedWeaponException {
		PlayerActor result;

		// record is the absolute frame, so a delayed action shows nothing until its start.
		if (record < _startPos) {
			result = null;
		} else {
			final int index = record - _startPos;
			// Moving before building the PlayerActor means the snapshot already holds this frame's
			// position.
			setPosition(index);
			setZOrder(index);
			result = new PlayerActor(_actor, getSkinType(index), opposite, true,
					isReverse());
		}
		return result;
	}

	protected boolean isReverse() {
		// This is true only for a weapon whose id is 15; a null weapon gives false.
		return _actor.getWeapon() != null && _actor.getWeapon().getWid() == 15;
	}

	public Collection<PlayerEffect> getEffect(int index) {
		// By default there are no effects; subclasses return effects per frame.
		return null;
	}

	abstract protected String getSkinType(int index);

	/**
	 * Hook for the final frame; ActionDeath and ActionDropWeapon use it for side effects.
	 */
	void lastFrame() {
	}

	final int getLength() {
		// Total frames including the start delay: length 5 starting at 3 spans 8.
		return _length + _startPos;
	}

	final int getTouchPos() {
		return _touchPos;
	}

	final void setStartPos(int pos) {
		// Immediate actions keep a start of 0 whatever pos is given.
		if (!_isImmediate) {
			_startPos = pos;
		}
	}

	final void setAttackerType(int effectType, int dSound) {
		// Stores the effect type and sound that the DSingle effects of hit reactions use.
		_effectType = effectType;
		_dSound = dSound;
	}

	protected final void restrictDesX() {
		// Clamps the destination so x never exceeds 390 for opposite actors or drops below -30 for
		// the others.
		if (_actor._opposite) {
			if (_positionDes.x > 390) {
				_positionDes.x = 390;
			}
		} else if (_positionDes.x < -30) {
			_positionDes.x = -30;
		}
	}

	final protected void modifyX() {
		// This backs off by the actor's half width plus its range.
		offsetDesX(_actor._semiWidth + _actor.getRange());
	}

	final protected void restoreZOrder() {
		// Pointing the destination at the restored value makes later setZOrder calls do nothing.
		_actor.restoreZOrder();
		_desZOrder = _actor._zOrder;
	}

	//offset: 正为背离敌人方向移动
	final protected void offsetDesX(final int offset) {
		// For a positive offset, opposite actors move toward larger x and the others toward
		// smaller x; the result is then clamped.
		_positionDes.x += _actor._opposite ? offset : -offset;
		restrictDesX();
	}

	protected DActor _actor;
	protected int _params;

	protected int _effectType;
	protected int _dSound;

	protected int _length;
	protected int _startPos; // 动作的开始位置
	protected boolean _isImmediate; // 立即使用就置true
	protected int _touchPos; // 命中时机

	protected Point _positionDes;
	protected int _desZOrder;

	/**
	 * ACTION_SUPER_MONO and ACTION_SHOOT_MUTLY both equal 15; the factory switches on the former.
	 */
	protected static final int ACTION_SUPER_MONO = 15;

	protected static final int ACTION_ATTACK1 = 4; // 直攻敌
	protected static final int ACTION_ATTACK2 = 6; // 直攻敌
	protected static final int ACTION_ATTACK4 = 7;
	protected static final int ACTION_ATTACK5 = 8;
	protected static final int ACTION_ATTACK3 = 3;

	protected static final int ACTION_E_DODGE = 5; // 躲闪

	public static final int ACTION_RETURN = 9;
	protected static final int ACTION_RUN = 1001;

	protected static final int ACTION_SSKIL = 18;
	protected static final int ACTION_DSKIL = 19;
	protected static final int ACTION_DSKIL2 = 116;
	protected static final int ACTION_SSKIL2 = 117;

	protected static final int ACTION_ATTACK = 2; // 使用装备

	protected static final int ACTION_HLOSS = 10; // 掉血
	protected static final int ACTION_B_DEFE = 11; // 格挡
	protected static final int ACTION_FAIL = 12; // 死
	protected static final int ACTION_SHOOT_MONO = 14; // 单射
	protected static final int ACTION_SHOOT_MUTLY = 15; // 散射
	protected static final int ACTION_RECOVERY = 17; // 恢复
	protected static final int ACTION_WIN = 1002;
	protected static final int ACTION_ENTER = 1003;

	private static final int ACTION_SKILL_SURVIVE = 101;
	private static final int ACTION_SKILL_LIGHT = 107;
	private static final int ACTION_SKILL_STAB1 = 118;
	private static final int ACTION_SKILL_STAB2 = 119;

	private static final int ACTION_SUPER_CRIT = 13;

	private static final int ACTION_DROP_WEAPON = 1;
}
