package com.dallevel.event;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * One step of a NetClient request: its stage, the data sections it changed, its result data or
 * error, the request object and the id returned to the caller.
 */
public class EventMessage {
	private final RequestStage stage;
	private final List<ProfileSection> sections;
	private final Object data;
	private final Object source;
	private final String error;
	private final UUID requestId;

	public EventMessage(RequestStage stage, ProfileSection[] sections, Object data, Object source,
			String error, UUID requestId) {
		this.stage = stage;
		// sections must not be null; pass an empty array for none, as NetClient does when a
		// request fails.
		this.sections = Arrays.asList(sections);
		this.data = data;
		this.source = source;
		this.error = error;
		this.requestId = requestId;
	}

	/**
	 * Compares by identity, which is enough for enum constants.
	 */
	public boolean hasStage(RequestStage stage) {
		return this.stage == stage;
	}

	/**
	 * True when the event changed any of the given sections.
	 */
	public boolean hasSection(ProfileSection... sections) {
		// With no arguments this returns false.
		for (ProfileSection section : sections) {
			if (this.sections.contains(section)) {
				return true;
			}
		}
		return false;
	}

	public Object getData() {
		return data;
	}

	public Object getSource() {
		return source;
	}

	public String getError() {
		return error;
	}

	public UUID getRequestId() {
		return requestId;
	}
}
