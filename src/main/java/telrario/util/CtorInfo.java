/*
 * Resolves a constructor signature to a reflective Constructor and exposes it with pretty names
 * for the trace. The whole lookup happens inside the OperationInfo constructor, which calls
 * obtainExecutableMember and then buildPrettySignature. Because a constructor has no return value,
 * the declaring class doubles as the return type. Resolution failures surface as TranslationError
 * and access failures as InsufficientAccessibilityError, so a CtorInfo that exists always holds an
 * accessible constructor.
 */
package telrario.util;

import telrario.lang.InsufficientAccessibilityError;
import telrario.lang.TranslationError;

import java.lang.reflect.Constructor;

public class CtorInfo extends OperationInfo {

	/**
	 * Assigned during the superclass constructor; it has no initializer, so the value survives
	 * after super returns, whereas an explicit initializer would overwrite it.
	 */
	private Constructor<?> ctor;

	public CtorInfo(String extendedReflectSignature) {
		super(extendedReflectSignature);
	}

	@Override
	protected final Class<?>[] obtainExecutableMember() {
		// The signature text in parentheses must match the reflective constructor's parameter text
		// exactly, e.g. "a.B(int,java.lang.String)".
		this.ctor = Utils.getConstructorByPartialSignature(this.reflectSignature);
		if (this.ctor == null)
			throw new TranslationError("Invalid constructor signature",
					new String[] { "constructor signature" }, new String[] { this.reflectSignature });
		try {
			this.ctor.setAccessible(true);
		} catch (SecurityException e) {
			throw new InsufficientAccessibilityError(
					"Insufficient rights to call implementation constructor through reflection", e,
					new String[] { "constructor" }, new String[] { this.reflectSignature });
		}
		this.declaringClass = Utils.prettifyClass(this.ctor.getDeclaringClass());
		// The return type is taken as the declaring class, so a constructor of a.B reports "a.B"
		// as its result.
		this.returnType = this.declaringClass;
		return this.ctor.getParameterTypes();
	}

	public Constructor<?> getCtor() {
		return this.ctor;
	}

	@Override
	protected void buildPrettySignature() {
		StringBuffer res = new StringBuffer();
		res.append(this.declaringClass);
		this.appendParTypes(res);
		this.prettySignature = res.toString();
	}
}
