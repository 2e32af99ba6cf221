/*
 * Keeps board messages newest first and renders a short preview. Each load sorts the incoming
 * batch by descending date and puts it in front of the existing list, and formatRecent reads from
 * the front.
 */
package com.quaravio.model;

import android.content.Context;

import com.quaravio.request.ServerRequests;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageBoard {

	private ArrayList messages;

	public MessageBoard() {
		messages = new ArrayList();
	}

	public final String formatRecent(Context context) {
		StringBuffer recentMessages = new StringBuffer();
		Iterator iterator = messages.iterator();
		int count = 0;
		do {
			// Stops after five messages or at the end of the list; an empty board yields an empty
			// string.
			if (!iterator.hasNext() || count >= 5)
				break;
			Message2 message = (Message2) iterator.next();
			// Each entry is the text, a space, the date minus ServerRequests' elapsed time
			// formatted as a time, then seven tabs as a separator.
			recentMessages
					.append(new StringBuilder(String.valueOf(message.text))
							.append(" ")
							.append(TimeFormat.formatTimeMessage(message.date
									- ServerRequests.getInstance()
											.getElapsedTime(), context)
									+ "\t\t\t\t\t\t\t".toString()));
			++count;
		} while (true);
		return recentMessages.toString();
	}

	public final void load(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		} else {
			List list = new ArrayList();
			for (int i = 0; i < array.length(); ++i) {
				JSONObject jo = array.optJSONObject(i);
				list.add(new Message2(jo));
			}

			Collections.sort(list, new MessageDateComparator(this));
			// With existing [c] and a batch dated 10 and 20, the list becomes [20, 10, c].
			messages.addAll(0, list);
			return;
		}
	}

	public final ArrayList getMessages() {
		return messages;
	}
}
