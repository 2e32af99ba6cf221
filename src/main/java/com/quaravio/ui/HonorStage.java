/*
 * Shows up to five achievement icons from a layout, tinting those not yet owned and opening a
 * detail dialog when an icon is tapped. The constructor inflates the layout, finds the five
 * ImageViews by fixed ids and attaches click handlers. setData later supplies the list those
 * handlers read, so taps depend on setData having run first.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.data.Honor;
import com.quaravio.data.MHonor;
import com.quaravio.tools.BmFactory;

import java.util.ArrayList;

/*
 * 成就展台
 */
public class HonorStage extends RelativeLayout {

	public static final int SIZE = 5; // 展台內物件數量
	/**
	 * Filled in slot order by the static block below; slot i displays _data.get(i).
	 */
	private static final int [] IDS = new int[SIZE]; // 物件ID
	private static final ColorFilter COLOR_FILTER = new PorterDuffColorFilter (
			Integer.MIN_VALUE, PorterDuff.Mode.SRC_IN); // 成就顏色過濾

	static // 設定各項成就ID
	{
		IDS[0] = R.id.honor_1;
		IDS[1] = R.id.honor_2;
		IDS[2] = R.id.honor_3;
		IDS[3] = R.id.honor_4;
		IDS[4] = R.id.honor_5;
	}
	
	private Context _context;
	private ImageView _views[]; // 物件view
	private ArrayList<MHonor> _data;

	public HonorStage(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.honor_stage, this);
		_context = context;
		_views = new ImageView[IDS.length];
		for (int i = 0; i < _views.length; i++) {
			_views[i] = (ImageView) findViewById(IDS[i]);
			// Final copy of the loop index, so each anonymous listener captures its own slot.
			final int index = i;
			_views[index].setOnClickListener(new OnClickListener() { // 顯示成就Dialog
						@Override
						public void onClick(View v) {
							final Dialog dialog = new Dialog(_context,
									R.style.dialog);
							dialog.show();
							// _data is read at tap time, so a later setData changes what an
							// existing icon opens.
							Honor h = _data.get(index).getHonor();
							View view = View.inflate(_context,
									R.layout.honor_dialog, null);
							// 320 and 240 are raw pixels, not dp, so the dialog's apparent size
							// varies with screen density.
							dialog.setContentView(view,
									new LayoutParams(320, 240));
							TextView name = (TextView) view
									.findViewById(R.id.name);
							name.setText(h.getName());
							ImageView icon = (ImageView) view
									.findViewById(R.id.icon);
							icon.setImageResource(h.getImgId());
							TextView des = (TextView) view
									.findViewById(R.id.des);
							des.setText(h.getDes());
							View close = view.findViewById(R.id.close);
							close.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
						}
					});
		}
	}

	/*
	 * 設定成就圖
	 */
	public void setData(ArrayList<MHonor> data) {
		_data = data;
		// Extra entries past five are ignored and unused slots are hidden. For example, 3 items
		// fill slots 0 to 2 and hide slots 3 and 4, while 7 items fill all five.
		int size = Math.min(_data.size(), IDS.length);
		int i;
		for (i = 0; i < size; i++) {
			MHonor item = _data.get(i);
			_views[i].setImageBitmap(BmFactory.getBitmapResource(item
					.getHonor().getImgId()));
			// Owned honors clear the filter so an icon reused from an earlier call does not stay
			// tinted.
			if (item.getHave())
				_views[i].clearColorFilter();
			else
				_views[i].setColorFilter(COLOR_FILTER); // 灰階
			_views[i].setVisibility(VISIBLE);
		}
		for (i = size; i < IDS.length; i++) {
			// Hidden slots get a default image, and INVISIBLE keeps their space in the layout.
			_views[i].setImageResource(R.drawable.honor_1_1);
			_views[i].setVisibility(INVISIBLE);
		}
	}
}
