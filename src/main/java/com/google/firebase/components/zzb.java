/*
 * Wraps one fixed object as a ComponentFactory. create passes the stored object to
 * Component.access$1000 and then returns that same instance, ignoring the container.
 */
package com.google.firebase.components;

final class zzb implements ComponentFactory {
    private final Object zza;

    private zzb(Object value) {
        this.zza = value;
    }

    public static ComponentFactory zza(Object obj) {
        return new zzb(obj);
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Component.access$1000(this.zza);
        return this.zza;
    }
}
