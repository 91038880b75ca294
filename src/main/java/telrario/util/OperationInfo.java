/*
 * Holds resolved information about an implementation constructor or method and keeps a static
 * registry of all operations registered so far. Registration receives extended signatures such as
 * "int a.B.f(int,int):x,y", strips the ":names" tail to form the key, and builds a CtorInfo or
 * MethodInfo depending on whether a return type precedes the name. Construction is a template:
 * parse the parameter names, let the subclass resolve the reflective member, convert its parameter
 * classes to pretty names, then let the subclass build the pretty signature. Later lookups go
 * through getInvokedCtorInfo or getInvokedMethodInfo using the plain reflection signature.
 */
package telrario.util;

import java.util.Hashtable;

/**
 * @invar <br/>
 *        invar_invokedImplOperations_cannot_be_null: invokedImplOperations !=
 *        null; <br/>
 */
public abstract class OperationInfo {

	/**
	 * reflection signature -> info of the registered operation
	 */
	private static Hashtable<String, OperationInfo> invokedImplOperations = new Hashtable<String, OperationInfo>();

	/**
	 * Synchronized on the class so the check-then-put below cannot create two infos for the same
	 * key. A signature already registered is skipped, so the first registration wins even if its
	 * parameter names differ.
	 */
	public synchronized static void addImplOperations(String[] extendedReflectSignatures) {
		for (String ext_ref_sig : extendedReflectSignatures) {
			String ref_sig = cutExtendedReflectSignature(ext_ref_sig);

			if (!invokedImplOperations.containsKey(ref_sig)) {
				int opening_brace = ref_sig.indexOf('(');
				// A space before '(' means a return type precedes the qualified name: "int
				// a.B.f(int)" yields a MethodInfo, while "a.B(int)" has no space and yields a
				// CtorInfo.
				int space_after_return_type = ref_sig.lastIndexOf(' ', opening_brace);
				OperationInfo op_info = null;
				if (space_after_return_type == -1) { // no return type: constructor
					// Construction resolves the member right away, so a bad signature throws here
					// and nothing is stored for it or for the signatures after it in the array.
					op_info = new CtorInfo(ext_ref_sig);
				} else {
					op_info = new MethodInfo(ext_ref_sig);
				}
				invokedImplOperations.put(ref_sig, op_info);
			}
		}
	}

	private static String cutExtendedReflectSignature(String extendedReflectSignature) {
		// Cuts at the last ':', which gives the same key the constructor stores as
		// reflectSignature.
		int colon_index = extendedReflectSignature.lastIndexOf(':');
		if (colon_index != -1)
			return extendedReflectSignature.substring(0, colon_index);
		else
			return extendedReflectSignature;
	}

	/**
	 * Returns null for an unknown signature, and throws ClassCastException if the key was
	 * registered as a method.
	 */
	public static CtorInfo getInvokedCtorInfo(String reflectSignature) {
		return (CtorInfo) invokedImplOperations.get(reflectSignature);
	}

	public static MethodInfo getInvokedMethodInfo(String reflectSignature) {
		return (MethodInfo) invokedImplOperations.get(reflectSignature);
	}

	/**
	 * Shared zero-length array used whenever there are no parameter names or types, so callers
	 * never see null.
	 */
	protected static final String[] emptyPars = new String[0];

	/**
	 * The signature without the ":names" tail, which is also the registry key.
	 */
	protected String reflectSignature;

	protected String prettySignature;
	protected String declaringClass;
	protected String returnType;
	protected String[] parTypes; // [] if no args
	protected String[] parNames; // cannot be null; [] if no names

	public OperationInfo(String extendedReflectSignature) {
		// For "int a.B.f(int,int):x,y", parNames becomes ["x","y"] and reflectSignature becomes
		// "int a.B.f(int,int)". A ':' with nothing after it gives [""].
		int colon_index = extendedReflectSignature.lastIndexOf(':');
		this.parNames = emptyPars;
		if (colon_index != -1) {
			String arg_names = extendedReflectSignature.substring(colon_index + 1);
			this.parNames = arg_names.split(",");
			this.reflectSignature = extendedReflectSignature.substring(0, colon_index);
		} else
			this.reflectSignature = extendedReflectSignature;
		// The subclass hook runs here, before the subclass's own constructor body, and must set
		// declaringClass and returnType. Parameter types are built before the pretty signature
		// because buildPrettySignature reads them.
		this.buildParameterTypes(this.obtainExecutableMember());
		this.buildPrettySignature();
	}

	public String getPrettySignature() {
		return this.prettySignature;
	}

	public String getDeclaringClass() {
		return this.declaringClass;
	}

	public String getReturnType() {
		return this.returnType;
	}

	public String[] getParTypes() {
		return this.parTypes;
	}

	public String[] getParNames() {
		return this.parNames;
	}

	protected final void buildParameterTypes(Class<?>[] par_types) {
		// Zero parameters map to the shared emptyPars array rather than a new one.
		if (par_types.length == 0) {
			this.parTypes = emptyPars;
			return;
		}
		this.parTypes = new String[par_types.length];
		for (int i = 0; i < par_types.length; i++)
			this.parTypes[i] = Utils.prettifyClass(par_types[i]);
	}

	protected final void appendParTypes(StringBuffer sb) {
		// Writes "( int, long )" with padding spaces when there are parameters, and "()" when
		// there are none.
		sb.append('(');
		if (this.parTypes.length > 0) {
			sb.append(' ');
			for (int i = 0; i < this.parTypes.length; i++) {
				if (i != 0)
					sb.append(", ");
				sb.append(this.parTypes[i]);
			}
			sb.append(' ');
		}
		sb.append(')');
	}

	protected abstract Class<?>[] obtainExecutableMember();

	protected abstract void buildPrettySignature();

	@Override
	public String toString() {
		return this.prettySignature;
	}

}
