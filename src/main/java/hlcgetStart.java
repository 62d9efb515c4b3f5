/*
 * Loads one HTML page into a non-editable JEditorPane and shows it in a dialog owned by a frame or
 * by another dialog. The two file constructors join runDir and the file name and turn the result
 * into a file URL. The third constructor takes a URL and a title directly. showPage reads the
 * page; on failure it reports the URL and disposes the dialog without showing it.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.Document;

/**
 * A help window showing one HTML page, either a file of the system directory or a URL. The window
 * title is the given title, else the page's own title.
 */
public class hlcgetStart extends JDialog {
    public hlcgetStart(String file, String runDir, JFrame owner) {
        super(owner);
        // runDir is joined by plain concatenation, so it must end with a separator for the path to
        // resolve.
        showPage(fileUrl(runDir + file), null);
    }

    public hlcgetStart(String file, String runDir, JDialog owner) {
        super(owner);
        showPage(fileUrl(runDir + file), null);
    }

    public hlcgetStart(String url, JDialog owner, String title) {
        super(owner);
        showPage(url, title);
    }

    private static String fileUrl(String path) {
        try {
            return new File(path).toURI().toURL().toString();
        } catch (IOException e) {
            // Falls back to the raw path string. showPage then reports it as unopenable if it
            // cannot be read as a URL.
            return path;
        }
    }

    private void showPage(String url, String title) {
        JEditorPane page = new JEditorPane();
        page.setEditable(false);
        page.setContentType("text/html");
        try {
            InputStream in = new URL(url).openStream();
            page.read(in, page.getDocument());
            in.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(getOwner(), "The help page " + url + " could not be opened.", "Help", JOptionPane.ERROR_MESSAGE);
            dispose();
            return;
        }
        // A null title argument selects the title the page itself declares, taken from the
        // document after the read.
        setTitle(title != null ? title : String.valueOf(page.getDocument().getProperty(Document.TitleProperty)));
        getContentPane().add(new JScrollPane(page));
        setSize(520, 420);
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
