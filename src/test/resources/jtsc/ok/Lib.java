package ok;

import java.sql.Date;
import java.util.Iterator;
import javax.swing.JComboBox;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Uses a class outside java.base, an interface whose remove() is a default method since JDK 8 and
 * a library inner class.
 */
public class Lib implements Iterator<Date> {
    public boolean hasNext() {
        return false;
    }

    public Date next() {
        // Resolves to Iterator's default remove(), which throws UnsupportedOperationException.
        remove();
        return null;
    }

    /** An inner class of the library whose constructor has a generic parameter type. */
    Object popup(MetalComboBoxUI ui, JComboBox<Object> box) {
        // Qualified creation: ui is the enclosing instance of the inner popup.
        return ui.new MetalComboPopup(box);
    }
}
