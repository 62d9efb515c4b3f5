import javax.swing.table.JTableHeader;

/**
 * Sorts the shelf table on a header click, as HeaderListener does for the publication table.
 */
public class sHeaderListener extends HeaderListener {
    public sHeaderListener(JTableHeader header, sButtonHeaderRenderer renderer) {
        super(header, renderer);
    }

    protected void sort(int modelColumn) {
        ((hlcshelfTable)header.getTable()).sort(modelColumn);
    }
}
