/*
 * Drives the specification-extended Java parser from the command line: each file argument is
 * parsed into a compilation unit, context-checked, and printed back as text into a file with
 * ".out" appended to its name. createParser builds a lexer that knows the extra keywords in
 * SE_KEYWORDS and uses the shared static tabSize, then stacks a JavaDocFilter and the parser on
 * top of it. parseCompilationUnit runs that parser and walks a successful result with a context
 * checker, and printSeJava5 sends a tree through SeJava5Printer to a Writer. Messages for all
 * files go to one statistics receiver, which reports its totals after the last file.
 */
package com.galdafen.javatesk;

import antlr.RecognitionException;
import antlr.TokenStreamException;

import com.galdafen.atp.messages.MessageReceiver;
import com.galdafen.atp.messages.MessageReceiverAdapter;
import com.galdafen.atp.messages.PrintStreamMessageReceiver;
import com.galdafen.atp.messages.StatisticsMessageReceiver;
import com.galdafen.atp.text.filters.ExceptionHandler;
import com.galdafen.atp.text.filters.WriterTextReceiver;
import com.galdafen.atp.text.generation.Function;
import com.galdafen.atp.tree.Node;
import com.galdafen.atp.tree.generation.TextGeneratorServer;
import com.galdafen.atp.tree.generation.TextGeneratorVisitor;
import com.galdafen.atp.tree.tool.antlr.JavaUnicodeEscapeFilterReader;
import com.galdafen.java5.FatalErrorException;
import com.galdafen.java5.Java5;
import com.galdafen.java5.Java5EndPositionVisitor;
import com.galdafen.java5.Java5Lexer;
import com.galdafen.java5.Java5StartPositionVisitor;
import com.galdafen.java5.JavaDocFilter;
import com.galdafen.java5.Message;
import com.galdafen.java5.MessageReceiverExceptionHandler;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class SeJava5ParserStarter {

    /**
     * An optional "-v" or "--version" as the first argument takes the next argument as the
     * language version (default 5); every later argument is a file name. For example, "-v 6
     * A.java" sets version 6 and parses only A.java, writing A.java.out.
     */
    public static void main(String[] args) {
        // The statistics receiver sits in front of the printing receiver, so every message is
        // counted as well as printed, and the final Statistics message can report the totals.
        StatisticsMessageReceiver mbox = new StatisticsMessageReceiver(new PrintStreamMessageReceiver());
        MessageReceiverExceptionHandler eh = new MessageReceiverExceptionHandler(mbox, null);
        // The same start and end position visitors are passed to the parse of every file.
        Java5StartPositionVisitor startVisitor = new SeJava5StartPositionVisitor();
        Java5EndPositionVisitor endVisitor = new SeJava5EndPositionVisitor();
        int start = 0;
        int version = 5;
        if (args.length > start
                && (args[start].equals("-v")
                ||  args[start].equals("--version"))
        ) {
            // Skips the flag, reads the following argument as the version number, then skips that
            // too, so file names begin two arguments in.
            start++;
            version = Integer.parseInt(args[start]);
            start++;
        }
        for (int i = start; i < args.length; i++) {
            File file = new File(args[i]);
            // The exception handler is told the current file before each parse, so an IOException
            // it processes is attributed to that file.
            eh.setFile(file);
            try {
                FileReader reader = new FileReader(file);
                Java5.CompilationUnit unit = parseCompilationUnit(reader, version, mbox, file, startVisitor, endVisitor);
                reader.close();
                // A null unit means the parse failed, so no ".out" file is created for that input.
                if (unit != null) {
                    FileWriter fileWriter = new FileWriter(args[i] + ".out");
                    printSeJava5(unit, fileWriter, eh);
                    fileWriter.close();
                }
            } catch (IOException e) {
                try {
                    // An IOException on one file is handed to the handler, and the loop goes on to
                    // the next file; only if the handler throws FatalErrorException does the
                    // program exit, using that exception's code.
                    eh.process(e);
                } catch (FatalErrorException fe) {
                    System.exit(fe.getCode());
                }
            }
        }
        mbox.put(new Message.Statistics(mbox));
    }

    /**
     * The printer has to be registered as the "generate" function on the server before process is
     * called; the cast requires SeJava5Printer to implement Function.
     */
    public static void printSeJava5(Node node, Writer writer, ExceptionHandler eh) {
        TextGeneratorServer server = new TextGeneratorServer(new WriterTextReceiver(writer, eh));
        TextGeneratorVisitor generator = new SeJava5Printer();
        server.setFunction("generate", (Function)generator);
        generator.process(node);
    }

    // Token types of the specification extension keywords
    public static final Map<String, Integer> SE_KEYWORDS = new HashMap<String, Integer>();

    static {
        // Each word is paired with the token type number that createParser registers for it as a
        // lexer literal.
        SE_KEYWORDS.put("filter", 155);
        SE_KEYWORDS.put("casual", 130);
        SE_KEYWORDS.put("coverage", 131);
        SE_KEYWORDS.put("execute", 132);
        SE_KEYWORDS.put("prime", 133);
        SE_KEYWORDS.put("specification", 134);
        SE_KEYWORDS.put("refines", 135);
        SE_KEYWORDS.put("up", 136);
        SE_KEYWORDS.put("down", 137);
        SE_KEYWORDS.put("invariant", 138);
        SE_KEYWORDS.put("pre", 139);
        SE_KEYWORDS.put("update", 140);
        SE_KEYWORDS.put("post", 141);
        SE_KEYWORDS.put("mediator", 142);
        SE_KEYWORDS.put("implementation", 143);
        SE_KEYWORDS.put("scenario", 144);
        SE_KEYWORDS.put("state", 145);
        SE_KEYWORDS.put("iterate", 146);
        SE_KEYWORDS.put("serialize", 147);
        SE_KEYWORDS.put("choice", 148);
        SE_KEYWORDS.put("branch", 149);
        SE_KEYWORDS.put("mark", 150);
        SE_KEYWORDS.put("irrelevant", 151);
        SE_KEYWORDS.put("tautology", 152);
        SE_KEYWORDS.put("thrown", 153);
        SE_KEYWORDS.put("reaction", 154);
        SE_KEYWORDS.put("filter", 155);
        SE_KEYWORDS.put("expect", 156);
        SE_KEYWORDS.put("timeout", 157);
        SE_KEYWORDS.put("event", 158);
    }

    /**
     * Static and shared, so setTabSize affects only lexers built by later createParser calls,
     * since each lexer copies the value when it is created.
     */
    private static int tabSize = 4;

    public static int getTabSize() {
        return tabSize;
    }

    public static void setTabSize(int tabSize) {
        SeJava5ParserStarter.tabSize = tabSize;
    }

    public static SeJava5Parser createParser(Reader reader, int version, MessageReceiverAdapter mbox, File file,
            Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor)
    {
        // The reader is wrapped in a filter reader before the lexer sees it, and the lexer is set
        // up completely, including the extension keywords, before the JavaDocFilter and parser are
        // built on top of it.
        Java5Lexer lexer = new Java5Lexer(new JavaUnicodeEscapeFilterReader(reader));
        lexer.setTabSize(tabSize);
        lexer.setVersion(version);
        lexer.setMessageBox(mbox);
        lexer.setFile(file);
        lexer.setTokenObjectClass("com.galdafen.java5.NumberedToken");
        // Adds every extension keyword with its token type; HashMap iteration order is
        // unspecified, but each key has exactly one value, so the set of literals is the same
        // whatever the order.
        for (Map.Entry<String, Integer> entry : SE_KEYWORDS.entrySet()) {
            lexer.addLiteral(entry.getKey(), entry.getValue());
        }
        JavaDocFilter javaDocFilter = new JavaDocFilter(lexer);
        SeJava5Parser parser = new SeJava5Parser(javaDocFilter);
        parser.setMessageBox(mbox);
        parser.setFile(file);
        parser.setStartVisitor(startVisitor);
        parser.setEndVisitor(endVisitor);
        // The parser is given the same JavaDocFilter instance that it reads its tokens from.
        parser.setJavaDocFilter(javaDocFilter);
        return parser;
    }

    public static Java5.CompilationUnit parseCompilationUnit(Reader reader,
                int version,
                MessageReceiver messageReceiver, File file,
                Java5StartPositionVisitor startVisitor, Java5EndPositionVisitor endVisitor)
    {
        // The receiver is wrapped in an adapter so that the lexer, the parser and the context
        // checker all report through the same MessageReceiverAdapter.
        MessageReceiverAdapter mbox = new MessageReceiverAdapterCallback(messageReceiver);
        SeJava5Parser parser = createParser(reader, version, mbox, file, startVisitor, endVisitor);
        try {
            Java5.CompilationUnit unit = parser.compilationUnit();
            if (unit != null) {
                // Context checking runs only on a unit that parsed, walking it depth first with
                // the same visitors and version that were used for parsing.
                new SeJava5DepthFirstVisitor(new ContextCheckerVisitor(mbox, file, startVisitor, endVisitor, version)).walk(unit);
            }
            return unit;
        } catch (RecognitionException e) {
        } catch (TokenStreamException e) {
        }
        // A RecognitionException or TokenStreamException is not rethrown; the method returns null
        // instead, which main treats as a failed parse.
        return null;
    }

}
