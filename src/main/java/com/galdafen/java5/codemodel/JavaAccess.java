package com.galdafen.java5.codemodel;

/**
 * Access level of a class or member. Each prints as its keyword.
 */
public enum JavaAccess {
    /**
     * Declaration order gives ordinal() 0 to 3, so key() is always ordinal() + 1.
     */
    PACKAGE(1, "package"),
    PUBLIC(2, "public"),
    PROTECTED(3, "protected"),
    PRIVATE(4, "private");

    /**
     * Fixed numbers from 1 to 4, kept apart from ordinal(), which starts at 0.
     */
    private final int key;
    private final String keyword;

    private JavaAccess(int key, String keyword) {
        this.key = key;
        this.keyword = keyword;
    }

    /**
     * @return the fixed number of this level: 1 package, 2 public, 3 protected, 4 private.
     */
    public int key() {
        return key;
    }

    public String toString() {
        return keyword;
    }
}
