/*
 * Builds a modal Swing dialog that shows a shelf document's properties as labelled rows, lets the
 * user edit most of them, and checks the entries before accepting them. The constructor lays out a
 * header, a required-field legend, eleven DescriptionField rows and an OK/Cancel/Help panel on one
 * GridBagLayout, then opens the dialog. Because the dialog is modal, the constructor returns only
 * after the dialog closes. The caller then reads isChanged and the getters, which return the
 * current text of each row. OK runs isValidDocumentInstance and closes only when every check
 * passes, setting the changes flag; Cancel and Escape close without setting it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 *  Presents an editing window for selected attributs of the
 *  ShelfDocumentInstance object.
 *
 */
public class hlcDocumentInstanceProperties
{
    protected String shelfFileName;

    protected Font theFieldLabelFont = new Font("Dialog",Font.BOLD,11);
    protected Font theFieldValueFont = new Font("Dialog",Font.PLAIN,11);
    /**
     * Applied to the OK, Cancel and Help buttons in getControlPanel.
     */
    protected Font theButtonFont = new Font("Dialog",Font.PLAIN,12);

    /**
     * Created by getControlPanel, which the constructor calls, so these are null until the
     * constructor reaches the button panel.
     */
    protected JButton theOKButton;
    protected JButton theCancelButton;
    protected JButton theHelpButton;

    /**
     *  Run directory for accessing online help files.
     */

    protected String theRunDirectory;

    /**
     * Line separator of the running platform, used to break the longer error messages into several
     * lines.
     */
    protected static final String newline = System.getProperty("line.separator");

    /**
     * Shared by every dialog instance; both the update and the expiration timestamp are parsed
     * with this two-digit-year pattern, for example 03/15/24 14:05:00.
     */
    protected static SimpleDateFormat bksTimestampFormatter = new SimpleDateFormat("MM/dd/yy HH:mm:ss");

    static
    {
        // Out-of-range fields such as month 13 are refused instead of rolling over.
        bksTimestampFormatter.setLenient(false);
    }

    /**
     *  Flag to indicate if changes were made by the user prior to closing
     *  the window.  Should only be true if the user clicked the OK button
     *  and entered valid information.
     */

    protected boolean theChangesMadeFlag = false;

    /**
     *  Returns true if the changes made are valid and the OK button was
     *  pressed.  Otherwise, returns false.
     */

    public boolean isChanged()
    {
        return(theChangesMadeFlag);
    }

    /**
     * One row of the form: a label in grid columns 0 and 1 and a value in columns 2 to 4, both on
     * the same grid row of the enclosing dialog's layout. Each row owns one GridBagConstraints
     * object that it reuses for the label and then for the value; GridBagLayout.setConstraints
     * stores a copy, so the later changes made for the value do not move the label. Building a row
     * only registers constraints, and addDescriptionField must still add both components to the
     * content pane.
     */
    protected class DescriptionField
    {
        protected GridBagConstraints theConstraints = new GridBagConstraints();
        protected Color theFieldLabelColor = Color.black;
        protected Color theFieldValueColor = Color.black;

        protected JLabel    theFieldLabel;
        protected JComponent     theFieldValue;

        /**
         * The label must be made before the value because both steps overwrite the same
         * constraints object; the label setter never resets fill, so doing the value first would
         * carry its BOTH fill into the label's copy.
         */
        public DescriptionField
            (
            int     gridRowIn,
            String  fieldNameIn,
            String  fieldValueIn,
            boolean isEditableIn,
            boolean isRequiredIn
            )
        {
            //  Make the field label first and add the constraints to the layout.

            makeFieldLabel(gridRowIn,fieldNameIn,isRequiredIn);

            //  Make the field value next and add the constraints to the layout.

            makeFieldValue(gridRowIn,fieldValueIn,isEditableIn,isRequiredIn);

        }

        public void makeFieldLabel
            (
            int     gridRowIn,
            String  fieldNameIn,
            boolean isRequiredIn
            )
        {
            setFieldLabelConstraints(gridRowIn);

            // Required rows get a leading asterisk that matches the "* Required field" legend, and
            // other rows get a space, so every label starts with one extra character.
            theFieldLabel = new JLabel
                (
                ( isRequiredIn ? "*" : " " ) +
                fieldNameIn
                );
            theFieldLabel.setForeground(theFieldLabelColor);

            // Uses the enclosing object's theLayout, so a row can only be built after the
            // constructor has created the layout.
            theLayout.setConstraints(theFieldLabel,theConstraints);
        }

        public JLabel getFieldLabel()
        {
            return(theFieldLabel);
        }

        public void makeFieldValue
            (
            int     gridRowIn,
            String  fieldValueIn,
            boolean isEditableIn,
            boolean isRequiredIn
            )
        {
            setFieldValueConstraints(gridRowIn);

            // Editable rows become text fields and read-only rows become plain labels;
            // getFieldValueText depends on the value being one of these two types.
            if (isEditableIn)
            {
                theFieldValue = new JTextField(fieldValueIn);
                ((JTextField) theFieldValue).setEditable(isEditableIn);
            }
            else
            {
                theFieldValue = new JLabel(fieldValueIn);
            }

            theLayout.setConstraints(theFieldValue,theConstraints);
        }

        public JComponent getFieldValue()
        {
            return(theFieldValue);
        }

        /**
         * The label spans columns 0 and 1 with a left inset of 10, which indents it from the
         * dialog edge; fill is left at its default here, so the label keeps its natural size.
         */
        public void setFieldLabelConstraints(int gridRowIn)
        {
            theConstraints.gridx = 0;
            theConstraints.gridy = gridRowIn;
            theConstraints.gridwidth = 2;
            theConstraints.gridheight = 1;
            theConstraints.insets.top = 6;
            theConstraints.insets.bottom = 5;
            theConstraints.insets.left = 10;
            theConstraints.insets.right = 5;
            theConstraints.anchor = GridBagConstraints.WEST;
        }

        /**
         * The value starts at column 2, just after the two label columns, spans three columns and
         * fills its cell in both directions, so text fields stretch to the full cell width.
         */
        public void setFieldValueConstraints(int gridRowIn)
        {
            theConstraints.gridx = 2;
            theConstraints.gridy = gridRowIn;
            theConstraints.gridwidth = 3;
            theConstraints.gridheight = 1;
            theConstraints.insets.top = 5;
            theConstraints.insets.bottom = 5;
            theConstraints.insets.left = 5;
            theConstraints.insets.right = 5;
            theConstraints.fill = GridBagConstraints.BOTH;
            theConstraints.anchor = GridBagConstraints.WEST;
        }

        /**
         * Passes the focus request to the value component, which lets the validators point the
         * user at the row that failed.
         */
        public void requestFocus()
        {
            theFieldValue.requestFocus();
        }

        /**
         * Reads the text directly from whichever component the row holds, so for a text field it
         * returns what the user typed; this is how the getters report results after the modal
         * dialog has closed.
         */
        public String getFieldValueText()
        {
            if (theFieldValue instanceof JTextField)
            {
                return(((JTextField) theFieldValue).getText());
            }
            else
            {
                return(((JLabel) theFieldValue).getText());
            }
        }
    }

    /**
     * Shared by the constructor, the button listeners and the validators: error messages use
     * theDialog as their parent, and theConstraints is reused for the header, the legend and the
     * button panel.
     */
    protected JDialog theDialog;
    protected GridBagLayout theLayout;
    protected GridBagConstraints theConstraints;

    protected DescriptionField theDocumentIDField;
    protected DescriptionField theTypeField;
    protected DescriptionField theNameField;
    protected DescriptionField theTitleField;
    protected DescriptionField theUpdateTimestampField;
    protected DescriptionField theUpdateCommentField;
    protected DescriptionField theUriField;
    protected DescriptionField theExpirationField;
    protected DescriptionField theSubjectField;
    protected DescriptionField theKeywordsField;
    protected DescriptionField theAuthorField;

    /**
     * Each getter returns the text currently in its row, so it reflects user edits; isChanged
     * tells whether the user confirmed them with a valid OK.
     */
    public String getDocumentID()
    {
        return(theDocumentIDField.getFieldValueText());
    }

    public String getType()
    {
        return(theTypeField.getFieldValueText());
    }

    public String getName()
    {
        return(theNameField.getFieldValueText());
    }

    public String getTitle()
    {
        return(theTitleField.getFieldValueText());
    }

    public String getUpdateTimestamp()
    {
        return(theUpdateTimestampField.getFieldValueText());
    }

    public String getUpdateComment()
    {
        return(theUpdateCommentField.getFieldValueText());
    }

    public String getURI()
    {
        return(theUriField.getFieldValueText());
    }

    public String getSubject()
    {
        return(theSubjectField.getFieldValueText());
    }

    public String getKeywords()
    {
        return(theKeywordsField.getFieldValueText());
    }

    public String getAuthor()
    {
        return(theAuthorField.getFieldValueText());
    }

    public String getExpirationTimestamp()
    {
        return(theExpirationField.getFieldValueText());
    }

    /**
     * Adds the row's label and value to the content pane; their grid positions come from the
     * constraints that were registered when the row was built.
     */
    protected void addDescriptionField(DescriptionField descriptionFieldIn)
    {
        theDialog.getContentPane().add(descriptionFieldIn.getFieldLabel());
        theDialog.getContentPane().add(descriptionFieldIn.getFieldValue());
    }

    /**
     * Blocks until the dialog is closed, because showing the modal dialog is its last step. Each
     * value argument fills one row, and the run directory is kept only for building the help file
     * address.
     */
    public hlcDocumentInstanceProperties
        (
        String  runDirectoryIn,
        String  documentIDIn,
        String  typeIn,
        String  nameIn,
        String  titleIn,
        String  updateTimestampIn,
        String  updateCommentIn,
        String  subjectIn,
        String  keywordsIn,
        String  authorIn,
        String  expirationTimestampIn,
        String  uriIn
        )
    {
        super();

        //  Save the run directory name for access to help text files.

        theRunDirectory = runDirectoryIn;

        // Modal, so the show call at the end of the constructor does not return until the user
        // closes the dialog.
        theDialog = new JDialog();
        theDialog.setModal(true);

        theLayout = new GridBagLayout();
        theConstraints = new GridBagConstraints();

        theDialog.getContentPane().setLayout(theLayout);

        theDialog.setTitle("Document Properties");

        // The row 0 header spans all remaining columns, and weightx 1.0 lets that row take any
        // extra width.
        JLabel documentInformationLabel = new JLabel("Document Information:");
        theConstraints.gridx = 0;
        theConstraints.gridy = 0;
        theConstraints.gridwidth = theConstraints.REMAINDER;
        theConstraints.gridheight = 1;
        theConstraints.weightx = 1.0;
        theConstraints.insets.top = 8;
        theConstraints.insets.bottom = 8;
        theConstraints.insets.left = 10;
        theConstraints.insets.right = 5;

        documentInformationLabel.setFont(new Font("Dialog",Font.BOLD,12));
        theConstraints.fill = GridBagConstraints.BOTH;

        theLayout.setConstraints(documentInformationLabel,theConstraints);
        theDialog.getContentPane().add(documentInformationLabel);

        // The row 1 legend explains the asterisk that DescriptionField puts before required
        // labels; the same constraints object is rewritten field by field before each
        // setConstraints call.
        JLabel requiredFieldLabel = new JLabel("* Required field:");
        theConstraints.gridx = 0;
        theConstraints.gridy = 1;
        theConstraints.gridwidth = theConstraints.REMAINDER;
        theConstraints.gridheight = 1;
        theConstraints.weightx = 1.0;
        theConstraints.insets.top = 8;
        theConstraints.insets.bottom = 8;
        theConstraints.insets.left = 10;
        theConstraints.insets.right = 5;

        documentInformationLabel.setFont(new Font("Dialog",Font.BOLD,12));
        theConstraints.fill = GridBagConstraints.BOTH;

        theLayout.setConstraints(requiredFieldLabel,theConstraints);
        theDialog.getContentPane().add(requiredFieldLabel);

        // Rows 2 to 12, one per property. The last two arguments choose an editable text field and
        // a required marker: only Type is read-only, and ID, Name, Title and Update Timestamp are
        // marked required, all four of which isValidDocumentInstance checks.
        theDocumentIDField = new DescriptionField(2,"ID",documentIDIn,true,true);
        theDocumentIDField.requestFocus();
        addDescriptionField(theDocumentIDField);

        theTypeField = new DescriptionField(3,"Type",typeIn,false,false);
        addDescriptionField(theTypeField);

        theNameField = new DescriptionField(4,"Name",nameIn,true,true);
        addDescriptionField(theNameField);

        theTitleField = new DescriptionField(5,"Title",titleIn,true,true);
        addDescriptionField(theTitleField);

        theUpdateTimestampField = new DescriptionField(6,"Update Timestamp",updateTimestampIn,true,true);
        addDescriptionField(theUpdateTimestampField);

        theUpdateCommentField = new DescriptionField(7,"Update Comment",updateCommentIn,true,false);
        addDescriptionField(theUpdateCommentField);

        theSubjectField = new DescriptionField(8,"Subject",subjectIn,true,false);
        addDescriptionField(theSubjectField);

        theKeywordsField = new DescriptionField(9,"Keywords",keywordsIn,true,false);
        addDescriptionField(theKeywordsField);

        theAuthorField = new DescriptionField(10,"Author",authorIn,true,false);
        addDescriptionField(theAuthorField);

        theExpirationField = new DescriptionField(11,"Expiration Timestamp",expirationTimestampIn,true,false);
        addDescriptionField(theExpirationField);

        theUriField = new DescriptionField(12,"URI",uriIn,true,false);
        addDescriptionField(theUriField);

        // The button panel goes in row 15, leaving rows 13 and 14 empty; GridBagLayout gives rows
        // without components no height, so the panel sits right under the last field.
        JPanel controlPanel = getControlPanel();
        theConstraints.gridx = 0;
        theConstraints.gridy = 15;
        theConstraints.gridwidth = theConstraints.REMAINDER;
        theConstraints.gridheight = 1;
        theConstraints.weightx = 1.0;
        theConstraints.insets.top = 8;
        theConstraints.insets.bottom = 8;
        theConstraints.insets.left = 10;
        theConstraints.insets.right = 5;

        theConstraints.fill = GridBagConstraints.BOTH;

        theLayout.setConstraints(controlPanel,theConstraints);
        theDialog.getContentPane().add(controlPanel);

        KeyAdapter escapeListener =
            new KeyAdapter()
            {
                public void keyPressed(KeyEvent evt)
                {
                    // 27 is the key code for Escape; closing this way leaves the changes flag
                    // false, the same result as Cancel.
                    if (evt.getKeyCode() == 27)
                    {
                        theDialog.setVisible(false);    // hide the Dialog
                        theDialog.dispose();            // free the system resources
                    }
                }
            };
        theDialog.addKeyListener(escapeListener);
        // The focus is in a field or a button, which hear the key before the dialog does.
        for (Component part : theDialog.getContentPane().getComponents())
            part.addKeyListener(escapeListener);
        // The control panel is a single child of the content pane, so the loop above reaches the
        // panel but not the buttons inside it.
        for (Component button : controlPanel.getComponents())
            button.addKeyListener(escapeListener);

        // pack sizes the dialog to the preferred sizes of its rows; show then blocks until OK with
        // valid data, Cancel, Escape or the window's close control hides the dialog.
        theDialog.pack();
        theDialog.show();

    }

    /**
     * Builds three equal-width buttons in a one-row grid and stores them in the button fields;
     * their listeners act on theDialog, which the constructor sets before calling this.
     */
    protected JPanel getControlPanel()
    {
       JPanel result = new JPanel();
       result.setLayout(new GridLayout(1,3));
       theOKButton = new JButton("OK");

       theOKButton.setFont(theButtonFont);
       theOKButton.addActionListener
       (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Invalid input leaves the dialog open; the validator has already shown an
                    // error and moved the focus to the failing field, so the user can correct it
                    // and press OK again.
                    if (isValidDocumentInstance())
                    {
                        // Set before the dialog is disposed, so isChanged returns true when the
                        // blocked constructor returns to its caller.
                        theChangesMadeFlag = true;
                        theDialog.setVisible(false); //hide the Dialog
                        theDialog.dispose(); //free the system resources
                    }
                }
            }
       );

       result.add(theOKButton);

       theCancelButton = new JButton("Cancel");

       theCancelButton.setFont(theButtonFont);
       theCancelButton.addActionListener
       (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    theChangesMadeFlag = false;
                    theDialog.setVisible(false); //hide the Dialog
                    theDialog.dispose(); //free the system resources
                }
            }
       );
       result.add(theCancelButton);

       theHelpButton = new JButton("Help");

       theHelpButton.setFont(theButtonFont);
       theHelpButton.addActionListener
       (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    /*
                     *  Put up a hlcgetStart object on
                     *  "<rundirectory>ExtendedDocumentPropertiesHelp.html"
                     */

                    String helpFile = "file://" +
                        theRunDirectory +
                        "ExtendedDocumentPropertiesHelp.html";

                    //  Change all of the back slashes to forward slashes.
                    //  Some html reading software doesn't handle back
                    //  slashes.

                    helpFile = helpFile.replace('\\','/');

                    new hlcgetStart
                        (
                         helpFile,
                         theDialog,
                         "Help with Extended Shelf Document Properties"
                        );

                }
            }
       );

       result.add(theHelpButton);

       return result;
    }


    /**
     *  Checks to see if the publication title is valid.  If it is
     *  not, it displays a dialog box with an appropriate warning message
     *  and returns false.  If it is valid, it returns true.
     */

    protected boolean isValidDocumentInstanceTitle(String publicationNameIn,String titleIn)
    {
        // Accepts titles of 1 to 255 characters: an empty title or one of 256 characters shows an
        // error and returns false. The publication name is used only in the message box title.
        boolean result = true;

        if (titleIn.length() < 1)
        {
            JOptionPane.showMessageDialog
            (
                theDialog,
                "You need to supply a title for this publication.",
                "Example Corp Softcopy Reader " + publicationNameIn,
                JOptionPane.ERROR_MESSAGE
            );

            result = false;
        }
        else
        if (titleIn.length() > 255)
        {
            JOptionPane.showMessageDialog
            (
                theDialog,
                "The publication title must be 255 characters or less.",
                "Example Corp Softcopy Reader " + publicationNameIn,
                JOptionPane.ERROR_MESSAGE
            );

            result = false;
        }

        return(result);
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one error message
     * and focusing the field to fix. The order is title, document ID, publication name, update
     * timestamp, then the optional expiration timestamp. For example, an empty title together with
     * a bad ID reports only the title.
     */
    protected boolean isValidDocumentInstance()
    {
        boolean result = true;

        String name = theNameField.getFieldValueText();
        String title = theTitleField.getFieldValueText();
        String documentID = theDocumentIDField.getFieldValueText();

        String updateTimestamp = theUpdateTimestampField.getFieldValueText();
        String expirationTimestamp = theExpirationField.getFieldValueText();

        // The title helper shows its own message, so only the focus is moved here.
        if (!isValidDocumentInstanceTitle(name,title))
        {
            theTitleField.requestFocus();
            result = false;
        }
        else
        if (XKShelf.validateDocumentID(documentID,name) != 0L)
        {
           // Any non-zero result from validateDocumentID is treated as a rejection, and the
           // message describes the accepted ID form.
           JOptionPane.showMessageDialog
            (
                theDialog,
                "The document ID " + documentID + " is invalid. " + newline +
                    "Docoument ID's must start with a letter or an " + newline +
                    "underscore and all other characters must be either " + newline +
                    "a letter, a number, a period or a dash. " + newline +
                    "Please correct the document ID before " + newline +
                    "saving the shelf.",
                "Invalid Document ID Format",
                JOptionPane.ERROR_MESSAGE
            );

             theDocumentIDField.requestFocus();
             result = false;

        }
        else
        if (XKShelf.validatePortableFilename(name,title) != 0L)
        {
           // The same convention applies to the publication name: a non-zero result from
           // validatePortableFilename means the name is rejected.
           JOptionPane.showMessageDialog
            (
                theDialog,
                "The publication name " + name + " is invalid. " + newline +
                    "Publication names must be 1 to 8 characters and start " + newline +
                    "with a letter and all other characters must be" + newline +
                    "either a letter, a number, or a dash.  " + newline +
                    "Please correct the publication name before" + newline +
                    "saving the shelf.",
                "Invalid Publication Name Format",
                JOptionPane.ERROR_MESSAGE
            );

             theNameField.requestFocus();
             result = false;

        }
        else
        {
            //
            // The update timestamp is required whether or not an expiration
            // timestamp is given.
            //

            if
            (
                updateTimestamp == null
                ||
                updateTimestamp.length() == 0
            )
            {
               // A null value and an empty string are both treated as missing.
               JOptionPane.showMessageDialog
                (
                    theDialog,
                    "The publication update timestamp is required." + newline +
                        "Timestamps must be follow this format: " + newline +
                        "MM/dd/yy HH:mm:ss. " + newline +
                        "Please supply  the update timestamp before " + newline +
                        "saving the shelf.",
                    "Missing Update Timestamp",
                    JOptionPane.ERROR_MESSAGE
                );

                 theUpdateTimestampField.requestFocus();
                 result = false;
            }
            else
            try
            {
                // Non-lenient parsing throws ParseException for text that does not fit the pattern
                // or has out-of-range fields, such as 02/30/24 10:00:00, so the catch below
                // handles most bad input; the null test is a second guard.
                Date date = bksTimestampFormatter.parse(updateTimestamp);
                if (date == null)
                {
                    System.out.println("Could not parse update timestamp:" + updateTimestamp);

                    JOptionPane.showMessageDialog
                    (
                        theDialog,
                        "The publication update timestamp " + updateTimestamp + newline +
                            "is invalid.  Timestamps must follow this format: " + newline +
                            "MM/dd/yy HH:mm:ss. " + newline +
                            "Please correct the update timestamp before " + newline +
                            "saving the shelf.",
                        "Invalid Update Timestamp Format",
                        JOptionPane.ERROR_MESSAGE
                    );

                     theUpdateTimestampField.requestFocus();
                     result = false;
                }
            }
            catch (Exception e)
            {
                // Any exception lands here: the input is printed to standard output, the stack
                // trace goes to standard error, and the same message as in the null case is shown.
                System.out.println("Parse exception when parsing update timestamp: " + updateTimestamp);
                e.printStackTrace();

                JOptionPane.showMessageDialog
                (
                    theDialog,
                    "The publication update timestamp " + updateTimestamp + newline +
                        "is invalid.  Timestamps must follow this format: " + newline +
                        "MM/dd/yy HH:mm:ss. " + newline +
                        "Please correct the update timestamp before " + newline +
                        "saving the shelf.",
                    "Invalid Update Timestamp Format",
                    JOptionPane.ERROR_MESSAGE
                );

                 theUpdateTimestampField.requestFocus();
                 result = false;
            }
        }
        // Skipped when an earlier check failed, so at most one message is shown per OK press; a
        // null or empty expiration timestamp is accepted as not given.
        if (result && expirationTimestamp != null && !expirationTimestamp.equals(""))
        {
            try
            {
                // Runs only when every check above passed and an expiration timestamp was entered.
                Date date = bksTimestampFormatter.parse(expirationTimestamp);
                if (date == null)
                {
                    System.out.println("Could not parse expiration timestamp:" + updateTimestamp);

                    JOptionPane.showMessageDialog
                    (
                        theDialog,
                        "The publication expiration timestamp " + expirationTimestamp + newline +
                            "is invalid.  The expiration timestamp is optional, but " + newline +
                            "if specified, must follow this format: " + newline +
                            "MM/dd/yy HH:mm:ss. " + newline +
                            "Please correct the expiration timestamp before " + newline +
                            "saving the shelf.",
                        "Invalid Update Timestamp Format",
                        JOptionPane.ERROR_MESSAGE
                    );

                     theExpirationField.requestFocus();
                     result = false;
                }
            }
            catch (Exception e)
            {
                // Handled like a bad update timestamp, but the focus moves to the expiration row.
                System.out.println("Parse exception when parsing expiration timestamp: " + expirationTimestamp);
                e.printStackTrace();

                JOptionPane.showMessageDialog
                (
                    theDialog,
                    "The publication expiration timestamp " + expirationTimestamp + newline +
                        "is invalid.  Timestamps must follow this format: " + newline +
                        "MM/dd/yy HH:mm:ss. " + newline +
                        "Please correct the expiration timestamp before " + newline +
                        "saving the shelf.",
                    "Invalid Expiration Timestamp Format",
                    JOptionPane.ERROR_MESSAGE
                );

                 theExpirationField.requestFocus();
                 result = false;
            }
        }

        // True only when the chain above passed and, if an expiration was entered, it parsed; the
        // OK listener closes the dialog only on true.
        return(result);

    }

}
