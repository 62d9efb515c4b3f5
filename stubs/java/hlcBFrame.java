import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Stand-in for the book reader window of the larger product, which renders books. This plain
 * window opens the book through hlcjbook, shows its title and its topics one a line, selects the
 * hit line given with -h, and fires EXIT_PROPERTY when it closes.
 *
 * Arguments: the book file, then any of -debug, -b shelf, -s options request, -h hit line,
 * -d system directory. A file that does not open as a book throws IllegalArgumentException.
 */
public class hlcBFrame extends JFrame {
    public static boolean usersGuideOpened = false;

    public hlcBFrame(String[] args) {
        String hit = null;
        String runDir = "";
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("-h") && i + 1 < args.length) {
                hit = args[++i];
            } else if (args[i].equals("-d") && i + 1 < args.length) {
                runDir = args[++i];
            } else if (args[i].equals("-b") && i + 1 < args.length) {
                i++;
            } else if (args[i].equals("-s") && i + 2 < args.length) {
                i += 2;
            }
        }
        hlcjbook book = new hlcjbook(args[0], runDir, "");
        if (book.jbOpen() != 0) {
            throw new IllegalArgumentException(args[0] + " is not a book.");
        }
        setTitle(book.jbGetjTitle());
        // Every topic holds the empty request, so this lists the whole text.
        book.Search("");
        Vector topics = new Vector();
        for (int n = book.getNumSearchHits(); n > 0; n--) {
            topics.addElement(book.getNextHit((short)0));
        }
        book.jbClose();

        JList text = new JList(topics);
        if (hit != null) {
            text.setSelectedValue(hit, true);
        }
        getContentPane().add(new JLabel(getTitle()), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                firePropertyChange("EXIT_PROPERTY", false, true);
            }
        });
        setSize(500, 400);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
