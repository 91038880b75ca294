package telrario.lang.coverage;

import telrario.lang.InsufficientAccessibilityError;
import telrario.lang.TranslationError;
import telrario.util.IntToStringMap;
import telrario.util.MethodInfo;
import telrario.util.Utils;

import java.lang.reflect.Method;

/**
 * This class stores test-requirement and other information
 * about properties of one class-under-test operation.
 * Test-requirement is a set of test-situations for one operation.
 * Each situation is partition element for which effects of operation must be
 * tested.
 * Test-situation is defined by partition with disjuncts of prime formulas.
 * Disjunction elements or disjuncts are partition elements.
 * Each disjunct is associated with a branch, a marked path and a predicate.
 * Class supports querying information for oracle checking and partitioning.
 */
public class SEOperationInfo extends MethodInfo {

	/** Coverage mode is branches - coverage of conditional branches */
	public static final String BRANCHES = "branch";
	/** Coverage mode is marks - coverage of marked paths */
	public static final String MARKS = "mark";
	/** Coverage mode is predicates - coverage of predicates */
	public static final String PREDICATES = "predicate";
	/** Coverage mode is disjuncts - coverage of partition elements (disjuncts) */
	public static final String DISJUNCTS = "disjunct";
	/** Number of level in class hierarchy of class to which this operation belongs */
	int _classLevel = 0;
	/** Information about operation which this one refines */
	SEOperationInfo directlyRefinedOperation = null;
	/** Information about disjuncts which were created for this operation */
	DisjunctsMap _disjuncts = new DisjunctsMap();
	/** Information about prime formulas of operation */
	IntToStringMap _formulas = new IntToStringMap();
	/** Information about branches identifiers used in operation */
	IntToStringMap _branches = new IntToStringMap();
	/** Information about marked paths identifiers used in operation */
	IntToStringMap _markedPaths = new IntToStringMap();
	/** Information about predicates identifiers used in operation */
	IntToStringMap _predicates = new IntToStringMap();
	
	/**
	 * The {@code java.lang.reflect.Method} for internal oracle method
	 * {@code _ts_oracle_} in generated class model.
	 */
	private Method _oracleMethod = null;
	
	/**
	 * The {@code java.lang.reflect.Method} for internal implementation method
	 * {@code _ts_implementation_} in generated class model.
	 */
	private Method _implementationMethod = null;
	
	/**
	 * Constructs new SEOperationInfo by the signature passed.
	 * 
	 * @throws InsufficientAccessibilityError if there is no rights to use getDeclaredClasses() method
	 * @throws TranslationError if the class model class, oracle method or implementation method is not found
	 */
	public SEOperationInfo(int classLevel, String extendedReflectSignature,
			SEOperationInfo refinedOperation) {
		super(extendedReflectSignature);
		_classLevel = classLevel;
		directlyRefinedOperation = refinedOperation;
		
		Class<?> cls = method.getDeclaringClass();
		
		// for static methods the model class is a nested class
		// whose name ends with "$ClassModel"
		
		if (reflectSignature.indexOf("static ") != -1) {
			try {
				// yes, it is static - find model class among nested classes
				Class<?>[] nested_classes = cls.getDeclaredClasses();
				// Reset so that the absence of a nested class model can be detected. The first
				// nested class whose name ends with "$ClassModel" wins.
				cls = null;
				for (Class<?> nested_class: nested_classes) {
					if (nested_class.getName().endsWith("$ClassModel")) {
						cls = nested_class;
						break;
					}
				}
				
				if (cls == null) {
					throw new TranslationError("Incorrect translation of specification class - class model class not found",
						new String[] {"class"}, new String[] {declaringClass});
				}
			}
			catch (SecurityException e) {
				throw new InsufficientAccessibilityError(
					"No rights to call Class.getDeclaredClasses() method", e,
					new String[] {"class"}, new String[] {declaringClass});
			}
		}

		// Both lookups use cls, which for static methods is the nested class model class rather
		// than the declaring class.
		_oracleMethod = getOracleMethodFor(cls, reflectSignature);
		_implementationMethod = getImplMethodFor(cls, reflectSignature);
		
		if (_oracleMethod == null) {
			throw new TranslationError("Incorrect translation of specification class - oracle method not found",
					new String[] {"class", "method"}, new String[] {declaringClass, prettySignature});
		}
		
		if (_implementationMethod == null) {
			throw new TranslationError("Incorrect translation of specification class - implementation method not found",
					new String[] {"class", "method"}, new String[] {declaringClass, prettySignature});
		}
	}
	
	public int getClassLevel() {
		return _classLevel;
	}
	
	public void addBranch(int id, String identifier) {
		_branches.put(id, identifier);
	}
	
	public void addMarkedPath(int id, String description) {
		_markedPaths.put(id, description);
	}

	public void addPredicate(int id, String description) {
		_predicates.put(id, description);
	}

	public void addFormula(int id, String description) {
		_formulas.put(id, description);
	}

	public void addDisjunct(int id, DisjunctInfo info) {
		_disjuncts.put(id, info);
	}

	public IntToStringMap getBranchesMap() {
		return _branches;
	}
	
	public IntToStringMap getMarkedPathsMap() {
		return _markedPaths;
	}
	
	public IntToStringMap getPredicatesMap() {
		return _predicates;
	}
	
	public DisjunctsMap getDisjunctsMap() {
		return _disjuncts;
	}
	
	public IntToStringMap getFormulasMap() {
		return _formulas;
	}
	
	public Method getImplementationMethod() {
		return _implementationMethod;
	}
	
	public Method getOracleMethod() {
		return _oracleMethod;
	}
	
	/**
	 * Unlike DisjunctAnalyser, a null coverage throws NullPointerException here; unknown modes
	 * give 0.
	 */
	public int size(String coverage) {
		if (coverage.equals(SEOperationInfo.BRANCHES))
			return _branches.size();
		else if (coverage.equals(SEOperationInfo.MARKS))
			return _markedPaths.size();
		else if (coverage.equals(SEOperationInfo.PREDICATES))
			return _predicates.size();
		else if (coverage.equals(SEOperationInfo.DISJUNCTS))
			return _disjuncts.size();
		return 0;
	}
	
	/**
	 * Extracts parameter types from the given method signature string and
	 * looks up the corresponding {@code _ts_implementation_} method in the
	 * given class.
	 * 
	 * @param cls the Class object of the class model class
	 * @param method signature string of the operation
	 * @return the implementation method found, or null
	 */
	public static Method getImplMethodFor(Class<?> cls, String method) {
	    // extract args part from the method signature string
	    int opening_brace = method.indexOf('(');
	    // Only the first ')' is used, so the parameter list must not itself contain parentheses.
	    // With assertions off, a signature without '(' and ')' fails in substring.
	    int closing_brace = method.indexOf(')');
	    assert opening_brace < closing_brace;
	    
	    // For "void p.C.foo(int,java.lang.String)", pars is "(int,java.lang.String)". The dot
	    // search stops at '(' so dots inside parameter types are ignored, the name is "foo", and
	    // the lookup string is "void " + cls name +
	    // "._ts_implementation_foo(int,java.lang.String)".
	    String pars = method.substring(opening_brace, closing_brace + 1);
	
	    // find out method name
	    int method_name_start = method.lastIndexOf('.', opening_brace) + 1;
	    
	    // generate signature
	    String impl_name = "_ts_implementation_" + method.substring(method_name_start, opening_brace);
	    StringBuffer res = new StringBuffer();
	    
	    // implementation always returns void
	    res.append("void "); 
	    res.append(cls.getName());
	    res.append(".").append(impl_name).append(pars);
	    String s = res.toString();
	    return Utils.getMethodByStringPrefix(cls, s.toString());
	}

	/**
	 * Extracts parameter types from the given method signature string and
	 * looks up the corresponding {@code _ts_oracle_} method in the
	 * given class.
	 * 
	 * @param cls the Class object of the class model class
	 * @param method signature string of the operation
	 * @return the oracle method found, or null
	 */
	public static Method getOracleMethodFor(Class<?> cls, String method) {
	    // extract args part from the method signature string
	    int opening_brace = method.indexOf('(');
	    int closing_brace = method.indexOf(')');
	    assert opening_brace < closing_brace;
	    
	    // Same parsing as getImplMethodFor, but the return type is "boolean" and the prefix is
	    // "_ts_oracle_"; "foo(int)" gives "boolean " + cls name + "._ts_oracle_foo(int)".
	    String pars = method.substring(opening_brace, closing_brace + 1);
	
	    // find out method name
	    int method_name_start = method.lastIndexOf('.', opening_brace) + 1;
	    
	    // generate signature
	    String oracle_name = "_ts_oracle_" + method.substring(method_name_start, opening_brace);
	    StringBuffer res = new StringBuffer();
	    
	    // oracle method always returns boolean type
	    res.append("boolean ");
	    res.append(cls.getName());
	    res.append(".").append(oracle_name).append(pars);
	    return Utils.getMethodByStringPrefix(cls, res.toString());
	}
	
	public SEOperationInfo getDirectlyRefinedOperation(){
		return directlyRefinedOperation;
	}
	
	/**
	 * Follows the directly refined chain until the level matches. If no operation in the chain has
	 * targetClassLevel, the walk reaches null and throws NullPointerException.
	 */
	public SEOperationInfo getRefinedOperation(int targetClassLevel){
		SEOperationInfo op = this;
		while (op.getClassLevel()!=targetClassLevel)
			op = op.getDirectlyRefinedOperation();
		return op;
	}
	
}
