/*
 * Builds and runs the main window of a shelf organizer: an upper table of shelves and a lower
 * table of the publications on the selected shelf, joined by a split pane, with a toolbar, menus,
 * popups and font pickers. main parses the command line into static fields, checks and loads the
 * native libraries, initialises XKShelf and constructs the one instance. The constructor reads
 * bo.ini, builds the directory lists, fills both tables and starts threads that rebuild the shelf
 * list from the active directories. Selecting a shelf calls updateBookFrame, which rereads it into
 * newShelf and refills bTable. Inner listener classes send each button and menu item to shelf,
 * publication, search, sort, filter or directory actions, sharing selectedDirs, scase, newShelf
 * and cutCopyStore. saveCustom writes layout and sort settings back to bo.ini before a book frame
 * opens and on exit.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// ********************BEGIN OVERVIEW**********************************
//
// The general purpose of the MVV is to provide a quick and efficiant way
// to search through multiple shelves for a book. In order to find a book
// the file, name, description, and date of creation. 
//
// This file is the major view from the model/view/CPP trio that makes
// things work smoothly. It handles the menus, table, font changes, as well
// as creating other windows. 

public class hlcvImage implements ActionListener {
    /**
     * Shown only while the constructor runs: its bar is raised in steps of 100 from 0 to 1000
     * between the building stages, and the window is disposed just before the startup refresh
     * thread starts.
     */
    JFrame progressWin = new JFrame("Loading IBM Softcopy Reader ...");

    // *****************JFrames****************************************
    private final String organizerTitle = "IBM Softcopy Reader: Shelf Organizer ";

    // ******************JToolBars***************************************
    JToolBar j;

    // *************** jtable **************************************
    hlcshelfTable sTable;

    // ******************JLBAELS**************************************
    JLabel upperTitleLabel;

    // ***************JPANELS*****************************************
    JPanel upperTitle;

    // ****************JMENUS*****************************************
    // menu bar;
    JMenuBar jm;

    // ****************Shelf Buttons*************************************
    JComboBox jitemToFil;

    /**
     * Lower table listing the publications of the selected shelf; it is refilled from the parallel
     * vectors held by newShelf by updateBookFrame, updateTable and the cut, paste and import
     * actions.
     */
    hlcbookTable bTable;

    /**
     * Shelf toolbar buttons; jdel follows the write permission of the selected shelf file through
     * setPermissions, and jsea and jseaIndexedSrh are switched by enableShelfFunctions and
     * disableShelfFunctions.
     */
    JButton jcre, jdes, jsea, jseaIndexedSrh, jdel, jfil;

    //**************Shelf Filter**********************************
    JTextField jsearchString;
    /**
     * Column chooser for the shelf filter, hidden until the filter is toggled;
     * FilterActionListener maps its Name, Date and Title entries to shelf table columns 1, 2 and
     * 3.
     */
    JComboBox itemToFil;

    //**************Book Buttons**********************************
    JPanel ji;

    /**
     * Publication toolbar buttons; jicut, jipst and jiimp are enabled only while the selected
     * shelf file is writable, as setPermissions decides.
     */
    JButton jiopen, jides, jisea, jifil, jiimp, jicut, jicpy, jipst;

    //**************Book Filter**********************************
    JTextField jisearchString;
    /**
     * At most one search window of each kind is kept: each new search hides and disposes the
     * window held here before storing the new one.
     */
    hlcsearchShelf searchBookshelf;
    hlcsearchIndexedShelf searchIndexedBookshelf;

    //***************ACROBAT************************************
    JTextField acroPathInput;
    JButton browse, acroOk, acroCancel;
    JLabel acroLabel;

    //***************DialogBox************************************
    String fileToRun;
    JDialog d;

    //**************Main Frame Menu*********************************

    //Edit Menu
    JMenu toolsMenu;
    JMenuItem importBook, cutBook, copyBook, pasteBook, deleteShelves, editUDD, editDocumentTypePreferences;

    //File Menu
    JMenu fileMenu;
    JMenuItem createShelf, shelfDescription, openBook, exit;

    //View Menu
    JMenu viewMenu, sortShelf, sortBooks;
    /**
     * Shelf sort items set bksSort to 1, 2 or 3 and book sort items set bkSort to 1, 2, 3 or 4 in
     * SortActionListener; these numbers are the column numbers the tables sort on.
     */
    JMenuItem sortShelfName, sortShelfDate, sortShelfTitle, sortBooksName, sortBooksDate, sortBooksTitle, sortBooksDocNo, refreshCD;
    JMenu filter;
    JMenuItem filterShelf, filterBooks, bookFiltersMenuItem;

    //Search Menu 
    JMenu searchMenu;
    JMenuItem searchBks, indexedSrhBks, searchBooks;

    //Active Directories Menu
    JMenu activeDirectoriesMenu;
    JMenuItem editDirectories, changeActiveDirectories;
    /**
     * Starts checked or unchecked according to performAutoRefresh, which readBOIni has already set
     * from the AutoRefresh line; toggling it starts or interrupts the DrivePollerThread.
     */
    JCheckBoxMenuItem autoRefreshItem;

    //Help Menu
    JMenu helpMenu;
    JMenuItem gettingStarted, usersGuide;
    JMenuItem aboutProduct;
    Vector fileShelves = new Vector();

    /**
     * Start directory for every file chooser; read from defaultCurDir in bo.ini, defaulted in
     * readBOIni when absent or stored as the text null, and moved to the chooser's last directory
     * after each use.
     */
    String curDir;

    /**
     * Publications captured by the last cut or copy; a paste hands the whole vector to
     * newShelf.pasteBooks, and nothing here clears it after a paste.
     */
    Vector cutCopyStore = new Vector();

    // ****j frame****
    JFrame jf;

    JSplitPane jsp;
    JPanel uf, bf;
    /**
     * Divider position of the split pane in pixels; the default 250 is replaced by DIVLOC from
     * bo.ini, and saveCustom reads the live position back before writing it.
     */
    int dividerLocation = 250;

    // ***user defined directories**
    hlcconfig configurations;

    // *********** popup menus ********
    final JPopupMenu bksPMenu = new JPopupMenu();
    /**
     * Popup items share their listeners with the matching menu items and buttons; the double-click
     * handlers build events whose source is viewBksDescPopup or openBookPopup so that the same
     * listener branch runs.
     */
    JMenuItem viewBksDescPopup, searchBksPopup, indexedSrhBksPopup, deleteBksPopup;

    final JPopupMenu bookPMenu = new JPopupMenu();
    JMenuItem viewBookDescPopup, searchBookPopup, openBookPopup, cutBookPopup, copyBookPopup;

    // ***** fonts *****
    JComboBox gridFontSizes;
    /**
     * gridFontSize is the size saved to bo.ini and gridFontSizeNew the size last pushed to the
     * tables; the constructor and the combo box listener keep both equal, and the family fields
     * below follow the same pattern.
     */
    String gridFontSizeNew;
    String gridFontSize;

    JComboBox gridFontFamilies;
    String gridFontFamilyNew;
    String gridFontFamily;

    /**
     * One GridBagLayout serves both the upper and lower panels, and c is one constraint object
     * reused for every component; this works because setConstraints stores a copy of c, so later
     * edits to c leave registered components unchanged.
     */
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    private JLabel bottomTitleLabel;

    /**
     * Model of the shelf shown in the lower table; updateBookFrame rereads it for each selection
     * and replaces it with an empty shelf when no shelf row is selected.
     */
    hlcjshelf newShelf;
    /**
     * Set only inside the event-thread part of the refresh threads and doBookSearch; the shelf
     * table rows and shelf deletion both come from it.
     */
    private hlcjcase scase;
    private FileOutputStream obook;
    private PrintStream errbook;

    private static final String fsep = new String(System.getProperty("file.separator"));
    /**
     * Initialised from user.home when the class loads, before main can change that property with
     * -z; a saveDialogDir line in bo.ini replaces it.
     */
    public static String saveDialogDir = new String(System.getProperty("user.home"));
    private static final String newline = System.getProperty("line.separator");
    /**
     * First character of the platform file separator, used with lastIndexOf to drop runDir's
     * trailing separator when book frame arguments are built.
     */
    static final char fsepChar = hlcvImage.fsep.charAt(0);
    /**
     * Per-user settings directory ending in a separator: set by -c, otherwise derived from
     * user.home in the constructor, or in main when debugging, while it is still empty.
     */
    protected static String userDataDirectory = "";
    /**
     * Holds a bare file name here; the constructor prefixes runDir, which main has made end with a
     * separator.
     */
    String usersGuideFile = new String("HLCRUG20.boo"); //Large Private
    /**
     * Starts as a bare file name; readBOIni replaces it with the full per-user path, and that path
     * is the file saveCustom writes.
     */
    String boININame = new String("bo.ini");
    String acroPath = new String();
    /**
     * Absolute system directory ending in a separator once main has normalised it; icons, help
     * files, the launcher and native libraries are all found as runDir plus a file name.
     */
    static String runDir;
    /**
     * Shelf named on the command line, either bare or after -i; the startup refresh tries to move
     * it to the first row of the shelf table.
     */
    static String shelfName;
    /**
     * Active directories joined by ';', built once in the constructor and returned by getPaths;
     * updateBookFrame and the indexed search build their own local copies instead.
     */
    String bookPathString = new String();

    Vector indexes = new Vector();

    //Default size of the main window
    int width = 570; //Large Private
    /**
     * Default frame size in pixels; WIDTH and HEIGHT from bo.ini replace it before the constructor
     * sets the frame bounds.
     */
    int height = 570; //Large Private

    //retrieve the size of the screen
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    /**
     * Centres the default frame: on a 1280 by 1024 screen, (1280 - 570) / 2 = 355 and (1024 - 570)
     * / 2 = 227. Field initialisers run before the constructor reads bo.ini, so these use the
     * default size, and XPOS and YPOS from bo.ini override both.
     */
    int xPos = (dim.width - width) / 2; //Large Private
    int yPos = (dim.height - height) / 2; //Large Private

    /**
     * Stays Unknown when bo.ini has no CONFIGURATION_FILE_VERSION line; then readBOIni renames
     * Description to Title in the column orders and saveCustom renames them back.
     */
    String configurationFileVersion = "Unknown";

    /**
     * Search window sizes kept as text because they are copied straight between bo.ini and the
     * search window constructors; the windows report new sizes through the EXIT_SIZE property
     * events.
     */
    String indexedSearchWIDTH = "337"; //Large Private
    String indexedSearchHEIGHT = "498"; //Large Private
    String searchWIDTH = "507"; //Large Private
    String searchHEIGHT = "498"; //Large Private
    /**
     * Search options string handed to both search windows; it comes from SO in bo.ini, is replaced
     * by an EXIT_PROPERTY_NON_INDEXED event, and takes a fixed default when bo.ini is missing or
     * cannot be parsed.
     */
    String sOptions;

    //*************************************************
    //*************************************************

    int bksSort;
    /**
     * Sort column numbers for the shelf table (bksSort) and book table (bkSort), starting at 1;
     * with the ascending flags they are decoded from BKSSORT and BKSORT in bo.ini.
     */
    int bkSort;
    boolean bksSortAscend = false;
    boolean bkSortAscend = false;
    /**
     * When true (default, -s -u and -A), command-line shelf paths are merged into the configured
     * directories; plain -s sets it false so only the given paths are used.
     */
    static boolean use = true;
    static boolean useBookPath = true;
    /**
     * Set by -i and passed to every hlcjcase built by the refresh threads together with shelfName.
     */
    static boolean ignore = false;
    /**
     * Semicolon-separated shelf paths from -s or -A, split and deduplicated in the constructor.
     */
    static String userInputShelfPath = "";
    static String userInputBookPath = "";

    JButton goFilter;

    /**
     * Column names in display order, split from shelfTableOrder and bookTableOrder in the
     * constructor and passed to the table constructors.
     */
    Vector shelfHeaders = new Vector();
    Vector bookHeaders = new Vector();

    /**
     * Column orders and widths are '%'-terminated lists; saveCustom rebuilds them from the live
     * tables so a column moved or resized by the user is restored at the next start.
     */
    String shelfTableOrder = "Name%Date%Title%";
    String bookTableOrder = "Name%Date%Title%Document%";
    String shelfColWidth = "113%106%275%";
    String bookColWidth = "77%110%200%80%";

    /**
     * Command run on Linux to open PDF files; the document type preferences dialog changes it and
     * saveCustom stores it as pdfProgram.
     */
    String pdfProgram = "xpdf";

    /**
     * Null while auto refresh is off; the directory listener interrupts it and drops the reference
     * when the check box is cleared.
     */
    private DrivePollerThread poller;
    /**
     * Last known existence of each active directory, keyed by path; the poller records and
     * compares entries on every pass.
     */
    private HashMap rootList;
    private boolean performAutoRefresh = true;
    /**
     * Active directories whose shelves form the shelf list; the refresh threads and the poller
     * read it, while directory dialogs, shelf creation and command-line paths change it.
     */
    private Vector selectedDirs;
    /**
     * Every known directory, existing or not; after a new shelf adds a path, the whole list is
     * written back as the user defined directories.
     */
    private Vector allDirs;

    /**
     * Canonical command-line shelf paths not yet among the user defined directories; entries leave
     * once they appear there, and saveCustom offers to add the rest on -A runs.
     */
    private Vector userInputShelfPathVector = new Vector();

    /**
     * Set only by the -A option; enables the prompt at the end of saveCustom.
     */
    private static boolean autoRun = false;

    //Event Handling Classes
    private ShelfActionListener shelfActionListener = new ShelfActionListener();
    /**
     * One instance per listener group is shared by all its buttons, menu items and popup items, so
     * each handler tells them apart by comparing the event source.
     */
    private BookActionListener bookActionListener = new BookActionListener();
    private UDDActionListener uddActionListener = new UDDActionListener();
    private DocumentTypePreferencesActionListener documentTypePreferencesActionListener = new DocumentTypePreferencesActionListener();
    private SortActionListener sortActionListener = new SortActionListener();
    private SearchActionListener searchActionListener = new SearchActionListener();
    private FilterActionListener filterActionListener = new FilterActionListener();
    private HlcPropertyChangeListener hlcPropertyChangeListener = new HlcPropertyChangeListener();

    Font plainFont = new Font("Dialog", Font.PLAIN, 12);
    Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

    private JProgressBar progressBar;
    /**
     * Static guard against opening a second user's guide frame; set when the guide opens and
     * cleared when a frame fires EXIT_PROPERTY.
     */
    static boolean usersGuideOpened = false;

    /**
     * Set in the constructor or in main; the search actions use it to choose the case-insensitive
     * findBookPath lookup.
     */
    static boolean linux = false;
    /**
     * Windows system root with a trailing separator; stays NULL on Linux.
     */
    static String winRoot = "NULL";

    /**
     * Set by -debug; adds -debug to every book frame's arguments and makes main start the native
     * library with tracing.
     */
    static boolean debug = false;
    /**
     * Book filter dialog built at the end of the constructor; its search button fires
     * bookFilterSearchButtonPressed, which runs doBookSearch on its own thread.
     */
    private hlcBookFilter bookFilters;

    public static void setDebug(boolean valueIn) {
        debug = valueIn;
    }

    public static boolean getDebug() {
        return debug;
    }

    //*******************************************************************
    //*******************************************************************

    public hlcvImage() {
        //**************defaults***********************
        //these are probably wrong for Unix users.
        // The user data directory is determined here.

        if (!System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
            // The empty check keeps a directory already given with -c, or computed by main in
            // debug mode.
            if (userDataDirectory.equals("")) {
                userDataDirectory = System.getProperty("user.home") + hlcvImage.fsep + "Application Data" + hlcvImage.fsep + "IBM" + hlcvImage.fsep + "SCR" + hlcvImage.fsep;
            }

            // **************turn off drive not available error *****************
            hlcDriveNotReady driveNotReady = new hlcDriveNotReady();
            driveNotReady.turnOffDriveNotReadyMessage();

            // On Windows versions other than 98 the system root is read from the first line the
            // shell prints, with a backslash appended.
            if (!System.getProperty("os.name").toUpperCase().startsWith("WINDOWS 98")) {
                try { // retrieve Windows system root
                    Process process = Runtime.getRuntime().exec("cmd /c echo %SYSTEMROOT%");
                    BufferedReader stream = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String s = stream.readLine();
                    winRoot = s + "\\";
                } catch (IOException e) {
                    System.out.println("Error finding the system root in windows");
                }
            } else {
                // Windows 98 uses the home directory instead, made to end with a separator.
                winRoot = System.getProperty("user.home");
                if (!winRoot.endsWith(File.separator)) {
                    winRoot = winRoot + File.separator;
                }
            }
            //*****************************************************************
        } else {
            // Linux keeps its settings in a hidden directory under the home directory; linux is
            // set here as well as in main.
            if (userDataDirectory.equals("")) {
                userDataDirectory = System.getProperty("user.home") + hlcvImage.fsep + ".IBM" + hlcvImage.fsep + "SCR" + hlcvImage.fsep;
            }
            linux = true;
        }

        //*************Progress Win*******************
        //Progress window that update while data is
        //being loaded.
        Insets insets = new Insets(1, 1, 1, 1);

        // The bar's range of 1000 gives ten stages of 100; paintAll draws the window at once
        // between the steps of this long constructor instead of waiting for a queued repaint.
        progressBar = new JProgressBar(0, 1000);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        progressWin.setSize(400, 90); //Large Private
        progressWin.setLocation(300, 300); //Large Private
        progressWin.setVisible(true);

        JPanel contentPane = new JPanel();

        contentPane.setLayout(new BorderLayout());
        contentPane.add(progressBar, BorderLayout.CENTER);

        contentPane.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        progressWin.setContentPane(contentPane);
        progressWin.paintAll(progressWin.getGraphics());

        //*************************************************

        usersGuideFile = runDir + usersGuideFile;

        //******************* Font Sizes ******************************
        //font sizes offered in the size combo box

        //Note: The font families are dependent on the platform
        String fontSizes[] = { "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" }; //Large Private
        // Twelve sizes from 9 to 20; the default 11 is replaced by FONTSIZE when readBOIni runs
        // just below.
        gridFontSizes = new JComboBox(fontSizes);
        gridFontSizeNew = "11"; //Large Private
        gridFontSize = "11"; //Large Private

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String fontFamilies[] = ge.getAvailableFontFamilyNames();

        gridFontFamilies = new JComboBox(fontFamilies);
        gridFontFamilyNew = "Dialog"; //Large Private
        gridFontFamily = "Dialog"; //Large Private

        // ****reading bo.ini*********************************************
        //read first time in to get all font sizes
        readBOIni();

        // readBOIni has just replaced the defaults, so the saved column order is parsed here. Each
        // pass takes the text up to the next '%' and starts after it: Name%Date%Title% gives Name,
        // Date and Title. Exactly three shelf and four book names are taken, so each string needs
        // that many '%' marks.
        int nn = 0;

        for (int n = 0; n < 3; n++) { //Large Private
            shelfHeaders.addElement(shelfTableOrder.substring(nn, shelfTableOrder.indexOf("%", nn)));
            nn = shelfTableOrder.indexOf("%", nn) + 1;
        }

        int ii = 0;

        for (int i = 0; i < 4; i++) { //Large Private
            bookHeaders.addElement(bookTableOrder.substring(ii, bookTableOrder.indexOf("%", ii)));
            ii = bookTableOrder.indexOf("%", ii) + 1;
        }

        // ****declare variables******************************************
        // jf is the jframe
        // jsp is the split panel
        // uf is upper frame (panel) = constructs list of shelves component
        // bf is bottom frame (panel) = constructs the list of publications
        jf = new JFrame(organizerTitle);
        // readBOIni overwrote gridFontFamily and gridFontSize, so the pending values are brought
        // level with the saved ones before the tables use them.
        gridFontFamilyNew = gridFontFamily;
        gridFontSizeNew = gridFontSize; // Make sure the gridFontSizeNew is the same as the gridFontSize

        uf = new JPanel();
        bf = new JPanel();
        // Vertical split: uf holds the shelf toolbar, title and table on top, bf the publication
        // title, buttons and table below.
        jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, uf, bf);

        // The constructor treats getBookPath(false) as every configured directory and
        // getBookPath(true) as the unique existing ones used as active directories.
        configurations = new hlcconfig(runDir, userDataDirectory, shelfName, jf);

        progressBar.setValue(100); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // ****user defined directories is used here****
        selectedDirs = new Vector();
        // Plain -s: directories come from the command line alone. The HashSet drops repeats, every
        // path goes to allDirs and only existing ones become active; for a;b;a with b missing,
        // allDirs is [a, b] and selectedDirs is [a].
        if (!use) {
            allDirs = new Vector();
            StringTokenizer userInputShelfPathStringTokenizer = new StringTokenizer(userInputShelfPath, ";");
            String temp;
            HashSet uniqueDirectories = new HashSet();
            while (userInputShelfPathStringTokenizer.hasMoreTokens()) {
                temp = userInputShelfPathStringTokenizer.nextToken();
                if (uniqueDirectories.add(temp)) {
                    allDirs.addElement(new String(temp));

                    //Only add the user defined items to the selected directories
                    //vector if they are valid paths
                    File testFile = new File(temp);
                    if (testFile.exists()) {
                        selectedDirs.addElement(new String(temp));
                    }
                }
            }
        } else {
            // -s -u or -A: command-line paths are merged into the configured directories. The set
            // starts with the existing configured entries, so such paths are skipped; each new
            // existing path is stored in canonical form in all three lists, and a missing one only
            // in allDirs, so it is listed but never searched.
            if (userInputShelfPath.length() > 0) {
                allDirs = new Vector(configurations.getBookPath(false));
                Vector allUniqueExistingUDD = new Vector(configurations.getBookPath(true));
                selectedDirs.addAll((Vector)allUniqueExistingUDD.clone());
                StringTokenizer userInputShelfPathStringTokenizer = new StringTokenizer(userInputShelfPath, ";");
                String temp;
                HashSet uniqueDirectories = new HashSet(allUniqueExistingUDD);
                while (userInputShelfPathStringTokenizer.hasMoreTokens()) {
                    temp = userInputShelfPathStringTokenizer.nextToken();
                    if (uniqueDirectories.add(temp)) {
                        File userPathFile = new File(temp);
                        if (userPathFile.exists()) {
                            try {
                                temp = userPathFile.getCanonicalPath();
                                allDirs.addElement(new String(temp));
                                selectedDirs.addElement(new String(temp));
                                userInputShelfPathVector.addElement(new String(temp));
                            }
                            catch (IOException userDefinedDirectoriesException) {
                                allDirs.addElement(new String(temp));
                                userDefinedDirectoriesException.printStackTrace();
                            }
                        }
                        else {
                            try {
                                temp = userPathFile.getCanonicalPath();
                            }
                            catch (IOException userDefinedDirectoriesException) {
                                userDefinedDirectoriesException.printStackTrace();
                            }
                            allDirs.addElement(new String(temp));
                        }
                    }
                }
            }
            else {
                // No command-line shelf paths: both lists are copied from the configuration.
                allDirs = new Vector(configurations.getBookPath(false));
                selectedDirs = new Vector(configurations.getBookPath(true));
            }
        }
        // *****main jframe stuff*****************************************
        jf.setResizable(true);

        jf.setIconImage(Toolkit.getDefaultToolkit().getImage(runDir + "shelveswin.gif"));

        // The popup items must exist before the listener wiring further down attaches handlers to
        // them.
        setUpPopupMenu();
        progressBar.setValue(200); //Large Private
        progressWin.paintAll(progressWin.getGraphics());
        // Toolbar constraints: gridx and gridy -1 are RELATIVE, gridwidth 0 is REMAINDER so each
        // component fills its own row, vertical weight 0, filling both ways from the north-west
        // corner.
        changeC(-1, -1, 0, 1, 1.0, 0.0, 0, 0, 0, 0, 0, 0, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST); //Large Private

        // ****TOP****
        // jtoolbar
        FlowLayout flowww = new FlowLayout(FlowLayout.LEFT, 3, 1); //Large Private
        j = new JToolBar();

        // setConstraints copies c at this point, so the later changes to c leave the toolbar's
        // constraints as they are.
        gridbag.setConstraints(j, c);

        //**** TOP (ADDITION) ****
        //j holds the shelf buttons, the shelf filter and the font panel
        j.setSize(545, 30); //Large Private
        // Each toolbar button gets an icon loaded from runDir and one-pixel margins; ImageIcon
        // does not throw for a missing image file, so the button then simply has no picture.
        jcre = new JButton();

        jcre.setSize(25, 25); //Large Private
        jcre.setMargin(insets);
        jcre.setIcon(new ImageIcon(runDir + "newbookshelf.gif"));
        jcre.setToolTipText("Create Shelf");
        jcre.setMargin(insets);

        jdes = new JButton();
        jdes.setIcon(new ImageIcon(runDir + "bullets.gif"));
        jdes.setSize(25, 25); //Large Private
        jdes.setToolTipText("Shelf Title");
        jdes.setMargin(insets);

        jsea = new JButton();
        jsea.setIcon(new ImageIcon(runDir + "smallsearch.gif"));
        jsea.setSize(25, 25); //Large Private
        jsea.setToolTipText("Search Shelves");
        jsea.setMargin(insets);

        jseaIndexedSrh = new JButton();
        jseaIndexedSrh.setIcon(new ImageIcon(runDir + "indexedSearch.gif"));
        jseaIndexedSrh.setSize(25, 25); //Large Private
        jseaIndexedSrh.setToolTipText("Search Indexed Shelves (Quick Search)");
        jseaIndexedSrh.setMargin(insets);

        jdel = new JButton();
        jdel.setIcon(new ImageIcon(runDir + "delete.gif"));
        jdel.setSize(25, 25); //Large Private
        jdel.setToolTipText("Delete Shelves");
        jdel.setMargin(insets);

        jfil = new JButton();
        jfil.setIcon(new ImageIcon(runDir + "star.gif"));
        jfil.setSize(25, 25); //Large Private
        jfil.setToolTipText("Filter Shelves");
        jfil.setMargin(insets);

        //******* Grid Font Sizes for Actual Character Size and Type ****

        gridFontSizes.setEditable(false);
        // The saved values are selected before any listener is added, so these calls fire nothing
        // while sTable and bTable are still null.
        gridFontSizes.setSelectedItem(gridFontSize);
        gridFontSizes.setAlignmentX(0.0f);
        gridFontSizes.setPreferredSize(new Dimension(45, 22));

        gridFontFamilies.setEditable(false);
        gridFontFamilies.setSelectedItem(gridFontFamily);
        gridFontFamilies.setAlignmentX(0.0f);
        gridFontFamilies.setPreferredSize(new Dimension(150, 22));

        JPanel fontPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        JLabel gridFontFamilyLabel = new JLabel("          Font  ");
        fontPanel.add(gridFontFamilyLabel);
        fontPanel.add(gridFontFamilies);

        JLabel gridFontSizeLabel = new JLabel("  Font Size  ");
        fontPanel.add(gridFontSizeLabel);
        fontPanel.add(gridFontSizes);

        j.add(jcre);
        j.add(jdes);
        j.add(jsea);
        j.add(jseaIndexedSrh);
        j.add(jdel);
        j.add(jfil);

        // Each change is applied to both tables at once and stored in gridFontSize, which
        // saveCustom writes as FONTSIZE.
        gridFontSizes.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JComboBox cb = (JComboBox)e.getSource();
                    gridFontSizeNew = (String)cb.getSelectedItem();

                    gridFontSize = gridFontSizeNew;
                    sTable.resetFontSize(gridFontSizeNew);
                    bTable.resetFontSize(gridFontSizeNew);
                }
            }
        );

        // Same as the size listener, for the font family saved as FAMILYFONT.
        gridFontFamilies.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JComboBox cb = (JComboBox)e.getSource();
                    gridFontFamilyNew = (String)cb.getSelectedItem();

                    gridFontFamily = gridFontFamilyNew;
                    sTable.resetFontFamily(gridFontFamilyNew);
                    bTable.resetFontFamily(gridFontFamilyNew);
                }
            }
        );

        progressBar.setValue(300); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // **** LIST OF SHELVES ****
        // upper title label for upper frame
        FlowLayout floww = new FlowLayout();

        floww.setVgap(0);
        upperTitle = new JPanel(floww);
        upperTitle.setSize(537, 10); //Large Private
        // The refresh threads turn this strip green while the shelf list is rebuilt and then
        // restore this same light blue.
        upperTitle.setBackground(new Color(204, 204, 255)); //Large Private
        upperTitle.setBorder(BorderFactory.createEtchedBorder());
        gridbag.setConstraints(upperTitle, c);

        upperTitleLabel = new JLabel("List of Shelves");
        upperTitleLabel.setForeground(Color.black);
        upperTitleLabel.setFont(plainFont);

        upperTitle.add(upperTitleLabel);

        // file and help menus
        setUpMenu();

        // fill table with table objects
        sTable = new hlcshelfTable(null, null, null, null, null, null, null, null, runDir, shelfHeaders, shelfColWidth);

        // By now setUpMenu has created every menu item wired below, and sTable has been built with
        // null data; its rows arrive only when the startup refresh thread installs scase.
        progressBar.setValue(400); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // **** Scroll List ****
        // create tables, headers and panels
        JScrollPane jlsp = new JScrollPane(sTable);

        jlsp.setSize(537, 120); //Large Private

        // Weight 10 lets the shelf list take most of the upper panel's extra height, while the
        // toolbar and title strip have weight 0.
        changeC(-1, -1, 0, 1, 1.0, 10.0, 0, 0, 0, 0, 0, 0, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST); //Large Private
        gridbag.setConstraints(jlsp, c);
        c.weighty = 1.0; //Large Private
        // The filter fields start with * and stay hidden until the filter button or menu item
        // toggles them; pressing Enter in a field fires FilterActionListener.
        jsearchString = new JTextField("*", 10); //Large Private
        jsearchString.setMargin(insets);
        jsearchString.setToolTipText("Filter Bookshelves");
        jsearchString.setVisible(false);

        //**** TOP (ADDITION) ****
        //Combo Box to displays list of filters
        Vector FilItems = new Vector();

        FilItems.addElement("Name");
        FilItems.addElement("Date");
        FilItems.addElement("Title");
        itemToFil = new JComboBox(FilItems);
        itemToFil.setFont(new Font("Dialog", Font.PLAIN, 9)); //Large Private
        itemToFil.setLocation(340, 8); //Large Private
        itemToFil.setSize(77, 21); //Large Private
        itemToFil.setVisible(false);

        // Preselects the first shelf column name, which is Name unless bo.ini saved another order.
        itemToFil.setSelectedItem(shelfHeaders.elementAt(0));

        // ****BOTTOM****
        // bottom title for bottom frame : b- frame, l- label, t-title

        // **** BOTTOM (ADDITION) ****
        //instance of jpanel ji
        //buttons for book functions (open, cut, copy and paste book)

        ji = new JPanel(flowww);
        ji.setSize(737, 30); //Large Private
        ji.setBorder(BorderFactory.createEtchedBorder());
        // weighty is 0 only while the button bar and the title strip are registered, so both keep
        // their height, and is then restored to 1.
        c.weighty = 0.0; //Large Private
        gridbag.setConstraints(ji, c);
        c.weighty = 1.0; //Large Private

        //**** BOTTOM (ADDITION) ****
        //A title for the bottom pane of the shelf organizer

        JPanel bottomTitle = new JPanel(floww);

        bottomTitle.setSize(537, 25); //Large Private
        bottomTitle.setBackground(new Color(204, 204, 255)); //Large Private
        bottomTitle.setBorder(BorderFactory.createEtchedBorder());
        c.weighty = 0.0; //Large Private
        gridbag.setConstraints(bottomTitle, c);
        c.weighty = 1.0; //Large Private

        bottomTitleLabel = new JLabel("Shelf: ");
        bottomTitleLabel.setForeground(Color.black);
        bottomTitleLabel.setFont(plainFont);
        bottomTitle.add(bottomTitleLabel);

        //Buttons for Book Frame
        jiopen = new JButton();
        jiopen.setSize(25, 25); //Large Private
        jiopen.setMargin(insets);
        jiopen.setIcon(new ImageIcon(runDir + "openbook.gif"));
        jiopen.setToolTipText("Open Publication");

        browse = new JButton("Browse...");
        browse.setToolTipText("Click to find the path to Acrobat Reader");
        acroOk = new JButton("OK");
        acroOk.setToolTipText("Click to set Acrobat Reader path");
        acroCancel = new JButton("Cancel");
        acroCancel.setToolTipText("Click here if you do not care or want to set it later");

        jides = new JButton();
        jides.setIcon(new ImageIcon(runDir + "bullets.gif"));
        jides.setSize(25, 25); //Large Private
        jides.setMargin(insets);
        jides.setToolTipText("Book Description");

        jisea = new JButton();
        jisea.setIcon(new ImageIcon(runDir + "smallsearch.gif"));
        jisea.setSize(25, 25); //Large Private
        jisea.setLocation(68, 4); //Large Private
        jisea.setToolTipText("Search Selected Books");
        jisea.setMargin(insets);

        jifil = new JButton();
        jifil.setIcon(new ImageIcon(runDir + "star.gif"));
        jifil.setSize(25, 25); //Large Private
        jifil.setLocation(96, 4); //Large Private
        jifil.setToolTipText("Filter Books and PDF Files");
        jifil.setMargin(insets);

        jiimp = new JButton();
        jiimp.setIcon(new ImageIcon(runDir + "import.gif"));
        jiimp.setSize(25, 25); //Large Private
        jiimp.setLocation(136, 4); //Large Private
        jiimp.setToolTipText("Import Publication");
        jiimp.setMargin(insets);

        jicut = new JButton();
        jicut.setSize(25, 25); //Large Private
        jicut.setLocation(164, 4); //Large Private
        jicut.setMargin(insets);
        jicut.setIcon(new ImageIcon(runDir + "cut.gif"));
        jicut.setToolTipText("Cut");

        jicpy = new JButton();
        jicpy.setSize(25, 25); //Large Private
        jicpy.setLocation(192, 4); //Large Private
        jicpy.setMargin(insets);
        jicpy.setIcon(new ImageIcon(runDir + "copy.gif"));
        jicpy.setToolTipText("Copy");

        jipst = new JButton();
        jipst.setSize(25, 25); //Large Private
        jipst.setLocation(220, 4); //Large Private
        jipst.setMargin(insets);
        jipst.setIcon(new ImageIcon(runDir + "paste.gif"));
        jipst.setToolTipText("Paste");

        // ****add to bottom panel****
        ji.add(jiopen);
        ji.add(jides);
        ji.add(jisea);
        ji.add(jiimp);
        ji.add(jicut);
        ji.add(jicpy);
        ji.add(jipst);
        ji.add(jifil);

        progressBar.setValue(500); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // ****start filter objects**********************************

        jisearchString = new JTextField("*", 10); //Large Private
        jisearchString.setToolTipText("Filter Books");
        jisearchString.setVisible(false);

        Vector iFilItems = new Vector();

        iFilItems.addElement("Name");
        iFilItems.addElement("Date");
        iFilItems.addElement("Title");
        iFilItems.addElement("Document No");
        jitemToFil = new JComboBox(iFilItems);
        jitemToFil.setFont(new Font("Dialog", Font.PLAIN, 9)); //Large Private
        jitemToFil.setSize(77, 21); //Large Private
        jitemToFil.setVisible(false);
        // Preselects the first book column name from the saved order.
        jitemToFil.setSelectedItem(bookHeaders.elementAt(0));

        // Applies the saved shelf sort column and direction; the table may still be empty because
        // its rows come from the startup refresh.
        sTable.sort(bksSort, bksSortAscend);

        // Selects the first row when one exists, so a shelf is current before the lower table is
        // built.
        if (sTable.getRowCount() > 0) {
            sTable.setRowSelectionInterval(0, 0);
        }

        Vector dirs = new Vector(configurations.getBookPath(true));

        // Joins the active directories with ';'. For example, c:\a and d:\b give c:\a;d:\b; and
        // then c:\a;d:\b once the trailing ';' is cut. With no directories the string stays empty.
        for (int m = 0; m < dirs.size(); m++) {
            bookPathString = bookPathString + dirs.elementAt(m) + ";";
        }

        // drop the trailing separator
        bookPathString = bookPathString.substring(0, Math.max(0, bookPathString.length() - 1));

        // Reads the first shelf so the lower table has content at startup. Each error is shown in
        // a dialog and construction continues with an empty shelf.
        newShelf = new hlcjshelf(runDir, userDataDirectory);
        // The empty shelf made just before stays in newShelf if this read fails, so bTable can
        // still be built from its vectors.
        try {
            // ****get bks****
            newShelf = new hlcjshelf(sTable.getFirstFileName(), true, runDir, userDataDirectory);
        } catch (IOException anException) {
            JOptionPane.showMessageDialog(jf,
                "Due to an IO error, shelf " + sTable.getFirstFileName() + "cannot be read",
                "IO Error",
                JOptionPane.ERROR_MESSAGE);
        } catch (XKOopsException anException) {
            JOptionPane.showMessageDialog(jf,
                "If the shelf is not corrupted, and upgrading your software to the latest SCR does not resolve the problem,"
                    + "then report the problem to the owner of the shelf",
                "XKS Error",
                JOptionPane.ERROR_MESSAGE);
        } catch (Exception anException) {
            JOptionPane.showMessageDialog(jf, anException.toString(), "Unknown error", JOptionPane.ERROR_MESSAGE);
        }

        // ****fill table with table objects****
        bTable = new hlcbookTable(newShelf.getFileNames(),
                newShelf.getNames(),
                newShelf.getDates(),
                newShelf.getDescriptions(),
                newShelf.getDocNumbers(),
                newShelf.returnedBookNameFromCPP,
                newShelf.returnedBksIndexFromCPP,
                510, //Large Private
                runDir,
                bookHeaders,
                bookColWidth);

        progressBar.setValue(600); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // ****sort align contents****
        bTable.sort(bkSort, bkSortAscend);

        // **** create scroll list bookshelves inside window ****
        JScrollPane jilsp = new JScrollPane(bTable);

        c.gridheight = GridBagConstraints.REMAINDER; //Large Private
        c.fill = GridBagConstraints.BOTH; //Large Private
        c.weighty = 1.0; //Large Private

        ji.add(jitemToFil);
        ji.add(jisearchString);

        // **************book frame bottom label**************************
        bottomTitleLabel.setText("Shelf  :        " + sTable.getFirstDescription());
        // The publication list is registered with weight 15, against 0 for the title strip and
        // button bar, so it takes nearly all extra height of the lower panel.
        c.weighty = 15.0; //Large Private
        gridbag.setConstraints(jilsp, c);

        // **** TOP (ADDITION) ****
        // item listing added to j
        j.add(itemToFil);
        j.setBorder(BorderFactory.createEtchedBorder());
        j.add(jsearchString);

        // **** TOP (ADDITION) ****
        // font panel added to j
        j.add(fontPanel);

        // A click on a row selects only that row. With BUTTON2_MASK in the modifiers the book
        // search popup item is enabled and the popup shown; a double-click opens the publication
        // through an event from openBookPopup, which BookActionListener handles like Open.
        // rowAtPoint gives -1 below the last row, which clears the selection.
        bTable.addMouseListener(
            new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    int r = bTable.rowAtPoint(e.getPoint());

                    if (r >= 0 && r < bTable.getRowCount()) {
                        bTable.setRowSelectionInterval(r, r);

                        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                            enableBookFunctions();
                            bookPMenu.show(e.getComponent(), e.getX(), e.getY());
                        } else if (e.getClickCount() == 2) {
                            bookActionListener.actionPerformed(new ActionEvent(openBookPopup, 0, "Open"));
                        }
                    } else {
                        bTable.clearSelection();
                        disableBookFunctions();
                    }
                }
            }
        );

        // when the selected shelf changes, refresh the list of publications
        sTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                // Acts once per finished selection change, skipping the intermediate events of a
                // drag. A missing shelf file is reported, and updateBookFrame still runs, so the
                // lower table always matches the current selection.
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        jf.setCursor(waitCursor);
                        String fileName = new String(sTable.getSelectedFile());

                        if (!fileName.equals("")) {
                            File file = new File(fileName);
                            if (!file.exists()) {
                                JOptionPane.showMessageDialog(jf, "Unable to locate bookshelf:\n " + fileName, "Error", JOptionPane.ERROR_MESSAGE);
                            }
                        }

                        updateBookFrame();
                        jf.setCursor(defaultCursor);
                    }
                }
            }
        );

        progressBar.setValue(700); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // ***listeners****************************************************

        //********File Listeners
        aboutProduct.addActionListener(this);
        gettingStarted.addActionListener(this);
        usersGuide.addActionListener(this);
        browse.addActionListener(this);
        acroOk.addActionListener(this);
        acroCancel.addActionListener(this);
        exit.addActionListener(this);

        //********View Listeners
        jsearchString.addActionListener(filterActionListener);
        jisearchString.addActionListener(filterActionListener);
        filterBooks.addActionListener(filterActionListener);
        jifil.addActionListener(filterActionListener);
        filterShelf.addActionListener(filterActionListener);
        jfil.addActionListener(filterActionListener);
        bookFiltersMenuItem.addActionListener(filterActionListener);

        searchBooks.addActionListener(searchActionListener);
        jisea.addActionListener(searchActionListener);
        jsea.addActionListener(searchActionListener);
        jseaIndexedSrh.addActionListener(searchActionListener);
        searchBks.addActionListener(searchActionListener);
        indexedSrhBks.addActionListener(searchActionListener);
        searchBksPopup.addActionListener(searchActionListener);
        indexedSrhBksPopup.addActionListener(searchActionListener);
        searchBookPopup.addActionListener(searchActionListener);

        //********Publication
        sortBooksName.addActionListener(sortActionListener);
        sortBooksDate.addActionListener(sortActionListener);
        sortBooksTitle.addActionListener(sortActionListener);
        sortBooksDocNo.addActionListener(sortActionListener);
        sortShelfName.addActionListener(sortActionListener);
        sortShelfDate.addActionListener(sortActionListener);
        sortShelfTitle.addActionListener(sortActionListener);

        //Tools Menu
        editUDD.addActionListener(uddActionListener);
        editDocumentTypePreferences.addActionListener(documentTypePreferencesActionListener);

        editDirectories.addActionListener(uddActionListener);
        autoRefreshItem.addActionListener(uddActionListener);
        changeActiveDirectories.addActionListener(uddActionListener);
        refreshCD.addActionListener(uddActionListener);

        //********Book Listeners
        jides.addActionListener(bookActionListener);
        openBook.addActionListener(bookActionListener);
        jiopen.addActionListener(bookActionListener);
        jiimp.addActionListener(bookActionListener);
        importBook.addActionListener(bookActionListener);
        jicut.addActionListener(bookActionListener);
        jicpy.addActionListener(bookActionListener);
        jipst.addActionListener(bookActionListener);
        cutBook.addActionListener(bookActionListener);
        copyBook.addActionListener(bookActionListener);
        pasteBook.addActionListener(bookActionListener);
        viewBookDescPopup.addActionListener(bookActionListener);
        openBookPopup.addActionListener(bookActionListener);
        cutBookPopup.addActionListener(bookActionListener);
        copyBookPopup.addActionListener(bookActionListener);

        //********Shelf Listeners
        jdes.addActionListener(shelfActionListener);
        shelfDescription.addActionListener(shelfActionListener);
        jcre.addActionListener(shelfActionListener);
        createShelf.addActionListener(shelfActionListener);
        deleteShelves.addActionListener(shelfActionListener);
        jdel.addActionListener(shelfActionListener);
        viewBksDescPopup.addActionListener(shelfActionListener);
        deleteBksPopup.addActionListener(shelfActionListener);

        // Property events from the shelf table, such as SORT_PROPERTY, go to the shared property
        // listener, which refills the lower table.
        sTable.addPropertyChangeListener(hlcPropertyChangeListener);

        // ********* Icons ******************************************
        UIManager.put("Tree.collapsedIcon", new ImageIcon(runDir + "bmdnx.gif"));
        UIManager.put("Tree.expandedIcon", new ImageIcon(runDir + "mldnx.gif"));
        UIManager.put("Tree.openIcon", new ImageIcon(runDir + "noDot.gif"));
        UIManager.put("Tree.closedIcon", new ImageIcon(runDir + "noDot.gif"));
        UIManager.put("Tree.leafIcon", new ImageIcon(runDir + "cdnx.gif"));

        progressBar.setValue(800); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // ********Main Frame*****************************************

        jf.addWindowListener(
            new WindowAdapter() {
                // Closing the window saves the settings first, then ends the program.
                public void windowClosing(WindowEvent e) {
                    saveCustom();
                    System.exit(0);
                }
            }
        );

        jf.setJMenuBar(jm);

        // contains bf and uf
        jf.getContentPane().add(jsp);

        jsp.setOneTouchExpandable(true);
        // Restores the divider position saved as DIVLOC, or 250 when bo.ini had none.
        jsp.setDividerLocation(dividerLocation);
        jsp.setDividerSize(8);

        // ******* UPPER FRAME *****************************************
        uf.setLayout(gridbag);

        uf.add(j);
        uf.add(upperTitle);
        uf.add(jlsp);
        sTable.resetFontSize(gridFontSizeNew);
        sTable.resetFontFamily(gridFontFamilyNew);

        // ******* LOWER FRAME ******************************************
        bf.setLayout(gridbag);

        // **** BOTTOM (ADDITION) ****
        //bottomTitle is a titile for the bottom frame/panel (works like upperTitle)
        bf.add(bottomTitle);

        // **** BOTTOM (ADDITION) ****
        //ji is the panel that houses buttons for book frame
        bf.add(ji);
        bf.add(jilsp);
        bTable.resetFontSize(gridFontSizeNew);
        bTable.resetFontFamily(gridFontFamilyNew);

        // *****full frame stuff*****************************************
        jf.setBounds(xPos, yPos, width, height);

        // ********final things to do *******************************
        progressBar.setValue(900); //Large Private
        progressWin.paintAll(progressWin.getGraphics());

        // Sets the edit controls for the first shelf before the user can act; updateBookFrame
        // repeats this on every later selection.
        setPermissions(sTable.getFirstFileName());

        // Same pattern as the publication table: a click with BUTTON2_MASK enables the search
        // controls and shows the shelf popup, a double-click shows the shelf description, and a
        // click outside the rows clears the selection and turns every search control off.
        sTable.addMouseListener(
            new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    int r = sTable.rowAtPoint(e.getPoint());

                    if (r >= 0 && r < sTable.getRowCount()) {
                        sTable.setRowSelectionInterval(r, r);
                        if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
                            enableShelfFunctions();
                            bksPMenu.show(e.getComponent(), e.getX(), e.getY());
                        } else {
                            if (e.getClickCount() == 2) {
                                shelfActionListener.actionPerformed(new ActionEvent(viewBksDescPopup, 0, "View Description"));
                            }
                        }
                    } else {
                        sTable.clearSelection();
                        disableShelfFunctions();
                    }
                }
            }
        );

        // A right-click shows the shelf or publication popup menu.
        sTable.addMouseListener(new BookshelfPopupListener(this));
        bTable.addMouseListener(new BookPopupListener(this));

        //Dont deselect if nothing is clicked.
        bTable.addMouseListener(
            new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }
            }
        );

        sTable.setSortOptions(bksSort, bksSortAscend);
        bTable.setSortOptions(bkSort, bkSortAscend);

        progressBar.setValue(1000); //Large Private
        progressWin.paintAll(progressWin.getGraphics());
        progressWin.dispose();

        // The shelf list is built on its own thread so the frame appears at once; that thread also
        // moves the command-line shelf to the top and refreshes the lower table.
        PerformStartupRefreshThread refresh = new PerformStartupRefreshThread(this);
        refresh.start();

        jf.setVisible(true);
        sTable.requestFocus();

        // Must exist before the poller starts, because the poller reads and writes it on every
        // pass; initial capacity 30, load factor 0.75.
        rootList = new HashMap(30, 0.75f); //Large Private
        if (performAutoRefresh) {
            poller = new DrivePollerThread(this);
            poller.start();
        }

        // The book filter dialog stays hidden until the Book item under View, Filter toggles it.
        bookFilters = new hlcBookFilter(jf);
        bookFilters.setVisible(false);
        bookFilters.addPropertyChangeListener(hlcPropertyChangeListener);

    }

    // *************END OF CONSTRUCTOR****************************************

    //Auxillary methods
    private void enableShelfFunctions() {
        // Turns on the same ten search controls, buttons, menu items and popup items that
        // disableShelfFunctions turns off.
        jisea.setEnabled(true);
        searchBks.setEnabled(true);
        indexedSrhBks.setEnabled(true);
        searchMenu.setEnabled(true);
        searchBooks.setEnabled(true);
        jsea.setEnabled(true);
        jseaIndexedSrh.setEnabled(true);
        searchBksPopup.setEnabled(true);
        indexedSrhBksPopup.setEnabled(true);
        searchBookPopup.setEnabled(true);
    }

    private void disableShelfFunctions() {
        jisea.setEnabled(false);
        searchBks.setEnabled(false);
        indexedSrhBks.setEnabled(false);
        searchMenu.setEnabled(false);
        searchBooks.setEnabled(false);
        jsea.setEnabled(false);
        jseaIndexedSrh.setEnabled(false);
        searchBksPopup.setEnabled(false);
        indexedSrhBksPopup.setEnabled(false);
        searchBookPopup.setEnabled(false);
    }

    private void disableBookFunctions() {
        // Only the book search popup item depends on whether a publication row was under the
        // click.
        searchBookPopup.setEnabled(false);
    }

    private void enableBookFunctions() {
        searchBookPopup.setEnabled(true);
    }

    // **************end of auxillar change********************************
    // ********************UTIL ***************************************
    // auxillary function which eases GridBagConstraints confusion
    // not much, only places values quickly in

    private void changeC(int gx, int gy, int gw, int gh, double wx, double wy, int px, int py, int il, int it, int ir, int ib, int fill, int anchor) {
        // Parameters follow GridBagConstraints field order except insets, given as left, top,
        // right, bottom and rebuilt as Insets(top, left, bottom, right). Each call overwrites
        // every field of the shared c.
        c.gridx = gx;
        c.gridy = gy;
        c.gridwidth = gw;
        c.gridheight = gh;
        c.weightx = wx;
        c.weighty = wy;
        c.ipadx = px;
        c.ipady = py;
        c.insets = new java.awt.Insets(it, il, ib, ir);
        c.fill = fill;
        c.anchor = anchor;
    }
    //*************popup menu for shelf**************************************

    private void setUpPopupMenu() {
        // Builds the shelf popup (four items) and the publication popup (five items); the
        // constructor calls this before wiring listeners to these items.
        Font menuFont = new Font("Lucida Sans", Font.PLAIN, 10); //Large Private
        viewBksDescPopup = new JMenuItem("View Description");
        viewBksDescPopup.setFont(menuFont);
        searchBksPopup = new JMenuItem("Search Shelves");
        searchBksPopup.setFont(menuFont);
        indexedSrhBksPopup = new JMenuItem("Search Indexed Shelves (Quick Search)");
        indexedSrhBksPopup.setFont(menuFont);
        deleteBksPopup = new JMenuItem("Delete Shelves");
        deleteBksPopup.setFont(menuFont);

        viewBookDescPopup = new JMenuItem("View Description");
        viewBookDescPopup.setFont(menuFont);
        searchBookPopup = new JMenuItem("Search Book");
        searchBookPopup.setFont(menuFont);
        openBookPopup = new JMenuItem("Open");
        openBookPopup.setFont(menuFont);
        cutBookPopup = new JMenuItem("Cut");
        cutBookPopup.setFont(menuFont);
        copyBookPopup = new JMenuItem("Copy");
        copyBookPopup.setFont(menuFont);

        bksPMenu.add(viewBksDescPopup);
        bksPMenu.add(searchBksPopup);
        bksPMenu.add(indexedSrhBksPopup);
        bksPMenu.add(deleteBksPopup);

        bookPMenu.add(viewBookDescPopup);
        bookPMenu.add(searchBookPopup);
        bookPMenu.add(openBookPopup);
        bookPMenu.add(cutBookPopup);
        bookPMenu.add(copyBookPopup);
    }

    // reacts to events fired by the tables, search windows, book frames and the book filter
    class HlcPropertyChangeListener implements PropertyChangeListener {
        public HlcPropertyChangeListener() {
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // Both open-book events carry book frame arguments: in debug mode the value is cast to
            // a single file name and -debug is added, otherwise it must already be a String array.
            // Settings are saved before the frame opens.
            if (evt.getPropertyName().equals("OPENBOOK_PROPERTY_NON_INDEXED") || evt.getPropertyName().equals("OPENBOOK_PROPERTY_INDEX")) {
                String[] args;

                if (debug) {
                    args = new String[2];
                    args[0] = (String)evt.getNewValue();
                    args[1] = "-debug";
                } else {
                    args = (String[])evt.getNewValue();
                }

                saveCustom();    // to save the current settings first
                new hlcBFrame(args);
            }

            // The non-indexed search window reports its final options here; they are written as SO
            // by the next saveCustom.
            if (evt.getPropertyName().equals("EXIT_PROPERTY_NON_INDEXED")) {
                sOptions = (String)evt.getNewValue();
            }

            // Refills the lower table for whichever shelf is selected after the shelf table
            // reports a sort.
            if (evt.getPropertyName().equals("SORT_PROPERTY")) {
                updateBookFrame();
            }

            if (evt.getPropertyName().equals("EXIT_SIZE_PROPERTY_INDEX")) {
                // Sizes are stored as text for saveCustom: a 400 by 520 window becomes
                // indexedSearchWIDTH=400 and indexedSearchHEIGHT=520.
                indexedSearchWIDTH = String.valueOf(((Dimension)evt.getNewValue()).width);
                indexedSearchHEIGHT = String.valueOf(((Dimension)evt.getNewValue()).height);
            }

            if (evt.getPropertyName().equals("EXIT_SIZE_PROPERTY_NON_INDEXED")) {
                searchWIDTH = String.valueOf(((Dimension)evt.getNewValue()).width);
                searchHEIGHT = String.valueOf(((Dimension)evt.getNewValue()).height);
            }

            if (evt.getPropertyName().equals("EXIT_PROPERTY")) {
                // Allows the user's guide to be opened again.
                usersGuideOpened = false;
            }

            if (evt.getPropertyName().equals("bookFilterSearchButtonPressed")) {
                // The filtered rebuild runs on its own thread; doBookSearch hands the table update
                // back to the event thread.
                new FilterBookSearchThread(hlcvImage.this).start();
            }
        }
    }

    // ************ TOP OF JFRAME *************************************
    // menu bar

    private void setUpMenu() {
        // Builds six menus in bar order File, Edit, View, Search, Active Directories and Help.
        // Document Type Preferences is added to Edit only on Linux, the only platform where
        // pdfProgram is used to open PDF files.
        Font menuFont = new Font("Dialog", Font.PLAIN, 10); //Large Private

        // Main Frame Menu
        jm = new JMenuBar();

        fileMenu = new JMenu("File");
        fileMenu.setMnemonic(KeyEvent.VK_F);
        fileMenu.setFont(menuFont);

        createShelf = new JMenuItem("Create Shelf...", KeyEvent.VK_C);
        createShelf.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        createShelf.setFont(menuFont);

        fileMenu.add(createShelf);

        shelfDescription = new JMenuItem("Shelf Description", KeyEvent.VK_B);
        shelfDescription.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
        shelfDescription.setFont(menuFont);

        fileMenu.add(shelfDescription);

        deleteShelves = new JMenuItem("Delete Shelves", KeyEvent.VK_D);
        deleteShelves.setFont(menuFont);

        fileMenu.add(deleteShelves);

        fileMenu.addSeparator();

        openBook = new JMenuItem("Open Publication", KeyEvent.VK_O);
        openBook.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
        openBook.setFont(menuFont);

        fileMenu.add(openBook);
        fileMenu.addSeparator();

        exit = new JMenuItem("Close");

        exit.setFont(menuFont);

        fileMenu.add(exit);

        toolsMenu = new JMenu("Edit");
        toolsMenu.setMnemonic(KeyEvent.VK_E);
        toolsMenu.setFont(menuFont);

        importBook = new JMenuItem("Import Publication", KeyEvent.VK_I);
        importBook.setFont(menuFont);

        toolsMenu.add(importBook);
        toolsMenu.addSeparator();

        cutBook = new JMenuItem("Cut Publications", KeyEvent.VK_C);
        cutBook.setFont(menuFont);

        toolsMenu.add(cutBook);
        copyBook = new JMenuItem("Copy Publications", KeyEvent.VK_B);
        copyBook.setFont(menuFont);

        toolsMenu.add(copyBook);
        pasteBook = new JMenuItem("Paste Publications", KeyEvent.VK_P);
        pasteBook.setFont(menuFont);

        toolsMenu.add(pasteBook);
        toolsMenu.addSeparator();

        editUDD = new JMenuItem("User Defined Directories...", KeyEvent.VK_F);
        editUDD.setToolTipText("Add/Remove Directories from User Defined Directories");
        editUDD.setFont(menuFont);

        toolsMenu.add(editUDD);
        editDocumentTypePreferences = new JMenuItem("Document Type Preferences...", KeyEvent.VK_T);
        editDocumentTypePreferences.setToolTipText("Change invocation settings for document types");
        editDocumentTypePreferences.setFont(menuFont);

        if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
            toolsMenu.add(editDocumentTypePreferences);
        }

        viewMenu = new JMenu("View");
        viewMenu.setMnemonic(KeyEvent.VK_V);
        viewMenu.setFont(menuFont);
        sortShelf = new JMenu("Sort Shelves");
        sortShelf.setFont(menuFont);
        sortShelfName = new JMenuItem("Name");
        sortShelfName.setFont(menuFont);
        sortShelf.add(sortShelfName);
        sortShelfDate = new JMenuItem("Date");
        sortShelfDate.setFont(menuFont);
        sortShelf.add(sortShelfDate);
        sortShelfTitle = new JMenuItem("Title");
        sortShelfTitle.setFont(menuFont);
        sortShelf.add(sortShelfTitle);
        viewMenu.add(sortShelf);
        sortBooks = new JMenu("Sort Publications");
        sortBooks.setFont(menuFont);
        sortBooksName = new JMenuItem("Name");
        sortBooksName.setFont(menuFont);
        sortBooks.add(sortBooksName);
        sortBooksDate = new JMenuItem("Date");
        sortBooksDate.setFont(menuFont);
        sortBooks.add(sortBooksDate);
        sortBooksTitle = new JMenuItem("Title");
        sortBooksTitle.setFont(menuFont);
        sortBooks.add(sortBooksTitle);
        sortBooksDocNo = new JMenuItem("Doc Number");
        sortBooksDocNo.setFont(menuFont);
        sortBooks.add(sortBooksDocNo);
        viewMenu.add(sortBooks);
        filter = new JMenu("Filter");
        filter.setFont(menuFont);
        filterShelf = new JMenuItem("Shelves");
        filterShelf.setFont(menuFont);
        filter.add(filterShelf);
        filterBooks = new JMenuItem("Publications");
        filterBooks.setFont(menuFont);
        filter.add(filterBooks);
        bookFiltersMenuItem = new JMenuItem("Book");
        bookFiltersMenuItem.setFont(menuFont);
        filter.add(bookFiltersMenuItem);
        viewMenu.add(filter);
        refreshCD = new JMenuItem("Refresh");
        refreshCD.setFont(menuFont);
        viewMenu.addSeparator();
        viewMenu.add(refreshCD);
        searchMenu = new JMenu("Search");
        searchMenu.setMnemonic(KeyEvent.VK_R);
        searchMenu.setFont(menuFont);

        searchBks = new JMenuItem("Shelves...", KeyEvent.VK_S);
        searchBks.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        searchBks.setFont(menuFont);
        searchMenu.add(searchBks);
        indexedSrhBks = new JMenuItem("Indexed Shelves (Quick Search)...", KeyEvent.VK_N);
        indexedSrhBks.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        indexedSrhBks.setFont(menuFont);

        // *********search stiff******************************************
        searchMenu.add(indexedSrhBks);

        //adding Search... to Search menu
        searchBooks = new JMenuItem("Selected Books...", KeyEvent.VK_B);
        // Ctrl+Shift+S, kept apart from the Ctrl+S that searches shelves.
        searchBooks.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
        searchBooks.setFont(menuFont);
        searchMenu.add(searchBooks);
        activeDirectoriesMenu = new JMenu("Active Directories");
        activeDirectoriesMenu.setMnemonic(KeyEvent.VK_A);
        activeDirectoriesMenu.setFont(menuFont);
        editDirectories = new JMenuItem("Edit User Defined Directories...", KeyEvent.VK_E);
        editDirectories.setToolTipText("Add/Remove Directories from User Defined Directories");
        editDirectories.setFont(menuFont);
        activeDirectoriesMenu.add(editDirectories);
        activeDirectoriesMenu.addSeparator();
        changeActiveDirectories = new JMenuItem("Change Active Directories...", KeyEvent.VK_C);
        changeActiveDirectories.setToolTipText("Change Active Directories used for building List of Shelves");
        changeActiveDirectories.setFont(menuFont);
        activeDirectoriesMenu.add(changeActiveDirectories);
        activeDirectoriesMenu.addSeparator();
        // The check box starts in the state read from AutoRefresh, since readBOIni has already
        // run.
        autoRefreshItem = new JCheckBoxMenuItem("Perform Auto Refresh", performAutoRefresh);
        autoRefreshItem.setMnemonic(KeyEvent.VK_P);
        autoRefreshItem.setFont(menuFont);
        autoRefreshItem.setToolTipText("Auto refresh on removable media devices(CD-ROM, DVD, etc.)");
        activeDirectoriesMenu.add(autoRefreshItem);
        helpMenu = new JMenu("Help");
        helpMenu.setMnemonic(KeyEvent.VK_H);
        helpMenu.setFont(menuFont);
        gettingStarted = new JMenuItem("Getting Started", KeyEvent.VK_G);
        gettingStarted.setFont(menuFont);
        helpMenu.add(gettingStarted);
        usersGuide = new JMenuItem("User's Guide", KeyEvent.VK_U);
        usersGuide.setFont(menuFont);
        helpMenu.add(usersGuide);
        helpMenu.addSeparator();
        aboutProduct = new JMenuItem("About Softcopy Reader", KeyEvent.VK_A);
        aboutProduct.setFont(menuFont);
        helpMenu.add(aboutProduct);
        jm.add(fileMenu);
        jm.add(toolsMenu);
        jm.add(viewMenu);
        jm.add(searchMenu);
        jm.add(activeDirectoriesMenu);
        jm.add(helpMenu);
    }

    private void updateSelectedDirs(hlcjloc loc) {
        // Applies a directory dialog's result to the active list: each removal drops the first
        // equal entry if present, then each addition is appended, even when already present.
        Vector removeDirs = loc.getRemoveDirs();
        Vector addDirs = loc.getAddDirs();

        int size = removeDirs.size();

        for (int i = 0; i < size; i++) {
            selectedDirs.remove(removeDirs.elementAt(i));
        }

        size = addDirs.size();

        for (int i = 0; i < size; i++) {
            selectedDirs.add(addDirs.elementAt(i));
        }
    }

    public void copyFile(File in, File out) throws Exception {
        // Copies with one FileChannel.transferTo call over the whole source size; FileOutputStream
        // replaces any existing output file.
        FileChannel sourceChannel = new FileInputStream(in).getChannel();
        FileChannel destinationChannel = new FileOutputStream(out).getChannel();

        sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        sourceChannel.close();
        destinationChannel.close();
    }
    // **************************************************************
    // read bo.ini, restore fontsize, dividerLocation, sort, accept dialog
    // maybe size of screen

    private void readBOIni() {
        // Reads the per-user bo.ini, first copying the default file from runDir when the user has
        // none. Each recognised line sets one field; unknown lines are skipped and a repeated key
        // keeps its last value. Upper-case keys are matched ignoring case, camel-case keys
        // exactly.
        String defaultBoIniFileName = runDir + boININame;
        String userBoIniFileName = userDataDirectory + boININame;
        File boINIFile = new File(userBoIniFileName);

        // ****if no bo.ini, copy the default one****
        if (!boINIFile.exists()) {
            try {
                // ****open a new bo.ini****
                File defaultBoIniFile = new File(defaultBoIniFileName);

                if (defaultBoIniFile.exists()) {
                    copyFile(defaultBoIniFile, boINIFile);
                } else {
                    System.out.println("Cannot find default bo.ini file.");
                }
            } catch (Exception e) {
                System.out.println("Error copying default bo.ini file to user data directory.");
                e.printStackTrace();
            }
        }
        // From here on boININame is the full per-user path that saveCustom writes, even if the
        // copy above failed.
        boININame = userBoIniFileName;

        // ****if bo.ini saved, get information in****
        if (boINIFile.exists()) {
            // The reader is closed also when a line cannot be read or parsed.
            try (BufferedReader boINI = new BufferedReader(new FileReader(boININame))) {
                String bksSortTemp = new String();
                String bkSortTemp = new String();
                String line = boINI.readLine();

                while (line != null) {
                    if (line.toUpperCase().startsWith("CONFIGURATION_FILE_VERSION=")) {
                        // Each substring offset equals the length of its key with the '=', leaving
                        // just the value: 31 - 4 = 27 is the length of
                        // CONFIGURATION_FILE_VERSION=, and 12 - 4 = 8 below is the length of
                        // BKSSORT=.
                        configurationFileVersion = line.substring(31 - 4);
                    } else if (line.toUpperCase().startsWith("BKSSORT=")) {
                        bksSortTemp = line.substring(12 - 4);
                    } else if (line.toUpperCase().startsWith("BKSORT=")) {
                        bkSortTemp = line.substring(11 - 4);
                    } else if (line.toUpperCase().startsWith("SO=")) {
                        sOptions = line.substring(7 - 4);
                    } else if (line.toUpperCase().startsWith("WIDTH=")) {
                        // WIDTH=570 gives 570; a value that is not a base-10 integer throws
                        // NumberFormatException, the rest of the file is not read, and the catch
                        // applies the default sort settings.
                        width = Integer.valueOf(line.substring(10 - 4), 10).intValue();
                    } else if (line.toUpperCase().startsWith("HEIGHT=")) {
                        height = Integer.valueOf(line.substring(11 - 4), 10).intValue();
                    } else if (line.toUpperCase().startsWith("XPOS=")) {
                        xPos = Integer.valueOf(line.substring(9 - 4), 10).intValue();
                    } else if (line.toUpperCase().startsWith("YPOS=")) {
                        yPos = Integer.valueOf(line.substring(9 - 4), 10).intValue();
                    } else if (line.toUpperCase().startsWith("DIVLOC=")) {
                        dividerLocation = new Integer(line.substring(11 - 4)).intValue();
                    } else if (line.toUpperCase().startsWith("FONTSIZE=")) {
                        gridFontSize = line.substring(13 - 4);
                    } else if (line.toUpperCase().startsWith("FAMILYFONT=")) {
                        gridFontFamily = line.substring(15 - 4);
                    } else if (line.startsWith("indexedSearchWIDTH=")) {
                        indexedSearchWIDTH = line.substring(23 - 4);
                    } else if (line.startsWith("indexedSearchHEIGHT=")) {
                        indexedSearchHEIGHT = line.substring(24 - 4);
                    } else if (line.startsWith("searchWIDTH=")) {
                        searchWIDTH = line.substring(16 - 4);
                    } else if (line.startsWith("searchHEIGHT=")) {
                        searchHEIGHT = line.substring(17 - 4);
                    } else if (line.startsWith("shelfTableOrder=")) {
                        shelfTableOrder = line.substring(20 - 4);
                    } else if (line.startsWith("pdfProgram=")) {
                        pdfProgram = line.substring(15 - 4);
                    } else if (line.startsWith("bookTableOrder=")) {
                        bookTableOrder = line.substring(19 - 4);
                    } else if (line.startsWith("shelfColWidth=")) {
                        shelfColWidth = line.substring(18 - 4);
                    } else if (line.startsWith("bookColWidth=")) {
                        bookColWidth = line.substring(17 - 4);
                    } else if (line.startsWith("AutoRefresh=")) {
                        // Any value other than true, in any case, turns auto refresh off.
                        String temp = line.substring(16 - 4);

                        if (temp.equalsIgnoreCase("true")) {
                            performAutoRefresh = true;
                        } else {
                            performAutoRefresh = false;
                        }
                    } else if (line.startsWith("defaultCurDir=")) {
                        curDir = line.substring(18 - 4);
                    } else if (line.startsWith("saveDialogDir=")) {
                        saveDialogDir = line.substring(18 - 4);

                    }

                    line = boINI.readLine();
                }

                // Applied when defaultCurDir is absent or was saved as the text null.
                if (curDir == null || curDir.equals("null")) {
                    curDir = "C:\\books\\";
                }

                // Settings written without a version name the column Description where the tables
                // use Title; the first occurrence is renamed, so Name%Date%Description% becomes
                // Name%Date%Title%. An order without Description gives indexOf -1, substring
                // throws, and the catch applies the defaults.
                if (configurationFileVersion.equals("Unknown")) {
                    int descriptionLocation = shelfTableOrder.indexOf("Description");

                    shelfTableOrder = shelfTableOrder.substring(0, descriptionLocation) + "Title" + shelfTableOrder.substring(descriptionLocation + "Description".length());

                    descriptionLocation = bookTableOrder.indexOf("Description");
                    bookTableOrder = bookTableOrder.substring(0, descriptionLocation) + "Title" + bookTableOrder.substring(descriptionLocation + "Description".length());
                }

                // ****split bksort and bsksort****
                bksSort = new Integer(bksSortTemp.substring(0, bksSortTemp.length() - 1)).intValue();

                String bksAscend = bksSortTemp.substring(bksSortTemp.length() - 1, bksSortTemp.length());

                bksSortAscend = (new Integer(bksAscend).intValue() == 0);

                // ****same as above****
                bkSort = new Integer(bkSortTemp.substring(0, bkSortTemp.length() - 1)).intValue();

                String bkAscend = bkSortTemp.substring(bkSortTemp.length() - 1, bkSortTemp.length());

                bkSortAscend = (new Integer(bkAscend).intValue() == 0);

                boINI.close();
            } catch (Exception e) {
                // Defaults: both tables sorted ascending on column 1, plus a fixed options string;
                // values read before the failure are kept.
                bksSort = 1;
                bksSortAscend = true;
                bkSort = 1;
                bkSortAscend = true;
                sOptions = new String("001011100");
            }
        } else {
            // Same defaults when no bo.ini exists even after the copy attempt.
            bksSort = 1;
            bksSortAscend = true;
            bkSort = 1;
            bkSortAscend = true;
            sOptions = new String("001011100");
        }
    }
    // ***********************************************************************
    // save edit information to bo.ini

    final void saveCustom() {
        // Rewrites bo.ini from the live frame, tables and fields, one key=value line each, then on
        // -A runs offers to add command-line shelf paths to the user defined directories. It runs
        // on Close, on window close and before each book frame opens.
        File boINIFile = new File(boININame);

        try {
            // open file writer
            FileWriter configWriter = new FileWriter(boINIFile);

            // Names of columns 1 to 3 of the shelf table and 1 to 4 of the book table, each
            // followed by '%', in the form Name%Date%Title%.
            shelfTableOrder = sTable.getColumnName(1) + "%" + sTable.getColumnName(2) + "%" + sTable.getColumnName(3) + "%";

            bookTableOrder = bTable.getColumnName(1) + "%" + bTable.getColumnName(2) + "%" + bTable.getColumnName(3) + "%" + bTable.getColumnName(4) + "%";

            // Reverses readBOIni's renaming, so a file without a version keeps Description on
            // disk.
            if (configurationFileVersion.equals("Unknown")) {
                int titleLocation = shelfTableOrder.indexOf("Title");

                if (titleLocation != -1) {
                    shelfTableOrder = shelfTableOrder.substring(0, titleLocation) + "Description" + shelfTableOrder.substring(titleLocation + "Title".length());
                }
                titleLocation = bookTableOrder.indexOf("Title");

                if (titleLocation != -1) {
                    bookTableOrder = bookTableOrder.substring(0, titleLocation) + "Description" + bookTableOrder.substring(titleLocation + "Title".length());
                }
            }
            // write groups of strings to file
            configWriter.write("BKSSORT=");
            // Column number followed by a direction digit, 0 when getHeaderOrder is true;
            // readBOIni reads 0 back as ascending, so column 2 ascending is written as BKSSORT=20.
            configWriter.write((new Integer(sTable.getHeaderColumnPressed())).toString());
            if (sTable.getHeaderOrder()) {
                configWriter.write("0");
            } else {
                configWriter.write("1");
            }
            configWriter.write("\n");
            configWriter.write("BKSORT=");
            configWriter.write((new Integer(bTable.getHeaderColumnPressed())).toString());
            if (bTable.getHeaderOrder()) {
                configWriter.write("0");
            } else {
                configWriter.write("1");
            }
            configWriter.write("\n");
            configWriter.write("SO=");
            configWriter.write(sOptions);
            configWriter.write("\n");
            configWriter.write("WIDTH=");
            configWriter.write(String.valueOf(jf.getSize().width));
            configWriter.write("\n");
            configWriter.write("HEIGHT=");
            configWriter.write(String.valueOf(jf.getSize().height));
            configWriter.write("\n");
            configWriter.write("XPOS=");
            configWriter.write(String.valueOf(jf.getX()));
            configWriter.write("\n");
            configWriter.write("YPOS=");
            configWriter.write(String.valueOf(jf.getY()));
            configWriter.write("\n");
            configWriter.write("DIVLOC=");

            // The live divider position is stored in the field as well as in the file.
            dividerLocation = jsp.getDividerLocation();
            configWriter.write(String.valueOf(dividerLocation));
            configWriter.write("\n");
            configWriter.write("FONTSIZE=");
            configWriter.write(gridFontSize);
            configWriter.write("\n");
            configWriter.write("FAMILYFONT=");
            configWriter.write(gridFontFamily);
            configWriter.write("\n");
            configWriter.write("indexedSearchWIDTH=" + indexedSearchWIDTH + "\n");
            configWriter.write("indexedSearchHEIGHT=" + indexedSearchHEIGHT + "\n");
            configWriter.write("searchWIDTH=" + searchWIDTH + "\n");
            configWriter.write("searchHEIGHT=" + searchHEIGHT + "\n");
            configWriter.write("pdfProgram=" + pdfProgram + "\n");
            configWriter.write("shelfTableOrder=" + shelfTableOrder + "\n");
            configWriter.write("bookTableOrder=" + bookTableOrder + "\n");
            // Widths are looked up by column name, so they are written in the fixed order Name,
            // Date, Title (and Document) whatever order the columns are shown in.
            configWriter.write("shelfColWidth=" + sTable.getColumn("Name").getWidth() + "%" + sTable.getColumn("Date").getWidth() + "%" + sTable.getColumn("Title").getWidth() + "%" + "\n");
            configWriter.write("bookColWidth=" + bTable.getColumn("Name").getWidth() + "%" + bTable.getColumn("Date").getWidth() + "%" + bTable.getColumn("Title").getWidth() + "%" + bTable.getColumn("Document").getWidth() + "%" + "\n");
            configWriter.write("AutoRefresh=" + performAutoRefresh + "\n");
            configWriter.write("defaultCurDir=" + curDir + "\n");
            configWriter.write("saveDialogDir=" + saveDialogDir + "\n");
            configWriter.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Could not create custom file.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
        }

        // Only on -A runs: each command-line path that matches no configured directory, ignoring
        // case, is listed in a question. On Yes they are stored ahead of the existing entries, so
        // new [x] and configured [a, b] give x;a;b, with the last ';' removed by deleteCharAt.
        if (autoRun) {
            Vector uddVector = configurations.getBookPath(false);
            int size = userInputShelfPathVector.size();

            Vector paths = new Vector();
            StringBuffer buf = new StringBuffer();

            // Verify that all paths on add were added to UDD
            for (int i = 0; i < size; i++) {
                int size2 = uddVector.size();
                boolean pathFound = false;

                for (int x = 0; x < size2; x++) {
                    if (((String)uddVector.elementAt(x)).equalsIgnoreCase((String)userInputShelfPathVector.elementAt(i))) {
                        pathFound = true;
                        break;
                    }
                }
                if (!pathFound) {
                    paths.addElement(userInputShelfPathVector.elementAt(i));
                    buf.append("  ");
                    buf.append((String)userInputShelfPathVector.elementAt(i));
                    buf.append("\n");
                }
            }
            size = paths.size();
            if (size > 0) {
                int rc = JOptionPane.showConfirmDialog(jf,
                    "The following path(s) were used but not added to the User Defined Directories:\n" + buf + "Would you like the path(s) to be added?\n",
                    "IBM Softcopy Reader",
                    JOptionPane.YES_NO_OPTION);

                if (rc == JOptionPane.YES_OPTION) {
                    StringBuffer bookPathString = new StringBuffer();

                    for (int m = 0; m < size; m++) {
                        bookPathString.append((String)paths.elementAt(m));
                        bookPathString.append(";");
                    }
                    size = uddVector.size();
                    for (int m = 0; m < size; m++) {
                        bookPathString.append((String)uddVector.elementAt(m));
                        bookPathString.append(";");
                    }
                    bookPathString.deleteCharAt(bookPathString.length() - 1);

                    if (!configurations.changeBookPath(bookPathString.toString())) {
                        JOptionPane.showMessageDialog(d, "User Defined Directories could not be updated.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
    }

    // ***********************************************************************
    // ACTION LISTENER FOR SHELVES***

    // ***********************************************************************
    // update selected shelf and its path
    public void updateBookFrame() {
        // Reloads the lower table for the selected shelf: edit permissions and title first, then
        // the shelf file is reread into newShelf, shelfSearch runs with the active directories,
        // and bTable is refilled and sorted. Read errors are reported and the method continues
        // with whatever newShelf holds.
        String selectedShelfName = new String(sTable.getSelectedName());
        String selectedShelfFile = new String(sTable.getSelectedFile());

        setPermissions(selectedShelfFile);

        String internalFrameTitle = selectedShelfName + " : " + sTable.getSelectedDescription();

        // **************book frame bottom label**************************
        bottomTitleLabel.setText("Shelf   " + internalFrameTitle);

        // With no row selected, a new empty shelf replaces newShelf so the lower table is emptied.
        if (sTable.getSelectedRowCount() > 0) {
            newShelf.setRundir(runDir);
            try {
                newShelf.readBookInfo(selectedShelfFile);
            } catch (XKOopsException anException) {
                JOptionPane.showMessageDialog(jf,
                    "If the shelf is not corrupted, and upgrading your software to the latest SCR does not resolve the problem,"
                        + "then report the problem to the owner of the shelf",
                    "XKS Error",
                    JOptionPane.ERROR_MESSAGE);
            } catch (Exception anException) {
                JOptionPane.showMessageDialog(jf, anException.toString(), "IO Error", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            newShelf = new hlcjshelf(runDir, userDataDirectory);
        }

        String bookPathString = new String();
        // Same ';' join as in the constructor; with no active directory the string stays empty.
        Vector dirs = new Vector(configurations.getBookPath(true));

        for (int m = 0; m < dirs.size(); m++) {
            bookPathString = bookPathString + dirs.elementAt(m) + ";";
        }
        bookPathString = bookPathString.substring(0, Math.max(0, bookPathString.length() - 1));

        newShelf.resetVectors();
        newShelf.shelfSearch(selectedShelfFile, 2, bookPathString, 0, "");

        // if any problems....
        if (newShelf.verifyShelfResult != 0) {
            JOptionPane.showMessageDialog(null, "Warning -- Shelf may be corrupt", "Alert!", JOptionPane.ERROR_MESSAGE);
        } else {
            if (newShelf.verifyIndexResult != 0) {
                JOptionPane.showMessageDialog(null, "BksVerifyIndex() called, returned NON zero value", "Alert!", JOptionPane.ERROR_MESSAGE);
            }
        }

        // ********jtable for bottom*****************************************
        bTable.update(newShelf.getFileNames(),
            newShelf.getNames(),
            newShelf.getDates(),
            newShelf.getDescriptions(),
            newShelf.getDocNumbers(),
            newShelf.returnedBookNameFromCPP,
            newShelf.returnedBksIndexFromCPP);

        bTable.setFirstSort();
        bTable.sort(bkSort, bkSortAscend);
    }

    // ***************ACTION LISTENER*********************************
    public void actionPerformed(ActionEvent e) {
        // Handles the Help items and Close. The user's guide opens only while usersGuideOpened is
        // false; this sets it here and on hlcBFrame, and the EXIT_PROPERTY event clears it.
        Object o = e.getSource();

        if (o == aboutProduct) {
            // ***show about screen***
            new hlcaboutBox(jf);
        } else if (o == gettingStarted) {
            // ***show basic description***
            new hlcgetStart(new String("ShelfHelp.html"), runDir, jf);
        } else if (o == usersGuide && usersGuideOpened == false) {
            // ***show user's guide***
            String[] args;

            if (debug) {
                args = new String[4];

                args[0] = usersGuideFile;
                args[1] = "-debug";
                args[2] = "-d";
                // Drops runDir's trailing separator: /opt/sys/ becomes /opt/sys.
                args[3] = runDir.substring(0, runDir.lastIndexOf(fsepChar));
            } else {
                args = new String[3];
                args[0] = usersGuideFile;
                args[1] = "-d";
                args[2] = runDir.substring(0, runDir.lastIndexOf(fsepChar));
            }

            // ****write the ini custom file****
            saveCustom();

            // ****bookframe****
            hlcBFrame bookFrame = new hlcBFrame(args);

            usersGuideOpened = true;
            hlcBFrame.usersGuideOpened = true;
            bookFrame.addPropertyChangeListener(hlcPropertyChangeListener);
        } else if (o == exit) {
            // ****write the ini custom file****
            saveCustom();
            System.exit(0);
        }
    }

    class ShelfActionListener implements ActionListener {
        public ShelfActionListener() {
        }

        public void actionPerformed(ActionEvent e) {
            // Create, delete and describe shelves. Creation asks for a shelf type first; a result
            // other than the two type strings creates nothing.
            Object o = e.getSource();

            // **** CREATE SHELF ****
            if (o == createShelf || o == jcre) {
                hlcShelfTypeChooserDialog shelfTypeDialog = new hlcShelfTypeChooserDialog(jf, runDir);

                if (shelfTypeDialog.getShelfTypeChosen().equals("XKS_SHELF_SELECTED")) {
                    hlccShelf createNewShelf = new hlccXKShelf(new Vector(configurations.getBookPath(true)), jf, runDir, userDataDirectory, userInputShelfPathVector, selectedDirs);

                    updateUserDefinedDirectories(createNewShelf);
                } else if (shelfTypeDialog.getShelfTypeChosen().equals("BKS_SHELF_SELECTED")) {
                    hlccShelf createNewShelf = new hlccbookshelf(new Vector(configurations.getBookPath(true)), jf, runDir, userDataDirectory, userInputShelfPathVector, selectedDirs);

                    updateUserDefinedDirectories(createNewShelf);
                }
            } else if (o == jdel || o == deleteShelves || o == deleteBksPopup) { // *****************
                Object[] options = { "Yes", "No" };
                // Option 0 is Yes; closing the dialog returns -1, so nothing is deleted.
                int selectedValue = JOptionPane.showOptionDialog(null, "This action will delete shelves. Proceed?", "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);

                if (selectedValue == 0) {
                    if (scase == null) {
                        System.out.println("scase = null");
                    }

                    if (sTable == null) {
                        System.out.println("sTable = null");
                    }

                    if (sTable.getSelections() == null) {
                        System.out.println("getSelections = null");
                    }

                    // scase.delete returns the shelves it could not remove; the table is then
                    // rebuilt from scase, sorted with the saved shelf sort, and the lower table
                    // refreshed.
                    Vector notDel = scase.delete(sTable.getSelections());
                    if (notDel.size() > 0) {
                        String errString = new String("Could not delete these shelves:\n");

                        for (int k = 0; k < notDel.size(); k++) {
                            errString = errString + " " + (notDel.elementAt(k)).toString();
                        }
                        JOptionPane.showMessageDialog(jf, errString, "Warning", JOptionPane.WARNING_MESSAGE);
                    }

                    sTable.setNewSort();

                    // ********jtable for top*****************************************
                    sTable.update(scase.getFileNames(),
                        scase.getNames(),
                        scase.getDates(),
                        scase.getDescriptions(),
                        scase.getIndexFileNames(),
                        scase.getIndexDates(),
                        scase.getIndexNumberOfBooks(),
                        scase.getIndexDictionaryNames());

                    sTable.sort(bksSort, bksSortAscend);
                    updateBookFrame();
                }
            } else if (o == shelfDescription || o == jdes || o == viewBksDescPopup) { // *****************
                // The description dialog receives the selected shelf's details plus the lower
                // table's row count as its book count.
                int q = sTable.getSelRow();
                Rectangle r = jf.getBounds();

                if (q >= 0) {
                    new hlcShelfDescription(jf,
                        r,
                        sTable.getSelectedFile(),
                        sTable.getSelectedName(),
                        sTable.getSelectedDescription(),
                        sTable.getSelectedDate(),
                        bTable.getNumRows(),
                        sTable.getSelectedIndexFileName(),
                        sTable.getSelectedIndexDate(),
                        sTable.getSelectedIndexDictionaryName(),
                        sTable.getSelectedIndexNumberOfBooks());
                } else {
                    JOptionPane.showMessageDialog(ji,
                        "Please select a Shelf to view description.",
                        "IBM Softcopy Reader",
                        JOptionPane.INFORMATION_MESSAGE);
                }
                jf.repaint();
            }
        }

        public void updateUserDefinedDirectories(hlccShelf createNewShelf) {
            short rc = createNewShelf.getRC();

            // rc 1: no path was added, nothing to refresh
            if (rc != 1) {
                // rc 3 makes the new shelf's path a user defined directory: it joins allDirs and
                // the active list, leaves the command-line list, and all of allDirs is saved
                // joined by ';' (a, b and new give a;b;new). rc 2 only activates it. Any rc other
                // than 1 then rebuilds the shelf list.
                if (rc == 3) {
                    StringBuffer uddPathString = new StringBuffer();

                    allDirs.add(createNewShelf.getPath());
                    selectedDirs.add(createNewShelf.getPath());
                    userInputShelfPathVector.remove(createNewShelf.getPath());

                    int size = allDirs.size();

                    for (int i = 0; i < size; i++) {
                        uddPathString.append((String)allDirs.elementAt(i)).append(";");
                    }

                    // store the new path in the user defined directories
                    if (!configurations.changeBookPath(uddPathString.substring(0, uddPathString.length() - 1))) {
                        JOptionPane.showMessageDialog(jf, "Error updating User Defined Directories.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (rc == 2) {
                    // Only need to add path selected to active directory vector
                    selectedDirs.add(createNewShelf.getPath());
                }

                PerformRefreshThread refresh = new PerformRefreshThread(hlcvImage.this);

                refresh.start();
            }
        }
    }

    // ************************************************************************

    // ***PUBLICATION ACTIONS***

    // ***********************************************************************
    class BookActionListener implements ActionListener {
        public BookActionListener() {
        }

        public void actionPerformed(ActionEvent e) {

            // Copy, cut, paste, import, open and describe publications. Cut, paste and import
            // point newShelf at the selected shelf's properties first and refill bTable from
            // newShelf afterwards, also after an error has been shown.
            Object o = e.getSource();

            // copy selected book to clipboard
            if (o == copyBook || o == jicpy || o == copyBookPopup) {
                // Copy only records the selected books; nothing on disk changes until a paste.
                cutCopyStore = new Vector(bTable.copySelectedBooks());
            }
            // paste copied book to selected bookshelf
            else if (o == pasteBook || o == jipst) {
                // The paste target is the selected shelf, passed with its properties and the lower
                // table's current row count.
                newShelf.setShelfProperties(sTable.getSelectedFile(),
                    sTable.getSelectedName(),
                    sTable.getSelectedDescription(),
                    sTable.getSelectedDate(),
                    bTable.getNumRows(),
                    sTable.getSelectedIndexFileName(),
                    sTable.getSelectedIndexDate(),
                    sTable.getSelectedIndexNumberOfBooks(),
                    sTable.getSelectedIndexDictionaryName());
                try {
                    newShelf.pasteBooks(cutCopyStore);
                } catch (IOException anException) {
                    JOptionPane.showMessageDialog(jf,
                        "Due to an IO error, publications cannot be pasted into this shelf.",
                        "IO Error",
                        JOptionPane.ERROR_MESSAGE);
                } catch (XKOopsException anException) {
                    JOptionPane.showMessageDialog(jf,
                        "If the shelf is not corrupted, and upgrading your software to the latest SCR does not resolve the problem,"
                            + "then report the problem to the owner of the shelf",
                        "XKS Error",
                        JOptionPane.ERROR_MESSAGE);
                }
                bTable.update(newShelf.getFileNames(),
                    newShelf.getNames(),
                    newShelf.getDates(),
                    newShelf.getDescriptions(),
                    newShelf.getDocNumbers(),
                    newShelf.returnedBookNameFromCPP,
                    newShelf.returnedBksIndexFromCPP);
            }

            //cut to clipboard
            else if (o == jicut || o == cutBook || o == cutBookPopup) { // *****************
                cutCopyStore = new Vector(bTable.copySelectedBooks());
                newShelf.setShelfProperties(sTable.getSelectedFile(),
                    sTable.getSelectedName(),
                    sTable.getSelectedDescription(),
                    sTable.getSelectedDate(),
                    bTable.getNumRows(),
                    sTable.getSelectedIndexFileName(),
                    sTable.getSelectedIndexDate(),
                    sTable.getSelectedIndexNumberOfBooks(),
                    sTable.getSelectedIndexDictionaryName());
                // The shelf is changed only when at least one book was selected; the removed books
                // stay in cutCopyStore for a later paste.
                if (cutCopyStore.size() > 0) { // *****************
                    try {
                        newShelf.cutBooks(cutCopyStore);
                    } catch (IOException anException) {
                        JOptionPane.showMessageDialog(jf,
                            "Due to an IO error, publications cannot be cut from this shelf.",
                            "IO Error",
                            JOptionPane.ERROR_MESSAGE);
                    } catch (XKOopsException anException) {
                        JOptionPane.showMessageDialog(jf,
                            "If the shelf is not corrupted, and upgrading your software to the latest SCR does not resolve the problem,"
                                + "then report the problem to the owner of the shelf",
                            "XKS Error",
                            JOptionPane.ERROR_MESSAGE);
                    }
                    bTable.update(newShelf.getFileNames(),
                        newShelf.getNames(),
                        newShelf.getDates(),
                        newShelf.getDescriptions(),
                        newShelf.getDocNumbers(),
                        newShelf.returnedBookNameFromCPP,
                        newShelf.returnedBksIndexFromCPP);
                }
            }

            //   import books to the bookshelf from external location
            else if (o == importBook || o == jiimp) { // *****************
                try {
                    // The import route follows the loaded shelf's extension, ignoring case; any
                    // other extension imports nothing, but the table is still refreshed.
                    if (newShelf.shelfFileName.toUpperCase().endsWith(".BKS")) {
                        addToBookshelf();
                    } else if (newShelf.shelfFileName.toUpperCase().endsWith(".XKS")) {
                        addToExtendedShelf();
                    }
                    updateTable();
                } catch (IOException anException) {
                    JOptionPane.showMessageDialog(jf,
                        "Due to an IO error, publications cannot be imported" + "into this shelf.",
                        "IO Error",
                        JOptionPane.ERROR_MESSAGE);
                    anException.printStackTrace();
                } catch (XKOopsException anException) {
                    JOptionPane.showMessageDialog(jf,
                        "If the shelf is not corrupted, and upgrading your software to the latest SCR does not resolve the problem,"
                            + "then report the problem to the owner of the shelf",
                        "XKS Error",
                        JOptionPane.ERROR_MESSAGE);
                    anException.printStackTrace();
                } catch (Exception anException) {
                    JOptionPane.showMessageDialog(jf, anException.toString(), "Unknown Error", JOptionPane.ERROR_MESSAGE);
                    anException.printStackTrace();
                }
            } else if (o == openBook) {
                // Opens a file from disk rather than from the shelf: names ending in .PDF, in any
                // case, go to an external program, and anything else opens in a book frame. curDir
                // follows the chooser.
                hlcbooFilter bookFilter = new hlcbooFilter(".boo", "BookManager Books");
                hlcpdfFilter pdfFilter = new hlcpdfFilter(".pdf", " PDF Files");
                JFileChooser chooser = new JFileChooser(curDir);

                chooser.addChoosableFileFilter(bookFilter);
                chooser.addChoosableFileFilter(pdfFilter);
                chooser.setFileFilter(bookFilter);
                chooser.setMultiSelectionEnabled(true);

                int option = chooser.showOpenDialog(ji);

                if (option == JFileChooser.APPROVE_OPTION) {
                    String newBook = chooser.getSelectedFile().toString();

                    curDir = chooser.getCurrentDirectory().toString();
                    if (newBook.toUpperCase().endsWith(".PDF")) {
                        String osCommand = "";

                        try {
                            if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
                                osCommand = pdfProgram + " " + newBook;

                                // On Linux pdfProgram runs with the file as its single argument;
                                // the array form means a path with spaces needs no quoting.
                                Runtime.getRuntime().exec(new String[] { pdfProgram, newBook });
                            } else {
                                osCommand = newBook;

                                String cmdArray[] = new String[2];
                                // Elsewhere launcher.bat from runDir receives the short form of
                                // the path, and a CursorThread shows the wait cursor for 3000 ms
                                // while the program starts.
                                cmdArray[0] = runDir + "launcher.bat";
                                cmdArray[1] = hlcDriveNotReady.longToShortPath(osCommand);
                                Runtime.getRuntime().exec(cmdArray);

                                CursorThread th = new CursorThread(hlcvImage.this, 3000);

                                th.start();
                            }
                        } catch (IOException a) {
                            JOptionPane.showMessageDialog(jf,
                                "Error running command " + osCommand,
                                "IBM Softcopy Reader",
                                JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else if (newBook != null) {
                        String[] args;

                        if (debug) {
                            args = new String[4];
                            args[0] = newBook;
                            args[1] = "-debug";
                            args[2] = "-d";
                            args[3] = runDir.substring(0, runDir.lastIndexOf(fsepChar));
                        } else {
                            args = new String[3];
                            args[0] = newBook;
                            args[1] = "-d";
                            args[2] = runDir.substring(0, runDir.lastIndexOf(fsepChar));
                        }

                        saveCustom();
                        new hlcBFrame(args);
                    }
                }
            }

            //  open book, display in acrobat
            else if (o == jiopen || o == openBookPopup) { // *****************
                // Resolves the selected row to a file through the active directories. An existing
                // .BOO file opens in a book frame with -b and the shelf file name, a .PDF goes to
                // the external program as in Open Publication, and other existing files do
                // nothing.
                int q = bTable.getSelection();

                if (q >= 0) {
                    String fileToRun = new String(bTable.getFileNameForIndex(new Vector(configurations.getBookPath(true)), q));
                    File bookFileExists = new File(fileToRun);

                    if (bookFileExists.exists()) {
                        if (fileToRun.toUpperCase().endsWith(".BOO")) {
                            try {
                                String[] args;

                                if (debug) {
                                    args = new String[6];
                                    args[0] = fileToRun;
                                    args[1] = "-debug";
                                    args[2] = "-b";
                                    args[3] = newShelf.getShelfFileName();
                                    args[4] = "-d";
                                    args[5] = runDir.substring(0, runDir.lastIndexOf(fsepChar));
                                } else {
                                    args = new String[5];
                                    args[0] = fileToRun;
                                    args[1] = "-b";
                                    args[2] = newShelf.getShelfFileName();
                                    args[3] = "-d";
                                    args[4] = runDir.substring(0, runDir.lastIndexOf(fsepChar));
                                }

                                saveCustom();
                                new hlcBFrame(args);
                            } catch (Exception x) {
                                JOptionPane.showMessageDialog(jf,
                                    "Publication file " + bTable.getSelectedFile() + " could not be opened.",
                                    "IBM Softcopy Reader",
                                    JOptionPane.INFORMATION_MESSAGE);
                            }
                        } else if (fileToRun.toUpperCase().endsWith(".PDF")) {
                            String osCommand = "";

                            try {
                                if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
                                    osCommand = pdfProgram + " " + fileToRun;

                                    Runtime.getRuntime().exec(new String[] { pdfProgram, fileToRun });
                                } else {
                                    osCommand = fileToRun;

                                    String cmdArray[] = new String[2];

                                    cmdArray[0] = runDir + "launcher.bat";
                                    cmdArray[1] = hlcDriveNotReady.longToShortPath(osCommand);
                                    System.out.println("2osCommand=" + osCommand);
                                    System.out.println("2cmdArray[1]=" + cmdArray[1]);
                                    Runtime.getRuntime().exec(cmdArray);
                                    CursorThread th = new CursorThread(hlcvImage.this, 3000);

                                    th.start();
                                }
                            } catch (IOException a) {
                                JOptionPane.showMessageDialog(jf,
                                    "Error launching publication: " + osCommand,
                                    "IBM Softcopy Reader",
                                    JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(jf,
                            "Publication file " + bTable.getSelectedFile() + " could not be opened.",
                            "IBM Softcopy Reader",
                            JOptionPane.INFORMATION_MESSAGE);
                    }
                } else { // no publication selected
                    JOptionPane.showMessageDialog(ji, "Please select a publication to be opened.", "IBM Softcopy Reader", JOptionPane.INFORMATION_MESSAGE);
                }
            } // end of open book***************************

            // display description of book
            else if (o == jides || o == viewBookDescPopup) {
                // The shelf's own directory is searched before the active directories. PDF files
                // have no description: in a multiple selection they are reported and skipped along
                // with names that resolve to nothing, and a single PDF selection shows a notice.
                Vector sDir = new Vector(configurations.getBookPath(true));

                sDir.insertElementAt(newShelf.getShelfFilePath(), 0);

                int q = bTable.getSelection();

                if (q >= 0) {
                    int[] selRows = bTable.getSelectedRows();

                    // *****************
                    // if multiple rows are selected, then open description in new frame
                    //
                    if (selRows.length > 1) {
                        Vector selBookFiles = new Vector();
                        String bookFileName = new String();

                        for (int p = 0; p < selRows.length; p++) {
                            bookFileName = bTable.getFileNameForIndex(sDir, selRows[p]);
                            if (bookFileName.equals("") || bookFileName.toUpperCase().endsWith("PDF")) {
                                JOptionPane.showMessageDialog(ji,
                                    bookFileName + " could not be found",
                                    "IBM Softcopy Reader",
                                    JOptionPane.WARNING_MESSAGE);
                            } else {
                                selBookFiles.addElement(bookFileName);
                            }
                        }

                        // here is where hlcaboutBook is defined with selBookFiles
                        new hlcaboutBook(jf, selBookFiles, runDir, userDataDirectory);
                    }
                    // *****************
                    // if single selection of book occurs, then view description within hlcaboutbook frame
                    //
                    else {
                        String fName = new String(bTable.getFileNameForIndex(sDir, q));

                        if (fName.toUpperCase().endsWith("PDF")) {
                            JOptionPane.showMessageDialog(ji, "PDF Publication description not available.", "IBM Softcopy Reader", JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            new hlcaboutBook(jf, fName, runDir, userDataDirectory);
                        }
                    } // else selRows.length
                } // if q>=0
                else {
                    JOptionPane.showMessageDialog(ji, "Please select a book to view description.", "IBM Softcopy Reader", JOptionPane.INFORMATION_MESSAGE);
                }
            } // end of display description
        }
    }

    public void addToBookshelf() throws IOException, Exception {
        // Adds every chosen .boo file to the current .bks shelf through newShelf, after pointing
        // newShelf at the selected shelf. curDir follows the chooser even when the dialog is
        // cancelled.
        hlcbooFilter bookFilter = new hlcbooFilter(".boo", "BookManager Books");
        JFileChooser chooser = new JFileChooser(curDir);

        chooser.addChoosableFileFilter(bookFilter);
        chooser.setFileFilter(bookFilter);
        chooser.setMultiSelectionEnabled(true);

        int option = chooser.showOpenDialog(ji);

        if (option == JFileChooser.APPROVE_OPTION) {
            int numberOfFiles;
            int ctr;

            File[] selFiles = chooser.getSelectedFiles();

            numberOfFiles = selFiles.length;

            String newBook = chooser.getSelectedFile().toString();

            newShelf.setShelfProperties(sTable.getSelectedFile(),
                sTable.getSelectedName(),
                sTable.getSelectedDescription(),
                sTable.getSelectedDate(),
                bTable.getNumRows(),
                sTable.getSelectedIndexFileName(),
                sTable.getSelectedIndexDate(),
                sTable.getSelectedIndexNumberOfBooks(),
                sTable.getSelectedIndexDictionaryName());
            for (ctr = 0; ctr < numberOfFiles; ctr++) {
                newBook = selFiles[ctr].toString();
                newShelf.addBookFromFile(newBook);
            }
        }
        curDir = chooser.getCurrentDirectory().toString();
    }

    public void addToExtendedShelf() throws XKOopsException, IOException, Exception {
        // Rereads the selected .xks shelf, opens the import dialog with the shelf's existing
        // document keys, and on rc 0 adds the chosen publications from the dialog's parallel
        // lists.
        newShelf = new hlcjshelf(sTable.getSelectedFile(), true, runDir, userDataDirectory);

        hlcImportPublications importDialog = new hlcImportPublications(new Vector(configurations.getBookPath(true)),
                jf,
                runDir,
                userDataDirectory,
                userInputShelfPathVector,
                selectedDirs,
                newShelf.getUniqueDocumentInstanceKeys());
        if (importDialog.getRC() == 0) {
            newShelf.addPublications(importDialog.getXKInstanceDocumentIDs(),
                importDialog.getXKInstanceAuthors(),
                importDialog.getXKInstanceExpirationTimestamps(),
                importDialog.getXKInstanceFileNames(),
                importDialog.getXKInstanceMimeTypes(),
                importDialog.getXKInstanceKeywords(),
                importDialog.getXKInstanceUpdateTimestamps(),
                importDialog.getXKInstanceNames(),
                importDialog.getXKInstanceSubjects(),
                importDialog.getXKInstanceTitles(),
                importDialog.getXKInstanceUpdateComments());
        }
    }

    public void updateTable() {
        // Refills bTable from newShelf as it stands, without the re-sort that updateBookFrame
        // performs.
        bTable.update(newShelf.getFileNames(),
            newShelf.getNames(),
            newShelf.getDates(),
            newShelf.getDescriptions(),
            newShelf.getDocNumbers(),
            newShelf.returnedBookNameFromCPP,
            newShelf.returnedBksIndexFromCPP);
    }

    class DocumentTypePreferencesActionListener implements ActionListener {
        public DocumentTypePreferencesActionListener() {
        }

        public void actionPerformed(ActionEvent e) {
            // pdfProgram changes only when the dialog reports a change; the new value reaches
            // bo.ini at the next saveCustom.
            hlcDocumentTypePreferences preferencesDialog = new hlcDocumentTypePreferences(runDir, pdfProgram);

            if (preferencesDialog.isChanged()) {
                pdfProgram = preferencesDialog.getPDFProgram();
            }
        }
    }

    class UDDActionListener implements ActionListener {
        public UDDActionListener() {
        }

        public void actionPerformed(ActionEvent e) {
            // Handles the directory items: editing the user defined directories, the auto refresh
            // check box, changing active directories and a manual refresh, each ending in a shelf
            // list rebuild when something changed.
            Object o = e.getSource();

            if (o == editUDD || o == editDirectories) {
                hlcjloc jlocation = new hlcjloc(runDir, userDataDirectory, jf);

                // if the user click on save and then the user defined directories is
                // changed, then get the new user defined directories
                if (jlocation.isUpdated()) {
                    jf.setCursor(waitCursor);

                    // A new hlcconfig rereads the saved directories, built with an empty shelf
                    // name.
                    configurations = new hlcconfig(runDir, userDataDirectory, "", jf);
                    allDirs = new Vector(configurations.getBookPath(false));

                    int size = userInputShelfPathVector.size();

                    // Walks backward so removeElementAt does not shift entries still to be
                    // visited. A command-line path now in the directory list, ignoring case,
                    // leaves both the command-line list and the active list; one still missing is
                    // appended to allDirs so it stays listed.
                    for (int i = size - 1; i >= 0; i--) {
                        String temp = (String)userInputShelfPathVector.elementAt(i);
                        int size2 = allDirs.size();
                        boolean pathFound = false;

                        for (int x = 0; x < size2; x++) {
                            if (((String)allDirs.elementAt(x)).equalsIgnoreCase(temp)) {
                                pathFound = true;
                                userInputShelfPathVector.removeElementAt(i);
                                selectedDirs.remove(temp);
                                break;
                            }
                        }
                        if (!pathFound) {
                            allDirs.add(new String(temp));
                        }
                    }
                    updateSelectedDirs(jlocation);

                    PerformRefreshThread refresh = new PerformRefreshThread(hlcvImage.this);

                    refresh.start();
                }
                jf.repaint();
            } else if (o == autoRefreshItem) {
                // Checking starts a new poller, interrupting any old one, while rootList keeps its
                // earlier entries; clearing interrupts the poller, which stops at its next check
                // or sleep.
                if (autoRefreshItem.isSelected()) {
                    if (poller != null) {
                        poller.interrupt();
                        poller = null;
                    }

                    poller = new DrivePollerThread(hlcvImage.this);
                    poller.start();
                    performAutoRefresh = true;
                } else {
                    poller.interrupt();
                    poller = null;
                    performAutoRefresh = false;
                }
            } else if (o == changeActiveDirectories) {
                // The shelf list is rebuilt only when the window reports that a refresh is needed.
                hlcActiveDirectoriesWindow activeDirWindow = new hlcActiveDirectoriesWindow(jf, runDir, userDataDirectory, userInputShelfPathVector, selectedDirs);

                if (activeDirWindow.performRefresh) {
                    PerformRefreshThread refresh = new PerformRefreshThread(hlcvImage.this);

                    refresh.start();
                }
            } else if (o == refreshCD) {
                PerformRefreshThread refresh = new PerformRefreshThread(hlcvImage.this);

                refresh.start();
            }
        }
    }

    // *****************SORTING LISTENER***************************
    class SortActionListener implements ActionListener {
        public SortActionListener() {
        }

        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();

            // Menu sorts set only the column: 1 Name, 2 Date, 3 Title and, for books, 4 Doc
            // Number. The single-argument sort leaves direction to the table, and the stored
            // number is what later refreshes reuse.
            if (o == sortShelfTitle) {
                bksSort = 3;
                sTable.sort(bksSort);
            } else if (o == sortShelfDate) {
                bksSort = 2;
                sTable.sort(bksSort);
            } else if (o == sortShelfName) {
                bksSort = 1;
                sTable.sort(bksSort);
            } else if (o == sortBooksDocNo) {
                bkSort = 4;
                bTable.sort(bkSort);
            } else if (o == sortBooksTitle) {
                bkSort = 3;
                bTable.sort(bkSort);
            } else if (o == sortBooksDate) {
                bkSort = 2;
                bTable.sort(bkSort);
            } else if (o == sortBooksName) {
                bkSort = 1;
                bTable.sort(bkSort);
            }
        }
    }

    //**********************************************************

    //********SEARCH LISTENER************************************
    // ** action listener for search buttons****
    class SearchActionListener implements ActionListener {
        public SearchActionListener() {
        }

        public void actionPerformed(ActionEvent e) {
            Object o = e.getSource();

            // *****************
            //INDEXED SEARCH OF THE SELECTED SHELVES (Quick Search)
            //
            if (o == jseaIndexedSrh || o == indexedSrhBks || o == indexedSrhBksPopup) {
                // Quick search over the selected shelves. Each row from getSelections is a vector
                // whose element 0 is the shelf file and element 4 the index file name. Every book
                // found adds one entry to four parallel lists, files, names, titles and owning
                // shelf, kept aligned through every removal below.
                jf.setCursor(waitCursor);

                Vector bksSel = sTable.getSelections();
                Vector bksFileName = new Vector();
                Vector notFound = new Vector();

                Vector bookFiles = new Vector();
                Vector bookNames = new Vector();
                Vector bookDesc = new Vector();
                Vector bookShelfNames = new Vector();
                hlcjshelf oneShelf = new hlcjshelf(runDir, userDataDirectory);
                String oneShelfFile;

                for (int jq = 0; jq < bksSel.size(); jq++) {
                    oneShelfFile = ((Vector)bksSel.elementAt(jq)).elementAt(0).toString();
                    bksFileName.addElement(oneShelfFile);
                    try {
                        oneShelf.readBookInfo(oneShelfFile);
                        bookFiles.addAll(oneShelf.getFileNames());
                        bookNames.addAll(oneShelf.getNames());
                        bookDesc.addAll(oneShelf.getDescriptions());

                        // One shelf name per book keeps bookShelfNames as long as the other three
                        // lists.
                        int i = oneShelf.getFileNames().size();

                        while (i > 0) {
                            bookShelfNames.addElement(oneShelfFile);
                            i--;
                        }
                    } catch (IOException anException) {
                        JOptionPane.showMessageDialog(jf,
                            "Due to an IO error, shelf" + oneShelfFile + " cannot be read.",
                            "IO Error",
                            JOptionPane.ERROR_MESSAGE);
                    } catch (XKOopsException anException) {
                        JOptionPane.showMessageDialog(jf,
                            "If the shelf is not corrupted, and upgrading your software to the latest SCR does not resolve the problem,"
                                + "then report the problem to the owner of the shelf",
                            "XKS Error",
                            JOptionPane.ERROR_MESSAGE);
                    } catch (Exception anException) {
                        JOptionPane.showMessageDialog(jf, anException.toString(), "Unknown error", JOptionPane.ERROR_MESSAGE);
                    }
                }

                // bookFiles is a vector of book file names which were gotten from the shelf
                // Check that all the files exist
                //
                // ****do we need canonical path here?****
                File f = new File("");
                int size = bookFiles.size(), me;
                Vector dirs = new Vector(configurations.getBookPath(true));
                int pDirSize = dirs.size();
                int mq = 0;
                boolean found;
                String ssname = null;

                // Walks from the end so removals do not shift unvisited entries. Books of .XKS
                // shelves are looked for as PDF files, others as BOO files: on Linux through
                // findBookPath in any case, elsewhere in each active directory in turn with a
                // lower-case extension. A found entry becomes the full path; a missing one leaves
                // all four lists.
                for (me = size - 1; me >= 0; me--) {
                    ssname = bookShelfNames.elementAt(me).toString().toUpperCase();
                    found = false;

                    if (hlcvImage.linux) {
                        if (ssname.endsWith(".XKS")) {
                            f = new File(findBookPath(dirs, bookNames.elementAt(me).toString().toUpperCase() + ".PDF"));
                        } else {
                            f = new File(findBookPath(dirs, bookNames.elementAt(me).toString().toUpperCase() + ".BOO"));
                        }
                        found = f.exists();
                    } else {
                        mq = 0;
                        while (!found && mq < pDirSize) {
                            if (ssname.endsWith(".XKS")) {
                                f = new File(dirs.elementAt(mq) + hlcvImage.fsep + bookNames.elementAt(me).toString() + ".pdf");
                            } else {
                                f = new File(dirs.elementAt(mq) + hlcvImage.fsep + bookNames.elementAt(me).toString() + ".boo");
                            }
                            found = f.exists();
                            mq++;
                        }
                    }

                    if (found) {
                        bookFiles.removeElementAt(me);
                        bookFiles.insertElementAt(f.toString(), me);
                    } else {
                        notFound.addElement(bookNames.elementAt(me));
                        bookFiles.removeElementAt(me);
                        bookNames.removeElementAt(me);
                        bookDesc.removeElementAt(me);
                        bookShelfNames.removeElementAt(me);
                    }
                }

                jf.setCursor(defaultCursor);

                int s = 0;
                String sname = null;
                String iname = null;

                // Stops at the first shelf that can be quick searched, a .BKS file or one with an
                // index name; s equal to the count means none can. The wait cursor was already
                // restored, so this early return leaves nothing to reset.
                for (s = 0; s < bksSel.size(); s++) {
                    sname = ((Vector)bksSel.elementAt(s)).elementAt(0).toString().toUpperCase();
                    iname = ((Vector)bksSel.elementAt(s)).elementAt(4).toString();
                    if (sname.endsWith(".BKS") || (iname != null && !iname.equals(""))) {
                        break;
                    }
                }

                if (s == bksSel.size()) {
                    JOptionPane.showMessageDialog(jf,
                        "None of the selected shelves have indexes which can be Quick Searched",
                        "IBM Softcopy Reader",
                        JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                if (notFound.size() > 0) {
                    // The total passed is found plus missing, the number of books before the
                    // removals.
                    new hlcjNotFound(jf, notFound, (bookFiles.size() + notFound.size()), true);
                }

                Rectangle r = jf.getBounds();
                String bookPathString = new String();

                for (int m = 0; m < dirs.size(); m++) {
                    bookPathString = bookPathString + dirs.elementAt(m) + ";";
                }
                bookPathString = bookPathString.substring(0, Math.max(0, bookPathString.length() - 1));

                // Replaces any previous quick search window before opening the new one with the
                // joined directory list.
                if (searchIndexedBookshelf != null) {
                    searchIndexedBookshelf.setVisible(false);
                    searchIndexedBookshelf.dispose();
                }
                searchIndexedBookshelf = new hlcsearchIndexedShelf(jf,
                    r,
                    runDir,
                    userDataDirectory,
                    sOptions,
                    bksFileName,
                    bookPathString,
                    dirs,
                    indexedSearchWIDTH,
                    indexedSearchHEIGHT,
                    pdfProgram);

                searchIndexedBookshelf.addPropertyChangeListener(hlcPropertyChangeListener); // so that we know when bookframe's quit - save custom info
                return;
            }
            //********BOOK SEARCH************************************
            else if (o == jisea || o == searchBooks || o == searchBookPopup) {
                // plucking out a book for searching!!!!!
                int m;
                // Searches the selected publications of the current shelf. A PDF name is swapped
                // for the .boo file beside it: for d/x.pdf, lastIndexOf('.') is 3, ++t is 4, and
                // d/x. plus boo gives d/x.boo. Each owning shelf name is the fixed text ShelfName.
                int q = bTable.getSelection();
                Vector sDir = new Vector(configurations.getBookPath(true));

                sDir.insertElementAt(newShelf.getShelfFilePath(), 0);

                if (q >= 0) {
                    // multi search
                    Vector bookFiles = new Vector();
                    Vector bookNames = new Vector();
                    Vector bookDesc = new Vector();
                    Vector bookShelfNames = new Vector();
                    int[] selRows = bTable.getSelections();
                    String selBook = new String();

                    for (m = 0; m < selRows.length; m++) {
                        selBook = new String(bTable.getFileNameForIndex(sDir, selRows[m]));

                        if (selBook.toUpperCase().endsWith(".PDF")) {
                            int t = selBook.lastIndexOf('.');

                            selBook = selBook.substring(0, ++t) + "boo";
                        }

                        bookFiles.addElement(selBook);
                        // Name and title are read from columns found by header name, so reordered
                        // columns still give the right values.
                        bookNames.addElement(new String(bTable.getValueAt(selRows[m], bTable.getTableHeader().getColumnModel().getColumnIndex("Name")).toString()));
                        bookDesc.addElement(new String(bTable.getValueAt(selRows[m], bTable.getTableHeader().getColumnModel().getColumnIndex("Title")).toString()));
                        bookShelfNames.addElement("ShelfName");
                    }

                    Vector notFound = new Vector();

                    // bookFiles returned from boo file
                    // make sure they all exist
                    int y, dsize = bookFiles.size();

                    // An empty name means the file could not be resolved. Otherwise the path is
                    // tried as given, then all lower case, then all upper case; when none exists
                    // the entry leaves all four lists.
                    for (y = dsize - 1; y >= 0; y--) {
                        if (bookFiles.elementAt(y).toString().equals("")) {
                            notFound.addElement(bookNames.elementAt(y));
                            bookFiles.removeElementAt(y);
                            bookNames.removeElementAt(y);
                            bookDesc.removeElementAt(y);
                            bookShelfNames.removeElementAt(y);
                        } else {
                            File findBookFile = new File(bookFiles.elementAt(y).toString());
                            File findBookFilel = new File(bookFiles.elementAt(y).toString().toLowerCase());
                            File findBookFileu = new File(bookFiles.elementAt(y).toString().toUpperCase());

                            if (!findBookFile.exists() && !findBookFilel.exists() && !findBookFileu.exists()) {
                                notFound.addElement(bookNames.elementAt(y));
                                bookFiles.removeElementAt(y);
                                bookNames.removeElementAt(y);
                                bookDesc.removeElementAt(y);
                                bookShelfNames.removeElementAt(y);
                            }
                        }
                    }

                    if (notFound.size() > 0) {
                        new hlcjNotFound(jf, notFound, (bookFiles.size() + notFound.size()), false);
                    }

                    if (bookFiles.size() > 0) {
                        Rectangle r = jf.getBounds();

                        if (searchBookshelf != null) {
                            searchBookshelf.setVisible(false);
                            searchBookshelf.dispose();
                        }

                        searchBookshelf = new hlcsearchShelf(jf,
                            r,
                            bookFiles,
                            bookNames,
                            bookDesc,
                            bookShelfNames,
                            runDir,
                            userDataDirectory,
                            sOptions,
                            searchWIDTH,
                            searchHEIGHT,
                            true);

                        searchBookshelf.addPropertyChangeListener(hlcPropertyChangeListener);
                    }
                    // *****************
                } else {
                    JOptionPane.showMessageDialog(ji, "Please select Books to be Searched", "IBM Softcopy Reader", JOptionPane.WARNING_MESSAGE);
                }
            }
            //*****************SEARCH ENTIRE BOOKSHELF FOR BOOKS CELL*******************
            else if (o == jsea || o == searchBks || o == searchBksPopup) {
                // Full-text search over every book of the selected shelves. One try covers the
                // whole loop, so a shelf that cannot be read stops the collection and the books
                // gathered before it are still searched.
                jf.setCursor(waitCursor);
                Vector bksSel = sTable.getSelections();
                Vector notFound = new Vector(20, 20); //Large Private
                Vector bookFiles = new Vector(20, 20); //Large Private
                Vector bookNames = new Vector(20, 20); //Large Private
                Vector bookDesc = new Vector(20, 20); //Large Private
                Vector bookShelfNames = new Vector(20, 20); //Large Private
                String oneShelfFile = "";

                try {
                    hlcjshelf oneShelf = new hlcjshelf(runDir, userDataDirectory);

                    for (int jq = 0; jq < bksSel.size(); jq++) {
                        oneShelfFile = ((Vector)bksSel.elementAt(jq)).elementAt(0).toString();
                        oneShelf.readBookInfo(oneShelfFile);

                        Vector workFiles = new Vector(oneShelf.getFileNames());

                        if (oneShelfFile.toUpperCase().endsWith(".XKS")) {
                            for (int n = 0; n < workFiles.size(); n++) {
                                String fn = workFiles.elementAt(n).toString();

                                // "PDF" files in XKS shelves need to have extensions changed to ".boo"
                                // for locating function since .boo files are in the User Defined Directories	

                                if (fn.toUpperCase().endsWith(".PDF")) {
                                    // For book.PDF, t is 4 and ++t is 5, so substring(0, 5) is
                                    // book. and the name becomes book.boo.
                                    int t = fn.lastIndexOf('.');

                                    fn = fn.substring(0, ++t) + "boo";
                                    workFiles.setElementAt(fn, n);
                                }
                            }
                        }
                        bookFiles.addAll(workFiles);
                        bookNames.addAll(oneShelf.getNames());
                        bookDesc.addAll(oneShelf.getDescriptions());
                        // Counted from the shelf's original list, which has the same length as
                        // workFiles.
                        int i = oneShelf.getFileNames().size();

                        while (i > 0) {
                            bookShelfNames.addElement(oneShelfFile);
                            i--;
                        }
                    }
                } catch (IOException anException) {
                    JOptionPane.showMessageDialog(jf,
                        "Due to an IO error, shelf " + oneShelfFile + "cannot be searched",
                        "IO Error",
                        JOptionPane.ERROR_MESSAGE);
                } catch (XKOopsException anException) {
                    JOptionPane.showMessageDialog(jf,
                        "If the shelf is not corrupted, and upgrading your software to the latest SCR does not resolve the problem,"
                            + "then report the problem to the owner of the shelf",
                        "XKS Error",
                        JOptionPane.ERROR_MESSAGE);
                } catch (Exception anException) {
                    JOptionPane.showMessageDialog(jf, anException.toString(), "Unknown error", JOptionPane.ERROR_MESSAGE);
                }

                // bookFiles is a vector of book file names which were gotten from the shelf
                // Check that all the files exist
                //
                File f = new File("");
                int size = bookFiles.size(), me;
                Vector dirs = new Vector(configurations.getBookPath(true));
                int pDirSize = dirs.size();
                int mq = 0;

                // On Linux findBookPath matches in any case; elsewhere the name is joined to each
                // active directory in turn and the first existing file wins.
                for (me = size - 1; me >= 0; me--) {
                    boolean found = false;

                    if (hlcvImage.linux) {
                        f = new File(findBookPath(dirs, bookFiles.elementAt(me).toString().toUpperCase()));
                        found = f.exists();
                    } else {
                        mq = 0;
                        while (!found && mq < pDirSize) {
                            f = new File(dirs.elementAt(mq) + hlcvImage.fsep + bookFiles.elementAt(me).toString());
                            found = f.exists();
                            mq++;
                        }
                    }

                    if (found) {
                        bookFiles.removeElementAt(me);
                        bookFiles.insertElementAt(f.toString(), me);
                    } else {
                        notFound.addElement(bookNames.elementAt(me));
                        bookFiles.removeElementAt(me);
                        bookNames.removeElementAt(me);
                        bookDesc.removeElementAt(me);
                        bookShelfNames.removeElementAt(me);
                    }
                }

                jf.setCursor(defaultCursor);

                if (notFound.size() > 0) {
                    new hlcjNotFound(jf, notFound, (bookFiles.size() + notFound.size()), false);
                }

                if (bookFiles.size() > 0) {
                    // Above 200 books the search still runs, after a notice that suggests the
                    // quick search.
                    if (bookFiles.size() > 200) { //Large Private
                        JOptionPane.showMessageDialog(ji,
                            "You are attempting to search through " + bookFiles.size() + " books.\n" + "Searching may take longer than desired, for faster\n" + "results try using the Search Indexed Bookshelves (Quick Search) feature.",
                            "IBM Softcopy Reader",
                            JOptionPane.INFORMATION_MESSAGE);
                    }

                    Rectangle r = jf.getBounds();

                    if (searchBookshelf != null) {
                        searchBookshelf.setVisible(false);
                        searchBookshelf.dispose();
                    }

                    searchBookshelf = new hlcsearchShelf(jf,
                        r,
                        bookFiles,
                        bookNames,
                        bookDesc,
                        bookShelfNames,
                        runDir,
                        userDataDirectory,
                        sOptions,
                        searchWIDTH,
                        searchHEIGHT,
                        false);

                    searchBookshelf.addPropertyChangeListener(hlcPropertyChangeListener);
                } else {
                    JOptionPane.showMessageDialog(ji, "No Books in the Bookshelf could be located.", "IBM Softcopy Reader", JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    } //****************** END OF SEARCHLISTENER*****************************

    // *****************FILTER LISTENER*******************************
    class FilterActionListener implements ActionListener {
        public FilterActionListener() {
        }

        public void actionPerformed(ActionEvent e) {
            // Filter buttons and menu items only toggle the column chooser and text field;
            // pressing Enter in a field applies the filter. Column numbers are 1 Name, 2 Date, 3
            // Title and, for books only, 4 Document No.
            Object o = e.getSource();

            if (o == filterShelf || o == jfil) {
                itemToFil.setVisible(!itemToFil.isVisible());
                jsearchString.setVisible(!jsearchString.isVisible());
            } else if (o == jifil || o == filterBooks) { // *****************
                jitemToFil.setVisible(!jitemToFil.isVisible());
                jisearchString.setVisible(!jisearchString.isVisible());
            } else if (o == jsearchString) {
                if (itemToFil.getSelectedItem().toString().equals("Name")) {
                    sTable.filter(1, jsearchString.getText());
                } else if (itemToFil.getSelectedItem().toString().equals("Date")) {
                    sTable.filter(2, jsearchString.getText());
                } else if (itemToFil.getSelectedItem().toString().equals("Title")) {
                    sTable.filter(3, jsearchString.getText());
                }
            } else if (o == jisearchString) { // *****************
                if (jitemToFil.getSelectedItem().toString().equals("Name")) {
                    bTable.filter(1, jisearchString.getText());
                } else if (jitemToFil.getSelectedItem().toString().equals("Date")) {
                    bTable.filter(2, jisearchString.getText());
                } else if (jitemToFil.getSelectedItem().toString().equals("Title")) {
                    bTable.filter(3, jisearchString.getText());
                } else if (jitemToFil.getSelectedItem().toString().equals("Document No")) {
                    bTable.filter(4, jisearchString.getText());
                }
            }

            // A separate if, so the book filter dialog toggles independently of the branches
            // above.
            if (o == bookFiltersMenuItem) {
                bookFilters.setVisible(!bookFilters.isVisible());
            }
        }
    } // ***********END OF FILTER LISTENER*******************

    private void setPermissions(String highlightedBks) {
        // Edit controls follow File.canWrite on the shelf file; a missing file or an empty name
        // gives false, so all eight controls are disabled.
        File shelfFile = new File(highlightedBks);
        boolean writable = shelfFile.canWrite();

        jipst.setEnabled(writable);
        jicut.setEnabled(writable);
        cutBook.setEnabled(writable);
        pasteBook.setEnabled(writable);
        importBook.setEnabled(writable);
        deleteShelves.setEnabled(writable);
        jdel.setEnabled(writable);

        jiimp.setEnabled(writable);
    }

    // **************** END OF ACTION LISTENERS**************************************

    // **************** GET FUNCTIONS************************************************

    public String getPaths() {
        // Returns the list built once in the constructor; later directory changes do not update
        // it.
        return bookPathString;
    }

    // Search eery directory in program to find the path for
    // a book with the filename of upperCaseFileName
    public String findBookPath(Vector paths, String upperCaseFileName) {
        // Two passes over the directories, each adding a missing trailing separator. The first
        // tries the lower-case name in every directory; the second lists each existing directory
        // and returns the first entry whose upper-case form equals the name, so BOOK1.BOO finds
        // Book1.Boo. The name must arrive upper case; the result is empty when nothing matches.
        int size = paths.size();
        boolean found = false;
        String bookName = upperCaseFileName.toLowerCase();

        for (int i = 0; i < size; i++) {
            String currentDirectory = (String)paths.elementAt(i);

            if (!currentDirectory.endsWith(fsep)) {
                currentDirectory = currentDirectory + fsep;
            }
            File bookFile = new File(currentDirectory + bookName);

            if (bookFile.exists()) {
                return currentDirectory + bookName;
            }
        }
        for (int i = 0; i < size && !found; i++) {
            String currentDirectory = (String)paths.elementAt(i);

            if (!currentDirectory.endsWith(fsep)) {
                currentDirectory = currentDirectory + fsep;
            }

            File currentDirectoryFile = new File(currentDirectory);

            if (currentDirectoryFile.exists() && currentDirectoryFile.isDirectory()) {
                String[] baseNames = currentDirectoryFile.list();
                int ii = 0;
                boolean end = false;

                while (!end) {
                    try {
                        // Indexing past the end of the listing throws
                        // ArrayIndexOutOfBoundsException, which is what ends this loop.
                        if ((baseNames[ii]).toUpperCase().equals(upperCaseFileName)) {
                            String tfn = currentDirectory + baseNames[ii];

                            end = true;
                            found = true;
                            return tfn;
                        }
                    } catch (ArrayIndexOutOfBoundsException iii) {
                        end = true;
                    }
                    ii++;
                }
            }
        }
        return "";
    }

    // ****************MAIN*****************************************************
    public static void main(String[] args) {
        // Parses options into static fields, normalises and checks runDir, loads the native
        // libraries, initialises XKShelf and builds the window. Options are matched ignoring case
        // except -A; any argument that is not an option becomes the shelf name, and the last such
        // argument wins.
        int length = args.length;

        if (length == 0) {
            // With no arguments only Linux continues, using the working directory as runDir;
            // elsewhere displayUsage prints help and exits.
            if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
                hlcvImage.linux = true;
                hlcvImage.runDir = System.getProperty("user.dir");
            } else {
                displayUsage();
            }
        }

        try {
            hlcvImage.shelfName = new String();
            for (int k = 0; k < length; k++) {
                if (args[k].equalsIgnoreCase("-d")) {
                    if ((k + 1) < length) {
                        hlcvImage.runDir = new String(args[k + 1]);

                        // Every double quote becomes a separator, so a value ending in a quote
                        // such as C:\sys" becomes C:\sys\.
                        if (hlcvImage.runDir.endsWith("\"")) {
                            hlcvImage.runDir = hlcvImage.runDir.replace('"', hlcvImage.fsepChar);
                        }
                        k += 1;
                    } // if using -d runDir was not specified
                    else {
                        System.out.println("Usage: java -jar hlcs -d \"System Directory\"");
                        System.out.println("\nFor a complete list of command line options type:");
                        System.out.println("  java -jar hlcs -help");
                        System.exit(0);
                    }
                } else if (args[k].equalsIgnoreCase("-debug")) {
                    setDebug(true);
                } else if (args[k].equalsIgnoreCase("-c")) {
                    if ((k + 1) < length) {
                        userDataDirectory = new String(args[k + 1]);
                        if (! userDataDirectory.endsWith(hlcvImage.fsep)) {
                            userDataDirectory = userDataDirectory + hlcvImage.fsep;
                        }
                        k += 1;

                    }
                } else if (args[k].equalsIgnoreCase("-s")) {
                    // -s -u paths advances k twice, skipping both -u and the paths; -s paths
                    // advances it once.
                    if (length > (k + 1)) {
                        if (args[k + 1].equalsIgnoreCase("-u")) {
                            if (length > (k + 2)) {
                                hlcvImage.use = true;
                                hlcvImage.userInputShelfPath = args[k + 2];
                                k += 1;
                            } else {
                                System.out.println("Usage: java -jar hlcs -d \"System Directory\" -s -u \"path1;path2;...\"");
                                System.out.println("\nFor a complete list of command line options type:");
                                System.out.println("  java -jar hlcs -help");
                                System.exit(0);
                            }
                        } else {
                            hlcvImage.use = false;
                            hlcvImage.userInputShelfPath = args[k + 1];
                        }
                        k += 1;
                    } else {
                        System.out.println("Usage: java -jar hlcs -d \"System Directory\" -s \"path1;path2;...\"");
                        System.out.println("\nFor a complete list of command line options type:");
                        System.out.println("  java -jar hlcs -help");
                        System.exit(0);
                    }
                } else if (args[k].equals("-A")) {
                    // Like -s -u, but it also sets autoRun, so saveCustom offers to keep the paths
                    // as user defined directories.
                    if (args.length > (k + 1)) {
                        hlcvImage.use = true;
                        hlcvImage.autoRun = true;
                        hlcvImage.userInputShelfPath = args[k + 1];
                        k += 1;
                    } else {
                        System.out.println("Usage: java -jar hlcs -d \"System Directory\" -A \"path1;path2;...\"");
                        System.out.println("\nFor a complete list of command line options type:");
                        System.out.println("  java -jar hlcs -help");
                        System.exit(0);
                    }
                } else if (args[k].equalsIgnoreCase("-i")) {
                    if (length > (k + 1)) {
                        hlcvImage.ignore = true;
                        hlcvImage.shelfName = args[k + 1];
                        System.out.println("shelfName is-->: " + hlcvImage.shelfName);
                        k += 1;
                    } else {
                        System.out.println("Usage: java -jar hlcs -d \"System Directory\" -i \"shelfname\"");
                        System.out.println("\nFor a complete list of command line options type:");
                        System.out.println("  java -jar hlcs -help");
                        System.exit(0);
                    }
                } else if (args[k].equalsIgnoreCase("-b")) {
                    if (length > (k + 1)) {
                        if (args[k + 1].equalsIgnoreCase("-u")) {
                            if (length > (k + 2)) {
                                hlcvImage.useBookPath = true;
                                hlcvImage.userInputBookPath = args[k + 2];
                                k += 1;
                            } else {
                                System.out.println("Usage: java -jar hlcs -d \"System Directory\" -b -u \"path1;path2;...\"");
                                System.out.println("\nFor a complete list of command line options type:");
                                System.out.println("  java -jar hlcs -help");
                                System.exit(0);
                            }
                        } else {
                            hlcvImage.useBookPath = false;
                            hlcvImage.userInputBookPath = args[k + 1];
                        }
                        k += 1;
                    } else {
                        System.out.println("Usage: java -jar hlcs -d \"System Directory\" -b \"path1;path2;...\"");
                        System.out.println("\nFor a complete list of command line options type:");
                        System.out.println("  java -jar hlcs -help");
                        System.exit(0);
                    }
                } else if (args[k].equalsIgnoreCase("-h") || args[k].equalsIgnoreCase("-help")) {
                    displayUsage();
                } else if (args[k].equalsIgnoreCase("-u")) {
                    System.out.println("Usage: java -jar hlcs -d \"System Directory\" -b -u \"path1;path2;...\"");
                    System.out.println("  or   java -jar hlcs -d \"System Directory\" -s -u \"path1;path2;...\"");
                    System.out.println("\nFor a complete list of command line options type:");
                    System.out.println("  java -jar hlcs -help");
                    System.exit(0);
                }
                else if (args[k].equalsIgnoreCase("-z")) {
                    // Look in this directory for ini file
                    if ((k + 1) < length)
                    {
                        // Changes user.home for the rest of the run; the default user data
                        // directory is derived from it in the constructor, while saveDialogDir was
                        // already set when the class loaded.
                        System.setProperty("user.home", args[k + 1]);
                        k += 1;
                    }
                    else {
                        System.out.println("Usage: java -jar hlcs -z \"Home Directory\"");
                        System.out.println("\nFor a complete list of command line options type:");
                        System.out.println("  java -jar hlcs -help");
                        System.exit(0);
                    }
               }
               else {
                    hlcvImage.shelfName = args[k];

                }

            }

            // Reached when no -d was given, except on Linux with no arguments at all.
            if (hlcvImage.runDir == null) {
                System.out.println("Error: Invalid System Directory\n");
                System.out.println("Usage: java -jar hlcs -d \"System Directory\"");
                System.out.println("\nFor a complete list of command line options type:");
                System.out.println("  java -jar hlcs -help");
                System.exit(0);
            }

            // Points user.dir at the system directory before runDir is made absolute below.
            System.setProperty("user.dir", hlcvImage.runDir);

            // Every resource and library path is built by appending a bare file name to runDir, so
            // it must be absolute, as Runtime.load requires, and end with the separator.
            hlcvImage.runDir = new File(hlcvImage.runDir).getAbsolutePath();
            if (!hlcvImage.runDir.endsWith(hlcvImage.fsep)) {
                hlcvImage.runDir = hlcvImage.runDir + hlcvImage.fsep;
            }

            File testRunDir;

            // Each required library must exist in runDir before anything is loaded; otherwise a
            // hint about the -d value is printed and the program exits.
            if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
                testRunDir = new File(hlcvImage.runDir + "libhlcwam.so");
            } else {
                testRunDir = new File(hlcvImage.runDir + "hlcwam.dll");
            }

            if (!testRunDir.exists()) {
                System.out.println("\nERROR: Unable to open library " + testRunDir);
                System.out.println("\nPossible cause: Incorrect system path.");
                System.out.println("  Correct:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
                System.out.println("  Incorrect:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\\\"");
                System.exit(0);
            }

            if (!System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
                testRunDir = new File(hlcvImage.runDir + "hlcdrive.dll");

            }

            if ((!testRunDir.exists())) {
                System.out.println("\nERROR: Unable to open library " + testRunDir);
                System.out.println("\nPossible cause: Incorrect system path.");
                System.out.println("  Correct:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
                System.out.println("  Incorrect:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\\\"");
                System.exit(0);
            }

            if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
                testRunDir = new File(hlcvImage.runDir + "libhlcwam.so");
            } else {
                testRunDir = new File(hlcvImage.runDir + "hlcwam.dll");
            }

            if (!testRunDir.exists()) {
                System.out.println("\nERROR: Unable to open library " + testRunDir);
                System.out.println("\nPossible cause: Incorrect system path.");
                System.out.println("  Correct:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
                System.out.println("  Incorrect:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\\\"");
                System.exit(0);
            }

            if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
                testRunDir = new File(hlcvImage.runDir + "libXKSAPI.so");
            } else {
                testRunDir = new File(hlcvImage.runDir + "XKS_Library.dll");
            }

            if (!testRunDir.exists()) {
                System.out.println("\nERROR: Unable to open library " + testRunDir);
                System.out.println("\nPossible cause: Incorrect system path.");
                System.out.println("  Correct:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
                System.out.println("  Incorrect:\tjava -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\\\"");
                System.exit(0);
            }


            // Libraries are loaded by absolute path in a fixed order; SunOS uses the same .so
            // names as Linux.
            if (System.getProperty("os.name").toUpperCase().startsWith("LINUX")
                || System.getProperty("os.name").toUpperCase().startsWith("SUNOS")) {
                Runtime.getRuntime().load(hlcvImage.runDir + "libhlcwam.so");
                Runtime.getRuntime().load(hlcvImage.runDir + "libhlctable.so");
                Runtime.getRuntime().load(hlcvImage.runDir + "libXKSAPI.so");
            } else {
                Runtime.getRuntime().load(hlcvImage.runDir + "hlcwam.dll");
                Runtime.getRuntime().load(hlcvImage.runDir + "hlcdrive.dll");
                Runtime.getRuntime().load(hlcvImage.runDir + "hlctable.dll");
                Runtime.getRuntime().load(hlcvImage.runDir + "XKS_Library.dll");
            }

            // Debug mode sends native tracing to xks.out in the user data directory, computing the
            // default directory here if -c gave none.
            if (debug) {
                //Initialize C++ Debugging
                if (userDataDirectory.equals("")) {
                    userDataDirectory = System.getProperty("user.home") + hlcvImage.fsep + "Application Data" + hlcvImage.fsep + "IBM" + hlcvImage.fsep + "SCR" + hlcvImage.fsep;
                }
                XKShelf.initialize(runDir, "UTF-8", userDataDirectory + "xks.out",
                    XKShelf.DEBUG_BASIC | XKShelf.DEBUG_DOCUMENT | XKShelf.DEBUG_JNI | XKShelf.DEBUG_INSTANCE | XKShelf.DEBUG_SHELF | XKShelf.DEBUG_XML_BASE);
            } else {
                //Normal CPP initialization
                XKShelf.initialize(runDir, "UTF-8");
            }

            // Any exception during setup or construction is printed and main returns.
            new hlcvImage();
        } catch (Exception e) {
            System.out.println("I caught an exception???");
            e.printStackTrace();
        }
    } // end of main

    //Shut down the XKS library when this object is collected
    public void finalize()
    throws Throwable, UnsatisfiedLinkError, XKOopsException {
        //Cleanup all of the XKS objects
        try {
            // XKShelf.terminate runs when this object is collected; every Throwable is swallowed.
            super.finalize();
            XKShelf.terminate();
        } catch (Throwable e) {}
    }

    // ************* END OF MAIN **********************************************

    // ****************Display usage statement*****************************************************
    public static void displayUsage() {
        // Prints help for the current platform and always exits, so options after -h are never
        // parsed.
        if (System.getProperty("os.name").toUpperCase().startsWith("WINDOWS")) {
            System.out.println("\nUsage:  hlcs <options> -d \"system_path\"");
            System.out.println("\n\nWhere:  <options> include:");
            System.out.println("\n  -i \"shelf_name\"\tOpens the specified bookshelf only");
            System.out.println("\n  \"shelf_name\"\t\tDisplays the specfied bookshelf followed by\n\t\t\tall bookshelves found by searching\n\t\t\tthe User Defined Directories.");
            System.out.println("\n  -s -u \"shelf_path(s)\"\topen bookshelf or shelves found in the");
            System.out.println("\t\t\tlocation(s) specified by the \"shelf_path(s)\"\n\t\t\tand the user defined directories");
            System.out.println("\n  -s \"shelf_path(s)\"\topen only the bookshelf or shelves found in\n\t\t\tthe path specified by \"shelf_path(s)\".");
            System.out.println("\n  -b -u \"book_path(s)\"\tlook for books in the path(s) specified by\n\t\t\t\"book_path(s)\" and the User Defined Directories.");
            System.out.println("\n  -b  \"book_path(s)\"\tlook for books in the path(s) specified by\n\t\t\t\"book_path(s)\" only.");
            System.out.println("\n  -z \"ini_root_path\"\tDirectory that contains .ini files.");
            System.out.println("\n\nWhere:");
            System.out.println("  \"system_path\"\t\tThe absolute path name of the directory\n\t\t\tthat the file hlcs is found in.");
            System.out.println("  \"shelf_name\"\t\tThe absolute file name of a bookshelf.");
            System.out.println("  \"shelf_path(s)\"\tSemicolon-delimited list of absolute paths\n\t\t\tcontaining bookshelves.");
            System.out.println("  \"book_path(s)\"\tSemicolon-delimited list of absolute paths\n\t\t\tcontaining books.");
            System.out.println("  \"ini_root_path\"\tIt is the directory that contains\n\t\t\t\"\\Application Data\\IBM\\SCR\\*.ini\".");
            System.out.println("\n\nNotes: 1. Absolute paths must be semicolon-delimited if there is more than one.");
            System.out.println("       2. All flags must be surrounded by at least one blank character");
            System.out.println("       3. -d \"system_path\" is required.");
            System.out.println("\n\nExamples:");
            System.out.println("\n  With No Options:");
            System.out.println("\n    hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With shelf option:");
            System.out.println("\n    hlcs \"c:\\shelves\\shelf.bks\" -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("    java -jar hlcs -i c:\\shelves\\shelf.bks -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With book options:");
            System.out.println("\n    hlcs -b -u \"d:\\books;c:\\books\" -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("    java -jar hlcs -b \"d:\\books;c:\\books\" -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With shelf options and book options:");
            System.out.println("\n    hlcs -s -u d:\\shelves;c:\\shelves -b -u c:\\books;a:\\books\n     -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With all of the options:");
            System.out.println("\n    hlcs -i c:\\shelves\\shelf.bks -s -u d:\\shelves;c:\\shelves\n     -b -u c:\\books;a:\\books -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With the help option:");
            System.out.println("\n    hlcs -help");
        } else {
            System.out.println("\nUsage:  java -jar hlcs <options> -d \"system_path\"");
            System.out.println("\n\nWhere:  <options> include:");
            System.out.println("\n  -i \"shelf_name\"\tOpens the specified bookshelf only");
            System.out.println("\n  \"shelf_name\"\t\tDisplays the specfied bookshelf followed by\n\t\t\tall bookshelves found by searching\n\t\t\tthe User Defined Directories.");
            System.out.println("\n  -s -u \"shelf_path(s)\"\topen bookshelf or shelves found in the");
            System.out.println("\t\t\tlocation(s) specified by the \"shelf_path(s)\"\n\t\t\tand the user defined directories");
            System.out.println("\n  -s \"shelf_path(s)\"\topen only the bookshelf or shelves found in\n\t\t\tthe path specified by \"shelf_path(s)\".");
            System.out.println("\n  -b -u \"book_path(s)\"\tlook for books in the path(s) specified by\n\t\t\t\"book_path(s)\" and the User Defined Directories.");
            System.out.println("\n  -b  \"book_path(s)\"\tlook for books in the path(s) specified by\n\t\t\t\"book_path(s)\" only.");
            System.out.println("\n  -z \"ini_root_path\"\tDirectory that contains .ini files.");
            System.out.println("\n\nWhere:");
            System.out.println("  \"system_path\"\t\tThe absolute path name of the directory\n\t\t\tthat the file hlcs is found in.");
            System.out.println("  \"shelf_name\"\t\tThe absolute file name of a bookshelf.");
            System.out.println("  \"shelf_path(s)\"\tSemicolon-delimited list of absolute paths\n\t\t\tcontaining bookshelves.");
            System.out.println("  \"book_path(s)\"\tSemicolon-delimited list of absolute paths\n\t\t\tcontaining books.");
            System.out.println("  \"ini_root_path\"\tIt is the directory that contains\n\t\t\t\"\\Application Data\\IBM\\SCR\\*.ini\".");
            System.out.println("\n\nNotes: 1. Absolute paths must be semicolon-delimited if there is more than one.");
            System.out.println("       2. All flags must be surrounded by at least one blank character");
            System.out.println("       3. -d \"system_path\" is required.");
            System.out.println("\n\nExamples:");
            System.out.println("\n  With No Options:");
            System.out.println("\n    java -jar hlcs -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With shelf option:");
            System.out.println("\n    java -jar hlcs \"c:\\shelves\\shelf.bks\" -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("    java -jar hlcs -i c:\\shelves\\shelf.bks -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With book options:");
            System.out.println("\n    java -jar hlcs -b -u \"d:\\books;c:\\books\" -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("    java -jar hlcs -b \"d:\\books;c:\\books\" -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With shelf options and book options:");
            System.out.println("\n    java -jar hlcs -s -u d:\\shelves;c:\\shelves -b -u c:\\books;a:\\books\n     -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With all of the options:");
            System.out.println("\n    java -jar hlcs -i c:\\shelves\\shelf.bks -s -u d:\\shelves;c:\\shelves\n     -b -u c:\\books;a:\\books -d \"c:\\Program Files\\IBM\\SCR\\sys\"");
            System.out.println("\n  With the help option:");
            System.out.println("\n    java -jar hlcs -help");
        }
        System.exit(0);
    }

    // This thread is used to perform the auto refresh
    // if a change of a directory's availability (e.g. on a removable
    // media drive) is detected
    private static class DrivePollerThread extends Thread {
        private final hlcvImage owner;

        public DrivePollerThread(hlcvImage owner) {
            this.owner = owner;
        }

        public void run() {
            // Polls every 4000 ms at lowest priority. A directory seen for the first time only has
            // its existence recorded; when a later pass sees a change, one refresh starts and the
            // rest of that pass only records states, so several drives changing together cause a
            // single refresh.
            this.setPriority(Thread.MIN_PRIORITY);
            while (true) {
                // An interrupt that arrives while the thread is not sleeping is caught here at the
                // top of the next pass.
                if (isInterrupted()) {
                    break;
                }

                // owner.selectedDirs is copied again on every pass, so changes to the active list
                // are picked up on the next pass, and a change during a pass does not reach it.
                Vector dirsVector = (Vector)owner.selectedDirs.clone();
                int size = dirsVector.size();
                boolean autoRefreshPerformed = false;

                for (int x = 0; x < size; x++) {
                    String dirPath = (String)dirsVector.elementAt(x);
                    File dirFile = new File(dirPath);
                    Boolean dirExists = new Boolean(dirFile.exists());

                    if (autoRefreshPerformed) {
                        owner.rootList.put(dirPath, dirExists);
                    } else {
                        // Boolean.equals compares the recorded and current existence, so only a
                        // real change from present to missing or back starts a refresh.
                        if (owner.rootList.containsKey(dirPath)) {
                            if (!dirExists.equals(owner.rootList.get(dirPath))) {
                                PerformRefreshThread autoRefresh = new PerformRefreshThread(owner);

                                autoRefresh.start();
                                owner.rootList.put(dirPath, dirExists);
                                autoRefreshPerformed = true;
                            }
                        } else {
                            owner.rootList.put(dirPath, dirExists);
                        }
                    }
                }
                try {
                    sleep(4000);
                } catch (Exception e) {// if sleep is interrupted
                    break;
                }
            }
        }
    }

    private static class PerformRefreshThread extends Thread {
        private final hlcvImage owner;

        public PerformRefreshThread(hlcvImage owner) {
            this.owner = owner;
        }

        public void run() {
            // Runs at lowest priority: the slow hlcjcase build happens here with the title strip
            // green, then invokeAndWait installs the result, refills and re-sorts the shelf table
            // and restores the title. A failure in the event-thread part is rethrown on this
            // thread as a RuntimeException.
            this.setPriority(Thread.MIN_PRIORITY);
            owner.jf.setCursor(owner.waitCursor);
            owner.upperTitle.setBackground(Color.green);
            owner.upperTitleLabel.setText("Building List of Shelves");

            final hlcjcase newCase = new hlcjcase(owner.selectedDirs, hlcvImage.runDir, hlcvImage.userDataDirectory, hlcvImage.shelfName, hlcvImage.ignore);
            // The shelves are read on this thread; scase and the windows change on the event
            // thread, between the user's actions.
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        owner.scase = newCase;
                        owner.sTable.update(owner.scase.getFileNames(),
                            owner.scase.getNames(),
                            owner.scase.getDates(),
                            owner.scase.getDescriptions(),
                            owner.scase.getIndexFileNames(),
                            owner.scase.getIndexDates(),
                            owner.scase.getIndexNumberOfBooks(),
                            owner.scase.getIndexDictionaryNames());
                        owner.sTable.setNewSort();
                        owner.sTable.sort();

                        owner.upperTitle.setBackground(new Color(204, 204, 255)); //Large Private
                        owner.upperTitleLabel.setText("List of Shelves");

                        owner.jf.setCursor(owner.defaultCursor);
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Work task to refresh the information found in the list of shelves
    private static class PerformStartupRefreshThread extends Thread {
        private final hlcvImage owner;

        public PerformStartupRefreshThread(hlcvImage owner) {
            this.owner = owner;
        }

        public void run() {
            this.setPriority(Thread.MIN_PRIORITY);
            owner.jf.setCursor(owner.waitCursor);
            owner.upperTitle.setBackground(Color.green);
            owner.upperTitleLabel.setText("Building List of Shelves");
            final hlcjcase newCase = new hlcjcase(owner.selectedDirs, hlcvImage.runDir, hlcvImage.userDataDirectory, hlcvImage.shelfName, hlcvImage.ignore);
            // As in PerformRefreshThread, the rest runs on the event thread.
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        owner.scase = newCase;
                        owner.sTable.update(owner.scase.getFileNames(),
                            owner.scase.getNames(),
                            owner.scase.getDates(),
                            owner.scase.getDescriptions(),
                            owner.scase.getIndexFileNames(),
                            owner.scase.getIndexDates(),
                            owner.scase.getIndexNumberOfBooks(),
                            owner.scase.getIndexDictionaryNames());
                        owner.sTable.setNewSort();
                        owner.sTable.sort();
                        owner.upperTitle.setBackground(new Color(204, 204, 255)); //Large Private
                        owner.upperTitleLabel.setText("List of Shelves");
                        boolean unableToLocateShelf = false;

                        // switchFirstWithCurrent reports whether the named shelf is in the new
                        // list; only then is the lower table refreshed and the frame repainted,
                        // otherwise a warning follows.
                        if (owner.sTable.switchFirstWithCurrent(hlcvImage.shelfName)) {
                            owner.updateBookFrame();
                            owner.jf.repaint();
                        } else {
                            unableToLocateShelf = true;
                        }
                        owner.jf.setCursor(owner.defaultCursor);
                        if (unableToLocateShelf) {
                            JOptionPane.showMessageDialog(owner.jf, "Unable to locate bookshelf: " + hlcvImage.shelfName, "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static class FilterBookSearchThread extends Thread {
        private final hlcvImage owner;

        public FilterBookSearchThread(hlcvImage owner) {
            this.owner = owner;
        }

        public void run() {
            // Lets doBookSearch do its slow hlcjcase build off the event thread.
            owner.doBookSearch();
        }
    }

    // do search after user clicks search button on Book Filter Dialog
    public void doBookSearch() {
        // Rebuilds the shelf list from the active directories, keeping shelves that match the book
        // filter's document number, title and name, then shows the filter in the title.
        jf.setCursor(waitCursor);
        upperTitle.setBackground(Color.green);
        upperTitleLabel.setText("Building List of Shelves");

        final hlcjcase newCase = new hlcjcase(selectedDirs, runDir, userDataDirectory, bookFilters.getDocNo(), bookFilters.getDocTitle(), bookFilters.getDocName(), null, null, null);
        // As in PerformRefreshThread, the rest runs on the event thread.
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    scase = newCase;
                    sTable.update(scase.getFileNames(),
                        scase.getNames(),
                        scase.getDates(),
                        scase.getDescriptions(),
                        scase.getIndexFileNames(),
                        scase.getIndexDates(),
                        scase.getIndexNumberOfBooks(),
                        scase.getIndexDictionaryNames());
                    sTable.setNewSort();
                    sTable.sort();

                    upperTitle.setBackground(new Color(204, 204, 255)); //Large Private
                    String upperTitleText = "List of Shelves contains Document No(";

                    // An empty or * field is shown as *, so document number A1 with the others
                    // empty gives List of Shelves contains Document No(A1) Title(*) Name(*).
                    upperTitleText = upperTitleText + (!bookFilters.getDocNo().equals("") && !bookFilters.getDocNo().equals("*") ? bookFilters.getDocNo() : "*");
                    upperTitleText = upperTitleText + ") Title(";
                    upperTitleText = upperTitleText + (!bookFilters.getDocTitle().equals("") && !bookFilters.getDocTitle().equals("*") ? bookFilters.getDocTitle() : "*");
                    upperTitleText = upperTitleText + ") Name(";
                    upperTitleText = upperTitleText + (!bookFilters.getDocName().equals("") && !bookFilters.getDocName().equals("*") ? bookFilters.getDocName() : "*");
                    upperTitleText = upperTitleText + ")";
                    upperTitleLabel.setText(upperTitleText);
                    jf.setCursor(defaultCursor);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static class CursorThread extends Thread {
        int time = 0;
        private final hlcvImage owner;

        public CursorThread(hlcvImage owner, int time) {
            this.owner = owner;
            this.time = time;
        }

        public void run() {
            // Shows the wait cursor for time milliseconds, 3000 from the launch actions, and
            // restores the default cursor afterwards, also when interrupted.
            this.setPriority(Thread.MIN_PRIORITY);
            owner.jf.setCursor(owner.waitCursor);

            try {
                sleep(time);
                owner.jf.setCursor(owner.defaultCursor);
            } catch (Exception e) {// if sleep is interrupted
                owner.jf.setCursor(owner.defaultCursor);
            }

        }
    }
}
