/*
 * Lists document files found in given directories as rows of a Swing table and lets the user view
 * and edit their metadata. updateInstanceDetails calls getInstanceDetails, which scans each
 * directory for .BOO books and .PDF files and reads their metadata through hlcjbook. It appends
 * one value per file to each of thirteen parallel column vectors, and those vectors are then
 * copied into per-row Vectors in shelves, which InstanceTableModel serves. buildView must run
 * first to install the headers, renderer, models and mouse listener. A popup menu opens a
 * properties dialog whose edits are written back into the row, and the column getters return
 * values for the selected rows.
 */
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class hlcXKInstanceListTable extends JTable implements ActionListener, MouseListener
{
  /**
   * Rows shown by the table model; each element is a fourteen-element Vector in column-constant
   * order.
   */
  protected Vector shelves = new Vector();
  /**
   * Filled with the same row Vector objects as shelves, so an edit made through the model shows in
   * both lists.
   */
  protected Vector allshelves = new Vector();
  /**
   * Scratch reference to the row being built in updateInstanceDetails; a new Vector is created for
   * each row, so rows never share storage.
   */
  protected Vector theShelf = new Vector();
  /**
   * Header strings indexed by column number, read by InstanceTableModel.getColumnName.
   */
  protected Vector theHeaders = new Vector();
  /**
   * Set in addContextListeners and read by each PropertiesMenuItem, so it is null until buildView
   * has run.
   */
  protected Font theMenuFont;
  protected JMenuItem theInstancePropertiesMenuItem;
  protected JPopupMenu theContextMenu;

  // THESE CONSTANTS ARE CRITICAL TO THE LOGIC ELSEWHERE IN THIS CLASS!!!!!!!!
  protected final int DOCUMENT_ICON_COLUMN                 = 0;
  /**
   * These values are model column indexes. They fix the element order of each row built in
   * updateInstanceDetails and of theHeaders in buildViewHeaders, and InstanceColumnModel picks its
   * widths by them. Changing one requires changing all of these together.
   */
  protected final int DOCUMENT_ID_COLUMN                   = 1;
  protected final int DOCUMENT_FILE_NAME_COLUMN            = 2;
  protected final int DOCUMENT_FILE_TYPE_COLUMN            = 3;
  protected final int DOCUMENT_NAME_COLUMN                 = 4;
  protected final int DOCUMENT_TITLE_COLUMN                = 5;
  protected final int DOCUMENT_UPDATE_TIMESTAMP_COLUMN     = 6;
  protected final int DOCUMENT_UPDATE_COMMENT_COLUMN       = 7;
  protected final int DOCUMENT_SUBJECT_COLUMN              = 8;
  protected final int DOCUMENT_AUTHOR_COLUMN               = 9;
  protected final int DOCUMENT_KEYWORDS_COLUMN             = 10;
  protected final int DOCUMENT_EXPIRATION_TIMESTAMP_COLUMN = 11;
  protected final int DOCUMENT_URI_COLUMN                  = 12;
  protected final int DOCUMENT_INSTANCE_MIME_TYPES_COLUMN  = 13;

  /**
   * Parallel column vectors: for each listed file, getInstanceDetails appends one element to every
   * vector, so index i in each describes the same file. They are null until depopulate first runs.
   */
  protected Vector theDocumentIDs;
  protected Vector theDocumentInstanceFileNames;
  protected Vector theDocumentInstanceFileTypes;
  protected Vector theDocumentInstanceNames;
  protected Vector theDocumentInstanceTitles;
  protected Vector theDocumentInstanceUpdateTimestamps;
  protected Vector theDocumentInstanceUpdateComments;
  protected Vector theDocumentInstanceSubjects;
  protected Vector theDocumentInstanceAuthors;
  protected Vector theDocumentInstanceKeywords;
  protected Vector theDocumentInstanceExpirationTimestamps;
  protected Vector theDocumentInstanceURIs;
  protected Vector theDocumentInstanceMimeTypes;

  protected String theRunDirectory;
  protected String theUserDataDirectory;

  /**
   * Both models are created during field initialization and only store this table reference. The
   * table itself is not set up until buildView attaches them.
   */
  protected TableModel       tableModel = new InstanceTableModel(this);
  protected TableColumnModel colModel = new InstanceColumnModel(this);

  ///////////////////////////////////////////////////////////////////

  // Each getter returns the column's values for the selected rows, "" for nulls.
  public Vector getDocumentInstanceMimeTypes()
  {
    Vector result = new Vector();
    String temp;

    // The loop bound is the column vector's size, which equals the row count after
    // updateInstanceDetails. The vector is null before the first update, so an update must run
    // first. Index c is used both as the view row for isRowSelected and as the model row for
    // getValueAt, which assumes the two share the same order.
    for (int c = 0, size = theDocumentInstanceMimeTypes.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        // From the scan this is APPLICATION/X-BOO or APPLICATION/PDF; the properties dialog never
        // rewrites this column.
        temp = (String)tableModel.getValueAt(c, DOCUMENT_INSTANCE_MIME_TYPES_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceFileNames()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceFileNames.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_FILE_NAME_COLUMN);

        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceFileTypes()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceFileTypes.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        // Holds Softcopy Reader Book or PDF File as set by the scan, unless the properties dialog
        // has replaced it.
        temp = (String)tableModel.getValueAt(c, DOCUMENT_FILE_TYPE_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceNames()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceNames.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_NAME_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  /**
   * Overrides JTable's count by testing each row index below the number of titles. It returns 0
   * before the first update, because the null check skips the loop.
   */
  public int getSelectedRowCount()
  {
    int result = 0;

    if (theDocumentInstanceTitles != null)
    {
      for (int c = 0, size = theDocumentInstanceTitles.size(); c < size; c++)
      {
        if (isRowSelected(c))
          result++;
      }
    }

    return result;
  }

  public Vector getDocumentInstanceTitles()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceTitles.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_TITLE_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceExpirationTimestamps()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceExpirationTimestamps.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        // The scan always stores an empty string here, so values differ only after an edit in the
        // properties dialog.
        temp = (String)tableModel.getValueAt(c, DOCUMENT_EXPIRATION_TIMESTAMP_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceUpdateTimestamps()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceUpdateTimestamps.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_UPDATE_TIMESTAMP_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceUpdateComments()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceUpdateComments.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_UPDATE_COMMENT_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceKeywords()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceKeywords.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        // The scan always stores an empty string here; only the properties dialog fills keywords.
        temp = (String)tableModel.getValueAt(c, DOCUMENT_KEYWORDS_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceAuthors()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceAuthors.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_AUTHOR_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceSubjects()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceSubjects.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_SUBJECT_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public Vector getDocumentInstanceURIs()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentInstanceURIs.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_URI_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  /**
   * IDs may be empty: PDF rows with no companion book, or with an ID that fails validation, carry
   * an empty string.
   */
  public Vector getDocumentIDs()
  {
    Vector result = new Vector();
    String temp;

    for (int c = 0, size = theDocumentIDs.size(); c < size; c++)
    {
      if (isRowSelected(c))
      {
        temp = (String)tableModel.getValueAt(c, DOCUMENT_ID_COLUMN);
        
        if (temp == null)
          result.addElement("");
        else
          result.addElement(temp);
      }
    }

    return result;
  }

  public void setSelectionIndex(int indx)
  {
    // Replaces any earlier selection with the single row indx.
    setRowSelectionInterval(indx, indx);
  }

  /**
   * Reads model column field of the first selected row straight from shelves; for example, field 2
   * gives that row's file name. Returns an empty string when nothing is selected or there are no
   * rows.
   */
  public String getSelection(int field)
  {
    int sel = getSelectedRow();

    if ((sel >= 0) && (shelves.size() > 0))
      return ((Vector)shelves.elementAt(sel)).elementAt(field).toString();
    else
      return "";
  }
  ///////////////////////////////////////////////////////////////////

  public hlcXKInstanceListTable(String runDirectoryIn, String userDataDirectoryIn, Vector pathsIn, Vector extensionTypesIn)
  {
    super();

    theRunDirectory = runDirectoryIn;
    theUserDataDirectory = userDataDirectoryIn;

    // Builds an empty view with headers, models and listeners; rows appear only after
    // updateInstanceDetails is called with directories.
    buildView();
  }

  public void updateInstanceDetails(Vector instanceDirectoriesIn)
  {
    // Clearing the selection first keeps selected indexes from pointing past the rows about to be
    // rebuilt.
    clearSelection();
    shelves.removeAllElements();
    allshelves.removeAllElements();
    // Rebuilds all thirteen column vectors from scratch; the loop below reads them by the same
    // index i.
    getInstanceDetails(instanceDirectoriesIn);

    int i = 0;

    // The file-name vector bounds the loop because every vector has the same length. After the
    // loop, a data-changed event makes the table re-read the row count and repaint without
    // rebuilding its columns.
    for (i = 0; i < theDocumentInstanceFileNames.size(); i++)
    {
      theShelf = new Vector();
      // Placeholder for the icon column; the renderer blanks this text and draws an icon based on
      // the file type.
      theShelf.addElement("");
      theShelf.addElement(theDocumentIDs.elementAt(i)); // Document ID
      theShelf.addElement(theDocumentInstanceFileNames.elementAt(i)); // Path Name
      theShelf.addElement(theDocumentInstanceFileTypes.elementAt(i)); // File Type
      theShelf.addElement(theDocumentInstanceNames.elementAt(i)); // Base File Name
      theShelf.addElement(theDocumentInstanceTitles.elementAt(i));
      theShelf.addElement(theDocumentInstanceUpdateTimestamps.elementAt(i));
      theShelf.addElement(theDocumentInstanceUpdateComments.elementAt(i));
      theShelf.addElement(theDocumentInstanceSubjects.elementAt(i));
      theShelf.addElement(theDocumentInstanceAuthors.elementAt(i));
      theShelf.addElement(theDocumentInstanceKeywords.elementAt(i));
      theShelf.addElement(theDocumentInstanceExpirationTimestamps.elementAt(i));
      theShelf.addElement(theDocumentInstanceURIs.elementAt(i));
      theShelf.addElement(theDocumentInstanceMimeTypes.elementAt(i));
      shelves.addElement(theShelf); // Push'em on..
      allshelves.addElement(theShelf);
    }

    ((AbstractTableModel)tableModel).fireTableDataChanged();
  }

  protected void depopulate()
  {
    // Every column vector starts empty, so the scan appends to all thirteen from index 0.
    theDocumentIDs                         = new Vector();
    theDocumentInstanceFileNames           = new Vector();
    theDocumentInstanceFileTypes           = new Vector();
    theDocumentInstanceNames               = new Vector();
    theDocumentInstanceTitles              = new Vector();
    theDocumentInstanceUpdateTimestamps    = new Vector();
    theDocumentInstanceUpdateComments      = new Vector();
    theDocumentInstanceSubjects            = new Vector();
    theDocumentInstanceAuthors             = new Vector();
    theDocumentInstanceKeywords            = new Vector();
    theDocumentInstanceExpirationTimestamps = new Vector();
    theDocumentInstanceURIs                = new Vector();
    theDocumentInstanceMimeTypes           = new Vector();
  }

  protected void getInstanceDetails(Vector instanceDirectoriesIn)
  {
    depopulate();

    int               size = instanceDirectoriesIn.size();
    File              theShelfFile;
    String[]          theShelfBooks;
    String            theShelfPath;
    int               length;
    File              currentFile;
    hlcjbook      theBook;

    int rc      = 0;

    String fileName = new String();

    String baseFileName = new String();

    // Shows the wait cursor for the whole scan, which opens each book file; the default cursor is
    // restored once every directory is done.
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // Used only for PDFs with no companion book, formatting the file's last-modified time as
    // two-digit month, day and year followed by 24-hour time.
    SimpleDateFormat bksTimestampFormatter = new SimpleDateFormat("MM/dd/yy HH:mm:ss");  

    for (int k = 0; k < size; k++)
    {
      // Each entry is converted with toString, and a path that does not exist is skipped without
      // adding anything.
      theShelfFile = new File(instanceDirectoriesIn.elementAt(k).toString());
                              
      if (theShelfFile.exists())
      {
        // list returns bare entry names, so the directory path and a separator are prefixed to
        // build each full path.
        theShelfBooks = theShelfFile.list();
        theShelfPath = theShelfFile.getPath() + File.separator;
        length = theShelfBooks.length;

        for (int i = 0; i < length; i++)
        {
          fileName = theShelfPath + theShelfBooks[i];
          currentFile = new File(fileName);

          // The extension test ignores case. It checks the full path here and the bare name in the
          // PDF branch, which gives the same result because both end with the entry name.
          if (fileName.toUpperCase().endsWith(".BOO"))
          {
            // Strips the directory and the four-character extension; for example, /books/guide.boo
            // gives guide, which is stored upper-cased as GUIDE.
            baseFileName = fileName.substring((fileName.lastIndexOf(File.separatorChar) + 1), fileName.length() - 4);
            theBook = new hlcjbook(fileName, theRunDirectory, theUserDataDirectory);
              rc = theBook.jbOpen();
              
              // A book that fails to open (nonzero return) adds nothing to any vector and gets no
              // row. The vectors stay the same length because every append happens inside this
              // branch.
              if (rc == 0)
              {
                theDocumentIDs.addElement(theBook.jbGetjDocnum());
                theDocumentInstanceFileNames.addElement(fileName);
                theDocumentInstanceFileTypes.addElement("Softcopy Reader Book");
                theDocumentInstanceNames.addElement(baseFileName.toUpperCase());

                String title = theBook.jbGetjTitle();

                // Falls back to jbGetjStitle when jbGetjTitle returns an empty string.
                if (title.equals(""))
                  title = theBook.jbGetjStitle();

                theDocumentInstanceTitles.addElement(title);
                theDocumentInstanceUpdateTimestamps.addElement(theBook.jbGetjBuildDate());
                theDocumentInstanceUpdateComments.addElement("");
                theDocumentInstanceSubjects.addElement("");
                theDocumentInstanceAuthors.addElement(theBook.jbGetjAuthor());
                theDocumentInstanceKeywords.addElement("");
                theDocumentInstanceExpirationTimestamps.addElement("");
                theDocumentInstanceURIs.addElement("");
                theDocumentInstanceMimeTypes.addElement("APPLICATION/X-BOO");
                
                theBook.jbClose();
              }
          }
          else if (theShelfBooks[i].toUpperCase().endsWith(".PDF"))
          {
            baseFileName = fileName.substring((fileName.lastIndexOf(File.separatorChar) + 1), fileName.length() - 4);

            // Defaults used when there is no companion book or it fails to open; every PDF gets a
            // row either way.
            String tempDocumentID = "";
            String tempDocumentTitle = "";
            String tempDocumentUpdateTimestamp = "";
            String tempDocumentAuthor = "";

            // The companion book has the same path with the last four characters replaced by
            // ".BOO", e.g. "/books/GUIDE.pdf" looks for "/books/GUIDE.BOO", then "/books/GUIDE.boo".
            String matchingBookFileName = fileName.substring(0, (fileName.length() - 4)) + ".BOO";
            if (!new File(matchingBookFileName).exists())
              matchingBookFileName = fileName.substring(0, (fileName.length() - 4)) + ".boo";
            File   matchingBookFile = new File(matchingBookFileName);

            // If the companion exists but fails to open, all four values stay empty, including the
            // timestamp. The file's modification time is used only when no companion exists at
            // all.
            if (matchingBookFile.exists())
            {
              theBook = new hlcjbook(matchingBookFileName, theRunDirectory, theUserDataDirectory);
              rc = theBook.jbOpen();
               
              if (rc == 0)
              {
                tempDocumentID = theBook.jbGetjDocnum();

                // An ID that XKShelf.validateDocumentID rejects with a nonzero result is blanked
                // rather than shown.
                if (XKShelf.validateDocumentID(tempDocumentID, matchingBookFileName) != 0)
                  tempDocumentID = "";

                // PDF rows take jbGetjStitle directly, without the jbGetjTitle preference used for
                // book rows.
                tempDocumentTitle = theBook.jbGetjStitle();
                tempDocumentUpdateTimestamp = theBook.jbGetjBuildDate();
                tempDocumentAuthor = theBook.jbGetjAuthor();
                      
                theBook.jbClose();
              }
            }
            else
              tempDocumentUpdateTimestamp = bksTimestampFormatter.format(new Date(currentFile.lastModified()));

            // Appends to all thirteen vectors unconditionally, keeping them the same length as in
            // the book branch.
            theDocumentIDs.addElement(tempDocumentID);
            theDocumentInstanceFileNames.addElement(fileName);
            theDocumentInstanceFileTypes.addElement("PDF File");
            theDocumentInstanceNames.addElement(baseFileName.toUpperCase());
            theDocumentInstanceTitles.addElement(tempDocumentTitle);
            theDocumentInstanceUpdateTimestamps.addElement(tempDocumentUpdateTimestamp);
            theDocumentInstanceUpdateComments.addElement("");
            theDocumentInstanceSubjects.addElement("");
            theDocumentInstanceAuthors.addElement(tempDocumentAuthor);
            theDocumentInstanceKeywords.addElement("");
            theDocumentInstanceExpirationTimestamps.addElement("");
            theDocumentInstanceURIs.addElement("");
            theDocumentInstanceMimeTypes.addElement("APPLICATION/PDF");
          }
        }
      }
    }

    this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void buildView()
  {
    // The renderer must exist before any columns are created, because
    // InstanceColumnModel.addColumn gives this static field to each new column.
    theRenderer = new IconRenderer(this);
    // Headers must be filled before setModel, because the model's getColumnName reads theHeaders
    // when columns are built.
    buildViewHeaders();
    // Also sets theMenuFont, which each popup's menu item reads.
    addContextListeners();
    // setModel builds columns in the table's current column model, which at this point is still
    // the default one rather than colModel.
    setModel(tableModel);
    // After switching to colModel, an explicit createDefaultColumnsFromModel is needed so that
    // colModel receives the fourteen columns in order 0 to 13, which its width counter relies on.
    setColumnModel(colModel);
    setFont(new Font("Dialog", Font.PLAIN, 11));
    setShowHorizontalLines(false);
    // Dragging a column edge resizes only the column next to it, keeping the total width
    // unchanged.
    setAutoResizeMode(AUTO_RESIZE_NEXT_COLUMN);
    createDefaultColumnsFromModel(); //Create columns from Model
    resizeAndRepaint(); //Resize and refresh columns
  }

  public void buildView(Vector pathsIn)
  {
    theRenderer = new IconRenderer(this);
    buildViewHeaders();
    // Unlike buildView(), this loads rows first. The data-changed event it fires reaches no table
    // yet, and setModel below picks up the rows.
    populateView(pathsIn);
    addContextListeners();
    setModel(tableModel);
    setColumnModel(colModel);
    setFont(new Font("Dialog", Font.PLAIN, 11));
    setShowHorizontalLines(false);
    setAutoResizeMode(AUTO_RESIZE_NEXT_COLUMN);
    createDefaultColumnsFromModel(); //Create columns from Model
    resizeAndRepaint(); //Resize and refresh columns
  }

  /**
   * Appends without clearing, so calling it twice leaves twenty-eight entries; only the first
   * fourteen are ever read.
   */
  public void buildViewHeaders()
  {
    theHeaders.addElement("");
    theHeaders.addElement("ID*");
    theHeaders.addElement("File Name*");
    theHeaders.addElement("File Type");
    theHeaders.addElement("Name*");
    theHeaders.addElement("Title*");
    theHeaders.addElement("Update Timestamp*");
    theHeaders.addElement("Update Comment");
    theHeaders.addElement("Subject");
    theHeaders.addElement("Author");
    theHeaders.addElement("Keywords");
    theHeaders.addElement("Expiration Timestamp");
    theHeaders.addElement("URI");
    theHeaders.addElement("Mime Type");
  }

  public void populateView(Vector pathsIn)
  {
    updateInstanceDetails(pathsIn);
  }

  public void addContextListeners()
  {
    theMenuFont = new Font("Lucida Sans", Font.PLAIN, 10);
    // The table listens to its own mouse events to open the popup menu.
    this.addMouseListener(this);
  }

  public void actionPerformed(ActionEvent e)
  {
    // Only menu items built by popupDialog are handled; the click point each one carries
    // identifies the row.
    if (e.getSource() instanceof PropertiesMenuItem)
    {
      PropertiesMenuItem p = (PropertiesMenuItem)e.getSource();
      launchPropertiesDialog(p.getClickPoint());
    }
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
    // The popup trigger is tested on both press and release because platforms differ in which of
    // the two events reports it.
    if (e.isPopupTrigger())
      popupDialog(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    if (e.isPopupTrigger())
      popupDialog(e);
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void popupDialog(MouseEvent evt)
  {
    // A new menu item and popup are built for each trigger, each holding this click's point. The
    // later action therefore refers to the row under the click, not to the current selection.
    PropertiesMenuItem p = new PropertiesMenuItem(this, evt.getPoint()); 
    p.addActionListener(this);

    JPopupMenu aContextMenu = new JPopupMenu();
    aContextMenu.add(p);
    aContextMenu.show(evt.getComponent(), evt.getX(), evt.getY());
  }

  public void launchPropertiesDialog(Point clickPointIn)
  {
    // rowAtPoint returns -1 for a point below the last row, and then no dialog opens.
    int selectedRow = rowAtPoint(clickPointIn);

    if (selectedRow >= 0)
    {
      // The dialog receives twelve values but not the file name or MIME type, which stay as
      // scanned. isChanged is read directly after construction, so changes come back only if the
      // dialog finishes before its constructor returns.
      hlcDocumentInstanceProperties propertiesDialog = new hlcDocumentInstanceProperties(theRunDirectory,
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_ID_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_FILE_TYPE_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_NAME_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_TITLE_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_UPDATE_TIMESTAMP_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_UPDATE_COMMENT_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_SUBJECT_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_KEYWORDS_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_AUTHOR_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_EXPIRATION_TIMESTAMP_COLUMN),
                                                                                         (String)tableModel.getValueAt(selectedRow, DOCUMENT_URI_COLUMN));

      // When the dialog reports a change, eleven columns are overwritten; file name and MIME type
      // are left as they were.
      if (propertiesDialog.isChanged())
      {
        // The model's setValueAt does not consult isCellEditable, so the file type is written back
        // even though it cannot be edited in the grid. Columns are model columns, wherever the
        // user has dragged them.
        tableModel.setValueAt(propertiesDialog.getDocumentID(), selectedRow, DOCUMENT_ID_COLUMN);
        tableModel.setValueAt(propertiesDialog.getType(), selectedRow, DOCUMENT_FILE_TYPE_COLUMN);
        tableModel.setValueAt(propertiesDialog.getName(), selectedRow, DOCUMENT_NAME_COLUMN);
        tableModel.setValueAt(propertiesDialog.getTitle(), selectedRow, DOCUMENT_TITLE_COLUMN);
        tableModel.setValueAt(propertiesDialog.getUpdateTimestamp(), selectedRow, DOCUMENT_UPDATE_TIMESTAMP_COLUMN);
        tableModel.setValueAt(propertiesDialog.getUpdateComment(), selectedRow, DOCUMENT_UPDATE_COMMENT_COLUMN);
        tableModel.setValueAt(propertiesDialog.getSubject(), selectedRow, DOCUMENT_SUBJECT_COLUMN);
        tableModel.setValueAt(propertiesDialog.getAuthor(), selectedRow, DOCUMENT_AUTHOR_COLUMN);
        tableModel.setValueAt(propertiesDialog.getKeywords(), selectedRow, DOCUMENT_KEYWORDS_COLUMN);
        tableModel.setValueAt(propertiesDialog.getExpirationTimestamp(), selectedRow, DOCUMENT_EXPIRATION_TIMESTAMP_COLUMN);
        // Because setValueAt fires nothing, the row-updated event that follows is what makes the
        // table repaint this row.
        tableModel.setValueAt(propertiesDialog.getURI(), selectedRow, DOCUMENT_URI_COLUMN);
        ((AbstractTableModel)tableModel).fireTableRowsUpdated(selectedRow, selectedRow);
      }
    }
  }

  /**
   * Shared by all instances and replaced on every buildView call. Each column keeps the renderer
   * object it had when added, so it stays tied to the table that built it.
   */
  static IconRenderer theRenderer;

  /**
   * Renderer for every column: it draws an icon in the icon column and plain text everywhere else.
   */
  protected static class IconRenderer extends DefaultTableCellRenderer
  {
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
      // DefaultTableCellRenderer reuses one label for all cells, so the icon is reset for every
      // cell; otherwise an icon set for the icon column would carry over into other columns.
      JLabel headerComponent = (JLabel)super.getTableCellRendererComponent(table,
                                                                           value,
                                                                           isSelected,
                                                                           hasFocus,
                                                                           row,
                                                                           column);

      // Only the icon column shows an icon, chosen by the row's file type.
      if (table.convertColumnIndexToModel(column) == instanceTable.DOCUMENT_ICON_COLUMN)
      {
        // Blanks the placeholder text so that only the icon shows.
        headerComponent.setText("");
        // row is a view index used here as a model index, which holds only while view and model
        // rows share the same order.
        String fileType = (String)instanceTable.tableModel.getValueAt(row, instanceTable.DOCUMENT_FILE_TYPE_COLUMN);

        // Icon names are appended directly to theRunDirectory, so that string must end with a path
        // separator. A file type other than the two scanned strings gets no icon.
        if (fileType.equals("PDF File"))
          headerComponent.setIcon(new ImageIcon(instanceTable.theRunDirectory + "plugpdf.gif"));
        else if (fileType.equals("Softcopy Reader Book"))
        {
          headerComponent.setIcon(new ImageIcon(instanceTable.theRunDirectory + "abook.gif"));
        }
        else
          headerComponent.setIcon(null);
      }
      else
        headerComponent.setIcon(null);

      return headerComponent;
    }

    protected IconRenderer(hlcXKInstanceListTable instanceTable)
    {
      this.instanceTable = instanceTable;
    }

    private final hlcXKInstanceListTable instanceTable;
  }

  /**
   * Menu item that remembers the table point where the popup was opened so that actionPerformed
   * can find the row; its mouse handlers do nothing.
   */
  protected static class PropertiesMenuItem extends JMenuItem implements MouseListener
  {
    Point theClickPoint;

    public PropertiesMenuItem(hlcXKInstanceListTable instanceTable, Point clickPointIn)
    {
      super("Properties...");

      this.instanceTable = instanceTable;
      this.theClickPoint = clickPointIn;
      // theMenuFont is set by addContextListeners, which buildView runs before any popup can open.
      this.setFont(instanceTable.theMenuFont);
      this.addMouseListener(this);
    }

    public Point getClickPoint()
    {
      return this.theClickPoint;
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    private final hlcXKInstanceListTable instanceTable;
  }
}
