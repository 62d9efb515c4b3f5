import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/****************************************************************/
/*                                                              */
/* COMPONENT NAME: hlcjcase.java                                */
/* FUNCTION: hlcjcase provides access to the bookshelves.       */
/*                                                              */
/****************************************************************/

/**********************************************************************
 * Functions in this class:
 *   hlcjcase(Vector, String, String, String, boolean)
 *   hlcjcase(Vector, String, String, String, String, String, Vector, Vector, Vector)
 *   addNewBookShelf(Vector)
 *   delete(Vector)
 *   findRow(Vector)
 *   getNames()
 *   getFileNames()
 *   getDates()
 *   getDescriptions()
 *   getIndexFileNames()
 *   getIndexDates()
 *   getIndexNumberOfBooks()
 *   getIndexDictionaryNames()
 **********************************************************************/
public class hlcjcase {

  /**
   * These eight vectors are parallel: index i in each describes the same shelf. Every add, insert
   * or remove must touch all eight.
   */
  private Vector fileNames = new Vector(10,10);
  private Vector names = new Vector(10,10);
  private Vector dates = new Vector(10,10);
  private Vector descriptions = new Vector(10,10);
  private Vector pDir;
  private Vector indexFileNames = new Vector(10,10);
  private Vector indexDates = new Vector(10,10);
  private Vector indexNumberOfBooks = new Vector(10,10);
  private Vector indexDictionaryNames = new Vector(10,10);
  /**
   * The platform separator is used both to split an explicit shelf name into its directory and to
   * build paths during the scan.
   */
  static          final String  fsep   = new String(System.getProperty("file.separator"));
  String runDir;
  private String userDataDirectory;


   /*********************************************************************
    * hlcjcase constructor with parameters Vector and String
    * sFileName is the full bookshelf file name that is not automatically 
    * found in pathlist.  If it is empty, no explicit shelf is read.
    *********************************************************************/

  public hlcjcase(Vector fDir, String rDir, String userDataDirectoryIn, String sFileName, boolean ignore) {
    userDataDirectory = "";
    // rDir, userDataDirectoryIn and sFileName must be non-null; new String and length() throw on
    // null.
    runDir = new String(rDir);
    userDataDirectory = new String(userDataDirectoryIn);
    pDir = fDir;
    // In case we have an explicit shelf outside the path list, read it now
    if (sFileName.length() > 0) {
      int size = pDir.size();
      int index = sFileName.lastIndexOf(fsep);
      String sPath = sFileName;
      if (index >= 0) {
         sPath = sFileName.substring(0, index);
      }
      boolean inThePath = false;
      for (int i = 0; i < size; i++) {
        if (sPath.equalsIgnoreCase((String) pDir.elementAt(i))) {
          inThePath = true;
          break;
        }
      }
      if (!inThePath) {
        try {
          hlcjshelf js = new hlcjshelf(sFileName, false, runDir, userDataDirectory);
          if (js.invalidShelf) {
            JOptionPane.showMessageDialog(null, "The shelf " + sFileName + " is invalid and cannot be opened.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
          } else {
            // When read here, the explicit shelf sits at index 0, ahead of the shelves from the
            // path scan.
            fileNames.addElement(js.getShelfFileName());
            names.addElement(js.getShelfName());
            dates.addElement(js.getShelfDate());
            descriptions.addElement(js.getShelfDescription());
            indexFileNames.addElement(js.getIndexFileName());
            indexDates.addElement(js.getIndexDate());
            indexNumberOfBooks.addElement(js.getIndexNumberOfBooks());
            indexDictionaryNames.addElement(js.getShelfIndexDictionaryName());
          }
        }
        catch (XKOopsException e) {
          StringBuffer message=new StringBuffer("");
          String nl=System.getProperty("line.separator");
          if (e.noLocalDTD) {
            message.append("No local DTD was found.  "+nl);
          }
          message.append("The shelf "+sFileName+" cannot be opened.  "+nl);
          message.append("If the shelf is not corrupted, "+nl);
          message.append("and upgrading your software to the latest SCR "+nl);
          message.append("does not resolve the problem, "+nl);
          message.append("then report the problem to the owner of the shelf.");
          JOptionPane.showMessageDialog(null,
                                        message,
                                        "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
        }
        catch (IOException e) {
          JOptionPane.showMessageDialog(null, "The shelf " + sFileName + " is invalid and cannot be opened.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
        }
        catch (Exception e) {
          JOptionPane.showMessageDialog(null, "The shelf " + sFileName + " is invalid and cannot be opened.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
        }
      }        
    }

    // read the list of bookshelves using the path list,
    // unless the caller asked to ignore it
    if (!ignore) {
      int size = pDir.size();
      // One shelf reader is reused for every file in every directory.
      hlcjshelf js = new hlcjshelf(runDir, userDataDirectory);

      // process each directory
      for (int k = 0; k < size; k++) {
        try {
          File bcFile = new File((String) pDir.elementAt(k));
          // list() returns null when the path is not a readable directory; that entry is then
          // skipped.
          String[] allFiles = bcFile.list();
          if (allFiles != null) {
            int length = allFiles.length;

            for (int i = 0; i < length; i++) {
              // The extension test ignores case, so ".bks" and ".Xks" are accepted too.
              if (allFiles[i].toUpperCase().endsWith(".BKS") || allFiles[i].toUpperCase().endsWith(".XKS")) {
                try {
                  js.readBookshelf( (String)pDir.elementAt(k) + fsep + allFiles[i], false);
                  fileNames.addElement(js.getShelfFileName());
                  names.addElement(js.getShelfName());
                  dates.addElement(js.getShelfDate());
                  descriptions.addElement(js.getShelfDescription());
                  indexFileNames.addElement(js.getIndexFileName());
                  indexDates.addElement(js.getIndexDate());
                  indexNumberOfBooks.addElement(js.getIndexNumberOfBooks());
                  indexDictionaryNames.addElement(js.getShelfIndexDictionaryName());
                }
                catch (XKOopsException e) {
                  StringBuffer message=new StringBuffer("");
                  String nl=System.getProperty("line.separator");
                  if (e.noLocalDTD) {
                    message.append("No local DTD was found.  "+nl);
                  }
                  message.append("The shelf " + allFiles[i] + " is invalid and cannot be opened.  "+nl);
                  message.append("If the shelf is not corrupted, and upgrading your software "+nl);
                  message.append("to the latest SCR does not resolve the problem, "+nl);
                  message.append("then report the problem to the owner of the shelf."); 
                  JOptionPane.showMessageDialog(null,
                                                message,
                                                "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
                }
                catch (Exception e) {
                  // A file that cannot be read is left out, and the next one is read.
                  e.printStackTrace();
                }
              }
            }
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        catch (Error er) {
          er.printStackTrace();
        }
      }
    }
  }

  /*********************************************************************
   * hlcjcase constructor with search criteria.
   * fDir is the directories where the .BKS file exists.
   * Only the shelves matching the search criteria are kept.
   * Search result will be in the bookTitle, bookAddress, and shelfTitle.
   * @param           Vector        fDir, directories to search
   * @param           String        run directory
   * @param           String        user data directory
   * @param           String        Doc No pattern
   * @param           String        Doc Title pattern
   * @param           String        Doc Name pattern
   * @param           Vector        receives the book titles
   * @param           Vector        receives the book addresses
   * @param           Vector        receives the shelf names
   *********************************************************************/

  public hlcjcase(Vector fDir, String rDir, String userDataDirectoryIn, String searchDocNo,String searchDocTitle,String searchDocName, Vector bookTitle, Vector bookAddress, Vector shelfTitle)
  {
	  runDir = new String(rDir);
	  userDataDirectory = new String( userDataDirectoryIn );
	  pDir = fDir;
	  // Every shelf in the path list is read, but only shelves that pass isInBookSelectionCriteria
	  // are kept in the eight vectors.
	  int size = pDir.size();
	  hlcjshelf js = new hlcjshelf(runDir, userDataDirectory);
	  for (int k = 0; k < size; k++)
	  {
		  try
		  {
			  File bcFile = new File((String) pDir.elementAt(k));
			  String[] allFiles = bcFile.list();
			  if (allFiles != null)
			  {
				  int length = allFiles.length;
				  for (int i = 0; i < length; i++)
				  {
					  if (allFiles[i].toUpperCase().endsWith(".BKS") || allFiles[i].toUpperCase().endsWith(".XKS"))
					  {
						  try
						  {
							  // resetBookInfo is called before each read because the reader is
							  // shared across files.
							  js.resetBookInfo();
							  js.readBookshelf( (String)pDir.elementAt(k) + fsep + allFiles[i], true);
							  //This is a bookshelf that we are looking for . . .
							  //Keep it.
							  if (isInBookSelectionCriteria(js, searchDocNo,searchDocTitle,searchDocName, (String)pDir.elementAt(k) + fsep, bookTitle, bookAddress, shelfTitle))
							  {
								  fileNames.addElement(js.getShelfFileName());
								  names.addElement(js.getShelfName());
								  dates.addElement(js.getShelfDate());
								  descriptions.addElement(js.getShelfDescription());
								  indexFileNames.addElement(js.getIndexFileName());
								  indexDates.addElement(js.getIndexDate());
								  indexNumberOfBooks.addElement(js.getIndexNumberOfBooks());
								  indexDictionaryNames.addElement(js.getShelfIndexDictionaryName());
							  }
						  }
						  catch (XKOopsException e)
						  {
							  StringBuffer message=new StringBuffer("");
							  String nl=System.getProperty("line.separator");
							  if (e.noLocalDTD)
							  {
								  message.append("No local DTD was found.  "+nl);
							  }
							  message.append("The shelf " + allFiles[i] + " is invalid and cannot be opened.  "+nl);
							  message.append("If the shelf is not corrupted, and upgrading your software "+nl);
							  message.append("to the latest SCR does not resolve the problem, "+nl);
							  message.append("then report the problem to the owner of the shelf."); 
							  JOptionPane.showMessageDialog(null,
									  message,
									  "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
						  }
					  }
				  }
			  }
		  }
		  catch (Exception e)
		  {
			  e.printStackTrace();
		  }
		  catch (Error er)
		  {
			  er.printStackTrace();
		  }
	  }
  }
  
  /*********************************************************************
   * Is the current book matched by current search Criteria, take input
   * [loaded bookshelf File].  If return true if found, otherwise, return false.
   * @param                   hlcjshelf                 the book shelf
   * @param                   String                    Doc No
   * @param                   String                    Doc Title
   * @param                   String                    Doc Name
   * @return                  boolean                   Result of checking, 
   *                                                    true is yes
   *                                                    false is no
   *********************************************************************/
  private boolean isInBookSelectionCriteria(hlcjshelf loadedBookShelf, String searchDocNoPattern,String searchDocTitlePattern,String searchDocNamePattern, String bookPath, Vector bookTitle, Vector bookAddress, Vector shelfTitle)
  {
	  boolean result = false;
	  Vector loadedDocNo = loadedBookShelf.getDocNumbers();
	  Vector loadedDocTitle = loadedBookShelf.getDocumentInstanceTitles();
	  Vector loadedDocName = loadedBookShelf.getDocumentInstanceNames();
	  result = true;
	  //Check doc no
	  if (!searchDocNoPattern.equals("*") && !searchDocNoPattern.equals(""))
	  {
		  result = false;
		  for (int tempIndex = 0, tempSize = loadedDocNo.size(); (tempIndex < tempSize) && (!result); tempIndex++)
			  if (regExMatch(loadedDocNo.elementAt(tempIndex).toString().trim(), searchDocNoPattern, false))
				  result = true;
	  }
	  //Check doc title
	  if (result)
	  {
		  if (!searchDocTitlePattern.equals("*") && !searchDocTitlePattern.equals(""))
		  {
			  result = false;
			  for (int tempIndex = 0, tempSize = loadedDocTitle.size(); (tempIndex < tempSize) && (!result); tempIndex++)
				  if (regExMatch(loadedDocTitle.elementAt(tempIndex).toString().trim(), searchDocTitlePattern, false))
					  result = true;
		  }
	  }
	  //Check doc name
	  if (result)
	  {
		  if (!searchDocNamePattern.equals("*") && !searchDocNamePattern.equals(""))
		  {
			  result = false;
			  for (int tempIndex = 0, tempSize = loadedDocName.size(); (tempIndex < tempSize) && (!result); tempIndex++)
				  if (regExMatch(loadedDocName.elementAt(tempIndex).toString().trim(), searchDocNamePattern, false))
					  result= true;
		  }
	  }
	  //If result is true, collect the books that are selected
	  if (result && (bookAddress != null))
	  {
		  // Titles and file names are read at the doc-number index, so they must be parallel to
		  // getDocNumbers.
		  for (int tempIndex = 0, tempSize = loadedDocNo.size(); tempIndex < tempSize; tempIndex++)
		  {
			  if ((loadedDocNo.elementAt(tempIndex).toString().equals(searchDocNoPattern) || (searchDocNoPattern.endsWith("*") && loadedDocNo.elementAt(tempIndex).toString().toUpperCase().startsWith(searchDocNoPattern.substring(0, searchDocNoPattern.length() - 1).toUpperCase())))
			       && (searchDocTitlePattern.equals("*") || loadedDocTitle.elementAt(tempIndex).toString().equals(searchDocTitlePattern))
			       && (searchDocNamePattern.equals("*") || loadedDocName.elementAt(tempIndex).toString().equals(searchDocNamePattern)))
			  {
				  //Add to the parallel result vectors
				  bookAddress.addElement( bookPath +loadedBookShelf.getFileNames().elementAt(tempIndex).toString().toUpperCase());//Add: address == File name
				  if (bookTitle != null)
					  bookTitle.addElement(loadedDocTitle.elementAt(tempIndex).toString());//Add: book title
				  if (shelfTitle != null)
					  shelfTitle.addElement(loadedBookShelf.getShelfName());//Add: shelf title
			  }
		  }
	  }
	  return result;
  }
  
  

  // Wildcard match: '?' matches one character, '*' any run, a leading '!' inverts the result
  private static boolean regExMatch(String itext, String ipattern, boolean matchCase) {
	  char text[];
	  char pattern[];
	  int  i, state=0, lastWC=-1;
	  int  lastI=0;    // text index the last star stood on
	  final char singWC     = '?';
	  final char multWC     = '*';
	  boolean  matched      = true;
	  boolean  inverted     = false;
	  int      matchstate;
	  
	  if (!matchCase) {
		pattern = new String(ipattern.toUpperCase()).toCharArray();
		text    = new String(itext.toUpperCase()).toCharArray();
	  }
	  else {
		pattern = new String(ipattern).toCharArray();
		text    = new String(itext).toCharArray();
	  }
	  if (pattern[0]=='!') {
		inverted        = true;
		pattern = new String(pattern, 1, pattern.length-1).toCharArray();    
	  }
	  int tlen = text.length;
	  int plen = pattern.length;
	  // A trailing '*' may match nothing, so the match can end on the star itself. Pattern "AB*"
	  // gives matchstate 2: text "AB" ends in state 2, and for "ABC" the 'C' is consumed while
	  // state stays on the star at 2.
	  if (plen>0 && pattern[plen-1]==multWC)
		matchstate = plen-1;
	  else 
		matchstate = plen;
	  for (i=0; i<tlen; i++) {
		// The pattern is used up but text remains; only a star seen earlier can absorb the rest.
		if (state>=plen) {
		  if (lastWC>=0) {
			// The star takes one more character than before, and the walk goes on from there.
			state = lastWC;
			i = ++lastI;
		  }
		  else
			matched = false;
		}
		if (matched) {
		  // On a star, jump past both the star and the next pattern character when that character
		  // equals the current text character. Otherwise stay on the star, which consumes the text
		  // character.
		  if (pattern[state]==multWC) {
			lastWC = state;
			lastI = i;
			if (state<(plen-1) && (text[i]==pattern[state+1]))
			  state+=2;
		  }
		  else if ((text[i]==pattern[state]) || (pattern[state]==singWC)) {
			state++;
		  }
		  else if (lastWC>=0) {
			  // Back to the star, which takes one more character than before.
			  state = lastWC;
			  i = ++lastI;
			if (state<(plen-1) && (text[i]==pattern[state+1]))
			  state+=2;
		  }
		  else
			matched = false;
		}
	  }
	  // With a leading '!', any failed condition makes the result true.
	  if (inverted)
		return (!matched || (state!=matchstate) || (i!=tlen));
	  else 
		return (matched && (state==matchstate) && (i==tlen));
	}
	
  /*********************************************************************
   * add new entries to the bookshelf list
   * newRow is a String vector that will have 8 elements to define the shelf
   * they parallel the global vectors fileNames
   * names, dates, descriptions, indexFileNames, indexDates, 
   * indexNumberOfBooks, indexDictionaryNames
   * @param           Vector            newRow - all the bookshelf parts
   *********************************************************************/
  public void addNewBookShelf(Vector newRow) {

    // newRow needs at least eight elements in the order fileNames, names, dates, descriptions,
    // indexFileNames, indexDates, indexNumberOfBooks, indexDictionaryNames. Each element is stored
    // as its toString().
    int shelfMatch;
    // determine if bookshelf already in the list, if it is replace details
    shelfMatch = findRow(newRow);
    // A new shelf goes to the front of the list. A shelf already known by file name is replaced in
    // place and keeps its position.
    if (shelfMatch < 0) {
      fileNames.insertElementAt(newRow.elementAt(0).toString(),0);
      names.insertElementAt(newRow.elementAt(1).toString(),0);
      dates.insertElementAt(newRow.elementAt(2).toString(),0);
      descriptions.insertElementAt(newRow.elementAt(3).toString(),0);
      indexFileNames.insertElementAt(newRow.elementAt(4).toString(),0);
      indexDates.insertElementAt(newRow.elementAt(5).toString(),0);
      indexNumberOfBooks.insertElementAt(newRow.elementAt(6).toString(),0);
      indexDictionaryNames.insertElementAt(newRow.elementAt(7).toString(),0);
    }
    else {
      fileNames.setElementAt(newRow.elementAt(0).toString(),shelfMatch);
      names.setElementAt(newRow.elementAt(1).toString(),shelfMatch);
      dates.setElementAt(newRow.elementAt(2).toString(),shelfMatch);
      descriptions.setElementAt(newRow.elementAt(3).toString(),shelfMatch);
      indexFileNames.setElementAt(newRow.elementAt(4).toString(),shelfMatch);
      indexDates.setElementAt(newRow.elementAt(5).toString(),shelfMatch);
      indexNumberOfBooks.setElementAt(newRow.elementAt(6).toString(),shelfMatch);
      indexDictionaryNames.setElementAt(newRow.elementAt(7).toString(),shelfMatch);
    }
  }
  /*********************************************************************
   * delete entry(s) from the bookshelf list
   * itemsToDelete contains one or more String rows of bookshelf entries
   * (.BKS files)
   * @param           Vector            itemsToDelete
   * RETURN
   *   notDeleted     Vector            List of bookshelves that could 
   *                                    not delete.
   *********************************************************************/
  public Vector delete(Vector itemsToDelete) {

    int rmatch;
    Vector rowVec;
    Vector notDeleted = new Vector();
    File ftod;
    boolean deleted = false;

    // delete the files associated with this row, then delete this row
    // itemsToDelete = (Vector) list of rows each a Vector of column values
    for(int i=0;i<itemsToDelete.size();i++) {
      rowVec = (Vector) itemsToDelete.elementAt(i);
      rmatch = findRow(rowVec);
      // Rows whose file name is not in the list are skipped and not reported in notDeleted.
      if (rmatch >= 0) {
        try {
          ftod = new File(fileNames.elementAt(rmatch).toString());
          // The file is removed from disk first; its row is dropped from the eight vectors only if
          // that succeeds. This keeps a listed shelf backed by a file.
          deleted = ftod.delete();              
          if (!deleted) {
            // Only the bare file name is reported, not the directory.
            notDeleted.addElement(ftod.getName());
          }
          else {
            fileNames.removeElementAt(rmatch);
            names.removeElementAt(rmatch);
            dates.removeElementAt(rmatch);
            descriptions.removeElementAt(rmatch);
            indexFileNames.removeElementAt(rmatch);
            indexDates.removeElementAt(rmatch);
            indexNumberOfBooks.removeElementAt(rmatch);
            indexDictionaryNames.removeElementAt(rmatch);
         }
        }
        catch (SecurityException e) {
          JOptionPane.showMessageDialog(null, "The shelf could not be deleted.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    return notDeleted;
  }
  /*********************************************************************
   * Finds the file name in the list and returns the row index
   * @param           Vector            one row where first column string is the
   *                                    filename
   * @return          int               index of filename row
   *********************************************************************/
  private int findRow(Vector rowVec) {

    int findex = -1;
    // There is no break, so with duplicate file names the last matching index wins. The comparison
    // ignores case and returns -1 when nothing matches.
    for (int i=0;i < fileNames.size();i++) {
      if (fileNames.elementAt(i).toString().equalsIgnoreCase(rowVec.elementAt(0).toString()))
        findex = i;
    }
    return findex;
  }
  /*********************************************************************
   * Getters for bookshelf information
   *********************************************************************/
  public Vector getNames() { return names; }
  /**
   * The getters return the live vectors, not copies. A caller that changes one must keep all eight
   * aligned.
   */
  public Vector getFileNames() { return fileNames; }
  public Vector getDates() { return dates; }
  public Vector getDescriptions() { return descriptions; }
  public Vector getIndexFileNames() { return indexFileNames; }
  public Vector getIndexDates() { return indexDates; }
  public Vector getIndexNumberOfBooks() { return indexNumberOfBooks; }
  public Vector getIndexDictionaryNames() { return indexDictionaryNames; }
}
