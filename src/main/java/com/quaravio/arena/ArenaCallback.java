/*
 * Declares callbacks for a side's player action or selection on a target, a request with a show
 * flag, and an index choice.
 */
package com.quaravio.arena;

import com.quaravio.model.TeamSide;

public interface ArenaCallback {
    void onPlayerAction(final TeamSide side, final String target);

    void onPlayerSelect(final TeamSide side, final String target);

    void onRequest(final String request, final boolean show);

    void onSelect(final int index);
}
