package com.galdafen.java5;

import com.galdafen.atp.messages.StatisticsMessageReceiver;

/**
 * @description messages of the Java 5 parser and context checker
 */
public abstract class Message {

    /**
     * The number of the message; its text is read under this number from the resource of
     * {@link #keyClass()}.
     */
    public abstract int key();

    /**
     * Every message reports Message.class, so its text is looked up in Message.properties.
     */
    public Class<?> keyClass() {
        // All subclasses share this one resource, so their KEY numbers must all differ.
        return Message.class;
    }

    /**
     * @description information; ${errors} error(s), ${warnings} warning(s)
     */
    public static class Statistics extends Message {
        public static final int KEY = 1;

        private final int errors;

        private final int warnings;

        /**
         * Takes the counts of the receiver as they are now.
         */
        public Statistics(StatisticsMessageReceiver receiver) {
            // The counts are a snapshot. Messages received later do not change them.
            errors = receiver.getErrorCount();
            warnings = receiver.getWarningCount();
        }

        public int getErrors() {
            return errors;
        }

        public int getWarnings() {
            return warnings;
        }

        public int key() {
            return KEY;
        }
    }

    /**
     * @description error; the expression is not a statement (only assignments, increments,
     * decrements, method invocations and instance creations are)
     */
    public static class NotAStatement extends Message {
        public static final int KEY = 2;

        public NotAStatement() {
        }

        public int key() {
            return KEY;
        }
    }

    /**
     * @description error; modifier ${modifier} is not allowed here
     */
    public static class ModifierNotAllowed extends Message {
        public static final int KEY = 3;

        private final String modifier;

        /**
         * modifier is the text of the rejected modifiers, as Modifier.toString gives it.
         */
        public ModifierNotAllowed(String modifier) {
            // This holds text such as "public static", not a single modifier.
            this.modifier = modifier;
        }

        public String getModifier() {
            return modifier;
        }

        public int key() {
            return KEY;
        }
    }

    /**
     * @description error; a ${construct} is not allowed in this kind of type
     */
    public static class NotAllowedInType extends Message {
        public static final int KEY = 4;

        private final String construct;

        public NotAllowedInType(String construct) {
            this.construct = construct;
        }

        public String getConstruct() {
            return construct;
        }

        public int key() {
            return KEY;
        }
    }

    /**
     * @description error; a ${construct} must be a top-level declaration
     */
    public static class OnlyTopLevel extends Message {
        public static final int KEY = 5;

        private final String construct;

        public OnlyTopLevel(String construct) {
            this.construct = construct;
        }

        public String getConstruct() {
            return construct;
        }

        public int key() {
            return KEY;
        }
    }
}
