package com.galdafen.javatesk.semantics.descriptors;

import com.galdafen.atp.tree.Node;
import com.galdafen.java5.codemodel.IDescriptor;
import com.galdafen.java5.codemodel.IJavaImport;
import com.galdafen.java5.codemodel.QID;

import java.util.ArrayList;

/**
 * Imports are considered files descriptors.
 *
 */
public class JavaImport extends Descriptor implements IJavaImport {
    /**
     * Imported name.
     */
    private QID name;
    /**
     * Whether this is a static import.
     */
    protected boolean staticFlag;
    /**
     * Whether this is a multiple imports.
     */
    private boolean multiple;
    /**
     * Target elements that were obtained from name.
     */
    private ArrayList<IDescriptor> targets;
    /**
     * Starts unused and assumed to exist until resolution updates these flags.
     */
    private boolean used=false;
    private boolean exists=true;
    
    /**
     * Create descriptor instance.
     */
    public JavaImport() {
        this.targets = new ArrayList<IDescriptor>();
    }

    /**
     * Create descriptor instance.
     * @param name Import name.
     * @param staticFlag Whether this is a static import.
     * @param multiple Whether this is a multiple imports.
     * @param sourceNode Source node that corresponds to this descriptor.
     */
    public JavaImport(QID name, boolean staticFlag, boolean multiple, Node sourceNode) {
        this();
        this.setSourceNode(sourceNode);
        this.setStatic(staticFlag);
        this.setName(name);
        this.setMultiple(multiple);
    }

    /**
     * Descriptor kind value for imports.
     */
    public byte getKind() {
        return 2;
    }

    public boolean isStatic() {
        return this.staticFlag;
    }

    public void setStatic(boolean staticFlag) {
        this.staticFlag = staticFlag;
    }

    public QID getName() {
        return this.name;
    }

    /**
     * Sets import name.
     * @param name Import name.
     */
    public void setName(QID name) {
        this.name = name;
    }

    public int targetCount() {
        return this.targets.size();
    }

    public IDescriptor getTarget(int index) {
        return this.targets.get(index);
    }

    /**
     * Targets get no parent; one import name may resolve to several descriptors.
     */
    public void addTarget(IDescriptor target) {
        this.targets.add(target);
    }

    /**
     * Returns a fresh array, so changes to it do not reach the import.
     */
    public IDescriptor[] getTargets() {
        IDescriptor[] res = new IDescriptor[this.targets.size()];
        return this.targets.toArray(res);
    }

    /**
     * Sets target elements that were obtained from name.
     * @param targets Target elements that were obtained from name.
     */
    public void setTargets(IDescriptor[] targets) {
        // Replaces the targets rather than appending to them.
        this.targets.clear();
        for (IDescriptor target : targets)
            this.addTarget(target);
    }

    public boolean isMultiple() {
        return this.multiple;
    }

    /**
     * Sets whether this is a multiple imports.
     * @param multipleFlag Whether this is a multiple imports.
     */
    public void setMultiple(boolean multipleFlag) {
        this.multiple = multipleFlag;
    }

    /**
     * Get whether this import was used.
     * Import can be used only if it does not denote a package.
     * That means import descriptors should be resolved while handlers.
     * @return Whether this import was used.
     */
	public boolean isUsed() {
		return used;
	}

	/**
	 * Set whether this import was used.
     * Import can be used only if it does not denote a package.
     * That means import descriptors should be resolved while handlers.
	 * @param used Whether this import was used.
	 */
	public void setUsed(boolean used) {
		this.used = used;
	}

    /**
     * Get whether import points to existing element.
     * Import can be used only if it does not denote a package.
     * That means import descriptors should be resolved while handlers.
	 * @return Whether import point to existing element.
	 */
	public boolean isExists() {
		return exists;
	}
	
	/**
	 * Sets whether import pointst to existing element.
	 * @param exists Whether import point to existing element.
	 */
	public void setExists(boolean exists) {
        this.exists = exists;
	}
}
