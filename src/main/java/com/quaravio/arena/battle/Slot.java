package com.quaravio.arena.battle;

/**
 * Links a source node to an optional target node, with an index and a label.
 * 
 */
public class Slot {

	/**
	 * Null until setTarget is called; the constructor sets only the source.
	 */
	private Node target;

	private Node source;

	private String label;

	private int index;

	public Slot(Node source, int index, String label) {
		this.source = source;

		this.label = label;
		this.index = index;

	}

	public final Node getTarget() {
		return target;
	}

	public final void setTarget(Node target) {
		this.target = target;
	}

	public final Node getSource() {
		return source;
	}

	public final String getLabel() {
		return label;
	}

	public final int getIndex() {
		return index;
	}

}
