package com.galdafen.javatesk.translation.scenario.actvar;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.javatesk.translation.cmutil.ContextualTypePrinter;
import com.galdafen.javatesk.translation.cmutil.TypeUtils;

public class ActionVariable 
{
    private static int suffix_counter = 0 ;
    
    /**
     * Resets the counter used to make identifiers unique.
     */
    public  static void resetSuffixCounter() { suffix_counter = 0 ; } 
	
	/**
	 * The number is stored as given, while the Java identifiers carry the running suffix, so two
	 * variables with the same source name still get distinct identifiers.
	 */
	public ActionVariable(int number, String sourceName, IJavaType type,
			              String valueKind) 
	{ 
		// The counter is static and shared by every instance, so each new variable takes the next
		// suffix; for source name "x", the first two give "x_0" and "x_1", with "next_value_x_0"
		// and "next_value_x_1".
		String suffix = suffix_counter++ + "" ;
		fillFields(sourceName, sourceName + '_' + suffix, 
			"next_value_" + sourceName + '_' + suffix , number, type, valueKind);
	}
	
	private final void fillFields(String sourceName, String identifier,
			String nextValue, int number, IJavaType type, String valueKind)
	{
		this.sourceName = sourceName;
		this.identifier = identifier;
		this.nextValue = nextValue;
		this.number = number;
		this.type = type;
		// The type is printed once, when the variable is built, so the printer's state at that
		// moment fixes the printed form.
		this.printedType = ContextualTypePrinter.getInstance()
				.printTypeName(type);
		this.valueKind = valueKind;
	}

	/**
     * source name of this variable
     */
    public String getSourceName() { return this.sourceName; }
    private String sourceName;
    
    /**
     * identifier of the variable in Java 
     */
    public String getIdentifier() { return this.identifier; }
    private String identifier;
    
    /**
     * identifier of the next value variable in Java 
     */
    public String getNextValue() { return this.nextValue; }
    private String nextValue;
    
    /**
     * number of this variable in the environment of the scenario 
     */
    public int getNumber() { return this.number; }
    private int number;
    
    /**
     * type of the variable 
     */
    public IJavaType getType() { return this.type; }
    private IJavaType type;

    /**
     * printed type of the variable 
     */
    public String getPrintedType() { return this.printedType; }
    private String printedType;

    /**
     * kind of the value of the variable 
     */
    public String getValueKind() { return this.valueKind; }
    private String valueKind;
    
    /**
     * @return true iff the variable has a primitive type
     */
    public boolean getIsPrimitive()
    {
        // Anything that is not a reference type counts as primitive, so this is the negation of
        // the reference test and not a separate check.
        return (!TypeUtils.isReferenceType(this.type));
    }
}
