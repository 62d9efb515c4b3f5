import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

/**
 * A click on a column header of the publication table sorts that column; a second click on the
 * same column reverses it. Pressing a column border to resize it, or dragging a column, does not
 * sort.
 */
public class HeaderListener extends MouseAdapter {
    protected JTableHeader header;
    private ButtonHeaderRenderer renderer;
    private boolean resizing = false;

    public HeaderListener(JTableHeader header, ButtonHeaderRenderer renderer) {
        this.header = header;
        this.renderer = renderer;
    }

    public void mousePressed(MouseEvent e) {
        resizing = (header.getResizingColumn() != null);
        if (!resizing) {
            renderer.setPressedColumn(header.columnAtPoint(e.getPoint()));
            header.repaint();
        }
    }

    public void mouseReleased(MouseEvent e) {
        renderer.setPressedColumn(-1);
        header.repaint();
    }

    public void mouseClicked(MouseEvent e) {
        int column = header.columnAtPoint(e.getPoint());
        if (!resizing && column >= 0) {
            sort(header.getTable().convertColumnIndexToModel(column));
        }
    }

    /**
     * modelColumn is the model index, the field the table sorts on.
     */
    protected void sort(int modelColumn) {
        ((hlcbookTable)header.getTable()).sort(modelColumn);
    }
}
