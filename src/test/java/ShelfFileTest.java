/*
 * Tests hlcjshelf directly, without the main window. loadLibraries builds the standard shelves
 * once for the whole class, loads the two native libraries and initializes XKShelf before any
 * hlcjshelf is made. Each test then gets a new hlcjshelf from shelf(), built from the system
 * directory and the user directory. The tests write shelf files under p.root or the shelves
 * directory, read them back through the getters or the result fields of shelfSearch, and compare
 * the rewritten text. The program window is never started, so no test needs stop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of hlcjshelf: both kinds of .bks entries, documents with several instances in an
 * .xks, the index marks and searches of shelfSearch, and its error paths.
 */
public class ShelfFileTest {
    static Program p;

    @BeforeClass
    public static void loadLibraries() throws Exception {
        p = new Program();
        p.standardShelves();
        // As main does before the window is built.
        Runtime.getRuntime().load(Program.SYS + "/libhlcwam.so");
        Runtime.getRuntime().load(Program.SYS + "/libXKSAPI.so");
        XKShelf.initialize(Program.SYS + "/", "UTF-8");
    }

    private hlcjshelf shelf() {
        return new hlcjshelf(Program.SYS + "/", p.user.getPath());
    }

    @Test
    public void bookshelfEntriesForBooksAndPdfsAreReadAndRewritten() throws Exception {
        // Holds one book entry (SH, ST, BKNAME) and one PDF entry (PDFSH, PDFST, PDFNAME) in a
        // single bookshelf.
        File bks = new File(p.root, "mixed.bks");
        PrintWriter w = new PrintWriter(bks);
        w.println("BKSHELF=MIXED\nBKSTITLE=Mixed\nBKSDATETIME=01/01/24 00:00:00\nBKSINDEX=\nBKIDATETIME=\nBKSLEXIS=\nBKIBOOKS=0");
        w.println("SHSC34-0001-00\nST  Guide to Shelves\nBKNAME=GUIDE\nBKDATETIME=01/15/24 10:00:00\nDOSNAME=/b/guide.boo\nBKFLAG=I");
        w.println("PDFSHpaper\nPDFST  A Paper\nPDFNAME=paper\nPDFDATETIME=03/04/24 10:00:00\nPDFDOSNAME=/b/paper.pdf\nBKFLAG=I");
        w.close();
        hlcjshelf s = shelf();
        s.readBookInfo(bks.getPath());
        // File names come from the last part of each DOSNAME path, while PDF names are
        // upper-cased, so paper becomes PAPER.
        assertEquals(Arrays.asList("guide.boo", "paper.pdf"), s.getFileNames());
        assertEquals(Arrays.asList("GUIDE", "PAPER"), s.getNames());
        assertEquals(Arrays.asList("Guide to Shelves", "A Paper"), s.getDescriptions());
        // A PDF's key is its name followed by APPLICATION/PDF.
        assertTrue(s.getUniqueDocumentInstanceKeys().contains("paperAPPLICATION/PDF"));

        // The row follows the book table's columns: the name at index 1, the file name at 5 and
        // the type at 11. Cutting it rewrites the file without GUIDE and writes PDFNAME
        // upper-cased.
        Vector row = new Vector(Arrays.asList("", "GUIDE", "", "", "", "guide.boo", "", "", "", "", "0", "APPLICATION/X-BOO"));
        s.cutBooks(new Vector(Arrays.asList(row)));
        String text = new String(Files.readAllBytes(bks.toPath()));
        assertFalse(text, text.contains("GUIDE"));
        assertTrue(text, text.contains("PDFSHpaper\nPDFST  A Paper\nPDFNAME=PAPER\nPDFDATETIME=03/04/24 10:00:00\nPDFDOSNAME=/b/paper.pdf\n"));
    }

    @Test
    public void aDocumentWithABookAndAPdfIsOneDocumentWithTwoInstances() throws Exception {
        File xks = p.extendedShelf(new File(p.root, "two.xks"), "TWO", "Two", new File(p.books, "guide.boo"));
        hlcjshelf s = shelf();
        s.readBookInfo(xks.getPath());
        Vector one = new Vector(Arrays.asList(""));
        // SC34-0001-00 is GUIDE's document number, so the PDF joins that document as a second
        // instance.
        s.addPublications(new Vector(Arrays.asList("SC34-0001-00")), one, one, new Vector(Arrays.asList("/b/guide.pdf")),
            new Vector(Arrays.asList("APPLICATION/PDF")), one, new Vector(Arrays.asList("03/04/24 10:00:00")),
            new Vector(Arrays.asList("GUIDE")), one, new Vector(Arrays.asList("Guide as PDF")), one);
        String xml = new String(Files.readAllBytes(xks.toPath()));
        // n occurrences followed by more text split into n + 1 parts, hence the minus 1.
        assertEquals(xml, 1, xml.split("<document ").length - 1);
        assertEquals(xml, 2, xml.split("<instance ").length - 1);

        s.readBookInfo(xks.getPath());
        // Reading the shelf again builds each file name from the name and the instance's
        // extension.
        assertEquals(Arrays.asList("GUIDE.boo", "GUIDE.pdf"), s.getFileNames());
        assertEquals(Arrays.asList("Guide to Shelves", "Guide as PDF"), s.getDescriptions());
        assertTrue(s.getUniqueDocumentInstanceKeys().containsAll(Arrays.asList("SC34-0001-00APPLICATION/X-BOO", "SC34-0001-00APPLICATION/PDF")));
    }

    @Test
    public void shelfSearchMarksAndSearchesOnlyTheIndexedBooksItFinds() throws Exception {
        // Two search directories are joined with ";".
        String bookPath = p.home.getPath() + ";" + p.books.getPath();
        hlcjshelf s = shelf();
        // An empty shelf path gives result 0 and no books, while a missing shelf file gives 1.
        s.shelfSearch("", 2, bookPath, 0, "");
        assertEquals(0, s.verifyShelfResult);
        assertTrue(s.returnedBookNameFromCPP.isEmpty());
        s.shelfSearch(new File(p.root, "missing.bks").getPath(), 2, bookPath, 0, "");
        assertEquals(1, s.verifyShelfResult);

        File manual = new File(p.books, "manual.boo");
        // Moves manual.boo out of the books directory for the duration of the block.
        assertTrue(manual.renameTo(new File(p.root, "manual.boo")));
        try {
            s.shelfSearch(new File(p.shelves, "alpha.bks").getPath(), 2, bookPath, 0, "");
            assertEquals(0, s.verifyShelfResult);
            assertEquals(Arrays.asList("GUIDE", "MANUAL"), s.returnedBookNameFromCPP);
            // GUIDE is marked 1 and MANUAL 0 while manual.boo is away, and a search for WORD then
            // returns only GUIDE with its full path.
            assertEquals(Arrays.asList("1", "0"), s.returnedBksIndexFromCPP);
            s.shelfSearch(new File(p.shelves, "alpha.bks").getPath(), 2, bookPath, 1, "WORD");
            assertEquals(Arrays.asList("GUIDE"), s.returnedBookNameFromCPP);
            assertEquals(Arrays.asList(new File(p.books, "guide.boo").getPath()), s.returnedFullNameFromCPP);
        } finally {
            // The books are shared by the whole class, so the file is always put back.
            new File(p.root, "manual.boo").renameTo(manual);
        }

        // BETA has no index name, so nothing is searched.
        s.shelfSearch(new File(p.shelves, "beta.bks").getPath(), 2, bookPath, 1, "word");
        assertTrue(s.returnedBookNameFromCPP.isEmpty());
    }

    @Test
    public void aFileThatIsNotAnExtendedShelfThrowsTheXksError() throws Exception {
        File bad = new File(p.root, "bad.xks");
        Files.write(bad.toPath(), "<notxks/>".getBytes());
        try {
            shelf().readBookInfo(bad.getPath());
            fail();
        } catch (XKOopsException e) {
            // XKOopsException carries the message and the path of the file that failed.
            assertEquals("The file is not an extended shelf.", e.message);
            assertEquals(bad.getPath(), e.URI);
        }
    }
}
