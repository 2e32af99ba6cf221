/*
 * A death pose that plays immediately, two frames for heroes and one for pets, and restores the
 * actor's z order at the end.
 */
package com.quaravio.decode;

class ActionDeath extends Action {
	public ActionDeath(DActor actor) {
		super(actor, true, actor.isHero() ? 2 : 1, 0);
	}

	@Override
	protected String getSkinType(int record) {
		// Pets always show fail.png; heroes step through fail-1 and fail-2.
		return _actor.isHero() ? HERO_PIC[record] : "fail.png";
	}

	@Override
	public void lastFrame() {
		restoreZOrder();
	}

	private static final String[] HERO_PIC = new String[] { "fail-1", "fail-2" };

}
