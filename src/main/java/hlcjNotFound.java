import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog listing the publications not found; building one shows it and waits until the user
 * closes it.
 */
public class hlcjNotFound
{

    private JDialog theDialog;
    private Font theCommonFont = new Font("Dialog", Font.BOLD, 10);
    private JButton theOKButton = new JButton("OK");

    /**
     * notFound must not be null, since its size is read for the title. The constructor returns
     * only after OK or a window close disposes the dialog.
     */
    public hlcjNotFound(JFrame parentFrameIn, Vector notFound, int totalFiles, boolean quickSearch)
    {
        //I. Start by creating the dialog.

        theDialog = new JDialog(parentFrameIn);

        //II. Render the dialog modal. Important.

        theDialog.setModal(true);

        //III. Set the title.

        String title = new String(notFound.size() + " of " + totalFiles + " publications not found.");
        // With 3 of 10 missing, the title reads "3 of 10 publications not found."
        theDialog.setTitle(title);

        //IV. Set the dialog size.

        theDialog.setSize(260,204);

        //V. Get the content pane. This is the Swing stuff.

        JPanel p = (JPanel)theDialog.getContentPane();

        //VI. Set a gridbag layout manager.

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        p.setLayout(gbl);

        //VII. Add the first label.

        final JLabel notFoundMessage;
        // The wording depends on quickSearch: missing publications may still be searched through
        // the shelf index, or are skipped entirely.
        if(quickSearch)
        {
            notFoundMessage = new JLabel("The following publications could not be located on the default paths, but will be searched if in shelf index:");
        }
        else
        {
            notFoundMessage = new JLabel("The following publications could not be located on the default paths, and will not be searched:");
        }
        notFoundMessage.setFont(theCommonFont);

        //VIII. Add notFoundMessage to the layout.

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // REMAINDER makes the label span the whole row above the list.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(notFoundMessage, gbc);
        p.add(notFoundMessage);

        //IX. Add the list of publications not found.

        JList publicationsNotFoundList = new JList();
        publicationsNotFoundList.setFont(theCommonFont);
        publicationsNotFoundList.setListData(notFound);

        //X. Add a scrollpane to hold this list.

        JScrollPane bListSP = new JScrollPane(publicationsNotFoundList);
        bListSP.setFont(new Font("Dialog", Font.BOLD, 10));
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbl.setConstraints(bListSP, gbc);
        p.add(bListSP);

        //XI. Add a window listener that disposes the dialog on close.

        theDialog.addWindowListener(new hlcjNotFoundWindowAdapter(this));

        //XII. Listen for intentions from the "OK" button.

        theOKButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    dispose();
                }
            });

        theOKButton.setSize(new Dimension(130, 19));

        //XIII. Add the OK button.

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        // NONE keeps the button at its preferred size, centred in its cell, rather than stretched.
        gbc.fill = GridBagConstraints.NONE;
        gbl.setConstraints(theOKButton, gbc);
        p.add(theOKButton);

        //XIV. Pack the dialog.

        theDialog.pack();

        //XV. Align the dialog in screen.

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // This is read after pack so the dialog can be centred. On a 1920x1080 screen a 300x200
        // dialog lands at (810, 440).
        Dimension dialogSize = theDialog.getPreferredSize();
        theDialog.setLocation(screenSize.width/2 - dialogSize.width/2, screenSize.height/2 - dialogSize.height/2);

        //XVI. Request the focus on the OK button.

        theOKButton.requestFocusInWindow();

        //XVII. Show the dialog (modal, so this blocks).

        theDialog.setVisible(true);
    }

    /**
     * Both OK and closing the window end here, which releases the blocked constructor.
     */
    final void dispose()
    {
        //I. Hide the dialog before disposing.

        theDialog.setVisible(false);
        theDialog.dispose();
    }
}
