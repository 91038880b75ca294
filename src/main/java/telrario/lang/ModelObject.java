package telrario.lang;

import com.galdafen.jogs.filters.SkipInSnapshot;
import telrario.lang.coverage.SEOperationInfo;

/**
 * Base of translated specification classes (and so of mediators). It holds the defaults that
 * translated classes override: invariant checks, operation info lookup and the state mapping
 * between model and implementation, plus the oracle state of the object, which snapshots and
 * traced values leave out.
 */
public class ModelObject extends FormalModelObject {

	/**
	 * The part of a specification method being executed, reported when it throws.
	 */
	public enum ExecContext {
		None, CommonBlock, PreCondition, PostCondition
	}

	/** Whether calls on this object are checked by their oracles; on by default. */
	@SkipInSnapshot
	private boolean oracleSet = true;

	/** Whether the attached oracle should check that it only reads the state. */
	@SkipInSnapshot
	private boolean readOnlyAccessCheck = false;

	/** Set when a precondition of the operation being checked holds on this object. */
	@SkipInSnapshot
	private boolean anyPreHolds = false;

	/** Set when a postcondition of the operation being checked fails on this object. */
	@SkipInSnapshot
	private boolean anyPostFails = false;

	/**
	 * Switches oracle checking on for the calls on this object.
	 *
	 * @param readOnlyAccessCheck whether the oracle should check that it does not change the state
	 */
	public void attachOracle(boolean readOnlyAccessCheck) {
		// Attaching again turns checking back on after removeOracle; the read-only flag is
		// replaced, not combined with the old one.
		this.oracleSet = true;
		this.readOnlyAccessCheck = readOnlyAccessCheck;
	}

	/**
	 * Switches oracle checking off: calls on this object are only executed.
	 */
	public void removeOracle() {
		// readOnlyAccessCheck is left as it was; attachOracle always overwrites it.
		this.oracleSet = false;
	}

	public boolean _ts_isOracleSet() {
		return oracleSet;
	}

	/**
	 * Only ever set to true here; only _ts_setOracleFlags clears it, so once set it stays set
	 * until the event resets it.
	 */
	public void _ts_setAnyPreHolds() {
		anyPreHolds = true;
	}

	public boolean _ts_isAnyPreHolds() {
		return anyPreHolds;
	}

	public void _ts_setAnyPostFails() {
		anyPostFails = true;
	}

	public boolean _ts_isAnyPostFails() {
		return anyPostFails;
	}

	/**
	 * Sets both per-event oracle flags; {@link ModelEvent#check()} clears them before an oracle
	 * and restores the enclosing event's values after it.
	 */
	void _ts_setOracleFlags(boolean anyPreHolds, boolean anyPostFails) {
		// Both flags are set together, so the flags of a nested event do not leak into the
		// enclosing one.
		this.anyPreHolds = anyPreHolds;
		this.anyPostFails = anyPostFails;
	}

	/**
	 * Empty defaults: a class without invariants passes every check.
	 */
	public void _ts_checkInvariants() {
	}

	public void _ts_checkPrimeInvariants() {
	}

	public static void _ts_checkClassInvariants() {
	}

	public static void _ts_checkClassPrimeInvariants() {
	}

	/**
	 * Info of the operation with the given reflection signature; translated classes that declare
	 * operations override this.
	 */
	public SEOperationInfo _ts_getOperationInfo(String signature) {
		// Null means this object declares no operation with that signature.
		return null;
	}

	public static SEOperationInfo _ts_getClassOperationInfo(String signature) {
		return null;
	}

	/**
	 * Runs the implementation initializers of a mediator.
	 */
	public void _ts_initializeImplementation() {
	}

	/**
	 * Maps the implementation state up to the model state (a mediator's update block).
	 */
	public void _ts_mapStateUp() {
	}

	/**
	 * Maps the model state down to the implementation.
	 */
	public void mapStateDown() {
	}

	/**
	 * Whether this mediator's implementation fields are, in order, the given objects.
	 */
	public boolean _ts_compareImplementationFields(Object[] fields) {
		// With no implementation fields, the base class matches only an empty array; a null array
		// throws NullPointerException.
		return fields.length == 0;
	}
}
