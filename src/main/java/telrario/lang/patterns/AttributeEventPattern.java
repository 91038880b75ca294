package telrario.lang.patterns;

import telrario.lang.ModelEvent;
import telrario.lang.coverage.SEOperationInfo;

import java.util.TreeMap;

/**
 * Matches model events by their attributes: the operation name and, where given, its
 * signature, the object called, the channel, the number of arguments and argument values. The
 * attributes are given one by one, each setter returning the pattern.
 */
public class AttributeEventPattern extends ModelEventPattern {

	private final String operationName;
	private String signature = null;
	private boolean targetGiven = false;
	private Object target = null;
	private boolean channelGiven = false;
	private Object channelId = null;
	/**
	 * A value of -1, or any negative value, leaves the argument count unchecked.
	 */
	private int argsNum = -1;
	private final TreeMap<Integer, Object> argValues = new TreeMap<Integer, Object>();

	public AttributeEventPattern(String operationName) {
		this.operationName = operationName;
	}

	/**
	 * The pretty signature of the operation, as {@code "static int p.C.f( int, long )"}; an
	 * operation refining it matches too.
	 */
	public AttributeEventPattern withSignature(String signature) {
		this.signature = signature;
		return this;
	}

	/** The object called, compared by identity. */
	public AttributeEventPattern invokedOn(Object target) {
		this.targetGiven = true;
		this.target = target;
		return this;
	}

	public AttributeEventPattern inChannel(Object channelId) {
		this.channelGiven = true;
		this.channelId = channelId;
		return this;
	}

	public AttributeEventPattern setArgsNum(int argsNum) {
		this.argsNum = argsNum;
		return this;
	}

	/** The value of an argument, compared with {@code equals}, numbers by value. */
	public AttributeEventPattern withArg(int index, Object value) {
		argValues.put(index, value);
		return this;
	}

	@Override
	public boolean matches(ModelEvent event) {
		SEOperationInfo op = event.getOperation();
		// The pretty signature must contain '('. For example, "static int p.C.f( int, long )"
		// gives the name "f": the text between the last '.' before the paren and the paren itself.
		if (!operationName.equals(nameOf(op.getPrettySignature())))
			return false;
		if (signature != null) {
			SEOperationInfo o = op;
			// Walks the refinement chain: the operation first, then the operation it directly
			// refines, and so on. The event matches if any link has exactly this signature.
			while (o != null && !signature.equals(o.getPrettySignature()))
				o = o.getDirectlyRefinedOperation();
			if (o == null)
				return false;
		}
		// Compared by identity, so an equal but distinct object does not match. A target given as
		// null matches only events whose object is null.
		if (targetGiven && event.getObject() != target)
			return false;
		if (channelGiven && !equal(channelId, event.getChannelId()))
			return false;
		Object[] args = event.getArguments();
		if (argsNum >= 0 && args.length != argsNum)
			return false;
		for (Integer i : argValues.keySet()) {
			// An index beyond the actual arguments fails the match instead of throwing.
			if (i >= args.length || !equal(argValues.get(i), args[i]))
				return false;
		}
		return true;
	}

	private static String nameOf(String prettySignature) {
		int paren = prettySignature.indexOf('(');
		return prettySignature.substring(prettySignature.lastIndexOf('.', paren) + 1, paren);
	}

	/**
	 * Numbers of different wrapper classes are compared by value, as a literal in a pattern may
	 * be an int where the parameter is a long.
	 */
	private static boolean equal(Object a, Object b) {
		// For example, Integer 5 and Long 5L both become 5.0 and are equal. Two values of the same
		// class fall through to equals.
		if (a instanceof Number && b instanceof Number && a.getClass() != b.getClass())
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		return a == null ? b == null : a.equals(b);
	}
}
