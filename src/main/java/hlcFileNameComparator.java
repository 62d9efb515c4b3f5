import java.util.Comparator;

/**
 * Orders file names ignoring case, so a sorted directory listing can be searched for a name
 * typed in any case.
 */
public class hlcFileNameComparator implements Comparator {
    public int compare(Object a, Object b) {
        return a.toString().compareToIgnoreCase(b.toString());
    }
}
