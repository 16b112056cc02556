// Stand-in for Firebase's component factory interface, as zzb implements it.
package com.google.firebase.components;

public interface ComponentFactory<T> {

	T create(ComponentContainer container);
}
