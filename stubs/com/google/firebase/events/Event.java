// Stand-in for Firebase's event: zzh hands it to the subscribers of its type.
package com.google.firebase.events;

public class Event<T> {
	private final Class<T> type;

	public Event(Class<T> type) {
		this.type = type;
	}

	public Class<T> getType() {
		return type;
	}
}
