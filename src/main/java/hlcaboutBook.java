/*
 * Builds one text block covering every file in the vector. Each file is opened through hlcjbook,
 * its title, short title, document number, author and build date are appended, and the book is
 * closed again. A file that fails to open gets a one-line notice instead. The single-file
 * constructor wraps its file in a vector and delegates, so both constructors share the same layout
 * and sizing.
 */
import java.awt.Font;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Describes one publication, or several, from the details the book engine reads from each file.
 */
public class hlcaboutBook extends JDialog {
    public hlcaboutBook(JFrame frame, String file, String runDir, String userDataDirectory) {
        this(frame, singleFile(file), runDir, userDataDirectory);
    }

    public hlcaboutBook(JFrame frame, Vector files, String runDir, String userDataDirectory) {
        super(frame, "Publication Description");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < files.size(); i++) {
            String file = (String)files.elementAt(i);
            hlcjbook book = new hlcjbook(file, runDir, userDataDirectory);
            // jbOpen returns 0 on success. The getters are called only in that case, and jbClose
            // only for a book that opened.
            if (book.jbOpen() == 0) {
                text.append("Title:            ").append(book.jbGetjTitle()).append('\n');
                text.append("Short Title:      ").append(book.jbGetjStitle()).append('\n');
                text.append("Document Number:  ").append(book.jbGetjDocnum()).append('\n');
                text.append("Author:           ").append(book.jbGetjAuthor()).append('\n');
                text.append("Build Date:       ").append(book.jbGetjBuildDate()).append('\n');
                book.jbClose();
            } else {
                text.append("Publication could not be opened.\n");
            }
            // The file line is appended whether or not the book opened, and the extra newline
            // leaves a blank line between entries.
            text.append("File:             ").append(file).append("\n\n");
        }
        JTextArea area = new JTextArea(text.toString());
        area.setEditable(false);
        area.setFont(new Font("Monospaced", Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(area));
        // Height grows by 120 pixels per file up to a cap of 600. One file gives 200, four give
        // 560, and five or more give 600.
        setSize(480, Math.min(600, 80 + 120 * files.size()));
        setLocationRelativeTo(frame);
        setVisible(true);
    }

    private static Vector singleFile(String file) {
        Vector files = new Vector();
        files.addElement(file);
        return files;
    }
}
