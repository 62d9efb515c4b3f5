/*
 * Tests edits of shelves through the main window's menu items and their buttons (jicpy, jicut,
 * jipst, jdel, jdes). Each test checks both the book table, through p.bookNames, and the text of
 * the shelf file on disk. Bookshelves (.bks) and extended shelves (.xks) are covered separately.
 * Dialogs are answered with Program.answer after the button press that opens them has been queued
 * with Program.later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

/**
 * Copy, cut and paste of publications between shelves, Import into a bookshelf, Delete Shelves and
 * Shelf Description.
 */
public class ShelfEditsTest extends ProgramCase {

    @Before
    public void setUp() throws Exception {
        p.start();
    }

    /**
     * Reads a shelf file from the shelves directory as text.
     */
    private String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(p.shelves, file).toPath()));
    }

    private void copyAll(String from) throws Exception {
        p.selectShelf(from);
        // Selecting and copying happen in one task, so the copy sees every row selected.
        // doClick(0) presses the button with no hold time.
        Program.edt(() -> {
            p.app.bTable.selectAll();
            p.app.jicpy.doClick(0);
        });
    }

    @Test
    public void copiesPastesAndCutsBetweenBookshelves() throws Exception {
        copyAll("ALPHA");
        p.selectShelf("BETA");
        Program.edt(() -> p.app.jipst.doClick(0));
        assertEquals(Arrays.asList("GUIDE", "MANUAL", "NOTES", "REF"), Program.sorted(p.bookNames()));
        String beta = read("beta.bks");
        // A bookshelf entry starts with SH plus the document number, then ST, two spaces and the
        // title, then BKNAME.
        assertTrue(beta, beta.contains("SHSC34-0001-00\nST  Guide to Shelves\nBKNAME=GUIDE\n") && beta.contains("BKNAME=MANUAL"));

        Program.selectRow(p.app.bTable, 1, "NOTES");
        // Cut removes NOTES from both the table and beta.bks, and a later paste into ALPHA brings
        // it back.
        Program.edt(() -> p.app.jicut.doClick(0));
        assertEquals(Arrays.asList("GUIDE", "MANUAL", "REF"), Program.sorted(p.bookNames()));
        assertFalse(read("beta.bks").contains("NOTES"));
        p.selectShelf("ALPHA");
        Program.edt(() -> p.app.jipst.doClick(0));
        assertEquals(Arrays.asList("GUIDE", "MANUAL", "NOTES"), Program.sorted(p.bookNames()));
    }

    @Test
    public void copiesPastesAndCutsBetweenExtendedShelves() throws Exception {
        // X1 holds GUIDE and MANUAL and X2 holds NOTES. The refresh makes the new files show in
        // the shelf table.
        p.extendedShelf(new File(p.shelves, "x1.xks"), "X1", "First", new File(p.books, "guide.boo"), new File(p.books, "manual.boo"));
        p.extendedShelf(new File(p.shelves, "x2.xks"), "X2", "Second", new File(p.books, "notes.boo"));
        p.refresh();
        copyAll("X1");
        p.selectShelf("X2");
        Program.edt(() -> p.app.jipst.doClick(0));
        assertEquals(Arrays.asList("GUIDE", "MANUAL", "NOTES"), Program.sorted(p.bookNames()));
        // The extended shelf file stores MANUAL by its title, Operator Manual.
        assertTrue(read("x2.xks").contains("Operator Manual"));

        Program.selectRow(p.app.bTable, 1, "MANUAL");
        Program.edt(() -> p.app.jicut.doClick(0));
        assertEquals(Arrays.asList("GUIDE", "NOTES"), Program.sorted(p.bookNames()));
        assertFalse(read("x2.xks").contains("Operator Manual"));
        // Reloading from disk shows that the cut was saved to x2.xks, not only made in the table.
        p.refresh();
        p.selectShelf("X2");
        assertEquals(Arrays.asList("GUIDE", "NOTES"), Program.sorted(p.bookNames()));
    }

    @Test
    public void importsBooksIntoABookshelf() throws Exception {
        p.selectShelf("BETA");
        p.menu("Edit", "Import Publication");
        Program.choose("Open", new File(p.books, "guide.boo"), new File(p.books, "manual.boo"));
        // Waits until the table shows four rows instead of reading it right after the file chooser
        // closes.
        Program.waitFor(() -> p.bookNames().size() == 4);
        assertEquals(Arrays.asList("GUIDE", "MANUAL", "NOTES", "REF"), Program.sorted(p.bookNames()));
        String beta = read("beta.bks");
        // The imported entry takes the book's own date and time as BKDATETIME.
        assertTrue(beta, beta.contains("SHSC34-0002-00\nST  Operator Manual\nBKNAME=MANUAL\nBKDATETIME=02/20/23 09:30:00\n"));
    }

    @Test
    public void importsABookTheBookshelfHoldsOnlyOnce() throws Exception {
        p.selectShelf("ALPHA");
        p.menu("Edit", "Import Publication");
        Program.choose("Open", new File(p.books, "guide.boo"));
        p.idle();
        assertEquals(Arrays.asList("GUIDE", "MANUAL"), p.bookNames());
        // One occurrence of BKNAME=GUIDE with text after it splits the file into 2 parts, so
        // importing GUIDE into ALPHA did not add a second entry.
        assertEquals(2, read("alpha.bks").split("BKNAME=GUIDE").length);
    }

    @Test
    public void deletesSelectedShelvesAndNamesOneThatCannotBeDeleted() throws Exception {
        Program.shelf(new File(p.shelves, "gamma.bks"), "GAMMA", "Gamma Shelf", "07/08/22 12:00:00", "");
        Program.shelf(new File(p.shelves, "gone.bks"), "GONE", "Gone Shelf", "07/08/22 12:00:00", "");
        p.refresh();
        Program.selectRow(p.app.sTable, 1, "ALPHA");
        // Rows chosen with selectRow on the same table add to one selection, so both ALPHA and
        // GAMMA are deleted.
        Program.selectRow(p.app.sTable, 1, "GAMMA");
        p.menu("File", "Delete Shelves");
        Program.answer("This action will delete shelves. Proceed?", "Yes");
        Program.waitFor(() -> p.shelfNames().size() == 2);
        assertEquals(Arrays.asList("BETA", "GONE"), p.shelfNames());
        assertFalse(new File(p.shelves, "alpha.bks").exists() || new File(p.shelves, "gamma.bks").exists());

        p.selectShelf("GONE");
        new File(p.shelves, "gone.bks").delete();
        // The press goes through Program.later because it opens modal dialogs that must then be
        // answered.
        Program.later(() -> p.app.jdel.doClick(0));
        Program.answer("This action will delete shelves. Proceed?", "Yes");
        // gone.bks was removed from disk while its row remained, so the delete reports it by file
        // name.
        Program.answer("Could not delete these shelves:\n gone.bks", "OK");
    }

    @Test
    public void describesTheSelectedShelf() throws Exception {
        Program.edt(() -> p.app.sTable.clearSelection());
        // With no shelf selected, Shelf Description shows a warning instead of the description
        // window.
        Program.later(() -> p.app.jdes.doClick(0));
        Program.answer("Please select a Shelf to view description.", "OK");

        int row = p.shelfNames().indexOf("ALPHA");
        Rectangle cell = p.app.sTable.getCellRect(row, 1, true);
        // Double-clicking the ALPHA row, 5 pixels inside its column 1 cell, opens its description.
        Program.click(p.app.sTable, cell.x + 5, cell.y + 5, 2, false);
        Container d = (Container)Program.window("Shelf Description");
        List<String> texts = new java.util.ArrayList<String>();
        for (JLabel l : Program.findAll(d, JLabel.class)) {
            texts.add(l.getText());
        }
        // The labels hold the title, name, file path, date, book count 2 and index name ALPHAIDX.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Alpha Shelf", "ALPHA", new File(p.shelves, "alpha.bks").getPath(),
            "01/02/24 10:00:00", "2", "ALPHAIDX")));
    }
}
