/*
 * Drives the running program through its menus, dialogs and tables to check creating bookshelves,
 * opening publications of several kinds, showing descriptions and the Help windows. Each test
 * works through p, the fixture inherited from ProgramCase, which setUp starts before every test.
 * Program supplies the helpers that find windows by title, press buttons, type into fields, answer
 * message boxes and wait for conditions. Results are checked on screen and in files the program
 * writes: the saved .bks file, userdirs.txt, and a file written by a shell script set as the PDF
 * program.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Test;

/**
 * Create Bookshelf, opening publications, their descriptions, and Help.
 */
public class BooksTest extends ProgramCase {

    @Before
    public void setUp() throws Exception {
        // Starts the program before each test; the case test stops it and restarts it with its own
        // arguments.
        p.start();
    }

    /** Opens Create Bookshelf and ticks the books location. */
    private Container createBookshelfDialog() throws Exception {
        // The dialog is reached through the shelf-type chooser. Index 1 of the locations list is
        // selected on the event thread and then clicked 3 pixels below that row's top, so the list
        // gets both a selection change and a mouse click.
        p.menu("File", "Create Shelf...");
        Program.press((Container)Program.window("Select the type of shelf"), "Book Shelf...");
        Container d = (Container)Program.window("Create Bookshelf");
        JList locations = Program.find(d, JList.class, l -> true);
        Program.edt(() -> locations.setSelectedIndex(1));
        Program.click(locations, 5, locations.getCellBounds(1, 1).y + 3, 1, false);
        return d;
    }

    @Test
    public void createsABookshelfAndAddsItsFolderToTheUserDefinedDirectories() throws Exception {
        Container d = createBookshelfDialog();
        hlcbookListTable books = Program.find(d, hlcbookListTable.class, t -> true);
        // Column 1 holds the book names. GUIDE and REF are selected by name, and both must end up
        // in the saved shelf.
        assertEquals(Arrays.asList("GUIDE", "MANUAL", "NOTES", "REF"), Program.column(books, 1));
        Program.selectRow(books, 1, "GUIDE");
        Program.selectRow(books, 1, "REF");

        // OK is pressed three times. With no title it is refused, then with a title but no name it
        // is refused again; field 0 takes the title and field 1 the name.
        Program.press(d, "OK");
        Program.answer("You need to supply a title", "OK");
        Program.type(d, 0, "My Books");
        Program.press(d, "OK");
        Program.answer("You need to supply a name", "OK");
        Program.type(d, 1, "MINE");
        Program.press(d, "OK");
        // The file is saved in a new folder, which brings the question about the User Defined
        // Directory list; answering Yes must make the MINE shelf appear.
        File saved = new File(p.dir("newfolder"), "mine.bks");
        Program.saveAs("Save Bookshelf", saved);
        Program.answer("is not part\nof the User Defined Directory list", "Yes");
        Program.waitFor(() -> p.shelfNames().contains("MINE"));
        p.idle();

        // The file must start with its name and title lines. GUIDE's block must carry its date and
        // its path under p.books, while REF's is checked only up to its name.
        String bks = new String(Files.readAllBytes(saved.toPath()));
        assertTrue(bks, bks.startsWith("BKSHELF=MINE\nBKSTITLE=My Books\n"));
        assertTrue(bks, bks.contains("SHSC34-0001-00\nST  Guide to Shelves\nBKNAME=GUIDE\nBKDATETIME=01/15/24 10:00:00\nDOSNAME=" + p.books + "/guide.boo\n"));
        assertTrue(bks, bks.contains("SHGC28-0003-01\nST  Reference Card\nBKNAME=REF\n"));
        // The saved file's folder, as a canonical path, must now appear in userdirs.txt.
        String udd = new String(Files.readAllBytes(new File(p.user, "userdirs.txt").toPath()));
        assertTrue(udd, udd.contains(saved.getParentFile().getCanonicalPath()));
        // The new shelf must list only the two chosen books, GUIDE then REF.
        p.selectShelf("MINE");
        assertEquals(Arrays.asList("GUIDE", "REF"), p.bookNames());
    }

    @Test
    public void savingIntoAnInactiveUserDefinedDirectoryMakesItActive() throws Exception {
        // Saving into p.home brings a different question, whose message contains "is not currently
        // selected"; answering Yes must make HOMESHLF appear.
        Container d = createBookshelfDialog();
        Program.selectRow(Program.find(d, hlcbookListTable.class, t -> true), 1, "MANUAL");
        Program.type(d, 0, "Home Books");
        Program.type(d, 1, "HOMESHLF");
        Program.press(d, "OK");
        Program.saveAs("Save Bookshelf", new File(p.home, "homeshlf.bks"));
        Program.answer("is not currently selected", "Yes");
        Program.waitFor(() -> p.shelfNames().contains("HOMESHLF"));
    }

    @Test
    public void createBookshelfHelpShowsItsPage() throws Exception {
        Container d = createBookshelfDialog();
        Program.press(d, "Help");
        Window help = Program.window("Help: Create Bookshelf");
        // The help window's page must be the one for this dialog, shown by the text it contains.
        assertTrue(Program.find((Container)help, JEditorPane.class, e -> true).getText().contains("User Defined Directories"));
    }

    @Test
    public void opensABookByDoubleClickOpenButtonAndFileMenuAndAPdfWithItsProgram() throws Exception {
        p.selectShelf("ALPHA");
        // First way to open: a double-click 5 pixels inside column 2 of row 0 of the book table.
        // The window is found by the book's title, and the second entry of its topic list is
        // checked.
        Rectangle row = p.app.bTable.getCellRect(0, 2, true);
        Program.click(p.app.bTable, row.x + 5, row.y + 5, 2, false);
        Window book = Program.window("Guide to Shelves");
        JList topics = Program.find((Container)book, JList.class, l -> true);
        assertEquals("T2 Searching for a word", topics.getModel().getElementAt(1));
        Program.edt(book::dispose);

        // Second way: select row 1 and click jiopen; then the File menu opens notes.boo through
        // the file chooser.
        Program.edt(() -> p.app.bTable.setRowSelectionInterval(1, 1));
        Program.later(() -> p.app.jiopen.doClick(0));
        Program.edt(((Window)Program.window("Operator Manual"))::dispose);

        p.menu("File", "Open Publication");
        Program.choose("Open", new File(p.books, "notes.boo"));
        Program.edt(((Window)Program.window("Release Notes"))::dispose);

        // Spaces in the PDF's path and in the program's path stay in their arguments.
        File pdf = new File(p.books, "my paper.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes());
        File viewer = new File(p.dir("pdf viewer"), "viewer.sh");
        File opened = new File(p.home, "opened.txt");
        // The script writes its argument count and first argument, joined by a colon, to
        // opened.txt. The expected content is 1: followed by the full path, so a path split at a
        // space would give a count of 2 and fail the wait.
        Files.write(viewer.toPath(), ("#!/bin/sh\necho \"$#:$1\" > '" + opened + "'\n").getBytes());
        viewer.setExecutable(true);
        p.app.pdfProgram = viewer.getPath();
        p.menu("File", "Open Publication");
        Program.choose("Open", pdf);
        Program.waitFor(() -> opened.exists() && new String(Files.readAllBytes(opened.toPath())).trim().equals("1:" + pdf.getPath()));

        // The Open button on a PDF listed by a bookshelf.
        opened.delete();
        // opened.txt was deleted just before, so the wait only passes on a new launch. The shelf's
        // single entry uses the PDF keys, and its PDFDOSNAME points at the same file; it is
        // written before p.refresh so that selecting PAPERS finds it.
        Files.write(new File(p.shelves, "papers.bks").toPath(), ("BKSHELF=PAPERS\nBKSTITLE=Papers\nBKSDATETIME=01/01/24 00:00:00\nBKSINDEX=\n"
            + "PDFSHPAPER-1\nPDFST  My Paper\nPDFNAME=MY PAPER\nPDFDATETIME=01/01/24 00:00:00\nPDFDOSNAME=" + pdf + "\nBKFLAG=I\n").getBytes());
        p.refresh();
        p.selectShelf("PAPERS");
        Program.edt(() -> p.app.bTable.setRowSelectionInterval(0, 0));
        Program.later(() -> p.app.jiopen.doClick(0));
        Program.waitFor(() -> opened.exists() && new String(Files.readAllBytes(opened.toPath())).trim().equals("1:" + pdf.getPath()));
    }

    @Test
    public void opensABookWhoseFileNameDiffersInCase() throws Exception {
        // Stops the fixture so it can restart with -s and -b pointing at a new folder. The folder
        // holds eight decoy books with mixed-case names and a copy of guide.boo named GUIDE.boo,
        // and opening GUIDE must still show its window.
        p.stop();
        File cased = p.dir("cased");
        for (String decoy : new String[] { "A1", "B1", "C1", "a2", "b2", "c2", "d2", "e2" }) {
            Program.book(cased, decoy, decoy, "X", "01/01/20 00:00:00", "X1 x");
        }
        Files.copy(new File(p.books, "guide.boo").toPath(), new File(cased, "GUIDE.boo").toPath());
        p.start("-s", p.shelves.getPath(), "-b", cased.getPath());
        p.selectShelf("ALPHA");
        Program.selectRow(p.app.bTable, 1, "GUIDE");
        Program.later(() -> p.app.jiopen.doClick(0));
        Program.window("Guide to Shelves");
    }

    @Test
    public void aFileThatIsNotABookOrIsMissingCannotBeOpened() throws Exception {
        // Both books are made and listed on shelf BAD. Then gone is deleted and broken is
        // overwritten with text that is not a book, so each open attempt must end with the "could
        // not be opened." message.
        File broken = Program.book(p.books, "broken", "Broken Book", "SC34-0008-00", "01/01/20 00:00:00", "B1 Broken");
        File gone = Program.book(p.books, "gone", "Gone Book", "SC34-0009-00", "01/01/20 00:00:00", "G1 Gone");
        Program.shelf(new File(p.shelves, "bad.bks"), "BAD", "Bad Shelf", "01/01/20 00:00:00", "", broken, gone);
        gone.delete();
        Files.write(broken.toPath(), "not a book\n".getBytes());
        p.refresh();
        p.selectShelf("BAD");
        for (int row = 0; row < 2; row++) {
            // Copies the loop variable into an effectively final local that the lambda can
            // capture.
            int r = row;
            Program.edt(() -> p.app.bTable.setRowSelectionInterval(r, r));
            Program.later(() -> p.app.jiopen.doClick(0));
            Program.answer("could not be opened.", "OK");
        }
    }

    @Test
    public void describesOneOrSeveralPublications() throws Exception {
        p.selectShelf("ALPHA");
        // With no row selected, the description action only shows a prompt.
        Program.later(() -> p.app.jides.doClick(0));
        Program.answer("Please select a book to view description.", "OK");

        Program.edt(() -> p.app.bTable.setRowSelectionInterval(0, 0));
        Program.later(() -> p.app.jides.doClick(0));
        Window one = Program.window("Publication Description");
        String text = Program.find((Container)one, JTextArea.class, t -> true).getText();
        assertTrue(text, text.contains("Guide to Shelves") && text.contains("SC34-0001-00"));
        // With one row selected, the window must hold that book's title and number but not the
        // other book's.
        assertFalse(text, text.contains("Operator Manual"));
        Program.edt(one::dispose);

        // Selecting rows 0 to 1 must put both publications in one description window.
        Program.edt(() -> p.app.bTable.setRowSelectionInterval(0, 1));
        Program.later(() -> p.app.jides.doClick(0));
        text = Program.find((Container)Program.window("Publication Description"), JTextArea.class, t -> true).getText();
        assertTrue(text, text.contains("Guide to Shelves") && text.contains("SC34-0001-00")
            && text.contains("Operator Manual") && text.contains("SC34-0002-00"));
    }

    @Test
    public void helpShowsGettingStartedTheUsersGuideAgainAndAbout() throws Exception {
        p.menu("Help", "Getting Started");
        Window start = Program.window("Getting Started");
        assertTrue(Program.find((Container)start, JEditorPane.class, e -> true).getText().contains("The upper table lists the shelves"));

        // Opens the User's Guide twice, disposing it each time and waiting until
        // hlcvImage.usersGuideOpened is false, so the second pass checks that the guide opens
        // again after being closed.
        for (int i = 0; i < 2; i++) {
            p.menu("Help", "User's Guide");
            Window guide = Program.window("User's Guide");
            assertTrue(Program.find((Container)guide, JList.class, l -> true).getModel().getSize() > 3);
            Program.edt(guide::dispose);
            Program.waitFor(() -> !hlcvImage.usersGuideOpened);
        }

        Program.later(() -> p.app.aboutProduct.doClick(0));
        // The About box must show the frame's title, trimmed.
        Program.answer(p.frame.getTitle().trim(), "OK");
    }
}
