/*
 * Lets the user pick publication files from a list of directories, checks the picked rows, and
 * hands their metadata back to the caller. The constructor turns each directory into a checkable
 * location entry and builds the publication table. It then shows a modal dialog, so it returns
 * only after the dialog closes. Checking or unchecking a location through CheckListener calls
 * updateXKInstanceList, which reloads the table from the checked directories only. Pressing OK
 * runs isValidShelf over the selected rows and, on success, copies the table's per-column Vectors
 * into this object's fields and sets the return code to 0, which callers read through getRC and
 * the getters afterwards.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Owns the dialog, its widgets and the results that outlive it; the whole dialog is built and run
 * from inside the constructor.
 */
public class hlcImportPublications extends hlccShelf 
implements ActionListener
{
   protected JDialog theDialog;
   /**
    * Table of publications found in the checked locations; its selected rows are what isValidShelf
    * checks, and its column Vectors are what OK copies out.
    */
   protected hlcXKInstanceListTable          theXKInstances;
   protected Font theLabelFont;
   protected JTextField       theShelfTitle;
   protected JTextArea       theShelfAuthor;
   protected JButton         theOKButton;
   protected JButton         theCancelButton;
   protected JButton         theHelpButton;
   protected JLabel          theSelectXKInstancesLabel;
   protected int             theSelectXKInstanceCount = 0;

   protected JTextField       theShelfName;
   protected hlcImportPublicationsStyleDoc    theShelfNameStyle;

   /**
    * Result columns, parallel by index: entry i of each Vector describes the same publication.
    * They stay empty until OK succeeds with at least one table row, and are then replaced by the
    * Vectors the table returns rather than filled in place.
    */
   protected Vector          theXKInstanceFileNames       = new Vector();
   protected Vector          theXKInstanceNames           = new Vector();
   protected Vector          theXKInstanceTitles          = new Vector();
   protected Vector          theXKInstanceDocumentIDs     = new Vector();
   protected Vector          theXKInstanceExpirationTimestamps      = new Vector();
   protected Vector          theXKInstanceUpdateTimestamps= new Vector();
   protected Vector          theXKInstanceUpdateComments   = new Vector();
   protected Vector          theXKInstanceKeywords        = new Vector();
   protected Vector          theXKInstanceAuthors         = new Vector();
   protected Vector          theXKInstanceSubjects        = new Vector();
   protected Vector          theXKInstanceMimeTypes       = new Vector();
   /**
    * One ShelfLocationData per constructor directory, in the same order; it is also the list data
    * of dirList, so list index i and element i are the same location.
    */
   protected Vector          theShelfLocations;
   /**
    * Keys already in use, compared against keys built as document ID followed by MIME type;
    * isValidShelf works on a clone, so a failed check leaves this set as it was.
    */
   protected java.util.HashSet thePreexistingPublicationKeys;
    
   /**
    * Counts entries in the file name column, which stays 0 until a successful OK copies the
    * table's columns in.
    */
   public int getPublicationsImportedCount(){
        return theXKInstanceFileNames.size();
   }

   /**
    * Each getter returns the field itself, so the caller gets the same Vector object; the values
    * are only meaningful after the constructor has returned.
    */
   public Vector getXKInstanceFileNames(){return theXKInstanceFileNames;}
   public Vector getXKInstanceMimeTypes(){return theXKInstanceMimeTypes;}
   public Vector getXKInstanceNames(){return theXKInstanceNames;}
   public Vector getXKInstanceTitles(){return theXKInstanceTitles;}
   public Vector getXKInstanceDocumentIDs(){return theXKInstanceDocumentIDs;}
   public Vector getXKInstanceExpirationTimestamps(){return theXKInstanceExpirationTimestamps;}
   public Vector getXKInstanceUpdateTimestamps(){return theXKInstanceUpdateTimestamps;}
   public Vector getXKInstanceUpdateComments(){return theXKInstanceUpdateComments;}
   public Vector getXKInstanceKeywords(){return theXKInstanceKeywords;}
   public Vector getXKInstanceAuthors(){return theXKInstanceAuthors;}
   public Vector getXKInstanceSubjects(){return theXKInstanceSubjects;}
   public Vector getShelfLocatations(){return theShelfLocations;}

   protected Vector theDirectories = new Vector();
   protected Vector theShelfInfo = new Vector();


   /**
    * Platform path separator, for example "/" on Unix-like systems, with fsepChar holding its
    * first character; newline breaks the lines of the error messages below.
    */
   protected static final String fsep = 
      new String(System.getProperty("file.separator"));
   protected static final String newline  = System.getProperty("line.separator");
   protected static final char fsepChar = fsep.charAt(0);
   protected String theRunDirectory;
   protected String theUserDataDirectory="";
   protected hlcconfig theConfigurations;
   protected Vector theUserDefinedDirectories;
   protected Vector theSelectedDirectories;
   protected Vector theUserDirectories;
   /**
    * Starts at 1 and becomes 0 only when OK passes validation; Cancel and closing the window leave
    * it at 1.
    */
   protected short theReturnCode = 1;
   protected String  theShelfPath     = "";

   /**
    * Blocks until the user closes the dialog, because buildDialog shows it modally as its final
    * step. The preexisting key set is cloned, so adding or removing keys in the caller's set
    * afterwards does not change validation. fileDir supplies the location list; the user and
    * selected directory Vectors are only stored.
    */
   public hlcImportPublications(
      Vector fileDir, JFrame parentFrameIn,
      String  runDirectoryIn, String userDataDirectoryIn,
      Vector  userDirectoriesIn, Vector  selectedDirectoriesIn,
      java.util.HashSet preexistingPublicationKeys)
   {
      theRunDirectory = new String(runDirectoryIn);
      theUserDataDirectory = new String(userDataDirectoryIn);
      theConfigurations = new hlcconfig(theRunDirectory, theUserDataDirectory, "", parentFrameIn);
      thePreexistingPublicationKeys = (HashSet) preexistingPublicationKeys.clone();
      theUserDefinedDirectories = theConfigurations.getBookPath(false);
      theUserDirectories = userDirectoriesIn;
      theSelectedDirectories = selectedDirectoriesIn;
      theDirectories = fileDir;
	
      theShelfLocations = new Vector();

      // Extensions shared by every location entry and by the table: only .BOO and .PDF.
      Vector supportedFileTypes = new Vector();
      supportedFileTypes.addElement(".BOO");
      supportedFileTypes.addElement(".PDF");
        
      // Each directory string becomes a location entry with the same extensions and the "
      // publications" label suffix, keeping fileDir's order so list positions match
      // theDirectories.
      for (int i = 0; i < theDirectories.size(); ++i)
         theShelfLocations.addElement(
            new ShelfLocationData(
               theDirectories.elementAt(i).toString(),
               supportedFileTypes,
               " publications"));

      // The table starts from the full directory list; later reloads from updateXKInstanceList
      // pass only the checked directories.
      theXKInstances = new hlcXKInstanceListTable(
                           theRunDirectory, theUserDataDirectory, theDirectories,
                           supportedFileTypes);

      // Must stay last: the modal dialog blocks here, so every field the dialog's listeners use
      // has to be set before this call.
      buildDialog(parentFrameIn);
   }



   /**
    * Stacks three regions in one GridBag column. The shared constraints object is reset field by
    * field before each add, which works because setConstraints keeps its own copy. Only the middle
    * region has weighty 1.0, so it takes all extra height when the dialog is resized.
    */
   protected void buildDialog(JFrame parentFrameIn)
   {
	  theDialog = new JDialog(parentFrameIn, "Import Publications", true);
      theDialog.setModal(true);

      theLabelFont       = new Font("Dialog", Font.PLAIN, 13);   

      JPanel            mainPanel = (JPanel) theDialog.getContentPane();
      GridBagConstraints gbc   = new GridBagConstraints();
      GridBagLayout      gbl   = new GridBagLayout();

      mainPanel.setLayout(gbl);

      gbc.gridx      = 0;
      gbc.gridy      = 0;
      gbc.weightx    = 1.0;
      gbc.weighty    = 0.0;
      gbc.gridheight = 1;
      gbc.gridwidth  = GridBagConstraints.REMAINDER;
      gbc.fill       = GridBagConstraints.BOTH;

      JPanel topRegionPanel = getTopRegionPanel();
      gbl.setConstraints(topRegionPanel, gbc);
      mainPanel.add(topRegionPanel);

      gbc.gridx      = 0;
      gbc.gridy      = 1;
      gbc.weightx    = 1.0;
      gbc.weighty    = 1.0;
      gbc.gridheight = 1;
      gbc.gridwidth  = GridBagConstraints.REMAINDER;
      gbc.fill       = GridBagConstraints.BOTH;

      JPanel middleRegionPanel = getMiddleRegionPanel();
      gbl.setConstraints(middleRegionPanel, gbc);
      mainPanel.add(middleRegionPanel);

      gbc.gridx      = 0;
      // Row 3 leaves row 2 empty; an empty GridBag row gets no height, so the bottom region sits
      // right below the table.
      gbc.gridy      = 3;
      gbc.gridwidth  = GridBagConstraints.REMAINDER;
      gbc.gridheight = 1;
      gbc.weightx    = 0.0;
      gbc.weighty    = 0.0;
      gbc.fill       = GridBagConstraints.BOTH;

      JPanel bottomRegionPanel = getBottomRegionPanel();
      gbl.setConstraints(bottomRegionPanel, gbc);
      mainPanel.add(bottomRegionPanel);

      // pack sizes the dialog to its contents first; setVisible on a modal dialog does not return
      // until the dialog is hidden.
      theDialog.pack();
      theDialog.setVisible(true);
   }


   /**
    * Holds only the location chooser, so its grid position 1,1 has no visible offset; the insets
    * give it a 5-pixel margin on every side.
    */
   protected JPanel getTopRegionPanel()
   {
     JPanel result = new JPanel();
     GridBagLayout      gbl   = new GridBagLayout();
     GridBagConstraints gbc   = new GridBagConstraints();
     result.setLayout(gbl);


    gbc.gridx      = 1;
    gbc.gridy      = 1;
    gbc.gridwidth  = 2;
    gbc.gridheight = 1;
    gbc.weightx    = 2.0;
    gbc.weighty    = 0.0;
    gbc.insets     = new Insets(5, 5, 5, 5);
    gbc.fill       = GridBagConstraints.BOTH;
    JPanel instanceLocationSelectionPanelPanel = getInstanceLocationSelectionPanel();
    gbl.setConstraints(instanceLocationSelectionPanelPanel, gbc);
    result.add(instanceLocationSelectionPanelPanel);

    
    return result;
   }

   protected JPanel getMiddleRegionPanel()
   {
      JPanel result = new JPanel();
      // A 1x1 GridLayout makes the detail panel fill the whole middle region.
      result.setLayout(new GridLayout(1, 1));

      result.add(getInstanceDetailPanel());

      return result;
   }



   protected JPanel getBottomRegionPanel()
   {
      JPanel result = new JPanel();
      result.setLayout(new FlowLayout());
      
      // Created before getControlPanel runs, because the table selection listener registered there
      // rewrites this label.
      theSelectXKInstancesLabel = new JLabel("You Have 0 Selected Publications");
      theSelectXKInstancesLabel.setForeground(Color.black);
      theSelectXKInstancesLabel.setFont(theLabelFont);
      result.add(theSelectXKInstancesLabel);
      
      result.add(getControlPanel());

      return result;
   }





   /**
    * Shows theShelfLocations through the check-box renderer in single-selection mode;
    * CheckListener toggles the selected entry and reloads the table.
    */
   protected JPanel getInstanceLocationSelectionPanel()
   {
      JPanel result = new JPanel();
      result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
      result.setAlignmentX(Component.LEFT_ALIGNMENT);

      JLabel pathsLabel = new JLabel("Include Publications From Locations:");
      pathsLabel.setForeground(Color.black);
      pathsLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
      pathsLabel.setFont(theLabelFont);
      result.add(pathsLabel);

      dirList = new JList();
      dirList.setFont(new Font("Dialog", Font.PLAIN, 10));
      dirList.setListData(theShelfLocations);
      ShelfCheckListCellRenderer renderer = new ShelfCheckListCellRenderer();
      dirList.setCellRenderer(renderer);
      dirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // Created after dirList is assigned, because the listener's constructor copies
      // parent.dirList.
      CheckListener lst = new CheckListener(this, theDialog);
      dirList.addMouseListener(lst);
      dirList.addKeyListener(lst);
    
      JScrollPane dirListScrollPane = new JScrollPane(dirList);
      result.add(dirListScrollPane);

      return result;
   }




   /**
    * Label on row 0 with no vertical weight and the table on row 1 taking all extra space; the
    * zero top inset of the table keeps it close under its label.
    */
   protected JPanel getInstanceDetailPanel()
   {
     JPanel result = new JPanel();
     GridBagLayout      gbl   = new GridBagLayout();
     GridBagConstraints gbc   = new GridBagConstraints();
     result.setLayout(gbl);

     gbc.gridx      = 0;
     gbc.gridy      = 0;
     gbc.gridwidth  = GridBagConstraints.REMAINDER;
     gbc.gridheight = 1;
     gbc.weightx    = 1.0;
     gbc.weighty    = 0.0;
     gbc.fill       = GridBagConstraints.BOTH;
     gbc.insets     = new Insets(5, 5, 0, 5);
     JLabel includeLabel = new JLabel("Include Selected Publications (Columns with a * are required):");
     includeLabel.setForeground(Color.black);
     includeLabel.setFont(theLabelFont);
     gbl.setConstraints(includeLabel, gbc);
     result.add(includeLabel);

     gbc.gridx      = 0;
     gbc.gridy      = 1;
     gbc.gridwidth  = GridBagConstraints.REMAINDER;
     gbc.gridheight = 1;
     gbc.weighty    = 1.0;
     gbc.weightx    = 1.0;
     gbc.insets     = new Insets(0, 5, 5, 5);
     gbc.fill       = GridBagConstraints.BOTH;
     
    // With auto-resize off each column keeps its own width, so a wide table scrolls sideways
    // through the always-shown horizontal scroll bar instead of squeezing its columns.
    theXKInstances.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

     JScrollPane xkInstancesScrollPane = 
          new JScrollPane(theXKInstances);

     xkInstancesScrollPane.setHorizontalScrollBarPolicy(
          JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);


     xkInstancesScrollPane.setHorizontalScrollBarPolicy(
          JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

     gbl.setConstraints(xkInstancesScrollPane, gbc);
     result.add(xkInstancesScrollPane);
       
     return result;
   }




   /**
    * OK goes to this object's actionPerformed; Cancel and Help have their own listeners. It also
    * hooks the table's selection model so the count label tracks the number of selected rows.
    */
   protected JPanel getControlPanel()
   {
      JPanel result = new JPanel();

      result.setLayout(new GridLayout(1, 3));

      theOKButton = new JButton("OK");
      theOKButton.setFont(theLabelFont);
      theOKButton.addActionListener(this);
      result.add(theOKButton);

      theCancelButton = new JButton("Cancel");
      theCancelButton.setFont(theLabelFont);
      theCancelButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent evt)
            {
               // Hiding ends the modal wait in the constructor; theReturnCode stays 1, so the
               // caller sees a cancel.
               theDialog.setVisible(false);
               theDialog.dispose();
            }
         });
   	
      result.add(theCancelButton);

      theHelpButton = new JButton("Help");
      theHelpButton.setFont(theLabelFont);

      theHelpButton.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            // Opens the help page from the run directory, owned by this dialog.
            new hlcgetStart("CreateXKShelfHelp.html", theRunDirectory, theDialog);
         }
      });
      result.add(theHelpButton);

      theXKInstances.getSelectionModel().addListSelectionListener(
                        new ListSelectionListener()
      {
         // Runs on every selection change; selecting rows 2 through 4, for example, shows "You
         // have 3 selected documents.".
         public void valueChanged(ListSelectionEvent e)
         {
            int nsel = 0;
            nsel = theXKInstances.getSelectedRowCount();
            theSelectXKInstancesLabel.setText("You have "+nsel+" selected documents.");
         }
      });


      return result;
   }



   public short getRC(){
       return theReturnCode;
   }

   public String getPath(){
      return theShelfPath;
   }


   /**
    * Accepts titles of 1 to 255 characters: an empty title gets the first message, a 300-character
    * title the second. Each failure shows its error dialog before returning false.
    */
   protected boolean isValidDocumentInstanceTitle(
      String publicationNameIn, String titleIn)
   {
      boolean result = true;

      if (titleIn.length() < 1)
      {
         JOptionPane.showMessageDialog(
            theDialog,
            "You need to supply a title for this publication.",
            "IBM Softcopy Reader " +
                  publicationNameIn,
           JOptionPane.ERROR_MESSAGE);
         result = false;
      }
   	
      else if (titleIn.length() > 255)
      {
         JOptionPane.showMessageDialog(
            theDialog,
            "The publication title must be 255 characters or less.",
            "IBM Softcopy Reader " +
                  publicationNameIn,
           JOptionPane.ERROR_MESSAGE);
         result = false;
      }

      return result;
   }
	

   /**
    * Returns true without any dialog when no row is selected. Otherwise it walks the selected rows
    * until one fails, shows one error dialog for that row, reselects it in the table and returns
    * false.
    */
   protected boolean isValidShelf()
   {
      boolean result = true;
      String          name;
      String          title;
      String          updateTimestamp;
      String          expirationTimestamp;
      String          documentID;
      String          mimeType;

      int numberOfInstances = theXKInstances.getSelectedRowCount();

      // Two-digit year pattern, for example "03/15/24 14:05:00". Out-of-range fields such as
      // month 13 are refused instead of rolling over.
      SimpleDateFormat bksTimestampFormatter = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
      bksTimestampFormatter.setLenient(false);


      if (numberOfInstances > 0)
      {    
         // Starting from the caller's keys also refuses a selection that clashes with an already
         // imported publication; the clone is rebuilt on every call, so repeated OK presses start
         // from the same keys.
         java.util.HashSet uniquePublicationKeys = (HashSet) thePreexistingPublicationKeys.clone();
      	
         // Index i counts selected rows: column values are read with elementAt(i), while the row
         // reselected on failure is getSelectedRows()[i].
         for (int i = 0; (i < numberOfInstances) && result; ++i)
         {
            name                = (String) theXKInstances.getDocumentInstanceNames().elementAt(i);
            title               = (String) theXKInstances.getDocumentInstanceTitles().elementAt(i);
            documentID          = (String) theXKInstances.getDocumentIDs().elementAt(i);
            updateTimestamp     = (String) theXKInstances.getDocumentInstanceUpdateTimestamps().elementAt(i);
            expirationTimestamp = (String) theXKInstances.getDocumentInstanceExpirationTimestamps().elementAt(i);
            mimeType            = (String) theXKInstances.getDocumentInstanceMimeTypes().elementAt(i);

            // The checks stop at the first failure, so each row reports at most one problem: title
            // first, then duplicate key, document ID format, name format, and finally the
            // timestamps. The loop stops at the first bad row, which is then the only row selected,
            // so one error dialog appears.
            if (!isValidDocumentInstanceTitle(name, title))
            {
               theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               result = false;
            }

            else if (!uniquePublicationKeys.add(documentID+mimeType))
            {
               // Reached when Set.add returned false because the key was present: a second row
               // with ID "ABC" and type "application/pdf" builds "ABCapplication/pdf" again and is
               // refused.
               JOptionPane.showMessageDialog(
                  theDialog,
                  "Publications in extended shelves must be unique.  " +
                           newline +
                              "The publication " + title +
                                 " with document ID " + newline +
                         documentID + " of type " + mimeType +
                         " has already been selected.  Please " + newline +
                          "select only one publication with this document ID.",
                  "Duplicate Publication",
                  JOptionPane.ERROR_MESSAGE);
               		            
               theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               result = false;
            }

            else if (XKShelf.validateDocumentID(documentID, name) != 0L)
            {
               // Reached when XKShelf.validateDocumentID returns anything but 0 for this ID and
               // row name.
               JOptionPane.showMessageDialog(
                     theDialog,
                     "The document ID " + documentID +
                           " is invalid. " + newline +
                              "Docoument ID's must start with a letter or an " + newline +
                                 "underscore and all other characters must be either " + newline +
                                     "a letter, a number, a period or a dash. " + newline +
                                          "Please correct the document ID before " + newline +
                                             "saving the shelf.",
                     "Invalid Document ID Format",
                     JOptionPane.ERROR_MESSAGE);
               		            
               theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               result = false;
            }

            else if (XKShelf.validatePortableFilename(name, title) != 0L)
            {
               // Reached when XKShelf.validatePortableFilename returns anything but 0 for this
               // row's name and title.
               JOptionPane.showMessageDialog(
                  theDialog,
                  "The publication name " + name + " is invalid. " + newline +
                              "Publication file names must be 1 to 8 characters and start " + newline +
                                 "with an uppercase letter and all other characters must be" + newline +
                          "either a letter, a number, or a dash.  " + newline +
                             "Please correct the publication name before" + newline +
                                 "saving the shelf.",
                  "Invalid Publication Name Format",
                  JOptionPane.ERROR_MESSAGE);
               		            
               theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               result = false;
            }

            else if (expirationTimestamp != null &&
                     !expirationTimestamp.equals(""))
            {
               
            	try
                {
                   // Only runs when all earlier checks passed and the expiration timestamp is
                   // non-empty, since it is optional. Text that cannot be parsed makes parse
                   // throw, so the catch below reports it.
                   if (bksTimestampFormatter.parse(expirationTimestamp) == null)
                   {
                      System.out.println("Could not parse expiration timestamp:"+expirationTimestamp);

                      JOptionPane.showMessageDialog(
                           theDialog,
                           "The publication expiration timestamp " + expirationTimestamp + newline +
                                    "is invalid.  The expiration timestamp is optional, but " + newline +
                                       "if specified, must follow this format: " + newline +
                          "MM/dd/yy HH:mm:ss. " + newline +
                             "Please correct the expiration timestamp before " + newline +
                                 "saving the shelf.",
                           "Invalid Update Timestamp Format",
                           JOptionPane.ERROR_MESSAGE);

                      		            
               		   theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               		   result = false;
                   }
               
                }
                catch (Exception e)
                {
                    // Any exception fails the row; the message and stack trace are printed before
                    // the error dialog.
                    System.out.println("Parse exception when parsing expiration timestamp: "+expirationTimestamp);
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(
                     theDialog,
                     "The publication expiration timestamp " + expirationTimestamp + newline +
                              "is invalid.  Timestamps must follow this format: " + newline +
                          "MM/dd/yy HH:mm:ss. " + newline +
                             "Please correct the expiration timestamp before " + newline +
                                 "saving the shelf.",
                     "Invalid Expiration Timestamp Format",
                     JOptionPane.ERROR_MESSAGE);

                 		            
               		theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               		result = false;
                }
             
            }

            // The update timestamp is checked after a valid expiration timestamp as well.
            if (result && updateTimestamp != null &&
                     updateTimestamp.length() != 0)
            {
            	try
                {
                   // Non-lenient parsing refuses impossible dates: "02/30/24 10:00:00" throws
                   // because February has no 30th day, and the catch below reports it.
                   if (bksTimestampFormatter.parse(updateTimestamp) == null)
                   {
                      System.out.println("Could not parse update timestamp:"+updateTimestamp);

                      JOptionPane.showMessageDialog(
                           theDialog,
                           "The publication update timestamp " + updateTimestamp + newline +
                                    "is invalid.  Timestamps must follow this format: " + newline +
                          "MM/dd/yy HH:mm:ss. " + newline +
                             "Please correct the update timestamp before " + newline +
                                 "saving the shelf.",
                           "Invalid Update Timestamp Format",
                           JOptionPane.ERROR_MESSAGE);

                      		            
               		   theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               		   result = false;
                   }
               
                }
                catch (Exception e)
                {
                    System.out.println("Parse exception when parsing update timestamp: "+updateTimestamp);
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(
                     theDialog,
                     "The publication update timestamp " + updateTimestamp + newline +
                              "is invalid.  Timestamps must follow this format: " + newline +
                          "MM/dd/yy HH:mm:ss. " + newline +
                             "Please correct the update timestamp before " + newline +
                                 "saving the shelf.",
                     "Invalid Update Timestamp Format",
                     JOptionPane.ERROR_MESSAGE);
     		            
               		theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
               		result = false;
                }
             
            }

            else if (result)
            {
               // Reached only when every earlier check passed and the update timestamp is null or
               // empty, so the update timestamp is required while the expiration timestamp may be
               // blank.
               JOptionPane.showMessageDialog(
                     theDialog,
                     "The publication update timestamp is required." + newline +
                              "Timestamps must be follow this format: " + newline +
                                 "MM/dd/yy HH:mm:ss. " + newline +
                                     "Please supply  the update timestamp before " + newline +
                                             "saving the shelf.",
                     "Missing Update Timestamp",
                     JOptionPane.ERROR_MESSAGE);
     		            
            	theXKInstances.setSelectionIndex(
                     theXKInstances.getSelectedRows()[i]);
               	result = false;
            }


         }
      }


      return result;
   }



   /**
    * Only the OK button is wired to this listener. A failed validation leaves the dialog open so
    * the user can correct the reselected row and press OK again.
    */
   public void actionPerformed(ActionEvent   evt)
   {
      
       if(isValidShelf()){
           // With an empty table the result fields keep their empty Vectors, yet the return code
           // still becomes 0 below.
           if(theXKInstances.getRowCount() > 0){
 
                theXKInstanceSubjects        =
                    theXKInstances.getDocumentInstanceSubjects();
                theXKInstanceAuthors         =
                    theXKInstances.getDocumentInstanceAuthors();
                theXKInstanceKeywords        =
                    theXKInstances.getDocumentInstanceKeywords();
                theXKInstanceUpdateComments  =
                    theXKInstances.getDocumentInstanceUpdateComments();
                theXKInstanceUpdateTimestamps=
                    theXKInstances.getDocumentInstanceUpdateTimestamps();
                theXKInstanceExpirationTimestamps =
                    theXKInstances.getDocumentInstanceExpirationTimestamps();
                theXKInstanceDocumentIDs     =
                    theXKInstances.getDocumentIDs();
                theXKInstanceTitles          =
                    theXKInstances.getDocumentInstanceTitles();
                theXKInstanceNames =
                    theXKInstances.getDocumentInstanceNames();
                theXKInstanceFileNames       =
                    theXKInstances.getDocumentInstanceFileNames();
                theXKInstanceMimeTypes       =
                    theXKInstances.getDocumentInstanceMimeTypes();

           }
           // Setting the code before hiding means it is already 0 when the constructor's modal
           // wait ends.
           theReturnCode = 0;
           theDialog.setVisible(false);
           theDialog.dispose();
          
       }
   }



   public Vector getShelfInfo()
   {
      return theShelfInfo;
   }


   /**
    * Collects the names of checked locations in list order and reloads the table from just those;
    * with none checked the table gets an empty Vector. The loop bound comes from theShelfLocations
    * because that Vector is the list's data.
    */
   public void updateXKInstanceList(){
        Vector dirVec = new Vector();
        for(int i=0;i<  theShelfLocations.size();i++){
           if(((ShelfLocationData)
              dirList.getModel().getElementAt(i)).isSelected())
              dirVec.addElement(
                 ((ShelfLocationData)
                     dirList.getModel().getElementAt(i)).getName());
    	}
      // The wait cursor covers the reload, which runs on the calling thread before the cursor is
      // reset.
      theDialog.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
      theXKInstances.updateInstanceDetails(dirVec);
      theDialog.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
   }

   
   /**
    * Mouse clicks near the list's left edge toggle the selected location; the key methods are
    * empty, so keyboard input never toggles anything.
    */
   class CheckListener implements MouseListener, KeyListener
   {
      protected hlcImportPublications m_parent;
      protected JList m_list;
      protected JDialog dialog;
    
      public CheckListener(hlcImportPublications parent, JDialog d)
      {
         m_parent = parent;
         // Reads dirList at construction, so the list must exist before this listener is created.
         m_list = parent.dirList;
         dialog = d;
      }
    
      /**
       * A click at x = 12 toggles the location; one at x = 35 only moves the list selection.
       */
      public void mouseClicked(MouseEvent e) 
      {
         // Only clicks on the check box area at the left edge toggle a location
         if( e.getX() < 20 )
            doCheck();
      }

      public void mousePressed(MouseEvent e) {}
      public void mouseReleased(MouseEvent e) {}
      public void mouseEntered(MouseEvent e) {}
      public void mouseExited(MouseEvent e) {}

      public void keyPressed(KeyEvent e) {}
      public void keyTyped(KeyEvent e) {}
      
      public void keyReleased(KeyEvent e) {}
      
      /**
       * Acts on the list's selected index rather than the clicked point, and does nothing when no
       * entry is selected. Checking needs the directory to exist on disk, otherwise an error
       * dialog appears; unchecking is always allowed.
       */
      protected void doCheck()
      {
         int index = m_list.getSelectedIndex();
         if( index < 0 )
            return;

         ShelfLocationData data = (ShelfLocationData) m_list.getModel().getElementAt(index);
	 
         File dir = new File(data.getName());
         if(!data.isSelected()){
            if (!dir.exists())
            {
               JOptionPane.showMessageDialog(dialog,"Can not access "+dir.toString(), "Error",JOptionPane.ERROR_MESSAGE);
            }
            else{
               data.invertSelected();
            }
         }
         else{
            data.invertSelected();
         }
         // Repaints so the renderer draws the new check state.
         m_list.repaint();
         // The reload runs after every toggle attempt, including one refused because the directory
         // is missing, except when the location's text ends with "(0 publications)".
         if(!(data.toString().endsWith("(0 publications)")))
            m_parent.updateXKInstanceList();
      }
   }
}
