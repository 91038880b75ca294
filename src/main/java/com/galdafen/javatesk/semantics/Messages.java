package com.galdafen.javatesk.semantics;

import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaExecutable;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaLabel;
import com.galdafen.java5.codemodel.IJavaLocalVariable;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaNamed;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameter;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaVariable;
import com.galdafen.java5.codemodel.JavaAccess;

import java.io.File;
import java.util.List;

/**
 * @description resources for Semantics checker 
 */
public class Messages extends com.galdafen.javatesk.Messages
{
    
    /**
     * @description common base class for all other classes 
     */
    static public abstract class CheckerMessage extends Exception
    {
        /**
         * Source file the report points at; no constructor in this file assigns it, so it stays
         * null until setFile is called.
         */
        private File file;
        /**
         * Location inside that file; like file it starts null and is filled only through
         * setPosition, so a freshly built report has neither.
         */
        private Position position;
        
    
        /**
         * @return the file attribute
         */
        public File getFile()
        {
            // May return null when setFile has not yet been called, because construction never
            // sets the file.
            return file;
        }
    
        /**
         * @param file the file
         */
        public void setFile(File file)
        {
            // Rejecting null means a file, once set, can be replaced by another one but never
            // cleared back to the unset state.
            if(file == null)
                throw new IllegalArgumentException("file == null");
            this.file = file;
        }
        
        /**
         * @return the position attribute
         */
        public Position getPosition()
        {
            // Null until setPosition runs; callers that read the position before it is attached
            // must handle that case.
            return position;
        }
    
        /**
         * @param position the position
         */
        public void setPosition(Position position)
        {
            // Same rule as setFile: any non-null Position replaces the old one, and null throws
            // IllegalArgumentException without changing the stored value.
            if(position == null)
                throw new IllegalArgumentException("position == null");
            this.position = position;
        }
    
    
    
        /**
         * No subclass in this file overrides this, so every report answers Messages.class; the
         * number from each class's key() is what tells one report kind from another.
         */
        public Class<?> keyClass()
        {
            return Messages.class;
        }    
    }
    
    
    /**
     * @description warning; in case of abrupt completion of finally block the whole statement is impossible to complete normally
     */
    static public class AbruptFinallyBlock extends CheckerMessage
    {
        /**
         * Key 1, the lowest in the file; the numbers then rise by one per class in declaration
         * order, with 240 left unused.
         */
        public static final int KEY = 1;
        
        /**
         * super() reaches Exception's no-argument constructor, so getMessage() returns null and
         * the stack trace is recorded at this point; file and position still have to be set by the
         * caller.
         */
        public AbruptFinallyBlock()
        {
            super();
        }
    
        /**
         * Returns the static constant, so every AbruptFinallyBlock answers 1 whatever file or
         * position it holds.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; @abruptInitializerComplete tag is meaningless in initializer that completes normally (i.e. it does not except exceptions)
     */
    static public class AbruptInitializerComplete extends CheckerMessage
    {
        /**
         * Key 2; the class declares no fields, so the inherited file and position plus this number
         * are all a handler can read from it.
         */
        public static final int KEY = 2;
        
        public AbruptInitializerComplete()
        {
            super();
        }
    
        /**
         * Always 2, read from the constant rather than from per-instance state.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cannot create instances of abstract classes
     */
    static public class AbstractClassInstantiation extends CheckerMessage
    {
        /**
         * Class named by the report; set only through setCls, so it is never null on a constructed
         * instance.
         */
        private IJavaClass cls;
        public static final int KEY = 3;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            // Never null after construction, since the constructor routes the argument through
            // setCls.
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            // The public setter lets a caller swap the class later, but the same null check
            // applies there as in the constructor.
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * new AbstractClassInstantiation(null) throws IllegalArgumentException from setCls, so no
         * report without a class can exist.
         */
        public AbstractClassInstantiation(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Returns 3 for every instance, whichever class it carries.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cannot call abstract methods via super
     */
    static public class AbstractMethodCallViaSuper extends CheckerMessage
    {
        /**
         * Method the report names; the constructor's call to setMethod keeps it non-null.
         */
        private IJavaMethod method;
        /**
         * Key 4, unique among the classes in this file.
         */
        public static final int KEY = 4;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * A null method makes setMethod throw IllegalArgumentException before construction
         * completes, so the caller never receives a partly filled report.
         */
        public AbstractMethodCallViaSuper(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Answers 4 no matter which method is stored.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description reference to class is ambiguous
     */
    static public class AmbiguousClass extends CheckerMessage
    {
        /**
         * Two candidate classes for one reference; both must be non-null, checked separately by
         * setCls1 and setCls2.
         */
        private IJavaClass cls1, cls2;
        /**
         * Key 5.
         */
        public static final int KEY = 5;
        
    
        /**
         * @return the cls1 attribute
         */
        public IJavaClass getCls1()
        {
            return cls1;
        }
    
        /**
         * @param cls1 the cls1
         */
        public void setCls1(IJavaClass cls1)
        {
            if(cls1 == null)
                throw new IllegalArgumentException("cls1 == null");
            this.cls1 = cls1;
        }
        
        /**
         * @return the cls2 attribute
         */
        public IJavaClass getCls2()
        {
            return cls2;
        }
    
        /**
         * @param cls2 the cls2
         */
        public void setCls2(IJavaClass cls2)
        {
            if(cls2 == null)
                throw new IllegalArgumentException("cls2 == null");
            this.cls2 = cls2;
        }
        
        /**
         * Validates cls1 before cls2: with both arguments null the exception text reads "cls1 ==
         * null", because the first failing setter throws and the second never runs.
         */
        public AmbiguousClass(IJavaClass cls1, IJavaClass cls2)
        {
            super();
            setCls1(cls1);
            setCls2(cls2);
        }
    
        /**
         * Returns 5; the order of the two classes does not affect the key.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description reference to constructor is ambiguous
     */
    static public class AmbiguousConstructor extends CheckerMessage
    {
        /**
         * Both candidate constructors are kept so the report can name the pair; neither may be
         * null.
         */
        private IJavaConstructor constructor1, constructor2;
        /**
         * Key 6.
         */
        public static final int KEY = 6;
        
    
        /**
         * @return the constructor1 attribute
         */
        public IJavaConstructor getConstructor1()
        {
            return constructor1;
        }
    
        /**
         * @param constructor1 the constructor1
         */
        public void setConstructor1(IJavaConstructor constructor1)
        {
            if(constructor1 == null)
                throw new IllegalArgumentException("constructor1 == null");
            this.constructor1 = constructor1;
        }
        
        /**
         * @return the constructor2 attribute
         */
        public IJavaConstructor getConstructor2()
        {
            return constructor2;
        }
    
        /**
         * @param constructor2 the constructor2
         */
        public void setConstructor2(IJavaConstructor constructor2)
        {
            if(constructor2 == null)
                throw new IllegalArgumentException("constructor2 == null");
            this.constructor2 = constructor2;
        }
        
        /**
         * When constructor1 is valid but constructor2 is null, constructor1 is stored and then
         * setConstructor2 throws, so the object is abandoned along with the exception and never
         * reaches the caller.
         */
        public AmbiguousConstructor(IJavaConstructor constructor1, IJavaConstructor constructor2)
        {
            super();
            setConstructor1(constructor1);
            setConstructor2(constructor2);
        }
    
        /**
         * Returns 6 for every instance.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description ambiguous field reference
     */
    static public class AmbiguousField extends CheckerMessage
    {
        /**
         * Pair of fields matching the same reference, kept in argument order; setField1 and
         * setField2 each reject null.
         */
        private IJavaField field1, field2;
        /**
         * Key 7.
         */
        public static final int KEY = 7;
        
    
        /**
         * @return the field1 attribute
         */
        public IJavaField getField1()
        {
            return field1;
        }
    
        /**
         * @param field1 the field1
         */
        public void setField1(IJavaField field1)
        {
            if(field1 == null)
                throw new IllegalArgumentException("field1 == null");
            this.field1 = field1;
        }
        
        /**
         * @return the field2 attribute
         */
        public IJavaField getField2()
        {
            return field2;
        }
    
        /**
         * @param field2 the field2
         */
        public void setField2(IJavaField field2)
        {
            if(field2 == null)
                throw new IllegalArgumentException("field2 == null");
            this.field2 = field2;
        }
        
        /**
         * Same ordering as the other two-entity reports: the first argument is validated and
         * stored before the second is looked at.
         */
        public AmbiguousField(IJavaField field1, IJavaField field2)
        {
            super();
            setField1(field1);
            setField2(field2);
        }
    
        /**
         * Always 7.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description reference to method is ambiguous
     */
    static public class AmbiguousMethod extends CheckerMessage
    {
        /**
         * Two methods involved in the ambiguity, stored in argument order, so getMethod1 returns
         * the constructor's first argument.
         */
        private IJavaMethod method1, method2;
        /**
         * Key 8.
         */
        public static final int KEY = 8;
        
    
        /**
         * @return the method1 attribute
         */
        public IJavaMethod getMethod1()
        {
            return method1;
        }
    
        /**
         * @param method1 the method1
         */
        public void setMethod1(IJavaMethod method1)
        {
            if(method1 == null)
                throw new IllegalArgumentException("method1 == null");
            this.method1 = method1;
        }
        
        /**
         * @return the method2 attribute
         */
        public IJavaMethod getMethod2()
        {
            return method2;
        }
    
        /**
         * @param method2 the method2
         */
        public void setMethod2(IJavaMethod method2)
        {
            if(method2 == null)
                throw new IllegalArgumentException("method2 == null");
            this.method2 = method2;
        }
        
        /**
         * If either argument is null, construction ends with IllegalArgumentException naming that
         * argument.
         */
        public AmbiguousMethod(IJavaMethod method1, IJavaMethod method2)
        {
            super();
            setMethod1(method1);
            setMethod2(method2);
        }
    
        /**
         * Returns 8 regardless of which methods are held.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description the value must be a class literal
     */
    static public class AnnotationClassLiteralValueExpected extends CheckerMessage
    {
        /**
         * Key 9; the report stores no value or type, only the inherited file and position.
         */
        public static final int KEY = 9;
        
        /**
         * Nothing to validate, so this constructor cannot throw anything beyond what Exception's
         * constructor does.
         */
        public AnnotationClassLiteralValueExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description the value must be a constant expression
     */
    static public class AnnotationConstantValueExpected extends CheckerMessage
    {
        /**
         * Key 10; this class and its neighbours with keys 9 and 11 carry no payload and differ
         * only by this number.
         */
        public static final int KEY = 10;
        
        public AnnotationConstantValueExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description the value must be an enum constant
     */
    static public class AnnotationEnumConstantValueExpected extends CheckerMessage
    {
        /**
         * Key 11.
         */
        public static final int KEY = 11;
        
        public AnnotationEnumConstantValueExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description annotation is not applicable here
     */
    static public class AnnotationNotApplicable extends CheckerMessage
    {
        /**
         * Key 12; no annotation reference is stored, so the position set later is the only pointer
         * to the annotation involved.
         */
        public static final int KEY = 12;
        
        public AnnotationNotApplicable()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description the value must be an annotation or array literal
     */
    static public class AnnotationValueExpected extends CheckerMessage
    {
        /**
         * Key 13.
         */
        public static final int KEY = 13;
        
        public AnnotationValueExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description jatt classes cannot be anonymous
     */
    static public class AnonymousJattClass extends CheckerMessage
    {
        /**
         * Key 14; no class reference is stored, so only file and position locate the offending
         * class.
         */
        public static final int KEY = 14;
        
        public AnonymousJattClass()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cannot length of ordinary type
     */
    static public class ArrayExpected extends CheckerMessage
    {
        /**
         * Type used where an array was needed; held as IJavaType so any kind of type can be
         * reported.
         */
        private IJavaType type;
        /**
         * Key 15.
         */
        public static final int KEY = 15;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * setType rejects null, so a missing type makes the constructor throw
         * IllegalArgumentException.
         */
        public ArrayExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 15.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description arrays cannot have length field accessed (at least explicitly)
     */
    static public class ArrayLengthAccessDenied extends CheckerMessage
    {
        /**
         * Key 16; the class carries no field reference.
         */
        public static final int KEY = 16;
        
        public ArrayLengthAccessDenied()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cannot clone or getClass of array 
     */
    static public class ArrayMethodAccessDenied extends CheckerMessage
    {
        /**
         * The method refused on an array; it can never be null after construction.
         */
        private IJavaMethod method;
        /**
         * Key 17.
         */
        public static final int KEY = 17;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * Passing null throws IllegalArgumentException from setMethod before the object is usable.
         */
        public ArrayMethodAccessDenied(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description block must complete abruptly unless these statements are placed inside finally block
     */
    static public class BlockMustCompleteAbruptly extends CheckerMessage
    {
        /**
         * Key 18.
         */
        public static final int KEY = 18;
        
        public BlockMustCompleteAbruptly()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; iteration variable is updated after branch 
     */
    static public class BranchAfterUpdate extends CheckerMessage
    {
        /**
         * Key 19; nothing in the type marks this as a warning, since it extends CheckerMessage
         * like the error reports, so only the number separates it.
         */
        public static final int KEY = 19;
        
        public BranchAfterUpdate()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; branch statement does nothing in irrelevant context
     */
    static public class BranchInIrrelevantContext extends CheckerMessage
    {
        /**
         * Key 20.
         */
        public static final int KEY = 20;
        
        public BranchInIrrelevantContext()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description break outside switch or loop
     */
    static public class BreakOutsideSwitchOrLoop extends CheckerMessage
    {
        /**
         * Key 21.
         */
        public static final int KEY = 21;
        
        public BreakOutsideSwitchOrLoop()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cannot unify superclass to jatt type
     */
    static public class CannotUnifySuperclass extends CheckerMessage
    {
        /**
         * Type that could not be unified, held as an IJavaType and required to be non-null.
         */
        private IJavaType type;
        /**
         * Key 22.
         */
        public static final int KEY = 22;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * Routes the argument through setType, so null is refused with IllegalArgumentException.
         */
        public CannotUnifySuperclass(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 22.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; block cout fault in distributed block group
     */
    static public class ChoiceBlockCountFault extends CheckerMessage
    {
        /**
         * Key 23; no counts are stored, so the numbers involved are not available from the report
         * itself.
         */
        public static final int KEY = 23;
        
        public ChoiceBlockCountFault()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class is not accessible
     */
    static public class ClassAccessDenied extends CheckerMessage
    {
        /**
         * Inaccessible class named by the report; never null once constructed.
         */
        private IJavaClass cls;
        /**
         * Key 24.
         */
        public static final int KEY = 24;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * A null class is rejected by setCls before the report exists.
         */
        public ClassAccessDenied(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 24, whatever class is held.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cannot load class
     */
    static public class ClassLoadFailure extends CheckerMessage
    {
        /**
         * Name of the class that failed to load; required and never null after construction.
         */
        private String className;
        /**
         * Left null by the constructor for names that start with "java.lang."; for every other
         * name the constructor assigns the empty string, so a null check on this field tells the
         * two cases apart.
         */
        private String fromJavaLangPackage; //optional
        /**
         * Key 25.
         */
        public static final int KEY = 25;
        
    
        /**
         * @return the className attribute
         */
        public String getClassName()
        {
            // Never null, because the constructor validates the name first.
            return className;
        }
    
        /**
         * @param className the className
         */
        public void setClassName(String className)
        {
            // Any non-null string is accepted, including one without dots.
            if(className == null)
                throw new IllegalArgumentException("className == null");
            this.className = className;
        }
        
        /**
         * @return the fromJavaLangPackage attribute
         */
        public String getFromJavaLangPackage()
        {
            // May be null: it returns null whenever the class name began with "java.lang." and
            // setFromJavaLangPackage was never called.
            return fromJavaLangPackage;
        }
    
        /**
         * @param fromJavaLangPackage the fromJavaLangPackage
         */
        public void setFromJavaLangPackage(String fromJavaLangPackage)
        {
            // The setter refuses null, so once a value is set it cannot be cleared back to the
            // null state the constructor may leave.
            if(fromJavaLangPackage == null)
                throw new IllegalArgumentException("fromJavaLangPackage == null");
            this.fromJavaLangPackage = fromJavaLangPackage;
        }
        
        /**
         * Example: "java.lang.Foo" leaves fromJavaLangPackage null, while "java.util.List" or
         * "java.lang" (no trailing dot) set it to the empty string.
         */
        public ClassLoadFailure(String className)
        {
            super();
            // Runs before the startsWith test, so a null name throws IllegalArgumentException here
            // rather than a NullPointerException on the next line.
            setClassName(className);
            // Assigns the field directly instead of calling the setter; the prefix test is
            // case-sensitive and needs the trailing dot.
            if(!className.startsWith("java.lang.")) fromJavaLangPackage ="";
        }
    
        /**
         * Returns 25.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description the same class defined twice
     */
    static public class ClassNameClash extends CheckerMessage
    {
        /**
         * Class defined more than once; required non-null.
         */
        private IJavaClass cls;
        /**
         * Key 26.
         */
        public static final int KEY = 26;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * Delegates to setCls, so a null argument throws IllegalArgumentException.
         */
        public ClassNameClash(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 26.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class or array type expected
     */
    static public class ClassOrArrayTypeExpected extends CheckerMessage
    {
        /**
         * Type found where a class or array type was required; never null after construction.
         */
        private IJavaType type;
        /**
         * Key 27.
         */
        public static final int KEY = 27;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * A null type is refused by setType before the report is returned.
         */
        public ClassOrArrayTypeExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 27.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class required if refinementClass clause is defined 
     */
    static public class ClassRequired extends CheckerMessage
    {
        /**
         * Key 28; nothing about the refinementClass clause is stored, only the inherited location.
         */
        public static final int KEY = 28;
        
        public ClassRequired()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class or interface type expected
     */
    static public class ClassTypeExpected extends CheckerMessage
    {
        /**
         * Offending type; the constructor guarantees it is non-null.
         */
        private IJavaType type;
        /**
         * Key 29.
         */
        public static final int KEY = 29;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * Same pattern as the other single-type reports: setType throws IllegalArgumentException
         * on null.
         */
        public ClassTypeExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Always 29.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; continue is intends for iterate exception
     */
    static public class ContinueIsIntendsForIterateException extends CheckerMessage
    {
        /**
         * Key 30; no statement data is kept, only file and position.
         */
        public static final int KEY = 30;
        
        public ContinueIsIntendsForIterateException()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description constant expression required
     */
    static public class ConstantExpressionRequired extends CheckerMessage
    {
        /**
         * Key 31.
         */
        public static final int KEY = 31;
        
        public ConstantExpressionRequired()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description constructor is not accessible
     */
    static public class ConstructorAccessDenied extends CheckerMessage
    {
        /**
         * Constructor that could not be accessed; kept as IJavaConstructor and never null once
         * built.
         */
        private IJavaConstructor constr;
        /**
         * Key 32.
         */
        public static final int KEY = 32;
        
    
        /**
         * @return the constr attribute
         */
        public IJavaConstructor getConstr()
        {
            return constr;
        }
    
        /**
         * @param constr the constr
         */
        public void setConstr(IJavaConstructor constr)
        {
            if(constr == null)
                throw new IllegalArgumentException("constr == null");
            this.constr = constr;
        }
        
        /**
         * Null is rejected by setConstr, so the report always names a constructor.
         */
        public ConstructorAccessDenied(IJavaConstructor constr)
        {
            super();
            setConstr(constr);
        }
    
        /**
         * Returns 32.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description constructor not found
     */
    static public class ConstructorNotFound extends CheckerMessage
    {
        /**
         * Signature text of the constructor that was looked up; only null is rejected, and any
         * other string is stored unchanged.
         */
        private String signature;
        /**
         * Key 33.
         */
        public static final int KEY = 33;
        
    
        /**
         * @return the signature attribute
         */
        public String getSignature()
        {
            return signature;
        }
    
        /**
         * @param signature the signature
         */
        public void setSignature(String signature)
        {
            if(signature == null)
                throw new IllegalArgumentException("signature == null");
            this.signature = signature;
        }
        
        /**
         * The signature is taken as given, with no parsing or normalising; a null throws
         * IllegalArgumentException.
         */
        public ConstructorNotFound(String signature)
        {
            super();
            setSignature(signature);
        }
    
        /**
         * Always 33.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description continue statement outside of loop
     */
    static public class ContinueOutsideLoop extends CheckerMessage
    {
        /**
         * Key 34.
         */
        public static final int KEY = 34;
        
        public ContinueOutsideLoop()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cyclic annotation element type
     */
    static public class CyclicAnnotationElementType extends CheckerMessage
    {
        /**
         * Key 35; the cycle's members are not stored.
         */
        public static final int KEY = 35;
        
        public CyclicAnnotationElementType()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cyclic inheritance
     */
    static public class CyclicInheritance extends CheckerMessage
    {
        /**
         * Class found in the inheritance cycle; only one class is kept, never null.
         */
        private IJavaClass cls;
        /**
         * Key 36.
         */
        public static final int KEY = 36;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * setCls throws IllegalArgumentException on null, so the report always names a class.
         */
        public CyclicInheritance(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Returns 36.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cyclic refinement
     */
    static public class CyclicRefinement extends CheckerMessage
    {
        /**
         * Class found in the refinement cycle; required non-null.
         */
        private IJavaClass cls;
        /**
         * Key 37.
         */
        public static final int KEY = 37;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * Same validation as CyclicInheritance; only the key, 37 instead of 36, separates the two.
         */
        public CyclicRefinement(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 37.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description identifier or 'new' expected after dot
     */
    static public class DotExpected extends CheckerMessage
    {
        /**
         * Name text the report refers to; any non-null string is kept unchanged.
         */
        private String name;
        /**
         * Key 38.
         */
        public static final int KEY = 38;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * A null name throws IllegalArgumentException from setName.
         */
        public DotExpected(String name)
        {
            super();
            setName(name);
        }
    
        /**
         * Returns 38.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description interface cannot be implemented in double parametrization
     */
    static public class DoubleInterfaceParametrization extends CheckerMessage
    {
        /**
         * Two parametrized types of the same interface; both are validated non-null by their
         * setters.
         */
        private IJavaType impl1, impl2;
        /**
         * Raw class computed from impl1 alone; impl2 contributes only its argument text.
         */
        private IJavaClass intrface;
        /**
         * Argument text of impl1 and impl2, produced by Utility.actualArgsToString in the
         * constructor.
         */
        private String args1, args2;
        /**
         * Key 39.
         */
        public static final int KEY = 39;
        
    
        /**
         * @return the impl1 attribute
         */
        public IJavaType getImpl1()
        {
            // Never null after construction, since setImpl1 runs first in the constructor.
            return impl1;
        }
    
        /**
         * @param impl1 the impl1
         */
        public void setImpl1(IJavaType impl1)
        {
            // Replacing impl1 later does not recompute intrface or args1; those keep the values
            // derived at construction.
            if(impl1 == null)
                throw new IllegalArgumentException("impl1 == null");
            this.impl1 = impl1;
        }
        
        /**
         * @return the impl2 attribute
         */
        public IJavaType getImpl2()
        {
            return impl2;
        }
    
        /**
         * @param impl2 the impl2
         */
        public void setImpl2(IJavaType impl2)
        {
            // Like setImpl1, changing impl2 afterwards leaves args2 as it was computed from the
            // original argument.
            if(impl2 == null)
                throw new IllegalArgumentException("impl2 == null");
            this.impl2 = impl2;
        }
        
        /**
         * @return the intrface attribute
         */
        public IJavaClass getIntrface()
        {
            // Holds whatever TypeManager.getRawClass returned for impl1 at construction, unless
            // setIntrface has replaced it since.
            return intrface;
        }
    
        /**
         * @param intrface the intrface
         */
        public void setIntrface(IJavaClass intrface)
        {
            // The constructor does not go through this setter, so its null check applies only to
            // later calls.
            if(intrface == null)
                throw new IllegalArgumentException("intrface == null");
            this.intrface = intrface;
        }
        
        /**
         * @return the args1 attribute
         */
        public String getArgs1()
        {
            // Text built from impl1's type arguments at construction time.
            return args1;
        }
    
        /**
         * @param args1 the args1
         */
        public void setArgs1(String args1)
        {
            // Null is refused here; the constructor's direct assignment does not pass through this
            // check.
            if(args1 == null)
                throw new IllegalArgumentException("args1 == null");
            this.args1 = args1;
        }
        
        /**
         * @return the args2 attribute
         */
        public String getArgs2()
        {
            // Text built from impl2's type arguments at construction time.
            return args2;
        }
    
        /**
         * @param args2 the args2
         */
        public void setArgs2(String args2)
        {
            // Same null rule as setArgs1, applied only to explicit calls.
            if(args2 == null)
                throw new IllegalArgumentException("args2 == null");
            this.args2 = args2;
        }
        
        /**
         * Order matters: impl1 and impl2 are validated first, so a null argument throws
         * IllegalArgumentException before any derivation touches it.
         */
        public DoubleInterfaceParametrization(IJavaType impl1, IJavaType impl2)
        {
            super();
            setImpl1(impl1);
            setImpl2(impl2);
            // Derived from impl1 only; assigned directly, so setIntrface's null check does not run
            // on the result.
            intrface = TypeManager.getRawClass(impl1);
            // Both argument strings are computed once, here, from the types as they are at
            // construction.
            args1 = Utility.actualArgsToString(impl1);
            args2 = Utility.actualArgsToString(impl2);
        }
    
        /**
         * Returns 39.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description two super classes defined
     */
    static public class DoubleSuperClassDefinition extends CheckerMessage
    {
        /**
         * Key 40; neither superclass is stored.
         */
        public static final int KEY = 40;
        
        public DoubleSuperClassDefinition()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description double variable assignment in implementation of operation
     */
    static public class DoubleVariableAssignment extends CheckerMessage
    {
        /**
         * Variable assigned twice; required non-null.
         */
        private IJavaVariable variable;
        /**
         * Key 41.
         */
        public static final int KEY = 41;
        
    
        /**
         * @return the variable attribute
         */
        public IJavaVariable getVariable()
        {
            return variable;
        }
    
        /**
         * @param variable the variable
         */
        public void setVariable(IJavaVariable variable)
        {
            if(variable == null)
                throw new IllegalArgumentException("variable == null");
            this.variable = variable;
        }
        
        /**
         * setVariable refuses null, so the report always carries a variable.
         */
        public DoubleVariableAssignment(IJavaVariable variable)
        {
            super();
            setVariable(variable);
        }
    
        /**
         * Always 41.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description down mediator can have the same raw name as it's up mediator
     */
    static public class DownMediatorHasSameRawNameWithUpMediator extends CheckerMessage
    {
        /**
         * Key 42; no mediator or name is stored, only the location.
         */
        public static final int KEY = 42;
        
        public DownMediatorHasSameRawNameWithUpMediator()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate annotation
     */
    static public class DuplicateAnnotation extends CheckerMessage
    {
        /**
         * Key 43; the annotation itself is not stored.
         */
        public static final int KEY = 43;
        
        public DuplicateAnnotation()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate annotation member value
     */
    static public class DuplicateAnnotationMemberValue extends CheckerMessage
    {
        /**
         * Annotation member whose value appears more than once, modelled as an IJavaMethod.
         */
        private IJavaMethod member;
        /**
         * Annotation type that owns the member; required together with the member.
         */
        private IJavaClass annotation;
        /**
         * Key 44.
         */
        public static final int KEY = 44;
        
    
        /**
         * @return the member attribute
         */
        public IJavaMethod getMember()
        {
            return member;
        }
    
        /**
         * @param member the member
         */
        public void setMember(IJavaMethod member)
        {
            if(member == null)
                throw new IllegalArgumentException("member == null");
            this.member = member;
        }
        
        /**
         * @return the annotation attribute
         */
        public IJavaClass getAnnotation()
        {
            return annotation;
        }
    
        /**
         * @param annotation the annotation
         */
        public void setAnnotation(IJavaClass annotation)
        {
            if(annotation == null)
                throw new IllegalArgumentException("annotation == null");
            this.annotation = annotation;
        }
        
        /**
         * Member is validated before annotation, so if both are null the exception names member.
         */
        public DuplicateAnnotationMemberValue(IJavaMethod member, IJavaClass annotation)
        {
            super();
            setMember(member);
            setAnnotation(annotation);
        }
    
        /**
         * Returns 44.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; duplicated branch expressions (like D1 iterate {phi1, phi2, phi1});
     */
    static public class DuplicateBranch extends CheckerMessage
    {
        /**
         * Key 45; the repeated expressions are not stored.
         */
        public static final int KEY = 45;
        
        public DuplicateBranch()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate branch name
     */
    static public class DuplicateBranchName extends CheckerMessage
    {
        /**
         * Repeated branch name text; only null is rejected.
         */
        private String name;
        /**
         * Key 46.
         */
        public static final int KEY = 46;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * setName throws IllegalArgumentException for null, so the report always has a name.
         */
        public DuplicateBranchName(String name)
        {
            super();
            setName(name);
        }
    
        /**
         * Always 46.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate case label
     */
    static public class DuplicateCaseLabel extends CheckerMessage
    {
        /**
         * Key 47; the label value is not stored.
         */
        public static final int KEY = 47;
        
        public DuplicateCaseLabel()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate class name
     */
    static public class DuplicateClass extends CheckerMessage
    {
        /**
         * Class declared twice; never null once constructed.
         */
        private IJavaClass cls;
        /**
         * Key 48, different from ClassNameClash's 26 although both carry a single class.
         */
        public static final int KEY = 48;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * Null is refused by setCls.
         */
        public DuplicateClass(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Returns 48.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate default label
     */
    static public class DuplicateDefaultLabel extends CheckerMessage
    {
        /**
         * Key 49.
         */
        public static final int KEY = 49;
        
        public DuplicateDefaultLabel()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate filter statement
     */
    static public class DuplicateFilterStatement extends CheckerMessage
    {
        /**
         * Key 50.
         */
        public static final int KEY = 50;
        
        public DuplicateFilterStatement()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate label
     */
    static public class DuplicateLabel extends CheckerMessage
    {
        /**
         * Label declared twice, kept as IJavaLabel and never null.
         */
        private IJavaLabel label;
        /**
         * Key 51.
         */
        public static final int KEY = 51;
        
    
        /**
         * @return the label attribute
         */
        public IJavaLabel getLabel()
        {
            return label;
        }
    
        /**
         * @param label the label
         */
        public void setLabel(IJavaLabel label)
        {
            if(label == null)
                throw new IllegalArgumentException("label == null");
            this.label = label;
        }
        
        /**
         * A null label makes setLabel throw IllegalArgumentException.
         */
        public DuplicateLabel(IJavaLabel label)
        {
            super();
            setLabel(label);
        }
    
        /**
         * Always 51.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate local class
     */
    static public class DuplicateLocalClass extends CheckerMessage
    {
        /**
         * Local class declared twice; required non-null.
         */
        private IJavaClass cls;
        /**
         * Key 52.
         */
        public static final int KEY = 52;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * Same validation as DuplicateClass; the key, 52, is the only difference.
         */
        public DuplicateLocalClass(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Returns 52.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate name import
     */
    static public class DuplicateNameImport extends CheckerMessage
    {
        /**
         * Imported name text that is repeated; only null is refused.
         */
        private String name;
        /**
         * Key 53.
         */
        public static final int KEY = 53;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * setName throws IllegalArgumentException on null before the object is returned.
         */
        public DuplicateNameImport(String name)
        {
            super();
            setName(name);
        }
    
        /**
         * Always 53.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate refinesSuper clause
     */
    static public class DuplicateRefinesSuper extends CheckerMessage
    {
        /**
         * Key 54.
         */
        public static final int KEY = 54;
        
        public DuplicateRefinesSuper()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate timeout clause
     */
    static public class DuplicateTimeout extends CheckerMessage
    {
        /**
         * Key 55; the timeout values are not stored.
         */
        public static final int KEY = 55;
        
        public DuplicateTimeout()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description duplicate variable definition
     */
    static public class DuplicateVariable extends CheckerMessage
    {
        /**
         * Variable declared twice; the constructor guarantees it is non-null.
         */
        private IJavaVariable var;
        /**
         * Key 56.
         */
        public static final int KEY = 56;
        
    
        /**
         * @return the var attribute
         */
        public IJavaVariable getVar()
        {
            return var;
        }
    
        /**
         * @param var the var
         */
        public void setVar(IJavaVariable var)
        {
            if(var == null)
                throw new IllegalArgumentException("var == null");
            this.var = var;
        }
        
        /**
         * Null is rejected through setVar.
         */
        public DuplicateVariable(IJavaVariable var)
        {
            super();
            setVar(var);
        }
    
        /**
         * Returns 56.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description enclosing or super instance required
     */
    static public class EnclosingInstanceRequired extends CheckerMessage
    {
        /**
         * Class whose enclosing or super instance is missing; never null once built.
         */
        private IJavaClass cls;
        /**
         * Key 57.
         */
        public static final int KEY = 57;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * setCls refuses null, so every report names a class.
         */
        public EnclosingInstanceRequired(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 57.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description entity is already defined
     */
    static public class EntityAlreadyDefined extends CheckerMessage
    {
        /**
         * Entity defined more than once; held through the general IJavaNamed interface, so any
         * named code-model element fits.
         */
        private IJavaNamed entity;
        /**
         * Text naming where the entity lives; unlike most fields in this file it may be null.
         */
        private String enclosing;
        /**
         * Key 58.
         */
        public static final int KEY = 58;
        
    
        /**
         * @return the entity attribute
         */
        public IJavaNamed getEntity()
        {
            return entity;
        }
    
        /**
         * @param entity the entity
         */
        public void setEntity(IJavaNamed entity)
        {
            if(entity == null)
                throw new IllegalArgumentException("entity == null");
            this.entity = entity;
        }
        
        /**
         * @return the enclosing attribute
         */
        public String getEnclosing()
        {
            // Can return null, since neither the constructor nor setEnclosing rejects a null
            // value.
            return enclosing;
        }
    
        /**
         * @param enclosing the enclosing
         */
        public void setEnclosing(String enclosing)
        {
            // No null check here: new EntityAlreadyDefined(e, null) succeeds and getEnclosing()
            // then returns null.
            this.enclosing = enclosing;
        }
        
        /**
         * Only entity is required; a null entity throws IllegalArgumentException before enclosing
         * is stored.
         */
        public EntityAlreadyDefined(IJavaNamed entity, String enclosing)
        {
            super();
            setEntity(entity);
            setEnclosing(enclosing);
        }
    
        /**
         * Returns 58.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description enum constant expected
     */
    static public class EnumConstantExpected extends CheckerMessage
    {
        /**
         * Key 59.
         */
        public static final int KEY = 59;
        
        public EnumConstantExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description enums cannot have finalizers
     */
    static public class EnumFinalizerDeclaration extends CheckerMessage
    {
        /**
         * Key 60.
         */
        public static final int KEY = 60;
        
        public EnumFinalizerDeclaration()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description enum as an inner class
     */
    static public class EnumInInnerClass extends CheckerMessage
    {
        /**
         * Key 61.
         */
        public static final int KEY = 61;
        
        public EnumInInnerClass()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description enum cannot be explicitly instantiated
     */
    static public class EnumInstantiation extends CheckerMessage
    {
        /**
         * Key 62; the enum type is not stored.
         */
        public static final int KEY = 62;
        
        public EnumInstantiation()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description existing name import
     */
    static public class ExistingNameImport extends CheckerMessage
    {
        /**
         * Name text that clashes with one already present; only null is refused.
         */
        private String name;
        /**
         * Key 63.
         */
        public static final int KEY = 63;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * setName throws IllegalArgumentException on null.
         */
        public ExistingNameImport(String name)
        {
            super();
            setName(name);
        }
    
        /**
         * Returns 63.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; relevant break in irrelevant context makes nothing
     */
    static public class RelevantBreakInIrrelevantContextException extends CheckerMessage
    {
        /**
         * Key 64; the class sits out of alphabetical order, but its number still follows the
         * declaration sequence from 63 to 65.
         */
        public static final int KEY = 64;
        
        public RelevantBreakInIrrelevantContextException()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description enums cannot explicitly extend other classes
     */
    static public class ExtendsEnum extends CheckerMessage
    {
        /**
         * Key 65.
         */
        public static final int KEY = 65;
        
        public ExtendsEnum()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description filter prohibited here
     */
    static public class FilterProhibitedHere extends CheckerMessage
    {
        /**
         * Key 66.
         */
        public static final int KEY = 66;
        
        public FilterProhibitedHere()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description assignment to final field in an update block
     */
    static public class FinalAssignmentInLoop extends CheckerMessage
    {
        /**
         * Variable assigned in the update block; required non-null.
         */
        private IJavaVariable variable;
        /**
         * Key 67.
         */
        public static final int KEY = 67;
        
    
        /**
         * @return the variable attribute
         */
        public IJavaVariable getVariable()
        {
            return variable;
        }
    
        /**
         * @param variable the variable
         */
        public void setVariable(IJavaVariable variable)
        {
            if(variable == null)
                throw new IllegalArgumentException("variable == null");
            this.variable = variable;
        }
        
        /**
         * A null variable is rejected by setVariable.
         */
        public FinalAssignmentInLoop(IJavaVariable variable)
        {
            super();
            setVariable(variable);
        }
    
        /**
         * Always 67.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class cannot be inherited
     */
    static public class FinalClassInheritance extends CheckerMessage
    {
        /**
         * Type that cannot be inherited, held as IJavaType rather than IJavaClass, so parametrized
         * forms can be reported as written.
         */
        private IJavaType type;
        /**
         * Key 68.
         */
        public static final int KEY = 68;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * Null is refused through setType.
         */
        public FinalClassInheritance(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 68.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description field is not accessible
     */
    static public class FieldAccessDenied extends CheckerMessage
    {
        /**
         * Field that could not be accessed; never null once constructed.
         */
        private IJavaField field;
        /**
         * Key 69.
         */
        public static final int KEY = 69;
        
    
        /**
         * @return the field attribute
         */
        public IJavaField getField()
        {
            return field;
        }
    
        /**
         * @param field the field
         */
        public void setField(IJavaField field)
        {
            if(field == null)
                throw new IllegalArgumentException("field == null");
            this.field = field;
        }
        
        /**
         * setField throws IllegalArgumentException on null.
         */
        public FieldAccessDenied(IJavaField field)
        {
            super();
            setField(field);
        }
    
        /**
         * Always 69.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description field not found
     */
    static public class FieldNotFound extends CheckerMessage
    {
        /**
         * Field name that was looked up; stored as text because no field entity was found.
         */
        private String name;
        /**
         * Key 70.
         */
        public static final int KEY = 70;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * Only null is rejected; any other name is kept as given.
         */
        public FieldNotFound(String name)
        {
            super();
            setName(name);
        }
    
        /**
         * Returns 70.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description float literal too small
     */
    static public class FloatTooSmall extends CheckerMessage
    {
        /**
         * Literal text as written; stored as a String, so no numeric conversion happens here.
         */
        private String literal;
        /**
         * Key 71.
         */
        public static final int KEY = 71;
        
    
        /**
         * @return the literal attribute
         */
        public String getLiteral()
        {
            return literal;
        }
    
        /**
         * @param literal the literal
         */
        public void setLiteral(String literal)
        {
            if(literal == null)
                throw new IllegalArgumentException("literal == null");
            this.literal = literal;
        }
        
        /**
         * A null literal throws IllegalArgumentException from setLiteral.
         */
        public FloatTooSmall(String literal)
        {
            super();
            setLiteral(literal);
        }
    
        /**
         * Always 71.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description forbidden extends clause
     */
    static public class ForbiddenExtendsClause extends CheckerMessage
    {
        /**
         * Key 72.
         */
        public static final int KEY = 72;
        
        public ForbiddenExtendsClause()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description generic array 
     */
    static public class GenericArrayCreation extends CheckerMessage
    {
        /**
         * Key 73.
         */
        public static final int KEY = 73;
        
        public GenericArrayCreation()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description generic class cannot extend Throwable
     */
    static public class GenericExtendsThrowable extends CheckerMessage
    {
        /**
         * Key 74.
         */
        public static final int KEY = 74;
        
        public GenericExtendsThrowable()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description only expressions can be applied in iterate clause
     */
    static public class FilterMustBeExpressionException extends CheckerMessage
    {
        /**
         * Key 75; the offending statement is not stored.
         */
        public static final int KEY = 75;
        
        public FilterMustBeExpressionException()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description only method invocations can be guards in alternative
     */
    static public class FilterMustBeMethodInvocationException extends CheckerMessage
    {
        /**
         * Key 76, the next number after the expression variant's 75.
         */
        public static final int KEY = 76;
        
        public FilterMustBeMethodInvocationException()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description update variable is not accessed in update statements
     */
    static public class FreeVariableInOneSelector extends CheckerMessage
    {
        /**
         * Key 77; the variable concerned is not stored.
         */
        public static final int KEY = 77;
        
        public FreeVariableInOneSelector()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type arguments could not be inferred and must be specified explictly
     */
    static public class ExplicitTypeArgsRequired extends CheckerMessage
    {
        /**
         * Key 78.
         */
        public static final int KEY = 78;
        
        public ExplicitTypeArgsRequired()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description hiding of up/down mediator or scenario local variable by implementation field
     */
    static public class HidingByImplementationField extends CheckerMessage
    {
        /**
         * Implementation field that hides another entity; required non-null.
         */
        private IJavaField field;
        /**
         * Key 79.
         */
        public static final int KEY = 79;
        
    
        /**
         * @return the field attribute
         */
        public IJavaField getField()
        {
            return field;
        }
    
        /**
         * @param field the field
         */
        public void setField(IJavaField field)
        {
            if(field == null)
                throw new IllegalArgumentException("field == null");
            this.field = field;
        }
        
        /**
         * setField refuses null, so the report always names a field.
         */
        public HidingByImplementationField(IJavaField field)
        {
            super();
            setField(field);
        }
    
        /**
         * Returns 79.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description hiding of implementation field in mediator
     */
    static public class HidingOfImplementationField extends CheckerMessage
    {
        /**
         * Hidden implementation field; the constructor guarantees a non-null value.
         */
        private IJavaField field;
        /**
         * Key 80, one above HidingByImplementationField although both carry a single field.
         */
        public static final int KEY = 80;
        
    
        /**
         * @return the field attribute
         */
        public IJavaField getField()
        {
            return field;
        }
    
        /**
         * @param field the field
         */
        public void setField(IJavaField field)
        {
            if(field == null)
                throw new IllegalArgumentException("field == null");
            this.field = field;
        }
        
        /**
         * Null is rejected by setField before construction completes.
         */
        public HidingOfImplementationField(IJavaField field)
        {
            super();
            setField(field);
        }
    
        /**
         * Always 80.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description implementation field not found
     */
    static public class ImplementationFieldNotFound extends CheckerMessage
    {
        /**
         * Field name text; unlike most string fields in this file it may be null.
         */
        private String name;
        /**
         * Mediator type searched for the field; required non-null.
         */
        private IJavaType mediator;
        /**
         * Key 81.
         */
        public static final int KEY = 81;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            // Can return null, because setName performs no null check.
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            // Accepts null: new ImplementationFieldNotFound(null, m) succeeds with a null name as
            // long as m is non-null.
            this.name = name;
        }
        
        /**
         * @return the mediator attribute
         */
        public IJavaType getMediator()
        {
            return mediator;
        }
    
        /**
         * @param mediator the mediator
         */
        public void setMediator(IJavaType mediator)
        {
            if(mediator == null)
                throw new IllegalArgumentException("mediator == null");
            this.mediator = mediator;
        }
        
        /**
         * The name is stored first and the mediator checked second, so a null mediator throws
         * after the name has already been assigned to the discarded object.
         */
        public ImplementationFieldNotFound(String name, IJavaType mediator)
        {
            super();
            setName(name);
            setMediator(mediator);
        }
    
        /**
         * Returns 81.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description illegal forward reference in update blocks
     */
    static public class IllegalForwardReference extends CheckerMessage
    {
        /**
         * Key 82.
         */
        public static final int KEY = 82;
        
        public IllegalForwardReference()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description wrong escape character in literal
     */
    static public class IllegalEscapeCharacter extends CheckerMessage
    {
        /**
         * Key 83; the bad character is not stored.
         */
        public static final int KEY = 83;
        
        public IllegalEscapeCharacter()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description illegal initializer
     */
    static public class IllegalInitializer extends CheckerMessage
    {
        /**
         * Type the initializer was meant for; never null after construction.
         */
        private IJavaType type;
        /**
         * Key 84.
         */
        public static final int KEY = 84;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * setType throws IllegalArgumentException on null.
         */
        public IllegalInitializer(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Always 84.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description instanceof cannot be applied to generic class
     */
    static public class IllegalInstanceofGenericType extends CheckerMessage
    {
        /**
         * Key 85.
         */
        public static final int KEY = 85;
        
        public IllegalInstanceofGenericType()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description illegal reference to static enum field
     */
    static public class IllegalReferenceToStaticEnumField extends CheckerMessage
    {
        /**
         * Key 86; the field is not stored.
         */
        public static final int KEY = 86;
        
        public IllegalReferenceToStaticEnumField()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description illegal qualifier in super constructor invocation
     */
    static public class IllegalSuperConstructorInvocationQualifier extends CheckerMessage
    {
        /**
         * Superclass whose constructor call carries the qualifier; required non-null.
         */
        private IJavaClass superClass;
        /**
         * Key 87.
         */
        public static final int KEY = 87;
        
    
        /**
         * @return the superClass attribute
         */
        public IJavaClass getSuperClass()
        {
            return superClass;
        }
    
        /**
         * @param superClass the superClass
         */
        public void setSuperClass(IJavaClass superClass)
        {
            if(superClass == null)
                throw new IllegalArgumentException("superClass == null");
            this.superClass = superClass;
        }
        
        /**
         * A null superclass is rejected by setSuperClass.
         */
        public IllegalSuperConstructorInvocationQualifier(IJavaClass superClass)
        {
            super();
            setSuperClass(superClass);
        }
    
        /**
         * Returns 87.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description implementation statements must be located before update block
     */
    static public class ImplementationAfterUpdate extends CheckerMessage
    {
        /**
         * Key 88.
         */
        public static final int KEY = 88;
        
        public ImplementationAfterUpdate()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description implementation field can have only reference type
     */
    static public class ImplementationFieldMustBeOfReferenceType extends CheckerMessage
    {
        /**
         * Key 89; the field and its type are not stored.
         */
        public static final int KEY = 89;
        
        public ImplementationFieldMustBeOfReferenceType()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type of implementation field in mediator used for up mediation is not valid
     */
    static public class ImplementationFieldTypeMismatch extends CheckerMessage
    {
        /**
         * Mediator type whose implementation field is checked.
         */
        private IJavaType mediator;
        /**
         * Type actually declared for the field.
         */
        private IJavaType found;
        /**
         * Type the field should have had; all three types are required non-null.
         */
        private IJavaType required;
        /**
         * Key 90.
         */
        public static final int KEY = 90;
        
    
        /**
         * @return the mediator attribute
         */
        public IJavaType getMediator()
        {
            return mediator;
        }
    
        /**
         * @param mediator the mediator
         */
        public void setMediator(IJavaType mediator)
        {
            if(mediator == null)
                throw new IllegalArgumentException("mediator == null");
            this.mediator = mediator;
        }
        
        /**
         * @return the found attribute
         */
        public IJavaType getFound()
        {
            return found;
        }
    
        /**
         * @param found the found
         */
        public void setFound(IJavaType found)
        {
            if(found == null)
                throw new IllegalArgumentException("found == null");
            this.found = found;
        }
        
        /**
         * @return the required attribute
         */
        public IJavaType getRequired()
        {
            return required;
        }
    
        /**
         * @param required the required
         */
        public void setRequired(IJavaType required)
        {
            if(required == null)
                throw new IllegalArgumentException("required == null");
            this.required = required;
        }
        
        /**
         * Checks run in argument order, mediator then found then required, so the first null among
         * them determines the exception text.
         */
        public ImplementationFieldTypeMismatch(IJavaType mediator, IJavaType found, IJavaType required)
        {
            super();
            setMediator(mediator);
            setFound(found);
            setRequired(required);
        }
    
        /**
         * Always 90.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description up mediator method cannot be implemented by and invariant statement
     */
    static public class ImplementingByInvariant extends CheckerMessage
    {
        /**
         * Overridden and overriding method, in that order; both required non-null.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 91.
         */
        public static final int KEY = 91;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * The first argument becomes overriden and the second overriding; swapping them at a call
         * site swaps what the getters return.
         */
        public ImplementingByInvariant(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 91.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description up mediator method cannot be implemented by an scenario method
     */
    static public class ImplementingByScenarioMethod extends CheckerMessage
    {
        /**
         * Same overriden/overriding pair as the invariant variant, validated the same way.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 92.
         */
        public static final int KEY = 92;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * overriden is checked before overriding, so with both null the exception names overriden.
         */
        public ImplementingByScenarioMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 92.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description up mediator method cannot be implemented by a static method
     */
    static public class ImplementingByStaticMethod extends CheckerMessage
    {
        /**
         * Overridden and overriding method pair; neither may be null.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 93.
         */
        public static final int KEY = 93;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Same construction order as the other Implementing reports; only the key differs.
         */
        public ImplementingByStaticMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 93.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description throws of overriding up mediator method must be ordinary exceptions
     */
    static public class ImplementingWithInvalidException extends CheckerMessage
    {
        /**
         * Method pair involved in the invalid throws clause.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Exception type that triggered the report; required alongside both methods.
         */
        private IJavaType exception;
        /**
         * Key 94.
         */
        public static final int KEY = 94;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * Validates overriden, overriding and exception in that order; the first null throws
         * IllegalArgumentException.
         */
        public ImplementingWithInvalidException(IJavaMethod overriden, IJavaMethod overriding, IJavaType exception)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
            setException(exception);
        }
    
        /**
         * Always 94.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description return type of up mediator method must complies with it's jatt implementation return type
     */
    static public class ImplementingWithInvalidReturn extends CheckerMessage
    {
        /**
         * Method pair whose return types do not comply; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 95.
         */
        public static final int KEY = 95;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Null in either position throws from the matching setter.
         */
        public ImplementingWithInvalidReturn(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 95.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description access of up mediator method cannot be less then it's implementation jatt access level
     */
    static public class ImplementingWithWeakerAccess extends CheckerMessage
    {
        /**
         * Method pair whose access levels are compared.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Text form of the overridden method's access, computed in the constructor rather than
         * passed in.
         */
        private String access;
        /**
         * Key 96.
         */
        public static final int KEY = 96;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * @return the access attribute
         */
        public String getAccess()
        {
            // Holds the constructor's derived text until setAccess replaces it.
            return access;
        }
    
        /**
         * @param access the access
         */
        public void setAccess(String access)
        {
            // Allows an explicit replacement of the derived text, but never null.
            if(access == null)
                throw new IllegalArgumentException("access == null");
            this.access = access;
        }
        
        /**
         * setOverriden runs first, so a null overriden throws IllegalArgumentException before
         * getAccess() is called on it.
         */
        public ImplementingWithWeakerAccess(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
            // Example: an overridden method with JavaAccess.PACKAGE yields "package"; any other
            // access value yields its own toString(). Only the overridden method's access is used,
            // never the overriding one's.
            access = overriden.getAccess()==JavaAccess.PACKAGE ? "package" : overriden.getAccess().toString();
        }
    
        /**
         * Always 96.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description incompatible type argument for type variable
     */
    static public class IncompatibleInferredTypeArgument extends CheckerMessage
    {
        /**
         * Inferred type argument that does not fit.
         */
        private IJavaType typeArg;
        /**
         * Type variable the argument was inferred for; both fields are required non-null.
         */
        private IJavaTypeVariable typeVar;
        /**
         * Key 97.
         */
        public static final int KEY = 97;
        
    
        /**
         * @return the typeArg attribute
         */
        public IJavaType getTypeArg()
        {
            return typeArg;
        }
    
        /**
         * @param typeArg the typeArg
         */
        public void setTypeArg(IJavaType typeArg)
        {
            if(typeArg == null)
                throw new IllegalArgumentException("typeArg == null");
            this.typeArg = typeArg;
        }
        
        /**
         * @return the typeVar attribute
         */
        public IJavaTypeVariable getTypeVar()
        {
            return typeVar;
        }
    
        /**
         * @param typeVar the typeVar
         */
        public void setTypeVar(IJavaTypeVariable typeVar)
        {
            if(typeVar == null)
                throw new IllegalArgumentException("typeVar == null");
            this.typeVar = typeVar;
        }
        
        /**
         * typeArg is validated before typeVar.
         */
        public IncompatibleInferredTypeArgument(IJavaType typeArg, IJavaTypeVariable typeVar)
        {
            super();
            setTypeArg(typeArg);
            setTypeVar(typeVar);
        }
    
        /**
         * Returns 97.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description incompatible methods inheritance
     */
    static public class IncompatibleMethodInheritance extends CheckerMessage
    {
        /**
         * Two methods whose inheritance conflicts, stored in argument order.
         */
        private IJavaMethod method1, method2;
        /**
         * Key 98.
         */
        public static final int KEY = 98;
        
    
        /**
         * @return the method1 attribute
         */
        public IJavaMethod getMethod1()
        {
            return method1;
        }
    
        /**
         * @param method1 the method1
         */
        public void setMethod1(IJavaMethod method1)
        {
            if(method1 == null)
                throw new IllegalArgumentException("method1 == null");
            this.method1 = method1;
        }
        
        /**
         * @return the method2 attribute
         */
        public IJavaMethod getMethod2()
        {
            return method2;
        }
    
        /**
         * @param method2 the method2
         */
        public void setMethod2(IJavaMethod method2)
        {
            if(method2 == null)
                throw new IllegalArgumentException("method2 == null");
            this.method2 = method2;
        }
        
        /**
         * Either null argument makes construction fail with IllegalArgumentException.
         */
        public IncompatibleMethodInheritance(IJavaMethod method1, IJavaMethod method2)
        {
            super();
            setMethod1(method1);
            setMethod2(method2);
        }
    
        /**
         * Always 98.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description incorrect inheritance (not inheritance, but instantiation of parametrized type)
     */
    static public class InheritanceDoesntExist extends CheckerMessage
    {
        /**
         * Pair of types involved; both must be non-null.
         */
        private IJavaType type1, type2;
        /**
         * Key 99.
         */
        public static final int KEY = 99;
        
    
        /**
         * @return the type1 attribute
         */
        public IJavaType getType1()
        {
            return type1;
        }
    
        /**
         * @param type1 the type1
         */
        public void setType1(IJavaType type1)
        {
            if(type1 == null)
                throw new IllegalArgumentException("type1 == null");
            this.type1 = type1;
        }
        
        /**
         * @return the type2 attribute
         */
        public IJavaType getType2()
        {
            return type2;
        }
    
        /**
         * @param type2 the type2
         */
        public void setType2(IJavaType type2)
        {
            if(type2 == null)
                throw new IllegalArgumentException("type2 == null");
            this.type2 = type2;
        }
        
        /**
         * type1 is checked and stored before type2.
         */
        public InheritanceDoesntExist(IJavaType type1, IJavaType type2)
        {
            super();
            setType1(type1);
            setType2(type2);
        }
    
        /**
         * Returns 99.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class or mediator member expected
     */
    static public class SpecificationOrMediatorClassExpected extends CheckerMessage
    {
        /**
         * Key 100.
         */
        public static final int KEY = 100;
        
        public SpecificationOrMediatorClassExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class or mediator member expected
     */
    static public class SpecificationOrMediatorMethodExpected extends CheckerMessage
    {
        /**
         * Key 101; shares its doc text with key 100 but is a separate class with its own number.
         */
        public static final int KEY = 101;
        
        public SpecificationOrMediatorMethodExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description implementation field is not assigned after downCreate statement
     */
    static public class IncompleteMediatorInitialization extends CheckerMessage
    {
        /**
         * Implementation field left unassigned; required non-null.
         */
        private IJavaField field;
        /**
         * Key 102.
         */
        public static final int KEY = 102;
        
    
        /**
         * @return the field attribute
         */
        public IJavaField getField()
        {
            return field;
        }
    
        /**
         * @param field the field
         */
        public void setField(IJavaField field)
        {
            if(field == null)
                throw new IllegalArgumentException("field == null");
            this.field = field;
        }
        
        /**
         * setField rejects null, so the report always names a field.
         */
        public IncompleteMediatorInitialization(IJavaField field)
        {
            super();
            setField(field);
        }
    
        /**
         * Always 102.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description inconvertible types in reference type cast
     */
    static public class InconvertibleTypes extends CheckerMessage
    {
        /**
         * Source type of the cast and the type it was cast to.
         */
        private IJavaType found, required;
        /**
         * Key 103.
         */
        public static final int KEY = 103;
        
    
        /**
         * @return the found attribute
         */
        public IJavaType getFound()
        {
            return found;
        }
    
        /**
         * @param found the found
         */
        public void setFound(IJavaType found)
        {
            if(found == null)
                throw new IllegalArgumentException("found == null");
            this.found = found;
        }
        
        /**
         * @return the required attribute
         */
        public IJavaType getRequired()
        {
            return required;
        }
    
        /**
         * @param required the required
         */
        public void setRequired(IJavaType required)
        {
            if(required == null)
                throw new IllegalArgumentException("required == null");
            this.required = required;
        }
        
        /**
         * found is validated before required.
         */
        public InconvertibleTypes(IJavaType found, IJavaType required)
        {
            super();
            setFound(found);
            setRequired(required);
        }
    
        /**
         * Returns 103.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description incorrect constructor name
     */
    static public class IncorrectConstructorName extends CheckerMessage
    {
        /**
         * Key 104.
         */
        public static final int KEY = 104;
        
        public IncorrectConstructorName()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description inherited methods have the same signature and different return types
     */
    static public class InheritingWithSameSignature extends CheckerMessage
    {
        /**
         * Two inherited methods with the same signature; both required.
         */
        private IJavaMethod method1, method2;
        /**
         * Key 105.
         */
        public static final int KEY = 105;
        
    
        /**
         * @return the method1 attribute
         */
        public IJavaMethod getMethod1()
        {
            return method1;
        }
    
        /**
         * @param method1 the method1
         */
        public void setMethod1(IJavaMethod method1)
        {
            if(method1 == null)
                throw new IllegalArgumentException("method1 == null");
            this.method1 = method1;
        }
        
        /**
         * @return the method2 attribute
         */
        public IJavaMethod getMethod2()
        {
            return method2;
        }
    
        /**
         * @param method2 the method2
         */
        public void setMethod2(IJavaMethod method2)
        {
            if(method2 == null)
                throw new IllegalArgumentException("method2 == null");
            this.method2 = method2;
        }
        
        /**
         * Null in either argument throws from the matching setter.
         */
        public InheritingWithSameSignature(IJavaMethod method1, IJavaMethod method2)
        {
            super();
            setMethod1(method1);
            setMethod2(method2);
        }
    
        /**
         * Always 105.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Operation initializer is applicable for specification operation only
     */
    static public class SE_OperationInitializerInterruption extends CheckerMessage
    {
        /**
         * Key 106.
         */
        public static final int KEY = 106;
        
        public SE_OperationInitializerInterruption()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description initializer required
     */
    static public class InitializerRequired extends CheckerMessage
    {
        /**
         * Key 107.
         */
        public static final int KEY = 107;
        
        public InitializerRequired()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description inner class inside interface cannot be "protected" or "private"
     */
    static public class InnerClassInInterface extends CheckerMessage
    {
        /**
         * Access text of the offending inner class; any non-null string is kept as given.
         */
        private String access;
        /**
         * Key 108.
         */
        public static final int KEY = 108;
        
    
        /**
         * @return the access attribute
         */
        public String getAccess()
        {
            return access;
        }
    
        /**
         * @param access the access
         */
        public void setAccess(String access)
        {
            if(access == null)
                throw new IllegalArgumentException("access == null");
            this.access = access;
        }
        
        /**
         * Unlike the weaker-access reports, the access text here is passed in by the caller, not
         * derived.
         */
        public InnerClassInInterface(String access)
        {
            super();
            setAccess(access);
        }
    
        /**
         * Returns 108.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description class cannot be instantiated from a static context
     */
    static public class InstantiateNonStaticFromStatic extends CheckerMessage
    {
        /**
         * Class that was instantiated; never null once built.
         */
        private IJavaClass cls;
        /**
         * Key 109.
         */
        public static final int KEY = 109;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * Null is rejected through setCls.
         */
        public InstantiateNonStaticFromStatic(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 109.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description too large integer literal
     */
    static public class IntegerTooLarge extends CheckerMessage
    {
        /**
         * Integer literal text as written; no numeric parsing happens here, so the stored text is
         * whatever the caller passed.
         */
        private String literal;
        /**
         * Key 110.
         */
        public static final int KEY = 110;
        
    
        /**
         * @return the literal attribute
         */
        public String getLiteral()
        {
            return literal;
        }
    
        /**
         * @param literal the literal
         */
        public void setLiteral(String literal)
        {
            if(literal == null)
                throw new IllegalArgumentException("literal == null");
            this.literal = literal;
        }
        
        /**
         * A null literal throws IllegalArgumentException.
         */
        public IntegerTooLarge(String literal)
        {
            super();
            setLiteral(literal);
        }
    
        /**
         * Returns 110.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description interface expected
     */
    static public class InterfaceExpected extends CheckerMessage
    {
        /**
         * Key 111; the type that was not an interface is not stored.
         */
        public static final int KEY = 111;
        
        public InterfaceExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description interface methods clash
     */
    static public class InterfaceMethodsClash extends CheckerMessage
    {
        /**
         * Clashing interface methods, kept under the overriden/overriding names.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 112.
         */
        public static final int KEY = 112;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * First argument becomes overriden, second overriding; both must be non-null.
         */
        public InterfaceMethodsClash(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 112.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid annotation element type
     */
    static public class InvalidAnnotationElementType extends CheckerMessage
    {
        /**
         * Key 113.
         */
        public static final int KEY = 113;
        
        public InvalidAnnotationElementType()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid bound appearance
     */
    static public class InvalidBoundAppearance extends CheckerMessage
    {
        /**
         * Key 114.
         */
        public static final int KEY = 114;
        
        public InvalidBoundAppearance()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid operator arguments
     */
    static public class InvalidBinaryOperatorArgs extends CheckerMessage
    {
        /**
         * Operator text as given by the caller; required non-null.
         */
        private String operator;
        /**
         * Operand types, left and right; both required.
         */
        private IJavaType left, right;
        /**
         * Key 115.
         */
        public static final int KEY = 115;
        
    
        /**
         * @return the operator attribute
         */
        public String getOperator()
        {
            return operator;
        }
    
        /**
         * @param operator the operator
         */
        public void setOperator(String operator)
        {
            if(operator == null)
                throw new IllegalArgumentException("operator == null");
            this.operator = operator;
        }
        
        /**
         * @return the left attribute
         */
        public IJavaType getLeft()
        {
            return left;
        }
    
        /**
         * @param left the left
         */
        public void setLeft(IJavaType left)
        {
            if(left == null)
                throw new IllegalArgumentException("left == null");
            this.left = left;
        }
        
        /**
         * @return the right attribute
         */
        public IJavaType getRight()
        {
            return right;
        }
    
        /**
         * @param right the right
         */
        public void setRight(IJavaType right)
        {
            if(right == null)
                throw new IllegalArgumentException("right == null");
            this.right = right;
        }
        
        /**
         * Validates operator, then left, then right; the first null found decides the exception
         * text.
         */
        public InvalidBinaryOperatorArgs(String operator, IJavaType left, IJavaType right)
        {
            super();
            setOperator(operator);
            setLeft(left);
            setRight(right);
        }
    
        /**
         * Returns 115.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description incompatible types in second and third operands in conditional expression
     */
    static public class InvalidConditionalOperatorArgs extends CheckerMessage
    {
        /**
         * Types of the second and third operands; both required non-null.
         */
        private IJavaType second, third;
        /**
         * Key 116.
         */
        public static final int KEY = 116;
        
    
        /**
         * @return the second attribute
         */
        public IJavaType getSecond()
        {
            return second;
        }
    
        /**
         * @param second the second
         */
        public void setSecond(IJavaType second)
        {
            if(second == null)
                throw new IllegalArgumentException("second == null");
            this.second = second;
        }
        
        /**
         * @return the third attribute
         */
        public IJavaType getThird()
        {
            return third;
        }
    
        /**
         * @param third the third
         */
        public void setThird(IJavaType third)
        {
            if(third == null)
                throw new IllegalArgumentException("third == null");
            this.third = third;
        }
        
        /**
         * second is checked before third.
         */
        public InvalidConditionalOperatorArgs(IJavaType second, IJavaType third)
        {
            super();
            setSecond(second);
            setThird(third);
        }
    
        /**
         * Always 116.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid assignment to final field
     */
    static public class InvalidFinalFieldAssignment extends CheckerMessage
    {
        /**
         * Final field that was assigned; stored as the general IJavaVariable type.
         */
        private IJavaVariable var;
        /**
         * Key 117.
         */
        public static final int KEY = 117;
        
    
        /**
         * @return the var attribute
         */
        public IJavaVariable getVar()
        {
            return var;
        }
    
        /**
         * @param var the var
         */
        public void setVar(IJavaVariable var)
        {
            if(var == null)
                throw new IllegalArgumentException("var == null");
            this.var = var;
        }
        
        /**
         * A null variable is refused by setVar.
         */
        public InvalidFinalFieldAssignment(IJavaVariable var)
        {
            super();
            setVar(var);
        }
    
        /**
         * Returns 117.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid assignment to final variable
     */
    static public class InvalidFinalVariableAssignment extends CheckerMessage
    {
        /**
         * Final variable that was assigned; same field type as the field variant.
         */
        private IJavaVariable var;
        /**
         * Key 118, one above InvalidFinalFieldAssignment; the two classes are otherwise built the
         * same way.
         */
        public static final int KEY = 118;
        
    
        /**
         * @return the var attribute
         */
        public IJavaVariable getVar()
        {
            return var;
        }
    
        /**
         * @param var the var
         */
        public void setVar(IJavaVariable var)
        {
            if(var == null)
                throw new IllegalArgumentException("var == null");
            this.var = var;
        }
        
        /**
         * Null is rejected through setVar.
         */
        public InvalidFinalVariableAssignment(IJavaVariable var)
        {
            super();
            setVar(var);
        }
    
        /**
         * Always 118.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid foreach expression
     */
    static public class InvalidForeachExpression extends CheckerMessage
    {
        /**
         * Key 119.
         */
        public static final int KEY = 119;
        
        public InvalidForeachExpression()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid iterate filter expression
     */
    static public class InvalidIterateExpression extends CheckerMessage
    {
        /**
         * Key 120.
         */
        public static final int KEY = 120;
        
        public InvalidIterateExpression()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid modifiers appearance
     */
    static public class InvalidModifiersAppearance extends CheckerMessage
    {
        /**
         * Modifier text as given; only null is rejected.
         */
        private String modifiers;
        /**
         * Key 121.
         */
        public static final int KEY = 121;
        
    
        /**
         * @return the modifiers attribute
         */
        public String getModifiers()
        {
            return modifiers;
        }
    
        /**
         * @param modifiers the modifiers
         */
        public void setModifiers(String modifiers)
        {
            if(modifiers == null)
                throw new IllegalArgumentException("modifiers == null");
            this.modifiers = modifiers;
        }
        
        /**
         * setModifiers throws IllegalArgumentException on null.
         */
        public InvalidModifiersAppearance(String modifiers)
        {
            super();
            setModifiers(modifiers);
        }
    
        /**
         * Returns 121.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid static class reference (cannot find specification class for up mediator)
     */
    static public class InvalidStaticClassReference extends CheckerMessage
    {
        /**
         * Key 122.
         */
        public static final int KEY = 122;
        
        public InvalidStaticClassReference()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid outer parameter access
     */
    static public class InvalidOuterParameterAccess extends CheckerMessage
    {
        /**
         * Parameter accessed from the outer scope; required non-null.
         */
        private IJavaParameter parameter;
        /**
         * Key 123.
         */
        public static final int KEY = 123;
        
    
        /**
         * @return the parameter attribute
         */
        public IJavaParameter getParameter()
        {
            return parameter;
        }
    
        /**
         * @param parameter the parameter
         */
        public void setParameter(IJavaParameter parameter)
        {
            if(parameter == null)
                throw new IllegalArgumentException("parameter == null");
            this.parameter = parameter;
        }
        
        /**
         * A null parameter is refused by setParameter.
         */
        public InvalidOuterParameterAccess(IJavaParameter parameter)
        {
            super();
            setParameter(parameter);
        }
    
        /**
         * Always 123.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid outer variable access
     */
    static public class InvalidOuterVariableAccess extends CheckerMessage
    {
        /**
         * Local variable accessed from the outer scope; narrower type than the IJavaVariable used
         * elsewhere, so only locals can be passed.
         */
        private IJavaLocalVariable variable;
        /**
         * Key 124.
         */
        public static final int KEY = 124;
        
    
        /**
         * @return the variable attribute
         */
        public IJavaLocalVariable getVariable()
        {
            return variable;
        }
    
        /**
         * @param variable the variable
         */
        public void setVariable(IJavaLocalVariable variable)
        {
            if(variable == null)
                throw new IllegalArgumentException("variable == null");
            this.variable = variable;
        }
        
        /**
         * Null is rejected by setVariable.
         */
        public InvalidOuterVariableAccess(IJavaLocalVariable variable)
        {
            super();
            setVariable(variable);
        }
    
        /**
         * Returns 124.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid package annotations file
     */
    static public class InvalidPackageAnnotationsFile extends CheckerMessage
    {
        /**
         * Key 125.
         */
        public static final int KEY = 125;
        
        public InvalidPackageAnnotationsFile()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid operator argument
     */
    static public class InvalidUnaryOperatorArg extends CheckerMessage
    {
        /**
         * Operator text for the unary case; required.
         */
        private String operator;
        /**
         * Operand type; required.
         */
        private IJavaType type;
        /**
         * Key 126.
         */
        public static final int KEY = 126;
        
    
        /**
         * @return the operator attribute
         */
        public String getOperator()
        {
            return operator;
        }
    
        /**
         * @param operator the operator
         */
        public void setOperator(String operator)
        {
            if(operator == null)
                throw new IllegalArgumentException("operator == null");
            this.operator = operator;
        }
        
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * operator is validated before type.
         */
        public InvalidUnaryOperatorArg(String operator, IJavaType type)
        {
            super();
            setOperator(operator);
            setType(type);
        }
    
        /**
         * Always 126.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid wildcard using
     */
    static public class InvalidWildcardUsing extends CheckerMessage
    {
        /**
         * Operator text; the field layout matches InvalidUnaryOperatorArg.
         */
        private String operator;
        /**
         * Type involved; required non-null.
         */
        private IJavaType type;
        /**
         * Key 127.
         */
        public static final int KEY = 127;
        
    
        /**
         * @return the operator attribute
         */
        public String getOperator()
        {
            return operator;
        }
    
        /**
         * @param operator the operator
         */
        public void setOperator(String operator)
        {
            if(operator == null)
                throw new IllegalArgumentException("operator == null");
            this.operator = operator;
        }
        
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * Same order as the unary report: operator, then type.
         */
        public InvalidWildcardUsing(String operator, IJavaType type)
        {
            super();
            setOperator(operator);
            setType(type);
        }
    
        /**
         * Returns 127.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid wildcard array using
     */
    static public class InvalidWildcardArrayUsing extends CheckerMessage
    {
        /**
         * Operator text; required.
         */
        private String operator;
        /**
         * Type involved; required.
         */
        private IJavaType type;
        /**
         * Key 128, one above the non-array wildcard report.
         */
        public static final int KEY = 128;
        
    
        /**
         * @return the operator attribute
         */
        public String getOperator()
        {
            return operator;
        }
    
        /**
         * @param operator the operator
         */
        public void setOperator(String operator)
        {
            if(operator == null)
                throw new IllegalArgumentException("operator == null");
            this.operator = operator;
        }
        
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * operator and type are validated in that order.
         */
        public InvalidWildcardArrayUsing(String operator, IJavaType type)
        {
            super();
            setOperator(operator);
            setType(type);
        }
    
        /**
         * Always 128.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invalid vairable assignment in update block
     */
    static public class InvalidVariableAssignmentInUpdate extends CheckerMessage
    {
        /**
         * Variable assigned in the update block; required non-null.
         */
        private IJavaVariable var;
        /**
         * Key 129.
         */
        public static final int KEY = 129;
        
    
        /**
         * @return the var attribute
         */
        public IJavaVariable getVar()
        {
            return var;
        }
    
        /**
         * @param var the var
         */
        public void setVar(IJavaVariable var)
        {
            if(var == null)
                throw new IllegalArgumentException("var == null");
            this.var = var;
        }
        
        /**
         * setVar throws IllegalArgumentException on null.
         */
        public InvalidVariableAssignmentInUpdate(IJavaVariable var)
        {
            super();
            setVar(var);
        }
    
        /**
         * Returns 129.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description invariant helper
     */
    static public class InvariantCall extends CheckerMessage
    {
        /**
         * Key 130.
         */
        public static final int KEY = 130;
        
        public InvariantCall()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description reaction specification expected after event
     */
    static public class ReactionSpecificationExpected extends CheckerMessage
    {
        /**
         * Descriptor of the event that lacks a reaction specification; required non-null.
         */
        private IDescriptor descriptor;
        /**
         * Key 131.
         */
        public static final int KEY = 131;
        
    
        /**
         * @return the descriptor attribute
         */
        public IDescriptor getDescriptor()
        {
            return descriptor;
        }
    
        /**
         * @param descriptor the descriptor
         */
        public void setDescriptor(IDescriptor descriptor)
        {
            if(descriptor == null)
                throw new IllegalArgumentException("descriptor == null");
            this.descriptor = descriptor;
        }
        
        /**
         * A null descriptor is refused by setDescriptor.
         */
        public ReactionSpecificationExpected(IDescriptor descriptor)
        {
            super();
            setDescriptor(descriptor);
        }
    
        /**
         * Always 131.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; iterate condition is constant true
     */
    static public class IterateConstTrueCondition extends CheckerMessage
    {
        /**
         * Key 132.
         */
        public static final int KEY = 132;
        
        public IterateConstTrueCondition()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Java type extends Jatt type is still not supported
     */
    static public class JavaTypeExtendsJattType extends CheckerMessage
    {
        /**
         * Key 133.
         */
        public static final int KEY = 133;
        
        public JavaTypeExtendsJattType()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; unnecessary local enum declaration
     */
    static public class LocalEnumDeclaration extends CheckerMessage
    {
        /**
         * Key 134.
         */
        public static final int KEY = 134;
        
        public LocalEnumDeclaration()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; mark element doesn't change anything in irrelevant context
     */
    static public class MarkInIrrelevantContext extends CheckerMessage
    {
        /**
         * Key 135.
         */
        public static final int KEY = 135;
        
        public MarkInIrrelevantContext()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description mediator or mediated method call is expected
     */
    static public class MediatorTypeExpected extends CheckerMessage
    {
        /**
         * Type found where a mediator type was expected; required.
         */
        private IJavaType type;
        /**
         * Key 136.
         */
        public static final int KEY = 136;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * Null is rejected through setType.
         */
        public MediatorTypeExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 136.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description method access denied
     */
    static public class MethodAccessDenied extends CheckerMessage
    {
        /**
         * Method that could not be accessed; never null once built.
         */
        private IJavaMethod method;
        /**
         * Key 137.
         */
        public static final int KEY = 137;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * setMethod refuses null.
         */
        public MethodAccessDenied(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Always 137.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description method already defined
     */
    static public class MethodAlreadyDefined extends CheckerMessage
    {
        /**
         * Duplicate executable; IJavaExecutable lets both methods and constructors be reported.
         */
        private IJavaExecutable method;
        /**
         * Key 138.
         */
        public static final int KEY = 138;
        
    
        /**
         * @return the method attribute
         */
        public IJavaExecutable getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaExecutable method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * A null executable throws IllegalArgumentException.
         */
        public MethodAlreadyDefined(IJavaExecutable method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Returns 138.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Enum constant is already defined
     */
    static public class EnumConstantIsAlreadyDefined extends CheckerMessage
    {
        /**
         * Constant name text; required.
         */
        private String name;
        /**
         * Name text of the enum that owns the constant; required.
         */
        private String enumeration;
        /**
         * Key 139.
         */
        public static final int KEY = 139;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * @return the enumeration attribute
         */
        public String getEnumeration()
        {
            return enumeration;
        }
    
        /**
         * @param enumeration the enumeration
         */
        public void setEnumeration(String enumeration)
        {
            if(enumeration == null)
                throw new IllegalArgumentException("enumeration == null");
            this.enumeration = enumeration;
        }
        
        /**
         * name is checked before enumeration; both are plain strings, not code-model entities.
         */
        public EnumConstantIsAlreadyDefined(String name, String enumeration)
        {
            super();
            setName(name);
            setEnumeration(enumeration);
        }
    
        /**
         * Always 139.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description method which names equal previously introduced types
     */
    static public class MethodNamesakeConflict extends CheckerMessage
    {
        /**
         * Method whose name clashes.
         */
        private IJavaMethod method;
        /**
         * Previously introduced type with the same name.
         */
        private IJavaType type;
        /**
         * Argument text supplied by the caller; all three fields are required non-null.
         */
        private String arguments;
        /**
         * Key 140.
         */
        public static final int KEY = 140;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * @return the arguments attribute
         */
        public String getArguments()
        {
            return arguments;
        }
    
        /**
         * @param arguments the arguments
         */
        public void setArguments(String arguments)
        {
            if(arguments == null)
                throw new IllegalArgumentException("arguments == null");
            this.arguments = arguments;
        }
        
        /**
         * Validates method, type, then arguments; the first null throws.
         */
        public MethodNamesakeConflict(IJavaMethod method, IJavaType type, String arguments)
        {
            super();
            setMethod(method);
            setType(type);
            setArguments(arguments);
        }
    
        /**
         * Returns 140.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description method not found
     */
    static public class MethodNotFound extends CheckerMessage
    {
        /**
         * Signature text of the method that was looked up; only null is refused.
         */
        private String signature;
        /**
         * Key 141.
         */
        public static final int KEY = 141;
        
    
        /**
         * @return the signature attribute
         */
        public String getSignature()
        {
            return signature;
        }
    
        /**
         * @param signature the signature
         */
        public void setSignature(String signature)
        {
            if(signature == null)
                throw new IllegalArgumentException("signature == null");
            this.signature = signature;
        }
        
        /**
         * setSignature throws IllegalArgumentException on null.
         */
        public MethodNotFound(String signature)
        {
            super();
            setSignature(signature);
        }
    
        /**
         * Always 141.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description method omitted in class that does not define abstract methods is not implemented in it's super classes 
     */
    static public class MethodNotImplemented extends CheckerMessage
    {
        /**
         * Both the class and the method are required; each setter rejects null.
         */
        private IJavaClass cls; //reference to class
        private IJavaMethod method; //reference to method
        /**
         * Key 142.
         */
        public static final int KEY = 142;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * cls is validated before method.
         */
        public MethodNotImplemented(IJavaClass cls, IJavaMethod method)
        {
            super();
            setCls(cls);
            setMethod(method);
        }
    
        /**
         * Returns 142.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description update var is not accessed in method result context
     */
    static public class MethodResultVariableAssignment extends CheckerMessage
    {
        /**
         * Variable named in the report; required non-null.
         */
        private IJavaVariable var;
        /**
         * Key 143.
         */
        public static final int KEY = 143;
        
    
        /**
         * @return the var attribute
         */
        public IJavaVariable getVar()
        {
            return var;
        }
    
        /**
         * @param var the var
         */
        public void setVar(IJavaVariable var)
        {
            if(var == null)
                throw new IllegalArgumentException("var == null");
            this.var = var;
        }
        
        /**
         * setVar refuses null.
         */
        public MethodResultVariableAssignment(IJavaVariable var)
        {
            super();
            setVar(var);
        }
    
        /**
         * Always 143.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description missing value for annotation element
     */
    static public class MissingAnnotationElementValue extends CheckerMessage
    {
        /**
         * Annotation type that lacks a value.
         */
        private IJavaClass annotation;
        /**
         * Name text of the element without a value; both fields are required.
         */
        private String element;
        /**
         * Key 144.
         */
        public static final int KEY = 144;
        
    
        /**
         * @return the annotation attribute
         */
        public IJavaClass getAnnotation()
        {
            return annotation;
        }
    
        /**
         * @param annotation the annotation
         */
        public void setAnnotation(IJavaClass annotation)
        {
            if(annotation == null)
                throw new IllegalArgumentException("annotation == null");
            this.annotation = annotation;
        }
        
        /**
         * @return the element attribute
         */
        public String getElement()
        {
            return element;
        }
    
        /**
         * @param element the element
         */
        public void setElement(String element)
        {
            if(element == null)
                throw new IllegalArgumentException("element == null");
            this.element = element;
        }
        
        /**
         * annotation is checked before element.
         */
        public MissingAnnotationElementValue(IJavaClass annotation, String element)
        {
            super();
            setAnnotation(annotation);
            setElement(element);
        }
    
        /**
         * Returns 144.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description missing branch statement
     */
    static public class MissingBranchStatement extends CheckerMessage
    {
        /**
         * Key 145.
         */
        public static final int KEY = 145;
        
        public MissingBranchStatement()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description missing default constructor 
     */
    static public class MissingDefaultConstructor extends CheckerMessage
    {
        /**
         * Class that lacks a default constructor; required.
         */
        private IJavaClass cls;
        /**
         * Key 146.
         */
        public static final int KEY = 146;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * Null is rejected through setCls.
         */
        public MissingDefaultConstructor(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 146.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description filter statement is missing
     */
    static public class MissingFilterStatement extends CheckerMessage
    {
        /**
         * Key 147.
         */
        public static final int KEY = 147;
        
        public MissingFilterStatement()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description method body is missing
     */
    static public class MissingMethodBody extends CheckerMessage
    {
        /**
         * Key 148.
         */
        public static final int KEY = 148;
        
        public MissingMethodBody()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description missing return statement
     */
    static public class MissingReturnStatement extends CheckerMessage
    {
        /**
         * Key 149.
         */
        public static final int KEY = 149;
        
        public MissingReturnStatement()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description missing return value
     */
    static public class MissingReturnValue extends CheckerMessage
    {
        /**
         * Key 150, next after MissingReturnStatement's 149; neither stores the method.
         */
        public static final int KEY = 150;
        
        public MissingReturnValue()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description missing super class 
     */
    static public class MissingSuperClass extends CheckerMessage
    {
        /**
         * Key 151.
         */
        public static final int KEY = 151;
        
        public MissingSuperClass()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type parameters are missing
     */
    static public class MissingTypeParameters extends CheckerMessage
    {
        /**
         * Key 152.
         */
        public static final int KEY = 152;
        
        public MissingTypeParameters()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description multiple implementation fields 
     */
    static public class MultipleImplementationFields extends CheckerMessage
    {
        /**
         * Mediator type that has more than one implementation field; the fields themselves are not
         * stored.
         */
        private IJavaType mediator;
        /**
         * Key 153.
         */
        public static final int KEY = 153;
        
    
        /**
         * @return the mediator attribute
         */
        public IJavaType getMediator()
        {
            return mediator;
        }
    
        /**
         * @param mediator the mediator
         */
        public void setMediator(IJavaType mediator)
        {
            if(mediator == null)
                throw new IllegalArgumentException("mediator == null");
            this.mediator = mediator;
        }
        
        /**
         * setMediator throws IllegalArgumentException on null.
         */
        public MultipleImplementationFields(IJavaType mediator)
        {
            super();
            setMediator(mediator);
        }
    
        /**
         * Returns 153.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description naming convention violation
     */
    static public class NamingConventionViolation extends CheckerMessage
    {
        /**
         * Class violating the convention.
         */
        private IJavaClass cls;
        /**
         * File name text supplied by the caller; both fields are required.
         */
        private String expectedFileName;
        /**
         * Key 154.
         */
        public static final int KEY = 154;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * @return the expectedFileName attribute
         */
        public String getExpectedFileName()
        {
            return expectedFileName;
        }
    
        /**
         * @param expectedFileName the expectedFileName
         */
        public void setExpectedFileName(String expectedFileName)
        {
            if(expectedFileName == null)
                throw new IllegalArgumentException("expectedFileName == null");
            this.expectedFileName = expectedFileName;
        }
        
        /**
         * cls is validated before expectedFileName; the expected name is not computed here.
         */
        public NamingConventionViolation(IJavaClass cls, String expectedFileName)
        {
            super();
            setCls(cls);
            setExpectedFileName(expectedFileName);
        }
    
        /**
         * Always 154.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description non-cloneable iteration variable type
     */
    static public class NonCloneableIterationVariableType extends CheckerMessage
    {
        /**
         * Key 155.
         */
        public static final int KEY = 155;
        
        public NonCloneableIterationVariableType()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type parameter of collection iterate expression must be cloneable
     */
    static public class NonCloneableCollectionIterationVariableType extends CheckerMessage
    {
        /**
         * Type of the iterated collection expression; required.
         */
        private IJavaType exprType;
        /**
         * Key 156.
         */
        public static final int KEY = 156;
        
    
        /**
         * @return the exprType attribute
         */
        public IJavaType getExprType()
        {
            return exprType;
        }
    
        /**
         * @param exprType the exprType
         */
        public void setExprType(IJavaType exprType)
        {
            if(exprType == null)
                throw new IllegalArgumentException("exprType == null");
            this.exprType = exprType;
        }
        
        /**
         * A null type is refused by setExprType.
         */
        public NonCloneableCollectionIterationVariableType(IJavaType exprType)
        {
            super();
            setExprType(exprType);
        }
    
        /**
         * Returns 156.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description state variable type is not cloneable
     */
    static public class NonCloneableStateVariableType extends CheckerMessage
    {
        /**
         * Key 157.
         */
        public static final int KEY = 157;
        
        public NonCloneableStateVariableType()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description not an enclosing class
     */
    static public class NotEnclosingClass extends CheckerMessage
    {
        /**
         * Class that was used as if enclosing; required.
         */
        private IJavaClass cls;
        /**
         * Key 158.
         */
        public static final int KEY = 158;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * setCls rejects null.
         */
        public NotEnclosingClass(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 158.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description not a loop label
     */
    static public class NotLoopLabel extends CheckerMessage
    {
        /**
         * Label that does not belong to a loop; required.
         */
        private IJavaLabel label;
        /**
         * Key 159.
         */
        public static final int KEY = 159;
        
    
        /**
         * @return the label attribute
         */
        public IJavaLabel getLabel()
        {
            return label;
        }
    
        /**
         * @param label the label
         */
        public void setLabel(IJavaLabel label)
        {
            if(label == null)
                throw new IllegalArgumentException("label == null");
            this.label = label;
        }
        
        /**
         * A null label throws IllegalArgumentException.
         */
        public NotLoopLabel(IJavaLabel label)
        {
            super();
            setLabel(label);
        }
    
        /**
         * Returns 159.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description no type parameters are allowed
     */
    static public class NoTypeParametersAllowed extends CheckerMessage
    {
        /**
         * Class given type parameters; required.
         */
        private IJavaClass cls;
        /**
         * Key 160.
         */
        public static final int KEY = 160;
        
    
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * Null is rejected through setCls.
         */
        public NoTypeParametersAllowed(IJavaClass cls)
        {
            super();
            setCls(cls);
        }
    
        /**
         * Always 160.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description only one state block is allowed
     */
    static public class OnlyOneStateBlock extends CheckerMessage
    {
        /**
         * Key 161.
         */
        public static final int KEY = 161;
        
        public OnlyOneStateBlock()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description only one static update block is allowed
     */
    static public class OnlyOneStaticUpdateBlock extends CheckerMessage
    {
        /**
         * Key 162.
         */
        public static final int KEY = 162;
        
        public OnlyOneStaticUpdateBlock()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description only one instance update block is allowed
     */
    static public class OnlyOneInstanceUpdateBlock extends CheckerMessage
    {
        /**
         * Key 163, after the static variant's 162; neither stores the blocks.
         */
        public static final int KEY = 163;
        
        public OnlyOneInstanceUpdateBlock()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description methods must differ in signatures
     */
    static public class OverloadingInheritedWithSameErasure extends CheckerMessage
    {
        /**
         * Two executables with the same erasure; both required, methods or constructors alike.
         */
        private IJavaExecutable executable1, executable2;
        /**
         * Key 164.
         */
        public static final int KEY = 164;
        
    
        /**
         * @return the executable1 attribute
         */
        public IJavaExecutable getExecutable1()
        {
            return executable1;
        }
    
        /**
         * @param executable1 the executable1
         */
        public void setExecutable1(IJavaExecutable executable1)
        {
            if(executable1 == null)
                throw new IllegalArgumentException("executable1 == null");
            this.executable1 = executable1;
        }
        
        /**
         * @return the executable2 attribute
         */
        public IJavaExecutable getExecutable2()
        {
            return executable2;
        }
    
        /**
         * @param executable2 the executable2
         */
        public void setExecutable2(IJavaExecutable executable2)
        {
            if(executable2 == null)
                throw new IllegalArgumentException("executable2 == null");
            this.executable2 = executable2;
        }
        
        /**
         * executable1 is checked before executable2.
         */
        public OverloadingInheritedWithSameErasure(IJavaExecutable executable1, IJavaExecutable executable2)
        {
            super();
            setExecutable1(executable1);
            setExecutable2(executable2);
        }
    
        /**
         * Returns 164.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description methods must differ in signatures
     */
    static public class OverloadingWithSameErasure extends CheckerMessage
    {
        /**
         * Same pair layout as the inherited variant above.
         */
        private IJavaExecutable executable1, executable2;
        /**
         * Key 165, the only difference from OverloadingInheritedWithSameErasure.
         */
        public static final int KEY = 165;
        
    
        /**
         * @return the executable1 attribute
         */
        public IJavaExecutable getExecutable1()
        {
            return executable1;
        }
    
        /**
         * @param executable1 the executable1
         */
        public void setExecutable1(IJavaExecutable executable1)
        {
            if(executable1 == null)
                throw new IllegalArgumentException("executable1 == null");
            this.executable1 = executable1;
        }
        
        /**
         * @return the executable2 attribute
         */
        public IJavaExecutable getExecutable2()
        {
            return executable2;
        }
    
        /**
         * @param executable2 the executable2
         */
        public void setExecutable2(IJavaExecutable executable2)
        {
            if(executable2 == null)
                throw new IllegalArgumentException("executable2 == null");
            this.executable2 = executable2;
        }
        
        /**
         * Validation order matches the inherited variant.
         */
        public OverloadingWithSameErasure(IJavaExecutable executable1, IJavaExecutable executable2)
        {
            super();
            setExecutable1(executable1);
            setExecutable2(executable2);
        }
    
        /**
         * Always 165.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding by annotation element
     */
    static public class OverridingByAnnotationElement extends CheckerMessage
    {
        /**
         * Only the overridden method is kept; no overriding element is stored.
         */
        private IJavaMethod overriden; 
        /**
         * Key 166.
         */
        public static final int KEY = 166;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * A null method throws IllegalArgumentException from setOverriden.
         */
        public OverridingByAnnotationElement(IJavaMethod overriden)
        {
            super();
            setOverriden(overriden);
        }
    
        /**
         * Returns 166.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding method is invariant
     */
    static public class OverridingByInvariant extends CheckerMessage
    {
        /**
         * Overridden and overriding methods; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 167.
         */
        public static final int KEY = 167;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * First argument is overriden, second overriding.
         */
        public OverridingByInvariant(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 167.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding by mediator method
     */
    static public class OverridingByMediatorMethod extends CheckerMessage
    {
        /**
         * Method pair; neither may be null.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 168.
         */
        public static final int KEY = 168;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Same construction order as the other overriding reports.
         */
        public OverridingByMediatorMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 168.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding scenario method spec
     */
    static public class OverridingByScenarioMethod extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 169.
         */
        public static final int KEY = 169;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * overriden is validated before overriding.
         */
        public OverridingByScenarioMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 169.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding specification spec
     */
    static public class OverridingBySpecificationMethod extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 170.
         */
        public static final int KEY = 170;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Null in either argument throws from the matching setter.
         */
        public OverridingBySpecificationMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 170.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding reaction specification spec
     */
    static public class OverridingByReactionSpecificationMethod extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 171.
         */
        public static final int KEY = 171;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * overriden first, then overriding.
         */
        public OverridingByReactionSpecificationMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 171.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding static method 
     */
    static public class OverridingByStaticMethod extends CheckerMessage
    {
        private IJavaMethod overriden; //reference to method
        private IJavaMethod overriding; //reference to method
        /**
         * Key 172.
         */
        public static final int KEY = 172;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Both methods are required; the first argument is stored as overriden.
         */
        public OverridingByStaticMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 172.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding finael method 
     */
    static public class OverridingFinalMethod extends CheckerMessage
    {
        private IJavaMethod overriden; 
        private IJavaMethod overriding; 
        /**
         * Key 173.
         */
        public static final int KEY = 173;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Same argument order and null rules as the other overriding reports.
         */
        public OverridingFinalMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 173.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding method for mediator method not found
     */
    static public class OverridingForMediatorMethodNotFound extends CheckerMessage
    {
        private IJavaMethod method; // reference to methods
        /**
         * Key 174.
         */
        public static final int KEY = 174;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * A null method is refused by setMethod.
         */
        public OverridingForMediatorMethodNotFound(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Returns 174.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding invariants imposed
     */
    static public class OverridingInvariant extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 175.
         */
        public static final int KEY = 175;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * overriden is checked before overriding.
         */
        public OverridingInvariant(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 175.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding mediator method
     */
    static public class OverridingMediatorMethod extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 176.
         */
        public static final int KEY = 176;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * First argument is overriden, second overriding.
         */
        public OverridingMediatorMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 176.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding reaction mediator method
     */
    static public class OverridingReactionMediatorMethod extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 177.
         */
        public static final int KEY = 177;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Null in either position throws IllegalArgumentException.
         */
        public OverridingReactionMediatorMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 177.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding scenario method spec
     */
    static public class OverridingScenarioMethod extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 178, distinct from OverridingByScenarioMethod's 169 although the doc text matches.
         */
        public static final int KEY = 178;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Same validation order as the By-variant.
         */
        public OverridingScenarioMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 178.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding specification spec
     */
    static public class OverridingSpecificationMethod extends CheckerMessage
    {
        /**
         * Method pair; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 179, separate from OverridingBySpecificationMethod's 170.
         */
        public static final int KEY = 179;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * overriden first, then overriding.
         */
        public OverridingSpecificationMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 179.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding reaction specification spec
     */
    static public class OverridingReactionSpecificationMethod extends CheckerMessage
    {
        private IJavaMethod overriden; 
        private IJavaMethod overriding;
        /**
         * Key 180, separate from OverridingByReactionSpecificationMethod's 171.
         */
        public static final int KEY = 180;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Both methods are validated in argument order.
         */
        public OverridingReactionSpecificationMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Returns 180.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding static method 
     */
    static public class OverridingStaticMethod extends CheckerMessage
    {
        private IJavaMethod overriden; 
        private IJavaMethod overriding;
        /**
         * Key 181, separate from OverridingByStaticMethod's 172 although both carry the same two
         * fields.
         */
        public static final int KEY = 181;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * overriden is checked before overriding.
         */
        public OverridingStaticMethod(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 181.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding with invalid exception
     */
    static public class OverridingWithInvalidException extends CheckerMessage
    {
        /**
         * Method pair involved in the invalid exception.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Exception type that caused the report; required together with both methods.
         */
        private IJavaType exception;
        /**
         * Key 182.
         */
        public static final int KEY = 182;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * Validates overriden, overriding, then exception.
         */
        public OverridingWithInvalidException(IJavaMethod overriden, IJavaMethod overriding, IJavaType exception)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
            setException(exception);
        }
    
        /**
         * Returns 182.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding with invalid return
     */
    static public class OverridingWithInvalidReturn extends CheckerMessage
    {
        /**
         * Method pair whose return types conflict; both required.
         */
        private IJavaMethod overriden, overriding;
        /**
         * Key 183.
         */
        public static final int KEY = 183;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * Null in either argument throws from the matching setter.
         */
        public OverridingWithInvalidReturn(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
        }
    
        /**
         * Always 183.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description overriding with weaker access
     */
    static public class OverridingWithWeakerAccess extends CheckerMessage
    {
        private IJavaMethod overriden; 
        private IJavaMethod overriding; 
        /**
         * Text derived from the overridden method's access in the constructor.
         */
        private String access;
        /**
         * Key 184.
         */
        public static final int KEY = 184;
        
    
        /**
         * @return the overriden attribute
         */
        public IJavaMethod getOverriden()
        {
            return overriden;
        }
    
        /**
         * @param overriden the overriden
         */
        public void setOverriden(IJavaMethod overriden)
        {
            if(overriden == null)
                throw new IllegalArgumentException("overriden == null");
            this.overriden = overriden;
        }
        
        /**
         * @return the overriding attribute
         */
        public IJavaMethod getOverriding()
        {
            return overriding;
        }
    
        /**
         * @param overriding the overriding
         */
        public void setOverriding(IJavaMethod overriding)
        {
            if(overriding == null)
                throw new IllegalArgumentException("overriding == null");
            this.overriding = overriding;
        }
        
        /**
         * @return the access attribute
         */
        public String getAccess()
        {
            // Holds the derived text unless setAccess has replaced it.
            return access;
        }
    
        /**
         * @param access the access
         */
        public void setAccess(String access)
        {
            // Only explicit calls go through this check; the constructor assigns the field
            // directly.
            if(access == null)
                throw new IllegalArgumentException("access == null");
            this.access = access;
        }
        
        /**
         * setOverriden runs before the access lookup, so a null overriden throws
         * IllegalArgumentException rather than a NullPointerException.
         */
        public OverridingWithWeakerAccess(IJavaMethod overriden, IJavaMethod overriding)
        {
            super();
            setOverriden(overriden);
            setOverriding(overriding);
            // Same derivation as ImplementingWithWeakerAccess: JavaAccess.PACKAGE becomes
            // "package" and any other access uses its toString(), taken from the overridden method
            // only.
            access = overriden.getAccess()==JavaAccess.PACKAGE ? "package" : overriden.getAccess().toString();
        }
    
        /**
         * Returns 184.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description the same package name defined twice
     */
    static public class PackageNameClash extends CheckerMessage
    {
        /**
         * Package named twice; required.
         */
        private IJavaPackage pkg;
        /**
         * Key 185.
         */
        public static final int KEY = 185;
        
    
        /**
         * @return the pkg attribute
         */
        public IJavaPackage getPkg()
        {
            return pkg;
        }
    
        /**
         * @param pkg the pkg
         */
        public void setPkg(IJavaPackage pkg)
        {
            if(pkg == null)
                throw new IllegalArgumentException("pkg == null");
            this.pkg = pkg;
        }
        
        /**
         * setPkg throws IllegalArgumentException on null.
         */
        public PackageNameClash(IJavaPackage pkg)
        {
            super();
            setPkg(pkg);
        }
    
        /**
         * Always 185.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description package not found
     */
    static public class PackageNotFound extends CheckerMessage
    {
        /**
         * Package name text that was looked up; only null is refused.
         */
        private String name;
        /**
         * Key 186.
         */
        public static final int KEY = 186;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * setName rejects null.
         */
        public PackageNotFound(String name)
        {
            super();
            setName(name);
        }
    
        /**
         * Returns 186.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description parameter name equals reaction specification name
     */
    static public class ParameterNameEqualsReactionSpecMethodName extends CheckerMessage
    {
        /**
         * Key 187.
         */
        public static final int KEY = 187;
        
        public ParameterNameEqualsReactionSpecMethodName()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description parameter cannot have the same name as it's spec method
     */
    static public class ParameterNameEqualsSpecMethodName extends CheckerMessage
    {
        /**
         * Key 188.
         */
        public static final int KEY = 188;
        
        public ParameterNameEqualsSpecMethodName()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description phantom variable is maybe being used
     */
    static public class PhantomVariableUsageBeforeBranch extends CheckerMessage
    {
        /**
         * Local variable involved; required non-null.
         */
        private IJavaLocalVariable variable;
        /**
         * Key 189.
         */
        public static final int KEY = 189;
        
    
        /**
         * @return the variable attribute
         */
        public IJavaLocalVariable getVariable()
        {
            return variable;
        }
    
        /**
         * @param variable the variable
         */
        public void setVariable(IJavaLocalVariable variable)
        {
            if(variable == null)
                throw new IllegalArgumentException("variable == null");
            this.variable = variable;
        }
        
        /**
         * A null variable throws IllegalArgumentException.
         */
        public PhantomVariableUsageBeforeBranch(IJavaLocalVariable variable)
        {
            super();
            setVariable(variable);
        }
    
        /**
         * Always 189.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description phantom variable must not be used in update expressions
     */
    static public class PhantomVariableUsageInsidePreExpression extends CheckerMessage
    {
        /**
         * Local variable involved; required.
         */
        private IJavaLocalVariable variable;
        /**
         * Key 190, next after the before-branch variant's 189.
         */
        public static final int KEY = 190;
        
    
        /**
         * @return the variable attribute
         */
        public IJavaLocalVariable getVariable()
        {
            return variable;
        }
    
        /**
         * @param variable the variable
         */
        public void setVariable(IJavaLocalVariable variable)
        {
            if(variable == null)
                throw new IllegalArgumentException("variable == null");
            this.variable = variable;
        }
        
        /**
         * Null is rejected by setVariable.
         */
        public PhantomVariableUsageInsidePreExpression(IJavaLocalVariable variable)
        {
            super();
            setVariable(variable);
        }
    
        /**
         * Returns 190.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description positive constant integer expected
     */
    static public class PositiveValueExpected extends CheckerMessage
    {
        /**
         * Key 191; the offending value is not stored.
         */
        public static final int KEY = 191;
        
        public PositiveValueExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description preOf expression cannot be used in branch statements and update block
     */
    static public class PreExpressionBeforeBranch extends CheckerMessage
    {
        /**
         * Key 192.
         */
        public static final int KEY = 192;
        
        public PreExpressionBeforeBranch()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description primative type does not have any reference fields and methods
     */
    static public class PrimitiveTypeDereference extends CheckerMessage
    {
        /**
         * Primitive type that was dereferenced; required.
         */
        private IJavaType type;
        /**
         * Key 193.
         */
        public static final int KEY = 193;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * setType throws IllegalArgumentException on null.
         */
        public PrimitiveTypeDereference(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Always 193.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description qualified creation of static nested class
     */
    static public class QualifiedStaticClassCreation extends CheckerMessage
    {
        /**
         * Key 194.
         */
        public static final int KEY = 194;
        
        public QualifiedStaticClassCreation()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description raw type paremetrization not allowed here
     */
    static public class RawTypeParametrization extends CheckerMessage
    {
        /**
         * Key 195.
         */
        public static final int KEY = 195;
        
        public RawTypeParametrization()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description recursive constructor invocation
     */
    static public class RecursiveConstructorInvocation extends CheckerMessage
    {
        /**
         * Key 196; the constructors in the cycle are not stored.
         */
        public static final int KEY = 196;
        
        public RecursiveConstructorInvocation()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot access a field when its declaring class has not yet been declared
     */
    static public class ReferenceToFieldFromIncompleteClass extends CheckerMessage
    {
        /**
         * Field that was referenced; required.
         */
        private IJavaField field;
        /**
         * Key 197.
         */
        public static final int KEY = 197;
        
    
        /**
         * @return the field attribute
         */
        public IJavaField getField()
        {
            return field;
        }
    
        /**
         * @param field the field
         */
        public void setField(IJavaField field)
        {
            if(field == null)
                throw new IllegalArgumentException("field == null");
            this.field = field;
        }
        
        /**
         * A null field is rejected through setField.
         */
        public ReferenceToFieldFromIncompleteClass(IJavaField field)
        {
            super();
            setField(field);
        }
    
        /**
         * Returns 197.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot access non-static field from a static context
     */
    static public class ReferenceToFieldFromStatic extends CheckerMessage
    {
        /**
         * Non-static field referenced from a static context; required.
         */
        private IJavaField field;
        /**
         * Key 198, next after the incomplete-class variant's 197.
         */
        public static final int KEY = 198;
        
    
        /**
         * @return the field attribute
         */
        public IJavaField getField()
        {
            return field;
        }
    
        /**
         * @param field the field
         */
        public void setField(IJavaField field)
        {
            if(field == null)
                throw new IllegalArgumentException("field == null");
            this.field = field;
        }
        
        /**
         * setField refuses null.
         */
        public ReferenceToFieldFromStatic(IJavaField field)
        {
            super();
            setField(field);
        }
    
        /**
         * Always 198.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot call a method when its declaring class has not yet been declared
     */
    static public class ReferenceToMethodFromIncompleteClass extends CheckerMessage
    {
        /**
         * Method that was called; required.
         */
        private IJavaMethod method;
        /**
         * Key 199.
         */
        public static final int KEY = 199;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * A null method throws IllegalArgumentException.
         */
        public ReferenceToMethodFromIncompleteClass(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Returns 199.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot call non-static method from a static context
     */
    static public class ReferenceToMethodFromStatic extends CheckerMessage
    {
        /**
         * Non-static method called from a static context; required.
         */
        private IJavaMethod method;
        /**
         * Key 200.
         */
        public static final int KEY = 200;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * Null is rejected by setMethod.
         */
        public ReferenceToMethodFromStatic(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Always 200.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot refer to super when its declaring class has not yet been declared
     */
    static public class ReferenceToSuperFromIncompleteClass extends CheckerMessage
    {
        /**
         * Key 201.
         */
        public static final int KEY = 201;
        
        public ReferenceToSuperFromIncompleteClass()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot refer to super from a static context
     */
    static public class ReferenceToSuperFromStatic extends CheckerMessage
    {
        /**
         * Key 202.
         */
        public static final int KEY = 202;
        
        public ReferenceToSuperFromStatic()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot refer to 'this' when its declaring class has not yet been declared
     */
    static public class ReferenceToThisFromIncompleteClass extends CheckerMessage
    {
        /**
         * Key 203.
         */
        public static final int KEY = 203;
        
        public ReferenceToThisFromIncompleteClass()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Cannot refer to 'this' from a static context
     */
    static public class ReferenceToThisFromStatic extends CheckerMessage
    {
        /**
         * Key 204; the four super/this reports from 201 to 204 carry no fields of their own.
         */
        public static final int KEY = 204;
        
        public ReferenceToThisFromStatic()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type variable cannot be used in static context
     */
    static public class ReferenceToTypeVariableFromStatic extends CheckerMessage
    {
        private IJavaTypeVariable typeVar; //reference to type variable
        /**
         * Key 205.
         */
        public static final int KEY = 205;
        
    
        /**
         * @return the typeVar attribute
         */
        public IJavaTypeVariable getTypeVar()
        {
            return typeVar;
        }
    
        /**
         * @param typeVar the typeVar
         */
        public void setTypeVar(IJavaTypeVariable typeVar)
        {
            if(typeVar == null)
                throw new IllegalArgumentException("typeVar == null");
            this.typeVar = typeVar;
        }
        
        /**
         * A null type variable is refused by setTypeVar.
         */
        public ReferenceToTypeVariableFromStatic(IJavaTypeVariable typeVar)
        {
            super();
            setTypeVar(typeVar);
        }
    
        /**
         * Returns 205.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description reference type expected
     */
    static public class ReferenceTypeExpected extends CheckerMessage
    {
        /**
         * Type found where a reference type was needed; required.
         */
        private IJavaType type;
        /**
         * Key 206.
         */
        public static final int KEY = 206;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * setType throws IllegalArgumentException on null.
         */
        public ReferenceTypeExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Always 206.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description up mediator must implement the interface via refinementClass clause
     */
    static public class RefinementClassMustBeImplementedBy extends CheckerMessage
    {
        /**
         * Mediator type and the refinementClass type it should implement; both required.
         */
        private IJavaType mediator, refinementClass;
        /**
         * Key 207.
         */
        public static final int KEY = 207;
        
    
        /**
         * @return the mediator attribute
         */
        public IJavaType getMediator()
        {
            return mediator;
        }
    
        /**
         * @param mediator the mediator
         */
        public void setMediator(IJavaType mediator)
        {
            if(mediator == null)
                throw new IllegalArgumentException("mediator == null");
            this.mediator = mediator;
        }
        
        /**
         * @return the refinementClass attribute
         */
        public IJavaType getRefinementClass()
        {
            return refinementClass;
        }
    
        /**
         * @param refinementClass the refinementClass
         */
        public void setRefinementClass(IJavaType refinementClass)
        {
            if(refinementClass == null)
                throw new IllegalArgumentException("refinementClass == null");
            this.refinementClass = refinementClass;
        }
        
        /**
         * mediator is validated before refinementClass.
         */
        public RefinementClassMustBeImplementedBy(IJavaType mediator, IJavaType refinementClass)
        {
            super();
            setMediator(mediator);
            setRefinementClass(refinementClass);
        }
    
        /**
         * Returns 207.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description refininding not found
     */
    static public class RefiningNotFound extends CheckerMessage
    {
        /**
         * Method whose refining counterpart was not found; required.
         */
        private IJavaMethod method;
        /**
         * Key 208.
         */
        public static final int KEY = 208;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * Null is rejected through setMethod.
         */
        public RefiningNotFound(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Always 208.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description repeated annotation target
     */
    static public class RepeatedAnnotationTarget extends CheckerMessage
    {
        /**
         * Key 209.
         */
        public static final int KEY = 209;
        
        public RepeatedAnnotationTarget()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description trepeated interface in the "implements" clause
     */
    static public class RepeatedInterface extends CheckerMessage
    {
        /**
         * Interface type repeated in the implements clause; held as IJavaType.
         */
        private IJavaType intrface;
        /**
         * Key 210.
         */
        public static final int KEY = 210;
        
    
        /**
         * @return the intrface attribute
         */
        public IJavaType getIntrface()
        {
            return intrface;
        }
    
        /**
         * @param intrface the intrface
         */
        public void setIntrface(IJavaType intrface)
        {
            if(intrface == null)
                throw new IllegalArgumentException("intrface == null");
            this.intrface = intrface;
        }
        
        /**
         * setIntrface throws IllegalArgumentException on null.
         */
        public RepeatedInterface(IJavaType intrface)
        {
            super();
            setIntrface(intrface);
        }
    
        /**
         * Returns 210.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description cannot return a value from a method with void result type
     */
    static public class ReturnFromVoidMethod extends CheckerMessage
    {
        /**
         * Key 211.
         */
        public static final int KEY = 211;
        
        public ReturnFromVoidMethod()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; return statement in irrelevant context does nothing
     */
    static public class ReturnInIrrelevantContext extends CheckerMessage
    {
        /**
         * Key 212.
         */
        public static final int KEY = 212;
        
        public ReturnInIrrelevantContext()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description a return statement with variable initializer <if> is not allowed inside initialization statements 
     */
    static public class ReturnInsideInitializationBlock extends CheckerMessage
    {
        /**
         * Key 213.
         */
        public static final int KEY = 213;
        
        public ReturnInsideInitializationBlock()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description return outside method
     */
    static public class ReturnOutsideMethod extends CheckerMessage
    {
        /**
         * Key 214.
         */
        public static final int KEY = 214;
        
        public ReturnOutsideMethod()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description serialize block count fault
     */
    static public class SerializeBlockCountFault extends CheckerMessage
    {
        /**
         * Key 215.
         */
        public static final int KEY = 215;
        
        public SerializeBlockCountFault()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description serialize block cannot be interrupted
     */
    static public class SerializeInterruption extends CheckerMessage
    {
        /**
         * Key 216.
         */
        public static final int KEY = 216;
        
        public SerializeInterruption()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description scenario type expected
     */
    static public class ScenarioTypeExpected extends CheckerMessage
    {
        /**
         * Type found where a scenario type was expected; required.
         */
        private IJavaType type;
        /**
         * Key 217.
         */
        public static final int KEY = 217;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * A null type is refused by setType.
         */
        public ScenarioTypeExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Always 217.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description Scenario method call
     */
    static public class ScenarioMethodCall extends CheckerMessage
    {
        /**
         * Key 218.
         */
        public static final int KEY = 218;
        
        public ScenarioMethodCall()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description it is not possible to select from type variable
     */
    static public class SelectFromTypeVariable extends CheckerMessage
    {
        /**
         * Key 219.
         */
        public static final int KEY = 219;
        
        public SelectFromTypeVariable()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description side effect forbidden here
     */
    static public class SideEffectForbidden extends CheckerMessage
    {
        /**
         * Key 220; the expression with the side effect is not stored.
         */
        public static final int KEY = 220;
        
        public SideEffectForbidden()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description specification type expected
     */
    static public class SpecificationTypeExpected extends CheckerMessage
    {
        /**
         * Type found where a specification type was expected; required.
         */
        private IJavaType type;
        /**
         * Key 221.
         */
        public static final int KEY = 221;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * Null is rejected through setType.
         */
        public SpecificationTypeExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 221.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description static entity defined in inner class
     */
    static public class StaticEntityInInnerClass extends CheckerMessage
    {
        /**
         * Key 222.
         */
        public static final int KEY = 222;
        
        public StaticEntityInInnerClass()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description static entity not found
     */
    static public class StaticEntityNotFound extends CheckerMessage
    {
        /**
         * Name text of the static entity that was looked up.
         */
        private String name;
        /**
         * Class searched for it; both fields are required non-null.
         */
        private IJavaClass cls;
        /**
         * Key 223.
         */
        public static final int KEY = 223;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * @return the cls attribute
         */
        public IJavaClass getCls()
        {
            return cls;
        }
    
        /**
         * @param cls the cls
         */
        public void setCls(IJavaClass cls)
        {
            if(cls == null)
                throw new IllegalArgumentException("cls == null");
            this.cls = cls;
        }
        
        /**
         * name is checked before cls.
         */
        public StaticEntityNotFound(String name, IJavaClass cls)
        {
            super();
            setName(name);
            setCls(cls);
        }
    
        /**
         * Always 223.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description static method is not specification method
     */
    static public class StaticSpecificationMethodInvocation extends CheckerMessage
    {
        /**
         * Key 224.
         */
        public static final int KEY = 224;
        
        public StaticSpecificationMethodInvocation()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description super.<type> override not found
     */
    static public class SuperTypeOverrideNotFound extends CheckerMessage
    {
        /**
         * Key 225.
         */
        public static final int KEY = 225;
        
        public SuperTypeOverrideNotFound()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description super call of enum constructor is implicit and impossible
     */
    static public class SuperEnumConstructorCall extends CheckerMessage
    {
        /**
         * Key 226.
         */
        public static final int KEY = 226;
        
        public SuperEnumConstructorCall()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; super constructor invocation in Object class cannot be executed
     */
    static public class SuperInJavaLangObject extends CheckerMessage
    {
        /**
         * Key 227.
         */
        public static final int KEY = 227;
        
        public SuperInJavaLangObject()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; tautology execute the following iterate anyway
     */
    static public class TautologyAfterBranch extends CheckerMessage
    {
        /**
         * Key 228.
         */
        public static final int KEY = 228;
        
        public TautologyAfterBranch()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; tautology has no effect in irrelevant context
     */
    static public class TautologyInIrrelevantContext extends CheckerMessage
    {
        /**
         * Key 229.
         */
        public static final int KEY = 229;
        
        public TautologyInIrrelevantContext()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description tautology statement cannot be used in implementation block
     */
    static public class TautologyInImplementationBlock extends CheckerMessage
    {
        /**
         * Key 230.
         */
        public static final int KEY = 230;
        
        public TautologyInImplementationBlock()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description tautology statement cannot be used in reaction specification
     */
    static public class TautologyInReactionSpecification extends CheckerMessage
    {
        /**
         * Key 231.
         */
        public static final int KEY = 231;
        
        public TautologyInReactionSpecification()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description warning; tautology could doesn't guarantee it's symploscope in the absense of following branch
     */
    static public class TautologyWithoutBranch extends CheckerMessage
    {
        /**
         * Key 232; the tautology reports from 228 to 232 all carry no payload.
         */
        public static final int KEY = 232;
        
        public TautologyWithoutBranch()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description exception cannot be thrown before appropriate branch
     */
    static public class ThrownBeforeBranch extends CheckerMessage
    {
        /**
         * Key 233.
         */
        public static final int KEY = 233;
        
        public ThrownBeforeBranch()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description throws clause in spec method must contain specified exceptions only
     */
    static public class ThrownInSpecOperationWithoutThrowsClause extends CheckerMessage
    {
        /**
         * Key 234.
         */
        public static final int KEY = 234;
        
        public ThrownInSpecOperationWithoutThrowsClause()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description incompatible types
     */
    static public class TypeMismatch extends CheckerMessage
    {
        /**
         * Type that was found.
         */
        private IJavaType found;
        /**
         * Type that was required; both are mandatory.
         */
        private IJavaType required;
        /**
         * Key 235.
         */
        public static final int KEY = 235;
        
    
        /**
         * @return the found attribute
         */
        public IJavaType getFound()
        {
            return found;
        }
    
        /**
         * @param found the found
         */
        public void setFound(IJavaType found)
        {
            if(found == null)
                throw new IllegalArgumentException("found == null");
            this.found = found;
        }
        
        /**
         * @return the required attribute
         */
        public IJavaType getRequired()
        {
            return required;
        }
    
        /**
         * @param required the required
         */
        public void setRequired(IJavaType required)
        {
            if(required == null)
                throw new IllegalArgumentException("required == null");
            this.required = required;
        }
        
        /**
         * found is validated before required, so with both null the exception names found.
         */
        public TypeMismatch(IJavaType found, IJavaType required)
        {
            super();
            setFound(found);
            setRequired(required);
        }
    
        /**
         * Returns 235.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type name not found
     */
    static public class TypeNameNotFound extends CheckerMessage
    {
        /**
         * Type name text that was looked up; only null is refused.
         */
        private String name;
        /**
         * Key 236.
         */
        public static final int KEY = 236;
        
    
        /**
         * @return the name attribute
         */
        public String getName()
        {
            return name;
        }
    
        /**
         * @param name the name
         */
        public void setName(String name)
        {
            if(name == null)
                throw new IllegalArgumentException("name == null");
            this.name = name;
        }
        
        /**
         * setName throws IllegalArgumentException on null.
         */
        public TypeNameNotFound(String name)
        {
            super();
            setName(name);
        }
    
        /**
         * Always 236.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type or wildcard type argument expected
     */
    static public class TypeParameterMismatch extends CheckerMessage
    {
        /**
         * Type argument that did not fit; required.
         */
        private IJavaType arg;
        /**
         * Key 237.
         */
        public static final int KEY = 237;
        
    
        /**
         * @return the arg attribute
         */
        public IJavaType getArg()
        {
            return arg;
        }
    
        /**
         * @param arg the arg
         */
        public void setArg(IJavaType arg)
        {
            if(arg == null)
                throw new IllegalArgumentException("arg == null");
            this.arg = arg;
        }
        
        /**
         * A null argument is rejected through setArg.
         */
        public TypeParameterMismatch(IJavaType arg)
        {
            super();
            setArg(arg);
        }
    
        /**
         * Returns 237.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description constraint exception is not caught and not reported
     */
    static public class UncaughtConstraintException extends CheckerMessage
    {
        /**
         * Uncaught exception type; required.
         */
        private IJavaType exception;
        /**
         * Key 238.
         */
        public static final int KEY = 238;
        
    
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * setException refuses null.
         */
        public UncaughtConstraintException(IJavaType exception)
        {
            super();
            setException(exception);
        }
    
        /**
         * Always 238.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description exception could be thrown which is not declared
     */
    static public class UncaughtExceptionInStatement extends CheckerMessage
    {
        /**
         * Exception type that may be thrown; required.
         */
        private IJavaType exception;
        /**
         * Statement text supplied by the caller; required alongside the exception.
         */
        private String statement;
        /**
         * Key 239, the last number before the gap at 240.
         */
        public static final int KEY = 239;
        
    
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * @return the statement attribute
         */
        public String getStatement()
        {
            return statement;
        }
    
        /**
         * @param statement the statement
         */
        public void setStatement(String statement)
        {
            if(statement == null)
                throw new IllegalArgumentException("statement == null");
            this.statement = statement;
        }
        
        /**
         * exception is validated before statement.
         */
        public UncaughtExceptionInStatement(IJavaType exception, String statement)
        {
            super();
            setException(exception);
            setStatement(statement);
        }
    
        /**
         * Returns 239.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unchecked warning
     */
    static public abstract class UncheckedWarning extends CheckerMessage
    {
      
    }

    
    /**
     * @description unchecked call to generic method
     */
    static public class UncheckedCall extends UncheckedWarning
    {
        /**
         * UncheckedCall, UncheckedCast, UncheckedConversion and UncheckedMethodInvocation are the
         * classes here that extend UncheckedWarning, so one instanceof test on that type covers
         * all four.
         */
        private IJavaMethod method;
        /**
         * Key 241; no class in this file uses 240, and the abstract UncheckedWarning declares no
         * key of its own.
         */
        public static final int KEY = 241;
        
    
        /**
         * @return the method attribute
         */
        public IJavaMethod getMethod()
        {
            return method;
        }
    
        /**
         * @param method the method
         */
        public void setMethod(IJavaMethod method)
        {
            if(method == null)
                throw new IllegalArgumentException("method == null");
            this.method = method;
        }
        
        /**
         * super() reaches UncheckedWarning and then CheckerMessage; a null method throws from
         * setMethod afterwards.
         */
        public UncheckedCall(IJavaMethod method)
        {
            super();
            setMethod(method);
        }
    
        /**
         * Always 241.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unchecked reference cast
     */
    static public class UncheckedCast extends UncheckedWarning
    {
        /**
         * Type being cast from.
         */
        private IJavaType found;
        /**
         * Type being cast to; both are required.
         */
        private IJavaType required;
        /**
         * Key 242.
         */
        public static final int KEY = 242;
        
    
        /**
         * @return the found attribute
         */
        public IJavaType getFound()
        {
            return found;
        }
    
        /**
         * @param found the found
         */
        public void setFound(IJavaType found)
        {
            if(found == null)
                throw new IllegalArgumentException("found == null");
            this.found = found;
        }
        
        /**
         * @return the required attribute
         */
        public IJavaType getRequired()
        {
            return required;
        }
    
        /**
         * @param required the required
         */
        public void setRequired(IJavaType required)
        {
            if(required == null)
                throw new IllegalArgumentException("required == null");
            this.required = required;
        }
        
        /**
         * found is checked before required, mirroring TypeMismatch but under UncheckedWarning.
         */
        public UncheckedCast(IJavaType found, IJavaType required)
        {
            super();
            setFound(found);
            setRequired(required);
        }
    
        /**
         * Returns 242.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unchecked conversion
     */
    static public class UncheckedConversion extends UncheckedWarning
    {
        /**
         * Source type of the conversion.
         */
        private IJavaType found;
        /**
         * Target type; both are required.
         */
        private IJavaType required;
        /**
         * Key 243.
         */
        public static final int KEY = 243;
        
    
        /**
         * @return the found attribute
         */
        public IJavaType getFound()
        {
            return found;
        }
    
        /**
         * @param found the found
         */
        public void setFound(IJavaType found)
        {
            if(found == null)
                throw new IllegalArgumentException("found == null");
            this.found = found;
        }
        
        /**
         * @return the required attribute
         */
        public IJavaType getRequired()
        {
            return required;
        }
    
        /**
         * @param required the required
         */
        public void setRequired(IJavaType required)
        {
            if(required == null)
                throw new IllegalArgumentException("required == null");
            this.required = required;
        }
        
        /**
         * Same validation order as UncheckedCast.
         */
        public UncheckedConversion(IJavaType found, IJavaType required)
        {
            super();
            setFound(found);
            setRequired(required);
        }
    
        /**
         * Always 243.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unchecked conversion for return type
     */
    static public class UncheckedConversionForReturnType extends CheckerMessage
    {
        /**
         * First of the two executables compared; the field names give no hint of order, so callers
         * must keep to the argument order.
         */
        private IJavaExecutable method1;
        /**
         * Second executable; required like the first.
         */
        private IJavaExecutable method2;
        /**
         * Found and required return types; both mandatory.
         */
        private IJavaType found, required;
        /**
         * Key 244; unlike its unchecked neighbours this class extends CheckerMessage directly, so
         * an instanceof test on UncheckedWarning does not match it.
         */
        public static final int KEY = 244;
        
    
        /**
         * @return the method1 attribute
         */
        public IJavaExecutable getMethod1()
        {
            return method1;
        }
    
        /**
         * @param method1 the method1
         */
        public void setMethod1(IJavaExecutable method1)
        {
            if(method1 == null)
                throw new IllegalArgumentException("method1 == null");
            this.method1 = method1;
        }
        
        /**
         * @return the method2 attribute
         */
        public IJavaExecutable getMethod2()
        {
            return method2;
        }
    
        /**
         * @param method2 the method2
         */
        public void setMethod2(IJavaExecutable method2)
        {
            if(method2 == null)
                throw new IllegalArgumentException("method2 == null");
            this.method2 = method2;
        }
        
        /**
         * @return the found attribute
         */
        public IJavaType getFound()
        {
            return found;
        }
    
        /**
         * @param found the found
         */
        public void setFound(IJavaType found)
        {
            if(found == null)
                throw new IllegalArgumentException("found == null");
            this.found = found;
        }
        
        /**
         * @return the required attribute
         */
        public IJavaType getRequired()
        {
            return required;
        }
    
        /**
         * @param required the required
         */
        public void setRequired(IJavaType required)
        {
            if(required == null)
                throw new IllegalArgumentException("required == null");
            this.required = required;
        }
        
        /**
         * Validates method1, method2, found, then required; the first null throws
         * IllegalArgumentException.
         */
        public UncheckedConversionForReturnType(IJavaExecutable method1, IJavaExecutable method2, IJavaType found, IJavaType required)
        {
            super();
            setMethod1(method1);
            setMethod2(method2);
            setFound(found);
            setRequired(required);
        }
    
        /**
         * Returns 244.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unchecked method invocation
     */
    static public class UncheckedMethodInvocation extends UncheckedWarning
    {
        /**
         * Executable that was invoked; required.
         */
        private IJavaExecutable executable;
        /**
         * Argument types of the invocation; the list reference passed in is stored as is, so later
         * changes the caller makes to that list show through getArgs.
         */
        private List<IJavaType> args;
        /**
         * Key 245.
         */
        public static final int KEY = 245;
        
    
        /**
         * @return the executable attribute
         */
        public IJavaExecutable getExecutable()
        {
            return executable;
        }
    
        /**
         * @param executable the executable
         */
        public void setExecutable(IJavaExecutable executable)
        {
            if(executable == null)
                throw new IllegalArgumentException("executable == null");
            this.executable = executable;
        }
        
        /**
         * @return the args attribute
         */
        public List<IJavaType> getArgs()
        {
            // Returns the same list object that was stored, not a copy.
            return args;
        }
    
        /**
         * @param args the args
         */
        public void setArgs(List<IJavaType> args)
        {
            if(args == null)
                throw new IllegalArgumentException("args == null");
            // Only null is refused; an empty list is accepted and stored.
            this.args = args;
        }
        
        /**
         * executable is validated before args.
         */
        public UncheckedMethodInvocation(IJavaExecutable executable, List<IJavaType> args)
        {
            super();
            setExecutable(executable);
            setArgs(args);
        }
    
        /**
         * Always 245.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description undefined label
     */
    static public class UndefinedLabel extends CheckerMessage
    {
        /**
         * Label text that was not found; stored as a String because no label entity exists.
         */
        private String label;
        /**
         * Key 246.
         */
        public static final int KEY = 246;
        
    
        /**
         * @return the label attribute
         */
        public String getLabel()
        {
            return label;
        }
    
        /**
         * @param label the label
         */
        public void setLabel(String label)
        {
            if(label == null)
                throw new IllegalArgumentException("label == null");
            this.label = label;
        }
        
        /**
         * setLabel throws IllegalArgumentException on null.
         */
        public UndefinedLabel(String label)
        {
            super();
            setLabel(label);
        }
    
        /**
         * Returns 246.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description definition prevalue must be defined by the moment of definition
     */
    static public class UndefinedVariablePreValue extends CheckerMessage
    {
        /**
         * Variable whose previous value is not defined; required.
         */
        private IJavaVariable variable;
        /**
         * Key 247.
         */
        public static final int KEY = 247;
        
    
        /**
         * @return the variable attribute
         */
        public IJavaVariable getVariable()
        {
            return variable;
        }
    
        /**
         * @param variable the variable
         */
        public void setVariable(IJavaVariable variable)
        {
            if(variable == null)
                throw new IllegalArgumentException("variable == null");
            this.variable = variable;
        }
        
        /**
         * Null is rejected through setVariable.
         */
        public UndefinedVariablePreValue(IJavaVariable variable)
        {
            super();
            setVariable(variable);
        }
    
        /**
         * Always 247.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description interface cannot be extended and implemented
     */
    static public class UnexpectedInterface extends CheckerMessage
    {
        /**
         * Key 248.
         */
        public static final int KEY = 248;
        
        public UnexpectedInterface()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description method body is not allowed for this modifier
     */
    static public class UnexpectedMethodBody extends CheckerMessage
    {
        /**
         * Modifier text as given by the caller; required.
         */
        private String modifier;
        /**
         * Key 249.
         */
        public static final int KEY = 249;
        
    
        /**
         * @return the modifier attribute
         */
        public String getModifier()
        {
            return modifier;
        }
    
        /**
         * @param modifier the modifier
         */
        public void setModifier(String modifier)
        {
            if(modifier == null)
                throw new IllegalArgumentException("modifier == null");
            this.modifier = modifier;
        }
        
        /**
         * setModifier refuses null.
         */
        public UnexpectedMethodBody(String modifier)
        {
            super();
            setModifier(modifier);
        }
    
        /**
         * Returns 249.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type variables are not suppported
     */
    static public class UnexpectedTypeVariable extends CheckerMessage
    {
        /**
         * Key 250.
         */
        public static final int KEY = 250;
        
        public UnexpectedTypeVariable()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description generic class or interface is not allowed in implementations, reaction specification and mediator classes
     */
    static public class UnexpectedTypeVariableInImplementationStatement extends CheckerMessage
    {
        /**
         * Key 251.
         */
        public static final int KEY = 251;
        
        public UnexpectedTypeVariableInImplementationStatement()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description generic type only is not allowed in reaction specifications
     */
    static public class UnexpectedTypeVariableInReactionSpecification extends CheckerMessage
    {
        /**
         * Key 252.
         */
        public static final int KEY = 252;
        
        public UnexpectedTypeVariableInReactionSpecification()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description generic type only is not allowed in mediator classes
     */
    static public class UnexpectedTypeVariableInMediator extends CheckerMessage
    {
        /**
         * Key 253.
         */
        public static final int KEY = 253;
        
        public UnexpectedTypeVariableInMediator()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description generic type only is not allowed in specifications class
     */
    static public class UnexpectedTypeVariableInSpecification extends CheckerMessage
    {
        /**
         * Key 254; the five type-variable reports from 250 to 254 carry no payload and differ only
         * by number.
         */
        public static final int KEY = 254;
        
        public UnexpectedTypeVariableInSpecification()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unexpecred void method expression
     */
    static public class UnexpectedVoidExpression extends CheckerMessage
    {
        /**
         * Key 255.
         */
        public static final int KEY = 255;
        
        public UnexpectedVoidExpression()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description wildcard is forbidden here
     */
    static public class UnexpectedWildcard extends CheckerMessage
    {
        /**
         * Wildcard type that appeared where forbidden; required.
         */
        private IJavaType type;
        /**
         * Key 256.
         */
        public static final int KEY = 256;
        
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * A null type throws IllegalArgumentException from setType.
         */
        public UnexpectedWildcard(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Always 256.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description type=<> warning token not handled
     */
    static public class UnhandledWarningToken extends CheckerMessage
    {
        /**
         * Token text, stored as a String despite the field name type; only null is rejected.
         */
        private String type;
        /**
         * Key 257.
         */
        public static final int KEY = 257;
        
    
        /**
         * @return the type attribute
         */
        public String getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(String type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
        
        /**
         * setType here takes a String, unlike the IJavaType setters of other reports.
         */
        public UnhandledWarningToken(String type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 257.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unnecessary catch clause
     */
    static public class UnnecessaryCatchClause extends CheckerMessage
    {
        /**
         * Exception type named by the catch clause; required.
         */
        private IJavaType exception;
        /**
         * Key 258.
         */
        public static final int KEY = 258;
        
    
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * Null is refused by setException.
         */
        public UnnecessaryCatchClause(IJavaType exception)
        {
            super();
            setException(exception);
        }
    
        /**
         * Always 258.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unreachable catch clause
     */
    static public class UnreachableCatchClause extends CheckerMessage
    {
        /**
         * Exception type of the unreachable catch clause; required.
         */
        private IJavaType exception;
        /**
         * Key 259, next after the unnecessary-catch report's 258.
         */
        public static final int KEY = 259;
        
    
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * setException throws IllegalArgumentException on null.
         */
        public UnreachableCatchClause(IJavaType exception)
        {
            super();
            setException(exception);
        }
    
        /**
         * Returns 259.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description filter statement is not reachable
     */
    static public class UnreachableFilterStatement extends CheckerMessage
    {
        /**
         * Key 260.
         */
        public static final int KEY = 260;
        
        public UnreachableFilterStatement()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unreachable statement detected
     */
    static public class UnreachableStatement extends CheckerMessage
    {
        /**
         * Key 261.
         */
        public static final int KEY = 261;
        
        public UnreachableStatement()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unreported exception
     */
    static public class UnreportedException extends CheckerMessage
    {
        /**
         * Exception type that is not reported; required.
         */
        private IJavaType exception;
        /**
         * Key 262.
         */
        public static final int KEY = 262;
        
    
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * A null type is rejected through setException.
         */
        public UnreportedException(IJavaType exception)
        {
            super();
            setException(exception);
        }
    
        /**
         * Always 262.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description unreported exception in default constructor
     */
    static public class UnreportedDefaultConstructorException extends CheckerMessage
    {
        /**
         * Exception type thrown from the default constructor; required.
         */
        private IJavaType exception;
        /**
         * Key 263.
         */
        public static final int KEY = 263;
        
    
        /**
         * @return the exception attribute
         */
        public IJavaType getException()
        {
            return exception;
        }
    
        /**
         * @param exception the exception
         */
        public void setException(IJavaType exception)
        {
            if(exception == null)
                throw new IllegalArgumentException("exception == null");
            this.exception = exception;
        }
        
        /**
         * Same null rule as UnreportedException; only the key differs.
         */
        public UnreportedDefaultConstructorException(IJavaType exception)
        {
            super();
            setException(exception);
        }
    
        /**
         * Returns 263.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description iteration variable is not accessed in any update statement
     */
    static public class UpdateStatementVarIsNotAccessed extends CheckerMessage
    {
        /**
         * Iteration variable not accessed; required.
         */
        private IJavaVariable var;
        /**
         * Key 264.
         */
        public static final int KEY = 264;
        
    
        /**
         * @return the var attribute
         */
        public IJavaVariable getVar()
        {
            return var;
        }
    
        /**
         * @param var the var
         */
        public void setVar(IJavaVariable var)
        {
            if(var == null)
                throw new IllegalArgumentException("var == null");
            this.var = var;
        }
        
        /**
         * setVar refuses null.
         */
        public UpdateStatementVarIsNotAccessed(IJavaVariable var)
        {
            super();
            setVar(var);
        }
    
        /**
         * Always 264.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description all up mediators are expected to be original (no intermediated mediator else)
     */
    static public class UpMediatorsOriginalityViolation extends CheckerMessage
    {
        /**
         * Key 265.
         */
        public static final int KEY = 265;
        
        public UpMediatorsOriginalityViolation()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description variable arity matched method is not supported
     */
    static public class VariableArityMatchedMethodIsNotSupported extends CheckerMessage
    {
        /**
         * Key 266.
         */
        public static final int KEY = 266;
        
        public VariableArityMatchedMethodIsNotSupported()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description variable expected
     */
    static public class VariableExpected extends CheckerMessage
    {
        /**
         * Key 267.
         */
        public static final int KEY = 267;
        
        public VariableExpected()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description variable declaration is prohibited in spec block
     */
    static public class VariableDeclarationIsProhibited extends CheckerMessage
    {
        /**
         * Key 268.
         */
        public static final int KEY = 268;
        
        public VariableDeclarationIsProhibited()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description reaction specification variable names must be the same as spec methods does
     */
    static public class VariableNameDoesntEqualSpecificationMethodName extends CheckerMessage
    {
        /**
         * Key 269.
         */
        public static final int KEY = 269;
        
        public VariableNameDoesntEqualSpecificationMethodName()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description uninitialized variable
     */
    static public class VariableNotInitialized extends CheckerMessage
    {
        /**
         * Variable read before initialization; required.
         */
        private IJavaVariable variable;
        /**
         * Key 270.
         */
        public static final int KEY = 270;
        
    
        /**
         * @return the variable attribute
         */
        public IJavaVariable getVariable()
        {
            return variable;
        }
    
        /**
         * @param variable the variable
         */
        public void setVariable(IJavaVariable variable)
        {
            if(variable == null)
                throw new IllegalArgumentException("variable == null");
            this.variable = variable;
        }
        
        /**
         * A null variable throws IllegalArgumentException.
         */
        public VariableNotInitialized(IJavaVariable variable)
        {
            super();
            setVariable(variable);
        }
    
        /**
         * Returns 270.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description only method, state and parameter references are allowed inside elementar logical formulas
     */
    static public class WrongExpressionInElementarLogicalFormula extends CheckerMessage
    {
        /**
         * Key 271.
         */
        public static final int KEY = 271;
        
        public WrongExpressionInElementarLogicalFormula()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description wrong expression in tautology statement
     */
    static public class WrongExpressionInTautology extends CheckerMessage
    {
        /**
         * Key 272.
         */
        public static final int KEY = 272;
        
        public WrongExpressionInTautology()
        {
            super();
        }
    
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description wrong amount of type arguments
     */
    static public class WrongTypeArgumentsAmount extends CheckerMessage
    {
        /**
         * Expected number of type arguments; a primitive int, so it defaults to 0 but the
         * constructor always assigns it.
         */
        private int required;
        /**
         * Key 273.
         */
        public static final int KEY = 273;
        
    
        /**
         * @return the required attribute
         */
        public int getRequired()
        {
            // Returns exactly what the constructor or the last setRequired call stored, e.g. 2
            // after new WrongTypeArgumentsAmount(2).
            return required;
        }
    
        /**
         * @param required the required
         */
        public void setRequired(int required)
        {
            // No range check: zero or negative counts are stored as given, unlike the null checks
            // on reference fields elsewhere.
            this.required = required;
        }
        
        /**
         * The only constructor here that takes a primitive, so it cannot fail on its argument.
         */
        public WrongTypeArgumentsAmount(int required)
        {
            super();
            setRequired(required);
        }
    
        /**
         * Always 273.
         */
        public int key()
        {
            return KEY;
        }
                
    }

    
    /**
     * @description common java.* class or reaction mediator is only allowed
     */
    static public class CommonJavaClassOrReactionMediatorClassExpected extends CheckerMessage
    {
        /**
         * Type found where a common java.* class or reaction mediator was required; never null
         * once built.
         */
        private IJavaType type;
        /**
         * Key 274, the highest number in the file.
         */
        public static final int KEY = 274;
    
        /**
         * @return the type attribute
         */
        public IJavaType getType()
        {
            return type;
        }
    
        /**
         * @param type the type
         */
        public void setType(IJavaType type)
        {
            if(type == null)
                throw new IllegalArgumentException("type == null");
            this.type = type;
        }
    
    
    
        /**
         * setType rejects null, so construction fails with IllegalArgumentException when no type
         * is given.
         */
        public CommonJavaClassOrReactionMediatorClassExpected(IJavaType type)
        {
            super();
            setType(type);
        }
    
        /**
         * Returns 274 for every instance.
         */
        public int key()
        {
            return KEY;
        }                
    }
    
}
