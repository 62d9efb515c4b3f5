/*
 * Builds and shows a non-modal dialog listing shelf and shelf-index details as caption/value rows
 * in a grid. The constructor creates the dialog and its GridBagLayout first, because each
 * DescriptionField reads that shared layout to register placement for its two labels.
 * addDescriptionField then puts both labels into the content pane. Rows 0 to 7 are filled from the
 * constructor arguments in a fixed order, and a mouse click or the Escape key hides and disposes
 * the dialog.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class hlcShelfDescription
    {
    private String shelfFileName;
    JDialog theDialog;
    private GridBagLayout theLayout;

    /**
     * Holds one row: a caption cell and its value cell. It is an inner class so it can reach the
     * outer theLayout, which must already be set when a row is constructed.
     */
    private class DescriptionField
        {
        private GridBagConstraints theConstraints = new GridBagConstraints();
        private Font theFieldLabelFont = new Font("Dialog", Font.BOLD, 11);
        private Font theFieldValueFont = new Font("Dialog", Font.PLAIN, 11);
        private Color theFieldLabelColor = Color.black;
        private Color theFieldValueColor = Color.black;
        private JLabel theFieldLabel;
        private JLabel theFieldValue;

        public DescriptionField(int gridRowIn, String fieldNameIn,
                                String fieldValueIn)
            {
            // The caption sits in column 0 and the value starts at column 2 spanning three
            // columns, so column 1 stays empty as a gap.
            theConstraints.gridx = 0;
            theConstraints.gridy = gridRowIn;
            theConstraints.gridwidth = 1;
            theConstraints.gridheight = 1;
            theConstraints.insets.top = 6;
            theConstraints.insets.bottom = 5;
            theConstraints.insets.left = 10;
            theConstraints.insets.right = 5;
            theConstraints.anchor = 17;
            theFieldLabel = new JLabel(fieldNameIn);
            theFieldLabel.setForeground(theFieldLabelColor);
            // setConstraints keeps its own copy of the constraints, so reusing the same object for
            // the value cell below does not move the caption.
            theLayout.setConstraints(theFieldLabel, theConstraints);
            theConstraints.gridx = 2;
            theConstraints.gridy = gridRowIn;
            theConstraints.gridwidth = 3;
            theConstraints.gridheight = 1;
            theConstraints.insets.top = 5;
            theConstraints.insets.bottom = 5;
            theConstraints.insets.left = 5;
            theConstraints.insets.right = 5;
            theConstraints.anchor = 17;
            theFieldValue = new JLabel(fieldValueIn);
            theLayout.setConstraints(theFieldValue, theConstraints);
            }

        public JLabel getFieldLabel()
            {
            return theFieldLabel;
            }

        public JLabel getFieldValue()
            {
            return theFieldValue;
            }
        }

    /**
     * The labels' constraints were registered with the layout when the row was built, so adding
     * them here places them in their grid cells.
     */
    private void addDescriptionField(DescriptionField descriptionFieldIn)
        {
        theDialog.getContentPane().add(descriptionFieldIn.getFieldLabel());
        theDialog.getContentPane().add(descriptionFieldIn.getFieldValue());
        }

    public hlcShelfDescription(JFrame f, Rectangle r, String fileName,String instanceName, String instanceTitle, String instanceDate, int numBooks, String indexFileName, String indexDate, String indexDictionaryName, String indexNumberOfBooks)
        {
        theDialog = new JDialog(f);
	theLayout = new GridBagLayout();
	theDialog.getContentPane().setLayout(theLayout);
	theDialog.setTitle("Shelf Description");

	addDescriptionField(new DescriptionField(0, "Shelf Title", instanceTitle));
	addDescriptionField(new DescriptionField(1, "Shelf Name", instanceName));
	addDescriptionField(new DescriptionField(2, "Shelf Path", fileName));
        addDescriptionField(new DescriptionField(3, "Shelf Date",instanceDate));
        // The book count is shown as decimal text, e.g. 12 becomes "12".
        addDescriptionField(new DescriptionField(4, "Shelf Files", new Integer(numBooks).toString()));
	addDescriptionField(new DescriptionField(5, "Shelf Index Name", indexFileName));
	addDescriptionField(new DescriptionField(6, "Shelf Index Dictionary Name", indexDictionaryName));
	addDescriptionField(new DescriptionField(7, "Shelf Index Update Timestamp", indexDate));

	// Clicking anywhere in the dialog closes it: hiding takes it off screen, then dispose frees
	// its window resources.
	theDialog.addMouseListener(new MouseAdapter()
	    {
	    public void mouseClicked(MouseEvent evt)
	        {
	        theDialog.setVisible(false);
	        theDialog.dispose();
	        }
	    } );

	// Escape closes the dialog the same way; every other key is ignored.
	theDialog.addKeyListener(new KeyAdapter()
	    {
	    public void keyPressed(KeyEvent evt)
	        {
	        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
	            {
		    theDialog.setVisible(false);
		    theDialog.dispose();
		    }
	        }
	    } );


        // Places the dialog 250 pixels right of and 70 below the given rectangle's origin, e.g. a
        // rectangle at (100, 40) puts it at (350, 110).
        int xFrame = (int)r.getX();
        int yFrame = (int)r.getY();
	theDialog.setLocation(xFrame+250,yFrame+70);
	// pack sizes the dialog to fit the eight rows before it is shown; since the dialog is not
	// modal, the constructor returns right after showing it.
	theDialog.pack();
	theDialog.show();
        }
    }
