/*
 * Builds and runs a modal dialog in which the user names a new bookshelf, ticks the folders to
 * scan and picks books from a table, then writes a shelf control file. The constructor lays out
 * the controls and shows the dialog. Because the dialog is modal, the constructor returns only
 * after OK or Cancel closes it. Ticking a folder in the location list goes through
 * CheckListener.doCheck, then updateBookList, then getBookInfo, which refill the three parallel
 * book vectors behind the table. OK runs actionPerformed, which checks the inputs and calls
 * saveBookShelf. It then sets the result code and path, which callers read with getRC, getPath and
 * getShelfInfo.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Create Bookshelf dialog
 *
 * This class creates the User Interface needed
 * to create a bookshelf.
 *
 */
public class hlccbookshelf extends hlccShelf implements ActionListener {

  /**
   * The modal dialog that holds every control; confirmations in actionPerformed and error boxes in
   * CheckListener use it as their parent.
   */
  final JDialog d;
  /**
   * Backed by the three book vectors below; updateBookList refills them in place and hands them
   * back through setData.
   */
  hlcbookListTable tableBooks;
  JTextField shelfTitle;
  JCheckBox indexSearch; /* not implemented yet */
  JButton OKButton, CancelButton, HelpButton;
  JLabel selBooksLabel;
  int selBookCount = 0;
  JTextField shelfName, indexFile;
  hlccbookshelfStyleDoc shelfNameStyle;
  hlccbookshelfStyleDoc indexFileStyle;
  /**
   * Name length above which actionPerformed warns; longer names are still accepted if the user
   * answers Yes.
   */
  private int MAX_CH = 8;
  /**
   * bookFileNames, bookNames and bookTitles are parallel: index i in each describes the same book,
   * so getBookInfo appends to all three in the same branch.
   */
  Vector bookFileNames, bookNames, bookTitles, ShelfLocationDataVector;
  /**
   * newBookshelfInfo collects the values written for the new shelf, for getShelfInfo; uddDirs,
   * selectedDirs and userDirs are the lists the saved file's folder is checked against after
   * saving.
   */
  private Vector pDir, newBookshelfInfo, uddDirs, selectedDirs, userDirs;
  private hlcconfig configurations;

  /**
   * Platform separator; fsepChar is used with lastIndexOf to cut a file's base name out of its
   * full path.
   */
  static final String fsep = new String(System.getProperty("file.separator"));
  static final char fsepChar = fsep.charAt(0);

  String runDir;
  private String userDataDirectory = "";

  public hlccbookshelf(Vector fileDir, JFrame f, String rDir,
                       String userDataDirectoryIn, Vector userDirs, Vector selectedDirs) {
    bookFileNames = new Vector();
    bookNames = new Vector();
    bookTitles = new Vector();
    newBookshelfInfo = new Vector();
    // Used here only to read the book path list into uddDirs.
    configurations = new hlcconfig(rDir, userDataDirectoryIn, "", f);
    uddDirs = configurations.getBookPath(false);
    this.userDirs = userDirs;
    this.userDataDirectory = userDataDirectoryIn;
    this.selectedDirs = selectedDirs;
    runDir = new String(rDir);

    // The third argument makes the dialog modal, so the setVisible(true) call at the end of the
    // constructor blocks.
    d = new JDialog(f, "Create Bookshelf", true);
    pDir = new Vector();
    pDir = fileDir;

    Font labelFont = new Font("Dialog", Font.PLAIN, 11);
    d.setSize(496, 489);
    d.setResizable(false); /* Protect from maximum */

    // With no layout manager nothing is placed automatically, so each component below gets an
    // explicit size and location, and resizing is disabled to keep that fixed arrangement.
    d.getContentPane().setLayout(null);
    d.setModal(true);

    // Label bookshelf title
    JLabel titleLabel = new JLabel("Bookshelf Title:");
    titleLabel.setForeground(Color.black);
    titleLabel.setFont(labelFont);
    titleLabel.setSize(150, 13);
    titleLabel.setLocation(16, 8);

    // Label bookshelf name
    JLabel nameLabel = new JLabel("Bookshelf Name:");
    nameLabel.setForeground(Color.black);
    nameLabel.setSize(120, 13);
    nameLabel.setLocation(16, 54);
    nameLabel.setFont(labelFont);

    // Label books to go in shelf
    JLabel includeLabel = new JLabel("Include Selected Books:");
    includeLabel.setForeground(Color.black);
    includeLabel.setSize(160, 13);
    includeLabel.setLocation(16, 145);
    includeLabel.setFont(labelFont);

    // Label to display number of selected books
    selBooksLabel = new JLabel("You Have 0 Selected Books");
    selBooksLabel.setForeground(Color.black);
    selBooksLabel.setSize(150, 13);
    // 293 + 123 = 416 puts the count label just below the book table, which ends at 161 + 243 =
    // 404.
    selBooksLabel.setLocation(16, 293 + 123);
    selBooksLabel.setFont(labelFont);

    // Label paths books exist under to include
    JLabel pathsLabel = new JLabel("Include Books From Locations:");
    pathsLabel.setForeground(Color.black);
    pathsLabel.setSize(180, 13);
    pathsLabel.setLocation(296, 8);
    pathsLabel.setFont(labelFont);

    // Title of Bookshelf
    shelfTitle = new JTextField();
    shelfTitle.setSize(257, 21);
    shelfTitle.setLocation(16, 24);

    // Shelf name input field
    shelfName = new JTextField();
    shelfName.setSize(70, 21);
    shelfName.setLocation(16, 69);

    // Label for index name
    JLabel indexFileLabel = new JLabel("Index Name:");
    indexFileLabel.setForeground(Color.black);
    indexFileLabel.setSize(120, 13);
    indexFileLabel.setLocation(16, 96);
    indexFileLabel.setFont(labelFont);

    // Index file name input field
    indexFile = new JTextField();
    indexFile.setSize(70, 21);
    indexFile.setLocation(16, 115);

    // Check box to create search index
    indexSearch = new JCheckBox("Create Search Index");
    indexSearch.setSize(121, 17);
    indexSearch.setLocation(152, 71);
    indexSearch.setFont(labelFont);
    // Disabled, with a "(Coming soon)" label placed under it.
    indexSearch.setEnabled(false);

    // Comming soon
    JLabel comingSoon = new JLabel("(Coming soon)");
    comingSoon.setSize(121, 17);
    comingSoon.setLocation(170, 87);
    comingSoon.setFont(labelFont);

    // Table of books that should go into the bookshelf
    tableBooks = new hlcbookListTable(bookFileNames, bookNames, bookTitles,
                                      new Vector(), runDir);
    // The table starts empty because the vectors are still empty; rows appear only after a
    // location is ticked in the directory list.
    JScrollPane listBooksScrollPane = new JScrollPane(tableBooks);
    listBooksScrollPane.setSize(457, 243);
    listBooksScrollPane.setLocation(16, 161);

    // List of directories that books can exist under
    ShelfLocationDataVector = new Vector();
    // Every location entry gets the same one-element criterion ".BOO" and the " books" suffix, one
    // entry per element of pDir, in the same order.
    Vector booksCriterionVector = new Vector();
    booksCriterionVector.addElement(".BOO");
    for (int i = 0; i < pDir.size(); i++) {
      ShelfLocationDataVector.addElement(
         new ShelfLocationData(pDir.elementAt(i).toString(),
                               booksCriterionVector, " books"));
    }

    dirList = new JList();
    dirList.setFont(new Font("Dialog", Font.PLAIN, 10));
    dirList.setListData(ShelfLocationDataVector);
    ShelfCheckListCellRenderer renderer = new ShelfCheckListCellRenderer();
    dirList.setCellRenderer(renderer);
    // Single selection matters because CheckListener.doCheck acts on the one selected index.
    dirList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
    // One listener object is registered for both mouse and key events; only mouse clicks lead to a
    // toggle.
    CheckListener lst = new CheckListener(this, d);
    dirList.addMouseListener(lst);
    dirList.addKeyListener(lst);
    JScrollPane dirListScrollPane = new JScrollPane(dirList);
    dirListScrollPane.setSize(177, 97);
    dirListScrollPane.setLocation(296, 24);

    // Button Panel
    OKButton = new JButton("OK");
    OKButton.setFont(labelFont);
    OKButton.setSize(75, 25);
    OKButton.setLocation(224, 424);
    CancelButton = new JButton("Cancel");
    CancelButton.setFont(labelFont);
    CancelButton.setSize(75, 25);
    CancelButton.setLocation(308, 424);
    HelpButton = new JButton("Help");
    HelpButton.setFont(labelFont);
    HelpButton.setSize(75, 25);
    HelpButton.setLocation(392, 424);

    // Help button action
    HelpButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          new hlcgetStart("CreateBookshelfHelp.html", runDir, d);
        }
      }
    );

    // Cancel button action
    CancelButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Cancel writes nothing and does not touch rc or path.
          d.setVisible(false);
          d.dispose();
        }
      }
    );

    // OK Button Action
    OKButton.addActionListener(this);

    tableBooks.getSelectionModel().addListSelectionListener(
      new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          // Recounted from the table on every selection change rather than kept as a running
          // total.
          int nsel = tableBooks.getSelectedRowCount();
          selBooksLabel.setText("You have " + nsel + " selected books.");
        }
      }
    );


    // Place the elements in the dialog
    d.getContentPane().add(shelfTitle);
    d.getContentPane().add(listBooksScrollPane);
    d.getContentPane().add(shelfName);
    d.getContentPane().add(indexFile);
    d.getContentPane().add(indexFileLabel);
    d.getContentPane().add(OKButton);
    d.getContentPane().add(CancelButton);
    d.getContentPane().add(HelpButton);
    d.getContentPane().add(titleLabel);
    d.getContentPane().add(nameLabel);
    d.getContentPane().add(includeLabel);
    d.getContentPane().add(selBooksLabel);
    d.getContentPane().add(pathsLabel);
    d.getContentPane().add(dirListScrollPane);

    // Position dialog
    int xFrame = f.getX();
    int yFrame = f.getY();
    // Places the dialog 150 pixels right of and 100 pixels below the owner frame's top-left
    // corner.
    d.setLocation(xFrame + 150, yFrame + 100);
    // Blocks until the dialog is disposed, so getRC, getPath and getShelfInfo are meaningful only
    // after the constructor returns.
    d.setVisible(true);

  }


  /**
   * return the return code from the dialog
   */
  public short getRC() {
    // actionPerformed sets 0 after a successful save, 2 when the user agrees to make the folder
    // active, and 3 when the user agrees to add it to the User Defined Directories.
    return rc;
  }

  public String getPath() {
    // Set only after a successful save, to the canonical folder of the saved file; a failed save
    // or an unresolvable path leaves it unchanged here.
    return path;
  }


  /**
   * Listen for the OK button
   */
  public void actionPerformed(ActionEvent evt) {
    String sName = shelfName.getText();
    String iName = indexFile.getText();
    // This local rc shadows the result-code field and holds only confirm-box answers; the result
    // code itself is written through this.rc.
    int rc;
    boolean proceed = true;

    // Give a warning concerning the bookshelf or index name length
    if (sName.length() > MAX_CH) {
      if (iName.length() > MAX_CH) {
        rc = JOptionPane.showConfirmDialog(d, "The Bookshelf Name and Index " +
                                             "Name should be 8 characters\n" +
                                             "or less to be compatible with " +
                                             "other Operating Systems.\n" +
                                             "Do you wish to proceed?",
                                           "Warning", JOptionPane.YES_NO_OPTION);
        // Only an explicit No stops here, leaving the dialog open with its entries intact; closing
        // the confirm box returns CLOSED_OPTION, which lets the save go on.
        if (rc == JOptionPane.NO_OPTION)
          proceed = false;
      }
      else {
        rc = JOptionPane.showConfirmDialog(d, "The Bookshelf Name should be 8 characters or less\n" +
                                             "to be compatible with other Operating Systems.\nDo you wish to " +
                                             "proceed?", "Warning",
                                           JOptionPane.YES_NO_OPTION);
        if (rc == JOptionPane.NO_OPTION)
          proceed = false;
      }
    }
    else if (iName.length() > MAX_CH) {
      rc = JOptionPane.showConfirmDialog(d, "The Index Name should be 8 characters or less\n" +
                                           "to be compatible with other Operating Systems.\nDo you wish to " +
                                           "proceed?", "Warning",
                                         JOptionPane.YES_NO_OPTION);
      if (rc == JOptionPane.NO_OPTION)
        proceed = false;
    }

    // The title is checked before the name; both are trimmed, so text made only of spaces counts
    // as empty.
    if (proceed) {
      // Check that a title and a name were supplied
      if (shelfTitle.getText().trim().length() == 0)
        JOptionPane.showMessageDialog(d, "You need to supply a title for this shelf.",
                                      "IBM Softcopy Reader", JOptionPane.INFORMATION_MESSAGE);
      else if (shelfName.getText().trim().length() > 0) {
        // Spaces become underscores only in the suggested file name, so "my shelf" is offered as
        // "my_shelf"; the BKSHELF line still gets the raw text.
        String fileName = shelfName.getText().replace(' ', '_');
        // A static start folder shared through hlcvImage, so the next save dialog opens where the
        // last one was approved.
        File dirToGo = new File(hlcvImage.saveDialogDir);
        hlcSaveDialog saveFile = new hlcSaveDialog(d, "Save Bookshelf", dirToGo, runDir);
        saveFile.addFileFilter("Bookshelf(.bks)", "bks");
        saveFile.setFileName(fileName);
        saveFile.show();

        // Cancelling the save dialog leaves this dialog open and writes nothing.
        if (saveFile.getReturnValue() == JFileChooser.APPROVE_OPTION) {
          File file = saveFile.getSaveFile();
          // getParent returns null for a bare file name, so the user's home folder is stored
          // instead.
          hlcvImage.saveDialogDir = file.getParent();
          /** must check if parents is null */
          if (hlcvImage.saveDialogDir == null)
            hlcvImage.saveDialogDir = System.getProperty("user.home");

          d.setCursor(new Cursor(Cursor.WAIT_CURSOR));
          // On false, saveBookShelf has already shown its own message; the dialog then stays open
          // and only the cursor is reset.
          if (saveBookShelf(saveFile.getSaveFile().toString())) {
           // Stays 0 if the folder is already selected or the user answers No to the prompt below.
           this.rc = 0;
           // Was bookshelf directorty not in the list or pathlist?
           // Warn the user about adding the dir to the path list
           // and confirm.
           try {
             // The canonical form is compared with equals through contains, so it has to match the
             // stored entry's text exactly.
             path = file.getParentFile().getCanonicalPath();
             // Checked in order: selected folders need no prompt; a folder known to either path
             // list is offered activation (rc 2); an unknown folder is offered addition (rc 3).
             if (!selectedDirs.contains(path)) {  /* path not selected */
               if (!uddDirs.contains(path)) {  /* path not in path list */
                 if (!userDirs.contains(path)) {  /* user dir directory */
                   if (JOptionPane.showConfirmDialog(d, "The path specified for Bookshelf " +
                       file.getName() + " is not part" +
                       "\nof the User Defined Directory list.  Would you like to add" +
                       "\nthe path " + path + " to the User Defined Directories?" +
                       "\n\nNOTE: The Bookshelf will not be viewable unless the path" +
                       "\n         is added to the User Defined Directory list.",
                       "IBM Softcopy Reader", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                     this.rc = 3;
                   }
                            }
                            else {
                            if (JOptionPane.showConfirmDialog(d, "The path specified for Bookshelf " +
                                                              file.getName() + " is not currently selected" +
                                                              "\nas an active directory.  Would you like to make the path " +
                                                              path + " active?" +
                                                              "\n\nNOTE: The Bookshelf will not be viewable unless the path is made active.",
                                                              "IBM Softcopy Reader", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                              this.rc = 2;
                            }
                            }
                        }
                        else {
                        // The path is in the path list but not selected
                        if (JOptionPane.showConfirmDialog(d, "The path specified for Bookshelf " +
                              file.getName() + " is not currently selected" +
                              "\nas an active directory.  Would you like to make the path " +
                              path + " active?" +
                              "\n\nNOTE: The Bookshelf will not be viewable unless the path is made active.",
                                                          "IBM Softcopy Reader", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                          this.rc = 2;
                        }

                        }
                      }
                    } catch (IOException e) {
                        // When the canonical path cannot be resolved, the user is offered addition
                        // to the User Defined Directories, giving rc 3 on Yes.
                        if (JOptionPane.showConfirmDialog(d, "The path specified for Bookshelf " +
                              file.getName() + " cannot" +
                                                          "be read.  Would you like to add it to the User Defined Directories?",
                                                          "IBM Softcopy Reader", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                          this.rc = 3;
                        }

                    }
                    // After a successful save the dialog closes whatever the user answered, which
                    // ends the blocking call in the constructor.
                    d.setVisible(false);
                    d.dispose();
                }
                d.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
        else
            JOptionPane.showMessageDialog(d, "You need to supply a name for this shelf.",
                                          "IBM Softcopy Reader",
                                          JOptionPane.INFORMATION_MESSAGE);
     } // endif for proceed flag

    }

  public Vector getShelfInfo() {
    return newBookshelfInfo;
  }

    /**
     * Scans each folder in bookFileDir, skipping those that do not exist, and appends one entry to
     * each of the three parallel vectors for every ".BOO" file that opens with status 0; other
     * files and failed opens are skipped without a message.
     */
    private void getBookInfo(Vector bookFileDir) {
        File bcFile;
        int size = bookFileDir.size();

        for (int k = 0; k < size; k++) {
            bcFile = new File(bookFileDir.elementAt(k).toString());
            if (bcFile.exists()) {
                String[] allFiles = bcFile.list();
                String path = bcFile.getPath();
                String fileName = new String();
                path = path + fsep;
                // The names from list() carry no folder, so each one is prefixed with the folder
                // path and separator before it is tested and opened.
                int length = allFiles.length;
                for (int i = 0; i < length; i++) {
                    allFiles[i] = path + allFiles[i];
                    // The case-insensitive test accepts "book.boo" as well as "BOOK.BOO".
                    if (allFiles[i].toUpperCase().endsWith(".BOO")) {
                        fileName = allFiles[i];
                        hlcjbook jb = new hlcjbook(fileName, runDir, userDataDirectory);
                        int status = jb.jbOpen();
                        if (status == 0) {
                            bookFileNames.addElement(fileName);
                            bookTitles.addElement(jb.jbGetjTitle());
                            // The short name is the text after the last separator with the
                            // four-character extension removed, upper-cased:
                            // "/data/books/abc123.boo" gives "ABC123".
                            bookNames.addElement(fileName.substring(fileName.
                                lastIndexOf(fsepChar) + 1, fileName.length() - 4).
                                                 toUpperCase());
                            jb.jbClose();
                        } /* status */
                    } /* .BOO */
                } /* for */
            }
        } /* for */
    }

  /**
   * Collects the names of the ticked locations, clears the book vectors, rescans those folders and
   * refreshes the table; the wait cursor covers the scan.
   */
  public void updateBookList() {
    Vector dirVec = new Vector();

    // The list model was built from ShelfLocationDataVector, so its size bounds the model indexes
    // read here.
    for (int i = 0; i < ShelfLocationDataVector.size(); i++) {
      if (((ShelfLocationData)dirList.getModel().getElementAt(i)).isSelected())
          dirVec.addElement(((ShelfLocationData)dirList.getModel().getElementAt(i)).getName());
    }
    d.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // Cleared in place because the table was built on these same vector objects.
    bookFileNames.removeAllElements();
    bookNames.removeAllElements();
    bookTitles.removeAllElements();
    getBookInfo(dirVec);
    tableBooks.setData(bookFileNames, bookNames, bookTitles, new Vector());
    d.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Write out book shelf control file
   */

    private boolean saveBookShelf(String saveFile) {
        // Writes the shelf header and one record per selected book, returning true unless the file
        // cannot be written or an IOException occurs while writing.
        boolean okFlag = false;
        File newBKS;
        int status = -1;

        // The extension test ignores case: "shelf" becomes "shelf.bks", while "SHELF.BKS" is kept
        // as given.
        if (!saveFile.toUpperCase().endsWith(".BKS")) {
            saveFile = saveFile + ".bks";
      }

      okFlag = true;
      if (okFlag) {
          newBKS = new File(saveFile);
          // createNewFile returns false for an existing file, which is then overwritten by the
          // stream below; its IOException is ignored, so canWrite alone decides whether to go on.
          try { newBKS.createNewFile(); }
          catch (IOException e) {};
          if (!newBKS.canWrite()) {
              JOptionPane.showMessageDialog(null,
                                            "Please select a destination with write permissions",
                                            "IBM Softcopy Reader",
                                            JOptionPane.INFORMATION_MESSAGE);
              okFlag = false;
              return okFlag;
            } else {
                try {
                    PrintStream pos = new PrintStream(new FileOutputStream(newBKS));
                    // Header lines are written in a fixed order: BKSHELF, BKSTITLE, BKSDATETIME,
                    // BKSINDEX, BKIDATETIME, BKSLEXIS and BKIBOOKS, before any book record.
                    pos.println("BKSHELF=" + shelfName.getText());
                    // newBookshelfInfo receives, in order: file path, shelf name, date, title,
                    // index name, an empty string and "0".
                    newBookshelfInfo.addElement(saveFile);
                    newBookshelfInfo.addElement(shelfName.getText());

                    pos.println("BKSTITLE=" + shelfTitle.getText());
                    String preserverOrder = new String(shelfTitle.getText());

                    SimpleDateFormat formatter
                        = new SimpleDateFormat("MM/dd/yy hh:mm:ss");
                    Date currentTime = new Date();
                    String dateString = formatter.format(currentTime);
                    pos.println("BKSDATETIME=" + dateString);
                    newBookshelfInfo.addElement(dateString);
                    // The title goes into the info vector after the date, though the file lists it
                    // before the date.
                    newBookshelfInfo.addElement(preserverOrder);

                    pos.println("BKSINDEX=" + indexFile.getText());
                    newBookshelfInfo.addElement(indexFile.getText());

                    String dateIndexString = "";
                    // BKIDATETIME carries the same timestamp only when an index name was entered,
                    // otherwise an empty value; the info vector gets an empty string either way.
                    if (!(indexFile.getText().equals("")))
                        dateIndexString = formatter.format(currentTime);
                    pos.println("BKIDATETIME=" + dateIndexString);
                    newBookshelfInfo.addElement("");

                    pos.println("BKSLEXIS=");
                    pos.println("BKIBOOKS=0");

                    newBookshelfInfo.addElement("0");
                    // Each selected file is handled by its extension, compared case-insensitively;
                    // files that are neither ".BOO" nor ".PDF" are left out without a message.
                    Object[] selBooks = tableBooks.getSelectedFileNames();
                    for (int i = 0; i < Array.getLength(selBooks); i++) {
                        String fileName = new String(selBooks[i].toString());
                        if (fileName.toUpperCase().endsWith(".BOO")) {
                            hlcjbook jb = new hlcjbook(fileName, runDir, userDataDirectory);
                            status = jb.jbOpen();
                            if (status == 0) {
                                // A document number shorter than 10 characters is replaced by the
                                // file's base name: docnum "X1" with "/b/guide.boo" writes
                                // "SHguide".
                                if (jb.jbGetjDocnum().length() < 10)
                                    pos.println("SH" + fileName.substring(fileName.
                                                                          lastIndexOf(fsepChar) + 1, fileName.length() - 4));
                                else
                                    pos.println("SH" + jb.jbGetjDocnum());
                                // Each book record is SH, ST, BKNAME, BKDATETIME, DOSNAME and
                                // BKFLAG=I, in that order.
                                pos.println("ST  " + jb.jbGetjTitle());
                                pos.println("BKNAME=" + fileName.substring(fileName.
                                                                           lastIndexOf(fsepChar) + 1, fileName.length() - 4).toUpperCase());
                      pos.println("BKDATETIME=" + jb.jbGetjBuildDate());
                                pos.println("DOSNAME=" + fileName);
                                pos.println("BKFLAG=I");
                                jb.jbClose();
                            }
                            // A book that fails to open gets an error box and no record, and the
                            // rest of the shelf is still written.
                            if (status != 0 ) {
                                JOptionPane.showMessageDialog(null, "Publication " + fileName +
                                                              " could not be opened.", "IBM Softcopy Reader",
                                                              JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        else if (fileName.toUpperCase().endsWith(".PDF")) {
                            // PDF records use the base name as is, without upper-casing, and the
                            // PDF prefixed keys.
                            hlcpdf p = new hlcpdf(fileName);
                            pos.println("PDFSH" + fileName.substring(fileName.lastIndexOf(fsepChar) + 1,
                                    fileName.length() - 4));
                            // The description falls back from Title to Subject to a fixed text
                            // when each is empty.
                            String pdfDesc = new String(p.getKeyValue("Title"));
                            if (pdfDesc.equals(""))
                                pdfDesc = p.getKeyValue("Subject");
                            if (pdfDesc.equals(""))
                                pdfDesc = "No Description Available";
                            pos.println("PDFST  " + pdfDesc);
                            pos.println("PDFNAME=" + fileName.substring(fileName.lastIndexOf(fsepChar) + 1,
                                    fileName.length() - 4));
                            pos.println("PDFDATETIME=" + p.getDate("ModDate"));
                            pos.println("PDFDOSNAME=" + fileName);
                            pos.println("BKFLAG=I");
                        }
                    }
                    // The stream is closed only on the normal path; an IOException goes to the
                    // catch, which reports failure.
                    pos.close();
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(null, "Error saving bookshelf.", "IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
                    okFlag = false;
                }
            }
        }

        return okFlag;
    }

  /**
   * Toggles the tick on a location entry in dirList and, when the tick changes the shelf's source
   * folders, asks the parent dialog to rebuild the book table.
   */
  class CheckListener implements MouseListener, KeyListener {
    protected hlccbookshelf m_parent;
    protected JList m_list;
    private JDialog dialog;

    public CheckListener(hlccbookshelf parent, JDialog d) {
      m_parent = parent;
      m_list = parent.dirList;
      dialog = d;
    }

    public void mouseClicked(MouseEvent e) {
      // Only clicks within the leftmost 20 pixels of the list toggle; the row selected by the
      // press is the one doCheck acts on.
      if (e.getX() < 20)
        doCheck();
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {

    }

    /**
     * Ticking requires the folder to exist and shows an error otherwise; unticking needs no check.
     */
    protected void doCheck() {
      int index = m_list.getSelectedIndex();
      if (index < 0)
          return;

      ShelfLocationData data = (ShelfLocationData)
              m_list.getModel().getElementAt(index);
      File file = new File(data.getName());
      if (!data.isSelected()) {
        if (!file.exists()) {
          JOptionPane.showMessageDialog(dialog,
                                        "Can not access " + file.toString(),
                                        "Error", JOptionPane.ERROR_MESSAGE);

        }
        else {
          data.invertSelected();

        }
      }
      else {
        // Unticking never checks that the folder still exists.
        data.invertSelected();

      }
      m_list.repaint();
      // Entries whose text ends with "(0 books)" skip the rescan; every other toggle rebuilds the
      // book table from all ticked folders.
      if (!data.toString().endsWith("(0 books)"))
          m_parent.updateBookList();
      }
    }
}
