/*
 * Checks that saveCustom writes the window size, the shelf sort and the book column order into
 * bo.ini in the user directory, and that the next start restores them. It also checks that the
 * font size and family boxes restyle the shelf and book tables together.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * bo.ini in the user data directory: written as the window closes, read at the next start; and
 * the font boxes, which restyle both tables.
 */
public class SettingsTest extends ProgramCase {

    @Test
    public void closingSavesWindowSortsAndColumnsForTheNextStart() throws Exception {
        p.start();
        p.menu("View", "Sort Shelves", "Title");
        // Choosing Title a second time leaves BETA before ALPHA, and that order is saved as
        // BKSSORT=31.
        p.menu("View", "Sort Shelves", "Title");
        p.idle();
        assertEquals(Arrays.asList("BETA", "ALPHA"), p.shelfNames());
        Program.edt(() -> {
            p.frame.setSize(700, 650);
            // Moves the book column at view index 3 to index 1; the new column order is written as
            // bookTableOrder.
            p.app.bTable.moveColumn(3, 1);
        });
        // What the close handler does before it ends the program.
        Program.edt(() -> p.app.saveCustom());
        String ini = new String(Files.readAllBytes(new File(p.user, "bo.ini").toPath()));
        assertTrue(ini, ini.contains("BKSSORT=31") && ini.contains("WIDTH=700") && ini.contains("bookTableOrder=Description%Name%Date%Document%"));
        p.stop();

        // Starting again must restore the size, the moved column and the shelf order from bo.ini
        // alone.
        p.start();
        assertEquals(700, p.frame.getWidth());
        assertEquals(650, p.frame.getHeight());
        assertEquals("Title", p.app.bTable.getColumnName(1));
        assertEquals(Arrays.asList("BETA", "ALPHA"), p.shelfNames());
    }

    @Test
    public void fontBoxesRestyleBothTables() throws Exception {
        p.start();
        Program.edt(() -> p.app.gridFontSizes.setSelectedItem("16"));
        assertEquals(16, p.app.sTable.getFont().getSize());
        assertEquals(16, p.app.bTable.getFont().getSize());
        Program.edt(() -> p.app.gridFontFamilies.setSelectedItem("Monospaced"));
        assertEquals("Monospaced", p.app.sTable.getFont().getFamily());
        assertEquals("Monospaced", p.app.bTable.getFont().getFamily());
    }
}
