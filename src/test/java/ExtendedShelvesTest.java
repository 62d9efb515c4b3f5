/*
 * Drives extended shelves from end to end: building an .xks shelf in Create Extended Shelf with
 * Document Properties for each row, reading it back after a restart, importing publications into
 * an existing extended shelf, and refusing bad input and an unreadable .xks file. The helpers work
 * together: tickBooks picks the books location so the dialog fills its hlcXKInstanceListTable, row
 * finds a row by its file path in model column 2, and properties opens the per-row dialog through
 * the popup menu. Refusals are checked by the exact message text, and the dialog stays open for
 * the next attempt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.Before;
import org.junit.Test;

/**
 * Extended shelves: Create Extended Shelf with Document Properties, reading .xks shelves back,
 * Import Publications, and a broken .xks file.
 */
public class ExtendedShelvesTest extends ProgramCase {

    @Before
    public void setUp() throws Exception {
        // A PDF beside the .boo books gives the books location a second kind of publication; only
        // a PDF header line is written.
        Files.write(new File(p.books, "paper.pdf").toPath(), "%PDF-1.4\n".getBytes());
    }

    /** Ticks the books location of a create or import dialog and returns its publication table. */
    private hlcXKInstanceListTable tickBooks(Container d) throws Exception {
        // The locations list is found as the JList with exactly two entries, and index 1 is the
        // one ticked.
        JList locations = Program.find(d, JList.class, l -> l.getModel().getSize() == 2);
        Program.edt(() -> locations.setSelectedIndex(1));
        // Besides setting the selection, a click is dispatched three pixels into the second cell,
        // so mouse handlers on the list also act on index 1.
        Program.click(locations, 5, locations.getCellBounds(1, 1).y + 3, 1, false);
        return Program.find(d, hlcXKInstanceListTable.class, t -> true);
    }

    /**
     * The program is started here, so a test that uses this must not start it again.
     */
    private Container createExtendedShelfDialog() throws Exception {
        p.start();
        p.menu("File", "Create Shelf...");
        Program.press((Container)Program.window("Select the type of shelf"), "Extended Shelf...");
        return (Container)Program.window("Create Extended Shelf");
    }

    private static int row(hlcXKInstanceListTable t, String file) {
        // Model column 2 holds the full file path; the result is -1 when the file is not in the
        // table.
        return Program.column(t, 2).indexOf(file);
    }

    /** Opens Properties on a row through its popup menu. */
    private Container properties(hlcXKInstanceListTable t, int row) throws Exception {
        // The right-click lands three pixels inside the row's cell at view column 4.
        Rectangle cell = t.getCellRect(row, 4, true);
        Program.click(t, cell.x + 3, cell.y + 3, 1, true);
        // The popup item is searched through the dialog's top-level ancestor and taken only once
        // it is showing.
        JMenuItem item = Program.waitFor(() -> Program.find((Container)t.getTopLevelAncestor(), JMenuItem.class, m -> m.isShowing() && m.getText().equals("Properties...")));
        // Properties opens a modal dialog, which would block invokeAndWait, so the item is clicked
        // through later.
        Program.later(() -> item.doClick(0));
        return (Container)Program.window("Document Properties");
    }

    /** An extended shelf XONE holding the guide. */
    private void writeShelf() throws Exception {
        // XONE holds only the guide; refresh then waits for the rebuilt list so that XONE can be
        // selected.
        p.extendedShelf(new File(p.shelves, "xone.xks"), "XONE", "Extended One", new File(p.books, "guide.boo"));
        p.refresh();
    }

    @Test
    public void createsAnExtendedShelfAndReadsItBackAfterARestart() throws Exception {
        Container d = createExtendedShelfDialog();
        hlcXKInstanceListTable t = tickBooks(d);
        String pdf = new File(p.books, "paper.pdf").getPath();
        int guide = row(t, new File(p.books, "guide.boo").getPath());
        int paper = row(t, pdf);
        // Both rows are selected; Properties edits only the paper, and the count check after it
        // shows the selection survived.
        Program.edt(() -> {
            t.addRowSelectionInterval(guide, guide);
            t.addRowSelectionInterval(paper, paper);
            // The user drags the ID column to the right: fields still go by the model's columns.
            t.getColumnModel().moveColumn(1, 5);
        });

        // Properties fields go by text-component order: 0 ID, 1 name, 2 title, 3 update timestamp
        // and 8 expiration, as the book table assertions and refusal messages confirm.
        Container props = properties(t, paper);
        Program.type(props, 0, "PAPER-01");
        Program.type(props, 2, "A Paper");
        Program.type(props, 3, "03/04/24 10:00:00");
        Program.press(props, "OK");
        Program.waitFor(() -> !props.isShowing());
        // Editing one row's properties must leave both rows selected.
        assertEquals(2, t.getSelectedRowCount());

        // Shelf fields go by order: 0 title, 1 name, 2 author, 3 index name and 4 index update
        // timestamp.
        Program.type(d, 0, "Extended Shelf");
        // The name is typed in lower case, yet the shelf is listed as XONE.
        Program.type(d, 1, "xone");
        Program.type(d, 2, "Shelf Author");
        Program.type(d, 3, "XIDX");
        Program.type(d, 4, "03/05/24 11:00:00");
        Program.press(d, "OK");
        Program.saveAs("Save Extended Shelf", new File(p.shelves, "xone.xks"));
        Program.waitFor(() -> p.shelfNames().contains("XONE"));
        p.idle();
        p.selectShelf("XONE");
        // GUIDE keeps the data from its book header, while PAPER shows the values typed in its
        // properties.
        assertEquals(Arrays.asList("GUIDE", "PAPER"), p.bookNames());
        assertEquals(Arrays.asList("Guide to Shelves", "A Paper"), Program.column(p.app.bTable, 3));
        assertEquals(Arrays.asList("SC34-0001-00", "PAPER-01"), Program.column(p.app.bTable, 4));
        // A stop and restart checks that everything was written to xone.xks and read back.
        p.stop();

        p.start();
        int x = p.shelfNames().indexOf("XONE");
        // Model column 3 of the shelf table is the title.
        assertEquals("Extended Shelf", p.app.sTable.getModel().getValueAt(x, 3));
        p.selectShelf("XONE");
        assertEquals(Arrays.asList("GUIDE", "PAPER"), p.bookNames());
        // The dates are each row's update timestamp: the guide's header date, and the one typed
        // for the paper.
        assertEquals(Arrays.asList("01/15/24 10:00:00", "03/04/24 10:00:00"), Program.column(p.app.bTable, 2));
        assertEquals("XIDX", p.app.sTable.getSelectedIndexFileName());
    }

    @Test
    public void documentPropertiesRefuseAMissingTimestampAndAnInvalidID() throws Exception {
        Container d = createExtendedShelfDialog();
        hlcXKInstanceListTable t = tickBooks(d);
        int guide = row(t, new File(p.books, "guide.boo").getPath());
        Container props = properties(t, guide);
        // An empty update timestamp with an expiration gives the first refusal; each later step
        // fixes one field and breaks another, so each message is reached in turn.
        Program.type(props, 3, "");
        Program.type(props, 8, "01/01/30 00:00:00");
        Program.press(props, "OK");
        Program.answer("The publication update timestamp is required.", "OK");
        Program.type(props, 3, "03/04/24 10:00:00");
        // 1BAD is refused, while _GOOD-1.0 passes, since the next refusal names only the
        // publication name.
        Program.type(props, 0, "1BAD");
        Program.press(props, "OK");
        Program.answer("The document ID 1BAD is invalid.", "OK");
        Program.type(props, 0, "_GOOD-1.0");
        Program.type(props, 1, "BAD NAME");
        Program.press(props, "OK");
        Program.answer("The publication name BAD NAME is invalid.", "OK");
        Program.press(props, "Cancel");

        // Edited in the grid: a valid expiration does not stand in for the update timestamp.
        Program.edt(() -> {
            t.setRowSelectionInterval(guide, guide);
            // Model column 6 is the update timestamp and 11 the expiration, edited straight in the
            // grid this time.
            t.setValueAt("", guide, 6);
            t.setValueAt("01/01/30 00:00:00", guide, 11);
        });
        Program.type(d, 0, "Extended Shelf");
        Program.type(d, 1, "xone");
        // Only title and name are filled in, and the row check gives the publication message.
        Program.press(d, "OK");
        Program.answer("The publication update timestamp is required.", "OK");
        // A one-letter index name is checked like a longer one.
        Program.edt(() -> t.setValueAt("01/15/24 10:00:00", guide, 6));
        Program.type(d, 3, "X");
        Program.press(d, "OK");
        Program.answer("The shelf index update timestamp is required.", "OK");
        Program.press(d, "Cancel");
    }

    @Test
    public void importsAPublicationAndRefusesADuplicate() throws Exception {
        p.start();
        // Written after start, because the refresh it waits on needs the running program.
        writeShelf();
        p.selectShelf("XONE");
        assertEquals(Arrays.asList("GUIDE"), p.bookNames());

        p.menu("Edit", "Import Publication");
        Container d = (Container)Program.window("Import Publications");
        hlcXKInstanceListTable t = tickBooks(d);
        // Rows are picked by model column 2, the file path.
        Program.selectRow(t, 2, new File(p.books, "notes.boo").getPath());
        Program.press(d, "OK");
        Program.waitFor(() -> p.bookNames().contains("NOTES"));
        assertEquals(Arrays.asList("GUIDE", "NOTES"), p.bookNames());
        // The import is written into the .xks file itself, which must now carry the document
        // number and title of NOTES.
        String xml = new String(Files.readAllBytes(new File(p.shelves, "xone.xks").toPath()));
        assertTrue(xml, xml.contains("GI11-0004-00") && xml.contains("Release Notes"));

        // Two rows that are both on the shelf already: one message, and the dialog stays open.
        p.menu("Edit", "Import Publication");
        Container again = (Container)Program.window("Import Publications");
        t = tickBooks(again);
        Program.selectRow(t, 2, new File(p.books, "guide.boo").getPath());
        // GUIDE and NOTES are both on XONE by now, so both picks are duplicates.
        Program.selectRow(t, 2, new File(p.books, "notes.boo").getPath());
        Program.press(again, "OK");
        Program.answer("Publications in extended shelves must be unique.", "OK");
        // After the refusal exactly one row is left selected.
        assertEquals(1, t.getSelectedRowCount());
        // A row edited in the grid to an expiration without its update timestamp is refused.
        hlcXKInstanceListTable rows = t;
        int ref = row(t, new File(p.books, "ref.boo").getPath());
        Program.edt(() -> {
            rows.setRowSelectionInterval(ref, ref);
            rows.setValueAt("", ref, 6);
            rows.setValueAt("01/01/30 00:00:00", ref, 11);
        });
        Program.press(again, "OK");
        Program.answer("The publication update timestamp is required.", "OK");
        Program.press(again, "Cancel");
        Program.waitFor(() -> !again.isShowing());
        // Cancel leaves the shelf as it stood after the first import.
        assertEquals(Arrays.asList("GUIDE", "NOTES"), p.bookNames());
    }

    @Test
    public void aFileThatIsNotAnExtendedShelfIsReportedAndTheOthersList() throws Exception {
        // A .xks file whose content is not XML.
        Files.write(new File(p.shelves, "broken.xks").toPath(), "not xml".getBytes());
        // Only -s is given; the error dialog comes up before the list settles, so there is no wait
        // for idle until it is answered.
        p.startNoWait("-s", p.shelves.getPath());
        Program.answer("The shelf broken.xks is invalid and cannot be opened.", "OK");
        p.idle();
        // The broken file is left out and the valid shelves are still listed.
        assertEquals(Arrays.asList("ALPHA", "BETA"), p.shelfNames());
    }
}
