package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.javatesk.codemodel.IJattMethod;

/**
 * This class implements {@link IJattMethod} interface.
 */
public class JattMethod extends JavaMethod implements IJattMethod {
    /**
     * SE-flags of the method.
     */
    private int seModifiers;

    /**
     * Kind of the method.
     */
    private byte kind;

    /**
     * Creates an empty instance of JattMethod.
     */
    public JattMethod() {}

    /**
     * Creates new instance of JattMethod with given name and source node.
     * @param name name of the method
     * @param sourceNode parse node for declaration of the method.
     */
    public JattMethod(String name, Node sourceNode) {
        super(name, sourceNode);
    }

    public int getSeModifiers() {
        return seModifiers;
    }

    public void setSeModifiers(int seModifiers) {
        this.seModifiers = seModifiers;
    }

    public boolean isPrime() {
        // Bit 1 of seModifiers is the prime flag; the other bits are kept unchanged by setPrime.
        return (seModifiers & 1) != 0;
    }

    public void setPrime(boolean primeFlag) {
        if (primeFlag) {
            seModifiers |= 1;
        } else {
            // Clears only bit 1. For example, seModifiers 7 becomes 6.
            seModifiers &= ~1;
        }
    }

    public byte getMethodKind() {
        return kind;
    }

    /**
     * Changes kind of this method.
     * @param kind new kind of this method.
     */
    public void setMethodKind(byte kind) {
        this.kind = kind;
    }
}
