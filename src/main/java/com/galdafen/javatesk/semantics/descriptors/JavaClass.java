/*
 * Describes a Java class, interface, enum or annotation type as a tree node that holds its access,
 * modifier flags, kind, supertypes, members and nested classes. A descriptor can be filled member
 * by member, or built from a reflection Class through lightCreateClass, which keeps one descriptor
 * per Class in a static map until reset is called. Image-backed descriptors get access, flags,
 * kind, annotation targets and type variables at construction, and top-level ones are registered
 * in the package tree under Storage's root. Superclass, superinterfaces and nested classes are
 * fetched from reflection only when first asked for, and the lazy getters read an empty array as
 * nothing loaded yet.
 */
package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaField;
import com.galdafen.java5.codemodel.IJavaMethod;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.java5.codemodel.QID;
import com.galdafen.javatesk.semantics.ReflectInfoConverter_15;
import com.galdafen.javatesk.semantics.TypeManager;
import com.galdafen.javatesk.semantics.Utility;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The flag accessors keep abstract in bit 1, final in bit 2, static in bit 8 and strictfp in bit
 * 0x10 of the modifiers int, and kind holds the byte chosen by convertKind.
 */
public class JavaClass extends JavaGeneric implements IJavaClass {
    /**
     * File from which this descriptor was created.
     */
    private File file;
    /**
     * Compilation unit in which this class is declared.
     */
    private ICompilationUnit compilationUnit;
    /**
     * Class access.
     */
    private JavaAccess access;
    /**
     * Class modifiers.
     */
    private int modifiers;
    /**
     * Class kind.
     */
    private byte kind;
    /**
     * Super class.
     */
    private IJavaTypeWrapper superClass;
    /**
     * Super interfaces.
     */
    private IJavaTypeWrapper[] superInterfaces;
    /**
     * Fields.
     */
    private IJavaField[] fields;
    /**
     * Constructors.
     */
    private IJavaConstructor[] constructors;
    /**
     * Methods.
     */
    private IJavaMethod[] methods;
    /**
     * Inner classes.
     */
    private IJavaClass[] classes;

    /**
     * Reflect image from which this class was created.
     */
    protected Class<?> image;
    /**
     * Reflect converter that was used to load this class.
     */
    protected ReflectInfoConverter_15 reflectConverter;
    
    /**
     * Shared by every JavaClass, this maps each reflection Class to the one light descriptor made
     * for it, so repeated lightCreateClass calls for the same Class return the same object; it
     * only grows until reset clears it.
     */
    private static Map<Class<?>, JavaClass> imageToLightClass = new HashMap<Class<?>, JavaClass>();

    /**
     * Every member array starts at length zero rather than null, because the count methods and the
     * lazy loaders for supertypes and nested classes treat length zero as nothing stored yet.
     */
    public JavaClass(File file) {
        this.setFile(file);
        this.superInterfaces = new IJavaTypeWrapper[0];
        this.fields = new IJavaField[0];
        this.constructors = new IJavaConstructor[0];
        this.methods = new IJavaMethod[0];
        this.classes = new IJavaClass[0];
    }

    /**
     * The reflection constructor also chains through here, so all three constructors share the
     * empty-array setup.
     */
    public JavaClass(File file, String name, Node sourceNode) {
        this(file);
        this.setName(name);
        this.setSourceNode(sourceNode);
    }

    /**
     * Constructs descriptor that consists only of supertypes,
     * type variables and other information necessary for
     * inheritance support.
     * @param image Class image to load.
     */
    protected JavaClass(Class<?> image, ReflectInfoConverter_15 reflectConverter, File file, String name, Node sourceNode) {
        // Chaining runs first so the empty arrays the lazy getters depend on exist before image is
        // set.
        this(file, name, sourceNode);

        // A non-null image switches superclass, superinterface and nested-class access to lazy
        // reflection loading, and those paths call reflectConverter, so both are set together.
        this.image = image;
        this.reflectConverter = reflectConverter;

        // Initialize access and modifiers
        int modifiers = image.getModifiers();
        // Access is derived by the converter from the same reflection modifier word that is stored
        // here, and the four flag setters that follow then set or clear their own bits in it.
        this.setModifiers(modifiers);
        this.setAccess(ReflectInfoConverter_15.convertAccess(modifiers));
        this.setAbstract((modifiers & Modifier.ABSTRACT) != 0);
        this.setFinal((modifiers & Modifier.FINAL) != 0);
        this.setStrictfp((modifiers & Modifier.STRICT) != 0);
        this.setStatic((modifiers & Modifier.STATIC) != 0);

        // Initialize kind
        this.setClassKind(this.convertKind(image));

        // Initialize annotation targets
        if (image.isAnnotation()) {
            // Only annotation types reach this point, and each ElementType in a @Target on the
            // image becomes a byte in case order, ANNOTATION_TYPE 1 through TYPE 8, so
            // @Target({FIELD, METHOD}) gives [3, 5].
            ArrayList<Byte> targets = new ArrayList<Byte>();
            for (Annotation annotation : image.getDeclaredAnnotations()) {
                // Initialize annotation target kinds.
                if (annotation instanceof Target) {
                    for (ElementType elemType : ((Target)annotation).value()) {
                        switch (elemType) {
                        case ANNOTATION_TYPE:
                            targets.add(Byte.valueOf((byte) 1));
                            break;
                        case CONSTRUCTOR:
                            targets.add(Byte.valueOf((byte) 2));
                            break;
                        case FIELD:
                            targets.add(Byte.valueOf((byte) 3));
                            break;
                        case LOCAL_VARIABLE:
                            targets.add(Byte.valueOf((byte) 4));
                            break;
                        case METHOD:
                            targets.add(Byte.valueOf((byte) 5));
                            break;
                        case PACKAGE:
                            targets.add(Byte.valueOf((byte) 6));
                            break;
                        case PARAMETER:
                            targets.add(Byte.valueOf((byte) 7));
                            break;
                        case TYPE:
                            targets.add(Byte.valueOf((byte) 8));
                            break;
                        default:
                            // Kinds added after Java 5 (TYPE_USE, MODULE, ...) have no
                            // number here and are left out.
                            break;
                        }
                    }
                }
            }
            // An annotation type with no @Target, or with only unmapped kinds, gets nothing stored
            // in TypeManager.
            if (!targets.isEmpty()) {
                // Unboxes the list into the byte array TypeManager takes, keeping the order the
                // @Target listed them in.
                byte[] targetKinds = new byte[targets.size()];
                for (int i = 0; i < targets.size(); i++)
                    targetKinds[i] = targets.get(i).byteValue();
                TypeManager.setAnnotationTargetKinds(this, targetKinds);
            }
        }
        // Add only top-level classes to the package tree
        if (!image.getName().contains("$")) {
            // A name with no '$' is taken as top-level: java.util.List walks or creates packages
            // java and then util under the root and is added to util, while java.util.Map$Entry is
            // skipped here and is reached through its outer class's getClasses.
            IJavaPackage pkg = Storage.getRoot();
            QID qname = new QID(image.getName());
            // Traverse package tree, all packages are created on the fly
            for (int i = 0; i < qname.size() - 1; i++) {
                // Every part of the qualified name except the last is a package name.
                String pkgName = qname.get(i);
                IJavaPackage p = pkg.getPackage(pkgName);
                // Package does not exist yet, create it
                if (p == null) {
                    // Missing packages are created and attached as they are met, so the walk never
                    // stops partway.
                    p = new JavaPackage(pkgName);
                    pkg.addPackage(p);
                }
                pkg = p;
            }
            // pkg is now the innermost package, or the root itself when the qualified name has one
            // part and the loop does not run.
            pkg.addClass(this);
        }
        // Convert and add type variables
        for (TypeVariable<?> v : image.getTypeParameters()) {
            // addTypeVariable also makes this class the parent of each converted variable, in
            // reflection's declaration order.
            this.addTypeVariable(reflectConverter.convertTypeVariable(v));
        }
    }
    
    /**
     * Reset storage for light images.
     */
    public static void reset() {
        // Clears only the shared cache; descriptors already handed out and packages already added
        // to the tree stay as they are.
        imageToLightClass.clear();
    }

    public byte getKind() {
        return CLASS;
    }

    public ICompilationUnit getCompilationUnit() {
        return this.compilationUnit;
    }

    public void setCompilationUnit(ICompilationUnit compilationUnit) {
        this.compilationUnit = compilationUnit;
    }

    public IJavaPackage getPackage() {
        // Walks up through enclosing classes until it reaches a parent that is not a class, which
        // is cast to a package; a class with no parent yields null.
        IDescriptor d = this.getParent();
        return d instanceof IJavaClass ?
                ((IJavaClass)d).getPackage() :
                (IJavaPackage)d;
    }

    public JavaAccess getAccess() {
        return this.access;
    }

    public void setAccess(JavaAccess access) {
        this.access = access;
    }

    public int getModifiers() {
        return this.modifiers;
    }

    public void setModifiers(int modifiers) {
        this.modifiers = modifiers;
    }

    public boolean isAbstract() {
        return (this.modifiers & 1) != 0;
    }

    public void setAbstract(boolean abstractFlag) {
        if (abstractFlag)
            this.modifiers |= 1;
        else
            this.modifiers &= ~1;
    }

    public boolean isFinal() {
        return (this.modifiers & 2) != 0;
    }

    public void setFinal(boolean finalFlag) {
        if (finalFlag)
            this.modifiers |= 2;
        else
            this.modifiers &= ~2;
    }

    public boolean isStatic() {
        return (this.modifiers & 8) != 0;
    }

    public void setStatic(boolean staticFlag) {
        if (staticFlag)
            this.modifiers |= 8;
        else
            this.modifiers &= ~8;
    }

    public boolean isStrictfp() {
        return (this.modifiers & 0x10) != 0;
    }

    public void setStrictfp(boolean strictfpFlag) {
        if (strictfpFlag)
            this.modifiers |= 0x10;
        else
            this.modifiers &= ~0x10;
    }

    public byte getClassKind() {
        return this.kind;
    }

    public void setClassKind(byte kind) {
        this.kind = kind;
    }

    public QID getFullName() {
        // Anonymous and local classes stop at their own name without walking their parents.
        if (TypeManager.isAnonymous(this) || TypeManager.isLocal(this))
            return new QID(this.getName());
        // Otherwise each ancestor's name is put in front, skipping empty ones, so Entry under
        // class Map under packages util and java gives java.util.Map.Entry; every ancestor must be
        // a JavaNamed or the cast throws.
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(this.name);
        for (IDescriptor d = this.parent; d != null; d = d.getParent()) {
            String parentName = ((JavaNamed)d).getName();
            if (!parentName.equals(""))
                ids.add(0, parentName);
        }
        return new QID(ids);
    }

    public IJavaTypeWrapper getSuperClass() {
        // Loaded once from the image's generic superclass; when reflection gives null, as for
        // interfaces and Object, the field stays null and the check repeats on each call.
        if (this.superClass == null && this.image != null) {
            Type superClass = this.image.getGenericSuperclass();
            if (superClass != null)
                this.setSuperClass(this.reflectConverter.createWrapper(superClass));
        }
        return this.superClass;
    }

    public void setSuperClass(IJavaTypeWrapper superClass) {
        this.superClass = superClass;
    }

    public int superInterfaceCount() {
        // Answers from reflection without creating wrappers, so the count is right even before
        // getSuperInterface has loaded them.
        if (this.superInterfaces.length == 0 && this.image != null)
            return this.image.getGenericInterfaces().length;
        else
            return this.superInterfaces.length;
    }

    public IJavaTypeWrapper getSuperInterface(int index) {
        // Indexing goes through the lazy loader, so the first call on an image-backed class
        // converts all of its interfaces.
        return this.getSuperInterfacesNonCopy().get(index);
    }

    public void addSuperInterface(IJavaTypeWrapper superInterface) {
        this.superInterfaces = Utility.addElement(this.superInterfaces, superInterface);
    }

    public IJavaTypeWrapper[] getSuperInterfaces() {
        // Returns the stored array as is, without the lazy load, so for an image-backed class it
        // stays empty until getSuperInterface has filled it.
        return this.superInterfaces;
    }

    private List<IJavaTypeWrapper> getSuperInterfacesNonCopy() {
        // Fills the array once by converting each generic interface through addSuperInterface; an
        // image with no interfaces leaves it empty, and reflection is asked again on the next
        // call.
        if (this.superInterfaces.length == 0 && this.image != null) {
            for (Type interf : this.image.getGenericInterfaces())
                this.addSuperInterface(this.reflectConverter.createWrapper(interf));
        }
        // The list is a fixed-size view over the current array.
        return Arrays.asList(this.superInterfaces);
    }

    public void setSuperInterfaces(IJavaTypeWrapper[] superInterfaces) {
        this.superInterfaces = superInterfaces;
    }

    public int fieldCount() {
        return this.fields.length;
    }

    public IJavaField getField(int index) {
        return this.fields[index];
    }

    public void addField(IJavaField field) {
        // Replaces the array with the one Utility.addElement returns and makes this class the
        // field's parent.
        this.fields = Utility.addElement(this.fields, field);
        field.setParent(this);
    }

    public IJavaField[] getFields() {
        return this.fields;
    }

    /**
     * Sets fields array for this class.
     */
    public void setFields(IJavaField[] fields) {
        // Stores the array as given; unlike addField, it sets no parent on the fields.
        this.fields = fields;
    }

    public int constructorCount() {
        return this.constructors.length;
    }

    public IJavaConstructor getConstructor(int index) {
        return this.constructors[index];
    }

    public void addConstructor(IJavaConstructor constructor) {
        // As with fields, the added constructor gets this class as its parent, which
        // setConstructors does not do.
        this.constructors = Utility.addElement(this.constructors, constructor);
        constructor.setParent(this);
    }

    public IJavaConstructor[] getConstructors() {
        return this.constructors;
    }

    /**
     * Sets constructors array for this class.
     */
    public void setConstructors(IJavaConstructor[] constructors) {
        this.constructors = constructors;
    }

    public int methodCount() {
        return this.methods.length;
    }

    public IJavaMethod getMethod(int index) {
        return this.methods[index];
    }

    public void addMethod(IJavaMethod method) {
        // As with fields, the added method gets this class as its parent, which setMethods does
        // not do.
        this.methods = Utility.addElement(this.methods, method);
        method.setParent(this);
    }

    public IJavaMethod[] getMethods() {
        return this.methods;
    }

    /**
     * Sets methods array for this class.
     */
    public void setMethods(IJavaMethod[] methods) {
        this.methods = methods;
    }

    public int classCount() {
        // Like superInterfaceCount, this answers from reflection's declared classes while nothing
        // is stored, without creating descriptors.
        if (this.classes.length == 0 && this.image != null)
            return this.image.getDeclaredClasses().length;
        else
            return this.getClasses().length;
    }

    public IJavaClass getClass(int index) {
        // Goes through getClasses, so the first indexed access loads every nested class.
        return this.getClasses()[index];
    }

    public IJavaClass getClass(String name) {
        // Linear search by simple name over the lazily loaded classes; the first match wins, and
        // null means none.
        for (IJavaClass cls : this.getClasses())
            if (cls.getName().equals(name))
                return cls;
        return null;
    }

    public void addClass(IJavaClass cls) {
        // Adding to an image-backed class before getClasses has run makes the array non-empty, so
        // the lazy load in getClasses no longer runs.
        this.classes = Utility.addElement(this.classes, cls);
        cls.setParent(this);
    }

    /**
     * Returns classes array.
     */
    public IJavaClass[] getClassesCopy() {
        // Returns the stored array itself without the lazy load, so it is empty for an
        // image-backed class whose nested classes were never asked for.
        return this.classes;
    }
    
    private IJavaClass[] getClasses() {
        // Loads once, taking each declared member class from the shared light cache so it keeps
        // one descriptor, and sets its parent to this class.
        if (this.classes.length == 0 && this.image != null) {
            ArrayList<IJavaClass> clses = new ArrayList<IJavaClass>();
            // Use light class loading for inner classes
            for (Class<?> subClass : this.image.getDeclaredClasses()) {
                IJavaClass c = lightCreateClass(subClass, this.reflectConverter, this.getFile());
                c.setParent(this);
                clses.add(c);
            }
            // this.classes is empty here, so toArray allocates a new IJavaClass array sized to the
            // list.
            this.classes = clses.toArray(this.classes);
        }
        return this.classes;
    }

    /**
     * Sets classes array for this class.
     */
    public void setClasses(IJavaClass[] classes) {
        this.classes = classes;
    }

    public String toString() {
        // Prints the qualified name from getFullName, for example java.util.Map.Entry.
        return this.getFullName().toString();
    }

    /**
     * Get file from which this descriptor was created.
     * Top parent descriptors must return {@link File} object.
     * Other descriptors must return <code>null</code>.
     * @return File from which this descriptor was created.
     */
    public File getFile() {
        return file;
    }

    /**
     * Set file from which this descriptor was created.
     * Top parent descriptors must return {@link File} object.
     * Other descriptors must return <code>null</code>.
     * @param file File from which this descriptor was created.
     */
    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Creates class instance for corresponding reflect image
     * but fills with nested classes, not fields and methods.
     */
    public static JavaClass lightCreateClass(Class<?> image, ReflectInfoConverter_15 reflectConverter, File file) {
        // A Class seen before returns its cached descriptor, which keeps the file and converter
        // from the first call.
        if (imageToLightClass.containsKey(image))
            return imageToLightClass.get(image);
        String className = image.getName();
        QID name = new QID(className);
        // Top-level classes take the last part of the qualified name and nested ones take the text
        // after the last '$', so java.util.Map$Entry gives Entry and Outer$1 gives 1.
        if (!className.contains("$"))
            className = name.last();
        else
            className = className.substring(className.lastIndexOf('$') + 1);
        // The constructor already registers top-level classes in the package tree, and the cache
        // entry and the converter's imageByClass mapping are added only after it returns.
        JavaClass cls = new JavaClass(image, reflectConverter, file, className, null);

        imageToLightClass.put(image, cls);
        reflectConverter.imageByClass.put(cls, image);
        return cls;
    }
    
    /**
     * Converts class kind from ReflectImage to IJavaClass.
     */
    private byte convertKind(Class<?> image) {
        // Annotation is tested first because annotation types are also interfaces; after it, enum
        // gives 3, interface gives 2 and anything else gives 1.
        if (image.isAnnotation())
            return 4;
        else if (image.isEnum())
            return 3;
        else if (image.isInterface())
            return 2;
        else
            return 1;
    }
}
