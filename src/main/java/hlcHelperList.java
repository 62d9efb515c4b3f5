import javax.swing.JList;

/**
 * A list that lets its owner fire property change events from it, so listeners added to the
 * list hear the owner's events.
 */
public class hlcHelperList extends JList {
    public void firePropertyChangeEvent(String name, Object oldValue, Object newValue) {
        firePropertyChange(name, oldValue, newValue);
    }
}
