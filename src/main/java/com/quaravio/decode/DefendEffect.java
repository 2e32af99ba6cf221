/*
 * Holds the hit-reaction animation for each effect type. A static block builds one shared instance
 * per type, plus a side table that links two types to actor state flags. Lookups for unknown types
 * fall back to the empty effect. Each instance holds a frame count, picture ids, an anchor ratio
 * into the picture and a centring flag, and getPic wraps the frame index over the pictures.
 */
package com.quaravio.decode;

import com.quaravio.arena.R;

import java.util.HashMap;

class DefendEffect {
		public static final int NO_EFFECT = 0;
		public static final int NORMAL_WEAPON = 1;
		public static final int BOX = 2;
		public static final int FIRE = 3;
		public static final int LIGHT = 4;
		public static final int SHEEP = 5;
		public static final int STONE = 6;

		private static HashMap<Integer, DefendEffect> static_map = new HashMap<Integer, DefendEffect>();
		private static HashMap<Integer, Integer> static_flag = new HashMap<Integer, Integer>();
		static {
			// The fallback entry has a null picture array and zero length, so callers must not
			// call getPic on it.
			static_map.put(NO_EFFECT, new DefendEffect(0, null, 0, 0, true));
			static_map.put(NORMAL_WEAPON, new DefendEffect(3,
					new int[] { R.drawable.hit_1, R.drawable.hit_2,
							R.drawable.hit_3 }, 0.5f, 0.5f, true));
			static_map.put(BOX, new DefendEffect(3, new int[] {
					R.drawable.box_1, R.drawable.box_2, R.drawable.box_2 }, 0.5f,
					0.5f, true));
			static_map.put(FIRE, new DefendEffect(3, new int[] {
					R.drawable.burn_1, R.drawable.burn_2, R.drawable.burn_3 },
					0.5f, 1.0f, false));
			// LIGHT runs two frames but has one picture, so getPic(0) and getPic(1) both return it
			// through the modulo.
			static_map.put(LIGHT, new DefendEffect(2,
					new int[] { R.drawable.light_3 }, 0.5f, 1.0f, false));
			static_map.put(SHEEP, new DefendEffect(4, new int[] {
					R.drawable.sheep_magic_1, R.drawable.sheep_magic_2,
					R.drawable.sheep_magic_3, R.drawable.sheep_magic_4 }, 0.5f,
					0.5f, true));
			static_map.put(STONE, new DefendEffect(3, new int[] {
					R.drawable.stone_magic_1, R.drawable.stone_magic_2,
					R.drawable.stone_magic_3 }, 0.5f, 0.5f, true));
			// 效果对应的演员状态标志：2 变羊，1 石化
			static_flag.put(SHEEP, 2);
			static_flag.put(STONE, 1);
		}

		/**
		 * getEffect(99) returns the NO_EFFECT instance rather than null, so callers never need a
		 * null check.
		 */
		static DefendEffect getEffect(int type) {
			return static_map.containsKey(type) ? static_map.get(type)
					: static_map.get(NO_EFFECT);
		}

		/**
		 * Types without a flag entry, such as FIRE, give 0, which stands for no flag.
		 */
		static int getRelatedFlag(int effectType) {
			return static_flag.containsKey(effectType) ? static_flag
					.get(effectType) : 0;
		}

		int _len;
		int[] _pics;
		float _desX, _desY;
		boolean _center;

		private DefendEffect(int len, int[] pics, float desX, float desY,
				boolean center) {
			this._len = len;
			this._pics = pics;
			this._desX = desX;
			this._desY = desY;
			this._center = center;
		}

		int getPic(int index) {
			// For BOX, index 3 wraps to 0 and gives the first picture.
			return _pics[index % _pics.length];
		}
	}
