package com.galdafen.javatesk;

/**
 *
 * Contains the names of some properties, which are important for the compiler.
 *
 */
public interface PropertyNames {

	/**
	 * The name of property, that points to the home directory of the JATT.  
	 */
	public static final String JATT_HOME = "jatt.home";

	/**
	 * The name of property, that points to the home directory of the Application.  
	 */
	public static final String APP_HOME = "app.home";

	/**
	 * The name of property, that is used to obtain the classpath of the particular application.
	 */
	public static final String ENVAR_CLASSPATH = "environment.variable.CLASSPATH";
}
