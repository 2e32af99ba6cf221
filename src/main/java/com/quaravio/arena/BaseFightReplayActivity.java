/*
 * Replays a recorded fight on the activity's surface. onCreate looks up the record by the "rid"
 * extra, builds a BattleScheduler over its arena and fills the per-side hp maps, and registers the
 * surface callback only when those steps succeed. setup, which dereferences both replayRecord and
 * simulation, plays the opening: two name panels slide in, flash as one picture with a VS badge,
 * and slide away over the subclass's drawOverlay. finishGame starts the replay upload when needed
 * and runs the result loop until the surface goes away, while showResult decides when the exit
 * prompt is armed. onAdded and onRemoved react to changes in the record's state, and onRemoved can
 * stop every loop through the shared flags.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.quaravio.arena.battle.Node;
import com.quaravio.arena.battle.Slot;
import com.quaravio.battle.BattleScheduler;
import com.quaravio.request.ChangeEvent;
import com.quaravio.request.GameDataManager;
import com.quaravio.request.RequestInfo;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.BitmapCache;
import com.quaravio.util.FunnySettings;

import java.util.ArrayList;
import java.util.HashMap;

abstract class BaseFightReplayActivity extends GameActivity {

	/**
	 * Layout uses a 480x320 dp frame scaled by density, with halfWidth and halfHeight at its
	 * centre; at density 2.0 the frame is 960x640 px and the centre is 480,320.
	 */
	public static final int titleOffset = (int) (60 * BitmapCache.density);

	public static final int halfWidth = (int) (240 * BitmapCache.density);

	public static final int halfHeight = (int) (160 * BitmapCache.density);

	/**
	 * Seven backgrounds; randomBackground picks one from the record's key, so a given replay
	 * always gets the same one.
	 */
	private static final int[] fightBackgrounds = {
		R.drawable.fight_bg1, R.drawable.fight_bg2,
		R.drawable.fight_bg3, R.drawable.fight_bg4,
		R.drawable.fight_bg5, R.drawable.fight_bg6,
		R.drawable.fight_bg7
	};

	private static final int resultTextY = (int) (178 * BitmapCache.density);

	/**
	 * How far the KO mark rises in finishGame after its zoom and hold phases.
	 */
	private static final int slideDistance = (int) (50 * BitmapCache.density);

	/**
	 * Two stat rows, which the result switch in finishGame fills in order through offset.
	 */
	private static final int[] statsTextY = {
		(int) (215 * BitmapCache.density),
		(int) (250 * BitmapCache.density)
	};

	private static final int tapHintY = (int) (290 * BitmapCache.density);

	private Paint textPaint;
	
	protected RequestInfo replayRecord;
	
	protected BattleScheduler simulation;

	/**
	 * Maps node id to that node's hp boxed as an Integer for attack units, filled once in
	 * onCreate.
	 */
	protected HashMap attackerNameMap = new HashMap();

	protected HashMap defenderNameMap = new HashMap();

	/**
	 * Per-side totals from simulation.totalValue, with false for attackers and true for defenders.
	 */
	protected int attackerUnits, defenderUnits;
	
	/**
	 * Flashes src twice under a white wash: alpha climbs 0, 45, ..., 225 and then falls 255, 210,
	 * ..., 30, six frames each way. There is no frame wait, so speed depends on how fast the
	 * surface accepts frames. It stops as soon as initialized is set (onRemoved does this) and
	 * returns quietly when no canvas can be locked.
	 */
	private void flashBitmap(Bitmap src) {
		for (int k = 0; k < 2; k++) {
			for (int i = 0; i <= 255 && !initialized; i += 45) {
				Canvas canvas = surfaceHolder.lockCanvas();
				if (canvas == null) {
					return;
				}
				canvas.drawBitmap(src, 0.0f, 0.0f, null);
				canvas.drawARGB(i, 255, 255, 255);
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
	
			for (int i = 255; i >= 0 && !initialized; i -= 45) {
				Canvas canvas = surfaceHolder.lockCanvas();
				if (canvas == null) {
					return;
				}
				canvas.drawBitmap(src, 0.0f, 0.0f, null);
				canvas.drawARGB(i, 255, 255, 255);
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	/**
	 * Animates both opening panels horizontally. k starts at -w and grows 20 px per 25 ms frame.
	 * With slideOut true, dx equals k, so the panels travel from fully off screen to their rest
	 * position; with it false, dx = -(k + w) takes them from rest back off screen, with
	 * drawOverlay painted underneath. Example with w = 410: k runs -410, -390, ..., -10, then 10
	 * is clamped to 0, so the last frame lands exactly at rest.
	 */
	private void slideBitmaps(Bitmap left, Bitmap right, boolean slideOut) {
		long ts = System.currentTimeMillis();
		
		int w = left.getScaledWidth(BitmapCache.targetDensity);

		int k = -w;
		while (!initialized) {
			if (k > 0) {
				k = 0;
			}
			
			Canvas canvas = surfaceHolder.lockCanvas();
			
			if (canvas == null) {
				return;
			}

			float dx = k;
			if (!slideOut) {
				dx = -(k + w);
				drawOverlay(canvas);
			}
			
			canvas.drawBitmap(left, dx, 0.0f, null);

			// The right panel is drawn mirrored around the screen centre
			canvas.save();
			// At dx = 0 this puts the right layer's outer edge on the right screen edge, so one dx
			// moves both panels symmetrically.
			canvas.scale(-1.0f, 1.0f, halfWidth, 0.0f);
			canvas.drawBitmap(right, dx, 0.0f, null);
			canvas.restore();
			
			surfaceHolder.unlockCanvasAndPost(canvas);
			
			// Checked after posting, so the clamped rest frame is drawn before the method returns.
			if (k >= 0) {
				return;
			}

			ts = waitFrame(25L, ts);

			k += 20;
		}
		
	}

	/**
	 * Builds both opening panels in off-screen bitmaps, then plays slide-in, the flash with the VS
	 * badge, and slide-out. textPaint is shared and changed along the way, so each draw uses
	 * whatever size and alignment the previous branch left, starting from onCreate's centred 22
	 * dp.
	 */
	@Override
	protected final void setup() {
		Bitmap img1 = BitmapCache.loadResource(R.drawable.open_left);
		
		Bitmap layerL = Bitmap.createBitmap(
				img1.getScaledWidth(BitmapCache.targetDensity),
				img1.getScaledHeight(BitmapCache.targetDensity),
				Bitmap.Config.ARGB_8888);
		Canvas canvasL = new Canvas(layerL);
		canvasL.drawBitmap(img1, 0.0f, 0.0f, null);
		
		// Single attacker: its first stand image is centred 15 dp left of the panel middle, and
		// the name sits 12 dp above the image top.
		if (!simulation.isPlayerMulti()) {
			Bitmap img2 = BitmapCache.loadImage(
					simulation.findSpriteSet(false).getStandImages()[0]);
			canvasL.drawBitmap(img2,
					layerL.getScaledWidth(BitmapCache.targetDensity) / 2
					- img2.getScaledWidth(BitmapCache.targetDensity) / 2
					- (int) (15.0f * BitmapCache.density),
					layerL.getScaledHeight(BitmapCache.targetDensity) / 2
					- img2.getScaledHeight(BitmapCache.targetDensity) / 2,
					null);
	
			canvasL.drawText(replayRecord.getAttackDisplayName(),
					layerL.getScaledWidth(BitmapCache.targetDensity) / 2
					- (int) (15.0f * BitmapCache.density),
					(layerL.getScaledHeight(BitmapCache.targetDensity)
							- img2.getScaledHeight(BitmapCache.targetDensity)) / 2
					-(int) (12.0f * BitmapCache.density),
					textPaint);
		} else {
			textPaint.setTextAlign(Align.CENTER);
			
			canvasL.drawText(replayRecord.getAttackDisplayName(),
					layerL.getScaledWidth(BitmapCache.targetDensity) / 2
					- (int) (15.0f * BitmapCache.density),
					layerL.getScaledHeight(BitmapCache.targetDensity) / 8,
					textPaint);
			
			textPaint.setTextSize(18.0f);
			textPaint.setTextAlign(Align.LEFT);
			
			ArrayList l = replayRecord.getArena().getAttackUnits();
			// Rows sit at height*(i+1)*5/32, for example 100, 200 and 300 px on a 640 px panel. A
			// skipped type 6 node still uses up its index, so its row stays empty, and row 0 shows
			// the attacker's name instead of the node key.
			for (int i = 0; i < l.size(); i++) {
				Node n = (Node) l.get(i);
				if (n.getType() == 6) {
					continue;
				}
				
				String name = n.getKey();
				if (i == 0) {
					name = replayRecord.getAttackName();
				}
				
				Bitmap img2 = BitmapCache.loadImage(
						GameDataManager.getInstance().getSkin(
								n.getSkill(), true).getImagePath());
				
				canvasL.drawBitmap(img2,
						layerL.getScaledWidth(BitmapCache.targetDensity) / 5
						- img2.getScaledWidth(BitmapCache.targetDensity) / 2,
						layerL.getScaledHeight(BitmapCache.targetDensity)
						* (i + 1) * 5 / 32, null);
				
				canvasL.drawText(name,
						layerL.getScaledWidth(BitmapCache.targetDensity) / 5
						+ img2.getScaledWidth(BitmapCache.targetDensity) / 2,
						layerL.getScaledHeight(BitmapCache.targetDensity)
						* (i + 1) * 5 / 32
						+ img2.getScaledHeight(BitmapCache.targetDensity) / 2,
						textPaint);
			}
		}

		Bitmap img2 = BitmapCache.loadResource(R.drawable.open_right);
		
		Bitmap layerR = Bitmap.createBitmap(
				img2.getScaledWidth(BitmapCache.targetDensity),
				img2.getScaledHeight(BitmapCache.targetDensity),
				Bitmap.Config.ARGB_8888);
		Canvas canvasR = new Canvas(layerR);
		canvasR.drawBitmap(img2, 0.0f, 0.0f, null);
		
		// Several defenders: icons are drawn first on the unflipped canvas, then the canvas is
		// flipped about its centre for all of the text.
		if (simulation.isEnemyMulti()) {
			ArrayList l = replayRecord.getArena().getDefenseUnits();
			for (int i = 0; i < l.size(); i++) {
				Node n = (Node) l.get(i);
				if (n.getType() == 6) {
					continue;
				}
				
				Bitmap img3 = BitmapCache.loadImage(
						GameDataManager.getInstance().getSkin(
								n.getSkill(), true).getImagePath());
				
				canvasR.drawBitmap(img3,
						layerR.getScaledWidth(BitmapCache.targetDensity) / 5
						- img3.getScaledWidth(BitmapCache.targetDensity) / 2,
						layerR.getScaledHeight(BitmapCache.targetDensity)
						* (i + 1) * 5 / 32, null);
			}
			
			// Text is drawn mirrored so it reads correctly once the panel is flipped
			canvasR.scale(-1.0f, 1.0f,
					layerR.getScaledWidth(BitmapCache.targetDensity) / 2,
					1.0f);

			textPaint.setTextSize(22.0f);
			textPaint.setTextAlign(Align.CENTER);
			canvasR.drawText(replayRecord.getDefenseDisplayName(),
					layerR.getScaledWidth(BitmapCache.targetDensity) / 2
					+ (int) (15.0f * BitmapCache.density),
					layerR.getScaledHeight(BitmapCache.targetDensity) / 8,
					textPaint);
			
			textPaint.setTextSize(18.0f);
			textPaint.setTextAlign(Align.RIGHT);
			
			// A second pass draws only the names, reloading each image just for its size. After
			// the flip, x = 4W/5 - iconW/2 lands at W/5 + iconW/2 in the layer, just right of the
			// icon, and RIGHT alignment makes the text run away from the icon.
			for (int i = 0; i < l.size(); i++) {
				Node n = (Node) l.get(i);
				if (n.getType() == 6) {
					continue;
				}
				
				String name = n.getKey();
				if (i == 0) {
					name = replayRecord.getDefenseName();
				}
				
				Bitmap img3 = BitmapCache.loadImage(
						GameDataManager.getInstance().getSkin(
								n.getSkill(), true).getImagePath());
				
				canvasR.drawText(name,
						layerR.getScaledWidth(BitmapCache.targetDensity) * 4 / 5
						- img3.getScaledWidth(BitmapCache.targetDensity) / 2,
						layerR.getScaledHeight(BitmapCache.targetDensity)
						* (i + 1) * 5 / 32
						+ img3.getScaledHeight(BitmapCache.targetDensity) / 2,
						textPaint);
			}
		} else {
			// Single defender: the sprite from findSpriteSet(true) is centred 15 dp left of the
			// middle before the flip. The name, drawn after the flip at +15 dp, maps back to 15 dp
			// left of the middle, just above the sprite.
			Bitmap img3 = BitmapCache.loadImage(
					simulation.findSpriteSet(true).getStandImages()[0]);
			canvasR.drawBitmap(img3,
					layerR.getScaledWidth(BitmapCache.targetDensity) / 2
					- img3.getScaledWidth(BitmapCache.targetDensity) / 2
					- (int) (15.0f * BitmapCache.density),
					(layerR.getScaledHeight(BitmapCache.targetDensity)
							- img3.getScaledHeight(BitmapCache.targetDensity)) / 2, null);
			
			canvasR.scale(-1.0f, 1.0f,
					layerR.getScaledWidth(BitmapCache.targetDensity) / 2,
					1.0f);

			canvasR.drawText(replayRecord.getDefenseDisplayName(),
					layerR.getScaledWidth(BitmapCache.targetDensity) / 2
					+ (int) (15.0f * BitmapCache.density),
					(layerR.getScaledHeight(BitmapCache.targetDensity)
							- img3.getScaledHeight(BitmapCache.targetDensity)) / 2
					- (int) (12.0f * BitmapCache.density),
					textPaint);
		}

		BitmapCache.loadResource(R.drawable.open_vs);

		slideBitmaps(layerL, layerR, true);
		
		// Rebuilds the rest position as one full-screen bitmap: the left panel, the right panel
		// mirrored as in slideBitmaps, and the VS badge centred 13 dp left of the middle at the
		// top. This lets flashBitmap redraw it with a single call per frame.
		Bitmap layerVs = Bitmap.createBitmap(halfWidth * 2, halfHeight * 2,
				Bitmap.Config.ARGB_8888);
		Canvas canvasVs = new Canvas(layerVs);
		canvasVs.drawBitmap(layerL, 0.0f, 0.0f, null);
		
		canvasVs.save();
		canvasVs.scale(-1.0f, 1.0f, halfWidth, 0.0f);
		canvasVs.drawBitmap(layerR, 0.0f, 0.0f, null);
		canvasVs.restore();

		Bitmap img3 = BitmapCache.loadResource(R.drawable.open_vs);

		canvasVs.drawBitmap(img3,
				halfWidth
				- img3.getScaledWidth(BitmapCache.targetDensity) / 2
				- (int) (13.0f * BitmapCache.density),
				0.0f, null);
		
		flashBitmap(layerVs);

		BitmapCache.loadResource(R.drawable.open_vs);

		// The panels slide out last, revealing drawOverlay beneath them.
		slideBitmaps(layerL, layerR, false);
	}
	
	/**
	 * Paints the battle scene. It is called on every slide-out frame and once in finishGame to
	 * pre-render the still background.
	 */
	protected abstract void drawOverlay(Canvas canvas);
	
	/**
	 * When the record is awaiting its result, marks the game over and, on the UI thread, hides the
	 * loader and clears restarted.
	 */
	@Override
	public final void onAdded(ChangeEvent event) {
		if (replayRecord.isAwaitingResult()) {
			gameOver = true;
			runOnUiThread(new ResetUploadRunnable(this));
		}
	}
	
	/**
	 * Picks by |key| mod 7; for example, key -10 gives index 3, which is fight_bg4.
	 */
	protected final Bitmap randomBackground() {
		long seed = replayRecord.getLongKey();
		int index = (int) (Math.abs(seed) % fightBackgrounds.length);
		return BitmapCache.loadResource(fightBackgrounds[index]);
	}
	
	/**
	 * If the removed record was already submitted, sets every loop flag so that slideBitmaps,
	 * flashBitmap and the finishGame loop all stop, then posts the failure message through
	 * handler2.
	 */
	@Override
	public final void onRemoved(ChangeEvent event) {
		if (replayRecord.isSubmitted()) {
			skipped = true;
			initialized = true;
			surfaceAlive = false;
			gameOver = true;
			stopped = true;
			handler2.post(new UploadFailRunnable(this));
		}
	}
	
	/**
	 * Result loop. The upload is launched only for a record that is neither awaiting a result nor
	 * submitted. drawOverlay is rendered once into layerBottom and reused on every frame. k counts
	 * 25 ms frames from the start of the loop and drives every timed effect, whether or not the KO
	 * mark is visible yet.
	 */
	@Override
	protected final void finishGame() {
		if (!replayRecord.isAwaitingResult()
				&& !replayRecord.isSubmitted()) {
			runOnUiThread(new UploadReplayRunnable(this));
		}
		
		Bitmap layerBottom = Bitmap.createBitmap(halfWidth * 2,
				halfHeight * 2, Bitmap.Config.ARGB_8888);

		Canvas canvasBottom = new Canvas(layerBottom);
		drawOverlay(canvasBottom);
		
		int[] foregroundFrames = {
			R.drawable.p1, R.drawable.p2, R.drawable.p3,
			R.drawable.p4, R.drawable.p5, R.drawable.p6
		};
		
		int[] backgroundFrames = {
			R.drawable.p7, R.drawable.p8, R.drawable.p9,
			R.drawable.p10
		};
		
		int k = 0;
		
		int offset = 0;
		boolean isVisible = false;

		Matrix matrix = new Matrix();
		long ts = System.currentTimeMillis();
		
		// Picks the win or lose text and which side the figure is drawn on.
		boolean won = replayRecord.getArena().isWon();
		
		// Round type 6 sets RESULT_CANCELED with a "type" extra of win or lose before the loop
		// starts.
		int resultType = replayRecord.getRoundType();
		if (resultType == 6) {
			Intent intent = new Intent();
			if (replayRecord.getArena().isWon()) {
				intent.putExtra("type", "win");
			} else {
				intent.putExtra("type", "lose");
			}
			setResult(RESULT_CANCELED, intent);
		}
		
		Paint statsPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		statsPaint.setTextSize(28.0f * BitmapCache.density);
		statsPaint.setTextAlign(Align.CENTER);
		statsPaint.setColor(0xFFFFFFFF);
		
		Paint hintPaint = new Paint(statsPaint);
		hintPaint.setTextSize(16.0f * BitmapCache.density);
		
		String exitText = getString(R.string.txt_msg_tap_to_exit);
		
		String resultText;
		if (won) {
			resultText = getString(R.string.txt_msg_win);
		} else {
			resultText = getString(R.string.txt_msg_lose);
		}
		
		String text3a = getString(R.string.txt_msg_exp) + " + ";
		String text3b = getString(R.string.txt_msg_gold) + " + ";
		String text3c = getString(R.string.txt_msg_tax) + " - ";
		
		handler2.sendEmptyMessage(1);
		
		while (surfaceAlive) {
			Canvas canvas = surfaceHolder.lockCanvas();
			if (canvas == null) {
				break;
			}
			
			canvas.drawBitmap(layerBottom, 0.0f, 0.0f, null);
			
			float scaleZoom = 1.0f;
			int countShow = halfHeight;
			
			// KO phases by frame: 0-11 zoom from 2.5x toward 1x (k = 6 gives 1.75), 12-23 hold,
			// 24-35 rise by slideDistance (k = 30 is half way), and from 36 on the mark stays
			// raised and the stats may show.
			int koFrames = 12;
			int slideFrames = 12;
			if (k < koFrames) {
				scaleZoom = (float) (1.0 + 1.5 * (koFrames - k) / koFrames);
			} else if (k < koFrames + koFrames) {
				// Hold the KO mark at full size
			} else if (k < koFrames + koFrames + slideFrames) {
				countShow = (int) (countShow
						- slideDistance * (k - (koFrames + koFrames)) / (float) slideFrames);
			} else {
				countShow -= slideDistance;
				isVisible = true;
			}
			
			// The KO mark shows only once exit is armed; because k keeps counting, arming after
			// frame 36 shows the mark already raised at 1x.
			if (exitArmed) {
				Bitmap img = BitmapCache.loadResource(R.drawable.ko);
				matrix.setTranslate(
						-img.getScaledWidth(BitmapCache.targetDensity) / 2,
						-img.getScaledHeight(BitmapCache.targetDensity) / 2);
				matrix.postScale(scaleZoom, scaleZoom);
				matrix.postTranslate(halfWidth, countShow);
				
				canvas.drawBitmap(img, matrix, statsPaint);
			}
			
			Bitmap img2;
			// Each figure picture lasts 5 frames. Frames 0-29 play p1 to p6 once, then p7 to p10
			// loop; for example, k = 52 gives 52/5 - 6 = 4, and 4 mod 4 = 0 selects p7. A win
			// draws the figure at the left edge, a loss flush with the right edge.
			int framesPerPicture = 5;
			if (k < foregroundFrames.length * framesPerPicture) {
				img2 = BitmapCache.loadResource(
						foregroundFrames[(k / framesPerPicture) % foregroundFrames.length]);
			} else {
				img2 = BitmapCache.loadResource(
						backgroundFrames[(k / framesPerPicture - foregroundFrames.length) %
								backgroundFrames.length]);
			}

			canvas.drawBitmap(img2,
					won ? 0 : halfWidth * 2
					- img2.getScaledWidth(BitmapCache.targetDensity),
					24.0f, null);
			
			// Stats appear only after the rise has finished and exit is armed, and handler2 gets
			// message 2 on every such frame.
			if (isVisible && exitArmed) {
				handler2.sendEmptyMessage(2);
				
				// The result type decides which lines appear; the cases fall through
				boolean showResultText = true;
				switch (resultType) {
				case 6:
					// A lost battle of this type shows only the result line
					if (!won) {
						break;
					}
				// Type 1, and type 6 when won, puts exp on the first free row, then gold with the
				// summed tax appended when that sum is positive; for example, first 0 and second
				// 50 puts gold on row 0. It then falls through to case 4, which redraws a positive
				// exp on row 0, the same spot it already used.
				case 1: {
					String text3;
					
					offset = 0;
					if (replayRecord.getFirstResult() > 0) {
						text3 = text3a + replayRecord.getFirstResult();
						canvas.drawText(text3, halfWidth,
								statsTextY[offset++], statsPaint);
					}

					if (replayRecord.getSecondResult() > 0) {
						text3 = text3b + replayRecord.getSecondResult();
						if (replayRecord.getThirdResult()
								+ replayRecord.getFourthResult() > 0) {
							text3 += ", " + text3c + (replayRecord.getThirdResult()
									+ replayRecord.getFourthResult());
						}
						
						canvas.drawText(
								text3, halfWidth, statsTextY[offset++], statsPaint);
					}
				}
				// Types 4 and 5 show only exp, on row 0; any other type shows neither the stats
				// nor the result line.
				case 4:
				case 5:
					if (replayRecord.getFirstResult() > 0) {
						String text3 = text3a + replayRecord.getFirstResult();
						canvas.drawText(text3, halfWidth,
								statsTextY[0], statsPaint);
					}
					
					break;
				default:
					showResultText = false;
					break;
				}
				
				if (showResultText) {
					canvas.drawText(resultText, halfWidth, resultTextY, statsPaint);
				}
			}
			
			// The hint pulses on an 80-frame cycle: alpha is 255 at k%80 = 0, drops to 55 at 40,
			// and climbs back.
			hintPaint.setAlpha(Math.abs(k % 80 - 40) * 5 + 0x37);
			
			if (exitArmed) {
				canvas.drawText(exitText, halfWidth, tapHintY, hintPaint);
			} else {
				canvas.drawText(
						getString(R.string.txt_msg_tap_to_showresult),
						halfWidth, tapHintY, hintPaint);
			}
			
			surfaceHolder.unlockCanvasAndPost(canvas);
			ts = waitFrame(25L, ts);
			k++;
		}
	}

	/**
	 * Arms exit right away unless FunnySettings reports funny. Otherwise it reveals up to two
	 * labels with the showfs animation and arms exit only if neither got text. It needs at least
	 * three recorded actions, since it reads the third from last as a Slot. Index 8 or 6 there
	 * sets enemyWin, which decides whether the second label goes to the Me or the Other view.
	 */
	@Override
	protected final void showResult() {
		if (!FunnySettings.getInstance().isFunny()) {
			exitArmed = true;
		} else {
			boolean zeroTotal = true;

			Matrix m = new Matrix();
			m.setScale(-1.0f, 1.0f);
			
			ArrayList l = replayRecord.getArena().getActions();
			Slot slot = (Slot) l.get(l.size() - 3);

			boolean enemyWin = false;
			if (slot.getIndex() == 8 || slot.getIndex() == 6) {
				enemyWin = true;
			}

			Animation anim = AnimationUtils.loadAnimation(this, R.anim.showfs);
			
			// A multi side at either end shows no label, so zeroTotal stays true and exit is armed
			// below.
			if (simulation.isPlayerMulti() || simulation.isEnemyMulti()) {
				zeroTotal = true;
			} else if (replayRecord.getArena().isWon()) {
				String text = replayRecord.getFirstName();
				if (text != null && !text.equals("")) {
					winFsMe.setText(text);
					winFsMe.setVisibility(View.VISIBLE);
					winFsMe.startAnimation(anim);
					
					zeroTotal = false;
				}

				text = replayRecord.getSecondUrl();
				if (text != null && !text.equals("")) {
					if (!enemyWin) {
						loseFsMe.setText(text);
						loseFsMe.setVisibility(View.VISIBLE);
						loseFsMe.startAnimation(anim);
					} else {
						loseFsOther.setText(text);
						loseFsOther.setVisibility(View.VISIBLE);
						loseFsOther.startAnimation(anim);
					}
					
					zeroTotal = false;
				}
			} else {
				String text = replayRecord.getFirstUrl();
				if (text != null && !text.equals("")) {
					winFsOther.setText(text);
					winFsOther.setVisibility(View.VISIBLE);
					winFsOther.startAnimation(anim);
					
					zeroTotal = false;
				}

				text = replayRecord.getSecondName();
				if (text != null && !text.equals("")) {
					if (enemyWin) {
						loseFsMe.setText(text);
						loseFsMe.setVisibility(View.VISIBLE);
						loseFsMe.startAnimation(anim);
					} else {
						loseFsOther.setText(text);
						loseFsOther.setVisibility(View.VISIBLE);
						loseFsOther.startAnimation(anim);
					}
					
					zeroTotal = false;
				}
			}

			if (zeroTotal) {
				exitArmed = true;
			}
		}
	}

	/**
	 * Hides the four labels that showResult may have revealed.
	 */
	@Override
	protected final void restartGame() {
		winFsMe.setVisibility(View.INVISIBLE);
		winFsOther.setVisibility(View.INVISIBLE);
		loseFsMe.setVisibility(View.INVISIBLE);
		loseFsOther.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * setContentView must come before the findViewById calls below. The surface callback is added
	 * last, and only when the record loaded and the scheduler was built without throwing.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadSounds();

		setContentView(R.layout.fight_activity);

		bindViews();
		
		Intent intent = getIntent();
		// A missing extra gives 0.
		long rid = intent.getLongExtra("rid", 0L);

		replayRecord = ServerRequests.getInstance().getItemById(rid);
		if (replayRecord != null) {
			try {
				TextView view = (TextView) findViewById(R.id.attacker_name);
				view.setTextColor(0xFFFFFFFF);
				view.setText(replayRecord.getAttackDisplayName());

				view = (TextView) findViewById(R.id.defender_name);
				view.setTextColor(0xFFFFFFFF);
				view.setText(replayRecord.getDefenseDisplayName());
				
				simulation = new BattleScheduler(
						replayRecord.getArena());
				attackerUnits = simulation.totalValue(false);
				defenderUnits = simulation.totalValue(true);
				
				// The game starts as over for every round type except 4, 1 and 5.
				gameOver = replayRecord.getRoundType() != 4
						&& replayRecord.getRoundType() != 1
						&& replayRecord.getRoundType() != 5;

				surfaceHolder.addCallback(this);
			} catch (Exception e) {
				showErrorMessage(getString(
						R.string.txt_error_no_replay), true);
				e.printStackTrace();
			}
		} else {
			showErrorMessage(getString(
					R.string.txt_error_no_replay), true);
		}
		
		// Units are mapped by node id, which is unique across both sides.
		if (replayRecord != null) {
			ArrayList l = replayRecord.getArena().getAttackUnits();
			for (int i = 0; i < l.size(); i++) {
				Node n = (Node) l.get(i);
				// A repeated id overwrites the earlier hp.
				attackerNameMap.put(n.getId(), Integer.valueOf(n.getHp()));
			}

			l = replayRecord.getArena().getDefenseUnits();
			for (int i = 0; i < l.size(); i++) {
				Node n = (Node) l.get(i);
				defenderNameMap.put(n.getId(), Integer.valueOf(n.getHp()));
			}
		}

		// The size set here is density-scaled, while setup later sets raw pixel sizes of 18 and 22
		// on this same paint.
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextSize(22.0f * BitmapCache.density);
	}

}
