import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The About box of Help > About. It names the program by the main window's title.
 */
public class hlcaboutBox {
    public hlcaboutBox(JFrame frame) {
        String program = frame.getTitle().trim();
        JOptionPane.showMessageDialog(frame,
            program + "\n\nLists the shelves of books in the active directories and the publications on each,\n"
                + "and opens, searches, imports, cuts and pastes them.",
            "About " + program,
            JOptionPane.INFORMATION_MESSAGE);
    }
}
