/*
 * Makes a defend effect whose frame count equals the size of the item's defend-effect list. Each
 * draw picks the bitmap for the current frame and places it at fixed coordinates, mirrored by the
 * actor's facing. It uses the lowest z order, and the second constructor replaces the item's
 * defend sound.
 */
package com.quaravio.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quaravio.data.PlayerItem;
import com.quaravio.tools.BmFactory;

class DMulty extends PlayerEffect {

	public DMulty(int index, PlayerItem item){
		
		// Uses Decoder.MIN_Z_ORDER for both z values and the item's own defend sound.
		super(0, item.get_defendEffect().size(), index, Decoder.MIN_Z_ORDER, Decoder.MIN_Z_ORDER, item.getDefendSound());
		_item = item;
	}
	
	public DMulty(int index, PlayerItem item, int sound){
		
		super(0, item.get_defendEffect().size(), index, Decoder.MIN_Z_ORDER, Decoder.MIN_Z_ORDER, sound);
		_item = item;
	}
	
	private PlayerItem _item;
	
	private static final int OFFSET_Y = 310;
	
	@Override
	public void draw(Canvas canvas, PlayerActor actor) {
		
		int offset = 155;
		Bitmap bm = BmFactory.getBitmap(_item.get_defendEffect().get(current));
		drawPic(canvas, bm, 180, OFFSET_Y, 0.5f, 1.0f, offset, 0, actor.opposite);
	}

}
