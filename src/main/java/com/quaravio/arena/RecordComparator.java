/*
 * Compares Combatant2 records; every label must parse as an integer, or compare throws
 * NumberFormatException.
 */
package com.quaravio.arena;

import com.quaravio.model.Combatant2;

import java.util.Comparator;

// Orders player-side entries first, then by numeric label, highest first.
final class RecordComparator implements Comparator {
	
	final PetListAdapter adapter;
	
	RecordComparator(PetListAdapter adapter) {
		this.adapter = adapter;
	}

	public final int compare(Object o1, Object o2) {
		Combatant2 first = (Combatant2) o1;
		Combatant2 second = (Combatant2) o2;
		
		int	side1	= first.isPlayerSide()	?	1	:	0;
		int	side2	= second.isPlayerSide()	?	1	:	0;
		if (side1 == side2)
			return Integer.parseInt(second.getLabel())
					- Integer.parseInt(first.getLabel());
		else
			return side2 - side1;
	}
}
