// Stand-in for Firebase's event publisher interface, as zzh implements it.
package com.google.firebase.events;

public interface Publisher {

	void publish(Event<?> event);
}
