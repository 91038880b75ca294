/*
 * Turns classes loaded through reflection into code-model descriptors. createClass makes a light
 * class, convertInheritance fills in type-variable bounds, the super class and the interfaces, and
 * convertInterface adds fields, constructors and non-synthetic methods. Each reflective Type goes
 * through convertType, which maps classes, arrays, parameterized types, wildcards and type
 * variables to code-model types, or through createWrapper, which also picks a wrapper kind.
 * typeVarsMap and knownBounds make one reflective variable give one object per converter and stop
 * bounds that refer back to their own variable. While class bounds are converted,
 * currentTypeVariable makes getRawType return raw stubs for generic classes.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.IJavaWildcardType;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.Value;
import com.galdafen.javatesk.semantics.descriptors.JavaArrayType;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaConstructor;
import com.galdafen.javatesk.semantics.descriptors.JavaField;
import com.galdafen.javatesk.semantics.descriptors.JavaMethod;
import com.galdafen.javatesk.semantics.descriptors.JavaParameter;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeVariable;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.JavaWildcardType;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Converts reflection information about Java5 classes into 
 * semantic information about Java 5 classes.
 */
public class ReflectInfoConverter_15 extends ReflectInfoConverter {

    /**
     * Table used to keep references to all already created TypeVariables. 
     */
    private Hashtable<TypeVariable<?>, IJavaTypeVariable> typeVarsMap = 
        new Hashtable<TypeVariable<?>, IJavaTypeVariable>();
    
	/**
	 * Bounds already added to each converted type variable; guards against
	 * endless recursion on bounds that refer to the type variable itself.
	 */
	private Hashtable<TypeVariable<?>, Set<Type>> knownBounds = new Hashtable<TypeVariable<?>, Set<Type>>();

    /**
     * A supplementary information that helps to convert Java5 elements more 
     * precisely. This field is set while the bounds of a class type 
     * variable are converted. 
     */
    private IJavaTypeVariable currentTypeVariable;
    
    /**
     * Raw parameterized type stubs created while converting the bounds of 
     * a type variable.
     */
    private ArrayList<IJavaParameterizedType> defaultActualizationStubs = 
        new ArrayList<IJavaParameterizedType>();

    /**
	 * @param classLoader
	 *            The class loader.
	 */
	public ReflectInfoConverter_15(JattClassLoader classLoader) {
		// The superclass keeps the class loader, which convertType uses to load named classes and
		// report messages.
		super(classLoader);
		knownBounds = new Hashtable<TypeVariable<?>, Set<Type>>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.galdafen.javatesk.semantics.ReflectInfoConverter#createClass(java.lang.Class
	 * )
	 */
	@Override
	public IJavaClass createClass(Class<?> image) {
		// The file is looked up by the binary name from getName, which for a nested class contains
		// a $.
		return JavaClass.lightCreateClass(image, this, classLoader
				.findSourceOrClassFile(new QID(image.getName())));
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.galdafen.javatesk.semantics.ReflectInfoConverter#convertInheritance(com.galdafen.java5.codemodel.IJavaClass
	 * )
	 */	
    @Override
    public void convertInheritance(final IJavaClass cls) {
		// Only classes with a reflective image in imageByClass are filled in; any other descriptor
		// is left untouched.
		if (!imageByClass.containsKey(cls))
			return;

		Class<?> image = imageByClass.get(cls);

		// Type variables and their bounds
		TypeVariable<?>[] typeVars = image.getTypeParameters();
		for (int i = 0; i < typeVars.length; i++) {
			TypeVariable<?> v = typeVars[i];
			IJavaTypeVariable var = cls.getTypeVariable(i);
			// Stays set only while this variable's bounds are converted, so that getRawType turns
			// generic classes met there into raw stubs; it is cleared after the loop.
			currentTypeVariable = var;
			
			Type[] bounds = v.getBounds();
			// A bound still being added (this class reached again while converting it) is left
			// to convertTypeVariable.
			for (int j = 0; j < bounds.length && j < var.upperBoundsCount(); j++) {
				try {
					// The bound wrapper that already exists is given its type in place; if
					// conversion fails its type stays null, and Routines.getBound then throws
					// SemanticException.ERROR.
					var.getUpperBound(j).setType(convertType(bounds[j]));
				} catch (Messages.CheckerMessage e) {
					// ignore
				}
			}

			currentTypeVariable = null;
		}

		// Super class
		try {
			IJavaTypeWrapper superType = cls.getSuperClass();
			// Only a descriptor that has a super-class wrapper gets it filled; a failed conversion
			// leaves the wrapper's type null.
			if (superType != null) {
				superType.setType(convertType(image.getGenericSuperclass()));
			}
		} catch (Messages.CheckerMessage e) {
			// ignore
		}

		// Interfaces
		java.lang.reflect.Type[] interfaces = image.getGenericInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			try {
				// Interfaces are matched to the descriptor's wrappers by position, so cls must
				// hold one wrapper per generic interface, in the same order.
				cls.getSuperInterface(i).setType(convertType(interfaces[i]));
			} catch (Messages.CheckerMessage e) {
				// ignore
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.galdafen.javatesk.semantics.ReflectInfoConverter#convertInterface(com.galdafen.java5.codemodel.IJavaClass
	 * )
	 */	
    @Override
    public void convertInterface(IJavaClass cls) {
		// Unlike convertInheritance, this needs cls to have a registered image.
		Class<?> image = imageByClass.get(cls);

		// Fields
		for (Field field : image.getDeclaredFields())
			cls.addField(convertField(field));

		// Constructors
		for (Constructor<?> constructor : image.getDeclaredConstructors())
			cls.addConstructor(convertConstructor(constructor));

		// Methods
		for (Method m : image.getDeclaredMethods()) {
			// Synthetic methods, such as bridge methods, have no source declaration and are left
			// out.
			if (m.isSynthetic())
				continue;

			cls.addMethod(convertMethod(m));
		}
	}

	/**
	 * Converts access information
	 * 
	 * @param modifiers
	 *            Java.lang.reflect - defined access information
	 * @return Access information in the CodeModel style
	 */
	public static JavaAccess convertAccess(int modifiers) {
		// Checked in order: public, then protected, then private, with package access when none is
		// set; for example, public static (0x0009) gives PUBLIC.
		return (modifiers & Modifier.PUBLIC) != 0 ? JavaAccess.PUBLIC
				: (modifiers & Modifier.PROTECTED) != 0 ? JavaAccess.PROTECTED
						: (modifiers & Modifier.PRIVATE) != 0 ? JavaAccess.PRIVATE
								: JavaAccess.PACKAGE;
	}

	/**
	 * Creates a type wrapper holding the converted form of the given type.
	 * 
	 * @param type
	 *            Java.lang.reflect - defined type
	 * @return Type wrapper in the CodeModel style, or null for a null type
	 */
    public IJavaTypeWrapper createWrapper(Type type) {
		if (type == null)
			return null;

		IJavaTypeWrapper wrapper;
		// The wrapper kind follows the reflective category: primitive classes, array classes,
		// other classes, parameterized types and type variables each have their own code.
		if (type instanceof Class<?>) {
			Class<?> cls = (Class<?>) type;
			if (cls.isPrimitive()) {
				wrapper = new JavaTypeWrapper((byte) 11, null);
			} else {
				wrapper = new JavaTypeWrapper(
						cls.isArray() ? (byte) 13 : (byte) 4,
						null);
			}
		}
		
    	else if (type instanceof ParameterizedType) {
    		wrapper = new JavaTypeWrapper((byte) 14, null);
    	}
		
		else if (type instanceof TypeVariable<?>) {
			wrapper = new JavaTypeWrapper((byte) 12, null);
		} 
		
		else {
			// Generic arrays and wildcards share the code used for array classes.
			wrapper = new JavaTypeWrapper((byte) 13, null);
		}
		
		// A failed conversion still returns the wrapper, without a type, so a non-null input
		// always gets a wrapper.
		try {
			wrapper.setType(convertType(type));
		} catch (Messages.CheckerMessage e) {
			// ignore
		}
		return wrapper;
	}

	/**
	 * Converts types
	 * 
	 * @param type
	 *            Java.lang.reflect - defined type
	 * @return Type in the CodeModel style
	 * @throws Messages.CheckerMessage
	 *             Ignorable 
	 */
	private IJavaType convertType(Type type) throws Messages.CheckerMessage {
		if (type == null)
			return null;

		IJavaType res;
		if (type instanceof Class<?>) {
			Class<?> image = (Class<?>) type;
			String name = image.getName();

			if (name.endsWith("$1")) {
				// classes named like the first anonymous class are not converted
				throw ERROR;
			}

			if (image.isPrimitive()) {
				if (name.equals("boolean")) {
					res = IJavaType.BOOLEAN;
				}

				else if (name.equals("byte")) {
					res = IJavaType.BYTE;
				}

				else if (name.equals("short")) {
					res = IJavaType.SHORT;
				}

				else if (name.equals("int")) {
					res = IJavaType.INT;
				}

				else if (name.equals("long")) {
					res = IJavaType.LONG;
				}

				else if (name.equals("char")) {
					res = IJavaType.CHAR;
				}

				else if (name.equals("float")) {
					res = IJavaType.FLOAT;
				}

				else if (name.equals("double")) {
					res = IJavaType.DOUBLE;
				}

				else {
					// After the eight checks above, void is the only primitive class left.
					res = IJavaType.VOID;
				}
			}

			else if (image.isArray()) {
				// Nested arrays are flattened, so int[][] becomes component int with dim 2.
				int dim = 1;
				Class<?> componentType = image.getComponentType();
				while (componentType.isArray()) {
					componentType = componentType.getComponentType();
					++dim;
				}

				res = new JavaArrayType(convertType(componentType), dim);
			}

			else {

				try {
					IJavaClass cls = classLoader.loadFixedClass(name);
					// A non-generic class is used as it is; a generic class named without
					// arguments becomes a raw type through getRawType.
					res = cls.typeVariableCount() == 0 ? cls :
						getRawType(cls);
				} catch (JattClassLoader.CannotLoadClass e) {
					// A load failure escapes as an Error, not a CheckerMessage, so the callers'
					// catch blocks do not swallow it.
					throw new NoClassDefFoundError(e.name);
				} catch (Messages.CheckerMessage e) {
					// Reported and then rethrown, so the caller's catch decides whether to drop
					// just this type.
					classLoader.getMessageBox().error(e);
					throw e;
				} catch (com.galdafen.javatesk.Messages.ParserMessage e) {
					// Parse errors are reported and give null, which leaves a wrapper's type unset
					// without an exception.
					classLoader.getMessageBox().error(e);
					return null;
				}

			}
		}

		else if (type instanceof ParameterizedType) {
			ParameterizedType image = (ParameterizedType) type;
			IJavaClass genericClass = TypeManager.getRawClass(
					convertType(image.getRawType()));
			IJavaParameterizedType pt = new JavaParameterizedType(genericClass);
			// An argument that fails to convert is skipped, so pt can hold fewer arguments than
			// the reflective type; for example, Map<K, X> where X fails ends up with one argument.
			for (java.lang.reflect.Type arg : image.getActualTypeArguments())
				try {
					pt.addActualArgument(convertType(arg));
				} catch (Messages.CheckerMessage e) {
					// ignore
				}
			// Only a non-static class gets an owner, for example Outer<String> for
			// Outer<String>.Inner.
			if (!genericClass.isStatic())
				pt.setParent(convertType(image.getOwnerType())); 
			res = pt;
		}

		else if (type instanceof TypeVariable<?>) {
			return convertTypeVariable((TypeVariable<?>) type);
		}

		else if (type instanceof WildcardType) {
			WildcardType image = (WildcardType) type;
			IJavaWildcardType wt = new JavaWildcardType();
			// For ? super Integer this gives lower bound Integer, plus the upper bound Object that
			// reflection reports; ? extends Number gives only the upper bound Number.
			for (Type bound : image.getLowerBounds())
				wt.addLowerBound(new JavaTypeWrapper(convertType(bound)));
			for (Type bound : image.getUpperBounds())
				wt.addUpperBound(new JavaTypeWrapper(convertType(bound)));
			res = wt;
		}
		

		else {

			// Any other Type is cast to GenericArrayType; List<String>[][] gives dim 2 over
			// List<String>.
			GenericArrayType image = (GenericArrayType) type;
			int dim = 1;
			Type componentType = image.getGenericComponentType();
			while (componentType instanceof GenericArrayType) {
				componentType = ((GenericArrayType) componentType)
						.getGenericComponentType();
				++dim;
			}

			res = new JavaArrayType(convertType(componentType), dim);
		}

		return res;
	}

	/**
	 * Converts a type variable
	 * 
	 * @param image
	 *            Java.lang.reflect - defined type variable
	 * @return Type variable in the CodeModel style
	 */
	public IJavaTypeVariable convertTypeVariable(final TypeVariable<?> image) {
		// Avoiding endless recursion
		IJavaTypeVariable var;
		// The same reflective variable always maps back to the same descriptor, so a variable met
		// again in its own bounds is not created twice.
		if (typeVarsMap.containsKey(image)) {
			var = typeVarsMap.get(image);
		} else {
			var = new JavaTypeVariable(image.getName(), null); 
			typeVarsMap.put(image, var);
		}
		if (!knownBounds.containsKey(image)) {
			knownBounds.put(image, new HashSet<Type>());
		}
		
		for (Type bound: image.getBounds()) {
			if (!knownBounds.get(image).contains(bound)) {
				// The bound is recorded before createWrapper, because converting it can call back
				// into this method for the same variable; for T extends Comparable<T> the inner
				// call finds Comparable<T> already known and returns var, so var gets one upper
				// bound.
				Set<Type> newBounds = new HashSet<Type>(knownBounds.get(image));
				newBounds.add(bound);
				knownBounds.put(image, newBounds);
				var.addUpperBound(createWrapper(bound));
			}
		}
		return var;
	}

	private IJavaField convertField(Field image) {
		IJavaField field = new JavaField(image.getName(), null);

		// Access and the four flags below are all read from the same modifier bits.
		int modifiers = image.getModifiers();
		field.setAccess(convertAccess(modifiers));
		field.setFinal((modifiers & Modifier.FINAL) != 0);
		field.setStatic((modifiers & Modifier.STATIC) != 0);
		field.setTransient((modifiers & Modifier.TRANSIENT) != 0);
		field.setVolatile((modifiers & Modifier.VOLATILE) != 0);
		// The generic type keeps arguments and type variables, for example List<T> rather than
		// List.
		field.setType(createWrapper(image.getGenericType()));

		field.setEnumConstant(image.isEnumConstant());

		// constant values of static final primitive and String fields
		if (field.isFinal()
				&& field.isStatic()
				&& field.getType().getType() != null
				&& (field.getType().getType().getKind() == IJavaType.PRIMITIVE || field
						.getType().getType() == Storage.java_lang_String))
			try {
				// Only static final fields of primitive or String type are read; get(null) can
				// initialize the class, so errors from that initialization are caught and the
				// field is kept without a constant value.
				image.setAccessible(true);
				ConstExprManager.setValue(field, Value.convertValue(image
						.get(null)));
				image.setAccessible(false);
			} catch (IllegalAccessException e) {
				// ignore
			} catch (NoClassDefFoundError e) {
				// ignore
			} catch (UnsatisfiedLinkError e) {
				// ignore
			} catch (java.lang.reflect.InaccessibleObjectException e) {
				// a non-public field of a module that is not open: no constant for the sources
			}

		return field;
	}

	private IJavaConstructor convertConstructor(Constructor<?> image) {
		// Constructor.getName gives the binary name of the declaring class.
		IJavaConstructor constructor = new JavaConstructor(image.getName(), null);

		constructor.setAccess(convertAccess(image.getModifiers()));
		for (TypeVariable<?> v : image.getTypeParameters()) {
			constructor.addTypeVariable(convertTypeVariable(v));
		}

		// skip the enclosing instance parameter of inner class constructors
		Class<?> enclosingClass = image.getDeclaringClass();
		// For a non-static member class Inner(int x), reflection reports (Outer, int); with no
		// generic signature both arrays have length 2, so index becomes 1 and only int is
		// converted.
		int index = 0;		
		// Constructors of non-static member classes take the enclosing instance as a hidden first
		// parameter, which is skipped. A generic signature omits it from the generic parameter types.
		if (enclosingClass.getDeclaringClass() != null && (enclosingClass.getModifiers() & Modifier.STATIC) == 0
				&& image.getGenericParameterTypes().length == image.getParameterTypes().length) {
			++index;
		}
		java.lang.reflect.Type[] paramTypes = image.getGenericParameterTypes();
		for (int i = index; i < paramTypes.length; i++) {
			try {
				IJavaParameter par = new JavaParameter();
				par.setType(createWrapper(paramTypes[i]));
				// Only the last parameter of a varargs constructor gets variable arity.
				if (image.isVarArgs() && i == paramTypes.length - 1) {
					par.setVariableArity(true);
				}
				constructor.addParameter(par);
			} catch (JavaReflectBugException e) {
				// ignore
			}
		}
		// Declared exceptions are wrapped in declaration order, with generic exception types kept.
		for (java.lang.reflect.Type exception : image.getGenericExceptionTypes()) {
			constructor.addException(createWrapper(exception));
		}
		return constructor;
	}

	private IJavaMethod convertMethod(Method image) {
		IJavaMethod method = new JavaMethod(image.getName(), null);

		int modifiers = image.getModifiers();
		method.setAccess(convertAccess(modifiers));
		method.setAbstract((modifiers & Modifier.ABSTRACT) != 0);
		method.setFinal((modifiers & Modifier.FINAL) != 0);
		method.setNative((modifiers & Modifier.NATIVE) != 0);
		method.setStatic((modifiers & Modifier.STATIC) != 0);
		method.setStrictfp((modifiers & Modifier.STRICT) != 0);
		method.setSynchronized((modifiers & Modifier.SYNCHRONIZED) != 0);

		// Method type variables go through convertTypeVariable, so they share descriptors with
		// their other uses.
		for (TypeVariable<?> v : image.getTypeParameters()) {
			method.addTypeVariable(convertTypeVariable(v));
		}
		method.setReturnType(createWrapper(image.getGenericReturnType()));
		java.lang.reflect.Type[] paramTypes = image.getGenericParameterTypes();
		for (int i = 0; i < paramTypes.length; i++) {
			IJavaParameter par = new JavaParameter();
			par.setType(createWrapper(paramTypes[i]));
			// The varargs flag is set only on the last parameter, and only when isVarArgs is true.
			if (i == paramTypes.length - 1) {
				par.setVariableArity(image.isVarArgs());
			}
			method.addParameter(par);
		}
		for (java.lang.reflect.Type exception : image.getGenericExceptionTypes()) {
			method.addException(createWrapper(exception));
		}

		// True only for an annotation element that declares a default value; the value itself is
		// not converted.
		method.setDefaultValue(image.getDefaultValue() != null);

		// Marks the method as declared in this class and not inherited.
		method.setDeclared(true);

		return method;
	}

	private IJavaType getRawType(IJavaType type) {
		// While class bounds are converted, a generic class becomes a new parameterized type with
		// no arguments, marked raw and kept in defaultActualizationStubs.
		if (currentTypeVariable != null) {
			// Kinds other than CLASS are returned unchanged.
			if (type.getKind() != IDescriptor.CLASS)
				return type;
			
			IJavaClass cls = TypeManager.getRawClass(type);
	    	// A class with no type variables has no raw form and is returned unchanged.
	    	if (cls.typeVariableCount() == 0) {
	    		return type;
	    	}
	    	IJavaParameterizedType pt = new JavaParameterizedType(cls);
	    	pt.setRawType(true);
	    	defaultActualizationStubs.add(pt);
	    	return pt;
		}
		else {
			// Outside bound conversion, TypeManager builds the raw type.
			return TypeManager.getRawType(type);
		}
		
	}
}
