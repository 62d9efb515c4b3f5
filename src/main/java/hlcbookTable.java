/*
 * Shows a list of books in a Swing table where each row is a 12-element Vector of strings: 1 name,
 * 2 date, 3 description shown under Title, 4 document number, 5 file name, 10 index flag and 11
 * mime type, with 0 left blank for an icon column. The constructor and update build these rows
 * into two lists: allshelves keeps every row, and shelves holds what the table shows. filter
 * rebuilds shelves from allshelves with a wildcard pattern, and sort reorders shelves itself, so
 * view row numbers are used directly as shelves indexes everywhere. The table model reads shelves
 * with model column c showing row element c, and the column model applies widths and renderers as
 * columns are created. Other methods find a row's file on disk by searching a list of directories.
 */
import java.awt.Component;
import java.awt.Font;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class hlcbookTable extends JTable {
    /**
     * Rows the table currently shows. sort and filter can assign a new Vector here, so code must
     * read the field each time rather than keep the old reference.
     */
    Vector shelves = new Vector(10, 10);
    /**
     * Every loaded row, the source filter rebuilds shelves from. pasteBooks and cutSelectedBooks
     * change only shelves, so the next filter does not reflect them.
     */
    Vector allshelves = new Vector(10, 10);
    /**
     * Scratch reference to the row being built by the constructor or update.
     */
    Vector shelf = new Vector(6);
    /**
     * Column names indexed by model column, filled in the constructor as "", Name, Date, Title,
     * Document.
     */
    Vector headers = new Vector(5);
    int [] dataColumnIndex;
    TableColumnModel columnModel;
    JTableHeader header;
    ButtonHeaderRenderer hRenderer = new ButtonHeaderRenderer();    
    /**
     * Holds col+1 for an ascending sort and -(col+1) for a descending one, 0 before any sort;
     * sorting column 2 descending stores -3.
     */
    int sortcol = 0;
    static final String fsep = new String(System.getProperty("file.separator"));
    static final char fsepChar = fsep.charAt(0);
    public String runDir;    
    public boolean headerOrder = false;
    /**
     * headerOrder and headerColumnPressed mirror the direction and column of the last sort, and
     * setSortOptions can set them without sorting.
     */
    public int headerColumnPressed = 2;
    boolean validDateFormat = true;
    String colWidth = "what ever";
    int nameWidth   = 77;
    int dateWidth   = 110;
    int desWidth    = 200;
    int docWidth    = 80;
    /**
     * lastColumnSorted and lastSortAscend drive both sort() and the reverse-only shortcut in
     * sort(int, boolean).
     */
    private int lastColumnSorted = 1;
    private boolean lastSortAscend = true;
    /**
     * While true, the next sort is a full insertion sort even if only the direction changed.
     */
    private boolean firstSort = true;
    String fontSize = new String("14");
    String fontFamily = new String("Dialog");

    /**
     * Builds dataColumnIndex, mapping each header position to the row element holding that
     * column's data. With the constructor's headers the result is [0, 1, 2, 3, 4].
     */
    public void mapViewColumnsToDataColumns() {
        int size;
        String currentHeader;
 
        size = headers.size();
        dataColumnIndex = new int [size];

        // Starts at 1, so entry 0, the icon column, keeps Java's default of 0.
        for (int i = 1; i < size; i++) {
            currentHeader = (String) headers.elementAt(i);
            if (currentHeader.equals("Title")) {
                dataColumnIndex[i] = 3;
            }
            else if (currentHeader.equals("Document")) {
                dataColumnIndex[i] = 4;
            }
            else if (currentHeader.equals("Name")) {
                dataColumnIndex[i] = 1;
            }
            else if (currentHeader.equals("Date")) {
                dataColumnIndex[i] = 2;
            }

            else {
                // -999 marks a header that has no data element.
                dataColumnIndex[i] = -999;
            }
        }
    }
    /**
     * Read-only model over shelves; it has no setValueAt, so cells cannot be edited through it.
     */
    TableModel tableModel = new AbstractTableModel() {
        public int getColumnCount() {
            if (shelves.size() > 0) {
                // Rows hold 12 elements, but only the first 5 are columns; elements 5 to 11 stay
                // hidden. With no rows, the count is still 5 so the headers show.
                if (((Vector) shelves.elementAt(0)).size() > 5) {                
                    return 5;
                }        
                else {
                    return ((Vector) shelves.elementAt(0)).size();
                }
            }
            return 5;
        }

        public int getRowCount() {
            return shelves.size();
        }
        
        public Object getValueAt(int row, int col) {
            // Model column c is row element c, which is why headers are ordered to match the row
            // layout.
            return ((Vector)shelves.elementAt(row)).elementAt(col);
        }
        public String getColumnName(int c) {
            return headers.elementAt(c).toString();
        }
    };
    
    /**
     * Keeps the current font name and changes only the size; a non-numeric string throws
     * NumberFormatException from the Integer parse.
     */
    public void resetFontSize(String x) {
        fontSize = x;
        setFont(new Font(getFont().getFontName(), Font.PLAIN, (new Integer(fontSize)).intValue()));        
    }
    
    /**
     * Keeps the current size and changes only the family.
     */
    public void resetFontFamily(String x) {
        fontFamily = x;
        setFont(new Font(fontFamily, Font.PLAIN, getFont().getSize()));        
    }
    
    public void setFirstSort()  {
        firstSort = true;
    }

    public boolean getHeaderOrder() {
        return headerOrder;
    }
    
    public int getHeaderColumnPressed() {
        return headerColumnPressed;
    }
    
    /**
     * Changes only the recorded header state; it does not sort and does not change what sort()
     * repeats.
     */
    public void setSortOptions(int col, boolean ascend) {
        headerOrder = ascend;
        headerColumnPressed = col;
    }

    /**
     * These selection getters require a selected row; with none, getSelectedRow returns -1 and
     * elementAt throws. Element 2 holds the date string.
     */
    public String getSelectedDate() {
        int sr = getSelectedRow();
        return ((Vector) shelves.elementAt(sr)).elementAt(2).toString();
    }

    public String getSelectedFile() {
        int sr = getSelectedRow();
        return ((Vector) shelves.elementAt(sr)).elementAt(5).toString();
    }

    public String getSelectedDescription() {
        int sr = getSelectedRow();
        return ((Vector) shelves.elementAt(sr)).elementAt(3).toString();
    }

    public String getSelectedName() {
        int sr = getSelectedRow();
        return ((Vector) shelves.elementAt(sr)).elementAt(1).toString();
    }

    /**
     * Same as getSelectedName() but for a given shelves index.
     */
    public String getSelectedName(int selRow) {
        return ((Vector) shelves.elementAt(selRow)).elementAt(1).toString();
    }

    public int getSortCol() {
        return sortcol;
    }
    /**
     * Returns the first path found for row q's book, or "" when none exists.
     */
    public String getFileNameForIndexOld(Vector locations, int q) {
        String currentDirectory = new String();
        int size = locations.size();
        int i;
        String bookName = ((Vector) shelves.elementAt(q)).elementAt(1).toString();
        String fileName = "";
        boolean found = false;
        boolean end = false;

        // A name that is already an existing path is returned as is, before any directory search.
        if (!bookName.equals("")) {
            File bookFile = new File(bookName);
            if (bookFile.exists()) {
                return bookName;
            }
        }


        // On systems whose name does not start with LINUX, an exact-name search returns the
        // directory string joined with the file name; on Linux the match is returned as an
        // absolute path, with a case-insensitive fallback.
        if (!System.getProperty("os.name").toUpperCase().startsWith("LINUX")) {
            // The file name comes from element 5; when that is empty, the book name plus ".boo" is
            // used, so "GUIDE" becomes "GUIDE.boo".
            fileName = ((Vector) shelves.elementAt(q)).elementAt(5).toString();
            if (fileName.equals("")) {
                fileName = ((Vector) shelves.elementAt(q)).elementAt(1).toString() + ".boo";
            }
            for (i = 0; i < size; i++) {
                currentDirectory = (String) locations.elementAt(i);
                // Appends the platform separator only when missing, so "docs" and "docs/" both
                // give "docs/GUIDE.boo".
                if (!currentDirectory.endsWith(fsep)) {
                    currentDirectory = currentDirectory + fsep;
                }



                File bookFile = new File(currentDirectory+fileName);
                if (bookFile.exists()) {
                    return currentDirectory + fileName;
                }
            }

            return "";
        }
        else {
            String baseName = ((Vector) shelves.elementAt(q)).elementAt(5).toString();
            if (baseName.equals("")) {
                baseName = ((Vector) shelves.elementAt(q)).elementAt(1).toString() + ".boo";
            }
            for (i = 0; i < size; i++) {
                currentDirectory = (String) locations.elementAt(i);
                if (!currentDirectory.endsWith(fsep)) {
                    currentDirectory = currentDirectory + fsep;
                }

                File bookFile = new File(currentDirectory+baseName);
                if (bookFile.exists()) {
                    return bookFile.getAbsolutePath();
                }
            }
            // Compares upper-cased listing entries with the upper-cased target, so a file listed
            // as "guide.BOO" matches "GUIDE.boo".
            String upperCaseFileName = baseName.toUpperCase();
            for (i = 0; i < size && !found; i++) {

                currentDirectory = (String) locations.elementAt(i);
                if (!currentDirectory.endsWith(fsep)) {
                    currentDirectory = currentDirectory + fsep;
                }

                File currentDirectoryFile = new File(currentDirectory);
                if (currentDirectoryFile.exists() && currentDirectoryFile.isDirectory()) {
                    String [] baseNames = currentDirectoryFile.list();
                    String tfn;
                    int ii = 0;
                    end = false;
                    // The loop has no length check; it stops on a match or when baseNames[ii] runs
                    // past the end and throws ArrayIndexOutOfBoundsException.
                    while (!end) {
                        try {
                            if (baseNames[ii].toUpperCase().equals(upperCaseFileName)) {
                                tfn = currentDirectory+baseNames[ii];
                                end = true;
                                found = true;
                                return tfn;
                            }
                        }
                        catch(ArrayIndexOutOfBoundsException iii) {
                            end = true;
                        }
                        ii++;
                    }



                }
            }

        }
        //end of else for linux check
        return "";
    }
    
    /**
     * Finds a row's book file in the given directories and returns its absolute path, or "" when
     * nothing matches. Element 5 is the file name, falling back to the name plus ".boo".
     */
    public String getFileNameForIndex(Vector directoriesToSearchIn, int shelfTableRowIn) {
        String result = "";
        int i;

        String currentDirectory; //temporary space to hold current directory name
        int size = directoriesToSearchIn.size();
        String baseName = ((Vector) shelves.elementAt(shelfTableRowIn)).elementAt(5).toString();
        if (baseName.equals("")) {
            baseName = ((Vector) shelves.elementAt(shelfTableRowIn)).elementAt(1).toString() + ".boo";
        }
        currentDirectory = "";
        // The loop does not stop at a hit, so when several directories hold the file, the path
        // from the last one in the list is returned.
        for (i = 0; i < size; i++) {
            currentDirectory = (String) directoriesToSearchIn.elementAt(i);
            if (!currentDirectory.endsWith(fsep)) {
                currentDirectory = currentDirectory + fsep;
            }

            File currentFullPublication = new File(currentDirectory+baseName);
            if (currentFullPublication.exists()) {
                result =currentFullPublication.getAbsolutePath();
            }
        }
        //if we didn't find it the easy way, then we resort to a case insensitive match of the directory's files to find a match
        if (result.equals("")) {
            boolean found = false;

            for (i = 0; i < size && !found; i++) {
                currentDirectory = (String) directoriesToSearchIn.elementAt(i);
                if (!currentDirectory.endsWith(fsep)) {
                    currentDirectory = currentDirectory + fsep;
                }

                File currentDirectoryFile = new File(currentDirectory);
                if (currentDirectoryFile.exists() && currentDirectoryFile.isDirectory()) {
                    String [] baseNames = currentDirectoryFile.list();

                    //use a sort followed by a binary search to find the publication that matches as quick as we can 
                    Arrays.sort(baseNames, new hlcFileNameComparator());
                    int foundNumber = -1;
                    // binarySearch must use the same comparator the array was sorted with, or its
                    // answer is undefined. A negative result means no entry compared equal to
                    // baseName.
                    foundNumber = Arrays.binarySearch(baseNames, baseName, new hlcFileNameComparator());
                    if (foundNumber >= 0) {
                        result = currentDirectory+baseNames[foundNumber];
                        found = true;
                    }
                    // Prints the search result to standard output on every directory searched.
                    System.out.println("found number " + foundNumber);
                    System.out.println("found full path " + result);
                }

            }
        }
        return result;
    }

    public int getSelection() {
        return getSelectedRow();
    }

    public int[] getSelections() {
        return getSelectedRows();
    }

    //sorting the column that was sorted last only reverses the current order, unless firstSort is set
    public synchronized void sort(int col) {
        int sc = getSortCol();
        // Ascending unless the last sort was this column ascending. Starting fresh, sort(1) sees
        // sortcol 0 and sorts ascending, storing 2; a second sort(1) sees 2 == 2 and sorts
        // descending.
        boolean ascend = (sc != col + 1);  //true means ascend, false means descend...if it's not the same column then it's always ascend
        // Column 0 is the icon column and is never sorted from here.
        if (col > 0)
            sort(col, ascend);
    }

    //repeats the last sort
    public synchronized void sort() {
        // Repeating with the same direction skips the reverse shortcut, so it is always a full
        // re-sort.
        sort(lastColumnSorted, lastSortAscend);
    }

    public synchronized void sort(int col, boolean ascend) {

        int size = shelves.size();
        // Rows are inserted one by one into this new list, which then replaces shelves.
        Vector newShelves = new Vector(size);


        sortcol = ascend ? col+1 : -(col+1);
        headerColumnPressed = col;
        headerOrder = ascend;
        // Sorting the same column the other way after a completed sort only reverses the current
        // rows. firstSort forces a real sort after filter, update or setFirstSort, when the rows
        // are no longer in a known order.
        if (col == lastColumnSorted && ascend != lastSortAscend && !firstSort) {
            reverseOrder(newShelves, shelves);
        }
        else {
            // Each call inserts exactly one row, so when row i is inserted newShelves holds i rows
            // and 0..i is its whole range.
            for (int i = 0; i < size; i++) {
                insertShelfInOrder(col, ascend, newShelves, (Vector) shelves.elementAt(i), 0, i);
            }
        }
        lastColumnSorted = col;
        lastSortAscend = ascend;

        shelves = newShelves;
        // Cleared only after a real sort has run, so the next opposite-direction sort of this
        // column may just reverse.
        if (firstSort) {
            firstSort = false;
        }
        ((AbstractTableModel) tableModel).fireTableRowsUpdated(0, shelves.size());
        // firePropertyChange fires only when old and new values differ, so the fixed "A" and "B"
        // make every sort notify SORT_PROPERTY listeners.
        firePropertyChange("SORT_PROPERTY","A", "B");
    }

    /**
     * Binary insertion of oldShelf into the sorted range start..end of newShelves. Inserting "B"
     * into ["A","C"]: middle 1 is "C", B < C gives range 0..1; B > "A", so it goes at 1, giving
     * ["A","B","C"]. A positive compare means oldShelf sorts after the middle row.
     */
    private void insertShelfInOrder(int col, boolean ascend, Vector newShelves, Vector oldShelf, int start, int end) {

        int difference = end-start;
        if (difference > 1) {
            int middle = (start+end)/2;
            int compare = vectorCompare(col, ascend, (Vector) newShelves.elementAt(middle), oldShelf);
            if (compare > 0) {
                insertShelfInOrder(col, ascend, newShelves, oldShelf, middle, end);
            }
            else if (compare < 0) {
                insertShelfInOrder(col, ascend, newShelves, oldShelf, start, middle);
            }
            else {
                // An equal key goes right after the middle row, so rows with the same key stay in
                // their original order.
                newShelves.insertElementAt(oldShelf, middle+1);
            }
        }
        else {
            if (difference == 1) {
                if (vectorCompare(col, ascend, (Vector) newShelves.elementAt(start), oldShelf) < 0) {
                    // Placed before the single row when it sorts ahead of it, otherwise after it
                    // at end.
                    newShelves.insertElementAt(oldShelf, start);
                }
                else {
                    newShelves.insertElementAt(oldShelf, end);
                }
            }
            else {
                // A range of size 0 occurs only for the first row, when newShelves is empty.
                newShelves.insertElementAt(oldShelf, start);
            }
        }
    }


    /**
     * Inserting each row at position 0 leaves the rows in reverse order: [A, B, C] becomes [C, B,
     * A].
     */
    private void reverseOrder(Vector newShelves, Vector oldShelves) {
        int size = oldShelves.size();
        for (int i = 0; i < size; i++) {
            newShelves.insertElementAt(oldShelves.elementAt(i), 0);
        }
    }

    /**
     * Compares shelf against newShelf on element col, negated for a descending sort. A positive
     * result means shelf sorts after newShelf.
     */
    private int vectorCompare(int col, boolean ascend, Vector newShelf, Vector shelf) {

        int returnValue = 0;

        if (col == 2) {
            try {
                // Dates are parsed in the US short style, month/day/year such as "3/14/05", and
                // compared as dates rather than as text.
                returnValue = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).parse((String) shelf.elementAt(col)).compareTo(DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).parse((String) newShelf.elementAt(col)));
            }
            catch (ParseException p) {

                // On a parse failure the dialog is shown and returnValue stays 0, so the pair
                // counts as equal; this can happen on each failing comparison of a sort.
                JOptionPane.showMessageDialog(null, "Date format not recognized.", "IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
                validDateFormat = false;
            }
        }
        else {
            // Every other column compares as text, ignoring case.
            returnValue = ((String) shelf.elementAt(col)).compareToIgnoreCase((String) newShelf.elementAt(col));
        }

        if (ascend) {
            return returnValue;
        }
        else {
            return -returnValue;
        }
    }


    /**
     * Wildcard match of the whole text against a pattern where ? matches one character and *
     * matches any run, with a leading ! inverting the result. state walks the pattern and i the
     * text; lastWC and lastI remember the last star so that a mismatch can backtrack and let that
     * star take one more character.
     */
    private static boolean regExMatch(String itext, String ipattern, boolean matchCase) {
       int plen, tlen;
       int i, state, lastWC, matchstate;
       int lastI = 0;    // text index the last star stood on
       char singWC, multWC;
       boolean matched, invert;
       String pattern, text;


       singWC = '?';
       multWC = '*';

       invert = false;
       i = state = 0;
       lastWC = -1;
       matched = true;



       // Case-insensitive matching upper-cases both strings first.
       if (!matchCase) {
           pattern = new String(ipattern.toUpperCase());
           text = new String(itext.toUpperCase());
       }
       else {
           pattern = new String(ipattern);
           text = new String(itext);
       }

       // Needs a non-empty pattern; filter never passes one, since blank patterns take the clone
       // path.
       if (pattern.charAt(0) == '!') {
           invert = true;
           pattern = new String(pattern.substring(1));
       }


       tlen = text.length();
       plen = pattern.length();

      // A trailing star ends the walk sitting on the star itself, so success then means ending at
      // plen-1 rather than past the pattern. "AB*" against "ABCD" ends with state 2 = matchstate.
      if (pattern.endsWith("*")) {
         matchstate = plen-1;
      }
      else {
         matchstate = plen;
      }

      while ((i < tlen)) {
         // The pattern is used up but text remains. Without an earlier star this is a failure:
         // "AB" against "ABC" fails here.
         if (state >= plen) {
            if (lastWC >= 0) {
               // The star takes one more character than before, and the walk goes on from there.
               state = lastWC;
               i = ++lastI;
            }
            else {
               matched = false;
            }
         }

         if (matched) {

            // At a star, if the text character equals the one after the star, both are consumed;
            // otherwise the star takes this character.
            if (pattern.charAt(state) == multWC) {
               lastWC = state;
               lastI = i;
               if (state < plen-1) {         // not last char
                  if (text.charAt(i) == pattern.charAt(state+1))  {  // char matches next char after * then skip
                     state += 2;
                  }
               }

            }

            else {
               // A literal match or ? moves to the next pattern character.
               if ((text.charAt(i) == pattern.charAt(state)) || (pattern.charAt(state) == singWC)) {
                  state++;
               }
               else {
                  if (lastWC >= 0) {
                     // Back to the star, which takes one more character than before.
                     state = lastWC;
                     i = ++lastI;
                     if (state < plen-1) {  // not last char
                        if (text.charAt(i) == pattern.charAt(state+1)) {
                           state += 2;
                        }
                     }
                  }
                  else {
                     matched = false;
                  }
               }
            }
         }

         ++i;

      } // while

      if (invert) {
         // The inverted result is the exact negation of the normal test.
         return (!matched || state != matchstate || i != tlen);
      }
      else {
         return (matched && state == matchstate && i == tlen );
      }

   }
   /**
    * Shows only the rows whose element col, trimmed, matches the pattern ignoring case; col is a
    * row element index such as 1 for names. Because the row order changes, firstSort is set so the
    * next sort is a full one.
    */
   public void filter(int col, String pattern) {
        firstSort = true;
        if (pattern.trim().equals("*") || pattern.trim().equals("")) {
            // A blank pattern or a lone star restores all rows. Vector.clone is shallow, so
            // shelves gets a new list that shares the same row objects.
            shelves = (Vector) allshelves.clone();
        }
        else {
            // Emptied in place and refilled from allshelves in their stored order.
            shelves.removeAllElements();
            for (int i=0; i<allshelves.size(); i++) {
                if (regExMatch(((Vector) allshelves.elementAt(i)).elementAt(col).toString().trim(), pattern.trim(), false)) {
                    shelves.addElement(allshelves.elementAt(i));
                }
            }
        }

        ((AbstractTableModel) tableModel).fireTableDataChanged();

    }

    /**
     * Replaces every row from parallel Vectors. Each must have at least names.size() elements, and
     * index i in each describes the same book.
     */
    public void update(Vector fileNames, Vector names, Vector dates, Vector descriptions, Vector docnumbers,
                       Vector returnedNames, Vector indexes) {
       
        shelves.clear();
        allshelves.clear();
        // The rows come in load order, so the next sort is a full one.
        firstSort = true;

        String mimeType;
        String fileName;
        String fileExtension;
        int j = 0;

        
        // A 12-element template of empty strings; each row is a clone, so the unset slots 0, 6 and
        // 7 to 9 read "".
        Vector blankRow = new Vector(12);
        for (int fc = 0; fc < 12; fc++) {
            blankRow.addElement("");
        }

      for (int i=0; i<names.size(); i++) {
            shelf = (Vector) blankRow.clone();

            shelf.setElementAt(fileNames.elementAt(i), 5);
            shelf.setElementAt(names.elementAt(i), 1);
            shelf.setElementAt(dates.elementAt(i), 2);
            shelf.setElementAt(descriptions.elementAt(i), 3);
            shelf.setElementAt(docnumbers.elementAt(i), 4);
            shelf.setElementAt("", 7);
            shelf.setElementAt("", 8);
            shelf.setElementAt("", 7);
            shelf.setElementAt("", 9);

            fileName = (String)fileNames.elementAt(i);
            // Takes the text after the last dot, so "guide.boo" gives "boo" and maps to
            // APPLICATION/X-BOO. A name with no dot yields the whole name and an empty mime type.
            fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1);
            mimeType = "";
            if (fileExtension.equalsIgnoreCase("BOO")) {
                mimeType = "APPLICATION/X-BOO";
            }
            else {
                if (fileExtension.equalsIgnoreCase("PDF")) {
                    mimeType = "APPLICATION/PDF";
                }
            }

            shelf.setElementAt(mimeType, 11); //mime type derived from the file extension
            // Looks the book's name up in returnedNames and copies the matching indexes entry as
            // the index flag; unmatched books get "0". The renderer treats "1" as indexed.
            if ((j = returnedNames.indexOf(names.elementAt(i))) != -1) {
               shelf.setElementAt(indexes.elementAt(j), 10);
            }
            else {
               shelf.setElementAt("0", 10);
            }

        shelves.addElement(shelf);
        allshelves.addElement(shelf);
      }

        //force unsorted vector to appear
      ((AbstractTableModel) tableModel).fireTableDataChanged();
      // getSelectedRow returns -1 when nothing is selected, which is never >= size. A selection
      // past the new end moves to the last row, or is cleared when no rows remain.
      int si = getSelectedRow();
      if (si >= shelves.size()) {
          if (shelves.size() < 1) {
              clearSelection();
          }
          else {
              setRowSelectionInterval(shelves.size() - 1, shelves.size() - 1);
          }
      }
    }

    /**
     * Appends rows at the end of shelves without sorting them.
     */
    public void pasteBooks(Vector booksToPaste) {
        for (int i = 0; i < booksToPaste.size(); i++) {

            shelves.addElement(booksToPaste.elementAt(i));
        }
        ((AbstractTableModel) tableModel).fireTableDataChanged();
    }
    /**
     * Removes the selected rows from shelves and returns them. Removal runs from the highest index
     * down, so earlier removals do not shift rows still to be removed: a selection [1, 3] removes
     * 3 and then 1, and returns them in that order.
     */
    public Vector cutSelectedBooks() {
        int [] sel = getSelectedRows();
        Vector bookVec = new Vector();
        for (int i = sel.length-1; i >= 0; i--) {
            bookVec.addElement(shelves.elementAt(sel[i]));
            shelves.removeElementAt(sel[i]);
        }

        ((AbstractTableModel) tableModel).fireTableDataChanged();
        return bookVec;
    }
    /**
     * Returns the selected row objects themselves, not copies, so changing a returned row changes
     * the table's row.
     */
    public Vector copySelectedBooks() {
        int [] sel = getSelectedRows();
        Vector bookVec = new Vector();
        for (int i = 0; i < sel.length; i++) {
            if (i < shelves.size()) {
                bookVec.addElement(shelves.elementAt(sel[i]));
            }
        }
        return bookVec;
    }
    /**
     * Static, so each new hlcbookTable replaces it; columns keep the instance they were given when
     * created.
     */
    static bIconRenderer renderer;

    
    
    /**
     * Builds the rows, installs the models, then puts the columns in the order named by
     * bookHeaderOrder. bookColWidth holds four widths, each followed by %, for the Name, Date,
     * Title and Document columns.
     */
    public hlcbookTable(Vector fileNames, Vector names, Vector dates, Vector descriptions, Vector docnumbers, Vector returnedNames, Vector indexes,
                        int tsize, String rDir, Vector bookHeaderOrder, String bookColWidth) {

       runDir = new String(rDir);
       String mimeType;
       String fileName, fileExtension;
       int j = 0;
       int firstModelColumn, secondModelColumn, thirdModelColumn, fourthModelColumn;
       int firstViewColumn, secondViewColumn, thirdViewColumn, fourthViewColumn; // view indexes of the same columns
        
       colWidth = bookColWidth;

       int iii = 0;
       int ii = 0;
        
       // Each step reads up to the next % and skips past it: "77%110%200%80%" gives 77, 110, 200
       // and 80. A missing % makes indexOf return -1 and substring throw.
       nameWidth = new Integer(colWidth.substring(iii, ii = colWidth.indexOf("%", iii))).intValue();
       ii++;
       iii = ii;
       dateWidth = new Integer(colWidth.substring(iii, ii = colWidth.indexOf("%", iii))).intValue();
       ii++;
       iii = ii;
       desWidth = new Integer(colWidth.substring(iii, ii = colWidth.indexOf("%", iii))).intValue();
       ii++;
       iii = ii;
       docWidth = new Integer(colWidth.substring(iii, ii = colWidth.indexOf("%", iii))).intValue();
        
        
       Vector blankRow = new Vector(12);
       for (int fc = 0; fc < 12; fc++) {
          blankRow.addElement("");
       }
       // Header order must match the row layout, because model column c shows row element c.
       headers.addElement("");
       headers.addElement("Name");
       headers.addElement("Date");
       headers.addElement("Title");
       headers.addElement("Document");
        
      for (int i=0; i<names.size(); i++) {
            shelf = (Vector) blankRow.clone();

            shelf.setElementAt(fileNames.elementAt(i), 5);
            shelf.setElementAt(names.elementAt(i), 1);
            shelf.setElementAt(dates.elementAt(i), 2);
            shelf.setElementAt(descriptions.elementAt(i), 3);
            shelf.setElementAt(docnumbers.elementAt(i), 4);
            shelf.setElementAt("", 7);
            shelf.setElementAt("", 8);
            shelf.setElementAt("", 7);
            shelf.setElementAt("", 9);

            fileName = (String)fileNames.elementAt(i);
            fileExtension = fileName.substring(fileName.lastIndexOf('.') + 1);
            mimeType = "";
            if (fileExtension.equalsIgnoreCase("BOO")) {
                mimeType = "APPLICATION/X-BOO";
            }
            else {
                if (fileExtension.equalsIgnoreCase("PDF")) {
                    mimeType = "APPLICATION/PDF";
                   }
            }

            shelf.setElementAt(mimeType, 11); //mime type derived from the file extension

            if ((j = returnedNames.indexOf(names.elementAt(i))) != -1) {
               shelf.setElementAt(indexes.elementAt(j), 10);
            }
            else {
               shelf.setElementAt("0", 10);
            }
            shelves.addElement(shelf);
            allshelves.addElement(shelf);


        }

        // Must exist before the columns are created, since colModel.addColumn hands it to every
        // column.
        renderer = new bIconRenderer(this, runDir);

        // Columns built by setModel land in the table's previous column model. setColumnModel then
        // swaps in colModel, and createDefaultColumnsFromModel adds the columns again through
        // colModel.addColumn, which applies widths and renderers.
        setModel(tableModel);
        setColumnModel(colModel);
        setShowHorizontalLines(false);
        setFont(new Font(fontFamily, Font.PLAIN, (new Integer(fontSize)).intValue()));
        setAutoResizeMode(AUTO_RESIZE_NEXT_COLUMN);
        //Create the columns

        createDefaultColumnsFromModel();

        header = getTableHeader();
        header.addMouseListener(new HeaderListener(header, hRenderer));
        
        // getColumn looks columns up by header value, so each entry must be Name, Date, Title or
        // Document; an unknown name throws IllegalArgumentException.
        firstModelColumn = getColumn(bookHeaderOrder.elementAt(0)).getModelIndex();
        secondModelColumn = getColumn(bookHeaderOrder.elementAt(1)).getModelIndex();
        thirdModelColumn = getColumn(bookHeaderOrder.elementAt(2)).getModelIndex();
        fourthModelColumn = getColumn(bookHeaderOrder.elementAt(3)).getModelIndex();

        // Each view index is read just before its move, because earlier moves shift columns. For
        // [Title, Name, Date, Document], Title moves from 3 to 1, after which Name, Date and
        // Document are already at 2, 3 and 4. Column 0, the icon, never moves.
        firstViewColumn = convertColumnIndexToView(firstModelColumn);
        if (firstViewColumn != 1) {
            moveColumn(firstViewColumn,1);
        }
        secondViewColumn = convertColumnIndexToView(secondModelColumn);
        if (secondViewColumn != 2) {
            moveColumn(secondViewColumn,2);
        }

        thirdViewColumn = convertColumnIndexToView(thirdModelColumn);
        if (thirdViewColumn != 3) {
            moveColumn(thirdViewColumn,3);
        }

        fourthViewColumn = convertColumnIndexToView(fourthModelColumn);
        if (fourthViewColumn != 4) {
            moveColumn(fourthViewColumn,4);
        }



        
    }

    public int getNumRows() {
        return getRowCount();
    }

    /**
     * Column model that sizes each column by its header name and attaches the shared renderers.
     * Its preferred widths use the values the constructor parsed before the columns were created.
     */
    TableColumnModel colModel = new DefaultTableColumnModel() {

        // Counts columns added and is never reset, so only the first column ever added gets the
        // fixed 20-pixel width.
        int tn = 0;
            public void addColumn(TableColumn tc) {

                if ((tc.getHeaderValue().toString().compareTo("Document") == 0)) {
                    tc.setMinWidth(80);
                    tc.setPreferredWidth(docWidth);
                }

                // The first column added is the icon column, fixed at 20 pixels.
                if (tn == 0) {
                    tc.setMaxWidth(20);
                    tc.setMinWidth(20);
                    tc.setPreferredWidth(20);
                }

                if ((tc.getHeaderValue().toString().compareTo("Name") == 0)) {
                    // Each minimum matches that column's default width, so the parsed width is
                    // used only when it is larger; a smaller value is held at the minimum by
                    // Swing.
                    tc.setMinWidth(77);
                    tc.setPreferredWidth(nameWidth);
                }

                if ((tc.getHeaderValue().toString().compareTo("Date") == 0)) {
                    tc.setMinWidth(110);
                    tc.setPreferredWidth(dateWidth);
                }

                if ((tc.getHeaderValue().toString().compareTo("Title") == 0)) {
                    tc.setMinWidth(200);
                    tc.setPreferredWidth(desWidth);
                }
                // Every column shares the static cell renderer and the one header renderer.
                tc.setCellRenderer(renderer);
                tc.setHeaderRenderer(hRenderer);
                super.addColumn(tc);
                tn++;
            }
        };

    /**
     * Cell renderer that shows a book-type icon in view column 0 and plain text in every other
     * column.
     */
    static class bIconRenderer extends DefaultTableCellRenderer {
        String runDir;
        private final hlcbookTable owner;

        public bIconRenderer(hlcbookTable owner, String rDir) {
           this.owner = owner;
           runDir = new String(rDir);
        }
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel headerComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            String currentFileName;

            // the first column shows only an icon for the book type
            if (column == 0) {

                // The icon column shows no text.
                headerComponent.setText("");

                // The row number is used as a shelves index, which holds because sorting reorders
                // shelves itself.
                currentFileName = (String) ((Vector) owner.shelves.elementAt(row)).elementAt(5);
                if (currentFileName.toUpperCase().endsWith(".PDF")) {  //if we have a pdf book, use pdf icon
                    // Icons load from runDir joined directly with the file name, so runDir must
                    // end with a separator.
                    headerComponent.setIcon(new ImageIcon(runDir+"plugpdf.gif"));
                }
                else {   //book should be a boo, check to see if it's indexed or not
                   if (currentFileName.toString().toUpperCase().endsWith(".BOO")) {
                      // A .BOO row whose index flag in element 10 is exactly "1" shows the indexed
                      // icon; element 10 must be a String for this cast.
                      if (((String) ((Vector) owner.shelves.elementAt(row)).elementAt(10)).equals("1")) {//it's indexed
                         headerComponent.setIcon(new ImageIcon(runDir+"indexedBook.gif")); //set indexed image
                      }
                      else {
                         headerComponent.setIcon(new ImageIcon(runDir+"abook.gif"));       // not indexed, set plain book image
                      }
                   }
                   else {
                      headerComponent.setIcon(new ImageIcon(runDir+"abook.gif"));       // not pdf or boo, set plain book image
                   }
                }
            }
            else {
                // Clears the icon, since the same label is reused for every cell.
                headerComponent.setIcon(null);
            }
            return headerComponent;
         }
    }
    /**
     * Fixed names for columns 1 to 3; every other index, 0 included, gives "Document".
     */
    public String getColumnName2(int c) {
        if (c == 1) {
            return "Name";
        }
        else if (c == 2) {
            return "Date";
        }
        else if (c ==3) {
            return "Title";
        }
        else
            return "Document";
    }

}
