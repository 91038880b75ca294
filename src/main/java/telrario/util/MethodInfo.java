/*
 * Resolves a method signature to a reflective Method and exposes pretty names for its declaring
 * class, return type and parameters. The OperationInfo constructor drives it:
 * obtainExecutableMember runs first and fills method, declaringClass and returnType, then
 * buildPrettySignature reads them. A lookup miss becomes a TranslationError, and a refused
 * setAccessible becomes an InsufficientAccessibilityError, so a constructed MethodInfo always
 * carries an accessible method. Both hooks are final, so subclasses cannot change this sequence.
 */
package telrario.util;

import telrario.lang.InsufficientAccessibilityError;
import telrario.lang.TranslationError;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MethodInfo extends OperationInfo {

	/**
	 * Set from inside the superclass constructor; it stays uninitialized here so the assignment is
	 * not overwritten when this constructor resumes.
	 */
	protected Method method;

	public MethodInfo(String extendedReflectSignature) {
		super(extendedReflectSignature);
	}

	public Method getMethod() {
		return this.method;
	}

	@Override
	protected final Class<?>[] obtainExecutableMember() {
		// Matching uses the text from the qualified method name through ')' only, so modifiers in
		// the signature and any throws clause are ignored.
		this.method = Utils.getMethodByStringPrefix(this.reflectSignature);
		if (this.method == null)
			throw new TranslationError("Invalid method signature",
					new String[] { "method signature" }, new String[] { this.reflectSignature });
		try {
			this.method.setAccessible(true);
		} catch (SecurityException e) {
			throw new InsufficientAccessibilityError(
					"Insufficient rights to call implementation method through reflection", e,
					new String[] { "method" }, new String[] { this.reflectSignature });
		}
		this.declaringClass = Utils.prettifyClass(this.method.getDeclaringClass());
		// Array and nested return types come out as "int[]" or "a.Outer.Inner".
		this.returnType = Utils.prettifyClass(this.method.getReturnType());
		return this.method.getParameterTypes();
	}

	@Override
	protected final void buildPrettySignature() {
		// Reads this.method directly, so it relies on obtainExecutableMember having run first.
		boolean is_static = Modifier.isStatic(this.method.getModifiers());
		StringBuffer res = new StringBuffer();
		if (is_static)
			res.append("static ");
		// For example, a static method produces "static int a.B.f( int, long )", and a method
		// without parameters produces "void a.B.g()".
		res.append(this.returnType);
		res.append(' ');
		res.append(this.declaringClass);
		res.append('.');
		res.append(this.method.getName());
		this.appendParTypes(res);
		this.prettySignature = res.toString();
	}

}
