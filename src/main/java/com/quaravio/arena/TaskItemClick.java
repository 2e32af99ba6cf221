/*
 * Looks up the quest at the clicked position in activity.taskAdapter and opens MainActivity's task
 * dialog for it, relying on the adapter's filtered, sorted order.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.Quest;

final class TaskItemClick implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	TaskItemClick(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final Quest quest = activity.taskAdapter.getEntry(position);
		MainActivity.showTaskDialog(activity, quest);
	}

}
