import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts the shelf organizer in this JVM, as main does, on temporary directories (home, user
 * data, shelves, books), and drives its windows. Modal dialogs are opened with later(), found
 * with window(), and answered from the test thread.
 */
class Program {
    static final String SYS = new File(System.getProperty("sys.dir", "target/sys")).getAbsolutePath();

    /** Exceptions that reached no handler, on the event thread or another; stop() reports them. */
    static final List<Throwable> errors = java.util.Collections.synchronizedList(new ArrayList<Throwable>());

    final File root, home, user, shelves, books;
    hlcvImage app;
    JFrame frame;

    Program() throws IOException {
        root = Files.createTempDirectory("shelves").toFile();
        home = dir("home");
        user = new File(root, "user");
        shelves = dir("shelves");
        books = dir("books");
        System.setProperty("user.home", home.getPath());
        // The program changes its tables from background threads, as it was written to, so a
        // repaint may meet a table or window that changes under it. Only other errors count.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (!java.util.Arrays.toString(e.getStackTrace()).contains("RepaintManager")) {
                errors.add(e);
            }
        });
    }

    File dir(String name) {
        File f = new File(root, name);
        f.mkdirs();
        return f;
    }

    /** A book in the stand-in format; topics are body lines. */
    static File book(File dir, String name, String title, String docnum, String date, String... topics) throws IOException {
        File f = new File(dir, name + ".boo");
        PrintWriter w = new PrintWriter(f);
        w.println("TITLE=" + title);
        w.println("STITLE=" + name);
        w.println("DOCNUM=" + docnum);
        w.println("AUTHOR=Tester");
        w.println("BUILDDATE=" + date);
        w.println();
        for (String t : topics) {
            w.println(t);
        }
        w.close();
        return f;
    }

    /** A .bks shelf listing the given book files, each read for its header as hlccbookshelf does. */
    static File shelf(File file, String name, String title, String date, String index, File... bookFiles) throws IOException {
        PrintWriter w = new PrintWriter(file);
        w.println("BKSHELF=" + name);
        w.println("BKSTITLE=" + title);
        w.println("BKSDATETIME=" + date);
        w.println("BKSINDEX=" + index);
        w.println("BKIDATETIME=");
        w.println("BKSLEXIS=");
        w.println("BKIBOOKS=0");
        for (File b : bookFiles) {
            List<String> lines = Files.readAllLines(b.toPath());
            String base = b.getName().substring(0, b.getName().length() - 4);
            w.println("SH" + lines.get(2).substring(7));
            w.println("ST  " + lines.get(0).substring(6));
            w.println("BKNAME=" + base.toUpperCase());
            w.println("BKDATETIME=" + lines.get(4).substring(10));
            w.println("DOSNAME=" + b.getPath());
            w.println("BKFLAG=I");
        }
        w.close();
        return file;
    }

    /** An extended shelf of the given books, written through the program's own shelf code. */
    File extendedShelf(File file, String name, String title, File... bookFiles) throws Exception {
        hlcjshelf shelf = new hlcjshelf(SYS, user.getPath());
        shelf.setName(name);
        shelf.setTitle(title);
        Vector ids = new Vector(), names = new Vector(), titles = new Vector(), files = new Vector(), types = new Vector(),
            dates = new Vector(), empty = new Vector();
        for (File b : bookFiles) {
            List<String> lines = Files.readAllLines(b.toPath());
            ids.addElement(lines.get(2).substring(7));
            names.addElement(b.getName().substring(0, b.getName().length() - 4).toUpperCase());
            titles.addElement(lines.get(0).substring(6));
            files.addElement(b.getPath());
            types.addElement("APPLICATION/X-BOO");
            dates.addElement(lines.get(4).substring(10));
            empty.addElement("");
        }
        shelf.setDocumentIDs(ids);
        shelf.setDocumentInstanceNames(names);
        shelf.setDocumentInstanceTitles(titles);
        shelf.setDocumentInstanceFileNames(files);
        shelf.setDocumentInstanceMimeTypes(types);
        shelf.setDocumentInstanceUpdateTimestamps(dates);
        shelf.setDocumentInstanceAuthors(empty);
        shelf.setDocumentInstanceSubjects(empty);
        shelf.setDocumentInstanceKeywords(empty);
        shelf.setDocumentInstanceUpdateComments(empty);
        shelf.setDocumentInstanceExpirationTimestamps(empty);
        shelf.saveShelf(file.getPath());
        return file;
    }

    /** Rebuilds the list of shelves, as View > Refresh does, and waits for it. */
    void refresh() throws Exception {
        Field scase = hlcvImage.class.getDeclaredField("scase");
        scase.setAccessible(true);
        Object before = scase.get(app);
        menu("View", "Refresh");
        waitFor(() -> scase.get(app) != before);
        idle();
    }

    /** Four books in books/ and two shelves in shelves/, ALPHA (indexed) and BETA. */
    void standardShelves() throws IOException {
        File guide = book(books, "guide", "Guide to Shelves", "SC34-0001-00", "01/15/24 10:00:00",
            "T1 Introduction to shelves", "T2 Searching for a word", "T3 Closing remarks");
        File manual = book(books, "manual", "Operator Manual", "SC34-0002-00", "02/20/23 09:30:00",
            "M1 Starting the console", "M2 Word lists");
        File ref = book(books, "ref", "Reference Card", "GC28-0003-01", "03/01/25 08:00:00", "R1 Commands", "R2 Options");
        File notes = book(books, "notes", "Release Notes", "GI11-0004-00", "11/11/22 11:11:11", "N1 What is new", "N2 Known word problems");
        shelf(new File(shelves, "alpha.bks"), "ALPHA", "Alpha Shelf", "01/02/24 10:00:00", "ALPHAIDX", guide, manual);
        shelf(new File(shelves, "beta.bks"), "BETA", "Beta Shelf", "05/06/23 11:00:00", "", ref, notes);
    }

    /** The usual start: shelves from shelves/, books from books/ and the User Defined Directories. */
    void start() throws Exception {
        start("-s", shelves.getPath(), "-b", "-u", books.getPath());
    }

    void start(String... options) throws Exception {
        startNoWait(options);
        idle();
    }

    /** Starts without waiting for the list of shelves, which may ask a question first. */
    void startNoWait(String... options) throws Exception {
        hlcvImage.use = true;
        hlcvImage.useBookPath = true;
        hlcvImage.ignore = false;
        hlcvImage.userInputShelfPath = "";
        hlcvImage.userInputBookPath = "";
        hlcvImage.userDataDirectory = "";
        hlcvImage.usersGuideOpened = false;
        hlcvImage.setDebug(false);
        hlcvImage.saveDialogDir = home.getPath();
        Field autoRun = hlcvImage.class.getDeclaredField("autoRun");
        autoRun.setAccessible(true);
        autoRun.set(null, false);
        String[] args = new String[options.length + 4];
        args[0] = "-d";
        args[1] = SYS;
        args[2] = "-c";
        args[3] = user.getPath();
        System.arraycopy(options, 0, args, 4, options.length);
        hlcvImage.main(args);
        frame = waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isVisible() && f instanceof JFrame && find((JFrame)f, hlcshelfTable.class, t -> true) != null) {
                    return (JFrame)f;
                }
            }
            return null;
        });
        for (WindowListener l : frame.getWindowListeners()) {
            if (l.getClass().getName().startsWith("hlcvImage$")) {
                Field owner = l.getClass().getDeclaredField("this$0");
                owner.setAccessible(true);
                app = (hlcvImage)owner.get(l);
            }
        }
    }

    /** Closes every window and stops the auto refresh. */
    void stop() throws Exception {
        edt(() -> {
            if (app != null && app.autoRefreshItem.isSelected()) {
                app.autoRefreshItem.doClick(0);
            }
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        if (!errors.isEmpty()) {
            throw new AssertionError("uncaught exception", errors.remove(0));
        }
    }

    /** Waits until no shelf list is being rebuilt and the event queue is empty. */
    void idle() throws Exception {
        waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.isAlive() && (t.getClass().getName().contains("Refresh") || t.getClass().getName().contains("FilterBookSearch"))) {
                    return null;
                }
            }
            return true;
        });
        edt(() -> { });
    }

    static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            T result = condition.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Runs r on the event thread without waiting, for actions that open a modal dialog. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        List<T> all = findAll(c, type);
        for (T t : all) {
            if (test.test(t)) {
                return t;
            }
        }
        return null;
    }

    static <T extends Component> List<T> findAll(Container c, Class<T> type) {
        List<T> result = new ArrayList<T>();
        if (type.isInstance(c)) {
            result.add(type.cast(c));
        }
        Component[] children = (c instanceof JMenu) ? ((JMenu)c).getMenuComponents() : c.getComponents();
        for (Component child : children) {
            if (child instanceof Container) {
                result.addAll(findAll((Container)child, type));
            }
        }
        return result;
    }

    /** The visible window whose title contains text. */
    static Window window(String text) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                String title = (w instanceof Dialog) ? ((Dialog)w).getTitle() : (w instanceof Frame) ? ((Frame)w).getTitle() : "";
                if (w.isShowing() && title != null && title.contains(text)) {
                    return w;
                }
            }
            return null;
        });
    }

    /** The visible message dialog whose message contains text. */
    static JDialog message(String text) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    JOptionPane pane = find((JDialog)w, JOptionPane.class, p -> String.valueOf(p.getMessage()).contains(text));
                    if (pane != null) {
                        return (JDialog)w;
                    }
                }
            }
            return null;
        });
    }

    /** Presses the button labelled label in the window, and waits for the press to be handled. */
    static void press(Container window, String label) throws Exception {
        AbstractButton b = waitFor(() -> find(window, AbstractButton.class, x -> x.isShowing() && label.equals(x.getText().trim())));
        later(() -> b.doClick(0));
        Thread.sleep(100);
    }

    /** Answers the message dialog holding text with the button label. */
    static void answer(String text, String label) throws Exception {
        press(message(text), label);
    }

    /** Chooses a menu item by its menu and item texts. */
    void menu(String menuText, String... path) {
        JMenu menu = null;
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            if (frame.getJMenuBar().getMenu(i).getText().equals(menuText)) {
                menu = frame.getJMenuBar().getMenu(i);
            }
        }
        Container c = menu;
        JMenuItem item = null;
        for (String text : path) {
            item = find(c, JMenuItem.class, m -> m.getText().equals(text));
            c = item;
        }
        JMenuItem chosen = item;
        later(() -> chosen.doClick(0));
    }

    static void type(Container window, int index, String text) throws Exception {
        edt(() -> findAll(window, JTextComponent.class).get(index).setText(text));
    }

    /** Approves the file chooser of the visible dialog with the given files. */
    static void choose(String title, File... files) throws Exception {
        Window w = window(title);
        JFileChooser chooser = find((Container)w, JFileChooser.class, c -> true);
        edt(() -> {
            if (chooser.isMultiSelectionEnabled()) {
                chooser.setSelectedFiles(files);
            } else {
                chooser.setSelectedFile(files[0]);
            }
            chooser.approveSelection();
        });
    }

    /** Saves through hlcSaveDialog under the given file. */
    static void saveAs(String title, File file) throws Exception {
        Window w = window(title);
        type((Container)w, 0, file.getPath());
        press((Container)w, "Save");
    }

    /** A click on a component, with the given click count and button. */
    static void click(Component c, int x, int y, int count, boolean popup) throws Exception {
        edt(() -> {
            int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
            int mask = popup ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
            long now = System.currentTimeMillis();
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, x, y, count, popup, button));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, count, false, button));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, 0, x, y, count, false, button));
        });
    }

    /** Selects the row of the table whose column col shows value. */
    static void selectRow(JTable table, int col, String value) throws Exception {
        edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                if (value.equals(table.getModel().getValueAt(r, col))) {
                    table.addRowSelectionInterval(r, r);
                }
            }
        });
    }

    /** The values of the model column col of the table, in view order. */
    static List<String> column(JTable table, int col) {
        List<String> values = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            values.add(String.valueOf(table.getModel().getValueAt(r, col)));
        }
        return values;
    }

    /** The names in order, as a list shown unsorted is compared. */
    static List<String> sorted(List<String> names) {
        java.util.Collections.sort(names);
        return names;
    }

    List<String> shelfNames() {
        return column(app.sTable, 1);
    }

    List<String> bookNames() {
        return column(app.bTable, 1);
    }

    void selectShelf(String name) throws Exception {
        edt(() -> app.sTable.clearSelection());
        selectRow(app.sTable, 1, name);
        idle();
    }
}
