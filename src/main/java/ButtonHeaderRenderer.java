import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the publication table's column headers as buttons. The header the mouse is pressed on
 * is drawn pressed.
 */
public class ButtonHeaderRenderer extends JButton implements TableCellRenderer {
    private int pressedColumn = -1;

    public ButtonHeaderRenderer() {
        setMargin(new Insets(0, 0, 0, 0));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        if (table != null) {
            setFont(table.getTableHeader().getFont());
        }
        boolean pressed = (column == pressedColumn);
        getModel().setPressed(pressed);
        getModel().setArmed(pressed);
        return this;
    }

    /**
     * Takes a view column index, or -1 when no header is pressed.
     */
    public void setPressedColumn(int column) {
        pressedColumn = column;
    }
}
