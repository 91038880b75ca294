/*
 * Leaf formula with a numeric ID and a source text form, whose print output depends on the
 * translator's current mode. The modes give a recordFormulaValue call, a formulaValue call, an
 * addFormula registration statement, the bare content, or the text form. Subclasses supply only
 * printContent, which print calls in the modes that need the runtime value. It also keeps a lazily
 * created list of EFOccurence objects.
 */
package com.galdafen.javatesk.translation.specification.coverage.formula;

import com.galdafen.javatesk.translation.common.DebugUtils;
import com.galdafen.javatesk.translation.specification.SpecificationTranslator;

import java.util.ArrayList;

/**
 * Atomic runtime evaluated formula part, used by a set of its occurences via a
 * unique formula ID
 * 
 */

public abstract class ElementaryFormula extends Formula {

    protected String slashingStringForm;
    /**
     * Stays at -1 until setID is called, and in that case -1 is what appears in the printed calls
     * and registration.
     */
    protected int id = -1;


    public ElementaryFormula(String slashingStringForm) {
        this.slashingStringForm = slashingStringForm;
    }


    public void setID(int id) {
        this.id = id;
    }


    public int getID() {
        return id;
    }


    @Override
    public void print(SpecificationTranslator tr) {
        switch (tr.getSpecOpTransMode()) {
        // With id 3, this mode prints "_lv_analyzer.recordFormulaValue( 3, ", then the subclass
        // content, then " )".
        case PART_ELEM:
            tr.txtAsIs("_lv_analyzer.recordFormulaValue( ");
            tr.txtAsIs(id + ", ");
            printContent(tr);
            tr.txtAsIs(" )");
            break;

        case ORACLE:
            tr.txtAsIs("_lv_registrar.formulaValue( ");
            tr.txtAsIs(id + ", ");
            printContent(tr);
            tr.txtAsIs(" )");
            break;

        case INIT_METHOD:
            // The text form is inserted between double quotes unchanged, so it must already be
            // valid inside a Java string literal.
            tr.txtAsIs_nl("_lv_current.addFormula( " + id + ", \"" + slashingStringForm + "\" );");
            break;

        case PRE_COND:
            printContent(tr);
            break;

        case PREDICATES_PRINT:
            tr.txtAsIs(slashingStringForm);
            break;

        // Any other mode is reported through DebugUtils.error, and no formula text is written.
        default:
            DebugUtils.error("unexpected formula output context");
            break;
        }
    }


    protected abstract void printContent(SpecificationTranslator tr);

    /**
     * Null until the first addOccurence, and sizeOccurences treats null as zero.
     */
    private ArrayList<EFOccurence> occurences = null;


    public void addOccurence(EFOccurence ef_occ) {
        if (occurences == null)
            occurences = new ArrayList<EFOccurence>();
        occurences.add(ef_occ);
    }


    /**
     * Call only with i below sizeOccurences(). Before any occurrence has been added, the list is
     * still null.
     */
    public EFOccurence getOccurence(int i) {
        return occurences.get(i);
    }


    public int sizeOccurences() {
        return occurences == null ? 0 : occurences.size();
    }


    public String getSlashingStringForm() {
        return slashingStringForm;
    }
}
