package com.galdafen.atp.messages;

/**
 * Receives messages. A receiver may print, count, filter or pass on what it gets; objects that are
 * not {@link Message}s (statistics, for example) are passed on as they are.
 */
public interface MessageReceiver {
	/**
	 * Called with any object, not only with Message instances.
	 */
	void put(Object message);
}
