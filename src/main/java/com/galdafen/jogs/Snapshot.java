package com.galdafen.jogs;

import com.galdafen.jogs.storages.Storage;

import java.util.IdentityHashMap;

/**
 * A wrap for both the root object and its map of storages.
 */
public class Snapshot {
	private Object rootObject;
	/**
	 * Keys are compared by identity, so two equal but distinct objects get separate storages; the
	 * processor returns this map without copying it.
	 */
	private IdentityHashMap<Object, Storage> objectMap;

	public Snapshot(Object rootObject, IdentityHashMap<Object, Storage> objectMap) {
		this.rootObject = rootObject;
		this.objectMap = objectMap;
	}

	public Object getRootObject() {
		return rootObject;
	}

	public void setRootObject(Object rootObject) {
		this.rootObject = rootObject;
	}

	public IdentityHashMap<Object, Storage> getObjectMap() {
		return objectMap;
	}
}
