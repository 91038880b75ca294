package com.galdafen.javatesk.semantics;

import com.galdafen.java5.Java5;
import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.semantics.calculator.ConstExprManager;
import com.galdafen.javatesk.semantics.calculator.LongValue;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.util.ArrayList;

/**
 * Type checks expression bodies: each visit walks the operands first, then gives the node its type
 * and reports wrong operand types through mbox.
 */
public class BodyChecker extends TypeResolveWalker {

	/**
	 * Supplies compile-time constant values. The conditional operator uses them to narrow int
	 * constants to byte, short or char.
	 */
	private final ConstExprManager constManager;
	
	/**
	 * This flag and the next two only choose which error an assignment reports. They are not
	 * changed anywhere in this class.
	 */
	private boolean weAreInTautology = false;

	private boolean SideEffectCheckingIsEnabled = false;
	private boolean weAreInPatternParameterExpression = false;

	//================= adapters for Java-grammar =============

	@Override
	public void visitStrictMultiplicativeExpression(Java5.StrictMultiplicativeExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		// Operands are walked before their types are read, so that their expression types are
		// already set. This order holds in every visit method below.
		walk(left);
		walk(right);
		
		// If an operand type cannot be read, no error is reported here and the node gets no type.
		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.isNumeric(leftAType) && TypeManager.isNumeric(rightAType)) {
				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
		} catch (SemanticException e) {}
	}

	/**
	 * Binary plus becomes string concatenation when either side has exactly the String type.
	 * Otherwise both sides must be numeric, and the result is the binary numeric promotion, for
	 * example short + long gives long.
	 */
	@Override
	public void visitStrictAdditiveExpression(Java5.StrictAdditiveExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);
		
		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (node.getSign() == Java5.AdditiveSign.PLUS
					&& (leftAType == Storage.java_lang_String || rightAType == Storage.java_lang_String)) {
				// A void operand cannot be concatenated. The node is left untyped after the error.
				if (leftAType == IJavaType.VOID || rightAType == IJavaType.VOID) {
					mbox.error(file, leftAType == IJavaType.VOID ? startVisitor.getStartPosition(left) : startVisitor.getStartPosition(right), new Messages.UnexpectedVoidExpression());
					return;
				}
				
				node.setExpressionType(Storage.java_lang_String);
			} else if (TypeManager.isNumeric(leftAType) && TypeManager.isNumeric(rightAType)) {
				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
		} catch (SemanticException e) {}
	}

	/**
	 * The result type comes only from the left operand, so byte << long gives int.
	 */
	@Override
	public void visitStrictShiftExpression(Java5.StrictShiftExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (!TypeManager.isIntegral(leftAType))
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
			else {
				node.setExpressionType(TypeManager.unaryNumericPromotion(leftAType));
	
				// The node is already typed by this point, so a bad right operand reports an error
				// but does not remove the type.
				if (!TypeManager.isIntegral(rightAType))
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictRelationalExpression(Java5.StrictRelationalExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (!TypeManager.isNumeric(leftAType) || !TypeManager.isNumeric(rightAType))
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
		} catch (SemanticException e) {}

		// This is set outside the try, so the comparison is boolean even when an operand type
		// could not be read.
		node.setExpressionType(IJavaType.BOOLEAN);
	}

	/**
	 * Checks the operand and the target type separately, then checks that a cast between them is
	 * possible and that the target is reifiable. The node is always boolean.
	 */
	@Override
	public void visitInstanceOfExpression(Java5.InstanceOfExpression node) {
		Java5.Expression expr = node.getExpression();

		walk(expr);

			IJavaType leftAType;

			try {
				leftAType = Routines.getType(expr);
				if(leftAType.getKind() == 11)
					mbox.error(file, startVisitor.getStartPosition(expr), new Messages.ReferenceTypeExpected(leftAType));

				IJavaType resolvedType = resolveType(node.getType());
				if (resolvedType.getKind() == 11 || resolvedType.getKind() == 12)
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.ClassOrArrayTypeExpected(resolvedType));
				
				if (!castingConversion(node, leftAType, resolvedType)) {
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.TypeMismatch(leftAType, resolvedType));
				}
				
				if (!TypeManager.isReifiable(resolvedType))
					mbox.error(file, startVisitor.getStartPosition(node.getType()), new Messages.IllegalInstanceofGenericType());
			} catch (Messages.CheckerMessage e) {
			} catch (SemanticException e) {}

		// The type node is walked only after its type has been resolved above.
		walk(node.getType());

		node.setExpressionType(IJavaType.BOOLEAN);
	}

	@Override
	public void visitStrictEqualityExpression(Java5.StrictEqualityExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		// This is set before any check, so == and != stay boolean even after an error or an early
		// return.
		node.setExpressionType(IJavaType.BOOLEAN);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			// Null compared with any type other than kind 11 is accepted with no further checks.
			if ((leftAType == IJavaType.NULL_TYPE && rightAType.getKind() != 11)
					|| (rightAType == IJavaType.NULL_TYPE && leftAType.getKind() != 11))
				return;
			// A numeric left operand is rejected only when the right side is not numeric and the
			// left has kind 11.
			if (TypeManager.isNumeric(leftAType)) {
				if (!(TypeManager.isNumeric(rightAType)) && leftAType.getKind() == 11)
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
				}
			} else if (leftAType == IJavaType.VOID || rightAType == IJavaType.VOID
					|| rightAType.getKind() == 11) {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
						.toString(node.getSign()), leftAType, rightAType));
			} else {
				// Two reference operands are comparable if a cast works in either direction.
				try {
			        if (!((castingConversion(node, leftAType, rightAType) || castingConversion(node, rightAType, leftAType))))
			            mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
							.toString(node.getSign()), leftAType, rightAType));
			    } catch (IllegalArgumentException e) {
			        // When casting throws IllegalArgumentException, the operands are judged by
			        // this numeric and kind test instead.
			        if (!TypeManager.isNumeric(leftAType) || TypeManager.isNumeric(rightAType)
			                || leftAType.getKind() != 11)
							mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5
									.toString(node.getSign()), leftAType, rightAType));
			    }
					
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictAndExpression(Java5.StrictAndExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			// Same rules as ^ and | below: two integral operands give their promoted type, and two
			// operands that unbox to boolean give boolean.
			if (TypeManager.isIntegral(leftAType)) {
				if (!TypeManager.isIntegral(rightAType)) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"&", leftAType, rightAType));
					return;
				}

				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"&", leftAType, rightAType));
					return;
				}

				node.setExpressionType(IJavaType.BOOLEAN);
			} else {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"&", leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictExclusiveOrExpression(Java5.StrictExclusiveOrExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.isIntegral(leftAType)) {
				if (!TypeManager.isIntegral(rightAType)) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"^", leftAType, rightAType));
					return;
				}

				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"^", leftAType, rightAType));
					return;
				}

				node.setExpressionType(IJavaType.BOOLEAN);
			} else {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"^", leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictInclusiveOrExpression(Java5.StrictInclusiveOrExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.isIntegral(leftAType)) {
				if (!TypeManager.isIntegral(rightAType)) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"|", leftAType, rightAType));
					return;
				}

				node.setExpressionType(TypeManager.binaryNumericPromotion(leftAType, rightAType));
			} else if (TypeManager.unboxingConversion(leftAType) == IJavaType.BOOLEAN) {
				if (TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN) {
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
							"|", leftAType, rightAType));
					return;
				}

				node.setExpressionType(IJavaType.BOOLEAN);
			} else {
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"|", leftAType, rightAType));
			}
		} catch (SemanticException e) {}
	}

	@Override
	public void visitStrictConditionalAndExpression(Java5.StrictConditionalAndExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.unboxingConversion(leftAType) != IJavaType.BOOLEAN
					|| TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN)
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"&&", leftAType, rightAType));
		} catch (SemanticException e) {}

		node.setExpressionType(IJavaType.BOOLEAN);
	}

	@Override
	public void visitStrictConditionalOrExpression(Java5.StrictConditionalOrExpression node) {
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType leftAType = Routines.getType(left);
			IJavaType rightAType = Routines.getType(right);

			if (TypeManager.unboxingConversion(leftAType) != IJavaType.BOOLEAN
					|| TypeManager.unboxingConversion(rightAType) != IJavaType.BOOLEAN)
				mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(
						"||", leftAType, rightAType));
		} catch (SemanticException e) {}

		node.setExpressionType(IJavaType.BOOLEAN);
	}

	/**
	 * Cases are tried in order, and the first one that matches sets the type. The order matters,
	 * because a later rule would give a wider type.
	 */
	@Override
	public void visitStrictConditionalExpression(Java5.StrictConditionalExpression node) {
		Java5.Expression condition = node.getCondition();
		Java5.Expression thenExpr = node.getThenExpr();
		Java5.Expression elseExpr = node.getElseExpr();

		walk(condition);
		walk(thenExpr);
		walk(elseExpr);

		try {
			IJavaType conditionAType = Routines.getType(condition);
			if (TypeManager.unboxingConversion(conditionAType) != IJavaType.BOOLEAN)
				mbox.error(file, startVisitor.getStartPosition(condition), new Messages.TypeMismatch(
					conditionAType, IJavaType.BOOLEAN));

			IJavaType thenAType = Routines.getType(thenExpr);
			IJavaType elseAType = Routines.getType(elseExpr);
			
			if (thenAType == IJavaType.VOID) {
				mbox.error(file, startVisitor.getStartPosition(thenExpr), new Messages.UnexpectedVoidExpression());
				return;
			} else if (elseAType == IJavaType.VOID) {
				mbox.error(file, startVisitor.getStartPosition(elseExpr), new Messages.UnexpectedVoidExpression());
				return;
			} 
			
			// equals is used here, while the checks below compare by identity.
			if (thenAType.equals(elseAType)) {
				node.setExpressionType(thenAType);
				return;
			}
			if (thenAType == IJavaType.BOOLEAN && elseAType == Storage.java_lang_Boolean) {
				node.setExpressionType(IJavaType.BOOLEAN);
				return;
			}
			if (thenAType == Storage.java_lang_Boolean && elseAType == IJavaType.BOOLEAN) {
				node.setExpressionType(IJavaType.BOOLEAN);
				return;
			}
			
			// A null branch takes the type of the other branch.
			if (thenAType == IJavaType.NULL_TYPE) {
				node.setExpressionType(elseAType);
				return;
			}
			if (elseAType == IJavaType.NULL_TYPE) {
				node.setExpressionType(thenAType);
				return;
			}
			
			if (TypeManager.isNumeric(thenAType) && TypeManager.isNumeric(elseAType)) {
				IJavaType thenAUnboxedType = TypeManager.unboxingConversion(thenAType);
				IJavaType elseAUnboxedType = TypeManager.unboxingConversion(elseAType);
				// byte and short branches give short, not int.
				if ( thenAUnboxedType == IJavaType.BYTE && elseAUnboxedType == IJavaType.SHORT
					|| thenAUnboxedType == IJavaType.SHORT && elseAUnboxedType == IJavaType.BYTE) {
					node.setExpressionType(IJavaType.SHORT);
					return;
				}
				
				// an int constant that fits the other operand's byte, short or char type yields that type
						if (thenAType == IJavaType.INT && constManager.isConstant(thenExpr) &&
									(elseAUnboxedType == IJavaType.BYTE || elseAUnboxedType == IJavaType.SHORT || elseAUnboxedType == IJavaType.CHAR)) {
								// This assumes the constant of an int expression is held as a
								// LongValue. For example, c ? 100 : b with b a byte gives byte,
								// while c ? 200 : b falls through to promotion and gives int. The
								// char range is 0 to 65535.
								long value = ((LongValue) constManager.getValue(thenExpr)).getValue();

								if (elseAUnboxedType == IJavaType.BYTE) {
									if (value >= -128 && value <= 127) {
										node.setExpressionType(elseAUnboxedType);
										return;
									}
								} else if (elseAUnboxedType == IJavaType.SHORT) {
									if (value >= -32768 && value <= 32767) {
										node.setExpressionType(elseAUnboxedType);
										return;
									}
								} else {
									if (value >= 0 && value <= 65535) {
										node.setExpressionType(elseAUnboxedType);
										return;
									}
								}
						} else if (elseAType == IJavaType.INT && constManager.isConstant(elseExpr) &&
								(thenAUnboxedType == IJavaType.BYTE || thenAUnboxedType == IJavaType.SHORT || thenAUnboxedType == IJavaType.CHAR)) {
							long value = ((LongValue) constManager.getValue(elseExpr)).getValue();

							if (thenAUnboxedType == IJavaType.BYTE) {
								if (value >= -128 && value <= 127) {
									node.setExpressionType(thenAUnboxedType);
									return;
								}
							} else if (thenAUnboxedType == IJavaType.SHORT) {
								if (value >= -32768 && value <= 32767) {
									node.setExpressionType(thenAUnboxedType);
									return;
								}
							} else {
								if (value >= 0 && value <= 65535) {
									node.setExpressionType(thenAUnboxedType);
									return;
								}
							}
						}

				// The numeric fallback is binary numeric promotion, so int and long give long.
				node.setExpressionType(TypeManager.binaryNumericPromotion(thenAType, elseAType));
				return;
			}
			
			// For the listed kinds under source version 5, the type is the captured lub of both
			// branch types after boxing.
			if (GlobalFlags.sourceVersion == 5 && (thenAType.getKind() == 14
					|| elseAType.getKind() == 14
					|| thenAType.getKind() == 12
					|| elseAType.getKind() == 12
					|| thenAType.getKind() == 15
					|| elseAType.getKind() == 15
					|| thenAType.getKind() == 4
					|| elseAType.getKind() == 4)) {
				ArrayList<IJavaType> l = new ArrayList<IJavaType>();
				l.add(TypeManager.boxingConversion(thenAType));
				l.add(TypeManager.boxingConversion(elseAType));

				IJavaType lubType = InferringProcessor.lub(l);
				try {
					node.setExpressionType(TypeManager.capturingConversion(lubType, cls.getPackage()));
				} catch (Messages.CheckerMessage e) {
					mbox.error(file, startVisitor.getStartPosition(node), e);
					node.setExpressionType(lubType);
				}
				
				return;
			}
			
			// Otherwise the type is whichever branch type the other branch can be assigned to.
			if (assignmentConversion(thenAType, elseAType, node)) {
				node.setExpressionType(elseAType);
				return;
			}
			
			if (assignmentConversion(elseAType, thenAType, node)) {
				node.setExpressionType(thenAType);
				return;
			}
			
			mbox.error(file, startVisitor.getSign(node), 
					new Messages.InvalidConditionalOperatorArgs(thenAType, elseAType));
		} catch (SemanticException e) {}
	}

	/**
	 * Assignments are reported as side effects when checking is enabled. The walk still goes on,
	 * so the operands are type checked anyway.
	 */
	@Override
	public void visitAssignment(Java5.Assignment node) {
		if (SideEffectCheckingIsEnabled) {
			// The pattern-parameter message takes priority over the tautology message.
			if (weAreInPatternParameterExpression) 
				mbox.error(file, startVisitor.getStartPosition(node), new Messages.SideEffectForbidden());
			else 
				if (weAreInTautology) 
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInTautology());
				else
					mbox.error(file, startVisitor.getStartPosition(node), new Messages.WrongExpressionInElementarLogicalFormula());
		}
		
		Java5.Expression left = node.getLeft();
		Java5.Expression right = node.getRight();

		walk(left);
		walk(right);

		try {
			IJavaType rightAType = Routines.getType(right);
			IJavaType leftAType = Routines.getType(left);

			// The left side must denote a variable.
			checkVariable(left);
			
			boolean typesMismatch = false;
			switch (node.getOperator()) {
				case ASSIGN:
					if(!assignmentConversion(right, leftAType))
						typesMismatch = true;
					break;
					
				case ASSIGN_MULTIPLY:
				case ASSIGN_DIVIDE:
				case ASSIGN_REMAINDER:
				case ASSIGN_MINUS:
					if (!TypeManager.isNumeric(rightAType) || !TypeManager.isNumeric(leftAType))
						typesMismatch = true;
					break;
					
				case ASSIGN_PLUS:
					if (rightAType == IJavaType.VOID) {
						typesMismatch = true;
						break;
					}
					// For String += anything that is not void, no further check is made.
					if (leftAType == Storage.java_lang_String)
						break;
					
					if (!TypeManager.isNumeric(rightAType) || !TypeManager.isNumeric(leftAType)) 
						typesMismatch = true;
					break;
					
				case ASSIGN_LSHIFT:
				case ASSIGN_RSHIFT:
				case ASSIGN_URSHIFT:
					if (!TypeManager.isIntegral(rightAType) || !TypeManager.isIntegral(leftAType))
						typesMismatch = true;
					break;
					
				// The remaining operators (&=, ^=, |=) need both sides boolean or both integral.
				default:
					if (rightAType == IJavaType.BOOLEAN) {
						if (leftAType != IJavaType.BOOLEAN)
							typesMismatch = true;
					} else if (!TypeManager.isIntegral(rightAType) || !TypeManager.isIntegral(leftAType))
						typesMismatch = true;
			}

			if (typesMismatch) {
				if (node.getOperator() == Java5.AssignmentOperator.ASSIGN) 
					mbox.error(file, startVisitor.getStartPosition(right), new Messages.TypeMismatch(rightAType, leftAType));
				else 
					mbox.error(file, startVisitor.getSign(node), new Messages.InvalidBinaryOperatorArgs(Java5.toString(node.getOperator()), leftAType, rightAType));
			}
			
			// Conversion checks collect unchecked conversions in a shared list. They are reported
			// here for this assignment and then cleared, so they are not reported again by a later
			// one.
			for (Pair<IJavaType, IJavaType> unchecked : TypeManager.uncheckedConversions) 
				mbox.warning(file, startVisitor.getStartPosition(node), new Messages.UncheckedConversion(unchecked.first, unchecked.second));
			TypeManager.uncheckedConversions.clear();
			
			try {
				// The assignment expression has the captured type of its left side. If capture
				// fails, the uncaptured type is kept.
				node.setExpressionType(TypeManager.capturingConversion(leftAType, cls.getPackage()));
			} catch (Messages.CheckerMessage e) {
				mbox.error(file, startVisitor.getStartPosition(node), e);
				node.setExpressionType(leftAType);
			}
			
		} catch (SemanticException e) {}
	}
	
}
