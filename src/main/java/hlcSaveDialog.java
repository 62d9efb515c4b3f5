/*
 * A modal Swing save dialog. The top row holds a combo box of filesystem roots plus the ancestor
 * chain of the current directory, and up-one and new-folder buttons. The center list shows the
 * current directory's folders and then its files, each group sorted ignoring case and filtered by
 * the selected extension. The bottom rows hold a name field, a Save/Open button, a filter combo
 * and Cancel. The dialog handles its own action and focus events, and processOpenOrChangeEvent
 * turns the typed name into saveFile and returnValue before hiding. Whenever code changes the
 * directory combo, its action listener is detached first and reattached afterwards.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class hlcSaveDialog
    extends JDialog
    implements ActionListener, FocusListener
    {

    /**
     * returnValue holds one of these two codes, and getReturnValue reports it once the dialog is
     * hidden.
     */
    public static final int SAVE_OPTION = 0;
    public static final int CANCEL_OPTION = 1;
    private JPanel topPanel, bottomPanel;
    JList fileList;
    fileListModel listModel;

    /**
     * Directory listed when the dialog is built; if it is not a directory, its parent's listing is
     * used instead.
     */
    private File	startDirectory;
    /**
     * Assigned in processOpenOrChangeEvent before the overwrite prompt, so it can hold a path even
     * if the user then declines and cancels.
     */
    private File	saveFile;
    /**
     * Last directory selected in the list, entered when the button reads "Open".
     */
    private File	openDirectory;
    private JScrollPane scrollPane;
    /**
     * Its label switches between "Save" and "Open", and actionPerformed chooses its branch by that
     * exact text.
     */
    JButton saveButton;
    private JButton cancelButton, upOneButton, newFolderButton;
    private JTextField fileNameTextField;
    private JComboBox fileFilterComboBox;
    driveSelectionComboBox directoryComboBox;
    private JLabel lookInLabel, fileNameLabel, filesOfTypeLabel;
    /**
     * Folder from which every gif icon in the dialog and its renderers is loaded.
     */
    private String systemDirectory = "";
    /**
     * Lowercase suffixes that isValidExtension refuses.
     */
    private Vector prohibitExtensionList = new Vector();
    /**
     * When true, a typed extension must equal one of the filter extensions.
     */
    private boolean restrictExtensions = false;
    /**
     * One constraints object shared by every add call, including createFolderDialog's; weightx and
     * weighty stay 100 because add never resets them.
     */
    private GridBagConstraints gbc;
    /**
     * Java starts this at 0, the same value as SAVE_OPTION, until a close path assigns it.
     */
    int returnValue;

    /**
     * The eight constructors differ only in owner type (frame or dialog), title (default "Save")
     * and start directory (default user.home). Each one stores sysDir and startDirectory before
     * createSaveDialog, which needs both.
     */
    public hlcSaveDialog(JFrame frame, String title, String sysDir)
	{
	super(frame, title, true);
	systemDirectory = sysDir;
	startDirectory = new File(System.getProperty("user.home"));
	createSaveDialog();
	}

    public hlcSaveDialog(JFrame frame, String title, File start, String sysDir)
	{
	super(frame, title, true);
	systemDirectory = sysDir;
	startDirectory = start;
	createSaveDialog();
	}

    public hlcSaveDialog(JFrame frame, String sysDir)
	{
	super(frame, "Save", true);
	systemDirectory = sysDir;
	startDirectory = new File(System.getProperty("user.home"));
	createSaveDialog();
	}

    public hlcSaveDialog(JFrame frame, File start, String sysDir)
	{
	super(frame, "Save", true);
	systemDirectory = sysDir;
	startDirectory = start;
	createSaveDialog();
	}

    public hlcSaveDialog(JDialog frame, String title, String sysDir)
	{
	super(frame, title, true);
	systemDirectory = sysDir;
	startDirectory = new File(System.getProperty("user.home"));
	createSaveDialog();
	}

    public hlcSaveDialog(JDialog frame, String title, File start, String sysDir)
	{
	super(frame, title, true);
	systemDirectory = sysDir;
	startDirectory = start;
	createSaveDialog();
	}

    public hlcSaveDialog(JDialog frame, String sysDir)
	{
	super(frame, "Save", true);
	systemDirectory = sysDir;
	startDirectory = new File(System.getProperty("user.home"));
	createSaveDialog();
	}

    public hlcSaveDialog(JDialog frame, File start, String sysDir)
	{
	super(frame, "Save", true);
	systemDirectory = sysDir;
	startDirectory = start;
	createSaveDialog();
	}

    private class OpenOrChangeFileAction extends AbstractAction
	{
	private OpenOrChangeFileAction()
		{
		}

	public void actionPerformed(ActionEvent e)
	    {
	    processOpenOrChangeEvent();
	    }
	}

    /**
     * The Save button is enabled only while the name field holds text, and all three document
     * callbacks apply the same test.
     */
    private class FileNameListener
	implements DocumentListener
	{
	public void changedUpdate(DocumentEvent e) {
	    saveButton.setEnabled(fileNameTextField.getText().length() > 0);
	    }
	public void insertUpdate(DocumentEvent e) {
	    saveButton.setEnabled(fileNameTextField.getText().length() > 0);
	    }
	public void removeUpdate(DocumentEvent e) {
	    saveButton.setEnabled(fileNameTextField.getText().length() > 0);
	    }
	}

    /**
     * Order matters: the top panel creates directoryComboBox, and the bottom panel creates
     * fileFilterComboBox. The scroll pane comes last because fileListModel.setElements reads the
     * selected filter.
     */
    private void createSaveDialog()
	{
	// Closing is routed through the window listener so that CANCEL_OPTION is recorded before
	// hiding.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

	gbc = new GridBagConstraints();
	gbc.weightx = 100;
	gbc.weighty = 100;
	getContentPane().add(createTopPanel(), BorderLayout.NORTH);
	getContentPane().add(createBottomPanel(), BorderLayout.SOUTH);
	getContentPane().add(createScrollPane(), BorderLayout.CENTER);

	setSize(400,250);

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centers the 400x250 window by subtracting half its size; a 1920x1080 screen gives location
	// (760, 415).
	setLocation(((screenSize.width/2)-200),((screenSize.height/2)-125));

	// ENTER anywhere in the window triggers save / change directory
	fileNameTextField.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "OPEN_OR_CHANGE_FILE_ACTION");
	// The key string must match the one put in the input map above, or Enter does nothing.
	fileNameTextField.getActionMap().put("OPEN_OR_CHANGE_FILE_ACTION", new OpenOrChangeFileAction());

	fileNameTextField.getDocument().addDocumentListener(new FileNameListener());

	addWindowListener( new WindowAdapter() {
	    public void windowClosing( WindowEvent e ) {
		returnValue = CANCEL_OPTION;
		closeWindow();
	    }
	});
    }

    /**
     * Column 0 holds the label, columns 1-2 the directory combo, and column 3 a sub-panel with the
     * two icon buttons.
     */
    private JPanel createTopPanel()
    {
	topPanel = new JPanel();
	topPanel.setLayout(new GridBagLayout());

	lookInLabel = new JLabel("Look In:");
	add(topPanel, lookInLabel, gbc, 0, 0, 1, 1, "NONE", "CENTER", 5, 5, 0, 0);

	// The roots become the combo's permanent items; setDirectoryPath then adds the path chain
	// after the matching root.
	File roots[] = File.listRoots();
	directoryComboBox = new driveSelectionComboBox(this, roots);
	directoryComboBox.setDirectoryPath(startDirectory);
	directoryComboBox.setEditable(false);
	directoryComboBox.setToolTipText("Select Directory");
	add(topPanel, directoryComboBox, gbc, 1, 0, 2, 1, "HORIZONTAL", "CENTER", 5, 5, 0, 0);
	// The listener is attached only after the initial setDirectoryPath, because listModel does not
	// exist yet and the combo branch of actionPerformed uses it.
	directoryComboBox.addActionListener(this);
	directoryComboBox.addFocusListener(this);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new GridBagLayout());

	upOneButton = new JButton(new ImageIcon(systemDirectory + File.separator + "UpFolder.gif"));
	upOneButton.setToolTipText("Up One Level");
	upOneButton.setMargin(new Insets(0,0,0,0));
	add(buttonPanel, upOneButton, gbc, 0, 0, 1, 1, "NONE", "EAST", 0, 0, 0, 5);
	upOneButton.addActionListener(this);
	upOneButton.addFocusListener(this);

	newFolderButton = new JButton(new ImageIcon(systemDirectory + File.separator + "NewFolder.gif"));
	newFolderButton.setToolTipText("Create New Folder");
	newFolderButton.setMargin(new Insets(0,0,0,0));
	add(buttonPanel, newFolderButton, gbc, 1, 0, 1, 1, "NONE", "WEST", 0, 0, 5, 0);
	newFolderButton.addActionListener(this);
	newFolderButton.addFocusListener(this);

	add(topPanel, buttonPanel, gbc, 3, 0, 1, 1, "NONE", "CENTER", 5, 5, 0, 0);

	return topPanel;
    }

    private JScrollPane createScrollPane()
    {
	File currentDirectoryListing[]; 
	// A start path that is a file lists the folder containing it.
	if (startDirectory.isDirectory()) {
	    currentDirectoryListing = startDirectory.listFiles();
	}
	else {
	    currentDirectoryListing = startDirectory.getParentFile().listFiles();
	}

	// The model reads fileFilterComboBox, so the bottom panel must already exist.
	listModel = new fileListModel(this);
	listModel.setElements(currentDirectoryListing);
	fileList = new JList(listModel);
	fileList.setCellRenderer(new fileListRenderer(this));
	fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	scrollPane = new JScrollPane(fileList);

	fileList.addListSelectionListener(new ListSelectionListener()
	    {
	    public void valueChanged(ListSelectionEvent event)
		{
		JList src = (JList)event.getSource();
		// Skips the empty events that clearSelection fires and the intermediate events sent during
		// a mouse drag.
		if (!src.isSelectionEmpty() && !event.getValueIsAdjusting())
		    {
		    File selectedFile = (File)src.getSelectedValue();
		    if (!selectedFile.isDirectory())
			{
			saveButton.setText("Save");
			String fileName = selectedFile.toString();
			int index = fileName.lastIndexOf(File.separator);
			int length = fileName.length();
			fileNameTextField.setText(fileName.substring(index+1, length));
			}
		    else
			{
			saveButton.setText("Open");
			openDirectory = new File(selectedFile.toString());
			}
		    }
		}
	    });

	// A double-click on a directory enters it at once, relisting and rebuilding the combo path
	// with the combo listener detached.
	fileList.addMouseListener(new MouseAdapter()
	    {
	    public void mouseClicked(MouseEvent event)
		{
		if (event.getClickCount() == 2)
		    {
		    File file = (File)fileList.getSelectedValue();
		    if (file != null && file.isDirectory())
			{
			listModel.setElements(file.listFiles());
			deactivateDirectoryComboBox();
			directoryComboBox.setDirectoryPath(file);
			activateDirectoryComboBox();
			// Undoes the "Open" label that the first click of the double-click set.
			saveButton.setText("Save");
			}
		    }
		}
	    });

	return scrollPane;
	}

    /**
     * Row 0 holds the name label, the field across columns 1-2 and Save; row 1 holds the filter
     * label, the filter combo and Cancel.
     */
    private JPanel createBottomPanel()
    {
	bottomPanel = new JPanel();
	bottomPanel.setLayout(new GridBagLayout());

	fileNameLabel = new JLabel("File Name:");
	add(bottomPanel, fileNameLabel, gbc, 0, 0, 1, 1, "NONE", "CENTER", 5, 5, 0, 0);
	fileNameTextField = new JTextField();
	add(bottomPanel, fileNameTextField, gbc, 1, 0, 2, 1, "HORIZONTAL", "CENTER", 5, 5, 0, 0);
	// Focusing the field runs focusGained, which drops any list selection and the "Open" state.
	// The Save button gets no focus listener, so clicking "Open" keeps that state until
	// actionPerformed runs.
	fileNameTextField.addFocusListener(this);

	// The padded label is not "Open", so actionPerformed treats it as save.
	saveButton = new JButton(" Save ");
	saveButton.setMnemonic('S');
	saveButton.setMargin(new Insets(1,3,1,3));
	add(bottomPanel, saveButton, gbc, 3, 0, 1, 1, "NONE", "CENTER", 5, 5, 0, 0);
	saveButton.addActionListener(this);

	filesOfTypeLabel = new JLabel("Files of Type:");
	add(bottomPanel, filesOfTypeLabel, gbc, 0, 1, 1, 1, "NONE", "CENTER", 5, 5, 0, 0);
	fileFilterComboBox = new JComboBox();
	fileFilterComboBox.setEditable(false);
	// Each filter item is a two-element Vector of a description and an extension without its dot.
	// An extension of "*" or "" lists every file.
	Vector v = new Vector();
	v.addElement("All Files");
	v.addElement("*");
	fileFilterComboBox.addItem(v);
	fileFilterComboBox.setRenderer(new fileFilterRenderer(this));
	add(bottomPanel, fileFilterComboBox, gbc, 1, 1, 2, 1, "HORIZONTAL", "CENTER", 5, 5, 0, 0);
	fileFilterComboBox.addActionListener(this);
	fileFilterComboBox.addFocusListener(this);

	cancelButton = new JButton("Cancel");
	cancelButton.setMnemonic('C');
	cancelButton.setMargin(new Insets(1,1,1,1));
	add(bottomPanel, cancelButton, gbc, 3, 1, 1, 1, "NONE", "CENTER", 5, 5, 0, 0);
	cancelButton.addActionListener(this);
	cancelButton.addFocusListener(this);

	return bottomPanel;
	}

    /**
     * Fills the shared constraints with the cell, span and insets; note the inset order is top,
     * bottom, left, right. An unrecognized fill or anchor string leaves the previous value in
     * place.
     */
    private void add(JPanel jp, Component c, GridBagConstraints gbc, int x, int y, int w, int h, String fillString, String anchorString, int t, int b, int l, int r)
	{
	gbc.gridx = x;
	gbc.gridy = y;
	gbc.gridwidth = w;
	gbc.gridheight = h;
	gbc.insets.top = t;
	gbc.insets.bottom = b;
	gbc.insets.left = l;
	gbc.insets.right = r;
	if (fillString.equals("NONE"))
	    {
	    gbc.fill = GridBagConstraints.NONE;
	    }
	else if (fillString.equals("HORIZONTAL"))
	    {
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    }
	else if (fillString.equals("BOTH"))
	    {
	    gbc.fill = GridBagConstraints.BOTH;
	    }
	if (anchorString.equals("EAST"))
	    {
	    gbc.anchor = GridBagConstraints.EAST;
	    }
	else if (anchorString.equals("WEST"))
	    {
	    gbc.anchor = GridBagConstraints.WEST;
	    }
	else if (anchorString.equals("CENTER"))
	    {
	    gbc.anchor = GridBagConstraints.CENTER;
	    }
	jp.add(c, gbc);
	}

    /**
     * Hiding a modal dialog returns control to the code that showed it.
     */
    final void closeWindow()
	{
	setVisible(false);
	}

    /**
     * With "dcm" stored, any typed extension ending in "dcm", such as ".dcm", is rejected.
     */
    public void prohibitFileOfType(String extension)
	{
	prohibitExtensionList.add(extension.toLowerCase());
	}

    /**
     * Returns the selected filter's extension without its dot, for example "*" for All Files.
     */
    public String getSelectedFileFilterExtension()
	{
	return (String)((Vector)fileFilterComboBox.getSelectedItem()).elementAt(1);
	}

    /**
     * Null parts become empty strings. The new filter goes first and is selected. The listener is
     * detached only around the insert, so the following setSelectedIndex still fires and relists
     * the directory. For example, ("DICOM", "DCM") stores "dcm" and shows only names ending in
     * .dcm.
     */
    public void addFileFilter(String description, String extension)
	{
	Vector v = new Vector();
	if (description == null)
	    {
	    v.addElement("");
	    }
	else v.addElement(description);
	if (extension == null)
	    {
	    v.addElement("");
	    }
	else v.addElement(extension.toLowerCase());
	fileFilterComboBox.removeActionListener(this);
	fileFilterComboBox.insertItemAt(v, 0);
	fileFilterComboBox.addActionListener(this);
	fileFilterComboBox.setSelectedIndex(0);
	}

    public void setFileName(String name)
	{
	fileNameTextField.setText(name);
	}

    /**
     * Puts the full path in the field; on submit, processOpenOrChangeEvent splits off the parent
     * and navigates there.
     */
    public void setFileName(File name)
	{
	fileNameTextField.setText(name.toString());
	}

    public int getReturnValue()
	{
	return returnValue;
	}

    public File getSaveFile()
	{
	return saveFile;
	}

    /**
     * Calls must pair with activateDirectoryComboBox, since each add registers the listener again.
     */
    final void deactivateDirectoryComboBox()
	{
	directoryComboBox.removeActionListener(this);
	}

    final void activateDirectoryComboBox()
	{
	directoryComboBox.addActionListener(this);
	}

    /**
     * listFiles returns null for an unreadable folder, and setElements then keeps the old listing.
     */
    private void updateDirectoryComboBox(File directoryIn)
	{
	listModel.setElements(directoryIn.listFiles());
	deactivateDirectoryComboBox();
	directoryComboBox.setDirectoryPath(directoryIn);
	activateDirectoryComboBox();
	}

    /**
     * The prohibited list is checked first and stops at the first match. Then, if restrictions are
     * on, the extension must equal "." plus some filter's extension, so ".dcm" passes with a dcm
     * filter. An empty extension never matches there. Each failure shows its own error dialog.
     */
    private boolean isValidExtension(String extensionIn)
	{
	boolean result = true;
	int size = prohibitExtensionList.size();
	for (int i=0; i<size && result; i++)
	    {
	    if (extensionIn.endsWith((String)prohibitExtensionList.elementAt(i)))
		{
		JOptionPane.showMessageDialog(this, "Cannot save files of this type!", "ERROR" , JOptionPane.ERROR_MESSAGE);
		result = false;
		}
	    }
	if (restrictExtensions && result)
	    {
	    int filterCount = fileFilterComboBox.getItemCount();
	    boolean extensionFound = false;
	    for (int i=0; i<filterCount && !extensionFound; i++)
		{
		String comboExtension = "." + ((Vector)fileFilterComboBox.getItemAt(i)).elementAt(1).toString();
		if (extensionIn.equals(comboExtension))
		    {
		    extensionFound = true;
		    }
		}
	    if (!extensionFound)
		{
		JOptionPane.showMessageDialog(this, "Cannot save files of this type!", "ERROR" , JOptionPane.ERROR_MESSAGE);
		}
	    result = extensionFound;

	    }
	return result;
	}

    /**
     * Splits the typed text into directory, base name and extension. It navigates to the
     * directory, then validates the name and either saves, asks before overwriting, or reports an
     * error.
     */
    private void processOpenOrChangeEvent()
	{
	String fullFileName = fileNameTextField.getText();
	if (fullFileName != null && fullFileName.length() > 0)
	    {
	    String baseDirectory = "";
	    String baseName = "";
	    String extension = "";
	    File tempFile = new File(fullFileName);
	    boolean isValidFullFileName = true;

	    // A typed directory only navigates there; with baseName and extension empty, the save
	    // block below is skipped.
	    if (tempFile.isDirectory())
		{
		baseDirectory = fullFileName;
		baseName = "";
		extension = "";
		isValidFullFileName = false;
		}
	    else
		{
		// A bare name such as scan.dcm has no parent, so the directory already shown in the combo
		// is used.
		baseDirectory = tempFile.getParent();
		if (baseDirectory != null)
		    {
		    // A missing directory is reported, but the name is still split and written back so the
		    // user can correct it.
		    if (!new File(baseDirectory).exists())
			{
			JOptionPane.showMessageDialog(this, "Directory path " + baseDirectory + " either does not exist or is invalid.", "ERROR", JOptionPane.ERROR_MESSAGE);
			fileNameTextField.requestFocus();
			baseDirectory = "";
			isValidFullFileName = false;
			}
		    }
		else baseDirectory = "";

		// at this point baseDirectory may be empty, or points to some existing directory
		String baseNameAndSuffix = tempFile.getName();
		// The last dot separates the extension: "scan.v2.dcm" gives ".dcm" and "scan.v2", and
		// ".dcm" gives ".dcm" with an empty base name.
		int extensionStart = baseNameAndSuffix.lastIndexOf('.');
		if (extensionStart >= 0)
		    {
		    extension = baseNameAndSuffix.substring(extensionStart); // includes .
		    if (extensionStart > 0)
			{
			baseName = baseNameAndSuffix.substring(0,extensionStart);  // excludes .
			}
		    else
			{
			baseName = "";
			}
		    }
		else
		    {
		    // With no dot, the selected filter supplies the extension: "scan" becomes "scan.dcm"
		    // under a dcm filter, and stays "scan" under "*".
		    extension = "." + (String)((Vector)fileFilterComboBox.getSelectedItem()).elementAt(1);
		    if (extension.equals(".*"))
			extension = "";
		    baseName = tempFile.getName();
		    }
		// at this point extension may be empty, or contain non-trivial extension (e.g. .dcm)
		}
	    fileNameTextField.requestFocus();
	    // Navigating first makes the combo's selected item equal the typed directory, which the
	    // save path below is built from.
	    if (!baseDirectory.equals(""))
		{
		updateDirectoryComboBox(new File(baseDirectory));
		fileList.clearSelection();
		}
	    if (!baseName.equals("") || !extension.equals(""))
		{
		// A name like ".dcm" with no directory is refused; "/tmp/.dcm" has a directory, so it goes
		// on to the else branch.
		if (baseName.equals("") && baseDirectory.equals("") && !extension.equals(""))
		    {
		    JOptionPane.showMessageDialog(this, "Cannot save file without a name.", "ERROR", JOptionPane.ERROR_MESSAGE);
		    fileNameTextField.setText("");
		    }
		else
		    {
		    // The directory now lives in the combo, so the field keeps only the name and
		    // extension.
		    fileNameTextField.setText(baseName+extension);
		    // Both operands of &= are evaluated, so the extension check and its dialog run even
		    // after a directory error.
		    isValidFullFileName &= isValidExtension(extension); // returning false here has already shown an error dialog
		    if (isValidFullFileName)
			{
			// For example, combo /home/u and field scan.dcm give /home/u/scan.dcm.
			String saveFileName = ((File)directoryComboBox.getSelectedItem()).toString() + File.separator + fileNameTextField.getText();
			saveFile = new File(saveFileName);
			if (!saveFile.exists())
			    {
			    returnValue = hlcSaveDialog.SAVE_OPTION;
			    closeWindow();
			    }
			else
			    {
			    // Answering No leaves the dialog open for another name.
			    int confirm = JOptionPane.showConfirmDialog(this, "File Exists, Replace the existing one?", "File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			    if (confirm == JOptionPane.YES_OPTION)
				{
				returnValue = hlcSaveDialog.SAVE_OPTION;
				closeWindow();
				}
			    }
			}
		    }
		}
	    }
	else {
	    // Reached mainly through Enter, since an empty field keeps the Save button disabled.
	    JOptionPane.showMessageDialog(this, "Empty file spec.", "Internal Error", JOptionPane.ERROR_MESSAGE);
	    fileNameTextField.requestFocus();
	    }
	}

    public void setExtensionRestriction(boolean extensionRestrictionIn)
	{
	restrictExtensions = extensionRestrictionIn;
	}

    /**
     * Dispatches on the event source; sources not listed are ignored.
     */
    public void actionPerformed(ActionEvent event)
	{
	Object action = event.getSource();
	if (action == cancelButton)
	    {
	    returnValue = CANCEL_OPTION;
	    closeWindow();
	    }
	else if (action == saveButton)
	    {
	    // In the "Open" state the button enters the remembered directory instead of saving, then
	    // returns to save mode.
	    if (saveButton.getText().equals("Open"))
		{
		if (openDirectory != null && openDirectory.exists())
		    {
		    updateDirectoryComboBox(openDirectory);
		    }
		saveButton.setText("Save");
		fileList.clearSelection();
		}
	    else
		{
		processOpenOrChangeEvent();
		}
	    }
	else if(action == directoryComboBox)
	    {
	    // The user picked a root or ancestor; the path is rebuilt from it with the listener
	    // detached, because setDirectoryPath changes the combo's selection.
	    deactivateDirectoryComboBox();
	    File selectedFile = (File)directoryComboBox.getSelectedItem();
	    listModel.setElements(selectedFile.listFiles());
	    directoryComboBox.setDirectoryPath(selectedFile);
	    activateDirectoryComboBox();
	    }
	else if(action == upOneButton)
	    {
	    deactivateDirectoryComboBox();
	    File selectedFile = (File)directoryComboBox.getSelectedItem();
	    boolean condition = true;
	    // Nothing happens at a root: "/" when hlcvImage.linux is set, otherwise a name ending in
	    // ":" plus the separator.
	    if (hlcvImage.linux)
			{
			condition = !selectedFile.toString().equals(File.separator);
			}
	    else
			{
			condition = !selectedFile.toString().endsWith(":" + File.separator);
			}
	    if (condition)
			{
			int index = directoryComboBox.getSelectedIndex();
			// The item before the selection is the parent, because path items run root first. With
			// [C:\, D:\, D:\data, D:\data\x] and index 3, this picks D:\data.
			selectedFile = (File)directoryComboBox.getItemAt(index - 1);
			listModel.setElements(selectedFile.listFiles());
			directoryComboBox.setDirectoryPath(selectedFile);
			}
	    activateDirectoryComboBox();
	    }
	else if(action == newFolderButton)
	    {
	    createFolderDialog dialog = new createFolderDialog(this, this);
	    // show blocks until the modal child is hidden. mkdirs also creates missing parents, and
	    // the list is relisted only when it succeeds.
	    dialog.show();
	    if (dialog.getReturnValue() == true)
		{
		File newFolder = dialog.getNewFolder();
		if (newFolder.mkdirs() == true)
		    {
		    listModel.setElements(((File)directoryComboBox.getSelectedItem()).listFiles());
		    }
		}
	    }
	else if (action == fileFilterComboBox)
	    {
	    // A new filter relists the current directory so the file group is filtered again.
	    File directory = (File)(directoryComboBox.getSelectedItem());
	    if (directory != null)
		{
		listModel.setElements(directory.listFiles());
		}
	    }
	}

    /**
     * Focus on the directory combo, icon buttons, name field, filter or Cancel returns to save
     * mode, so the typed name wins over a stale list selection.
     */
    public void focusGained(FocusEvent event)
	{
	    saveButton.setText("Save");
	    fileList.clearSelection();
	}

    public void focusLost(FocusEvent event)
	{
	}

    /**
     * One label is reused for every row, so the icon, text and colors are set on each call.
     */
    private static class fileListRenderer
	extends JLabel
	implements ListCellRenderer
	{
	private final hlcSaveDialog saveDialog;

	private fileListRenderer(hlcSaveDialog saveDialog) {
	    this.saveDialog = saveDialog;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
	    {
	    File file = (File)value;
	    String fileName = file.toString();
	    int lastIndex = fileName.lastIndexOf(File.separator);
	    int length = fileName.length();

	    setOpaque(true);
	    if (file.isDirectory())
		{
		setIcon(new ImageIcon(saveDialog.systemDirectory + File.separator + "Directory.gif"));
		}
	    else
		{
		setIcon(new ImageIcon(saveDialog.systemDirectory + File.separator + "File.gif"));
		}
	    // Shows only the text after the last separator.
	    setText(fileName.substring(lastIndex+1, length));
	    if (isSelected)
		{
		setBackground(Color.blue);
		setForeground(Color.white);
		}
	    else
		{
		setBackground(Color.white);
		setForeground(Color.black);
		}
	    return this;
	    }
	}

    /**
     * Keeps directories first and files after them, each group in case-insensitive path order.
     */
    static class fileListModel extends DefaultListModel
	{
	private final hlcSaveDialog saveDialog;

	private fileListModel(hlcSaveDialog saveDialog) {
	    this.saveDialog = saveDialog;
	}

        /**
         * A null array leaves the previous contents, since removeAllElements runs only inside the
         * check. lastDirectoryIndex counts folders and lastFileIndex counts all entries, so
         * folders go into [0, dirs) and files into [dirs, total). For example, b.txt, Docs, a.dcm
         * under "*" give [Docs, a.dcm, b.txt].
         */
        public void setElements(File[] files)
	    {
	    Vector v = (Vector)saveDialog.fileFilterComboBox.getSelectedItem();
	    String extension = (String)v.elementAt(1);
	    if (files != null)
		{
		int length = files.length;
		int lastDirectoryIndex = 0;
		int lastFileIndex = 0;
		removeAllElements();
		for (int i=0; i<length; i++)
		    {
		    if (files[i].isDirectory())
			{
			insertFileInOrder(files[i], 0, lastDirectoryIndex);
			lastDirectoryIndex++;
			// A folder insert shifts every file one place right, so the file bound moves too.
			lastFileIndex++;
			}
		    else if (extension.equals("") || extension.equals("*"))
			{
			insertFileInOrder(files[i], lastDirectoryIndex, lastFileIndex);
			lastFileIndex++;
			}
		    else if (files[i].toString().endsWith("." + extension))
			{
			insertFileInOrder(files[i], lastDirectoryIndex, lastFileIndex);
			lastFileIndex++;
			}
		    }
		}
	    }

	// binary insertion into the sorted range [start, end)
	public void insertFileInOrder(File file, int start, int end)
	    {
	    if (start == end)
		{
		insertElementAt(file, start);
		}
	    else
		{
		// A one-element range decides by a single comparison whether the file goes before or after
		// that element.
		if (start+1 == end)
		    {
		    int comp = ((File)getElementAt(start)).toString().compareToIgnoreCase(file.toString());
		    if (comp < 0)
			{
			insertElementAt(file, end);
			}
		    else
			{
			insertElementAt(file, start);
			}
		    }
		else
		    {
		    // The recursive range keeps middle as a bound, and an equal path is inserted at
		    // middle.
		    int middle = (start + end) / 2;
		    int comp = ((File)getElementAt(middle)).toString().compareToIgnoreCase(file.toString());
		    if (comp < 0)
			{
			insertFileInOrder(file, middle, end);
			}
		    else if (comp > 0)
			{
			insertFileInOrder(file, start, middle);
			}
		    else
			{
			insertElementAt(file, middle);
			}
		    }
		}
	    }
	}

    /**
     * A name ending in ":" plus the separator is a drive root and shows its full text with a drive
     * icon; other entries show their last segment with a folder icon.
     */
    private static class driveListRenderer
	extends JLabel
	implements ListCellRenderer
	{
	private final hlcSaveDialog saveDialog;

	private driveListRenderer(hlcSaveDialog saveDialog) {
	    this.saveDialog = saveDialog;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
	    {
	    File file = (File)value;
	    String fileName = file.toString();
	    setOpaque(true);
	    if (fileName.endsWith(":" + File.separator))
		{
		setIcon(new ImageIcon(saveDialog.systemDirectory + File.separator + "HardDrive.gif"));
		setText(fileName);
		}
	    else
		{
		setIcon(new ImageIcon(saveDialog.systemDirectory + File.separator + "Directory.gif"));
		int startIndex = fileName.lastIndexOf(File.separator);
		int length = fileName.length();
		setText(fileName.substring(startIndex+1,length));
		}
	    if (isSelected)
		{
		setBackground(Color.blue);
		setForeground(Color.white);
		}
	    else
		{
		setBackground(Color.white);
		setForeground(Color.black);
		}
	    return this;
	    }
	}

    /**
     * Shows the filter's description, element 0 of the Vector.
     */
    private static class fileFilterRenderer
	extends JLabel
	implements ListCellRenderer
	{
	private final hlcSaveDialog saveDialog;

	private fileFilterRenderer(hlcSaveDialog saveDialog) {
	    this.saveDialog = saveDialog;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
	    {
	    Vector filter = (Vector)value;
	    setOpaque(true);
	    setText((String)(filter.elementAt(0)));
	    if (isSelected)
		{
		setBackground(Color.blue);
		setForeground(Color.white);
		}
	    else
		{
		setBackground(Color.white);
		setForeground(Color.black);
		}
	    return this;
	    }
	}

    static class driveSelectionComboBox
	extends JComboBox
	{
	/**
	 * Position of the item to select; setDirectoryPathComponents advances it once per inserted
	 * folder.
	 */
	int selectedIndex;
	private final hlcSaveDialog saveDialog;

	public driveSelectionComboBox(hlcSaveDialog saveDialog, File[] files)
		{
		super(files);
		this.saveDialog = saveDialog; // belongs to outer one
		setRenderer(new driveListRenderer(saveDialog));
		}

	// keeps the roots and inserts the chain of parent directories after the matching root
	public void setDirectoryPath(File directory)
	    {
	    String directoryName = directory.toString();
	    // The old path items go first, so the index found below is the root's place among the roots.
	    clearDirectoryPathComponents();
	    int size = getItemCount();
	    // index is one past the first root that prefixes the path: roots [C:\, D:\] and D:\data\x
	    // give 2.
	    int index = 0;
	    for (int i=0; i<size; i++)
		{
		if (directoryName.startsWith(((File)getItemAt(i)).toString()))
		    {
		    index = i+1;
		    break;
		    }
		}
	    // Starts on the root; each inserted ancestor moves the selection down, so it ends on the
	    // deepest folder.
	    selectedIndex = index - 1;
	    setDirectoryPathComponents(directory, index);
	    setSelectedIndex(selectedIndex);
	    }

	/**
	 * Removes every non-root item, walking backwards so that removals don't shift the indices
	 * still to be visited.
	 */
	private void clearDirectoryPathComponents()
	    {
	    int size = getItemCount();
	    boolean condition = true;
	    for (int i=size-1; i>=0; i--)
		{
		if (hlcvImage.linux)
			{
			condition = !((File)getItemAt(i)).toString().equals(File.separator);
			}
	        else
			{
			condition = !((File)getItemAt(i)).toString().endsWith(":" + File.separator);
			}
		if (condition)
		    {
		    removeItemAt(i);
		    }
		}
	    }

	/**
	 * Inserts the folder, then its parent at the same index, pushing the child right, so items
	 * read root, ancestors, target. Roots are skipped because they are already present. A file
	 * path adds only its folders.
	 */
	private void setDirectoryPathComponents(File directory, int index)
	    {
	    boolean condition = true;
	    if (directory.isDirectory())
			{
			if (hlcvImage.linux)
				{
				condition = !directory.toString().equals(File.separator);
				}
	        else
				{
				condition = !directory.toString().endsWith(":" + File.separator);
				}
			if (condition)
				{
				insertItemAt(directory, index);
				selectedIndex++;
				}
			}
	    File parent = directory.getParentFile();
	    if (parent != null)
		{
		setDirectoryPathComponents(parent, index);
		}
	    }
	}

    /**
     * Modal child dialog that only checks the name; returnValue becomes true after OK with a name
     * that doesn't exist yet, and the outer dialog then creates the folder.
     */
    static class createFolderDialog extends JDialog implements ActionListener
	{
	boolean returnValue;
	private File newFolder;
	private JLabel label;
	private JTextField folderName;
	private JButton okButton, cancelCreateButton;
	private final hlcSaveDialog saveDialog;

	public createFolderDialog(hlcSaveDialog saveDialog, JDialog dialog)
	    {
	    super(dialog, "Create Folder", true);
	    this.saveDialog = saveDialog; // belongs to outer one

	    returnValue = false;
	    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

	    JPanel panel = new JPanel();
	    panel.setLayout(new GridBagLayout());

	    label = new JLabel("Folder Name:");
	    // Reuses the outer dialog's constraints, including its weights of 100.
	    add(panel, label, saveDialog.gbc,  0, 0, 2, 1, "NONE", "WEST", 0, 0, 10, 0);
	    folderName = new JTextField("New Folder");
	    add(panel, folderName, saveDialog.gbc, 0, 1, 2, 1, "HORIZONTAL", "CENTER", 0, 0, 10, 10);

	    okButton = new JButton("OK");
	    okButton.setMargin(new Insets(1,8,1,8));
	    add(panel, okButton, saveDialog.gbc, 0, 2, 1, 1, "NONE", "EAST", 0, 0, 0, 10);
	    okButton.addActionListener(this);
	    cancelCreateButton = new JButton("Cancel");
	    cancelCreateButton.setMargin(new Insets(1,1,1,1));
	    add(panel, cancelCreateButton, saveDialog.gbc, 1, 2, 1, 1, "NONE", "WEST", 0, 0, 10, 0);
	    cancelCreateButton.addActionListener(this);

	    getContentPane().add(panel);

	    setSize(250,100);
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    setLocation(((screenSize.width/2)-125),((screenSize.height/2)-50));

	    addWindowListener( new WindowAdapter() {
		public void windowClosing( WindowEvent e )
		    {
		    returnValue = false;
		    closeDialog();
		    }
		});
	    }

	final void closeDialog()
	    {
	    setVisible(false);
	    }

	public void actionPerformed(ActionEvent event)
	    {
	    Object action = event.getSource();
	    if(action == cancelCreateButton)
		{
		returnValue = false;
		closeDialog();
		}
	    else if(action == okButton)
		{
		// Resolves the typed name against the directory selected in the outer dialog's combo.
		newFolder = new File(((File)saveDialog.directoryComboBox.getSelectedItem()).toString() + File.separator + folderName.getText());
		if (!newFolder.exists())
		    {
		    returnValue = true;
		    closeDialog();
		    }
		else
		    {
		    // The dialog stays open so another name can be tried.
		    JOptionPane.showMessageDialog(this, "Folder Already Exists", "ERROR", JOptionPane.ERROR_MESSAGE);
		    }
		}
	    }

	public boolean getReturnValue()
	    {
	    return returnValue;
	    }

	public File getNewFolder()
	    {
	    return newFolder;
	    }

	/**
	 * Applies constraints the same way as the outer add, including the top, bottom, left, right
	 * inset order.
	 */
	public void add(JPanel jp, Component c, GridBagConstraints gbc, int x, int y, int w, int h, String fillString, String anchorString, int t, int b, int l, int r)
	    {
	    gbc.gridx = x;
	    gbc.gridy = y;
	    gbc.gridwidth = w;
	    gbc.gridheight = h;
	    gbc.insets.top = t;
	    gbc.insets.bottom = b;
	    gbc.insets.left = l;
	    gbc.insets.right = r;
	    if (fillString.equals("NONE"))
		{
		gbc.fill = GridBagConstraints.NONE;
		}
	    else if (fillString.equals("HORIZONTAL"))
		{
		gbc.fill = GridBagConstraints.HORIZONTAL;
		}
	    else if (fillString.equals("BOTH"))
		{
		gbc.fill = GridBagConstraints.BOTH;
		}
	    if (anchorString.equals("EAST"))
		{
		gbc.anchor = GridBagConstraints.EAST;
		}
	    else if (anchorString.equals("WEST"))
		{
		gbc.anchor = GridBagConstraints.WEST;
		}
	    else if (anchorString.equals("CENTER"))
		{
		gbc.anchor = GridBagConstraints.CENTER;
		}
	    jp.add(c, gbc);
	    }
	}
    }
