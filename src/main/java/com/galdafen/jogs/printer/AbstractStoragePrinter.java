/*
 * Provides the shared output machinery for storage printers. Every write goes to one Writer and is
 * flushed at once, and any IOException is rethrown wrapped in a RuntimeException. Indentation is a
 * counter that block, unblock and nl all read, so callers must pair each increment with a
 * decrement. The target writer can be swapped through setWriter, setPrintToString or
 * setPrintToConsole before printing, and printingFinished flushes and closes it.
 */
package com.galdafen.jogs.printer;

import com.galdafen.jogs.storages.Storage;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;

public abstract class AbstractStoragePrinter implements StoragePrinter {

    protected Writer writer;

    protected int indent = 0;
    protected String indentString = "    ";
    /**
     * Concatenating null with an empty string yields the text "null", which is the default written
     * for null values.
     */
    protected String nullValue = null + "";

    public void block() {
        indent++;
        nl();
    }

    public void unblock() {
        // The counter is not bounded below, so an unbalanced call makes it negative, after which
        // nl writes no indentation at all.
        indent--;
        nl();
    }

    public void nl() {
        write(Utils.endl);
        for( int i = 0; i < indent; i++ ) {
            write(indentString);
        }
    }

    public AbstractStoragePrinter(Writer output) {
        writer = output;
    }

    @Override
    public void printLink(Storage s) {
        write(Utils.getTrivialToString(s.getNode()));
    }

    protected void write(String str) {
        try {
            writer.write(str);
            writer.flush();
        } catch (IOException e) {
            throw(new RuntimeException(e));
        }
    }

    public void printingFinished() {
        try {
            writer.flush();
            writer.close();
        } catch (IOException e) {
            throw(new RuntimeException(e));
        }
    }

    public Writer getWriter() {
        return writer;
    }

    public void setWriter(Writer writer) {
        this.writer = writer;
    }

    public AbstractStoragePrinter setPrintToString() {
        // With a StringWriter target the output stays in memory, and its toString, reached through
        // getWriter, returns the printed text.
        writer = new StringWriter();
        return this;
    }

    public AbstractStoragePrinter setPrintToConsole() {
        writer = new OutputStreamWriter(System.out);
        return this;
    }

    public String getNullValue() {
        return nullValue;
    }

    public void setNullValue(String nullValue) {
        this.nullValue = nullValue;
    }

    public String getIndentString() {
        return indentString;
    }

    public void setIndentString(String indentString) {
        this.indentString = indentString;
    }

}
