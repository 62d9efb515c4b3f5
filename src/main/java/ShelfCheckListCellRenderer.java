import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Draws each ShelfLocationData as a check box ticked when it is selected. The box sits in the
 * left 20 pixels, where CheckListener toggles it.
 */
public class ShelfCheckListCellRenderer extends JCheckBox implements ListCellRenderer {
    public ShelfCheckListCellRenderer() {
        setBorder(new EmptyBorder(0, 0, 0, 0));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        setText(value.toString());
        setSelected(((ShelfLocationData)value).isSelected());
        setFont(list.getFont());
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));
        return this;
    }
}
