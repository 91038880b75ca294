/*
 * Reports as a critical, internal, traced error a failure to trace what an implementation call
 * returned or threw, tagged with the operation's signature and the result.
 */
package telrario.lang;

import telrario.util.OperationInfo;
import telrario.util.Utils;

/**
 * Tracing the result or the exception of an implementation call failed. Critical and internal.
 */
public class ResultTracingException extends TestException {

	public ResultTracingException(OperationInfo operation, Object result, Throwable cause) {
		super("Failure while tracing the result of an implementation call", cause, true, true, true,
				new String[] {"operation", "result"},
				new String[] {operation.getPrettySignature(), Utils.getSimpleString(result)});
	}

	/**
	 * Adds an object tag, placed between operation and result so tags and values stay matched by
	 * position.
	 */
	public ResultTracingException(OperationInfo operation, Object object, Object result, Throwable cause) {
		super("Failure while tracing the result of an implementation call", cause, true, true, true,
				new String[] {"operation", "object", "result"},
				new String[] {operation.getPrettySignature(), Utils.getSimpleString(object), Utils.getSimpleString(result)});
	}
}
