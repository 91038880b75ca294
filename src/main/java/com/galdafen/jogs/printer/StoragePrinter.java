/*
 * Declares what a printer does: print a storage with a processor, print a link to one, and finish
 * output.
 */
package com.galdafen.jogs.printer;

import com.galdafen.jogs.SnapshotProcessor;
import com.galdafen.jogs.storages.Storage;

public interface StoragePrinter {

    void printStorage(Storage s, SnapshotProcessor processor);

    void printLink(Storage another);

    void printingFinished();

}
