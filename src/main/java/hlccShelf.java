import javax.swing.JList;

/**
 * Base of the create-shelf and import dialogs. After the modal dialog closes, getRC gives the
 * result code (1 nothing saved, 0 saved, 2 make getPath active, 3 add getPath to the User Defined
 * Directories).
 */
public abstract class hlccShelf {
    /**
     * The check list of locations the publications are taken from.
     */
    protected JList dirList;
    protected String path = "";
    protected short rc = 1;

    public short getRC() {
        return rc;
    }

    public String getPath() {
        return path;
    }
}
