package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

/**
 * 演员动画的效果动作
 * 
 * 有一定的绘制流程，包括对张数，跟随演员索引，深度位置
 * 
 */
public abstract class PlayerEffect implements Sprite {
	/**
	 * current runs from 0 up to len - 1; value carries the amount shown, such as negative damage.
	 */
	public int value, len, current, index, sound;
	protected int _zOri, _zDes;

	public PlayerEffect(int value, int len, int index, int zSrc, int zDes,
			int soundType) {
		this.index = index;
		this.value = value;
		this.len = len;
		this.current = 0;
		this._zOri = zSrc;
		this._zDes = zDes;
		this.sound = soundType;
	}

	/**
	 * 
	 * @return 该动作是否还有下一帧
	 */
	public final boolean nextFrame() {
		// Moves on first and then checks, so a len of 5 draws frames 0 to 4 and returns false
		// after the last one.
		return ++current < len;
	}

	@Override
	public void draw(Canvas canvas, PlayerActor referPos) {
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final int getZOrder() {
		// Moves z in a straight line from _zOri towards _zDes, e.g. 0 to 10 over len 5 gives 4 at
		// frame 2; len must not be 0 unless the ends are equal.
		return _zDes == _zOri ? _zDes : _zOri + current * (_zDes - _zOri) / len;
	}

	public boolean isHpAction() {
		return false;
	}

	/**
	 * 画到画布的指定坐标
	 * 
	 * @param canvas
	 *            画布
	 * @param pic
	 *            效果图
	 * @param x
	 *            图片x坐标
	 * @param y
	 *            图片y坐标
	 * @param opp
	 *            是否水平镜像
	 */
	protected final void drawPic(Canvas canvas, Bitmap pic, int x, int y,
			boolean opp) {
		Matrix mt = new Matrix();
		if (opp)
			mt.postScale(-1, 1);
		mt.postTranslate(x, y);
		canvas.drawBitmap(pic, mt, null);
	}

	/**
	 * 基参照演员的位置为笛卡儿系画到画布指定坐标
	 * 
	 * @param canvas
	 *            画布
	 * @param pic
	 *            效果图
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param desX
	 *            从图片中取参照点x轴比例
	 * @param desY
	 *            从图片中取参照点y轴比例
	 * @param opp
	 *            是否水平镜像
	 */
	protected final void drawPic(Canvas canvas, Bitmap pic, int x, int y,
			float desX, float desY, boolean opp) {
		drawPic(canvas, pic, x, y, desX, desY, 0, 0, opp);
	}

	/**
	 * 基参照演员的位置为笛卡儿系画到画布指定坐标
	 * 
	 * @param canvas
	 *            画布
	 * @param pic
	 *            效果图
	 * @param p
	 *            x,y坐标
	 * @param desX
	 *            从图片中取参照点x轴比例
	 * @param desY
	 *            从图片中取参照点y轴比例
	 * @param opp
	 *            是否水平镜像
	 */
	protected final void drawPic(Canvas canvas, Bitmap pic, Point p,
			float desX, float desY, boolean opp) {
		drawPic(canvas, pic, p.x, p.y, desX, desY, 0, 0, opp);
	}

	/**
	 * 基参照演员的位置为笛卡儿系画到画布指定坐标
	 * 
	 * @param canvas
	 *            画布
	 * @param pic
	 *            效果图
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param desX
	 *            从图片中取参照点x轴比例
	 * @param desY
	 *            从图片中取参照点y轴比例
	 * @param offsetX
	 *            x点坐标修正值
	 * @param offsetY
	 *            y点坐标修正值
	 * @param opp
	 *            是否水平镜像
	 */
	protected final void drawPic(Canvas canvas, Bitmap pic, int x, int y,
			float desX, float desY, int offsetX, int offsetY, boolean opp) {
		// Puts the point at desX, desY of the picture onto x, y; the sign flips with opp to match
		// the mirrored picture. offsetY is added after the anchor.
		drawPic(canvas, pic, x + (opp ? 1 : -1)
				* ((int) (pic.getWidth() * desX - offsetX)), y
				+ (offsetY - (int) (pic.getHeight() * desY)), opp);
	}

	/**
	 * 基参照演员的位置为笛卡儿系画到画布指定坐标
	 * 
	 * @param canvas
	 *            画布
	 * @param pic
	 *            效果图
	 * @param p
	 *            x,y坐标
	 * @param desX
	 *            从图片中取参照点x轴比例
	 * @param desY
	 *            从图片中取参照点y轴比例
	 * @param offsetX
	 *            x点坐标修正值
	 * @param offsetY
	 *            y点坐标修正值
	 * @param opp
	 *            是否水平镜像
	 */
	protected final void drawPic(Canvas canvas, Bitmap pic, Point p,
			float desX, float desY, float offsetX, float offsetY, boolean opp) {
		// Float offsets are cut towards zero.
		drawPic(canvas, pic, p.x, p.y, desX, desY, (int) offsetX,
				(int) offsetY, opp);
	}

	/**
	 * 基参照点为笛卡儿系画到画布指定坐标
	 * 
	 * @param canvas
	 *            画布
	 * @param pic
	 *            效果图
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param offsetX
	 *            x点坐标修正值
	 * @param offsetY
	 *            y点坐标修正值
	 * @param opp
	 *            是否水平镜像
	 */
	protected final void drawPic(Canvas canvas, Bitmap pic, int x, int y,
			int offsetX, int offsetY, boolean opp) {
		// Ratios of 0 make the top-left corner the anchor, or the top-right when mirrored.
		drawPic(canvas, pic, x, y, 0, 0, offsetX, offsetY, opp);
	}

	/**
	 * 基参照点为笛卡儿系画到画布指定坐标
	 * 
	 * @param canvas
	 *            画布
	 * @param pic
	 *            效果图
	 * @param p
	 *            x,y坐标
	 * @param offsetX
	 *            x点坐标修正值
	 * @param offsetY
	 *            y点坐标修正值
	 * @param opp
	 *            是否水平镜像
	 */
	protected final void drawPic(Canvas canvas, Bitmap pic, Point p,
			int offsetX, int offsetY, boolean opp) {
		drawPic(canvas, pic, p.x, p.y, 0, 0, offsetX, offsetY, opp);
	}

}
