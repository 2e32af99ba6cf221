/*
 * Draws a player avatar's idle animation, alone or layered with its equipment images. updateAvatar
 * collects the stance, blink and equipment image keys. A Timer started on attach and cancelled on
 * detach runs AvatarRotateTask every 150 ms, and onDraw picks the body image through frameSequence
 * at frameIndex. With equipment, onDraw works out a scale and a diagonal layout, then draws each
 * equipment image and finally the body, stepping across the view.
 */
package com.quaravio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quaravio.model.Avatar;
import com.quaravio.model.Combatant2;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

/**
 * Class that generates and rotates between a player's 'idle' avatar frames
 */
public class AvatarView extends View {
	static {
		// Maps each of 20 animation steps to a partKeys index: the stance images 0 to 4 rise and
		// fall twice, and step 10 shows index 5, the blink image; unset steps stay at 0.
		final int[] c = new int[20];
		c[1] = 1;
		c[2] = 2;
		c[3] = 3;
		c[4] = 4;
		c[5] = 4;
		c[6] = 3;
		c[7] = 2;
		c[8] = 1;
		c[10] = 5;
		c[11] = 1;
		c[12] = 2;
		c[13] = 3;
		c[14] = 4;
		c[15] = 4;
		c[16] = 3;
		c[17] = 2;
		c[18] = 1;
		frameSequence = c;
	}
	private int stepX;
	private int stepY;
	private int originX;
	private int originY;
	private float scale;
	private boolean mirrored;
	private int logicalWidth;
	private int logicalHeight;
	private String partKeys[] = new String[6];
	private ArrayList equipmentImages;
	static final int frameSequence[];
	private Timer animTimer;
	int frameIndex;

	public AvatarView(final Context context) {
		super(context);
		this.equipmentImages = new ArrayList();
		this.frameIndex = 0;
	}

	public AvatarView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.equipmentImages = new ArrayList();
		this.frameIndex = 0;
	}

	public AvatarView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		this.equipmentImages = new ArrayList();
		this.frameIndex = 0;
	}

	public final void setAvatar(Avatar avatar, Combatant2[] equipment) {
		this.mirrored = true;
		updateAvatar(avatar, equipment);
	}

	public final void updateAvatar(Avatar avatar, Combatant2[] equipment) {
		// Zeroing stepX makes the next draw recompute the equipment layout.
		this.originY = 0;
		this.originX = 0;
		this.stepY = 0;
		this.stepX = 0;
		this.scale = 1F;

		if (avatar != null) {
			// Locked skins that are not bosses are drawn as the skin returned for -1 instead.
			if (!avatar.isBoss() && avatar.isLocked()) {
				avatar = GameDataManager.getInstance().getSkin(-1, true);
			}

			final String stanceKeys[] = avatar.getStandImages();

			for (int i = 0; i < 5; i++) {
				this.partKeys[i] = stanceKeys[i];
			}

			this.partKeys[5] = avatar.getBlinkImage();
			this.equipmentImages.clear();

			if (equipment != null && equipment.length > 0) {
				// Keys are added in reverse and then sorted with AvatarHeightComparator; the sort
				// is stable, so equal items keep the reversed order.
				for (int i = equipment.length - 1; i >= 0; i--) {
					this.equipmentImages.add(equipment[i].getBigStandPath());
				}

				Collections.sort(this.equipmentImages,
						new AvatarHeightComparator(this));
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.animTimer = new Timer();
		this.animTimer.schedule(new AvatarRotateTask(this), 0, 150);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (this.animTimer != null) {
			this.animTimer.cancel();
			this.animTimer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.partKeys != null && this.partKeys[0] != null) {
			// Mirroring flips the canvas around the view's horizontal centre.
			if (this.mirrored) {
				canvas.scale(-1F, 1F, getWidth() / 2F, 0F);
			}

			if (this.equipmentImages.isEmpty()) {
				final Bitmap bitmap = BitmapCache.loadImage(this.partKeys[frameSequence[this.frameIndex]]);

				try {
					canvas.drawBitmap(bitmap, (getWidth() - bitmap.getScaledWidth(BitmapCache.targetDensity)) / 2,
							(getHeight() - bitmap.getScaledHeight(BitmapCache.targetDensity)) / 2, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				final int equipLen = this.equipmentImages.size();

				// The layout runs while stepX is zero, so it is recomputed on every draw if it
				// works out to zero.
				if (this.stepX == 0) {
					final Bitmap weaponBitmap = BitmapCache.loadImage((String) this.equipmentImages.get(this.equipmentImages.size() - 1));
					final Bitmap standBitmap = BitmapCache.loadImage(this.partKeys[0]);
					final int standWidth = standBitmap.getScaledWidth(BitmapCache.targetDensity);
					final int base = (standWidth + weaponBitmap.getScaledWidth(BitmapCache.targetDensity)) / 2;
					// Needed width is the largest of three values: 15 per equipment item plus the
					// average of weapon and stand widths, the widest equipment image, and the
					// stand width.
					final int littleSmokeOnTheWater = Math.max(Math.max(this.equipmentImages.size() * 15 + base,
							BitmapCache.loadImage((String) Collections.max(this.equipmentImages,
									new AvatarWidthComparator(this))).getScaledWidth(BitmapCache.targetDensity)), standWidth);
					final int standHeight = Math.max(this.equipmentImages.size() * 15 + weaponBitmap.getScaledHeight(BitmapCache.targetDensity),
							standBitmap.getScaledHeight(BitmapCache.targetDensity));

					this.scale = Math.min((float) getWidth() / littleSmokeOnTheWater,
							(float) getHeight() / standHeight);
					// Capping at 1 means images are shrunk to fit but never enlarged.
					this.scale = Math.min(this.scale, 1f);

					this.logicalWidth = (int) (getWidth() / this.scale);
					this.logicalHeight = (int) (getHeight() / this.scale);

					final Bitmap lastEquipBitmap = BitmapCache.loadImage((String) this.equipmentImages.get(this.equipmentImages.size() - 1));
					final Bitmap standBitmap_2 = BitmapCache.loadImage(this.partKeys[0]);

					// For example, a 300x300 view with scale 1, a 100x200 stand and one 60x80
					// equipment image gives stepX 73, stepY 73, originX 196 and originY 154; balek
					// is then -27, so originY is left alone.
					this.stepX = (this.logicalWidth - lastEquipBitmap.getScaledWidth(BitmapCache.targetDensity)
									/ 2 - standBitmap_2.getScaledWidth(BitmapCache.targetDensity) / 2)
									/ 3;
					this.stepY = (this.logicalHeight - lastEquipBitmap.getScaledHeight(BitmapCache.targetDensity))
									/ 3;
					this.originX = (standBitmap_2.getScaledWidth(BitmapCache.targetDensity) / 2
							+ this.logicalWidth - lastEquipBitmap.getScaledWidth(BitmapCache.targetDensity)
							/ 2)
							/ 2 + this.stepX * equipLen / 2;
					this.originY = (lastEquipBitmap.getScaledHeight(BitmapCache.targetDensity) + this.logicalHeight)
							/ 2 - this.stepY * equipLen / 2;

					// A positive balek means the body would reach above the top, so the origin
					// moves down by that much.
					final int balek = standBitmap_2.getScaledHeight(BitmapCache.targetDensity)
									- this.originY - this.stepY * equipLen;

					if (balek > 0) {
						this.originY += balek;
					}
				}

				canvas.scale(this.scale, this.scale);

				// Drawing starts with the last equipment image at the origin and ends with the
				// body frame at index 0, each one stepX further left and stepY lower, so the body
				// lands on top.
				for (int equipIndex = equipLen; equipIndex >= 0; equipIndex--) {


					final Bitmap equipBitmap = BitmapCache.loadImage(equipIndex == 0 ? this.partKeys[frameSequence[this.frameIndex]]
							: (String) this.equipmentImages.get(equipIndex - 1));

					canvas.drawBitmap(equipBitmap, this.originX -
							equipBitmap.getScaledWidth(BitmapCache.targetDensity) / 2
									- this.stepX * (equipLen - equipIndex),
							this.originY - equipBitmap.getScaledHeight(BitmapCache.targetDensity)
							+ (equipLen - equipIndex) * this.stepY,
							null);

				}
			}
		}
	}
}
