/*
 * When performed, re-enables the activity's operation button, which it reaches through the
 * SubmitIndexClickListener and that listener's parent.
 */
package com.quaravio.arena;

import com.quaravio.ui.BaseAction;

final class SubmitCompletionCallback extends BaseAction {

	SubmitCompletionCallback(SubmitIndexClickListener s) {
		parent = s;
	}
	
	final SubmitIndexClickListener parent;
	
	@Override
	public final void perform() {
		parent.parent.activity.operationButton.setEnabled(true);
	}

}
