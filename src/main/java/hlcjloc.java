/*
 * Loads the saved User Defined Directories into a list model through hlcconfig. The user can add
 * directories with a chooser and remove the selected ones, and OK writes the final list back.
 * addDirs and removeDirs track the net change against the loaded list: adding a directory removed
 * earlier in the same session cancels that removal, and removing one just added cancels the
 * addition. The constructor returns after dispose, and the caller then reads the getters.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal editor of the User Defined Directories. OK saves the list through hlcconfig; afterwards
 * isUpdated, getAddDirs and getRemoveDirs tell what changed. Cancel changes nothing.
 */
public class hlcjloc extends JDialog implements ActionListener {
    /**
     * Reads and writes the directory file. Its constructor also creates the user data directory
     * when that directory does not exist.
     */
    private hlcconfig configurations;
    private DefaultListModel dirs = new DefaultListModel();
    private JList dirList = new JList(dirs);
    private JButton addButton, removeButton, okButton, cancelButton;
    private Vector addDirs = new Vector();
    private Vector removeDirs = new Vector();
    private boolean updated = false;

    public hlcjloc(String runDir, String userDataDirectory, JFrame frame) {
        super(frame, "User Defined Directories", true);
        configurations = new hlcconfig(runDir, userDataDirectory, "", frame);
        // false asks for every saved directory, including ones that no longer exist, so the user
        // can still see and remove them.
        Vector bookPath = configurations.getBookPath(false);
        for (int i = 0; i < bookPath.size(); i++) {
            dirs.addElement(bookPath.elementAt(i));
        }

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        addButton = new JButton("Add...");
        removeButton = new JButton("Remove");
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        JButton[] buttons = { addButton, removeButton, okButton, cancelButton };
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
            buttonPanel.add(buttons[i]);
        }
        getContentPane().add(new JScrollPane(dirList), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setSize(450, 300);
        setLocationRelativeTo(frame);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o == addButton) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                String dir = chooser.getSelectedFile().getPath();
                // A directory already in the list is ignored, which keeps the entries unique.
                if (!dirs.contains(dir)) {
                    dirs.addElement(dir);
                    // Vector.remove returns true when the directory had been removed earlier in
                    // this session. It is then back in its original state and is not counted as
                    // added.
                    if (!removeDirs.remove(dir)) {
                        addDirs.addElement(dir);
                    }
                }
            }
        } else if (o == removeButton) {
            // Several selected directories are removed in one step.
            Object[] selected = dirList.getSelectedValues();
            for (int i = 0; i < selected.length; i++) {
                dirs.removeElement(selected[i]);
                // In the same way, a directory added earlier in this session is just dropped from
                // addDirs instead of being counted as removed.
                if (!addDirs.remove(selected[i])) {
                    removeDirs.addElement(selected[i]);
                }
            }
        } else if (o == okButton) {
            // With no net change nothing is written and updated stays false. For example, adding X
            // and then removing X leaves both vectors empty, so OK only closes the dialog.
            if (addDirs.size() > 0 || removeDirs.size() > 0) {
                StringBuffer bookPath = new StringBuffer();
                for (int i = 0; i < dirs.size(); i++) {
                    // Every entry gets a trailing ';', which the tokenizer in changeBookPath
                    // skips. Two directories a and b give "a;b;".
                    bookPath.append(dirs.elementAt(i)).append(";");
                }
                updated = configurations.changeBookPath(bookPath.toString());
                if (!updated) {
                    JOptionPane.showMessageDialog(this, "Error updating User Defined Directories.", getTitle(), JOptionPane.ERROR_MESSAGE);
                    // Returning here keeps the dialog open after a failed write, so the user can
                    // retry or cancel.
                    return;
                }
            }
            dispose();
        } else if (o == cancelButton) {
            // Clearing both vectors makes getAddDirs and getRemoveDirs report no change after
            // Cancel.
            addDirs.clear();
            removeDirs.clear();
            dispose();
        }
    }

    public boolean isUpdated() {
        return updated;
    }

    public Vector getAddDirs() {
        return addDirs;
    }

    public Vector getRemoveDirs() {
        return removeDirs;
    }
}
