/*
 * Modal dialog that lets the user choose which directories are active and move extra directories
 * onto the book path. The constructor builds one checkbox per book path directory read from
 * hlcconfig, then one per user input directory not already on that path, each paired with an "Add
 * to User Defined Directories" box. The checkbox listeners only edit working copies and set change
 * flags. OK copies those into the caller's vectors, saves the book path through changeBookPath and
 * sets the public flags performRefresh and updateDirs; Cancel leaves the caller's vectors
 * untouched.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class hlcActiveDirectoriesWindow extends JDialog 
                                       implements ActionListener 
{
	private Font bold  = new Font(null).deriveFont(Font.BOLD);
	private Font plain = new Font(null).deriveFont(Font.PLAIN);
	private GridBagConstraints  gbc;
	private GridBagLayout  gbl = new GridBagLayout();

	private Vector allDirs;
	private Vector selectedDirs;
	/**
	 * Working copy of the checked directories; it reaches selectedDirs only when OK is pressed.
	 */
	private Vector newSelectedDirs;
	private Vector addToUDD = new Vector();
	private Vector uddDirs;
	/**
	 * These flags are set by any click, even one later undone, so OK applies the working copies
	 * whenever a box was touched.
	 */
	private boolean selectedDirsStateChanged = false ;
	private boolean addToUDDStateChanged = false;
	/**
	 * Results for the caller, read after the constructor returns, because setVisible(true) on this
	 * modal dialog blocks until it is hidden.
	 */
	public boolean performRefresh = false;
	public boolean updateDirs = false;
	private JFrame parent;
	private hlcconfig configurations;
	
	private JButton  okButton, cancelButton;

	private Border etched = BorderFactory.createEtchedBorder();
	private Vector userInputDirs;

	public hlcActiveDirectoriesWindow (JFrame parent,
									   String  runDir,
									   String  userDataDirectoryIn,
									   Vector  userInputDirs,
									   Vector  selectedDirs)
	{
		super(parent, "Active Directories", true);

		this.allDirs = allDirs;
		this.selectedDirs = selectedDirs;
		// Cloned so that checkbox clicks do not alter the caller's vector before OK.
		this.newSelectedDirs = (Vector)selectedDirs.clone();
		this.parent = parent;
		this.userInputDirs = userInputDirs;

		gbc = new GridBagConstraints();
  		gbc.weightx = 1.0; gbc.weighty = 1.0;
	
		// North Panel
		//
		JPanel northPanel = new JPanel(gbl);
		northPanel.setBorder(etched);
		
		JLabel helpLabel1 = new JLabel("Select the directories to use in");
		helpLabel1.setFont(bold);

		JLabel helpLabel2 = new JLabel("building the List of Shelves");
		helpLabel2.setFont(bold);

		Color color = helpLabel1.getForeground();

		add(northPanel, helpLabel1, gbc, 0,0,1,1, "NONE", "CENTER", 5,0,5,5);
		add(northPanel, helpLabel2, gbc, 0,1,1,1, "NONE", "CENTER", 0,5,5,5);

		// center Panel
		//
		JPanel centerPanel = new JPanel(new BorderLayout());
		JPanel uddPanel = new JPanel(gbl);
		uddPanel.setBorder(etched);

   		JLabel uddLabel = new JLabel("User Defined Directories");
		uddLabel.setFont(bold);

		uddLabel.setForeground(Color.black);
	
		add(uddPanel, uddLabel, gbc, 0,0,1,1, "NONE", "CENTER", 5,10,5,5);

		// need to add checkboxes for each book path
		//
		configurations = new hlcconfig(runDir, userDataDirectoryIn,"",parent);
		uddDirs = configurations.getBookPath(false);
		int size = uddDirs.size();
		// Counts checkbox rows to size the window; with 3 book path directories and 2 extra ones,
		// count becomes 3 + 2 + 2 = 7 and the height 180 + 20 * 7 = 320.
		int count = size;
		SelectedDirsActionListener selectedDirsActionListener 
			= new SelectedDirsActionListener();
		
		for(int i = 0;i < size; i++)
		{
			JCheckBox item 
				= new JCheckBox((String)uddDirs.elementAt(i), 
							    selectedDirs.contains(uddDirs.elementAt(i)));
			item.setFont(plain);
			item.addActionListener(selectedDirsActionListener);
			add(uddPanel, item, gbc, 0,i+1,1,1, "NONE", "WEST", 0,5,5,5);
		}

		centerPanel.add(uddPanel, BorderLayout.CENTER);

		// Add other disjoint directories
		//
		size = userInputDirs.size();
		if (size > 0)
		{
			JPanel otherPanel = new JPanel(new BorderLayout());
			JPanel otherDirsPanel = new JPanel(gbl);
			otherDirsPanel.setBorder(etched);

			JLabel otherLabel = new JLabel("Other Directories");
			otherLabel.setFont(bold);
			otherLabel.setForeground(Color.black);

			add(otherDirsPanel, otherLabel, gbc, 0,0,2,1, "NONE", "CENTER", 5,10,5,5);
		
			boolean otherDirsFound = false; 
			for(int i = 0;i < size; i++)
			{
				String itemText = (String)userInputDirs.elementAt(i);
				
				// Directories already on the book path were listed above, so they get no second
				// row here.
				if(!uddDirs.contains(itemText))
				{
					JCheckBox item 
						= new JCheckBox(itemText, selectedDirs.contains(itemText));

					item.setFont(plain);

					item.addActionListener(selectedDirsActionListener);

					// The row number comes from the index in userInputDirs, so skipped entries
					// leave unused grid rows.
					add(otherDirsPanel, item, gbc, 0,i+1,1,1, "NONE", "WEST", 0,5,5,5);

					item 
						= new JCheckBox("Add to User Defined Directories", false);

					item.setFont(plain);
					item.setForeground(color);

					// Copied into a final local so the anonymous listener below can refer to this
					// row's directory.
					final String dirName = new String(itemText);		
				
					item.addActionListener(new ActionListener()
					{
    						public void actionPerformed(ActionEvent e) 
    						{
							addToUDDStateChanged = true;

							Object action = e.getSource();

							if(((JCheckBox)action).isSelected())
								addToUDD.addElement(dirName); 
							else
								addToUDD.remove(dirName); 
    	   					}
					});

					add(otherDirsPanel, item, gbc, 1,i+1,1,1, "NONE", "WEST", 0,5,5,5);

					otherDirsFound = true;
					++count;
				}
			}

			otherPanel.add(otherDirsPanel, BorderLayout.CENTER);

			if(otherDirsFound)
			{
				centerPanel.add(otherPanel, BorderLayout.SOUTH);
				// Two extra rows allow for the heading and border of the "Other Directories"
				// panel.
				count += 2;
			}
		}

		getContentPane().add(centerPanel, BorderLayout.CENTER);

		// South Panel
		JPanel southPanel = new JPanel(gbl);

		okButton = new JButton("OK");
		okButton.addActionListener(this);
		add(southPanel, okButton, gbc, 0,0,1,1, "NONE", "CENTER", 5,5,5,5);

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		add(southPanel, cancelButton, gbc, 1,0,1,1, "NONE", "CENTER", 5,5,5,5);

		getContentPane().add(southPanel, BorderLayout.SOUTH);
		
		setSize(350, 180+20*count);

		setLocationRelativeTo(parent);

		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					closeWindow();
				}
			});

		// Blocks here until closeWindow hides the dialog, after which the caller can read
		// performRefresh and updateDirs.
		setVisible(true);	
	}

	/**
	 * Hides rather than disposes the dialog, and repaints the parent so it redraws after the
	 * dialog closes.
	 */
	final void closeWindow()
	{
		setVisible(false);
		parent.repaint(); 
	}

   	/**
   	 * Places c at grid cell (x, y) with the given span and insets, using the shared constraints
   	 * object. A fill or anchor string other than those tested leaves the value from the previous
   	 * call in place.
   	 */
   	public void add(JPanel panel, Component c, GridBagConstraints gbc,
     								int x, int y, int w, int h, 
									String fillString, String anchorString,
									int t, int b, int l, int r)
  	{
  		gbc.gridx = x; 
  		gbc.gridy = y;
  		gbc.gridwidth = w; 
  		gbc.gridheight = h;

  		gbc.insets.top = t;
  		gbc.insets.bottom = b;
  		gbc.insets.left = l;
  		gbc.insets.right = r;

		if (fillString.equals("BOTH"))
    		gbc.fill = gbc.BOTH;
  		else
		if (fillString.equals("NONE"))
    		gbc.fill = gbc.NONE;
  		else
		if (fillString.equals("HORIZONTAL"))
    		gbc.fill = gbc.HORIZONTAL;
	
		if (anchorString.equals("EAST"))
    		gbc.anchor = gbc.EAST;
		else
		if (anchorString.equals("WEST"))
    		gbc.anchor = gbc.WEST;
		else
		if (anchorString.equals("CENTER"))
    		gbc.anchor = gbc.CENTER;

  		panel.add(c, gbc);
  	}


	/**
	 * Cancel only closes the dialog; OK applies the selection changes and the book path changes,
	 * each only when its flag is set, and then closes.
	 */
	public void actionPerformed(ActionEvent e)
  	{
		Object action = e.getSource();
 
		if(action == cancelButton)
		{
			closeWindow();
			performRefresh = false; 
		}
		else
		if(action == okButton) 
		{
			if(selectedDirsStateChanged)
			{
				// Replaced in place so the caller, which still holds this vector, sees the new
				// selection.
				selectedDirs.removeAllElements();
				selectedDirs.addAll(newSelectedDirs);
				performRefresh = true;
			}	

			if(addToUDDStateChanged)
			{
				StringBuffer uddPathString = new StringBuffer();	

				// Moves the checked extra directories onto the book path and out of the caller's
				// user input list.
				uddDirs.addAll(addToUDD);
				userInputDirs.removeAll(addToUDD);

				int size = uddDirs.size();

				// Joins the path with ';' and drops the trailing separator: ["a", "b"] gives
				// "a;b;" and then "a;b"; Math.max keeps an empty path as "".
				for(int i=0;i<size;i++)
					uddPathString.append(
						(String)uddDirs.elementAt(i)).append(";");
			
				if(!configurations.changeBookPath(
					uddPathString.substring(0,Math.max(0,uddPathString.length() - 1))))
				{
					JOptionPane.showMessageDialog(
								this, 
								"Error updating User Defined Directories.",
								"IBM Softcopy Reader",JOptionPane.ERROR_MESSAGE);
				}
				// Set even when the save failed, since uddDirs and userInputDirs were already
				// changed above.
				updateDirs = true;
			}

			closeWindow();
		}
	}

	/**
	 * Shared by every directory checkbox; the box's text is the directory name, added to the
	 * working copy when checked and removed when unchecked.
	 */
	class SelectedDirsActionListener implements ActionListener
	{
      public SelectedDirsActionListener() {
      }

      public void actionPerformed(ActionEvent e) {
		 selectedDirsStateChanged = true;
		 Object action = e.getSource(); 

		 String actionString = ((JCheckBox)action).getText();

		 if(((JCheckBox)action).isSelected())
		 	newSelectedDirs.addElement(actionString); 
		 else
			newSelectedDirs.remove(actionString);
      }
	}	
}
