/*
 * Translates each compilation unit whose file name does not end in .java into its own target file,
 * walking the unit's source tree with one shared visitor instance. Each specification, mediator,
 * reaction mediator or scenario class declaration goes to a new translator, which is registered on
 * the text generator under a name only while that call runs. Static data of BaseMiner and
 * SpecOperationData is set up before the loop and cleared in a finally block, so it is cleared
 * even when a unit fails.
 */
package com.galdafen.javatesk.translation;

import com.galdafen.atp.text.filters.WriterTextReceiver;
import com.galdafen.atp.tree.generation.TextGeneratorServer;
import com.galdafen.java5.codemodel.ICompilationUnit;
import com.galdafen.javatesk.SeJava5;
import com.galdafen.javatesk.semantics.Utility;
import com.galdafen.javatesk.translation.common.BaseMiner;
import com.galdafen.javatesk.translation.common.BaseTranslator;
import com.galdafen.javatesk.translation.mediator.MediatorTranslator;
import com.galdafen.javatesk.translation.mediator.ReactionMediatorTranslator;
import com.galdafen.javatesk.translation.scenario.ScenarioTranslator;
import com.galdafen.javatesk.translation.specification.SpecOperationData;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class DispatcherVisitor extends
		BaseTranslator<BaseMiner> {
	
	/**
	 * All work goes through the single static instance, so every call shares its fields, such as
	 * current_server and no_disjuncts.
	 */
	private DispatcherVisitor(){}

	private static DispatcherVisitor instance = new DispatcherVisitor();
	
	
	/**
	 * Returns target files in input order, with no entry for skipped .java units; for the list
	 * [A.java, B], only B's target file is returned. An IOException while opening or closing a
	 * writer becomes InternalTranslatorError and stops the remaining units.
	 */
	public static List<File> processCompilationUnits(List<ICompilationUnit> cu_list, File target_dir, boolean no_disjuncts, String encoding){
		instance.no_disjuncts = no_disjuncts;
		// Set before any unit is processed, so every SpecificationTranslator created during the
		// visits sees the same setting.
		SpecificationTranslator.setDoDisjunctAnalysis(!noDisjuncts());
		
		ArrayList<File> translated_files = new ArrayList<File>();
		initOverallStaticData();
		try{
			for(ICompilationUnit cu: cu_list){
				if (cu.getFile().getName().endsWith(".java")) continue; // plain Java files are not translated
				File target_file = null;
				FileWriter target_file_writer = null;
				
				try{
					target_file = Utility.getTargetFile(cu, target_dir);
					target_file_writer = encoding == null ? new FileWriter(target_file) : new FileWriter(target_file, Charset.forName(encoding));
					WriterTextReceiver new_file_receiver = new WriterTextReceiver(target_file_writer, null);
					// A new server is made for each unit and bound to that unit's writer. The
					// "dispatcher" function is removed in the finally block, so the server does
					// not keep pointing at the instance.
					instance.current_server = new TextGeneratorServer(new_file_receiver);
					instance.current_server.setFunction("dispatcher", instance);
					instance.setVariable("endl", System.getProperty("line.separator")); // platform line separator
					try{
						instance.process(cu.getSourceNode());
					}finally{
						instance.current_server.setFunction("dispatcher", null);
					}
				}catch(IOException io_ex){
					throw new InternalTranslatorError(io_ex.toString());
				}finally{
				 // Closing in finally runs even when processing throws. A close failure is also
				 // rethrown as InternalTranslatorError, which replaces any error already being
				 // thrown.
				 if (target_file_writer != null) try{
						 target_file_writer.close();
					 }catch(IOException io_ex){
						 throw new InternalTranslatorError(io_ex.toString());
					 }
				}
				// Reached only when processing and closing both succeed.
				translated_files.add(target_file);
				
			}
		}finally{
			clearOverAllStaticData();
		}
		return translated_files;
	}
	
	private static void initOverallStaticData(){
		BaseMiner.initStaticData();
		SpecOperationData.initStaticData();
	}	

	private static void clearOverAllStaticData(){
		BaseMiner.clearStaticData();
		SpecOperationData.clearStaticData();
	}	
	
	/**
	 * Replaced for each unit and read by the visit methods below to register their translators.
	 */
	TextGeneratorServer current_server = null;
	
	private boolean no_disjuncts = false;
	
	public static boolean noDisjuncts(){
		return instance.no_disjuncts;
	}
	
	
	
	/**
	 * Each visit method follows the same pattern: a new translator is registered under its name
	 * for the generator to call, then removed in finally so a failure does not leave it
	 * registered.
	 */
	@Override
	public void visitSE_SpecificationClassDeclaration(
			SeJava5.SE_SpecificationClassDeclaration node) {
		SpecificationTranslator spec_trans = new SpecificationTranslator();
		current_server.setFunction("spec_trans", spec_trans);
		try{
			spec_trans.processSE_ClassDeclaration(node);
		}finally{
			current_server.setFunction("spec_trans", null);
		}
	}

	@Override
	public void visitSE_MediatorClassDeclaration(SeJava5.SE_MediatorClassDeclaration node) {
		MediatorTranslator med_trans = new MediatorTranslator();
		current_server.setFunction("med_trans", med_trans);
		try{
			med_trans.processSE_ClassDeclaration(node);
		}finally{
			current_server.setFunction("med_trans", null);
		}
	}	

	@Override
	public void visitSE_ReactionMediatorClassDeclaration(
			SeJava5.SE_ReactionMediatorClassDeclaration node) {
		ReactionMediatorTranslator rm_trans = new ReactionMediatorTranslator();
		current_server.setFunction("rm_trans", rm_trans);
		try{
			rm_trans.processSE_ClassDeclaration(node);
		}finally{
			current_server.setFunction("rm_trans", null);
		}
	}

	@Override
	public void visitSE_ScenarioClassDeclaration(SeJava5.SE_ScenarioClassDeclaration node) {
		ScenarioTranslator scen_trans = new ScenarioTranslator();
		current_server.setFunction("scen_trans", scen_trans);
		try{
			scen_trans.processSE_ClassDeclaration(node);
		}finally{
			current_server.setFunction("scen_trans", null);
		}
	}	 
	
}
