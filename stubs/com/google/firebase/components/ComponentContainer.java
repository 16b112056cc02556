// Stand-in for Firebase's component container, which a factory is handed.
package com.google.firebase.components;

public interface ComponentContainer {
}
