/*
 * Shows bookshelf rows in a Swing table, each row a Vector of eight strings: file name, name,
 * date, title, index file name, index date, index book count and index dictionary name, of which
 * the model shows the first four. allshelves holds every loaded row and shelves the rows the model
 * reads; filter rebuilds shelves from allshelves by a wildcard match, sort reorders shelves, and
 * update or addNewBookShelf change both. The constructor takes column widths from a '%'-separated
 * string and moves the three displayed columns into the order given. The getSelected methods read
 * one field of the selected row from shelves.
 */
import java.awt.Font;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public
class hlcshelfTable extends JTable
{
   /**
    * Rows the model reads, in filtered and sorted order; view row indexes are used directly as
    * indexes into this list.
    */
   Vector shelves                = new Vector(10,10);
   /**
    * Every loaded row; filter always starts from this list, which holds the same row objects as
    * shelves.
    */
   Vector allshelves             = new Vector(10,10);
   /**
    * Scratch reference for the row being built; each build assigns a fresh Vector before filling
    * it.
    */
   Vector shelf                  = new Vector(7);
   /**
    * Column names by field index; only the first four become headers, because getColumnCount
    * returns at most 4.
    */
   Vector headers                = new Vector();
   /**
    * Static, so each constructor call replaces it for all instances; a column takes whatever it
    * holds at the moment the column is added.
    */
   static IconRenderer renderer ;
   TableColumnModel columnModel;
   TableModel tableModel;
   Vector fullPaths = new Vector();
   JTableHeader header;
   sButtonHeaderRenderer hRenderer = new sButtonHeaderRenderer();
   /**
    * Signed record of the last sort: col + 1 when ascending, -(col + 1) when descending, 0 before
    * any sort; sort(int) reads it to toggle direction.
    */
   int sortcol = 0;
   String runDir;
   /**
    * Direction and column of the last sort, also settable through setSortOptions without
    * reordering any rows.
    */
   public boolean headerOrder = false;
   public int headerColumnPressed = 2;
   public static final String SORT_PROPERTY = "SORT_PROPERTY";
   /**
    * Cleared when a date cell fails to parse; nothing here sets it back to true.
    */
   boolean validDateFormat = true;
   
   /**
    * Defaults only; the constructor replaces all three from shelfColWidth.
    */
   int nameWidth = 113;
   int dateWidth = 106;
   int desWidth = 275;
   /**
    * Column and direction of the previous sort, and whether the next sort must insert every row;
    * together they decide when sort can just reverse shelves.
    */
   private int lastColumnSorted = 1;
   private boolean lastSortAscend = true;
   private boolean firstSort = true;
   String fontSize = new String("14");
   String fontFamily = new String("Dialog");
   
   
   
   /**
    * The eight row vectors are read in parallel by index and each needs at least fileNames.size()
    * entries; a null fileNames gives an empty table. displayedHeaders must name at least three of
    * the table's columns, or getColumn throws.
    */
   public
   hlcshelfTable(Vector fileNames,
                 Vector names,
                 Vector dates,
                 Vector descriptions,
                 Vector indexFileNames,
                 Vector indexDates,
                 Vector indexNumberOfBooks,
                 Vector indexDictionaryNames,
                 String rDir,
                 Vector displayedHeaders,
                 String shelfColWidth)
   {
      super();
      
      int iii = 0,ii=0;
      // iii is where a value starts and ii its closing '%'. For "150%120%300%" the first cut ends
      // at ii = 3 giving 150, then iii = 4 and ii = 7 give 120, and iii = 8 and ii = 11 give 300.
      // A value with no '%' after it makes indexOf return -1 and substring throw; a non-number
      // throws NumberFormatException.
      nameWidth = new Integer(shelfColWidth.substring(iii,
                                                      ii = shelfColWidth.indexOf("%",iii))).intValue();
      iii = ++ii;
      dateWidth = new Integer(shelfColWidth.substring(iii,
                                                      ii = shelfColWidth.indexOf("%",iii))).intValue();
      iii = ++ii;
      desWidth = new Integer(shelfColWidth.substring(iii,
                                                     ii = shelfColWidth.indexOf("%",iii))).intValue();

      runDir = new String(rDir);
      
      renderer = new IconRenderer(runDir);
      
      int i = 0;
      fullPaths = fileNames;
      
      headers.addElement("");
      headers.addElement("Name");
      headers.addElement("Date");
      headers.addElement("Title");
      headers.addElement("IndexName");
      headers.addElement("IndexDate");
      headers.addElement("IndexNumberOfBooks");
      headers.addElement("IndexDictionaryName");
      
      // With a null fileNames none of the other row vectors are read.
      if (fileNames != null) {
         for (i = 0; i < fileNames.size(); i++) {
            // Each row is its own Vector, added to both lists, so shelves and allshelves share the
            // row objects.
            shelf = new Vector(7);
            shelf.addElement(fileNames.elementAt(i));
            shelf.addElement(names.elementAt(i));
            shelf.addElement(dates.elementAt(i));
            shelf.addElement(descriptions.elementAt(i));
            shelf.addElement(indexFileNames.elementAt(i));
            shelf.addElement(indexDates.elementAt(i));
            shelf.addElement(indexNumberOfBooks.elementAt(i));
            shelf.addElement(indexDictionaryNames.elementAt(i));
            
            shelves.addElement(shelf);
            allshelves.addElement(shelf);
         }
      }
      
      tableModel = new AbstractTableModel() {
       public int getColumnCount()
       {
          // Rows built here have eight fields, so this is normally 4; a first row with fewer gives
          // its own size, and no rows gives 4.
          if (shelves.size()>0)
          {
             if(((Vector)shelves.elementAt(0)).size() > 4)
                return 4;
             else
                return ((Vector)shelves.elementAt(0)).size();
          }
          return 4;
       }

       public int getRowCount() { return shelves.size(); }
       public Object getValueAt(int row, int col)
       {
          // col is a model index, which is also the field index inside the row Vector.
          return  ((Vector)shelves.elementAt(row)).elementAt(col);
       }
       
       public String getColumnName(int c)
       {
          return headers.elementAt(c).toString();
       }
      };

      DefaultTableColumnModel colModel = new DefaultTableColumnModel() {
         // tn counts columns added to this model, so widths go by the order of adding: column 0 is
         // fixed at 20 pixels, and 1 to 3 get fixed minimums of 113, 106 and 275 with the parsed
         // preferred widths. Columns added after the fourth get only the renderers.
         int tn = 0;
       public void addColumn(TableColumn tc)
       {
          if (tn == 0)
          {
             tc.setMaxWidth(20);
             tc.setMinWidth(20);
             tc.setPreferredWidth(20);
          }
          if (tn == 1)
          {
             tc.setMinWidth(113);
             tc.setPreferredWidth(nameWidth);
          }
          if (tn == 2)
          {
             tc.setMinWidth(106);
             tc.setPreferredWidth(dateWidth);
          }
          if (tn == 3)
          {
             tc.setMinWidth(275);
             tc.setPreferredWidth(desWidth);
          }
          tc.setCellRenderer(renderer);
          tc.setHeaderRenderer(hRenderer);
          super.addColumn(tc);
          tn++;    
       }
      };
      
      // setColumnModel has to come before createDefaultColumnsFromModel below, so that the four
      // columns pass through colModel.addColumn and get their widths.
      setModel(tableModel);
      setColumnModel(colModel);
      
      setFont(new Font(fontFamily,Font.PLAIN,new Integer(fontSize).intValue()));
      setShowHorizontalLines(false);
      setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
      
      // Adds the four model columns to colModel; tn then stands at 4, so columns built again later
      // would get no widths.
      createDefaultColumnsFromModel();
      header = getTableHeader();
      header.addMouseListener(new sHeaderListener(header,
                                                  hRenderer));

      // Model indexes are taken before any move, and each view position is looked up again after
      // the previous move, since a move shifts the others. With Title, Name, Date, Title moves
      // from view 3 to 1, leaving Name at 2 and Date at 3, so the later moves are skipped.
      int firstModelColumn = getColumn(displayedHeaders.elementAt(0)).getModelIndex();
      int secondModelColumn = getColumn(displayedHeaders.elementAt(1)).getModelIndex();
      int thirdModelColumn = getColumn(displayedHeaders.elementAt(2)).getModelIndex();
      
      int firstViewColumn = convertColumnIndexToView(firstModelColumn);
      if (firstViewColumn != 1)
         moveColumn(firstViewColumn,1);
      
      int secondViewColumn = convertColumnIndexToView(secondModelColumn);
      if (secondViewColumn != 2)
         moveColumn(secondViewColumn,2);
      
      int thirdViewColumn = convertColumnIndexToView(thirdModelColumn);
      if (thirdViewColumn != 3)
         moveColumn(thirdViewColumn,3);
   }
   
   /**
    * Keeps the current font's face name and swaps the size; a non-numeric x throws
    * NumberFormatException.
    */
   public void resetFontSize(String x) {
      fontSize = x;
      setFont(new Font(getFont().getFontName(),Font.PLAIN,new Integer(fontSize).intValue()));
   }
   
   /**
    * Keeps the current size and swaps the family.
    */
   public void resetFontFamily(String x) 
   {
      fontFamily = x;
      setFont(new Font(fontFamily,Font.PLAIN,getFont().getSize()));
   }
   
   public boolean getHeaderOrder() 
   {
      return headerOrder;
   }
   
   public int getHeaderColumnPressed() 
   {
      return headerColumnPressed;
   }
   
   /**
    * Replaces the whole selection with rows row1 through row2 inclusive.
    */
   public void setSelection(int row1,
                            int row2)
   {
      setRowSelectionInterval(row1,
                              row2);
   }
   
   /**
    * Records column and direction only; rows keep their order, and sort() still repeats the last
    * sort actually made.
    */
   public void setSortOptions(int col,
                              boolean ascend)
   {
      headerOrder = ascend;
      headerColumnPressed = col;
   }
   
   /**
    * Makes the next sort insert every row instead of reversing the current order.
    */
   public void setNewSort()
   {
      firstSort = true;
   }
   
   /**
    * Toggles on a header click: descending when col is the current ascending sort column,
    * ascending otherwise. With col 2, a sortcol of 3 gives descending, while -3 or any other value
    * gives ascending. A col of 0 or less is ignored.
    */
   public synchronized void sort(int col)
   {
     int sc = getSortCol();
     boolean ascend = (sc != col + 1);
     if (col > 0)
        sort(col,
             ascend);
   }
   
   /**
    * Repeats the last sort; before any sort that is column 1 ascending.
    */
   public synchronized void sort()
   {
      sort(lastColumnSorted,
           lastSortAscend);
   }
     
   /**
    * Builds newShelves and swaps it in, so shelves is a new Vector after every sort.
    */
   public synchronized void sort(int col,
                                 boolean ascend)
   {
      int size = shelves.size();
      Vector newShelves = new Vector(size);     
      sortcol = ((ascend) ? col + 1 : -(col + 1));
      
      this.headerColumnPressed = col;
      this.headerOrder = ascend;
      
      // The same column in the other direction after a full sort reverses the current rows.
      // setNewSort, filter and update set firstSort to force a full sort.
      if ((col == this.lastColumnSorted) && (ascend != this.lastSortAscend) && (!this.firstSort))
         this.reverseOrder(newShelves, shelves);
      else
      {
         // Binary insertion sort: row i goes into newShelves, which then holds i sorted rows,
         // searched from start 0 to end i.
         for (int i=0; i<size; i++)
            insertShelfInOrder(col, ascend, newShelves, (Vector)shelves.elementAt(i), 0, i);
      }
    
      this.lastColumnSorted = col;
      this.lastSortAscend = ascend;
     
      shelves = newShelves;

      // From here on, a direction toggle on the same column reverses instead of re-sorting.
      if (this.firstSort)
         this.firstSort = false;

      ((AbstractTableModel)tableModel).fireTableRowsUpdated(0,shelves.size());
      
      // The old and new values differ, so the property change always reaches listeners.
      firePropertyChange(SORT_PROPERTY, "A", "B");
   }
   
   /**
    * Inserts oldShelf into the sorted rows of newShelves between start and end. vectorCompare is
    * positive when oldShelf belongs after the row at middle, so the search goes right; negative
    * goes left, and a tie inserts right after middle. Ascending by Name with rows B, A, C: B goes
    * in at 0; A against B is negative, so it goes in at 0; C against middle B is positive, then
    * against B again with difference 1 it goes in at end 2, giving A, B, C.
    */
   private void insertShelfInOrder(int col, boolean ascend,
    Vector newShelves, Vector oldShelf, int start, int end)
   {
      // A difference of 0 happens only for the first row into an empty list, since a range wider
      // than 1 splits into parts of at least 1.
      int difference = end - start;
      if (difference > 1)
      {
         int middle = (end + start) / 2;
         int compare = this.vectorCompare(col, ascend,
          (Vector)newShelves.elementAt(middle), oldShelf);
         if (compare > 0)
            insertShelfInOrder(col, ascend, newShelves, oldShelf, middle, end);
         else if (compare < 0)
            insertShelfInOrder(col, ascend, newShelves, oldShelf, start, middle);         
         else
            newShelves.insertElementAt(oldShelf, middle + 1);
      }
      else if (difference == 1)
      {
         // With one candidate, oldShelf goes before it when it compares lower and after it
         // otherwise, ties included.
         if (this.vectorCompare(col, ascend, (Vector)newShelves.elementAt(start),
          oldShelf) < 0)
            newShelves.insertElementAt(oldShelf, start);
         else
            newShelves.insertElementAt(oldShelf, end);
      }
      else
         newShelves.insertElementAt(oldShelf, start);
   }
   
   /**
    * Inserting each row at index 0 reverses the order: A, B, C gives C, B, A.
    */
   private void reverseOrder(Vector newShelves, Vector oldShelves)
   {
      int size = oldShelves.size();
      for (int i=0; i<size; i++)
         newShelves.insertElementAt(oldShelves.elementAt(i), 0);
   }
      
   /**
    * Compares the row being placed (shelf) with a placed row (newShelf) on field col; positive
    * means shelf comes after it in ascending order, and the sign flips for descending. Columns
    * other than 2 compare as Strings, ignoring case.
    */
   private int vectorCompare(int col, boolean ascend,
    Vector newShelf, Vector shelf)
   {
      int returnValue = 0;
      //Compare the date column as dates and the rest as strings
      if (col == 2) 
      {
         try {
            // Both sides are parsed in the US short date style. A parse failure shows an error
            // dialog for that one comparison, clears validDateFormat and leaves 0, so the two rows
            // count as equal.
            returnValue = (DateFormat.getDateInstance(DateFormat.SHORT,Locale.US)).parse( (String)shelf.elementAt(col))
                                                                              .compareTo((DateFormat.getDateInstance(DateFormat.SHORT,Locale.US)).parse( (String)newShelf.elementAt(col)));
         }
         catch (ParseException e)
         {
            JOptionPane.showMessageDialog(null, "Date format not recognized.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
            this.validDateFormat = false;
         }
      }
      else
         returnValue = ((String)shelf.elementAt(col)).compareToIgnoreCase((String)newShelf.elementAt(col));
      
      if (ascend)
         return returnValue;
      else
         return -returnValue;
   }
   
   /**
    * This method will select the rows passed in on
    * the interface.  The action of the method will
    * try to clean up those rows to be within data
    * boundaries.
    */
   public void setSelectedRows(int [] selrows)
   {
      // Adds to the current selection without clearing it. With 5 rows and selrows 1, 7, -2: row 1
      // is selected, 7 becomes row 4, and -2 is skipped. An empty array selects row 0 when there
      // are rows.
      int rcount = getRowCount();
      int i;
      if (selrows.length > 0) 
      {
         for (i = 0; i < selrows.length; i++)
            if (selrows[i] >= 0)
            if (selrows[i] < rcount)
               addRowSelectionInterval(selrows[i],selrows[i]);
            else if (rcount > 0)
               addRowSelectionInterval(rcount -1,rcount -1);
      }
      else
         if (rcount > 0)
            addRowSelectionInterval(0, 0);
   }
   
   /**
    * Matches text against a wildcard pattern: '?' stands for any
    * single character, '*' for any run of characters, and a leading
    * '!' inverts the result.
    */
   private static boolean regExMatch(String itext, // STRING TO SEE IF IT MATCHES THE TEST
    String ipattern,  // EXPRESSION TO SEE IF matchingisthere    
    boolean matchCase // DO WE MATCH CASE
    )
   {
      int i = 0;
      
      // state is the pattern index being matched, and lastWC the index of the last '*' seen, -1
      // for none.
      int state = 0;                  
      int lastWC = -1;                
      int lastI = 0;                   // text index the last '*' stood on
      char singWC = '?';
      char multWC = '*';
      boolean matched = true;          // assumes a match until found otherwise
      boolean invert = false;          // do we invert the condition
      
      String pattern;
      String text;
      
      // Without matchCase both sides are upper-cased, so the matches filter asks for ignore case.
      if (!matchCase)
      {
         pattern = new String(ipattern.toUpperCase());
         text = new String(itext.toUpperCase());
      }
      else
      {
         pattern = new String(ipattern);
         text = new String(itext);
      }
            
      // An empty pattern makes charAt(0) throw; filter never passes one.
      if (pattern.charAt(0) == '!')
      {
         invert = true;
         // THIS TRIMS OFF THE FIRST CHARACTER
         pattern = new String(pattern.substring(1));
      }
      
      int tlen = text.length();
      int plen = pattern.length();
      // matchstate is the pattern index a full match must end on: plen, or plen - 1 when the
      // pattern ends in '*', since state stays on that '*' while it absorbs the rest of the text.
      // For AB* against ABCD, plen is 3 and the walk ends with state 2 and i 4, a match.
      int matchstate;
      
      // CHECKS TO SEE IF PATTERN ENDS WITH A WILDCARD SO THAT WE CAN
      // KNOW WHETHER OR NOT THE REGULAR EXPRESSIOn MATCHING SHOULD MATCH TO
      // THE END OF THE STRING
      if (pattern.endsWith("*"))
         matchstate = plen - 1;
      else
         matchstate = plen;
      
      // FINDS THE FIRST MATCH WITH LINEAR SEARCHING METHOD
      while ( i < tlen )
      {
         // The pattern ran out with text left over: back up to the last '*' if there was one, else
         // fail.
         if ( state >= plen ) 
         {
            if ( lastWC >= 0 ) 
            {
               // The '*' takes one more character than before, and the walk goes on from there.
               state = lastWC;
               i = ++lastI;
            }
            else 
            {

               // Once matched is false it stays false, and the loop only runs i out to tlen.
               matched = false;
            }
         }

         if ( matched ) 
         {
            // this handles the wildcard character which matches on any character
            if ( pattern.charAt(state) == multWC ) 
            {
               // The '*' records itself and the text position; when the text character equals the
               // pattern character after the '*', both are taken in one step. For *.BOO against
               // X.BOO, X stays in the '*', then '.' moves state to 2, and B, O, O bring it to 5,
               // which equals plen.
               lastWC = state;
               lastI = i;
               if (( state < plen - 1) && ( text.charAt(i) == pattern.charAt(state + 1) ) ) 
               {
                  state = state + 2;
               }
            } 
            
            else 
            {
               // this handles the state machine transitions on single characters
               // and also the single wildcard for any character

               if ( ( text.charAt(i) == pattern.charAt(state) ) || ( pattern.charAt(state) == singWC ) ) 
               {
                  state++;
               } 
               
               else 
               {
                  // On a mismatch after a '*', the walk restarts at that '*', which takes one more
                  // character than before, and tries the next character against the one after it.
                  if ( lastWC >= 0 ) 
                  {
                     state = lastWC;
                     i = ++lastI;

                     if ( ( state < plen - 1 ) && ( text.charAt(i) == pattern.charAt(state + 1) ) ) 

                        state = state + 2;
                  }
                  else
                  {
                     matched = false;
                  }
               }
            }
         }
         i++;
      }
      if (invert)
      {
         // The inverted result is the exact negation of the match test below.
         return((!matched || (state != matchstate) || (i != tlen)));
      }
      // A match needs no failure, the pattern walked to matchstate, and all text consumed.
      return (matched && (state == matchstate) && (i == tlen));
   }


   
   
   /**
    * Every call forces the next sort to be a full one. A blank or '*' pattern restores a shallow
    * clone of allshelves; otherwise matching rows are collected in allshelves order, so any
    * earlier sort order is lost. Matching ignores case and uses field col of each row.
    */
   public void filter(int col,
                      String pattern)
   {
      firstSort = true;
      if (pattern.trim().equals("*") || pattern.trim().equals(""))
         shelves = (Vector) allshelves.clone();
      else
      {
         // Clears shelves in place; it is a separate Vector from allshelves, because each list is
         // built apart, cloned or replaced by sort.
         shelves.removeAllElements();
         for (int i = 0, size = allshelves.size(); i < size; i++)
         {
            if (hlcshelfTable.regExMatch(((Vector)allshelves.elementAt(i)).elementAt(col).toString(), pattern.trim(), false))
               shelves.addElement(allshelves.elementAt(i));
         }
      }
      
      ((AbstractTableModel)tableModel).fireTableDataChanged();
   }
   
   /**
    * Walks getSelectedRows from its end back to its start, so the result lists the rows in reverse
    * of that array.
    */
   public Vector getSelections() {
      int sel [] = getSelectedRows();
      Vector shelfVec = new Vector();
      int i;
      for (i=sel.length-1;i>=0;i--)
         shelfVec.addElement(shelves.elementAt(sel[i]));
      return shelfVec;
   }
   
   public int getSortCol() { return sortcol; }
   /**
    * Like the getters below, returns one field of the selected row, here index 2, or "" when
    * nothing is selected or the row index lies past the end of shelves.
    */
   public String getSelectedDate()
   {
      int sr = getSelectedRow();
      if (sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(2).toString();
      return "";
   }
   
   public String getSelectedFile() {
      int sr = getSelectedRow();
      if ( sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(0).toString();
      return "";  
   }
   
   /**
    * Returns the text from the last '.' on, upper-cased: guide.boo gives .BOO. No selection gives
    * "", and a file name with no '.' makes substring throw.
    */
   public String getSelectedFileType() {
      String ext = "";
      String selected = getSelectedFile();
      if (!selected.equals("")) {
         ext = selected.substring(selected.lastIndexOf('.')).toUpperCase();
      }
      return ext;
   }
   
   public String getSelectedDescription() {
      int sr = getSelectedRow();
      if ( sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(3).toString();
      return "";    
   }
   
   public String getSelectedName() {
      int sr = getSelectedRow();
      if ( sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(1).toString();
      return "";     
   }
   
   public String getSelectedIndexFileName()
   {
     int sr = getSelectedRow();
     if ( sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(4).toString();
     return "";     
   }
   
   public String getSelectedIndexDate()
   {
     int sr = getSelectedRow();
     if ( sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(5).toString();
     return "";    
   }

   public String getSelectedIndexNumberOfBooks()
   {
     int sr = getSelectedRow();
     if ( sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(6).toString();
     return "";    
   }

   public String getSelectedIndexDictionaryName()
   {
     int sr = getSelectedRow();
     if ( sr >= 0 && shelves.size() > sr)
         return ((Vector)shelves.elementAt(getSelectedRow())).elementAt(7).toString();
     return "";    
   }

   
   
   /**
    * Gives -1 when nothing is selected.
    */
   public int getSelRow() { return getSelectedRow(); }
      
   /**
    * Moves the row whose getValueAt(i, 0) equals sName, ignoring case, to the top of shelves. An
    * empty sName returns true with no change; no match returns false. With rows a, b, c and sName
    * C the loop ends with i at 3, i-- brings it back to 2, and the rows become c, a, b. The moved
    * row is a copy, so allshelves keeps the original object.
    */
   public boolean switchFirstWithCurrent(String sName) {
     if (sName.length()>0)
     {
        int i=0,size = shelves.size();
        boolean found = false;
        while (i<size && !found) {
           if (sName.equalsIgnoreCase((String)getValueAt(i,0)))
              found = true;
           i++;
        }
        if (!found)
           return false;
        i--;
        Vector toGoFirst = new Vector((Vector)shelves.elementAt(i));
        shelves.removeElementAt(i);
        shelves.insertElementAt(toGoFirst,0);
        ((AbstractTableModel)tableModel).fireTableRowsUpdated(0,i);
    }
    return true;
  }
  /**
   * Replaces both lists with rows built from the parallel vectors; names.size() sets the row count
   * and each other vector needs that many entries. The selected indexes are read first because the
   * data change notification clears the selection; setSelectedRows then puts them back, kept
   * within the new row count.
   */
  public synchronized void update(Vector fileNames,
                                  Vector names,
                                  Vector dates,
                                  Vector descriptions,
                                  Vector indexFileNames,
                                  Vector indexDates,
                                  Vector indexNumberOfBooks,
                                  Vector indexDictionaryNames)
  {
     shelves = new Vector(10,10);
     allshelves = new Vector(10,10);
     // The rows come in load order, so the next sort is a full one.
     firstSort = true;
     int [] selrows = getSelectedRows();
     for (int i = 0; i < names.size(); i++)
     {
        shelf = new Vector(8);
        shelf.addElement(fileNames.elementAt(i));
        shelf.addElement( names.elementAt(i));
        shelf.addElement( dates.elementAt(i));
        shelf.addElement( descriptions.elementAt(i));
        shelf.addElement( indexFileNames.elementAt(i));
        shelf.addElement( indexDates.elementAt(i));
        shelf.addElement( indexNumberOfBooks.elementAt(i));
        shelf.addElement( indexDictionaryNames.elementAt(i));
        shelves.addElement(shelf);
        allshelves.addElement(shelf);
     }
   
     ((AbstractTableModel)tableModel).fireTableDataChanged();
     setSelectedRows(selrows);
  }
  
  /**
   * Reads the top row at view column 0; "" when there are no rows.
   */
  public String getFirstFileName() {
    String firstFileName = "";
    if (shelves.size()>0)
        firstFileName = getValueAt(0,0).toString();
    return firstFileName;
  }
  /**
   * Reads the top row at view column 3; "" when there are no rows.
   */
  public String getFirstDescription() {
    String firstDescription = "";
    if (shelves.size()>0)
        firstDescription = getValueAt(0,3).toString();
    return firstDescription;
  }
  
  /**
   * A non-empty nshelf holds the eight fields of a row, as hlcjcase.addNewBookShelf takes them.
   * The row goes first in both lists regardless of sort.
   */
  public void addNewBookShelf(Vector nshelf)
  {
    // An empty nshelf is ignored; one with fewer than eight fields makes elementAt throw.
    if (nshelf.size()>0)
    {
       shelf = new Vector();
       shelf.addElement(nshelf.elementAt(0));
       shelf.addElement(nshelf.elementAt(1));
       shelf.addElement(nshelf.elementAt(2));
       shelf.addElement(nshelf.elementAt(3));
       shelf.addElement(nshelf.elementAt(4));
       shelf.addElement(nshelf.elementAt(5));
       shelf.addElement(nshelf.elementAt(6));
       shelf.addElement(nshelf.elementAt(7));
       // The same new row object goes into both lists.
       shelves.insertElementAt(shelf,0);
       allshelves.insertElementAt(shelf,0);
       ((AbstractTableModel)tableModel).fireTableRowsInserted(0,0);
    }
 }
}
