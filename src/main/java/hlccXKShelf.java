/*
 * Builds and runs a modal dialog that assembles an extended shelf file from publications found in
 * chosen directories. The constructor prepares the dictionary codes, one location entry per
 * directory and the publication table, then builds and shows the dialog. Because the dialog is
 * modal, the constructor returns only after the dialog closes, and callers then read getRC and
 * getPath. Ticking or unticking a location through CheckListener calls updateXKInstanceList, which
 * reloads the table from the ticked directories. Pressing OK runs isValidShelf over the header
 * fields and the selected rows, asks for a target file, and writes it through saveShelf. It then
 * sets the return code according to whether the shelf's directory is already known and active.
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
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class hlccXKShelf extends hlccShelf implements ActionListener
{
	// Shelf Dialog Variables
	protected JDialog theDialog;
	/**
	 * Table of publications found in the ticked locations. Its selected rows and its per-document
	 * vectors are what isValidShelf checks and what saveShelf writes.
	 */
	protected hlcXKInstanceListTable theXKInstances;
	protected Font theLabelFont;

	// Extended Shelf Header Controls
	protected JTextField theShelfTitle;
	protected JTextArea theShelfAuthor;

	/**
	 * Filled once by loadValidShelfDictionaryNames. It is handed directly to the dictionary combo
	 * box as its items, and isValidShelfIndexDictionaryName uses it as the set of accepted names.
	 */
	protected Vector theValidDictionaryNames = new Vector();
	protected JComboBox theShelfIndexDictionaryName;

	protected JTextField theShelfIndexName;
	protected JTextField theShelfIndexUpdateTimestamp;
	protected JTextField theShelfIndexURI;

	// Shelf Control Panel Controls
	protected JButton theOKButton;
	protected JButton theCancelButton;
	protected JButton theHelpButton;
	protected JLabel theSelectXKInstancesLabel;
	protected int theSelectXKInstanceCount = 0;
	protected JTextField theShelfName;
	protected hlccXKShelfStyleDoc theShelfNameStyle;

	// Shelf Models
	protected Vector theXKInstanceFileNames = new Vector();
	protected Vector theXKInstanceNames = new Vector();
	protected Vector theXKInstanceTitles = new Vector();
	protected Vector theXKInstanceDocumentIDs = new Vector();
	protected Vector theXKInstanceExpirationTimestamps = new Vector();
	protected Vector theXKInstanceUpdateTimestamps = new Vector();
	protected Vector theXKInstanceUpdateComments = new Vector();
	protected Vector theXKInstanceKeywords = new Vector();
	protected Vector theXKInstanceAuthors = new Vector();
	protected Vector theXKInstanceSubjects = new Vector();
	/**
	 * Holds one ShelfLocationData per directory given to the constructor, in the same order. It
	 * becomes the data of the location check list, and updateXKInstanceList relies on that shared
	 * order when it reads the list model by index.
	 */
	protected Vector theShelfLocations;
	protected static final String newline =  System.getProperty("line.separator");

        public Vector getXKInstanceFileNames()
        {
                return theXKInstanceFileNames;
        }

        public Vector getXKInstanceNames()
        {
                return theXKInstanceNames;
        }

        public Vector getXKInstanceTitles()
        {
                return theXKInstanceTitles;
        }

        public Vector getXKInstanceDocumentIDs()
        {
                return theXKInstanceDocumentIDs;
        }

        public Vector getXKInstanceExpirationTimestamps()
        {
                return theXKInstanceExpirationTimestamps;
        }

        public Vector getXKInstanceUpdateTimestamps()
        {
                return theXKInstanceUpdateTimestamps;
        }

        public Vector getXKInstanceUpdateComments()
        {
                return theXKInstanceUpdateComments;
        }

        public Vector getXKInstanceKeywords()
        {
                return theXKInstanceKeywords;
        }

        public Vector getXKInstanceAuthors()
        {
                return theXKInstanceAuthors;
        }

        public Vector getXKInstanceSubjects()
        {
                return theXKInstanceSubjects;
        }

        public Vector getShelfLocatations()
        {
                return theShelfLocations;
        }

	/**
	 * The empty Vector created here is replaced by the constructor's fileDir argument.
	 */
	protected Vector theDirectories = new Vector();
	protected Vector theShelfInfo = new Vector();
	protected static final String fsep = new String(System.getProperty("file.separator"));
	protected static final char fsepChar = fsep.charAt(0);
	protected String theRunDirectory;
	protected String theUserDataDirectory="";
	protected hlcconfig theConfigurations;
	/**
	 * theUserDefinedDirectories comes from the configuration's book path, and
	 * theSelectedDirectories and theUserDirectories come from the caller. actionPerformed compares
	 * the saved shelf's directory against all three to decide which question to ask.
	 */
	protected Vector theUserDefinedDirectories;
	protected Vector theSelectedDirectories;
	protected Vector theUserDirectories;
	/**
	 * Stays 1 until a save succeeds, so a cancelled dialog also reports 1. A successful save sets
	 * 0, which becomes 2 if the user agrees to make the directory active, or 3 if the user agrees
	 * to add it to the user-defined directories.
	 */
	protected short theReturnCode = 1;
	/**
	 * Canonical directory of the saved shelf file; it stays empty unless a save succeeds.
	 */
	protected String theShelfPath = "";

	/**
	 * Appends 28 fixed codes in display order; the combo box shows them in this order. The method
	 * must run before getShelfHeaderPanel builds the combo box, and calling it twice would add
	 * every code again because addElement does not check for duplicates.
	 */
	protected void loadValidShelfDictionaryNames()
	{
		theValidDictionaryNames.addElement("EIJDUTC");
		theValidDictionaryNames.addElement("EIJFREN");
		theValidDictionaryNames.addElement("EIJBPOR");
		theValidDictionaryNames.addElement("EIJPORT");
		theValidDictionaryNames.addElement("EIJENGL");
		theValidDictionaryNames.addElement("EIJTHAI");
		theValidDictionaryNames.addElement("EIJARAB");
		theValidDictionaryNames.addElement("EIJCROA");
		theValidDictionaryNames.addElement("EIJHEBR");
		theValidDictionaryNames.addElement("EIJSLOE");
		theValidDictionaryNames.addElement("EIJFARS");
		theValidDictionaryNames.addElement("EIJHUNG");
		theValidDictionaryNames.addElement("EIJPOLI");
		theValidDictionaryNames.addElement("EIJSLOV");
		theValidDictionaryNames.addElement("EIJCZEC");
		theValidDictionaryNames.addElement("EIJRUSS");
		theValidDictionaryNames.addElement("EIJTURK");
		theValidDictionaryNames.addElement("EIJGREE");
		theValidDictionaryNames.addElement("EIJICEL");
		theValidDictionaryNames.addElement("EIJFINN");
		theValidDictionaryNames.addElement("EIJCFRE");
		theValidDictionaryNames.addElement("EIJDANI");
		theValidDictionaryNames.addElement("EIJGERM");
		theValidDictionaryNames.addElement("EIJITAL");
		theValidDictionaryNames.addElement("EIJNORW");
		theValidDictionaryNames.addElement("EIJSPAN");
		theValidDictionaryNames.addElement("EIJSWED");
		theValidDictionaryNames.addElement("EIJUKEN");
	}

	/**
	 * The order of steps matters here. The dictionary codes, locations and table must all exist
	 * before buildDialog, because buildDialog assembles the panels from them and then blocks while
	 * the modal dialog is shown.
	 */
	public hlccXKShelf(Vector fileDir, JFrame parentFrameIn, String runDirectoryIn, String userDataDirectoryIn, Vector userDirectoriesIn, Vector selectedDirectoriesIn)
	{	
		loadValidShelfDictionaryNames();
		theRunDirectory = new String(runDirectoryIn);
		theUserDataDirectory = userDataDirectoryIn;

		theConfigurations = new hlcconfig(runDirectoryIn, theUserDataDirectory, "", parentFrameIn);
		// The false argument is passed through to the configuration as is; the returned vector is
		// the user-defined list that is checked after a save.
		theUserDefinedDirectories = theConfigurations.getBookPath(false);

		theUserDirectories = userDirectoriesIn;
		theSelectedDirectories = selectedDirectoriesIn;

		theDirectories = fileDir;
		theShelfLocations = new Vector();  // Holds the directories used on the shelf for the init of the shelf
		// A single list of file types is shared by every location entry and by the table, so both
		// work with the same set of extensions.
		Vector supportedFileTypes = new Vector();
		supportedFileTypes.addElement(".BOO");	
		supportedFileTypes.addElement(".PDF");	

		for ( int i = 0; i < theDirectories.size(); i++ )
		{
			// Each entry gets the " publications" suffix. CheckListener.doCheck later tests the
			// entry's text for the ending "(0 publications)" to skip reloading the table.
			theShelfLocations.addElement(new ShelfLocationData(theDirectories.elementAt(i).toString(), supportedFileTypes, " publications"));
		}

		// The table must exist before buildDialog, because getInstanceDetailPanel wraps it in a
		// scroll pane and getControlPanel attaches the selection-count listener to it.
		theXKInstances = new hlcXKInstanceListTable(theRunDirectory, theUserDataDirectory, theUserDirectories, supportedFileTypes);

		buildDialog(parentFrameIn);
	}
	
	/**
	 * The dialog is created before any panel because getInstanceLocationSelectionPanel and the
	 * button listeners use theDialog as the parent for messages. The font is likewise set before
	 * the panels that apply it.
	 */
	protected void buildDialog(JFrame parentFrameIn)
	{
		// Create a new dialog.
		theDialog=new JDialog(parentFrameIn, "Create Extended Shelf", true); // true makes it modal.
		theDialog.setModal(true);
		theLabelFont = new Font("Dialog", Font.PLAIN, 13);

		JPanel mainPanel=(JPanel)theDialog.getContentPane();
		GridBagConstraints gbc=new GridBagConstraints();
		GridBagLayout gbl=new GridBagLayout();

		mainPanel.setLayout(gbl);

		gbc.gridx=0;
		gbc.gridy=0;
		gbc.weightx=1.0;
		// Extra height is split 0.1 to 0.9 between the header region and the table region; for
		// example, 100 spare pixels give 10 to the header region and 90 to the table region.
		gbc.weighty=0.1;
		gbc.gridheight=1;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.fill=GridBagConstraints.BOTH;
		JPanel topRegionPanel = getTopRegionPanel();
		gbl.setConstraints(topRegionPanel, gbc);
		mainPanel.add(topRegionPanel);

		gbc.gridx=0;
		gbc.gridy=1;
		gbc.weightx=1.0;
		gbc.weighty=0.9;
		gbc.gridheight=1;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.fill=GridBagConstraints.BOTH;
		JPanel middleRegionPanel = getMiddleRegionPanel();
		gbl.setConstraints(middleRegionPanel, gbc);
		mainPanel.add(middleRegionPanel);

		gbc.gridx=0;
		// Row 2 holds no component, and GridBagLayout gives empty rows no height, so the button
		// region sits directly below the table region.
		gbc.gridy=3;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.gridheight=1;
		// Zero weights keep the button row at its preferred size when the dialog grows.
		gbc.weightx=0.0;
		gbc.weighty=0.0;
		gbc.fill=GridBagConstraints.BOTH;
		JPanel bottomRegionPanel = getBottomRegionPanel();
		gbl.setConstraints(bottomRegionPanel, gbc);
		mainPanel.add(bottomRegionPanel);

		// The dialog takes the same position and size as the parent frame.
		theDialog.setBounds(parentFrameIn.getBounds());
		// The dialog is modal, so this call blocks until it is hidden by OK, Cancel or closing;
		// only then does the constructor return.
		theDialog.setVisible(true);
	}
	
	/**
	 * The header panel spans columns 0 and 1 and every row, and the location list sits in column
	 * 2. Their weightx values of 1.0 and 2.0 share spare width one to two; for example, 90 spare
	 * pixels give 30 to the header and 60 to the location list.
	 */
	protected JPanel getTopRegionPanel()
	{
		JPanel result = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		result.setLayout(gbl);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.BOTH;

		JPanel shelfHeaderPanel = getShelfHeaderPanel();
		gbl.setConstraints(shelfHeaderPanel, gbc); 
		result.add(shelfHeaderPanel);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 2.0;
		gbc.weighty = 0.0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.BOTH;

		JPanel instanceLocationSelectionPanelPanel = getInstanceLocationSelectionPanel();
		gbl.setConstraints(instanceLocationSelectionPanelPanel, gbc); 
		result.add(instanceLocationSelectionPanelPanel);

		return result;
	}

	protected JPanel getMiddleRegionPanel()
	{
		JPanel result = new JPanel();
		result.setLayout(new GridLayout(1,1));

		result.add(getInstanceDetailPanel());
		return result;
	}

	/**
	 * The count label is created before getControlPanel runs, because the selection listener added
	 * there writes to theSelectXKInstancesLabel.
	 */
	protected JPanel getBottomRegionPanel()
	{
		JPanel result = new JPanel();
		result.setLayout(new FlowLayout());

		theSelectXKInstancesLabel = new JLabel("You Have 0 Selected Documents");
		theSelectXKInstancesLabel.setForeground(Color.black);
		theSelectXKInstancesLabel.setFont(theLabelFont);
		result.add(theSelectXKInstancesLabel);
		result.add(getControlPanel());
		return result;
	}

	/**
	 * Lays out label and field pairs in one column across rows 0 to 11. Rows with weighty 1.0
	 * share the spare height: the author area, index name, dictionary and timestamp. The labels
	 * and the title and name fields keep their preferred height.
	 */
	protected JPanel getShelfHeaderPanel()
	{
		JPanel result = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		result.setLayout(gbl);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		JLabel titleLabel = new JLabel("Shelf Title:");
		titleLabel.setForeground(Color.black);
		titleLabel.setFont(theLabelFont);
		titleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(titleLabel, gbc);
		result.add(titleLabel);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		theShelfTitle = new JTextField();
		theShelfTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(theShelfTitle, gbc);
		result.add(theShelfTitle);


		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		JLabel nameLabel = new JLabel("Shelf Name:");
		nameLabel.setForeground(Color.black);
		nameLabel.setFont(theLabelFont);
		nameLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(nameLabel, gbc);
		result.add(nameLabel);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		theShelfName = new JTextField();
		theShelfName.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(theShelfName, gbc);
		result.add(theShelfName);


		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		JLabel authorLabel = new JLabel("Shelf Author:");
		authorLabel.setForeground(Color.black);
		authorLabel.setFont(theLabelFont);
		authorLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(authorLabel, gbc);
		result.add(authorLabel);

		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;

		theShelfAuthor = new JTextArea();
		theShelfAuthor.setAlignmentX(Component.LEFT_ALIGNMENT);
		JScrollPane shelfAuthorScrollPane = new JScrollPane(theShelfAuthor);
		shelfAuthorScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		shelfAuthorScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		gbl.setConstraints(shelfAuthorScrollPane, gbc);
		result.add(shelfAuthorScrollPane);

		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		JLabel indexNameLabel = new JLabel("Shelf Index Name:");
		indexNameLabel.setForeground(Color.black);
		indexNameLabel.setFont(theLabelFont);
		indexNameLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(indexNameLabel, gbc);
		result.add(indexNameLabel);

		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;

		theShelfIndexName = new JTextField();
		theShelfIndexName.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(theShelfIndexName, gbc);
		result.add(theShelfIndexName);

		gbc.gridx = 0;
		gbc.gridy = 8;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		JLabel indexDictionaryNameLabel = new JLabel("Shelf Index Dictionary:");
		indexDictionaryNameLabel.setForeground(Color.black);
		indexDictionaryNameLabel.setFont(theLabelFont);
		indexDictionaryNameLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(indexDictionaryNameLabel, gbc);
		result.add(indexDictionaryNameLabel);


		gbc.gridx = 0;
		gbc.gridy = 9;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;

		// JComboBox built on a Vector shows that Vector's elements. The combo box starts on
		// EIJENGL, so the dictionary check always has a selection unless the user changes it.
		theShelfIndexDictionaryName = new JComboBox(theValidDictionaryNames);
		theShelfIndexDictionaryName.setSelectedItem("EIJENGL");
		theShelfIndexDictionaryName.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(theShelfIndexDictionaryName, gbc);
		result.add(theShelfIndexDictionaryName);


		gbc.gridx = 0;
		gbc.gridy = 10;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;

		JLabel indexUpdateTimestampLabelLabel = new JLabel("Shelf Index Update Timestamp:");
		indexUpdateTimestampLabelLabel.setForeground(Color.black);
		indexUpdateTimestampLabelLabel.setFont(theLabelFont);
		indexUpdateTimestampLabelLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(indexUpdateTimestampLabelLabel, gbc);
		result.add(indexUpdateTimestampLabelLabel);

		gbc.gridx = 0;
		gbc.gridy = 11;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;

		theShelfIndexUpdateTimestamp = new JTextField();
		theShelfIndexUpdateTimestamp.setAlignmentX(Component.LEFT_ALIGNMENT);
		gbl.setConstraints(theShelfIndexUpdateTimestamp, gbc);
		result.add(theShelfIndexUpdateTimestamp);

return result;
	}

	/**
	 * dirList must be assigned before CheckListener is constructed, because the listener's
	 * constructor copies parent.dirList. With single selection, getSelectedIndex in doCheck refers
	 * to one location entry at most.
	 */
	protected JPanel getInstanceLocationSelectionPanel()
	{
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.Y_AXIS));
		result.setAlignmentX(Component.LEFT_ALIGNMENT);
		JLabel pathsLabel = new JLabel("Include Publications from Locations:");
		pathsLabel.setForeground(Color.black);
		pathsLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		pathsLabel.setFont(theLabelFont);
		result.add(pathsLabel);

		dirList = new JList();
		dirList.setFont(new Font("Dialog",Font.PLAIN,10));
		dirList.setListData(theShelfLocations);
		ShelfCheckListCellRenderer renderer = new ShelfCheckListCellRenderer();
		dirList.setCellRenderer(renderer);
		dirList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The same listener object handles both mouse and key events, but only its mouse-click
		// handler does anything.
		CheckListener lst = new CheckListener(this, theDialog);
		dirList.addMouseListener(lst);
		dirList.addKeyListener(lst);
		JScrollPane dirListScrollPane = new JScrollPane(dirList);
		result.add(dirListScrollPane);
		return result;
	}

	protected JPanel getInstanceDetailPanel()
	{
		JPanel result = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		result.setLayout(gbl);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 5, 0, 5);

		JLabel includeLabel = new JLabel("Include Selected Publications (Columns with a * are required):");
		includeLabel.setForeground(Color.black);
		includeLabel.setFont(theLabelFont);
		gbl.setConstraints(includeLabel, gbc);
		result.add(includeLabel);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 5, 5, 5);
		gbc.fill=GridBagConstraints.BOTH;
		// With automatic resizing off, columns keep their own widths, and the always-present
		// horizontal scroll bar lets wide tables scroll sideways.
		theXKInstances.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JScrollPane xkInstancesScrollPane =  new JScrollPane(theXKInstances);
		xkInstancesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		xkInstancesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		gbl.setConstraints(xkInstancesScrollPane, gbc);
		result.add(xkInstancesScrollPane);
		return result;
	}

	/**
	 * OK is routed to this object's actionPerformed. Cancel only hides and disposes the dialog, so
	 * theReturnCode stays 1 and theShelfPath stays empty. Help opens the named help page relative
	 * to the run directory.
	 */
	protected JPanel getControlPanel()
	{
		JPanel result = new JPanel();
		result.setLayout(new GridLayout(1, 3));

		theOKButton = new JButton("OK");
		theOKButton.setFont(theLabelFont);
		theOKButton.addActionListener(this);
		result.add(theOKButton);

		// Action to cancel this dialog.
		theCancelButton=new JButton("Cancel");

		theCancelButton.setFont(theLabelFont);
		theCancelButton.addActionListener(
				new ActionListener(){
						public void actionPerformed(ActionEvent evt)
						{
							theDialog.setVisible(false);
							theDialog.dispose();
						}
				});
		result.add(theCancelButton);

		theHelpButton=new JButton("Help");
		theHelpButton.setFont(theLabelFont);

		// Action to Open help
		theHelpButton.addActionListener(
				new ActionListener(){
						public void actionPerformed(ActionEvent evt)
						{                      
							new hlcgetStart("CreateXKShelfHelp.html", theRunDirectory, theDialog);
						}
				});
		result.add(theHelpButton);
		// Each change in the table selection rewrites the label with the current number of
		// selected rows.
		theXKInstances.getSelectionModel().addListSelectionListener
			(
			 new ListSelectionListener()
			 {
			    public void valueChanged(ListSelectionEvent e)
			    {
			        int nsel = theXKInstances.getSelectedRowCount();
			        theSelectXKInstancesLabel.setText( "You have " + nsel + " selected documents.");
			    }
			 }
			);
	
		return result;
	}

	/**
	 * The value is only meaningful after the constructor has returned, since that is when the
	 * modal dialog has closed; see theReturnCode for the meaning of each value.
	 */
	public short getRC() 
	{
	    return theReturnCode;
	}

	public String getPath() 
	{
		return theShelfPath;
	}

	/**
	 * The index checks run only when an index name is given. Otherwise the index information is
	 * accepted as is.
	 */
	protected boolean isValidShelfIndexInformation()
	{
		boolean result = true;

		if (theShelfIndexName.getText().length() > 0)
		{
			result = (isValidShelfIndexName() && isValidShelfIndexDictionaryName() && isValidShelfIndexUpdateTimestamp());
		}

		return result;
	}

	/**
	 * Uppercases the selected code and checks that it is one of the loaded codes, showing an error
	 * message and returning false if it is not.
	 */
	protected boolean isValidShelfIndexDictionaryName() 
	{
		boolean result = true;
		String name = ((String) theShelfIndexDictionaryName.getSelectedItem()).toUpperCase();

		if (!(theValidDictionaryNames.contains(name)) )
		{
			JOptionPane.showMessageDialog(theDialog,"The dictionary name is invalid.","IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
			result = false; 
		}

		return result;
	}

	/**
	 * The timestamp is required whenever this method is reached. Both an empty field and text the
	 * non-lenient formatter rejects produce an error message and a false result.
	 */
	protected boolean isValidShelfIndexUpdateTimestamp()
	{
		boolean result = true;
		String timestamp = theShelfIndexUpdateTimestamp.getText();

		if ((timestamp == null) || (timestamp.length() == 0))
		{
			JOptionPane.showMessageDialog(theDialog,
										"The shelf index update timestamp is required." + newline +
                                        "Timestamps must be follow this format: " + newline +
										"MM/dd/yy HH:mm:ss. " + newline +
                                        "Please supply  the update timestamp before " + newline +
										"saving the shelf.",
										"Missing Update Timestamp",
										JOptionPane.ERROR_MESSAGE);
			result = false;
		}
		else
		{
			try
			{
				// Out-of-range fields such as month 13 are refused instead of rolling over. Text
				// that does not fit the pattern throws, which the catch below reports.
				SimpleDateFormat bksTimestampFormatter = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
				bksTimestampFormatter.setLenient(false);
				if (bksTimestampFormatter.parse(timestamp) == null)
				{
					System.out.println("Could not parse shelf index update timestamp:" + timestamp);
					JOptionPane.showMessageDialog(theDialog,
										"The shelf index update timestamp " + timestamp + newline +
                                        "is invalid.  Timestamps must follow this format: " + newline +
										"MM/dd/yy HH:mm:ss. " + newline +
                                        "Please correct the shelf index update timestamp before " + newline +
										"saving the shelf.",
										"Invalid Shelf Index Update Timestamp Format",
										JOptionPane.ERROR_MESSAGE);
					result = false;
				}
			}
			catch(Exception e)
			{
				System.out.println("Parse exception when parsing update timestamp: " + timestamp);
				e.printStackTrace();
				JOptionPane.showMessageDialog(theDialog,
										"The shelf index update timestamp " + timestamp + newline +
                                        "is invalid.  Timestamps must follow this format: " + newline +
										"MM/dd/yy HH:mm:ss. " + newline +
                                        "Please correct the shelf index update timestamp before " + newline +
										"saving the shelf.",
										"Invalid Shelf Index Update Timestamp Format",
										JOptionPane.ERROR_MESSAGE);
				result = false;
			}
		}

		return result;
	}

	/**
	 * The field is rewritten in uppercase, so saveShelf stores the uppercase form. Only the upper
	 * limit is checked here, because isValidShelfIndexInformation calls this method only when the
	 * name is non-empty.
	 */
	protected boolean isValidShelfIndexName()
	{
		boolean result = true;

		theShelfIndexName.setText(theShelfIndexName.getText().toUpperCase());

		if (theShelfIndexName.getText().length() > 8)
		{
			JOptionPane.showMessageDialog(theDialog,"The shelf index name must be 1 to 8 characters or less","IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
			result = false; 
		}

		return result;
	}

	/**
	 * Uppercases the field in place, then requires a length of 1 to 8. For example, "manuals"
	 * becomes "MANUALS" and passes, while the nine-character "manuals12" is rejected.
	 */
	protected boolean isValidShelfName()
	{
		boolean result = true;

		theShelfName.setText(theShelfName.getText().toUpperCase());

		if (theShelfName.getText().length() < 1) 
		{
			JOptionPane.showMessageDialog(theDialog,"You need to supply a name for this shelf.","IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
			result = false; 
		}
		else if (theShelfName.getText().length() > 8)
		{
			JOptionPane.showMessageDialog(theDialog,"The Extended Shelf Name must be 8 characters or less","IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
			result = false; 
		}

		return result;
	}

	/**
	 * The title is kept as typed and must be 1 to 255 characters long.
	 */
	protected boolean isValidShelfTitle()
	{
		boolean result = true;

		if (theShelfTitle.getText().length() < 1) 
		{
			JOptionPane.showMessageDialog(theDialog, "You need to supply a title for this shelf.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
			result = false; 
		}
		else if (theShelfTitle.getText().length() > 255)
		{
			JOptionPane.showMessageDialog(theDialog, "The Extended Shelf Title must be 255 characters or less.", "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
			result = false; 
		}

		return result;
	}

	/**
	 * Applies the same 1 to 255 rule to one publication title and puts the publication name in the
	 * message's title bar so the user can tell which row failed.
	 */
	protected boolean isValidDocumentInstanceTitle(String publicationNameIn, String titleIn)
	{
		boolean result = true;

		if (titleIn.length() < 1) 
		{
			JOptionPane.showMessageDialog(theDialog,"You need to supply a title for this publication.","IBM Softcopy Reader " + publicationNameIn,JOptionPane.ERROR_MESSAGE);
			result = false; 
		}
		else if (titleIn.length() > 255)
		{
			JOptionPane.showMessageDialog(theDialog,"The publication title must be 255 characters or less.","IBM Softcopy Reader " + publicationNameIn,JOptionPane.ERROR_MESSAGE);
			result = false; 
		}

		return result;
	}

	/**
	 * The header checks run in order: name, then title, then index information. The && operator
	 * stops at the first failure, so only that one message appears. The document loop runs only
	 * after all of them pass, and with no selected rows the result rests on the header checks
	 * alone.
	 */
	protected boolean isValidShelf()
	{
		boolean result = true;

		if (isValidShelfName() && isValidShelfTitle() && isValidShelfIndexInformation())
		{
			int numberOfInstances = theXKInstances.getSelectedRowCount();

			if (numberOfInstances > 0)
			{
				String name = "";
				String title = "";
				String documentID = "";
				String updateTimestamp = "";
				String expirationTimestamp = "";
				// One non-lenient formatter is reused for every document's expiration and update
				// timestamps.
				SimpleDateFormat bksTimestampFormatter = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
				bksTimestampFormatter.setLenient(false);

				// Because result is part of the loop condition, the loop stops at the first
				// failing document, so each OK press shows at most one document error.
				for (int i = 0; (i < numberOfInstances) && result; i++)
				{
					// Reads entry i of each of the table's per-document vectors; on failure the
					// branches below select the i-th selected row.
					name = (String) theXKInstances.getDocumentInstanceNames().elementAt(i);
					title = (String) theXKInstances.getDocumentInstanceTitles().elementAt(i);
					documentID = (String) theXKInstances.getDocumentIDs().elementAt(i);
					updateTimestamp = (String) theXKInstances.getDocumentInstanceUpdateTimestamps().elementAt(i);
					expirationTimestamp = (String) theXKInstances.getDocumentInstanceExpirationTimestamps().elementAt(i);

					if (!(isValidDocumentInstanceTitle(name, title)))
					{
						// Selecting the row points the user at the publication whose value was
						// rejected.
						theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
						result = false;
					}
					else if (XKShelf.validateDocumentID(documentID, name) != 0)
					{
						JOptionPane.showMessageDialog(theDialog,
									"The document ID " + documentID + " is invalid. " + newline + 
                                    "Docoument ID's must start with a letter or an " + newline + 
									"underscore and all other characters must be either " + newline +
									"a letter, a number, a period or a dash. " + newline + 
                                    "Please correct the document ID before " + newline + 
									"saving the shelf." ,
									"Invalid Document ID Format",
									JOptionPane.ERROR_MESSAGE);

						theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
						result = false;
					}
					else if (XKShelf.validatePortableFilename(name, title) != 0)
					{
						JOptionPane.showMessageDialog(theDialog,
									"The publication filename " + name + " is invalid. " + newline + 
                                    "Publication file names must be 1 to 8 characters and start " + newline + 
									"with an uppercase letter and all other characters must be " + newline +
									"either a letter, a number, or a dash.  " + newline + 
                                    "Please correct the " + newline + 
									"publication name before saving the shelf.",
									"Invalid Publication Name Format",
									JOptionPane.ERROR_MESSAGE);

						theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
						result = false;
					}
					else if ((expirationTimestamp != null) && (!expirationTimestamp.equals("")) )
					{
						try
						{
							if (bksTimestampFormatter.parse(expirationTimestamp) == null)
							{
								System.out.println("Could not parse expiration timestamp:" + updateTimestamp);
								JOptionPane.showMessageDialog(theDialog,
																"The publication expiration timestamp " + expirationTimestamp + newline +
																"is invalid.  Timestamps must follow this format: " + newline +
																"MM/dd/yy HH:mm:ss. " + newline +
																"Please correct the expiration timestamp before " + newline +
																"saving the shelf.",
																"Invalid Update Timestamp Format",
																JOptionPane.ERROR_MESSAGE);

								theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
								result = false;
							}
						}
						catch(Exception e)
						{
							System.out.println("Parse exception when parsing expiration timestamp: " + expirationTimestamp);
							e.printStackTrace();
							JOptionPane.showMessageDialog(theDialog,
															"The publication expiration timestamp " + expirationTimestamp + newline +
															"is invalid.  The expiration timestamp is optional, but " + newline +
                                                            "if specified, must follow this format: " + newline +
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
					if (result && ((updateTimestamp == null) || (updateTimestamp.length() == 0)))
					{
						JOptionPane.showMessageDialog(theDialog,
													"The publication update timestamp is required." + newline +
                                                    "Timestamps must be follow this format: " + newline +
													"MM/dd/yy HH:mm:ss. " + newline +
                                                    "Please supply  the update timestamp before " + newline +
													"saving the shelf.",
													"Missing Update Timestamp",
													JOptionPane.ERROR_MESSAGE);
						theXKInstances.setSelectionIndex(theXKInstances.getSelectedRows()[i]);
						result = false;
					}
					else if (result)
					{
						try
						{
							if (bksTimestampFormatter.parse(updateTimestamp) == null)
							{
								System.out.println("Could not parse update timestamp:" + updateTimestamp);
								JOptionPane.showMessageDialog(theDialog,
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
						catch(Exception e)
						{
							System.out.println("Parse exception when parsing update timestamp: " + updateTimestamp);
							e.printStackTrace();
							JOptionPane.showMessageDialog(theDialog,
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
				}
			}
		}
		else
		{
			result = false;
		}

		return result;
	}

	//-------------------------------------------------
	// public void actionPerformed(ActionEvent evt) 
	//-------------------------------------------------
	public void actionPerformed(ActionEvent evt)
	{
	   String fileName = null;
	   File dirToGo;

	   boolean proceed = true;

	   // The trimmed-length test rejects a name made only of spaces. Such a name passes
	   // isValidShelfName, which measures the untrimmed text; for example, three spaces have
	   // length 3 but trim to 0.
	   if (isValidShelf()  && (theShelfName.getText().trim().length() > 0))
	   {
			// The suggested file name swaps spaces for underscores; for example, "MY SHELF"
			// becomes "MY_SHELF".
			fileName = theShelfName.getText().replace(' ', '_');
			File file = null;

			// The save location is a static field shared with other code. When it is unset, it
			// falls back to the user's home directory.
			if ( (hlcvImage.saveDialogDir == null ) || hlcvImage.saveDialogDir.equals(""))
				hlcvImage.saveDialogDir = System.getProperty("user.home"); 
			dirToGo = new File(hlcvImage.saveDialogDir);
			hlcSaveDialog saveFile = new hlcSaveDialog(
							theDialog, "Save Extended Shelf", dirToGo, theRunDirectory
					);
			saveFile.addFileFilter("Extended Shelf(.xks)", "xks");
			saveFile.setFileName(fileName);
			saveFile.setExtensionRestriction(true);
			saveFile.show();    
			if (saveFile.getReturnValue() == hlcSaveDialog.SAVE_OPTION)	
			{
				file = saveFile.getSaveFile();
				// Remembers the chosen file as the starting location for the next save dialog.
				hlcvImage.saveDialogDir = file.toString();
			}
			else
				proceed = false;


			if (file != null && proceed)
			{
				// The wait cursor is set back at the end of this block whether the save succeeds,
				// fails, or throws an IOException.
				theDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				try
				{
					boolean saveResult;
					saveResult = saveShelf(saveFile.getSaveFile().toString());

					if (saveResult)
					{
						theReturnCode = 0;

						// getCanonicalPath can throw IOException, which the catch below reports in
						// a message box.
						theShelfPath = file.getParentFile().getCanonicalPath();

						// The checks cascade in this order. A path already among the selected
						// directories needs no question. A path in the user-defined list or in the
						// user directories is offered activation, which gives code 2. Any other
						// path is offered addition to the user-defined list, which gives code 3.
						if (!(theSelectedDirectories.contains(theShelfPath)))
						{
							if (!(theUserDefinedDirectories.contains(theShelfPath)))
							{
								if (!(theUserDirectories.contains(theShelfPath)))
								{
						
									if ( JOptionPane.showConfirmDialog(theDialog,
												"The shelf path specified for shelf " + file.getName() + " is not part" +
												"\nof the User Defined Directory list.  Would you like to add" +
												"\nthe shelf path " + theShelfPath + " to the User Defined Directories?" +
												"\n\nNOTE: The shelf will not be viewable unless the the shelf path" +
												"\n         is added to the User Defined Directory list.",
												"IBM Softcopy Reader",
												JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
									{
										theReturnCode = 3;
									}
								}
								else if (JOptionPane.showConfirmDialog(theDialog,
										"The path specified for shelf " + file.getName() + " is not currently selected" +
										"\nas an active directory.  Would you like to make the path " + theShelfPath + " active?" +
										"\n\nNOTE: The shelf will not be viewable unless the the shelf path is made active.",
										"IBM Softcopy Reader",
										JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
								{
									theReturnCode = 2;
								}
							}
						 	else if (JOptionPane.showConfirmDialog(theDialog,
										"The path specified for shelf " + file.getName() + " is not currently selected" +
										"\nas an active directory.  Would you like to make the path " + theShelfPath + " active?" +
										"\n\nNOTE: The shelf will not be viewable unless the path is made active.",
									"IBM Softcopy Reader",
									JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
							{
								theReturnCode = 2;
							}
						}

						// The dialog closes after any successful save, whatever the user answered.
						// On a failed save it stays open so the user can correct the input.
						theDialog.setVisible(false);
						theDialog.dispose();
					}
				}
				catch (IOException e)
				{
					JOptionPane.showMessageDialog(theDialog, e.toString(), "IO Error", JOptionPane.ERROR_MESSAGE);
				}
				
				theDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
	   }
	}

		public Vector getShelfInfo()
		{
			return theShelfInfo;
		}

		/**
		 * Collects the names of the ticked locations and has the table reload its rows from them.
		 * It loops to theShelfLocations.size() while reading the list model, which is safe because
		 * the model was built from that same vector.
		 */
		public void updateXKInstanceList()
		{
			Vector dirVec = new Vector();
			for ( int i = 0; i < theShelfLocations.size(); i++ )
			{
				if ( ((ShelfLocationData)dirList.getModel().getElementAt(i)).isSelected() )
				{
					dirVec.addElement(((ShelfLocationData)dirList.getModel().getElementAt(i)).getName());
				}
			}

			theDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			theXKInstances.updateInstanceDetails(dirVec);
			theDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}


	   /**
	    * Creating the file first is a write-permission probe. A failure there is ignored, and
	    * canWrite on the resulting path decides whether to go on. Returns true only when hlcjshelf
	    * writes the file without throwing.
	    */
	   protected boolean saveShelf(String saveFileIn) throws IOException
	   {
		boolean result = true;
		File newXKS = new File(saveFileIn);

		// Need to create the new file to see if the files permissions allow writes to the file 
		try
			{
				newXKS.createNewFile();
			}
		catch (IOException ioe) 
			{
				;
			}	


		if (! newXKS.canWrite())
		{
			// The message has no parent component, unlike the other messages in this class, which
			// use theDialog.
			JOptionPane.showMessageDialog(null, "Please select a destination with write permissions", "IBM Softcopy Reader", JOptionPane.INFORMATION_MESSAGE);
			result = false;
		}
		else
		{
			hlcjshelf shelf = new hlcjshelf(theRunDirectory, theUserDataDirectory);
			shelf.setName(theShelfName.getText());
			shelf.setTitle(theShelfTitle.getText());
			shelf.setAuthor(theShelfAuthor.getText());
			shelf.setShelfIndexName(theShelfIndexName.getText());
			shelf.setShelfIndexDictionaryName((String)theShelfIndexDictionaryName.getSelectedItem());
			shelf.setShelfIndexUpdateTimestamp(theShelfIndexUpdateTimestamp.getText());

			// Document details are passed on only when the table has rows; otherwise the shelf is
			// written with header fields alone.
			if (theXKInstances.getRowCount() > 0)
			{
				shelf.setDocumentInstanceSubjects(theXKInstances.getDocumentInstanceSubjects());
				shelf.setDocumentInstanceAuthors(theXKInstances.getDocumentInstanceAuthors());
				shelf.setDocumentInstanceKeywords(theXKInstances.getDocumentInstanceKeywords());
				shelf.setDocumentInstanceUpdateComments(theXKInstances.getDocumentInstanceUpdateComments());
				shelf.setDocumentInstanceUpdateTimestamps(theXKInstances.getDocumentInstanceUpdateTimestamps());
				shelf.setDocumentInstanceExpirationTimestamps(theXKInstances.getDocumentInstanceExpirationTimestamps());
				shelf.setDocumentIDs(theXKInstances.getDocumentIDs());
				shelf.setDocumentInstanceTitles(theXKInstances.getDocumentInstanceTitles());
				shelf.setDocumentInstanceNames(theXKInstances.getDocumentInstanceNames());
				shelf.setDocumentInstanceFileNames(theXKInstances.getDocumentInstanceFileNames());
				shelf.setDocumentInstanceMimeTypes(theXKInstances.getDocumentInstanceMimeTypes());
			}

			try
			{
				shelf.saveShelf(saveFileIn);
				result = true;
			}
			catch (XKOopsException e)
			{
				String nl = System.getProperty("line.separator");

				StringBuffer message = new StringBuffer("");
				// A missing or outdated local DTD gets a fixed explanatory text; any other
				// XKOopsException shows its own string.
				if (e.noLocalDTD)
				{
					message.append("Your local DTD appears to be out of date or missing." + nl);
					message.append("Please upgrade your software to obtain the latest " + nl);
					message.append("available DTD.  " + nl);
				}
				else
				{
					message.append(e.toString());
				}
				JOptionPane.showMessageDialog(theDialog, message, "IBM Softcopy Reader", JOptionPane.ERROR_MESSAGE);
				result = false;
			}
			catch (IOException e)
			{
				JOptionPane.showMessageDialog(theDialog, e.toString(), "XKS Error", JOptionPane.ERROR_MESSAGE);
				result = false;
			}
		}
		return result;
	   }

/**
 * Mouse and key listener for the location check list. It toggles an entry's ticked state and then
 * asks the dialog to reload the publication table.
 */
class CheckListener implements MouseListener, KeyListener
{
	protected hlccXKShelf m_parent;
        protected JList      m_list;
	protected JDialog dialog;

        public CheckListener(hlccXKShelf parent, JDialog d)
        {
            m_parent = parent;
            m_list = parent.dirList;
            dialog = d;
        }

        public void mouseClicked(MouseEvent e)
        {
            // Only clicks within the first 20 pixels of a row toggle it; clicks elsewhere in the
            // row do not.
            if (e.getX() < 20)
                doCheck();
        }

        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}

        /**
         * Key events are received but ignored.
         */
        public void keyPressed(KeyEvent e) {}
        public void keyTyped(KeyEvent e) {}
        public void keyReleased(KeyEvent e) {}

        /**
         * Works on the list's selected entry and returns at once if nothing is selected. Ticking
         * requires the directory to exist on disk, otherwise an error message is shown and the
         * entry stays unticked. Unticking is always allowed.
         */
        protected void doCheck()
        {
            int index = m_list.getSelectedIndex();
            if (index < 0)
                return;
            ShelfLocationData data = (ShelfLocationData)m_list.getModel().getElementAt(index);
            File file = new File(data.getName());
            if ((!data.isSelected()))
            {
                if (!file.exists())
                {
                    JOptionPane.showMessageDialog(dialog, "Can not access " + file.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                }
			else
			    data.invertSelected();
            }
            else
                data.invertSelected();
            m_list.repaint();
				// Entries whose text ends with "(0 publications)" skip the table reload. Every
				// other toggle, including an untick or a failed tick, reloads the table from
				// whichever entries are ticked.
				if ( data.toString().endsWith("(0 publications)"))
					return;
				else
					m_parent.updateXKInstanceList();
        }
    }
}
