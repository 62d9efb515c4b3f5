/*
 * Shows a modal dialog offering two shelf formats and records which one the user picks. Each
 * button sends its action command to actionPerformed, which stores that command and closes the
 * dialog. The window close box, Escape and Enter close it without storing anything. Because the
 * dialog is modal, the constructor does not return until it is closed, so the caller reads
 * getShelfTypeChosen right after construction.
 */
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class hlcShelfTypeChooserDialog
    implements ActionListener
    {
    protected JDialog theDialog;
    /**
     * Stays "NONE" unless a button is pressed; after a press it holds "XKS_SHELF_SELECTED" or
     * "BKS_SHELF_SELECTED".
     */
    protected String theShelfTypeChosen = "NONE";

    public String getShelfTypeChosen()
        {
	return theShelfTypeChosen;
	}

    public hlcShelfTypeChooserDialog(JFrame f, String runDir)
        {
	theDialog = new JDialog(f);
	theDialog.setTitle("Select the type of shelf to create:");
        // Modality must be set before the setVisible call at the end of the constructor, so that
        // call blocks until the dialog closes.
        theDialog.setModal(true);
	theDialog.getContentPane().setLayout(new FlowLayout());

	JPanel shelfTypesPanel = new JPanel();
	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	shelfTypesPanel.setLayout(gbl);

	//--< Add Extended Shelf Type Button and Description >----------------
	JButton xksShelfTypeButton = new JButton("Extended Shelf...");
        xksShelfTypeButton.setMnemonic(KeyEvent.VK_E);
        // This command string is exactly what getShelfTypeChosen returns after this button is
        // pressed.
        xksShelfTypeButton.setActionCommand("XKS_SHELF_SELECTED");
	xksShelfTypeButton.setSelected(true);
        xksShelfTypeButton.addActionListener(this);
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.ipadx = 5;
	gbc.ipady = 5;
	// Buttons get weight 0.1 and descriptions 0.9, so most of any extra space on resizing goes to
	// the description column.
	gbc.weightx = 0.1;
	gbc.weighty = 0.1;
	gbc.insets = new Insets(5,5,5,5);
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.BOTH;
	// One constraints object is reused for every component; setConstraints keeps a copy, so each
	// component resets every field it relies on.
	gbl.setConstraints(xksShelfTypeButton, gbc);
	shelfTypesPanel.add(xksShelfTypeButton);

	JLabel xksShelfTypeDescription =
 	   new JLabel("Creates an extended shelf format supporting PDF and BookManager Book files.");
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.gridwidth = 2;
	gbc.gridheight = 1;
	gbc.ipadx = 5;
	gbc.ipady = 5;
	gbc.weightx = 0.9;
	gbc.weighty = 0.9;
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = new Insets(5,5,5,5);
	gbl.setConstraints(xksShelfTypeDescription, gbc);
	shelfTypesPanel.add(xksShelfTypeDescription);

	//--< Add Book Shelf Type Button and Description >---------------------
	JButton bksShelfTypeButton = new JButton("Book Shelf...");
        bksShelfTypeButton.setMnemonic(KeyEvent.VK_B);
        bksShelfTypeButton.setActionCommand("BKS_SHELF_SELECTED");
        bksShelfTypeButton.addActionListener(this);
	gbc.gridx = 0;
	gbc.gridy = 1;
	gbc.gridwidth = 1;
	gbc.gridheight = 1;
	gbc.ipadx = 5;
	gbc.ipady = 5;
	gbc.weightx = 0.1;
	gbc.weighty = 0.1;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.insets = new Insets(5,5,5,5);
	gbl.setConstraints(bksShelfTypeButton, gbc);
	shelfTypesPanel.add(bksShelfTypeButton);

	JLabel bksShelfTypeDescription =
 	   new JLabel("Creates a traditional shelf format with BookManager Books.");
	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.gridwidth = 2;
	gbc.gridheight = 1;
	gbc.ipadx = 5;
	gbc.ipady = 5;
	gbc.weightx = 0.9;
	gbc.weighty = 0.9;
	gbc.insets = new Insets(5,5,5,5);
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.WEST;
	gbl.setConstraints(bksShelfTypeDescription, gbc);
	shelfTypesPanel.add(bksShelfTypeDescription);

	// The cast relies on the dialog's content pane being a JPanel, which is the Swing default.
	JPanel contentPane = (JPanel)theDialog.getContentPane();
	contentPane.add(shelfTypesPanel);

	// Closing from the window frame disposes the dialog and leaves the choice at "NONE".
	theDialog.addWindowListener(new WindowAdapter()
            {
	    public void windowClosing(WindowEvent evt)
		{
	        closeDialog();
		}
	    } );

	// The buttons hold the focus, so they hear the keys as well as the content pane.
	KeyAdapter keys = new KeyAdapter()
	    {
            public void keyPressed(KeyEvent evt)
	        {
		switch (evt.getKeyCode())
		    {
		    case KeyEvent.VK_ESCAPE:
		    // Enter closes like Escape and does not press the focused button, so the choice stays
		    // "NONE".
		    case KeyEvent.VK_ENTER:
		        {
			closeDialog();
			break;
			}
		    }
		}
	    };
	contentPane.addKeyListener(keys);
	xksShelfTypeButton.addKeyListener(keys);
	bksShelfTypeButton.addKeyListener(keys);

	// pack sizes the dialog to both rows; setVisible then blocks here until closeDialog runs.
	theDialog.pack();
	theDialog.setVisible(true);
	}

    public void actionPerformed(ActionEvent e)
        {
	// The command is stored before closing, so it is ready when the blocked constructor returns.
	theShelfTypeChosen = e.getActionCommand();
	closeDialog();
	}

    /**
     * Hides then disposes the dialog; buttons, keys and the window close box all end here.
     */
    public void closeDialog()
        {
        theDialog.setVisible(false);
	theDialog.dispose();
	}
    }
