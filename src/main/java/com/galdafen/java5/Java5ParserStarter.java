package com.galdafen.java5;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import com.galdafen.atp.messages.MessageReceiver;
import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.tree.tool.antlr.JavaUnicodeEscapeFilterReader;
import com.galdafen.javatesk.ContextCheckerVisitor;
import com.galdafen.javatesk.MessageReceiverAdapterCallback;
import com.galdafen.javatesk.SeJava5DepthFirstVisitor;
import com.galdafen.javatesk.SeJava5Parser;
import com.galdafen.javatesk.SeJava5ParserStarter;

import java.io.File;
import java.io.Reader;

/**
 * Parses plain Java source files (.java). It runs the same parser as SeJava5ParserStarter but
 * without adding the SE keywords to the lexer, so those words stay identifiers and no SE
 * construct can be read.
 */
public class Java5ParserStarter {

    /**
     * Parses one Java compilation unit and checks its context. Syntax errors are reported to the
     * message receiver with file, line and column; the result is then null.
     */
    public static Java5.CompilationUnit parseCompilationUnit(Reader reader, int version,
            MessageReceiver messageReceiver, File file,
            Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor)
    {
        MessageReceiverAdapter mbox = new MessageReceiverAdapterCallback(messageReceiver);
        // The lexer reads through the escape filter, not the raw reader, so every token and
        // position comes from the filtered text.
        Java5Lexer lexer = new Java5Lexer(new JavaUnicodeEscapeFilterReader(reader));
        // The tab size is taken from SeJava5ParserStarter, so columns reported for plain Java
        // files match those of the SE parser.
        lexer.setTabSize(SeJava5ParserStarter.getTabSize());
        lexer.setVersion(version);
        lexer.setMessageBox(mbox);
        lexer.setFile(file);
        // The token class is named by string, so renaming or moving NumberedToken only fails when
        // the lexer runs.
        lexer.setTokenObjectClass("com.galdafen.java5.NumberedToken");
        JavaDocFilter javaDocFilter = new JavaDocFilter(lexer);
        SeJava5Parser parser = new SeJava5Parser(javaDocFilter);
        parser.setMessageBox(mbox);
        parser.setFile(file);
        parser.setStartVisitor(startVisitor);
        parser.setEndVisitor(endVisitor);
        // The parser gets the same filter instance it reads tokens through, so it sees the javadoc
        // that this filter holds.
        parser.setJavaDocFilter(javaDocFilter);
        try {
            Java5.CompilationUnit unit = parser.compilationUnit();
            if (unit != null) {
                // The context check runs only on a tree the parser returned.
                new SeJava5DepthFirstVisitor(new ContextCheckerVisitor(mbox, file, startVisitor, endVisitor, version)).walk(unit);
            }
            return unit;
        } catch (RecognitionException e) {
        } catch (TokenStreamException e) {
        }
        // Both parser exceptions end here, so a caller must treat null as a failed parse.
        return null;
    }
}
