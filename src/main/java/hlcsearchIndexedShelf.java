/*
 * Runs a text query over a set of shelf files in a non-modal Swing dialog, lists the books with
 * hits, and shows the hits found inside whichever book the user selects. Search or Enter calls
 * runSearch, which queries each shelf through hlcjshelf and fills the booksWithHits table.
 * Selecting a row either opens a .BOO through hlcjbook and lists its hits in bookHits, or hands a
 * PDF to an external program. Double-clicking a hit sends an open request to listeners. All
 * outgoing events are fired through bookHits, because add/removePropertyChangeListener route
 * listeners there. The static searchArgument carries the last query from one dialog to the next,
 * and spref plus the final size are reported when the dialog closes.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class hlcsearchIndexedShelf extends JDialog {

  private JLabel                         nHits;
  private JButton                        run;
  private JButton                        reset;
  private JButton                        cancel;
  private JButton                        help;
  /**
   * Table of books with hits. Selecting a row drives the per-book search; its selection value 0 is
   * treated as the file path and value 1 as the book name.
   */
  hlcbookListTable      booksWithHits;
  /**
   * Hits within the selected book. It is also the source of every property change event this
   * dialog sends, since listener registration is routed to it.
   */
  hlcHelperList         bookHits;
  JLabel                sBookResLabel;
  JLabel                sResLabel;
  JTextField            searchReqTField;
  private JToggleButton operators;
  private JButton        b_and;
  private JButton        b_or;
  private JButton        b_not;
  private JButton        b_quote;
  private JButton        b_paren;
  private JButton        b_comma;
  private JButton        b_equal;
  private JButton        b_qmark;
  /**
   * Preference string handed back with EXIT_PROPERTY. Character 8 follows the operators toggle
   * ('1' when selected, '0' when not), so it must be at least nine characters long before that
   * toggle is clicked.
   */
  String                 spref;
  private String defaultSpref;    //to store the default
  /**
   * Copy of the caller's shelf list; runSearch walks it in order and searches each entry.
   */
  Vector selectedBks;            //shelf entered on the CALL

  Font labFont = new Font("Dialog", Font.PLAIN, 11);
  Font butFont = new Font("Dialog", Font.BOLD,  11);

  /**
   * Property names used with bookHits: OPENBOOK carries the argument array for opening a hit, EXIT
   * carries spref, and EXIT_SIZE carries the dialog's size at close.
   */
  public static final String OPENBOOK_PROPERTY = "OPENBOOK_PROPERTY_INDEX";
  public static final String EXIT_PROPERTY = "EXIT_PROPERTY_INDEX";
  public static final String EXIT_SIZE_PROPERTY = "EXIT_SIZE_PROPERTY_INDEX";

  /**
   * Static, so the last query outlives this dialog and prefills the search field of the next one;
   * Reset sets it back to empty.
   */
  static String searchArgument = new String();
  int width = 337;
  int height = 498;
  String runDir;
  private String userDataDirectory = "";
  /**
   * Passed unchanged to every shelfSearch call.
   */
  String paths;
  JFrame jf;

  /**
   * Platform separator; fsepChar is its first character, used with lastIndexOf to find the last
   * path component when deriving shelf and crumb file names.
   */
  static final String fsep                 = new String(System.getProperty("file.separator"));
  static final char   fsepChar             = fsep.charAt(0);

  /**
   * Directories tried in runSearch when a hit comes back with no file path.
   */
  Vector userPaths;     //user defined paths
  /**
   * Lets anonymous listeners refer to the dialog, since this inside them names the listener.
   */
  JDialog dialog = this;

  /**
   * Replaces the query settings without rebuilding the dialog. Both spref and defaultSpref are
   * reset, and the two vectors are copied so later changes to the caller's vectors do not affect
   * this dialog. runDir, userDataDirectory and the window are left as built.
   */
  public void setSearchCriteria(String sp, Vector shelf, String userDefinedPaths, Vector pathVector) {
      spref = new String(sp);
      defaultSpref = new String(sp);
      paths = userDefinedPaths;
      userPaths = new Vector(pathVector);
      selectedBks = new Vector(shelf);
  }


  /**
   * Builds, wires and shows the dialog. Because the dialog is non-modal, the constructor returns
   * while it stays open. runDir is joined directly with file names, so it must end with a
   * separator.
   */
  public hlcsearchIndexedShelf(JFrame f, Rectangle r, String rDir,
      String userDataDirectoryIn, String sp, Vector shelf, String userDefinedPaths, Vector pathVector,
      String indexedSearchWIDTH, String indexedSearchHEIGHT, String pdfProgram) {

    super(f);
    jf = f;
    // Closing from the window frame goes through the WindowAdapter below, so the exit events fire
    // before the dialog is disposed.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    spref = new String(sp);
    defaultSpref = new String(sp);
    runDir = new String(rDir);
    userDataDirectory=new String(userDataDirectoryIn);
    paths = userDefinedPaths;
    userPaths = new Vector(pathVector);
    selectedBks = new Vector(shelf);

    setTitle("Search Indexed Shelves");
    setModal(false);

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    // One constraints object is reused for every component: column 0, stretched horizontally. Only
    // gridy, fill, weighty and gridheight change later.
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridheight = 1;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.ipadx = 0;
    gbc.ipady = 0;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    
    this.getContentPane().setLayout(gbl);

    // Width and height arrive as strings; a non-numeric value makes the Integer constructor throw
    // NumberFormatException, and the dialog is not built.
    width = (new Integer(indexedSearchWIDTH)).intValue();
    height = (new Integer( indexedSearchHEIGHT)).intValue();

    this.setSize(width, height);
    this.setResizable(true);

    JPanel checkButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
    gbl.setConstraints(checkButtonPanel, gbc);
    
    JLabel sReqLabel = new JLabel("Search Request:");
    sReqLabel.setSize(100, 13);
    sReqLabel.setLocation(8,  64);
    sReqLabel.setFont( labFont );
    sReqLabel.setForeground(Color.black);
    sResLabel = new JLabel("Documents with Search Results:");
    sResLabel.setSize(190, 13);
    sResLabel.setLocation(8, 160);
    sResLabel.setFont( labFont );
    sResLabel.setForeground(Color.black);
    sBookResLabel = new JLabel("Search Results within selected Book:");
    sBookResLabel.setSize(280, 13);
    sBookResLabel.setLocation(8, 280);
    sBookResLabel.setFont( labFont );
    sBookResLabel.setForeground(Color.black);

    searchReqTField = new JTextField();
    searchReqTField.setSize(313, 21);
    searchReqTField.setLocation(8, 80);
    searchReqTField.setText(searchArgument);
    b_and = new JButton(" & ");
    b_and.setMargin(new Insets(1,1,1,1));
    b_and.setSize(21, 21);
    b_and.setLocation(50,  10);
    b_and.setToolTipText("logical AND");
    b_or = new JButton(" |  ");
    b_or.setMargin(new Insets(1,1,1,1));
    b_or.setSize(21, 21);
    b_or.setLocation(74,  10);
    b_or.setToolTipText("logical OR");
    b_not = new JButton(" !  ");
    b_not.setMargin(new Insets(1,1,1,1));
    b_not.setSize(21, 21);
    b_not.setLocation(98,  10);
    b_not.setToolTipText("logical NOT");
    b_quote = new JButton(" \'\' ");
    b_quote.setMargin(new Insets(1,1,1,1));
    b_quote.setSize(21, 21);
    b_quote.setLocation(122,  10);
    b_quote.setToolTipText("quoted phrase");
    b_paren = new JButton(" [] ");
    b_paren.setMargin(new Insets(1,1,1,1));
    b_paren.setSize(21, 21);
    b_paren.setLocation(146,  10);
    b_paren.setToolTipText("parenthesized expression");
    b_comma = new JButton(" ,  ");
    b_comma.setMargin(new Insets(1,1,1,1));
    b_comma.setSize(21, 21);
    b_comma.setLocation(170,  10);
    b_comma.setToolTipText("list separator");
    b_equal = new JButton(" = ");
    b_equal.setMargin(new Insets(1,1,1,1));
    b_equal.setSize(21, 21);
    b_equal.setToolTipText("equal sign");
    b_equal.setLocation(194,  10);
    b_qmark = new JButton(" ? ");
    b_qmark.setMargin(new Insets(1,1,1,1));
    b_qmark.setSize(21, 21);
    b_qmark.setLocation(218,  10);
    b_qmark.setToolTipText("wildcard character");

    // The icon is read from runDir plus the image name. The toggle starts selected, which matches
    // the operator buttons being visible by default.
    operators = new JToggleButton("" , new ImageIcon(runDir + "actn091.gif"),false);
    operators.setMargin(new Insets(1,1,1,1));
    operators.setToolTipText("Advanced Search");
    operators.setSize(25, 25);
    operators.setLocation(8, 8);
    operators.setSelected(true);

    run = new JButton("Search");
    run.setSize(73, 25);
    run.setLocation(8, 120);
    run.setFont( labFont );
    reset = new JButton("Reset");
    reset.setSize(75, 25);
    reset.setLocation(88, 120);
    reset.setFont( labFont );
    cancel = new JButton("Close");
    cancel.setSize(75, 25);
    cancel.setLocation(168, 120);
    cancel.setFont( labFont );
    // Starts with four empty vectors; runSearch and Reset replace the data through setData.
    booksWithHits = new hlcbookListTable(new Vector(), new Vector(), new Vector(), new Vector(), runDir);

    JScrollPane booksWithHitsSP = new JScrollPane(booksWithHits);
    booksWithHitsSP.setSize(313, 81);
    booksWithHitsSP.setLocation(8, 176);
    bookHits = new hlcHelperList();
    bookHits.setFont( labFont );
    JScrollPane bookHitsSP = new JScrollPane(bookHits);
    bookHitsSP.setSize(313, 161);
    bookHitsSP.setLocation(8, 296);
    help = new JButton();
    help.setText("Help");
    help.setSize(75, 25);
    help.setLocation(248, 120);
    help.setFont( labFont );

    // The wait cursor covers the whole search because runSearch runs on the event thread and
    // returns only after every shelf is searched.
    run.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        runSearch();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    });

    help.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Opens the shelf-search help page with this dialog as owner, then returns focus to the
        // query field.
        new hlcgetStart("SearchShelfHelp.html", runDir, dialog);
        searchReqTField.grabFocus();
      }
    });

    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Listeners receive spref, which may have been changed by the toggle or a double-click,
        // and the current size before the dialog is disposed. Escape, and Enter on Close, repeat
        // these same four steps.
        bookHits.firePropertyChangeEvent(EXIT_PROPERTY,"",spref);
        bookHits.firePropertyChangeEvent(EXIT_SIZE_PROPERTY,"",getSize());
        setVisible(false);
        dispose();
      }
    });

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Closing the window reports both spref and the size, as the Close button does.
        bookHits.firePropertyChangeEvent(EXIT_PROPERTY,"",spref);
        bookHits.firePropertyChangeEvent(EXIT_SIZE_PROPERTY,"",getSize());
        setVisible(false);
        dispose();
      }
    });

    // Clears the field, the shared searchArgument and both result lists, and restores the original
    // label texts; the Enter-key handler for Reset below repeats the same steps.
    reset.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        searchReqTField.setText("");
        searchArgument = new String();
        sResLabel.setText("Documents with Search Results:");
        sBookResLabel.setText("Search Results within selected Book:");
        booksWithHits.setData(new Vector(), new Vector(), new Vector(), new Vector());
        bookHits.setListData(new Vector());
        searchReqTField.requestFocus();
      }
    });

    operators.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        if(operators.isSelected())  {
          operators.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
          setButtonsOn(true);
        }
        else   {
          operators.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
          setButtonsOn(false);
        }
        // Records the toggle in character 8 of spref; for example "000000000" becomes "000000001"
        // when selected. setCharAt throws if spref is shorter than nine characters.
        StringBuffer sprefBuffer = new StringBuffer(spref);
        if (operators.isSelected()) sprefBuffer.setCharAt(8, '1');
        else sprefBuffer.setCharAt(8, '0');
        spref = new String(sprefBuffer.toString());
      }
    });

    // Runs whenever the selected book row settles. It opens that book and lists its hits, or
    // passes a PDF to an external program.
    booksWithHits.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        //Ignore extra messages.
        if (evt.getValueIsAdjusting()) return;
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // A non-empty path means the file is known. An empty path with a name is the case
        // runSearch leaves when no user path held the file, and it is handled by the else-if
        // below.
        if (booksWithHits.getSelection(0)!=null && !booksWithHits.getSelection(0).equals("")) {//attempt to open a .BOO or .PDF
          hlcjbook J = new hlcjbook(booksWithHits.getSelection(0), runDir, userDataDirectory);
          if (booksWithHits.getSelection(0).toUpperCase().endsWith(".PDF")){// attempt to launch a PDF
            // The crumb directory is the user data path cut just before its last "SCR" (matched in
            // upper case), plus the folder name on the next line and a separator. Nothing is
            // written if that directory does not exist.
            int k= userDataDirectory.toUpperCase().lastIndexOf("SCR");
            String hclxDataDirectory=userDataDirectory.substring(0,k) + "hclxIbmAls" + fsep;
            File crumbDir=new File(hclxDataDirectory);
            if (crumbDir.exists()) {    //write the .hclx file to be used by hclxIbmAls
              // The crumb name is the upper-cased file name up to and including its dot, plus
              // "hclx". The pre-increments move i past the separator and j past the dot; for
              // example "C:\lib\abc.pdf" gives "ABC." and the file "ABC.hclx".
              int i=booksWithHits.getSelection(0).toUpperCase().lastIndexOf(fsepChar);
              int j=booksWithHits.getSelection(0).toUpperCase().lastIndexOf(".");
              String crumbFileName=hclxDataDirectory + booksWithHits.getSelection(0).toUpperCase().substring(++i,++j) + "hclx";
              File crumbFile=new File(crumbFileName);
              try  {
                FileWriter crumbWriter=new FileWriter(crumbFile);
                // Writes the field's query with fixed search options. A write failure only shows
                // an error; the PDF is still launched.
                crumbWriter.write("&hclx=IBMAdvancedLinguisticsSearch&SEARCHREQUEST="+searchReqTField.getText()+ "&TYPE=FUZZY&RANK=RANK&SEARCHTOPIC=TOPIC&SEARCHTEXT=TEXT&SEARCHINDEX=INDEX");
                crumbWriter.close();
              }
              catch (IOException e) {
                JOptionPane.showMessageDialog(null,"Could not create search request file for hclxIbmAls.","IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
              }
            }
            String osCommand = "";
            try {
              // On Linux the configured PDF program is run directly; osCommand is built only so
              // the error message can show it.
              if (System.getProperty("os.name").toUpperCase().startsWith("LINUX"))   {
                // The program and the path go as separate arguments, so either may contain spaces.
                osCommand = pdfProgram + " " + booksWithHits.getSelection(0);
                Runtime.getRuntime().exec(new String[] { pdfProgram, booksWithHits.getSelection(0) });
              }
              else  {
                // Elsewhere launcher.bat from runDir is run with the PDF path converted by
                // hlcDriveNotReady.longToShortPath, and both array entries are printed to standard
                // output.
                osCommand = booksWithHits.getSelection(0);
                String cmdArray[] = new String[2];
                cmdArray[0] = runDir + "launcher.bat";
                cmdArray[1] = hlcDriveNotReady.longToShortPath(osCommand);
                System.out.println("\nPDF to launch="+osCommand);
                System.out.println("cmdArray[0]="+cmdArray[0]);
                System.out.println("cmdArray[1]="+cmdArray[1]);
                Runtime.getRuntime().exec(cmdArray);
                // exec returns at once, so a helper thread holds the wait cursor for 3000 ms while
                // the external program starts, even after this handler resets the cursor.
                CursorThread th = new CursorThread(hlcsearchIndexedShelf.this, 3000);
                th.start();
              }
            }
            catch(IOException e) {
              // Only an IOException from exec lands here; the message names the command or path
              // that failed.
              JOptionPane.showMessageDialog(dialog,"Error launching publication: " + osCommand,"IBM Softcopy Reader", JOptionPane.INFORMATION_MESSAGE);
            }
          }  //end of open PDF
          else {//.BOO file
            // Runs the field's query on the opened book, reads exactly getNumSearchHits() hits one
            // at a time, and shows them with their count and the book name before closing the
            // book. searchArgument is updated so the query carries over to the next dialog.
            if (J.jbOpen()==0) {         //successfully opened .BOO
              searchArgument = new String(searchReqTField.getText());
              J.Search(searchReqTField.getText());
              int numHits = J.getNumSearchHits();
              Vector hitList = new Vector();
              for (int m=0; m<numHits; m++) {
                String hit = J.getNextHit((short) 0);
                hitList.addElement(hit);
              }
              bookHits.setListData(hitList);
              sBookResLabel.setText(hitList.size() + " Search Results within Book " + booksWithHits.getSelection(1));
              J.jbClose();
            }
            else {//problem opening it
              // No message is shown while the table is empty, so selection changes caused by Reset
              // or by an empty result do not report a failure.
              if (booksWithHits.getRowCount()!= 0) {
                JOptionPane.showMessageDialog(dialog,"Unable to open Book:\n" + booksWithHits.getSelection(0),"Error", JOptionPane.ERROR_MESSAGE);
              }
            }
          }
        }// end of handling of an attempt to open a .BOO or .PDF
        else  if (booksWithHits.getSelection(1)!=null && !booksWithHits.getSelection(1).equals("")) {//no file location known
          // Reached when the path is empty but a name is known, which is how runSearch marks a
          // book it could not find in any user path.
          JOptionPane.showMessageDialog(dialog,"File for publication " + booksWithHits.getSelection(1) + " could not be located.", "IBM Softcopy Reader", JOptionPane.INFORMATION_MESSAGE);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    } );

    // A double click on a hit sends an open request to the listeners rather than opening anything
    // here; a single click does nothing.
    bookHits.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount()==2 && bookHits.getSelectedValue() != null) {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));

          String topic = new String(bookHits.getSelectedValue().toString());
          String topicIn = new String(topic.substring(0, topic.indexOf(" ")));
          searchArgument = new String(searchReqTField.getText());
          // spref is replaced by a fixed value, and that value is what exit later reports; its
          // character 8 is '1'.
          spref= new String("001011111");
          // Argument layout: book path, "-s" with spref, the query, "-h" with the full hit text,
          // and "-d" with runDir. Listeners receive the array as the new value of
          // OPENBOOK_PROPERTY.
          String [] args = new String [8];
          args[0] = booksWithHits.getSelection(0);      //full pathname
          args[1] = "-s";
          args[2] = spref;
          args[3] = searchReqTField.getText();  //search arguments
          args[4] = "-h";
          args[5] = topic;
          args[6] = "-d";
          args[7] = runDir;
          bookHits.firePropertyChangeEvent(OPENBOOK_PROPERTY,"",args);
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      }
    });

    // Each operator button inserts its text at the caret and returns focus to the field, so typing
    // can continue.
    b_and.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        insert(searchReqTField, " & ");
        searchReqTField.requestFocus();
      }
    });

    b_or.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        insert(searchReqTField, " | ");
        searchReqTField.requestFocus();
      }
    });

    b_not.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        insert(searchReqTField, " ! ");
        searchReqTField.requestFocus();
      }
    });

    b_quote.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        // After insert the caret sits after both characters; stepping back one places it between
        // them, for example "ab|" becomes "ab'|'".
        insert(searchReqTField, "''");
        searchReqTField.requestFocus();
        searchReqTField.setCaretPosition(searchReqTField.getCaretPosition()-1);
      }
    });

    b_paren.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        // Same pairing as the quote button: the caret ends up inside the inserted brackets.
        insert(searchReqTField, "()");
        searchReqTField.requestFocus();
        searchReqTField.setCaretPosition(searchReqTField.getCaretPosition()-1);
      }
    });

    b_comma.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        insert(searchReqTField, ",");
        searchReqTField.requestFocus();
      }
    });

    b_equal.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        insert(searchReqTField, "=");
        searchReqTField.requestFocus();
      }
    });

    b_qmark.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        insert(searchReqTField, "?");
        searchReqTField.requestFocus();
      }
    });

    // Escape on the dialog closes it exactly as the Close button does.
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
          bookHits.firePropertyChangeEvent(EXIT_PROPERTY, "", spref);
          bookHits.firePropertyChangeEvent(EXIT_SIZE_PROPERTY, "", getSize());
          setVisible(false);
          dispose();
        }
      }
    });

    cancel.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          bookHits.firePropertyChangeEvent(EXIT_PROPERTY, "", spref);
          bookHits.firePropertyChangeEvent(EXIT_SIZE_PROPERTY, "", getSize());
          setVisible(false);
          dispose();
        }
      }
    });

    // Enter in the query field runs the same search as the Search button; Enter on the Search
    // button below does the same.
    searchReqTField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          runSearch();
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      }
    });

    run.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          setCursor(new Cursor(Cursor.WAIT_CURSOR));
          runSearch();
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
      }
    });

    help.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          new hlcgetStart("SearchShelfHelp.html", runDir, dialog);
        }
            // Focus goes back to the query field on any key pressed while Help has focus, not only
            // Enter.
            searchReqTField.requestFocus();
      }
    });

    reset.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          searchArgument = new String();
          searchReqTField.setText("");
          sResLabel.setText("Documents with Search Results:");
          sBookResLabel.setText("Search Results within selected Book:");
          booksWithHits.setData(new Vector(), new Vector(), new Vector(), new Vector());
          bookHits.setListData(new Vector());
          searchReqTField.requestFocus();
        }
      }
    });

    // Row 0 holds the toggle and the eight operator buttons in a left-aligned flow panel.
    checkButtonPanel.add(operators);
    checkButtonPanel.add(b_and);
    checkButtonPanel.add(b_or);
    checkButtonPanel.add(b_not);
    checkButtonPanel.add(b_quote);
    checkButtonPanel.add(b_paren);
    checkButtonPanel.add(b_comma);
    checkButtonPanel.add(b_equal);
    checkButtonPanel.add(b_qmark);
    getContentPane().add(checkButtonPanel);
    
    // RELATIVE places each following component in the next row of column 0.
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbl.setConstraints(sReqLabel, gbc);
    getContentPane().add(sReqLabel);
    gbl.setConstraints(searchReqTField, gbc);
    getContentPane().add(searchReqTField);
    
    JPanel functionButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
    functionButtonPanel.add(run);
    functionButtonPanel.add(reset);
    functionButtonPanel.add(cancel);
    functionButtonPanel.add(help);
    gbl.setConstraints(functionButtonPanel, gbc);
    getContentPane().add(functionButtonPanel);
    gbl.setConstraints(sResLabel, gbc);
    getContentPane().add(sResLabel);
    
    // Both lists fill in both directions and take most of the spare height. With weights of 20 and
    // 40, against 1 for each upper row and 0 for the label between them, the hits list grows about
    // twice as fast as the books table.
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 20.0;
    gbl.setConstraints(booksWithHitsSP, gbc);
    getContentPane().add(booksWithHitsSP);
    gbc.weighty = 0;
    gbl.setConstraints(sBookResLabel, gbc);
    getContentPane().add(sBookResLabel);
    gbc.weighty = 40;
    // REMAINDER makes the hits list the last row.
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbl.setConstraints(bookHitsSP, gbc);
    getContentPane().add(bookHitsSP);

    // The dialog is placed 300 pixels right of and 100 pixels below the origin of the given
    // rectangle.
    int xFrame = (int)r.getX();
    int yFrame = (int)r.getY();
    this.setLocation(xFrame + 300, yFrame + 100);

    // Focus is requested both before and after showing, so the query field has the caret once the
    // dialog is visible.
    searchReqTField.grabFocus();
    this.setVisible(true);
    searchReqTField.requestFocus();
  }

  /**
   * Splits the text at the caret and puts item between the two parts. For example, text "ab" with
   * caret 1 and item " & " gives "a & b" with the caret at 4, just after the item. An empty item
   * leaves both text and caret unchanged.
   */
  private void insert(JTextField jtf, String item) {
    int cp = jtf.getCaretPosition();
    String currText = new String( jtf.getText() );
    jtf.setText( currText.substring(0,cp) + item + currText.substring(cp, currText.length()) );
    jtf.setCaretPosition( cp + item.length() );
  }

  /**
   * Sets the toggle's border and selection to match state, and enables or disables and shows or
   * hides all eight operator buttons together. spref is not touched here; the toggle's listener
   * updates it.
   */
  public void setButtonsOn(boolean state)  {
    if (state)    {
      operators.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
      operators.setSelected(true);
    }
    else   {
      operators.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
      operators.setSelected(false);
    }
    
    b_and.setEnabled(state);
    b_and.setVisible(state);
    b_or.setEnabled(state);
    b_or.setVisible(state);
    b_not.setEnabled(state);
    b_not.setVisible(state);
    b_quote.setEnabled(state);
    b_quote.setVisible(state);
    b_paren.setEnabled(state);
    b_paren.setVisible(state);
    b_comma.setEnabled(state);
    b_comma.setVisible(state);
    b_equal.setEnabled(state);
    b_equal.setVisible(state);
    b_qmark.setEnabled(state);
    b_qmark.setVisible(state);
  }

  /**
   * Searches each shelf in selectedBks with the field's query and appends the results to three
   * parallel vectors (file, name, description), which must stay aligned by index. An .XKS shelf
   * first gets an extra pass that collects its books that are not indexed. Missing file paths are
   * then looked up in userPaths and the table is filled; with no hits, the table is cleared and a
   * red label is shown.
   */
  public void runSearch() {
    Vector bookFilesWithHitsVector = new Vector(20,20);
    Vector bookNamesWithHitsVector = new Vector(20,20);
    Vector bookDescWithHitsVector = new Vector(20,20);

    Vector bitList=new Vector();    //Collection of books in shelf w/o XKS files, which were excluded from shelf search
    int totalPDF=0;
    for (int k = 0; k < selectedBks.size(); k++)   {

      // Set on each pass. If selectedBks is empty, searchArgument keeps its old value, nothing is
      // searched, and the no-hits branch runs.
      searchArgument = new String(searchReqTField.getText());

      hlcjshelf jjjjjshelf = new hlcjshelf(runDir, userDataDirectory);

      // For an .XKS entry, collect the books that are not indexed.
      if (selectedBks.elementAt(k).toString().toUpperCase().endsWith(".XKS"))   {
        // Empties this shelf object's result vectors so the pass below starts clean. totalPDF then
        // adds every entry it returns, whether indexed or not.
        jjjjjshelf.returnedBookNameFromCPP.clear();
        jjjjjshelf.returnedchTitleFromCPP.clear();
        jjjjjshelf.returnedBksIndexFromCPP.clear();
        // Called here with 0 and an empty query; the search below uses 1 and the field's text.
        jjjjjshelf.shelfSearch(selectedBks.elementAt(k).toString(),2,paths,0,"");
        totalPDF+=jjjjjshelf.returnedBookNameFromCPP.size();
        int i,j;
        String nt, shelf, name, title;
        String prevIndexedName=null;
        // Walks the entries from the end; "0" in the index vector marks a book that is not
        // indexed. Such a book is listed unless its name equals the nearest indexed entry after
        // it. For example, [A "0", A "1", B "0"] lists B, then skips A because A also appears
        // indexed.
        for (int m = jjjjjshelf.returnedBookNameFromCPP.size()-1; m>=0; m--)  {
          if (jjjjjshelf.returnedBksIndexFromCPP.elementAt(m).equals("0")) {
            name=jjjjjshelf.returnedBookNameFromCPP.elementAt(m).toString();
            if (name.equals(prevIndexedName)){}//only list not indexed files
            else {
              title=jjjjjshelf.returnedchTitleFromCPP.elementAt(m).toString();
              i=selectedBks.elementAt(k).toString().toUpperCase().lastIndexOf(fsepChar);
              j=selectedBks.elementAt(k).toString().toUpperCase().lastIndexOf(".");
              // The shelf label is the upper-cased file name between the last separator and the
              // last dot; for example "C:\s\my.xks" gives "MY".
              shelf=selectedBks.elementAt(k).toString().toUpperCase().substring(++i,j);
              nt=name+" ("+title+") on shelf: "+shelf;
              bitList.addElement(nt);
            }
          }
          else  {
            prevIndexedName=jjjjjshelf.returnedBookNameFromCPP.elementAt(m).toString();
          }
        }
      }

      // The search pass runs for every shelf, whatever its type. Results are appended with addAll,
      // so books from all shelves land in one list, including duplicates.
      jjjjjshelf.shelfSearch(selectedBks.elementAt(k).toString(), 2, paths, 1, searchReqTField.getText());
      bookFilesWithHitsVector.addAll(jjjjjshelf.returnedFullNameFromCPP);
      bookNamesWithHitsVector.addAll(jjjjjshelf.returnedBookNameFromCPP);
      bookDescWithHitsVector.addAll(jjjjjshelf.returnedchTitleFromCPP);
    }
    
    // List the books that were not searched.
    int notSearched=bitList.size();
    // Opens a separate window, parented to jf, listing the skipped books together with the total
    // counted in the .XKS passes.
    if (notSearched>0)      new hlcjNotSearched(jf,bitList,totalPDF);

    if (bookFilesWithHitsVector.size() >0 ) {
      sResLabel.setForeground(Color.black);       // action when search produced hits

      // Book paths missing from the search results are looked up
      // in the user paths by the book names with hits
      for (int i=0; i <  bookFilesWithHitsVector.size(); i++) {
        // A hit with no file path is looked up as <userPath>/<bookName>.boo in every user path.
        // The loop does not stop at a match, so the last existing path wins. The entry becomes ""
        // if no path has the file.
        if (bookFilesWithHitsVector.elementAt(i) ==null) {
          bookFilesWithHitsVector.setElementAt("", i);
          for (int	l=0; l < userPaths.size(); l++) {
          File book = new File((String)userPaths.elementAt(l) + File.separator + (String)bookNamesWithHitsVector.elementAt(i) +".boo");
          if (book.exists()) {
            bookFilesWithHitsVector.setElementAt((String)userPaths.elementAt(l) + File.separator + (String)bookNamesWithHitsVector.elementAt(i)+".boo", i);
          }
          }
        }
      }

      // The count includes books whose path stayed empty after the lookup above.
      sResLabel.setText( bookFilesWithHitsVector.size() + " Documents with Hits Found:");

      booksWithHits.setData(bookFilesWithHitsVector, bookNamesWithHitsVector, bookDescWithHitsVector, new Vector());
      // Selects the first row so that a book is current after each search.
      booksWithHits.setSelectionIndex(0);

    }
    else {  // no hits
      sResLabel.setForeground(Color.red);
      // The empty vectors clear the table, and the per-book hits and their label are emptied too.
      booksWithHits.setData(bookFilesWithHitsVector, bookNamesWithHitsVector, bookDescWithHitsVector, new Vector());
      Vector nhList=new Vector();
      bookHits.setListData(nhList);
      sResLabel.setText( "No Documents with Matches Found.");
      sBookResLabel.setText("");
    }
  }

    /**
     * Listeners are attached to bookHits rather than to the dialog. They receive the events this
     * class fires through bookHits, along with any property changes bookHits reports itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
      bookHits.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
      bookHits.removePropertyChangeListener(l);
    }


  /**
   * Shows the owner's wait cursor for a fixed time, then restores the default cursor; an
   * interrupted sleep restores it early.
   */
  private static class CursorThread extends Thread {

   int time; // in milliseconds
   private final hlcsearchIndexedShelf owner;

   public CursorThread(final hlcsearchIndexedShelf owner, int time) {
       this.owner = owner;
       this.time = 0;
       this.time = time;
   }

   public void run() {
       // Runs at the lowest priority, since it only waits.
       this.setPriority(Thread.MIN_PRIORITY);
       owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));

       try {
           sleep(time);
           owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       } catch (Exception e) {// if sleep is interrupted
           owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       }
   }

  }

}
