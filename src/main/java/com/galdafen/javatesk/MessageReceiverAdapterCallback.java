/*
 * Wraps a message receiver so that every error reported against a file also marks that file as
 * erroneous in Storage. Type, class and package resolution failures also mark the file as
 * dependency-erroneous. Warnings reach the wrapped receiver only when not suppressed. The
 * suppression set grows through suppressWarnings and shrinks through deSuppress, but it is checked
 * only for UncheckedWarning messages under the key "unchecked".
 */
package com.galdafen.javatesk;

import com.galdafen.atp.messages.MessageReceiver;
import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.text.location.OffsetPosition;
import com.galdafen.atp.text.location.OffsetRange;
import com.galdafen.atp.text.location.Position;
import com.galdafen.atp.text.location.Range;
import com.galdafen.javatesk.semantics.descriptors.Storage;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;

/**
 * Adapter to a message receiver, which allows to mark file and all dependencies as erroneous.
 * Also, implements global suppression of warnings.
 */
public class MessageReceiverAdapterCallback extends MessageReceiverAdapter {
	/**
	 * Warning type keys registered through suppressWarnings; being a set, each key is stored once
	 * however often it is added.
	 */
	private Collection<String> suppressedWarningTypes;

	/**
	 * Marks the file as erroneous, and also as dependency-erroneous for type, class or package resolution errors.
	 */
	private void compilationUnitMarks(File f, Object m) {
		
		// Mark file containing error
		Storage.markFileAsErroneous(f);
		
		// Only these five message types add the dependency mark; any other error marks just the
		// file itself.
		if (m instanceof com.galdafen.javatesk.semantics.Messages.AmbiguousClass
				|| m instanceof com.galdafen.javatesk.semantics.Messages.ClassAccessDenied
				|| m instanceof com.galdafen.javatesk.semantics.Messages.ClassLoadFailure
				|| m instanceof com.galdafen.javatesk.semantics.Messages.TypeNameNotFound
				|| m instanceof com.galdafen.javatesk.semantics.Messages.PackageNotFound) {
			Storage.markFileAsDependencyErroneous(f);
		}
	}

	/**
	 * Constructs a wrapper for specified message receiver.
	 */
	public MessageReceiverAdapterCallback(MessageReceiver mr) {
		super(mr);
		suppressedWarningTypes = new HashSet<String>();
	}

	public void error(File f, Position s, Object m) {
		super.error(f, s, m);
		// Each overload that takes a file forwards the message first and then marks that file.
		compilationUnitMarks(f, m);
	}

	public void error(File f, OffsetPosition s, Object m) {
		super.error(f, s, m);
		compilationUnitMarks(f, m);
	}

	public void error(File f, OffsetPosition start, OffsetPosition end, Object m) {
		super.error(f, start, end, m);
		compilationUnitMarks(f, m);
	}

	public void error(File f, OffsetRange r, Object m) {
		super.error(f, r, m);
		compilationUnitMarks(f, m);
	}

	public void error(File f, Position start, Position end, Object m) {
		super.error(f, start, end, m);
		compilationUnitMarks(f, m);
	}

	public void error(File f, Range r, Object m) {
		super.error(f, r, m);
		compilationUnitMarks(f, m);
	}

	public void error(File f, Object m) {
		super.error(f, m);
		compilationUnitMarks(f, m);
	}

	public void error(Object m) {
		// No file is given, so nothing is marked in Storage.
		super.error(m);
	}

	/**
	 * Suppresses specified warning type.
	 * Returns former suppression state.
	 */
	public boolean suppressWarnings(String warningType) {
		// Returns the prior state, so suppressing "unchecked" twice returns false and then true,
		// and the set holds one entry.
		boolean known = suppressedWarningTypes.contains(warningType);
		if (!known) {
			suppressedWarningTypes.add(warningType);
		}
		return known;
	}
	
	/**
	 * Checks if specified warning token is not handled.
	 */
	public static boolean isUnhandledWarningToken(String warningType) {
		// Only "unchecked" counts as handled; any other token, such as "rawtypes", yields true.
		return !warningType.equals("unchecked");
	}

	/**
	 * Checks if message is suppressed.
	 */
	private boolean isSuppressed(Object m) {
		// Other keys in the set, even if added, have no effect here because only UncheckedWarning
		// is checked.
		if (m instanceof com.galdafen.javatesk.semantics.Messages.UncheckedWarning && suppressedWarningTypes.contains("unchecked")) {
			return true;
		}
		return false;
	}

	public void warning(File f, OffsetPosition p, Object m) {
		// A suppressed warning is dropped before reaching the wrapped receiver; every warning
		// overload repeats this check.
		if (isSuppressed(m)) {
			return;
		}
		super.warning(f, p, m);
	}

	public void warning(File f, Position p, Object m) {
		if (isSuppressed(m)) {
			return;
		}
		super.warning(f, p, m);
	}

	public void warning(Object m) {
		if (isSuppressed(m)) {
			return;
		}
		super.warning(m);
	}

	public void warning(File f, Object m) {
		if (isSuppressed(m)) {
			return;
		}
		super.warning(f, m);
	}

	public void warning(File f, Range r, Object m) {
		if (isSuppressed(m)) {
			return;
		}
		super.warning(f, r, m);
	}

	public void warning(File f, OffsetPosition start, OffsetPosition end, Object m) {
		if (isSuppressed(m)) {
			return;
		}
		super.warning(f, start, end, m);
	}

	public void warning(File f, OffsetRange r, Object m) {
		if (isSuppressed(m)) {
			return;
		}
		super.warning(f, r, m);
	}

	public void warning(File f, Position start, Position end, Object m) {
		if (isSuppressed(m)) {
			return;
		}
		super.warning(f, start, end, m);
	}
	
	/**
	 * De-suppress warnings on specified types.
	 */
	public void deSuppress(Collection<String> suppressed) {
		// Keys that are not in the set are ignored, so removing "unchecked" when it was never
		// added changes nothing.
		suppressedWarningTypes.removeAll(suppressed);
	}
}
