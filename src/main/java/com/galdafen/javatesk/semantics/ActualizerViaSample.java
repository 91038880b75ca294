/*
 * Actualizes a bound against one sample type through Cloner.actualize, using the sample reference
 * stored at construction.
 */
package com.galdafen.javatesk.semantics;

import com.galdafen.java5.codemodel.IJavaType;
import com.galdafen.java5.codemodel.IJavaTypeWrapper;

class ActualizerViaSample implements Actualizer {
    private IJavaType sample;

    public ActualizerViaSample(IJavaType sample) {
        super();
        this.sample = sample;
    }

    public IJavaTypeWrapper actualize(IJavaTypeWrapper bound) {
        return Cloner.actualize(bound, sample);
    }
}
