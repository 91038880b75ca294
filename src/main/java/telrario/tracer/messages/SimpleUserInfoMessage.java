package telrario.tracer.messages;

import telrario.lang.synchronization.TestManager;

/**
 * Text the user traces; dropped while preconditions are evaluated.
 */
public class SimpleUserInfoMessage extends TracerMessage {

	private String info;

	/**
	 * Uses the one-string overload of formatUserInfo; tagged values go through
	 * TaggedUserInfoMessage.
	 */
	public SimpleUserInfoMessage(TestManager registrar, String info) {
		super(registrar);
		this.info = info;
	}

	@Override
	protected StringBuffer format() {
		return this.tracer.formatUserInfo(this.registrar, this.info);
	}
}
