package com.galdafen.javatesk.semantics;

import com.galdafen.atp.text.location.Position;
import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaArrayType;
import com.galdafen.java5.codemodel.IJavaClass;
import com.galdafen.java5.codemodel.IJavaConstructor;
import com.galdafen.java5.codemodel.IJavaPackage;
import com.galdafen.java5.codemodel.IJavaParameterizedType;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeVariable;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;
import com.galdafen.java5.codemodel.JavaAccess;
import com.galdafen.javatesk.codemodel.IJattClass;
import com.galdafen.javatesk.semantics.calculator.DoubleValue;
import com.galdafen.javatesk.semantics.descriptors.JavaClass;
import com.galdafen.javatesk.semantics.descriptors.JavaParameterizedType;
import com.galdafen.javatesk.semantics.descriptors.JavaTypeWrapper;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;
import java.util.HashSet;

public class BodyChecker extends TypeResolveWalker {
  /**
   * Classes treated as incomplete: an unqualified this, or a this qualified by cls, reports
   * ReferenceToThisFromIncompleteClass while cls is in this set. The set is static and shared by
   * every checker.
   */
  private static HashSet<IJavaClass> explicitInvocationClasses = new HashSet<IJavaClass>();

  /**
   * A value greater than zero means the code is in a static context, where this and inner-class
   * creation are errors.
   */
  private int staticContext;
  private ArrayList<IJavaClass> internalClasses;

  public void visitFloatingPointLiteral(Java5.FloatingPointLiteral node) {
    String image = node.getValue();
    try {
      node.setDoubleValue(DoubleValue.parse(image));
    } catch (NumberFormatException outOfRange) {
      mbox.error(
        file, startVisitor.getStartPosition(node), new Messages.FloatTooSmall(image)
      );
    }

    // Only an f or F suffix makes a float, so "1.5" and "1.5d" are double. The type is set even
    // when parsing failed.
    node.setExpressionType(
      (!image.endsWith("f") && !image.endsWith("F"))
        ? IJavaType.DOUBLE
        : IJavaType.FLOAT
    );
  }

  public void visitCharacterLiteral(Java5.CharacterLiteral node) {
    String image = node.getValue();
    // The image includes the quotes, so in 'a' the character sits at index 1. An image shorter
    // than two characters yields char 0.
    if (image == null || image.length() < 2) {
      node.setCharValue((char)0);
    } else if (image.charAt(1) != '\\') {
      node.setCharValue(image.charAt(1));
    } else {
      switch (image.charAt(2)) {
        case '\"':
          node.setCharValue('\"');
          break;
        case '\'':
          node.setCharValue('\'');
          break;
        case '\\':
          node.setCharValue('\\');
          break;
        case 'b':
          node.setCharValue('\b');
          break;
        case 'f':
          node.setCharValue('\f');
          break;
        case 'n':
          node.setCharValue('\n');
          break;
        case 'r':
          node.setCharValue('\r');
          break;
        case 't':
          node.setCharValue('\t');
          break;
        default: // like '\012'
          // The digits lie between the backslash and the closing quote: '\012' gives "012", which
          // is 10.
          node.setCharValue(
            (char)Integer.parseInt(image.substring(2, image.length() - 1), 8)
          );
      }
    }

    node.setExpressionType(IJavaType.CHAR);
  }

  public void visitStringLiteral(Java5.StringLiteral node) {
    String image = node.getValue();
    image = image.substring(1, image.length() - 1); // without quotes

    String value = "";
    for (int i = 0; i < image.length(); i++) {
      char c = image.charAt(i);
      if (c != '\\') {
        value += c;
        continue;
      }

      switch (image.charAt(i + 1)) {
        case '\"':
          value += '\"';
          i++;
          break;
        case '\'':
          value += '\'';
          i++;
          break;
        case '\\':
          value += '\\';
          i++;
          break;
        case 'b':
          value += '\b';
          i++;
          break;
        case 'f':
          value += '\f';
          i++;
          break;
        case 'n':
          value += '\n';
          i++;
          break;
        case 'r':
          value += '\r';
          i++;
          break;
        case 't':
          value += '\t';
          i++;
          break;
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7': {
          String octal = "";
          // An octal escape spans the backslash plus at most three digits, so the scan stops
          // before i + 4. Near the end of the image the border is clipped to the image length, and
          // then only the digit test applies.
          int rightBorder = i + 4;
          boolean shortOctal = false;

          if (rightBorder > image.length()) {
            rightBorder = image.length();
            shortOctal = true;
          }

          for (int j = i + 1; j < rightBorder; j++) {
            char c1 = image.charAt(j);
            // The case labels already prove the first digit is octal. If it is 4..7 and three
            // digits would fit, the border shrinks by one so only two digits are read. For example
            // "\477" gives "47" (39) followed by a plain '7', while "\101" gives 65 ('A').
            if (shortOctal || j != i + 1 || c1 <= '3') {
              if (c1 < '0' || c1 > '7') {
                break;
              }
            } else {
              // an escape starting with 4..7 has at most two octal digits
              rightBorder--;
            }

            octal += c1;
          }

          value += (char)Integer.parseInt(octal, 8);
          // This leaves i on the last digit read; the loop's own increment steps past it.
          i += octal.length();
          break;
        }
        // The unknown escape character is not consumed, so the next iteration appends it as an
        // ordinary character.
        default: {
          Position nodePosition = startVisitor.getStartPosition(node);
          nodePosition.setColumn(nodePosition.getColumn() + i);
          mbox.error(
            file, nodePosition, new Messages.IllegalEscapeCharacter()
          );
        }
      }
    }

    node.setStringValue(value);
    node.setExpressionType(Storage.java_lang_String);
  }

  public void visitBooleanLiteral(Java5.BooleanLiteral node) {
    // Only the exact image "true" gives true.
    node.setBoolValue((node.getValue()).equals("true"));
    node.setExpressionType(IJavaType.BOOLEAN);
  }

  public void visitNullLiteral(Java5.NullLiteral node) {
    node.setExpressionType(IJavaType.NULL_TYPE);
  }

  /**
   * Class<T> is built only for source version 5; other versions get the raw Class. Every break
   * typeCheck, and any CheckerMessage from resolveType, leaves the expression type unset but still
   * reaches the walk of the type at the end.
   */
  public void visitClassLiteral(Java5.ClassLiteral node) {
    // leaving this block still walks the type below
    typeCheck:
    try {

      // new in 1.5

      if (GlobalFlags.sourceVersion != 5) {
        node.setExpressionType(Storage.java_lang_Class);
        resolveType(node.getType());
        return;
      }
      
      IJavaType type = resolveType(node.getType());

      switch (type.getKind()) {
        case 4: // IDescriptor.CLASS
        case 14: {
          break;
        }
        case 11: { // IDescriptor.BUILTIN_TYPE
          // void.class gets Class<Void>; a primitive is boxed, so int.class gets Class<Integer>.
          if (type == IJavaType.VOID) {
            type = Storage.java_lang_Void;
          } else {
            type = TypeManager.boxingConversion(type);
          }
          break;
        }
        case 12: { // IDescriptor.TYPE_VARIABLE
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.SelectFromTypeVariable()
          );
          break typeCheck;
        }
        case 13: { // IDescriptor.ARRAY_TYPE
          // An array whose component is a type variable is rejected like a bare type variable. Any
          // other array, e.g. String[], yields Class<String[]>.
          if (((IJavaArrayType)type).getComponentType().getKind() ==
              12) { // IDescriptor.TYPE_VARIABLE
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.SelectFromTypeVariable()
            );
            break typeCheck;
          }

          IJavaParameterizedType jpt =
            new JavaParameterizedType(Storage.java_lang_Class);
          jpt.addActualArgument(type);
          node.setExpressionType(jpt);
          break typeCheck;
        }
        default: {
          break typeCheck;
        }
      }

      IJavaParameterizedType jpt =
        new JavaParameterizedType(Storage.java_lang_Class);
      jpt.addActualArgument(type);
      node.setExpressionType(jpt);

    } catch (Messages.CheckerMessage cm) {
    }

    walk(node.getType());
  }

  public void visitThisAccessExpression(Java5.ThisAccessExpression node) {
    // The error is reported, but a type is still computed below.
    if (staticContext > 0 ||
        (node.getOptClassName() != null && cls.isStatic())) {
      mbox.error(
        file,
        startVisitor.getStartPosition(node),
        new Messages.ReferenceToThisFromStatic()
      );
    }

    IJavaClass c = null;

    if (node.getOptClassName() == null) {
      if (explicitInvocationClasses.contains(cls)) {
        mbox.error(
          file,
          startVisitor.getStartPosition(node),
          new Messages.ReferenceToThisFromIncompleteClass()
        );
      }

      c = cls;
    } else {
      try {
        IJavaType qualification = resolveType(node.getOptClassName());
        if (qualification.getKind() == 12) { // IDescriptor.TYPE_VARIABLE
          Messages.CheckerMessage m = new Messages.SelectFromTypeVariable();
          mbox.error(file, endVisitor.getEndPosition(node.getOptClassName()), m);
          throw m;
        }

        qualification = TypeManager.getRawClass(qualification);

        if (cls != qualification) {
          IDescriptor d = cls;
          // Walk outward through the enclosing classes. Reaching a non-class descriptor means the
          // qualifier does not enclose cls.
          while (
            d.getKind() == 4 && // IDescriptor.CLASS
            d != qualification
          ) {
            d = d.getParent();
          }

          if (d.getKind() != 4) { // IDescriptor.CLASS
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.NotEnclosingClass((IJavaClass)qualification)
            );
          }
        } else if (explicitInvocationClasses.contains(qualification)) {
          // Reached only when the qualifier names cls itself; the same incomplete-class rule
          // applies as for an unqualified this.
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.ReferenceToThisFromIncompleteClass()
          );
        }

        c = (IJavaClass)qualification;
      } catch (Messages.CheckerMessage cm) {
        return;
      }
    }

    // raw types ....
    if (c.typeVariableCount() == 0 || GlobalFlags.sourceVersion != 5) {
      node.setExpressionType(c);
      return;
    }

    // For a generic class, this has the type C<T...> built from the class's own type variables.
    // Each enclosing class gets its own parameterized type, chained through setParent, e.g.
    // Outer<A>.Inner<B>. The chain stops at the first parent that is not a class.
    IJavaParameterizedType pt = new JavaParameterizedType(c);
    IJavaParameterizedType pt_forSetTypeVars = pt;

    while (true) {
      for (int i = 0; i < c.typeVariableCount(); i++) {
        pt_forSetTypeVars.addActualArgument(c.getTypeVariable(i));
      }

      if (c.getParent().getKind() != 4) { // IDescriptor.CLASS
        node.setExpressionType(pt);
        return;
      }

      c = (IJavaClass)c.getParent();
      IJavaParameterizedType pt1 = pt_forSetTypeVars;
      pt_forSetTypeVars = new JavaParameterizedType(c);
      pt1.setParent(pt_forSetTypeVars);
    }
  }

  public void visitParenthesizedExpression(Java5.ParenthesizedExpression node) {
    walk(node.getExpression());
    node.setExpressionType(node.getExpression().getExpressionType());
  }

  public void visitSimpleClassInstanceCreationExpression(
    Java5.SimpleClassInstanceCreationExpression node
  ) {
    // When the node is the source of the class under check, only its body is walked; type and
    // constructor resolution are skipped.
    if (cls.getSourceNode() == node) { // error recovery ....
      walk(node.getOptTypeBody());
      return;
    }

    Java5.TypeArguments ta = node.getOptConstructorTypeArguments();
    // Any failed type argument clears this flag, which later skips the constructor lookup. The
    // created class itself is still checked.
    boolean noErrors = true;
    ArrayList<IJavaType> typeArgs = null;
    
    if (ta != null) {
      typeArgs = new ArrayList<IJavaType>();
      for (int i = 0; i < ta.sizeArgumentList(); i++) {
        try {
          typeArgs.add(resolveTypeArgument(ta.getArgumentList(i)));
        } catch (Messages.CheckerMessage cm) {
          noErrors = false;
        } catch (SemanticException se) {
          noErrors = false;
        }
      }
    }
    
    walk(ta);
    walk(node.getOptArgumentList());

    IJavaType type = null;

    try {
      String name = node.getType().getValue();

      IDescriptor packageOrType =
        (node.getOptQualification() == null)
          ? null
          : resolvePackageOrType(node.getOptQualification());

      if (packageOrType == null) {
        // simple name

        try {
          IDescriptor d =
            SearchEngine.resolveName(name, cls, resolveContext, cls);
          if (!(d instanceof IJavaType)) {
            throw new Messages.TypeNameNotFound(name);
          }

          type = (IJavaType)d;

          if (type.getKind() == 12) { // IDescriptor.TYPE_VARIABLE
            checkTypeVariableReference((IJavaTypeVariable)type, node.getType());
          }
        } catch (Messages.CheckerMessage cm) {
          reportError(cm, startVisitor.getStartPosition(node.getType()));
          // Rethrown after reporting, so the outer catch returns without setting an expression
          // type.
          throw cm;
        }
      } else {
        try {
          type =
            (packageOrType.getKind() == 3)  // IDescriptor.PACKAGE
              ? TypeManager.getRawType(
                  SearchEngine.findClass(
                    (IJavaPackage)packageOrType, name, cls
                  )
                )
              : SearchEngine.findInnerType(
                  (IJavaType)packageOrType, name, cls
                );
        } catch (Messages.CheckerMessage cm) {
          reportError(cm, startVisitor.getStartPosition(node.getType()));
          throw cm;
        }
      }

      node.getType().setDescriptor(type);

      // A type variable cannot be instantiated, so the node keeps no expression type.
      if (type.getKind() == 12) { // IDescriptor.TYPE_VARIABLE
        mbox.error(
          file,
          startVisitor.getStartPosition(node.getType()),
          new Messages.ClassTypeExpected(type)
        );
        return;
      }

      IJavaClass c = TypeManager.getRawClass(type);

      // From here ta holds the class type arguments, not the constructor ones.
      ta = node.getOptTypeArguments();
      if (ta != null) {
        if (c.typeVariableCount() == 0) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node.getType()),
            new Messages.NoTypeParametersAllowed(c)
          );
        } else if (c.typeVariableCount() != ta.sizeArgumentList()) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node.getType()),
            new Messages.WrongTypeArgumentsAmount(c.typeVariableCount())
          );
        } else {
          IJavaType createdTypeArg;
          
          ArrayList<IJavaType> createdTypeArgs = new ArrayList<IJavaType>();
          for (int i = 0; i < ta.sizeArgumentList(); i++) {
            try {
              createdTypeArgs.add(resolveTypeArgument(ta.getArgumentList(i)));
            } catch (Messages.CheckerMessage cm) {
              noErrors = false;
            } catch (SemanticException se) {
              noErrors = false;
            }
          }

          InheritanceChecker.check(c);
          
          IJavaParameterizedType pt = new JavaParameterizedType(c);
          IJavaTypeVariable[] typeVars = c.getTypeVariables();
          IJavaTypeVariable var;

          for (int i = 0; i < createdTypeArgs.size(); i++) {
            createdTypeArg = createdTypeArgs.get(i);
            pt.addActualArgument(createdTypeArg);
            // A failed argument stays in the list as null, keeping positions aligned with the type
            // variables, but it gets no bound check.
            if (createdTypeArg == null) {
              continue;
            }

            // Bounds are actualized with the full explicit argument list before the check.
            var =
              Cloner.actualizeBounds(
                c.getTypeVariable(i),
                new ActualizerViaExplicitTypeArgs(typeVars, createdTypeArgs)
              );
            if (!TypeManager.withinBounds(createdTypeArg, var)) {
              mbox.error(
                file, 
                startVisitor.getStartPosition(ta.getArgumentList(i)),
                new Messages.TypeParameterMismatch(createdTypeArg)
              );
            }
          }

          type = pt;
        }

        walk(ta);
      } else if (c.typeVariableCount() != 0) {
        // A generic class named without arguments is used as its raw type.
        type = TypeManager.getRawType(c);
      }
    } catch (Messages.CheckerMessage cm) {
      return;
    } catch (SemanticException se) {
      return;
    }

    IJavaClass classToCreate = null;

    if (node.getOptTypeBody() == null) {
      try {
        classToCreate = TypeManager.getRawClass(type);

        if (classToCreate.getClassKind() == 3) { // IJavaClass.ENUM
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.EnumInstantiation()
          );
        } else if (classToCreate.isAbstract()) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.AbstractClassInstantiation(classToCreate)
          );
        } else if (!classToCreate.isStatic()) {
          boolean enclosingInstanceFound;

          // A non-static member class needs an instance of its enclosing class. Either cls or one
          // of cls's enclosing classes must be a subtype of that class.
          IDescriptor d = classToCreate.getParent();
          if (d.getKind() == 4 && // IDescriptor.CLASS
              !TypeManager.isSubType(cls, (IJavaClass)d)) {
            enclosingInstanceFound = false;
            for (IDescriptor parent = cls.getParent();
                 parent.getKind() == 4;
                 parent = parent.getParent()) { // IDescriptor.CLASS
              if (TypeManager.isSubType(
                    (IJavaClass)parent, (IJavaClass)d
                  )) {
                enclosingInstanceFound = true;
                break;
              }
            }

            if (!enclosingInstanceFound) {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.EnclosingInstanceRequired(classToCreate)
              );
            }
          } else {
            enclosingInstanceFound = true;
          }

          // Even when an instance is found, an error is reported if the creation happens inside a
          // static context, or in a static cls that is not a subtype of the enclosing class. The
          // message depends on whether the created class is inner.
          if (enclosingInstanceFound &&
              classToCreate.getParent().getKind() == 4 && // IDescriptor.CLASS
              !TypeManager.isLocal(classToCreate) &&
              (cls.isStatic() &&
               !TypeManager.isSubType(
                 cls, (IJavaClass)classToCreate.getParent()
               ) || staticContext > 0)) {
            if (!classToCreate.isStatic() &&
                TypeManager.isInner(classToCreate)) {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.InstantiateNonStaticFromStatic(classToCreate)
              );
            } else {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.ReferenceToThisFromStatic()
              );
            }
          }
        }
      } catch (SemanticException se) {
        // suppressed
      }
    } else {
      try {
        IJavaClass rawParent = TypeManager.getRawClass(type);
        if (rawParent instanceof IJattClass) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.AnonymousJattClass()
          );
        }
        
        if (TypeManager.isInner(rawParent) && !TypeManager.isLocal(rawParent)) {
          boolean enclosingEntityFound = false;
          boolean acrossStatic = false;

          // Search outward from cls for a class that is rawParent itself or can find it as an
          // inner type. acrossStatic records passing a static class on the way, which reports an
          // error even though the search succeeded.
          IDescriptor d = cls;
          while (true) {
            if (d == rawParent) {
              enclosingEntityFound = true;
              break;
            }

            try {
              SearchEngine.findInnerType((IJavaClass)d, rawParent.getName(), cls);
              enclosingEntityFound = true;
            } catch (Messages.CheckerMessage cm) {
              if (((IJavaClass)d).isStatic()) {
                acrossStatic = true;
              }
              d = d.getParent();
              if (d.getKind() == 4) { // IDescriptor.CLASS
                continue;
              }
            }

            break;
          }

          if (!enclosingEntityFound) {
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.EnclosingInstanceRequired(rawParent)
            );
          } else if (acrossStatic) {
              mbox.error(
                file,
                startVisitor.getStartPosition(node),
                new Messages.ReferenceToThisFromStatic()
              );
          }
        }

        // The anonymous class is final, nested in cls, and shares its compilation unit. For an
        // interface, the superclass is Object and the interface is added as a superinterface.
        classToCreate =
          new JavaClass(null, "<anonymous " + rawParent.getFullName() + ">", node);
        classToCreate.setParent(cls);
        classToCreate.setCompilationUnit(cls.getCompilationUnit());
        classToCreate.setFinal(true);

        if (TypeManager.isInterface(rawParent)) {
          classToCreate.setSuperClass(new JavaTypeWrapper(Storage.java_lang_Object));
          classToCreate.addSuperInterface(new JavaTypeWrapper(type));
        } else {
          if (rawParent.isFinal()) {
            mbox.error(
              file,
              startVisitor.getStartPosition(node.getType()),
              new Messages.FinalClassInheritance(rawParent)
            );
          }

          classToCreate.setSuperClass(new JavaTypeWrapper(type));
        }

        DescriptorFrameBuilder.build(classToCreate);
        check(classToCreate);

        internalClasses.add(classToCreate);
      } catch (SemanticException se) {
        se.printStackTrace();
      }
    }

    // Skipped when no class could be determined or a type argument failed to resolve.
    if (classToCreate != null && noErrors) {
      try {
        IJavaClass classSpecified = TypeManager.getRawClass(type);
  
        if (explicitInvocationClasses.contains(cls) &&
            !cls.isStatic() &&
            TypeManager.isNestedMember(classSpecified) && 
            (!TypeManager.isNestedMember(cls) ||
             TypeManager.isSubType(
               classSpecified, (IJavaClass)cls.getParent()))) {
          mbox.error(
            file,
            startVisitor.getStartPosition(node),
            new Messages.ReferenceToThisFromIncompleteClass()
          );
        }

        ArrayList<IJavaType> args = new ArrayList<IJavaType>();
        for (int i = 0; i < node.sizeOptArgumentList(); i++) {
          args.add(Routines.getType(node.getOptArgumentList(i)));
        }
  
        IJavaConstructor c;
        if (node.getOptTypeBody() == null) {
          c = SearchEngine.findConstructor(type, typeArgs, args, cls, false);

          // A protected constructor from another package cannot be called by a plain creation. The
          // anonymous branch has no such check.
          if (c.getAccess() == JavaAccess.PROTECTED &&
              ((IJavaClass)c.getParent()).getPackage() != cls.getPackage()) {
            mbox.error(
              file,
              startVisitor.getStartPosition(node),
              new Messages.ConstructorAccessDenied(c)
            );
          }
  
          node.setExpressionType(type);
        } else {
          // The anonymous class's constructor 0 takes on the exceptions of the matching superclass
          // constructor, so they are processed for this expression below.
          c = classToCreate.getConstructor(0);
          IJavaConstructor superConstructor =
            SearchEngine.findConstructor(
              Routines.getSuperClass(classToCreate), typeArgs, args, cls, true
            );
          Utility.uniteExceptions(
            c, new ExceptionSet(superConstructor.getExceptions())
          );
          node.setExpressionType(classToCreate);
        }

        for (IJavaTypeWrapper exceptionWrapper : c.getExceptions()) {
          IJavaType exception = exceptionWrapper.getType();
          // Exception types that did not resolve are skipped.
          if (exception == null) {
            continue;
          }

          processExceptionThrow(exception, node);
        }
  
        node.setCalledConstructor(c);
      } catch (Messages.CheckerMessage cm) {
        reportError(cm, startVisitor.getStartPosition(node));
      } catch (SemanticException se) {
        // suppressed
      }
    }
  }

}
