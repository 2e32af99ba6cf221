/*
 * Shows every known honor in a list, five per row, with the honors the avatar owns first and
 * flagged as owned. onCreate sets up the data classes and the adapter and fills it; later model
 * updates of one event type refill it, and any model event hides the loading view. When the honor
 * factory is absent, the list is emptied and no honors are shown.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quaravio.data.Honor;
import com.quaravio.data.HonorFactory;
import com.quaravio.data.MHonor;
import com.quaravio.model.DataEvent;
import com.quaravio.model.DataListener;
import com.quaravio.model.Model;
import com.quaravio.model.Utils;
import com.quaravio.tools.BmFactory;
import com.quaravio.ui.HonorStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HonorActivity extends BaseActivity implements DataListener {
	private HonorAdapter _adapter;
	private Model _model = Model.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_model.addListener(this);
		// The old data classes read a folder of their own and the resources: they delete every
		// category folder they don't know, so they must not share the game's data folder.
		Utils.setup(getDir("v1", MODE_PRIVATE).getPath());
		BmFactory.setup(getResources());
		setContentView(R.layout.hornor_activity);
		setupUi();
		showHornor();
	}

	@Override
	protected void onDestroy() {
		_model.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onError(DataEvent e) {
		hideLoading();
	}

	@Override
	public void onUpdate(DataEvent e) {
		hideLoading();
		// Only this event type reloads the honors; every event still clears the loading view.
		if (e.getType() == 262144)
			showHornor();
	}

	private void setupUi() {
		ListView lv = (ListView) findViewById(R.id.lv);
		_adapter = new HonorAdapter();
		lv.setAdapter(_adapter);
	}

	private void showHornor() {
		HonorFactory factory = Utils.getInstance().getHonorFactory();
		if (factory == null)
			_adapter.setData(new ArrayList<Honor>(), _model.get_avatar()
					.getHonorList());
		else
			_adapter.setData(factory.getHonorList(), _model.get_avatar()
					.getHonorList());
	}

	class HonorAdapter extends BaseAdapter {
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		/**
		 * One inner list per row, each holding up to five honors.
		 */
		private ArrayList<ArrayList<MHonor>> _data = new ArrayList<ArrayList<MHonor>>();

		public void setData(ArrayList<Honor> data, ArrayList<Integer> ids) {
			// Sorts the caller's list in place. The comparator ranks owned honors before unowned
			// ones and treats the rest as equal; Collections.sort is stable, so each group keeps
			// the factory's order.
			int size = data.size();
			final ArrayList<Integer> honorList = ids;
			Collections.sort(data, new Comparator<Honor>() {
				@Override
				public int compare(Honor lhs, Honor rhs) {
					return (honorList.contains(rhs.getId()) ? 1 : 0)
							- (honorList.contains(lhs.getId()) ? 1 : 0);
				}
			});
			_data.clear();
			for (int i = 0; i < size; i++) {
				// Twelve honors give rows of 5, 5 and 2, so getCount returns 3.
				int row = i / 5;
				if (_data.size() <= row)
					_data.add(new ArrayList<MHonor>());
				Honor h = data.get(i);
				_data.get(row)
						.add(new MHonor(h, ids.contains(h.getId())));
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return _data.size();
		}

		@Override
		public ArrayList<MHonor> getItem(int position) {
			return _data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches a row's views on its tag so recycled rows skip the lookups.
		 */
		class Holder {
			private Holder(View header, View footer, HonorStage stage) {
				_header = header;
				_footer = footer;
				_stage = stage;
			}

			private View _header;
			private View _footer;
			private HonorStage _stage;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout v = (RelativeLayout) convertView;
			Holder holder;
			if (v == null) {
				v = (RelativeLayout) RelativeLayout.inflate(HonorActivity.this,
						R.layout.honor_item, null);
				v.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				View header = v.findViewById(R.id.header);
				View footer = v.findViewById(R.id.footer);
				HonorStage stage = (HonorStage) v.findViewById(R.id.stage);
				holder = new Holder(header, footer, stage);
				v.setTag(holder);
			} else
				holder = (Holder) v.getTag();

			// The first row hides its header but keeps the space; only the last row shows a
			// footer, and the other rows drop it from layout.
			holder._header.setVisibility(position > 0 ? View.VISIBLE
					: View.INVISIBLE);
			holder._footer.setVisibility(position + 1 == getCount() ? View.VISIBLE
					: View.GONE);
			holder._stage.setData(getItem(position));
			return v;
		}
	}
}
