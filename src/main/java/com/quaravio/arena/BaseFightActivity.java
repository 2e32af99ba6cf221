/*
 * Plays a recorded fight's opening, a subclass's fight rendering and its result screen on a
 * surface, and tracks whether the player may leave. onCreate loads the record named by the
 * intent's replay id, builds a Decoder from it and takes each side's full HP, then registers the
 * surface callback. playStart slides in two pet panels, flashes a composed versus frame and slides
 * them out; playEnd loops the KO badge, win particles and reward text until _canPlayEnd is
 * cleared. Model events run on another path: onUpdate unlocks exit once the reward is ready, and
 * onError stops every drawing loop when the upload fails.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import com.quaravio.decode.Decoder;
import com.quaravio.decode.UnsupportedPetException;
import com.quaravio.decode.UnsupportedWeaponException;
import com.quaravio.model.DataEvent;
import com.quaravio.model.DataListener;
import com.quaravio.model.FullRecord;
import com.quaravio.model.Model;
import com.quaravio.model.Utils;
import com.quaravio.tools.BmFactory;

abstract class BaseFightActivity extends PlayerActivity implements DataListener {
	/**
	 * KO_OFFSET is how far the KO badge rises; INVAL_LEN, SCALE_LEN and TRANS_LEN are the frame
	 * counts of its shrink, hold and rise phases in playEnd.
	 */
	private static final int KO_OFFSET = 50;
	/**
	 * Baselines for up to two reward lines; a gold reward with no exp reward takes the first one.
	 */
	private static final int[] REWARD_TEXT_Y = { 215, 250 };
	private static final int INVAL_LEN = 12;
	private static final int SCALE_LEN = 12;
	private static final int TRANS_LEN = 12;
	private final static int WIN_TEXT_Y = 178;
	private final static int EXIT_TEXT_Y = 290;

	private static final int[] BGS = { R.drawable.fight_bg1,
			R.drawable.fight_bg2, R.drawable.fight_bg3, R.drawable.fight_bg4,
			R.drawable.fight_bg5 };

	public static final String REPLAY_ID = "rid";

	public static final int CENTER_X = 240;
	public static final int SCREEN_X = 60;
	public static final int CENTER_Y = 160;

	protected FullRecord _record;
	protected Decoder _decoder;
	protected int _attackerHp;
	protected int _defenderHp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The record and its upload events come from the model, so the screen listens to it.
		Model.getInstance().addListener(this);
		// The old data classes read a folder of their own and the resources: they delete every
		// category folder they don't know, so they must not share the game's data folder.
		Utils.setup(getDir("v1", MODE_PRIVATE).getPath());
		BmFactory.setup(getResources());

		setupSound();
		setContentView(R.layout.fight_activity);
		setupUi();

		// A missing extra gives id 0. A null record or a failing setupDecoder end in the same
		// error, and the surface callback is added only after the decoder and HP are set.
		long rid = getIntent().getLongExtra(REPLAY_ID, 0);
		_record = Model.getInstance().getRecord(rid);
		if (_record != null) {
			try {
				setupDecoder();
				_holder.addCallback(this);
			} catch (Exception e) {
				showErrorMessage(getString(R.string.txt_error_no_replay), true);
				e.printStackTrace();
			}
		} else
			showErrorMessage(getString(R.string.txt_error_no_replay), true);
	}

	@Override
	protected void onDestroy() {
		Model.getInstance().removeListener(this);
		super.onDestroy();
	}

	private void setupDecoder() throws UnsupportedPetException,
			UnsupportedWeaponException {
		TextView name = (TextView) findViewById(R.id.attacker_name);
		name.setText(_record.getAttackerName());
		name = (TextView) findViewById(R.id.defender_name);
		name.setText(_record.getDefenderName());

		_decoder = new Decoder(_record.getRecord());
		_attackerHp = _decoder.getFullHp(false);
		_defenderHp = _decoder.getFullHp(true);
		// Types 4 and 1 keep exit locked until onUpdate or onError opens it; every other type may
		// exit at once.
		_canExit = _record.getType() != 4
				&& _record.getType() != 1;
	}

	@Override
	public final void onError(DataEvent e) {
		// Setting _started ends the intro loops and clearing _canPlayEnd ends the playEnd loop, so
		// drawing stops before the error appears; the UI calls are posted to the main thread.
		if (_record != null && _record.isUploadFail()) {
			_skip = true;
			_started = true;
			_canPlayEnd = false;
			_canExit = true;
			_error = true;

			_handler.post(new Runnable() {
				@Override
				public void run() {
					hideLoading();
					showErrorMessage(getString(R.string.txt_error_upload_fail), true);
				}
			});
		}
	}

	@Override
	public final void onUpdate(DataEvent e) {
		// Reward arrival unlocks exit and removes the uploading spinner that playEnd shows.
		if (_record != null && _record.isRewardReady()) {
			_canExit = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoading();
				}
			});
		}
	}

	@Override
	protected final void playStart() {
		// 封面
		Bitmap leftOr = BmFactory.getBitmapResource(R.drawable.open_left);
		Bitmap left = Bitmap.createBitmap(leftOr.getWidth(),
				leftOr.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap rightOr = BmFactory.getBitmapResource(R.drawable.open_right);
		Bitmap right = Bitmap.createBitmap(rightOr.getWidth(),
				rightOr.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap vs = BmFactory.getBitmapResource(R.drawable.open_vs);
		Canvas canvasLeft = new Canvas(left);
		Canvas canvasRight = new Canvas(right);

		// 宠物
		Bitmap leftSkin = BmFactory.getBitmap(_decoder.getSkin(false)
				.getStandPics()[0]);
		Bitmap rightSkin = BmFactory.getBitmap(_decoder.getSkin(true)
				.getStandPics()[0]);

		// 宠物贴图
		canvasLeft.drawBitmap(leftOr, 0, 0, null);
		// Each skin is centred in its panel and shifted 15 px left; the right panel is mirrored
		// when drawn, so both pets sit 15 px toward the outer edges.
		canvasLeft.drawBitmap(leftSkin,
				left.getWidth() / 2 - leftSkin.getWidth() / 2 - 15,
				left.getHeight() / 2 - leftSkin.getHeight() / 2, null);
		canvasRight.drawBitmap(rightOr, 0, 0, null);
		canvasRight.drawBitmap(rightSkin,
				right.getWidth() / 2 - rightSkin.getWidth() / 2 - 15,
				right.getHeight() / 2 - rightSkin.getHeight() / 2, null);

		// 开场动画
		playAnim(left, right, vs, true);

		// The still that playStartEffect flashes over: left panel, mirrored right panel, then the
		// vs badge centred 13 px left of CENTER_X.
		Bitmap all = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		Canvas canvasAll = new Canvas(all);
		// 绘制到一张图上
		canvasAll.drawBitmap(left, 0, 0, null);
		canvasAll.save();
		canvasAll.scale(-1, 1, CENTER_X, 0);
		canvasAll.drawBitmap(right, 0, 0, null);
		canvasAll.restore();
		canvasAll.drawBitmap(vs, CENTER_X - vs.getWidth() / 2 - 13, 0, null);
		// 开场特效
		playStartEffect(all);

		// 关闭动画
		playAnim(left, right, vs, false);
	}

	private void playAnim(Bitmap left, Bitmap right, Bitmap vs, boolean open) {
		long time = System.currentTimeMillis();
		// Panels start one panel width off screen and move 20 px per frame. With a 240 px panel, x
		// runs -240, -220 … 0, giving 13 frames; the frame at x = 0 is drawn before the loop
		// breaks.
		int startX = left.getWidth();
		int x = -startX;

		while (!_started) {
			if (x > 0)
				x = 0;

			int drawX = x;
			Canvas canvas = _holder.lockCanvas();
			// 关场动画，渲染背景
			if (!open) {
				// Closing maps x = -width to 0 and x = 0 to -width, so the panels slide back out
				// over the rendered arena.
				drawX = -(drawX + startX);
				render(canvas);
			}
			canvas.drawBitmap(left, drawX, 0, null);
			canvas.save();
			// Mirroring about CENTER_X places the right panel at 480 - drawX - width, the mirror
			// image of the left one.
			canvas.scale(-1, 1, CENTER_X, 0);
			canvas.drawBitmap(right, drawX, 0, null);
			canvas.restore();
			_holder.unlockCanvasAndPost(canvas);

			if (x >= 0)
				break;
			time = delay(25l, time);
			x += 20;
		}
	}

	private void playStartEffect(Bitmap bm) {
		// Each pass fades white in at alpha 0, 45 … 225 (six frames), then out at 255, 210 … 30
		// (six frames); it runs twice unless _started is set.
		for (int i = 0; i < 2; i++) {
			int alpha = 0;
			while (alpha <= 255 && !_started) {
				Canvas canvas = _holder.lockCanvas();
				canvas.drawBitmap(bm, 0, 0, null);
				canvas.drawARGB(alpha, 255, 255, 255);
				_holder.unlockCanvasAndPost(canvas);
				alpha += 45;
			}
			alpha = 255;
			while (alpha >= 0 && !_started) {
				Canvas canvas = _holder.lockCanvas();
				canvas.drawBitmap(bm, 0, 0, null);
				canvas.drawARGB(alpha, 255, 255, 255);
				_holder.unlockCanvasAndPost(canvas);
				alpha -= 45;
			}
		}
	}

	abstract protected void render(Canvas canvas);

	protected final Bitmap getBg() {
		// The same replay always gets the same background: rid -7 gives 7 % 5 = 2, fight_bg3.
		int bgId = (int) (Math.abs(_record.getRid()) % BGS.length);
		return BmFactory.getBitmapResource(BGS[bgId]);
	}

	@Override
	protected final void playEnd() {
		// The spinner is shown only while neither outcome has arrived; onUpdate or onError hides
		// it.
		if (!_record.isRewardReady() && !_record.isUploadFail())
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showBlockingLoading(getString(R.string.txt_msg_uploading_replay));
				}
			});

		// The arena is rendered once here, so each frame only blits it.
		Bitmap bm = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		Canvas bgCanvas = new Canvas(bm);
		render(bgCanvas);

		Bitmap[] header = new Bitmap[6];
		header[0] = BmFactory.getBitmapResource(R.drawable.p1);
		header[1] = BmFactory.getBitmapResource(R.drawable.p2);
		header[2] = BmFactory.getBitmapResource(R.drawable.p3);
		header[3] = BmFactory.getBitmapResource(R.drawable.p4);
		header[4] = BmFactory.getBitmapResource(R.drawable.p5);
		header[5] = BmFactory.getBitmapResource(R.drawable.p6);

		Bitmap[] loop = new Bitmap[4];
		loop[0] = BmFactory.getBitmapResource(R.drawable.p7);
		loop[1] = BmFactory.getBitmapResource(R.drawable.p8);
		loop[2] = BmFactory.getBitmapResource(R.drawable.p9);
		loop[3] = BmFactory.getBitmapResource(R.drawable.p10);

		Bitmap ko = BmFactory.getBitmapResource(R.drawable.ko);

		Matrix m = new Matrix();
		long time = System.currentTimeMillis();
		float scale;
		int y;

		boolean drawText = false;
		int i = 0;
		boolean isAttackWin = _record.getRecord().isAttackWin();
		int type = _record.getType();

		// 输赢文字颜色
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setTextSize(28);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);

		Paint btnPaint = new Paint(paint);
		btnPaint.setTextSize(16);

		String exitStr = getString(R.string.txt_msg_tap_to_exit);
		String winText = new StringBuilder().append(getString(R.string.txt_you))
				.append(" ")
				.append(getString(isAttackWin ? R.string.txt_win : R.string.txt_lose))
				.toString();
		String expText = new StringBuilder().append(getString(R.string.txt_exp))
				.append("+").toString();
		String goldText = new StringBuilder().append(getString(R.string.txt_gold))
				.append("+").toString();

		while (_canPlayEnd) {
			Canvas canvas = _holder.lockCanvas();
			canvas.drawBitmap(bm, 0, 0, null);

			scale = 1;
			y = CENTER_Y;
			// Frames 0–11 shrink the badge from 2.5 (i = 0) toward 1; frames 12–23 hold it; frames
			// 24–35 raise it, at i = 30 by 50 × 6 / 12 = 25 to y 135; from 36 on it rests at y 110
			// and text is drawn.
			if (i < INVAL_LEN) {
				scale += 1.5 * (INVAL_LEN - i) / INVAL_LEN;
			} else if (i < INVAL_LEN + SCALE_LEN)
				;
			else if (i < INVAL_LEN + SCALE_LEN + TRANS_LEN) {
				y -= KO_OFFSET * (float) (i - INVAL_LEN - SCALE_LEN) / TRANS_LEN;
			} else {
				y -= KO_OFFSET;
				drawText = true;
			}

			// Moves the badge centre to the origin, scales it there, then places it at (CENTER_X,
			// y).
			m.setTranslate(-ko.getWidth() / 2, -ko.getHeight() / 2);
			m.postScale(scale, scale);
			m.postTranslate(CENTER_X, y);

			canvas.drawBitmap(ko, m, paint);

			Bitmap particle;
			// Each particle image lasts 5 frames: header[0..5] over frames 0–29, then loop cycles
			// from frame 30, e.g. i = 50 gives loop[(10 - 6) % 4] = loop[0].
			if (i < header.length * 5)
				particle = header[(i / 5) % header.length];
			else
				particle = loop[(i / 5 - header.length) % loop.length];

			// The particle sits at the left edge when the attacker wins, otherwise at the right
			// edge.
			canvas.drawBitmap(particle, isAttackWin ? 0 : bm.getWidth()
					- particle.getWidth(), 24, null);

			if (drawText) {
				switch (type) {
				// Type 1 draws its rewards and then falls into case 4 to draw the win or lose line
				// as well.
				case 1:
					int cnt = 0;
					if (_record.getExpReward() > 0)
						canvas.drawText(expText + _record.getExpReward(),
								CENTER_X, REWARD_TEXT_Y[cnt++], paint);
					if (_record.getGoldReward() > 0)
						canvas.drawText(goldText + _record.getGoldReward(),
								CENTER_X, REWARD_TEXT_Y[cnt], paint);
				case 4:
					canvas.drawText(winText, CENTER_X, WIN_TEXT_Y, paint);
					break;
				default:
					break;
				}
			}

			// Alpha pulses over 80 frames: 255 at i = 0, 55 at i = 40, back to 255 at i = 80.
			btnPaint.setAlpha(55 + 5 * Math.abs(i % 80 - 40));
			canvas.drawText(exitStr, CENTER_X, EXIT_TEXT_Y, btnPaint);

			_holder.unlockCanvasAndPost(canvas);
			time = delay(25l, time);
			i++;
		}
	}
}
