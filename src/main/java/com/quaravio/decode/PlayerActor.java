/*
 * Holds one actor's pose for a single frame: a picture path, an optional weapon with its pivot
 * position and angle, mirroring, and draw order. A pose is either given directly or built from a
 * skin type. For heroes the skin type also sets the weapon spot and angle from the hero picture
 * data; for pets it only picks a picture. draw checks state flags first: the sheep flag swaps in a
 * sheep picture and drops the weapon, and the stone flag forces a fixed pose drawn with a grey
 * paint.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.quaravio.arena.R;
import com.quaravio.data.HeroPic;
import com.quaravio.data.WeaponPic;
import com.quaravio.tools.BmFactory;

import java.lang.ref.SoftReference;

/**
 * 一个暂停状态的演员对象
 */
public class PlayerActor implements Sprite {
	// 缓存Paint
	private static SoftReference<Paint> static_paint;
	// 演员的游戏数据
	public DActor actor;
	// 演员的形象图路径
	public String skinPath;
	// 演员正在使用的武器
	public WeaponPic weapon;
	// 武器的中点坐标
	public Point positionWeapon;
	// 武器的旋转角度
	public int angle;
	// 是否水平镜像、武器是否紧靠身体、是否先画形象后画武器
	public boolean opposite, attatch, reverse;
	//是否是被攻击状态动作
	private boolean _isAttacked; 

	// 石化时使用的灰度画笔
	private static final Paint getPaint() {
		// The grey paint is held through a SoftReference, so it can be reclaimed under memory
		// pressure and is rebuilt here when needed.
		if (static_paint == null || static_paint.get() == null) {
			Paint paint = new Paint();
			ColorMatrix m = new ColorMatrix();
			m.setSaturation(0);
			paint.setColorFilter(new ColorMatrixColorFilter(m));
			static_paint = new SoftReference<Paint>(paint);
		}
		return static_paint.get();
	}

	public PlayerActor(DActor actor, String skinPath, WeaponPic weapon,
			Point positionWeapon, int angle, boolean opposite,
			boolean attatch, boolean reverse) {
		this.actor = actor;
		this.skinPath = skinPath;
		this.weapon = weapon;
		this.positionWeapon = positionWeapon;
		this.angle = angle;
		this.opposite = opposite;
		this.attatch = attatch;
		this.reverse = reverse;
		this._isAttacked = false;
	}

	public PlayerActor(DActor actor, String skinType, boolean opposite,
			boolean attatch, boolean reverse) {
		this.actor = actor;
		this.opposite = opposite;
		this.attatch = attatch;
		this.reverse = reverse;
		// Both the bare type and the one with a .png suffix count as the hit pose, which chooses
		// between the two sheep pictures.
		this._isAttacked = skinType.equals("attacked") || skinType.equals("attacked.png");
		buildWeaponPosition(skinType);
	}

	private void buildWeaponPosition(String skinType) {
		if (actor.isHero()) {
			DHero hero = (DHero) actor;
			HeroPic pic = hero.getHeroPic(skinType);
			skinPath = pic.picPath;
			// Works on a copy of the actor position, so the offsets below do not move the actor
			// itself.
			positionWeapon = new Point(actor._position);
			// 修正武器坐标,并保存动作形象图与形象坐标（不一定和演员形象坐标相同）
			positionWeapon.x += opposite ? -pic.x : pic.x;
			positionWeapon.y += pic.y;
			angle = pic.angle;
			if (hero._weapon != null)
				weapon = hero._weapon.getPic();
		} else {
			skinPath = ((DPet) actor).getPicPath(skinType);
		}
	}

	/**
	 * @return 该演员是否持有武器
	 */
	public boolean hasWeapon() {
		return weapon != null;
	}

	@Override
	public int getZOrder() {
		return actor._zOrder;
	}

	@Override
	public void draw(Canvas canvas, PlayerActor none) {
		Bitmap bitmap;
		Paint paint = null;
		// 标志 2：变羊
		if (actor.hasFlag(2)) {
			bitmap = BmFactory.getBitmapResource(_isAttacked ? R.drawable.sheep_2
					: R.drawable.sheep_1);
			// The weapon stays cleared on this snapshot unless a later stone-state draw rebuilds
			// the pose.
			weapon = null;
		} else {
			// 标志 1：石化
			if (actor.hasFlag(1)) {
				paint = getPaint();
				// Rebuilding overwrites skinPath, the weapon spot and the angle, so the stored
				// pose itself is replaced.
				buildWeaponPosition(actor.isHero() ? "preAttack"
						: "stand.png");
			}
			bitmap = BmFactory.getBitmap(skinPath);
		}
		if (reverse) {
			drawSkin(canvas, bitmap, paint);
			drawWeapon(canvas, bitmap, paint);
		} else {
			drawWeapon(canvas, bitmap, paint);
			drawSkin(canvas, bitmap, paint);
		}
	}

	private void drawSkin(Canvas canvas, Bitmap bitmap, Paint paint) {
		Matrix matrix = new Matrix();
		if (opposite)
			matrix.postScale(-1, 1);
		// The picture is centred on the actor's x with its bottom on the actor's y. For a width of
		// 80 at x 200 it spans 160 to 240, and mirroring maps it to -80..0 before translating by
		// 240, giving the same span.
		int offset = opposite ? bitmap.getWidth() : -bitmap.getWidth();
		matrix.postTranslate(actor._position.x + offset / 2, actor._position.y
				- bitmap.getHeight());
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	private void drawWeapon(Canvas canvas, Bitmap bitmap, Paint paint) {
		if (hasWeapon()) {
			Bitmap p = BmFactory.getBitmap(weapon.picPath);
			Matrix matrix = new Matrix();
			// The weapon is rotated and mirrored about its own pivot, then moved so the pivot
			// lands at positionWeapon. That point is shifted by half the body picture width and
			// raised by the body height when attached, or by the actor height otherwise.
			matrix.postRotate(angle, weapon.x, weapon.y);
			if (opposite)
				matrix.postScale(-1, 1, weapon.x, weapon.y);
			int offset = opposite ? bitmap.getWidth() : -bitmap.getWidth();
			matrix.postTranslate(positionWeapon.x + offset / 2 - weapon.x,
					positionWeapon.y - weapon.y
							- (attatch ? bitmap.getHeight() : actor._height));
			canvas.drawBitmap(p, matrix, paint);
		}
	}

	@Override
	public int getIndex() {
		return actor._index;
	}

	/**
	 * Acts only on body-first poses and needs a hero actor. It takes the preAttack weapon spot and
	 * the victory picture, then nudges the weapon 10 down and 6 sideways, with the side set by
	 * mirroring.
	 */
	public void preToWin() {
		if (reverse) {
			buildWeaponPosition("preAttack");
			skinPath = ((DHero) actor).getHeroPic("victory").picPath;
			positionWeapon.y += 10;
			positionWeapon.x += opposite ? 6 : -6;
		}
	}
}
