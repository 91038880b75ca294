package ok;

import java.sql.Date;
import java.util.Iterator;

/** Uses a class outside java.base and an interface whose remove() is a default method since JDK 8. */
public class Lib implements Iterator<Date> {
    public boolean hasNext() {
        return false;
    }

    public Date next() {
        remove();
        return null;
    }
}
