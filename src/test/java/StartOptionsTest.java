/*
 * Tests hlcvImage's command-line options. setUp makes a directory with bookshelf OTHER and
 * extended shelf XONE, and writes userdirs.txt so that the saved User Defined Directories hold
 * only the shelves directory (ALPHA and BETA). Most tests start the program in-process with
 * p.start and check the shelf names or the book path. run starts a separate JVM for options that
 * print and exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * main's options: the system directory and its libraries, -c, -s, -s -u, -A, -i, a bare shelf
 * name, -b, -b -u, -z, -debug and -help.
 */
public class StartOptionsTest extends ProgramCase {
    File other;

    @Before
    public void setUp() throws Exception {
        other = p.dir("other");
        Program.shelf(new File(other, "other.bks"), "OTHER", "Other Shelf", "02/02/22 10:00:00", "");
        Files.write(new File(other, "ext.xks").toPath(),
            "<xks name=\"XONE\" title=\"Extended One\" updated=\"03/03/24 10:00:00\"/>".getBytes());
        p.user.mkdirs();
        Files.write(new File(p.user, "userdirs.txt").toPath(), (p.shelves.getPath() + "\n").getBytes());
    }

    private String run(String... args) throws Exception {
        // Four leading slots: the java binary, -cp, the current class path and the main class. The
        // options follow them.
        String[] command = new String[args.length + 4];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = "hlcvImage";
        System.arraycopy(args, 0, command, 4, args.length);
        // Standard error is merged into the output so error messages are captured. The output is
        // read to its end before waitFor.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    @Test
    public void helpAndAWrongSystemDirectoryPrintAndExit() throws Exception {
        String help = run("-help");
        assertTrue(help, help.contains("-b -u \"book_path(s)\"") && help.contains("-s \"shelf_path(s)\""));
        String wrong = run("-d", p.home.getPath());
        // -d names a directory without the libraries, so loading libhlcwam.so fails.
        assertTrue(wrong, wrong.contains("ERROR: Unable to open library " + p.home.getPath() + "/libhlcwam.so"));
    }

    @Test
    public void startsWithTheLibrariesAndDebugLogsXks() throws Exception {
        p.start("-s", other.getPath(), "-debug");
        assertEquals(Arrays.asList("OTHER", "XONE"), p.shelfNames());
        String log = new String(Files.readAllBytes(new File(p.user, "xks.out").toPath()));
        // -debug writes the XKS log to xks.out in the user directory.
        assertTrue(log, log.contains("XKS initialized"));
    }

    @Test
    public void shelfPathOptions() throws Exception {
        // An empty shelf directory gives no shelves and no books.
        p.start("-s", p.dir("empty").getPath());
        assertTrue(p.shelfNames().isEmpty() && p.bookNames().isEmpty());
        p.stop();

        // -s alone replaces the saved directories, while -s -u adds its path to them.
        p.start("-s", other.getPath());
        assertEquals(Arrays.asList("OTHER", "XONE"), p.shelfNames());
        p.stop();

        p.start("-s", "-u", other.getPath());
        assertEquals(Arrays.asList("ALPHA", "BETA", "OTHER", "XONE"), p.shelfNames());
        p.stop();

        // -A also offers, when settings are saved, to add the path to the User Defined Directories.
        p.start("-A", other.getPath());
        assertEquals(Arrays.asList("ALPHA", "BETA", "OTHER", "XONE"), p.shelfNames());
        // saveCustom asks whether to add the path, so it is queued with Program.later and answered
        // below.
        Program.later(() -> p.app.saveCustom());
        Program.answer("were used but not added", "Yes");
        Program.waitFor(() -> new String(Files.readAllBytes(new File(p.user, "userdirs.txt").toPath())).contains(other.getCanonicalPath()));
    }

    @Test
    public void shelfNameOptionsPutTheShelfFirst() throws Exception {
        String shelf = new File(other, "other.bks").getPath();
        // -i shows only the named shelf. A bare shelf name puts that shelf first, ahead of the
        // shelves found in the -s directory.
        p.start("-s", p.shelves.getPath(), "-i", shelf);
        assertEquals(Arrays.asList("OTHER"), p.shelfNames());
        p.stop();

        p.start("-s", p.shelves.getPath(), shelf);
        assertEquals(Arrays.asList("OTHER", "ALPHA", "BETA"), p.shelfNames());
    }

    @Test
    public void bookPathOptionsAndHomeDirectory() throws Exception {
        p.start("-b", p.books.getPath());
        // -b alone makes the book path only the given directory.
        assertEquals(new Vector(Arrays.asList(p.books.getPath())), p.app.configurations.getBookPath(true));
        p.stop();

        p.start("-b", "-u", p.books.getPath());
        // -b -u puts the saved directory before the given one.
        assertEquals(new Vector(Arrays.asList(p.shelves.getPath(), p.books.getPath())), p.app.configurations.getBookPath(true));
        assertEquals(Arrays.asList("ALPHA", "BETA"), p.shelfNames());
        p.stop();

        // No book directory exists: the window still opens and shows a shelf's publications.
        p.start("-s", p.shelves.getPath(), "-b", new File(p.root, "missing").getPath());
        assertTrue(p.app.configurations.getBookPath(true).isEmpty());
        p.selectShelf("BETA");
        assertEquals(Arrays.asList("NOTES", "REF"), p.bookNames());
        p.stop();

        // Without saved User Defined Directories the list is the home directory, which -z sets.
        new File(p.user, "userdirs.txt").delete();
        // -z sets the home directory, which here is the directory holding OTHER and XONE.
        p.start("-z", other.getPath());
        assertEquals(Arrays.asList("OTHER", "XONE"), p.shelfNames());
    }
}
