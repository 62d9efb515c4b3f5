/*
 * Checks the main window's two tables, the shelf list and the selected shelf's publications: their
 * columns, refresh, the corrupt-shelf warning, sorting from the menu and by header clicks, pattern
 * filters, the book filter and the popup menus. Each test starts the program, acts through menus,
 * text fields and dispatched mouse events, and reads results back from the table models in view
 * order. Rebuilds run off the event thread, so list changes are awaited before anything is
 * asserted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;

import javax.swing.table.JTableHeader;

import org.junit.Before;
import org.junit.Test;

/**
 * Listing shelves, showing a shelf's publications, sorting, filtering and the popup menus.
 */
public class ListShelvesTest extends ProgramCase {

    @Before
    public void setUp() throws Exception {
        // Each test starts with default options and ALPHA and BETA listed.
        p.start();
    }

    @Test
    public void listsShelvesAndRefreshes() throws Exception {
        assertEquals(Arrays.asList("ALPHA", "BETA"), p.shelfNames());
        // Shelf table model columns: 1 name, 2 date, 3 title.
        assertEquals(Arrays.asList("Alpha Shelf", "Beta Shelf"), Program.column(p.app.sTable, 3));
        assertEquals(Arrays.asList("01/02/24 10:00:00", "05/06/23 11:00:00"), Program.column(p.app.sTable, 2));

        // GAMMA is written after start and has no books; it appears only once Refresh has run.
        Program.shelf(new File(p.shelves, "gamma.bks"), "GAMMA", "Gamma Shelf", "07/08/22 12:00:00", "");
        p.menu("View", "Refresh");
        Program.waitFor(() -> p.shelfNames().contains("GAMMA"));
        p.idle();
        assertEquals(Arrays.asList("ALPHA", "BETA", "GAMMA"), p.shelfNames());
    }

    @Test
    public void warnsThatAShelfWithoutItsHeaderMayBeCorrupt() throws Exception {
        // A .bks file holding none of the header keys.
        java.nio.file.Files.write(new File(p.shelves, "junk.bks").toPath(), "just some text\n".getBytes());
        // The rebuilt list sorts the nameless shelf first and selects it.
        p.menu("View", "Refresh");
        // The warning must be answered before the wait for idle can finish.
        Program.answer("Warning -- Shelf may be corrupt", "OK");
        p.idle();
        // The selected nameless shelf shows no publications.
        assertTrue(p.bookNames().isEmpty());
    }

    @Test
    public void showsTheSelectedShelfsPublicationsWithIndexFlags() throws Exception {
        p.selectShelf("BETA");
        assertEquals(Arrays.asList("NOTES", "REF"), p.bookNames());
        assertEquals(Arrays.asList("Release Notes", "Reference Card"), Program.column(p.app.bTable, 3));
        assertEquals(Arrays.asList("GI11-0004-00", "GC28-0003-01"), Program.column(p.app.bTable, 4));
        // Element 10 of a row vector in bTable.shelves is the indexed flag, and it is "0" for
        // BETA, whose index name is empty.
        assertEquals("0", ((java.util.Vector)p.app.bTable.shelves.elementAt(0)).elementAt(10));

        // ALPHA has an index name and its books lie on the book path, so they are marked indexed.
        p.selectShelf("ALPHA");
        assertEquals(Arrays.asList("GUIDE", "MANUAL"), p.bookNames());
        assertEquals("1", ((java.util.Vector)p.app.bTable.shelves.elementAt(0)).elementAt(10));
        // Element 5 is the bare file name, not the full DOSNAME path written into the shelf.
        assertEquals("guide.boo", ((java.util.Vector)p.app.bTable.shelves.elementAt(0)).elementAt(5));
    }

    @Test
    public void sortsByMenuAndHeaderAndReversesOnTheSecondSort() throws Exception {
        // The first Date sort puts BETA (05/06/23) before ALPHA (01/02/24); the second reverses
        // it.
        p.menu("View", "Sort Shelves", "Date");
        p.idle();
        assertEquals(Arrays.asList("BETA", "ALPHA"), p.shelfNames());
        p.menu("View", "Sort Shelves", "Date");
        p.idle();
        assertEquals(Arrays.asList("ALPHA", "BETA"), p.shelfNames());

        p.selectShelf("ALPHA");
        JTableHeader header = p.app.bTable.getTableHeader();
        // The header rectangle comes from the view index of model column 2, so the click still
        // hits Date if the columns are moved.
        Rectangle date = header.getHeaderRect(p.app.bTable.convertColumnIndexToView(2));
        Program.click(header, date.x + date.width / 2, 5, 1, false);
        // MANUAL (02/20/23) comes before GUIDE (01/15/24) on the first click, and the second click
        // reverses the order.
        assertEquals(Arrays.asList("MANUAL", "GUIDE"), p.bookNames());
        Program.click(header, date.x + date.width / 2, 5, 1, false);
        assertEquals(Arrays.asList("GUIDE", "MANUAL"), p.bookNames());

        // A press on a column border starts a resize, and does not sort.
        Program.click(header, date.x + date.width - 1, 5, 1, false);
        // The order is still that of the second sort.
        assertEquals(Arrays.asList("GUIDE", "MANUAL"), p.bookNames());

        // After a paste the rows come in file order, and the next sort is a full one.
        Program.selectRow(p.app.bTable, 1, "GUIDE");
        Program.edt(() -> p.app.jicpy.doClick(0));
        p.selectShelf("BETA");
        assertEquals(Arrays.asList("NOTES", "REF"), p.bookNames());
        Program.edt(() -> p.app.jipst.doClick(0));
        // REF and NOTES follow the order of beta.bks, and the pasted GUIDE goes last.
        assertEquals(Arrays.asList("REF", "NOTES", "GUIDE"), p.bookNames());
        Rectangle name = header.getHeaderRect(p.app.bTable.convertColumnIndexToView(1));
        Program.click(header, name.x + name.width / 2, 5, 1, false);
        // The result equals a descending sort by name.
        assertEquals(Arrays.asList("REF", "NOTES", "GUIDE"), p.bookNames());
    }

    @Test
    public void filtersShelvesAndPublicationsByPattern() throws Exception {
        p.menu("View", "Filter", "Shelves");
        Program.edt(() -> {
            // '!' negates, so names not matching A* leave only BETA.
            p.app.jsearchString.setText("!A*");
            p.app.jsearchString.postActionEvent();
        });
        assertEquals(Arrays.asList("BETA"), p.shelfNames());
        Program.edt(() -> {
            // '?' takes one character, so ?LPH* keeps only ALPHA.
            p.app.jsearchString.setText("?LPH*");
            p.app.jsearchString.postActionEvent();
        });
        assertEquals(Arrays.asList("ALPHA"), p.shelfNames());
        // The '*' gives back characters it passed over when the rest fails to match.
        Program.edt(() -> {
            p.app.itemToFil.setSelectedItem("Date");
            // Both shelf dates end in 0:00 (10:00:00 and 11:00:00), so both shelves match.
            p.app.jsearchString.setText("*0:00");
            p.app.jsearchString.postActionEvent();
        });
        // Only which shelves match is checked, so the names are sorted before comparing.
        assertEquals(Arrays.asList("ALPHA", "BETA"), Program.sorted(p.shelfNames()));

        p.selectShelf("ALPHA");
        p.menu("View", "Filter", "Publications");
        Program.edt(() -> {
            p.app.jitemToFil.setSelectedItem("Document No");
            // *0002* matches MANUAL's SC34-0002-00; *001-00, which follows, matches only GUIDE's
            // SC34-0001-00.
            p.app.jisearchString.setText("*0002*");
            p.app.jisearchString.postActionEvent();
        });
        assertEquals(Arrays.asList("MANUAL"), p.bookNames());
        Program.edt(() -> {
            p.app.jisearchString.setText("*001-00");
            p.app.jisearchString.postActionEvent();
        });
        assertEquals(Arrays.asList("GUIDE"), p.bookNames());
    }

    @Test
    public void filtersShelvesByBook() throws Exception {
        p.menu("View", "Filter", "Book");
        java.awt.Window filter = Program.window("Book Filters");
        // Book Filters fields go by order: 0 document number, 1 title and 2 name.
        Program.type((java.awt.Container)filter, 2, "REF");
        Program.press((java.awt.Container)filter, "Search");
        // The upper title label names the active criterion, which shows that this search has run.
        Program.waitFor(() -> p.app.upperTitleLabel.getText().contains("Name(REF)"));
        p.idle();
        assertEquals(Arrays.asList("BETA"), p.shelfNames());

        // The previous field is cleared first, so only one criterion applies per search.
        Program.type((java.awt.Container)filter, 2, "");
        Program.type((java.awt.Container)filter, 1, "Operator*");
        Program.press((java.awt.Container)filter, "Search");
        Program.waitFor(() -> p.app.upperTitleLabel.getText().contains("Title(Operator*)"));
        p.idle();
        // Operator Manual lies only on ALPHA.
        assertEquals(Arrays.asList("ALPHA"), p.shelfNames());

        Program.type((java.awt.Container)filter, 1, "");
        // *001-00 matches only GUIDE's number, and GUIDE is on ALPHA.
        Program.type((java.awt.Container)filter, 0, "*001-00");
        Program.press((java.awt.Container)filter, "Search");
        Program.waitFor(() -> p.app.upperTitleLabel.getText().contains("Document No(*001-00)"));
        p.idle();
        assertEquals(Arrays.asList("ALPHA"), p.shelfNames());
    }

    @Test
    public void rightClickShowsThePopupMenus() throws Exception {
        // A button-3 press flagged as the popup trigger, dispatched at x 30 in each table's first
        // row.
        Program.click(p.app.sTable, 30, 5, 1, true);
        Program.waitFor(() -> p.app.bksPMenu.isShowing());
        // Each popup is hidden on the event thread before the next click.
        Program.edt(() -> p.app.bksPMenu.setVisible(false));
        Program.click(p.app.bTable, 30, 5, 1, true);
        Program.waitFor(() -> p.app.bookPMenu.isShowing());
        Program.edt(() -> p.app.bookPMenu.setVisible(false));
    }
}
