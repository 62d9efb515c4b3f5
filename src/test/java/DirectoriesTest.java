/*
 * Exercises the directory settings through menus and dialogs: adding and removing a User Defined
 * Directory across a restart, ticking an Active Directory on and off and watching the shelf list
 * follow, setting the PDF program under Document Type Preferences, and finding a book by number or
 * name with hlcBookFinder. Before each test userdirs.txt lists only the shelves directory, and a
 * second directory holds the OTHER shelf, so OTHER is listed only when that directory is both
 * listed and active. Each change to the list is awaited by polling, then by waiting for idle,
 * before anything is asserted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/**
 * User Defined Directories, Active Directories with auto refresh, Document Type Preferences and
 * the book finder.
 */
public class DirectoriesTest extends ProgramCase {
    /**
     * Holds other.bks; it is created fresh before each test, and the auto-refresh test moves it
     * away.
     */
    File other;

    @Before
    public void setUp() throws Exception {
        other = p.dir("other");
        // OTHER lists guide.boo from the books directory, so that book must already exist here;
        // the finder test later sees SC34-0001-00 on two shelves because of it.
        Program.shelf(new File(other, "other.bks"), "OTHER", "Other Shelf", "02/02/22 10:00:00", "", new File(p.books, "guide.boo"));
        p.user.mkdirs();
        // At the start only the shelves directory is a User Defined Directory; tests add the other
        // directory themselves.
        Files.write(new File(p.user, "userdirs.txt").toPath(), (p.shelves.getPath() + "\n").getBytes());
    }

    @Test
    public void addsAndRemovesUserDefinedDirectories() throws Exception {
        // No -s option is given, so ALPHA and BETA come from the directory listed in userdirs.txt.
        p.start("-b", "-u", p.books.getPath());
        assertEquals(Arrays.asList("ALPHA", "BETA"), p.shelfNames());
        p.menu("Edit", "User Defined Directories...");
        Container editor = (Container)Program.window("User Defined Directories");
        Program.press(editor, "Add...");
        Program.choose("Open", other);
        Program.press(editor, "OK");
        // The list is rebuilt off the event thread, so the test polls for OTHER before it waits
        // for idle.
        Program.waitFor(() -> p.shelfNames().contains("OTHER"));
        p.idle();
        // Stopping and starting again checks that the added directory was stored and is read back.
        p.stop();

        p.start("-b", "-u", p.books.getPath());
        assertEquals(Arrays.asList("ALPHA", "BETA", "OTHER"), p.shelfNames());
        p.menu("Active Directories", "Edit User Defined Directories...");
        Container again = (Container)Program.window("User Defined Directories");
        JList dirs = Program.find(again, JList.class, l -> true);
        // The list shows directory paths, so the entry is selected by its path, on the event
        // thread.
        Program.edt(() -> dirs.setSelectedValue(other.getPath(), false));
        Program.press(again, "Remove");
        Program.press(again, "OK");
        Program.waitFor(() -> !p.shelfNames().contains("OTHER"));
        p.idle();
        assertEquals(Arrays.asList("ALPHA", "BETA"), p.shelfNames());
        // After Remove the file must hold exactly its first content, trailing newline included.
        assertEquals(p.shelves.getPath() + "\n", new String(Files.readAllBytes(new File(p.user, "userdirs.txt").toPath())));
    }

    @Test
    public void changesActiveDirectoriesAndAutoRefreshes() throws Exception {
        // Both directories are listed, and the first assertion shows that both are active at
        // start.
        Files.write(new File(p.user, "userdirs.txt").toPath(), (p.shelves.getPath() + "\n" + other.getPath() + "\n").getBytes());
        p.start("-b", "-u", p.books.getPath());
        assertEquals(Arrays.asList("ALPHA", "BETA", "OTHER"), p.shelfNames());
        // The first pass unticks other, which starts ticked, and OTHER must vanish; the second
        // pass ticks it again and OTHER must return.
        for (boolean active : new boolean[] { false, true }) {
            p.menu("Active Directories", "Change Active Directories...");
            Container window = (Container)Program.window("Active Directories");
            JCheckBox box = Program.find(window, JCheckBox.class, b -> b.getText().equals(other.getPath()));
            assertEquals(!active, box.isSelected());
            Program.edt(() -> box.doClick(0));
            Program.press(window, "OK");
            Program.waitFor(() -> p.shelfNames().contains("OTHER") == active);
            p.idle();
        }

        // The poller notes each active directory, then rebuilds the list when one disappears.
        Thread.sleep(5000);
        // Here the directory is renamed rather than unticked, so only the poller can drop OTHER;
        // the sleep gives it time to note the directory first.
        assertTrue(other.renameTo(new File(p.root, "moved")));
        Program.waitFor(() -> !p.shelfNames().contains("OTHER"));
        p.idle();
        assertEquals(Arrays.asList("ALPHA", "BETA"), p.shelfNames());
    }

    @Test
    public void documentTypePreferencesSetThePdfProgram() throws Exception {
        p.start();
        File viewer = new File(p.home, "viewer.sh");
        File opened = new File(p.home, "opened.txt");
        // The script writes its first argument to opened.txt, so that file shows which path the
        // program launched.
        Files.write(viewer.toPath(), ("#!/bin/sh\necho \"$1\" > " + opened + "\n").getBytes());
        viewer.setExecutable(true);
        p.menu("Edit", "Document Type Preferences...");
        Container prefs = (Container)Program.window("Document Type Preferences");
        Program.type(prefs, 0, viewer.getPath());
        Program.press(prefs, "OK");
        // OK is handled later on the event thread, so the field is polled instead of being read
        // once.
        Program.waitFor(() -> p.app.pdfProgram.equals(viewer.getPath()));

        File pdf = new File(p.books, "paper.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes());
        p.menu("File", "Open Publication");
        Program.choose("Open", pdf);
        // The .pdf file must reach the configured program; trim drops the newline that echo adds.
        Program.waitFor(() -> opened.exists() && new String(Files.readAllBytes(opened.toPath())).trim().equals(pdf.getPath()));
        // The setting is saved explicitly before stopping, and the restart that follows must read
        // it back.
        Program.edt(() -> p.app.saveCustom());
        p.stop();

        p.start();
        assertEquals(viewer.getPath(), p.app.pdfProgram);
    }

    @Test
    public void findsABookByDocumentNumberOrNameAndLetsThePickerChoose() throws Exception {
        p.start();
        Vector dirs = new Vector(Arrays.asList(p.shelves.getPath()));
        // With one directory the match is unique, so getSelectedFile holds the result as soon as
        // construction returns; '*' leaves a field open, as the name-only search that follows
        // shows.
        hlcBookFinder one = new hlcBookFinder(dirs, "SC34-0001-00", "*", "*", p.frame);
        assertEquals(p.shelves.getPath() + "/GUIDE.BOO", one.getSelectedFile());
        assertEquals(p.shelves.getPath() + "/MANUAL.BOO", new hlcBookFinder(dirs, "*", "*", "MANUAL", p.frame).getSelectedFile());

        dirs.addElement(other.getPath());
        hlcBookFinder[] two = new hlcBookFinder[1];
        // With other added, SC34-0001-00 matches on two shelves and the constructor opens a modal
        // picker; it runs through later so this thread can answer, and the one-element array
        // carries the finder out.
        Program.later(() -> two[0] = new hlcBookFinder(dirs, "SC34-0001-00", "*", "*", p.frame));
        Window picker = Program.window("Click the one you would like to see:");
        JTable table = Program.find((Container)picker, JTable.class, t -> true);
        assertEquals(2, table.getRowCount());
        // Column 1 holds the shelf name, so the OTHER row is looked up by name rather than taken
        // by position.
        int row = Program.column(table, 1).indexOf("OTHER");
        Program.edt(() -> table.setRowSelectionInterval(row, row));
        // The click lands three pixels into the selected row's first cell, after which the
        // constructor returns.
        Program.click(table, 5, table.getCellRect(row, 0, true).y + 3, 1, false);
        Program.waitFor(() -> two[0]);
        assertEquals(other.getPath() + "/GUIDE.BOO", two[0].getSelectedFile());
    }
}
