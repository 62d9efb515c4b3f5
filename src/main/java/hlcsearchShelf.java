/*
 * Searches a fixed set of books for a request the user types and lets them open a book at a chosen
 * hit. The constructor copies the four parallel book vectors, lays out the request field, the
 * buttons, the table of books with hits and the list of hits, wires the listeners, and then shows
 * the dialog. Pressing Search or Enter runs runSearch, which fills the table. A settled selection
 * change in the table runs showHits, which searches the selected book again to list its hits, and
 * a double-click on a hit runs openHit. Both the Close button and the window's close box go
 * through exit, which reports the options and the dialog size before disposing.
 */
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Non-modal dialog that searches the given books one by one through hlcjbook. The books with hits
 * are listed, and the hits of the selected book below them; a double-click on a hit opens the
 * book there. Opening a book and closing the dialog are reported as property change events.
 */
public class hlcsearchShelf extends JDialog {
    /**
     * Listeners registered on this dialog tell an open request apart from the two exit reports by
     * these names. The OPENBOOK value is a file name under debug and a String array otherwise.
     */
    public static final String OPENBOOK_PROPERTY = "OPENBOOK_PROPERTY_NON_INDEXED";
    public static final String EXIT_PROPERTY = "EXIT_PROPERTY_NON_INDEXED";
    public static final String EXIT_SIZE_PROPERTY = "EXIT_SIZE_PROPERTY_NON_INDEXED";

    /**
     * Parallel vectors indexed alike: element i of each describes the same book. runSearch reads
     * all four at every index below bookFiles.size(), so the other three must be at least as long
     * as bookFiles and kept in the same order.
     */
    private Vector bookFiles, bookNames, bookDesc, bookShelfNames;
    private String runDir;
    private String userDataDirectory;
    /**
     * Passed in by the caller and never changed here; it goes unchanged into the open arguments
     * and back out in the exit event.
     */
    private String sOptions;

    JTextField searchReqTField = new JTextField();
    /**
     * Starts with no rows, and runSearch replaces its data. getSelection(0) is used as the
     * selected book's file path and getSelection(1) in the hits label.
     */
    hlcbookListTable booksWithHits;
    JList bookHits = new JList();
    JLabel sResLabel = new JLabel("Documents with Search Results:");
    JLabel sBookResLabel = new JLabel("Search Results within selected Book:");

    public hlcsearchShelf(JFrame f, Rectangle r, Vector bookFilesIn, Vector bookNamesIn, Vector bookDescIn, Vector bookShelfNamesIn,
                          String rDir, String userDataDirectoryIn, String sp, String searchWIDTH, String searchHEIGHT, boolean selectedBooks) {
        // The selectedBooks flag only chooses the title; the same search runs either way.
        super(f, selectedBooks ? "Search Selected Books" : "Search Shelves");
        // Copies the caller's vectors, so later changes to them do not alter the set of books
        // searched.
        bookFiles = new Vector(bookFilesIn);
        bookNames = new Vector(bookNamesIn);
        bookDesc = new Vector(bookDescIn);
        bookShelfNames = new Vector(bookShelfNamesIn);
        runDir = rDir;
        userDataDirectory = userDataDirectoryIn;
        sOptions = sp;
        // The close box does nothing by itself; the window listener below sends it to exit, so the
        // exit events are fired on that path too.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        booksWithHits = new hlcbookListTable(new Vector(), new Vector(), new Vector(), new Vector(), runDir);
        JButton run = new JButton("Search");
        JButton close = new JButton("Close");
        JButton help = new JButton("Help");

        // Four rows: the caption with the book count, the request field, the buttons, and the
        // results label that runSearch rewrites.
        JPanel top = new JPanel(new GridLayout(4, 1));
        top.add(new JLabel("Search Request (" + bookFiles.size() + " books):"));
        top.add(searchReqTField);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(run);
        buttons.add(close);
        buttons.add(help);
        top.add(buttons);
        top.add(sResLabel);

        JPanel hits = new JPanel(new BorderLayout());
        hits.add(sBookResLabel, BorderLayout.NORTH);
        hits.add(new JScrollPane(bookHits), BorderLayout.CENTER);
        JPanel results = new JPanel(new GridLayout(2, 1));
        results.add(new JScrollPane(booksWithHits));
        results.add(hits);

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(results, BorderLayout.CENTER);

        // One listener serves both the button and the field, so Enter in the field also searches.
        // It runs on the event thread, so the wait cursor stays until every book has been opened
        // and searched.
        ActionListener search = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                runSearch();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        };
        run.addActionListener(search);
        searchReqTField.addActionListener(search);

        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });

        help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new hlcgetStart("SearchShelfHelp.html", runDir, hlcsearchShelf.this);
            }
        });

        // Adjusting events are skipped, so each settled selection searches the chosen book only
        // once.
        booksWithHits.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    showHits();
                }
            }
        });

        // Only a double-click that has a selected entry opens anything; the entry's text is passed
        // along as the hit.
        bookHits.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && bookHits.getSelectedValue() != null) {
                    openHit(bookHits.getSelectedValue().toString());
                }
            }
        });

        // The size comes from strings, so a non-numeric value throws NumberFormatException before
        // the dialog is shown. The dialog sits 300 pixels right of and 100 below the corner of r;
        // for example, r at (50, 40) places it at (350, 140).
        setSize(Integer.parseInt(searchWIDTH), Integer.parseInt(searchHEIGHT));
        setLocation((int)r.getX() + 300, (int)r.getY() + 100);
        setVisible(true);
        searchReqTField.requestFocus();
    }

    /**
     * Lists the books whose text holds the request and selects the first, which shows its hits.
     */
    public void runSearch() {
        Vector files = new Vector(), names = new Vector(), titles = new Vector(), shelves = new Vector();
        for (int i = 0; i < bookFiles.size(); i++) {
            // Books are opened, searched and closed one after another, so only one is open at a
            // time. A book whose jbOpen returns anything but 0 is skipped and not listed.
            hlcjbook book = new hlcjbook((String)bookFiles.elementAt(i), runDir, userDataDirectory);
            if (book.jbOpen() == 0) {
                book.Search(searchReqTField.getText());
                if (book.getNumSearchHits() > 0) {
                    files.addElement(bookFiles.elementAt(i));
                    names.addElement(bookNames.elementAt(i));
                    titles.addElement(bookDesc.elementAt(i));
                    shelves.addElement(bookShelfNames.elementAt(i));
                }
                book.jbClose();
            }
        }
        booksWithHits.setData(files, names, titles, shelves);
        // Clears the previous book's hits, so nothing stale shows while the new table selection is
        // made.
        bookHits.setListData(new Vector());
        if (files.size() > 0) {
            sResLabel.setText(files.size() + " Documents with Hits Found:");
            booksWithHits.setSelectionIndex(0);
        } else {
            sResLabel.setText("No Documents with Matches Found.");
            // With no hits, the per-book label is blanked as well.
            sBookResLabel.setText("");
        }
    }

    /**
     * Searches the book again instead of keeping results from runSearch, so the hits follow the
     * field's current text, which may have changed since Search was pressed.
     */
    private void showHits() {
        String file = booksWithHits.getSelection(0);
        // Returns early when getSelection yields an empty string, and leaves the hit list as it
        // was.
        if (file.equals("")) {
            return;
        }
        hlcjbook book = new hlcjbook(file, runDir, userDataDirectory);
        Vector hitList = new Vector();
        if (book.jbOpen() == 0) {
            book.Search(searchReqTField.getText());
            // Counts down from getNumSearchHits and calls getNextHit once per hit, so a book with
            // 3 hits gives 3 entries, in the order getNextHit returns them.
            for (int n = book.getNumSearchHits(); n > 0; n--) {
                hitList.addElement(book.getNextHit((short)0));
            }
            book.jbClose();
        }
        bookHits.setListData(hitList);
        sBookResLabel.setText(hitList.size() + " Search Results within Book " + booksWithHits.getSelection(1));
    }

    /**
     * Asks the main window to open the selected book at the hit line, with the arguments
     * hlcBFrame takes, or under -debug with the file name alone.
     */
    private void openHit(String hit) {
        // The book is the one selected in the table when the double-click happens, paired with the
        // clicked hit's text.
        String file = booksWithHits.getSelection(0);
        if (hlcvImage.getDebug()) {
            firePropertyChange(OPENBOOK_PROPERTY, "", file);
        } else {
            // Order of the arguments: file, then -s with the options and the request, -h with the
            // hit line, and -d with the run directory.
            String[] args = { file, "-s", sOptions, searchReqTField.getText(), "-h", hit, "-d", runDir };
            firePropertyChange(OPENBOOK_PROPERTY, "", args);
        }
    }

    private void exit() {
        // Both reports go out before dispose. Component.firePropertyChange sends nothing when the
        // old and new values are equal, so an empty sOptions produces no EXIT_PROPERTY event.
        firePropertyChange(EXIT_PROPERTY, "", sOptions);
        firePropertyChange(EXIT_SIZE_PROPERTY, "", getSize());
        setVisible(false);
        dispose();
    }
}
