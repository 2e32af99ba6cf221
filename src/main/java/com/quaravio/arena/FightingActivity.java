/*
 * Replays a fight simulation on a SurfaceHolder canvas, one simulation state per step() call. Each
 * step stores the current actor sprites in effectsById by unit index. It applies persistent
 * effects to per-name counts and to attackerUnits/defenderUnits, and queues every effect in
 * pendingEffects. It then draws unless skipped, advances the queued effects and drops finished
 * ones, and advances the simulation or clears running. drawOverlay reads those collections and
 * unit totals to paint sprites, effects and up to one health bar per side.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.quaravio.battle.ActorSprite;
import com.quaravio.battle.Effect;
import com.quaravio.battle.Renderable;
import com.quaravio.battle.WeaponNotFoundException;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class FightingActivity extends BaseFightReplayActivity {

    /**
     * Despite its name, holds ActorSprite objects keyed by unit index; drawOverlay draws them and
     * also looks one up for each effect it draws.
     */
    private HashMap effectsById;
    private ArrayList pendingEffects;

    // Crops the blood bar image to the given percentage, keeping its right-hand part
    private static Bitmap cropBloodBar(int i) {
        Bitmap bitmap = BitmapCache.loadResource(R.drawable.fight_blood);
        if (i != 100) {
            // Keeps i percent of the width, e.g. a 200-pixel bar at 30 yields 60 pixels taken from
            // x=140; callers pass only values above zero.
            int i2 = (bitmap.getWidth() * i) / 100;
            bitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() - i2, 0, i2, bitmap.getHeight());
        }
        return bitmap;
    }

    @Override
    protected final void drawOverlay(Canvas canvas) {
        Bitmap sourceBitmap = randomBackground();
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(effectsById.values());
        arrayList.addAll(pendingEffects);
        // Sprites and effects are drawn in the order ScoreComparator gives, so later items in the
        // sorted list paint over earlier ones.
        Collections.sort(arrayList, (new ScoreComparator(this)));
        if (canvas != null) {
            canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, null);
            canvas.save();
            // Only sprites and effects are shifted; the restore below returns the bars to
            // unshifted screen coordinates.
            canvas.translate(titleOffset, 0.0F);
            for (Iterator iterator = arrayList.iterator(); iterator.hasNext(); ) {
                Renderable renderable = (Renderable) iterator.next();
                if (renderable instanceof Effect) {
                    // Frame 0 is the first draw of an effect, so playSound fires once per
                    // effect, provided step moves the frame forward.
                    if (((Effect) renderable).frame == 0) {
                        playSound(((Effect) renderable).layer);
                    }
                    // Effects whose frameCount is zero or below still trigger playSound but
                    // are never drawn.
                    if (((Effect) renderable).frameCount > 0) {
                        // The sprite passed is the one whose unit index equals the effect's
                        // getHeight(), or null if no such sprite is stored.
                        renderable.draw(canvas, (ActorSprite) effectsById.get(renderable.getHeight()));
                    }
                } else {
                    renderable.draw(canvas, null);
                }
            }
            canvas.restore();
            canvas.drawBitmap(BitmapCache.loadResource(R.drawable.blood_bg), 0.0F, 0.0F, null);
            Bitmap bloodBar = BitmapCache.loadResource(R.drawable.fight_blood);
            int i = attackerUnits * 100;
            int i2 = simulation.totalValue(false);
            if (i2 <= 0) {
                i2 = 1;
            }
            // Integer percent of the side's total, with the divisor floored at 1. E.g. 3 units of
            // 500 give 300/500 = 0, which the next check raises to 1 so a side with units left
            // never shows an empty bar.
            i = i / i2;
            if (attackerUnits != 0 && i == 0) {
                i = 1;
            }
            if (i > 0) {
                Bitmap bitmap2 = cropBloodBar(i);
                canvas.drawBitmap(bitmap2, bloodBar.getWidth() - bitmap2.getWidth(), 0.0F, null);
            }
            i = defenderUnits * 100;
            i2 = simulation.totalValue(true);
            if (i2 <= 0) {
                i2 = 1;
            }
            i = i / i2;
            if (defenderUnits != 0 && i == 0) {
                i = 1;
            }
            if (i > 0) {
                Bitmap bloodBar2 = cropBloodBar(i);
                // the defender's bar is mirrored onto the right edge of the screen
                Matrix matrix = new Matrix();
                matrix.postScale(-1F, 1.0F);
                // The flip puts the crop at -width..0 and the shift starts it at 480*density minus
                // the full bar width. With density 1, a 200-pixel bar and a 60-pixel crop span
                // x=280..340, so the bar keeps its inner edge and loses its outer end, like the
                // attacker's.
                matrix.postTranslate((480F * BitmapCache.density - bloodBar.getWidth() + bloodBar2.getWidth()), 0.0F);
                canvas.drawBitmap(bloodBar2, matrix, null);
            }
        }
    }

    @Override
    protected final void step() throws WeaponNotFoundException {
        Canvas canvas;
        ArrayList arrayList = simulation.getPlayerList();
        ArrayList arrayList2 = simulation.getEnemyList();
        if (!arrayList.isEmpty() || !arrayList2.isEmpty()) {
            Iterator iterator = arrayList.iterator();
            ActorSprite actorSprite;
            // Each player-list sprite replaces any stored sprite with the same unit index.
            for (; iterator.hasNext(); effectsById.put(actorSprite.unit.index, actorSprite)) {
                actorSprite = (ActorSprite) iterator.next();
            }

            Iterator effectIterator = arrayList2.iterator();
            while(effectIterator.hasNext()) {
                Effect effect = (Effect) effectIterator.next();
                int i;
                String name;
                int side;
                int total;
                if (effect.isPersistent()) {
                    i = effect.order;
                    side = simulation.getDirection(i);
                    name = simulation.getRecord(i).getId();
                    // offsetX is the change to this name's count and to its side's total; it is
                    // cut back so the count stops at zero, e.g. count 5 with offsetX -8 leaves
                    // count 0 and a change of -5.
                    i = effect.offsetX;
                    if (attackerNameMap.containsKey(name)) {
                        total = i + ((Integer) attackerNameMap.get(name)).intValue();
                        if (total < 0) {
                            i = -((Integer) attackerNameMap.get(name)).intValue();
                            total = 0;
                        }
                        attackerNameMap.put(name, Integer.valueOf(total));
                    } else {
                        total = i + ((Integer) defenderNameMap.get(name)).intValue();
                        if (total < 0) {
                            i = -((Integer) defenderNameMap.get(name)).intValue();
                            total = 0;
                        }
                        defenderNameMap.put(name, Integer.valueOf(total));
                    }
                    // The side comes from getDirection, not from which map held the name; other
                    // directions change neither total, and the clamp keeps each total between 0
                    // and that side's simulation total.
                    if (side == 1) {
                        attackerUnits += i;
                        attackerUnits = Math.min(Math.max(attackerUnits, 0), simulation.totalValue(false));
                    } else if (side == -1) {
                        defenderUnits += i;
                        defenderUnits = Math.min(Math.max(defenderUnits, 0), simulation.totalValue(true));
                    }

                }
                // Every enemy-list effect is queued, persistent or not, so it is drawn and stepped
                // from this frame on.
                pendingEffects.add(effect);
            }
        }
        // While skipped no frame is drawn, but effects still advance and the simulation still
        // steps.
        if (!skipped) {
            // lockCanvas may return null; drawOverlay then draws nothing and no canvas is posted.
            canvas = surfaceHolder.lockCanvas();
            drawOverlay(canvas);
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
        // Effects are advanced only after the frame is drawn, so a new effect is shown at its
        // first frame before step can remove it.
        for (Iterator iterator1 = pendingEffects.iterator(); iterator1.hasNext(); ) {
            if (!((Effect) iterator1.next()).step()) {
                iterator1.remove();
            }
        }

        if (simulation.hasNext())
            simulation.advance();
        else
            running = false;
    }

    public FightingActivity() {
        effectsById = new HashMap();
        pendingEffects = new ArrayList();
    }
}
