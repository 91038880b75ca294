package com.galdafen.javatesk;

/**
 * @description resources for the parser and the compiler driver; the base of the checker's
 *              message catalogue (semantics.Messages)
 */
public class Messages
{

    /**
     * @description common base class for the parser and driver messages
     */
    static public abstract class ParserMessage extends Exception
    {
        /**
         * Texts of these messages are kept under this outer class, keyed by key().
         */
        public Class<?> keyClass()
        {
            // Every subclass inherits this, so its text is looked up under Messages unless the
            // subclass overrides keyClass. A message kept in another catalogue needs that
            // override, or its key would resolve against this table.
            return Messages.class;
        }

        /**
         * Each concrete message returns its own KEY. Within this class the numbers run from 1 to
         * 30 with no gaps or repeats. A new message should take the next free number, since two
         * messages with one key would share one text.
         */
        public abstract int key();
    }

    /**
     * @description input/output error: message
     */
    static public class IOError extends ParserMessage
    {
        /**
         * Holds the text itself, unlike the other messages here, which pass nothing to Exception
         * and keep only their parameters.
         */
        private String message;
        /**
         * KEY is a compile-time constant, so code that reads it gets the value copied in when it
         * is compiled. Renumbering means rebuilding those callers too.
         */
        public static final int KEY = 1;

        public IOError(String message)
        {
            super();
            // Stored as given; a null message is not rejected and comes back from getMessage().
            this.message = message;
        }

        /**
         * Overrides Throwable.getMessage because super() was given no text. For the other messages
         * in this class, getMessage() stays null.
         */
        public String getMessage()
        {
            return message;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description class className is not found; library must be on the class path
     */
    static public class MissingBasisClass extends ParserMessage
    {
        private String className;
        private String library;
        public static final int KEY = 2;

        /**
         * Neither name is checked, so both getters return null when the caller passes null.
         */
        public MissingBasisClass(String className, String library)
        {
            super();
            this.className = className;
            this.library = library;
        }

        public String getClassName()
        {
            return className;
        }

        public String getLibrary()
        {
            return library;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description unknown file type; only .sej and .java files are compiled
     */
    static public class UnknownFileType extends ParserMessage
    {
        public static final int KEY = 3;

        /**
         * Carries no file name, so nothing but the catalogue text for KEY 3 describes the rejected
         * file.
         */
        public UnknownFileType()
        {
            super();
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description file not found
     */
    static public class FileNotFound extends ParserMessage
    {
        public static final int KEY = 4;

        /**
         * Like UnknownFileType, this carries no file name, and the missing path cannot be read
         * back from the message.
         */
        public FileNotFound()
        {
            super();
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description this construction is not supported
     */
    static public class UnsupportedConstruction extends ParserMessage
    {
        public static final int KEY = 5;

        public UnsupportedConstruction()
        {
            super();
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description an empty line
     */
    static public class NewLine extends ParserMessage
    {
        public static final int KEY = 6;

        /**
         * NewLine, Checking, Translating and CompilingGeneratedJava carry no data at all.
         * Everything shown for them comes from the catalogue entry of their KEY.
         */
        public NewLine()
        {
            super();
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description checking...
     */
    static public class Checking extends ParserMessage
    {
        public static final int KEY = 7;

        public Checking()
        {
            super();
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description translating...
     */
    static public class Translating extends ParserMessage
    {
        public static final int KEY = 8;

        public Translating()
        {
            super();
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description compiling generated java...
     */
    static public class CompilingGeneratedJava extends ParserMessage
    {
        public static final int KEY = 9;

        public CompilingGeneratedJava()
        {
            super();
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description warning; import importName is never used
     */
    static public class UnusedImportDirective extends ParserMessage
    {
        /**
         * Kept exactly as passed. This class has the same Exception-based shape as the errors, so
         * nothing in the type itself marks it as a warning.
         */
        private String importName;
        public static final int KEY = 10;

        public UnusedImportDirective(String importName)
        {
            super();
            this.importName = importName;
        }

        public String getImportName()
        {
            return importName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a specification class
     */
    static public class OnlyInSpecificationClass extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 11;

        /**
         * constructName is stored unchecked and may be null. The same shape of one string plus one
         * KEY repeats in every Only..., NotIn... and InPreExpression message through KEY 30, and a
         * new message of this kind should follow it.
         */
        public OnlyInSpecificationClass(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a mediator class
     */
    static public class OnlyInMediatorClass extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 12;

        public OnlyInMediatorClass(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a mediator or reaction mediator class
     */
    static public class OnlyInMediatorOrReactionMediatorClass extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 13;

        public OnlyInMediatorOrReactionMediatorClass(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a scenario class
     */
    static public class OnlyInScenarioClass extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 14;

        public OnlyInScenarioClass(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a scenario method
     */
    static public class OnlyInScenarioMethod extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 15;

        public OnlyInScenarioMethod(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a mediator method
     */
    static public class OnlyInMediatorMethod extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 16;

        public OnlyInMediatorMethod(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a reaction method
     */
    static public class OnlyInReactionMethod extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 17;

        public OnlyInReactionMethod(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a post-condition
     */
    static public class OnlyInPostCondition extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 18;

        public OnlyInPostCondition(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a pre- or post-condition
     */
    static public class OnlyInPreOrPostCondition extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 19;

        public OnlyInPreOrPostCondition(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a specification operation, its pre- or post-condition
     */
    static public class OnlyInSpecificationOrPreOrPost extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 20;

        public OnlyInSpecificationOrPreOrPost(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a mediator method or a post-condition
     */
    static public class OnlyInMediatorOrPostCondition extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 21;

        public OnlyInMediatorOrPostCondition(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in a coverage iterate statement
     */
    static public class OnlyInCoverageIterate extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 22;

        public OnlyInCoverageIterate(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in an execute statement
     */
    static public class OnlyInExecuteStatement extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 23;

        public OnlyInExecuteStatement(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is nested in a pre expression
     */
    static public class InPreExpression extends ParserMessage
    {
        /**
         * Unlike the Only... and NotIn... messages, this one names the construct by where it is
         * nested rather than where it is allowed or forbidden. The getter is the same.
         */
        private String constructName;
        public static final int KEY = 24;

        public InPreExpression(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is allowed only in an invariant, a pre- or post-condition or a scenario
     */
    static public class OnlyInInvariantOrPrePostOrScenario extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 25;

        public OnlyInInvariantOrPrePostOrScenario(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is not allowed in a reaction specification
     */
    static public class NotInReactionSpecification extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 26;

        public NotInReactionSpecification(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is not allowed in an execute statement
     */
    static public class NotInExecuteStatement extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 27;

        public NotInExecuteStatement(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is not allowed in an implementation or update statement
     */
    static public class NotInImplementationOrUpdateStatement extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 28;

        public NotInImplementationOrUpdateStatement(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is not allowed in a choice or serialize inside a coverage iterate statement
     */
    static public class NotInChoiseOrSerializeInCoverageIterate extends ParserMessage
    {
        /**
         * The class name is spelled Choise; renaming it changes every reference to this message.
         */
        private String constructName;
        public static final int KEY = 29;

        public NotInChoiseOrSerializeInCoverageIterate(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }

    /**
     * @description constructName is not allowed in a pre expression
     */
    static public class NotInPreExpression extends ParserMessage
    {
        private String constructName;
        public static final int KEY = 30;

        public NotInPreExpression(String constructName)
        {
            super();
            this.constructName = constructName;
        }

        public String getConstructName()
        {
            return constructName;
        }

        public int key()
        {
            return KEY;
        }
    }
}
