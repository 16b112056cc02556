// Stand-in for Firebase's Component: zzb's factory hands its value through this accessor.
package com.google.firebase.components;

public final class Component {

	private Component() {
	}

	static Object access$1000(Object value) {
		return value;
	}
}
