/*
 * Tests of the three search windows, each driving the running program through Program's helpers. A
 * test selects shelves or books in the main tables, opens a search window from the Search menu,
 * types a request and presses Search. It then reads the book names in the window's
 * hlcbookListTable and the topic hits in its JList. The helpers hits, search and openFirstHit are
 * shared by every test, and openFirstHit checks the book window that a double-clicked hit opens.
 * The last test stops and restarts the program to see that a saved window size comes back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

/**
 * Search > Shelves, Search > Selected Books and the Quick Search of indexed shelves.
 */
public class SearchTest extends ProgramCase {

    @Before
    public void setUp() throws Exception {
        p.start();
    }

    /**
     * Waits for a JList whose model holds at least one entry, so a list that is still empty is
     * never returned as the hit list.
     */
    private static JList hits(Container window) throws Exception {
        return Program.waitFor(() -> Program.find(window, JList.class, l -> l.getModel().getSize() > 0));
    }

    /** Searches in the search window and returns the names of the books with hits. */
    private static List<String> search(Container window, String request) throws Exception {
        Program.type(window, 0, request);
        Program.press(window, "Search");
        Program.edt(() -> { });
        // Column 1 of the book list holds the book names, such as GUIDE. Sorting them keeps the
        // assertions free of the order in which hits arrive.
        return Program.sorted(Program.column(Program.find(window, hlcbookListTable.class, t -> true), 1));
    }

    /** Double-clicks the first hit and returns the book window opened at it. */
    private static JList openFirstHit(Container window, String bookTitle) throws Exception {
        JList hits = hits(window);
        // The click lands 5 and 3 pixels inside the first cell so that it hits row 0 and not its
        // border, and a click count of 2 makes it a double-click.
        Rectangle cell = hits.getCellBounds(0, 0);
        Program.click(hits, cell.x + 5, cell.y + 3, 2, false);
        // The book window is found by its title, and its first JList holds the topics with the hit
        // line selected.
        Window book = Program.window(bookTitle);
        return Program.find((Container)book, JList.class, l -> true);
    }

    @Test
    public void searchesTheSelectedShelvesAndOpensAHit() throws Exception {
        // Builds shelf GAMMA around a book file and then deletes that file. With all shelves
        // selected there are 5 publications (GUIDE and MANUAL on ALPHA, NOTES and REF on BETA, and
        // the gone book), one of which is missing, hence the message dismissed below.
        File gone = Program.book(p.books, "gone", "Gone Book", "SC34-0009-00", "01/01/20 00:00:00", "G1 word");
        Program.shelf(new File(p.shelves, "gamma.bks"), "GAMMA", "Gamma Shelf", "07/08/22 12:00:00", "", gone);
        gone.delete();
        p.refresh();
        Program.edt(() -> p.app.sTable.selectAll());
        p.menu("Search", "Shelves...");
        Program.press((Container)Program.window("1 of 5 publications not found."), "OK");
        Container window = (Container)Program.window("Search Shelves");
        // REF is absent because it has no hit for WORD, and the gone book cannot be searched.
        assertEquals(Arrays.asList("GUIDE", "MANUAL", "NOTES"), search(window, "WORD"));

        // Selecting GUIDE's row by its index in column 1 makes the hit list show GUIDE's topics.
        Program.edt(() -> Program.find(window, hlcbookListTable.class, t -> true).setSelectionIndex(
            Program.column(Program.find(window, hlcbookListTable.class, t -> true), 1).indexOf("GUIDE")));
        assertEquals("T2 Searching for a word", hits(window).getModel().getElementAt(0));
        JList topics = openFirstHit(window, "Guide to Shelves");
        assertEquals("T2 Searching for a word", topics.getSelectedValue());
    }

    @Test
    public void searchesOnlyTheSelectedBooks() throws Exception {
        p.selectShelf("ALPHA");
        // Only the MANUAL row is selected, so GUIDE is left out although it also holds the word.
        Program.selectRow(p.app.bTable, 1, "MANUAL");
        p.menu("Search", "Selected Books...");
        Container window = (Container)Program.window("Search Selected Books");
        assertEquals(Arrays.asList("MANUAL"), search(window, "word"));
        assertEquals("M2 Word lists", hits(window).getModel().getElementAt(0));
    }

    @Test
    public void quickSearchesIndexedShelvesAndListsTheBooksNotSearched() throws Exception {
        // X1 is an extended shelf that holds notes.boo, and the two selected shelves hold 3
        // publications between them.
        p.extendedShelf(new File(p.shelves, "x1.xks"), "X1", "Not Indexed", new File(p.books, "notes.boo"));
        p.refresh();
        Program.selectRow(p.app.sTable, 1, "ALPHA");
        Program.selectRow(p.app.sTable, 1, "X1");
        p.menu("Search", "Indexed Shelves (Quick Search)...");
        Program.press((Container)Program.window("1 of 3 publications not found."), "OK");
        Container window = (Container)Program.window("Search Indexed Shelves");
        Program.type(window, 0, "word");
        Program.press(window, "Search");
        Container notSearched = (Container)Program.window("1 of 1 publications not searched.");
        // The not-searched dialog belongs to the main frame, not to the search window.
        assertEquals(p.frame, ((Window)notSearched).getOwner());
        assertTrue(Program.find(notSearched, JList.class, l -> true).getModel().getElementAt(0).toString().startsWith("NOTES (Release Notes)"));
        Program.press(notSearched, "OK");
        // Results are only read once the book list holds both indexed books.
        Program.waitFor(() -> Program.column(Program.find(window, hlcbookListTable.class, t -> true), 1).size() == 2);
        assertEquals(Arrays.asList("GUIDE", "MANUAL"), Program.sorted(Program.column(Program.find(window, hlcbookListTable.class, t -> true), 1)));

        // Column 2 holds the book title, which is also the title of the window the hit opens.
        String first = Program.column(Program.find(window, hlcbookListTable.class, t -> true), 2).get(0);
        String hit = hits(window).getModel().getElementAt(0).toString();
        JList topics = openFirstHit(window, first);
        assertEquals(hit, topics.getSelectedValue());
    }

    @Test
    public void searchWindowSizesAreKeptInSettings() throws Exception {
        p.selectShelf("ALPHA");
        p.menu("Search", "Shelves...");
        Window window = Program.window("Search Shelves");
        Program.edt(() -> window.setSize(640, 470));
        Program.press((Container)window, "Close");
        // Waits until the closed window's width is recorded as the string "640" before the
        // settings are saved.
        Program.waitFor(() -> p.app.searchWIDTH.equals("640"));
        Program.edt(() -> p.app.saveCustom());
        p.stop();

        // The second start reads the saved settings, so the new search window gets 640 by 470.
        p.start();
        p.selectShelf("ALPHA");
        p.menu("Search", "Shelves...");
        Window again = Program.window("Search Shelves");
        assertEquals(640, again.getWidth());
        assertEquals(470, again.getHeight());
    }
}
