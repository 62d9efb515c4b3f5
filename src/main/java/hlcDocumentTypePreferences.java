/*
 * Builds a field panel and a button panel, then shows itself. actionPerformed is the one handler
 * for OK, Cancel and Enter in the text field, and it decides whether the typed command replaces
 * the stored one. Because the dialog is modal, the caller reads isChanged and getPDFProgram right
 * after construction, when changed and pdfProgram already hold the outcome.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that edits the command PDF publications are opened with. The constructor returns
 * once OK or Cancel closes it.
 */
public class hlcDocumentTypePreferences extends JDialog implements ActionListener {
    private JTextField pdfProgramField;
    private JButton okButton, cancelButton;
    /**
     * Starts as the command passed in and is replaced only by a non-empty entry that differs from
     * it.
     */
    private String pdfProgram;
    private boolean changed = false;

    public hlcDocumentTypePreferences(String runDir, String pdfProgramIn) {
        setTitle("Document Type Preferences");
        setModal(true);
        pdfProgram = pdfProgramIn;

        JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fieldPanel.add(new JLabel("Program for PDF files (application/pdf):"));
        pdfProgramField = new JTextField(pdfProgramIn, 20);
        fieldPanel.add(pdfProgramField);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter in the text field fires an action event whose source is not cancelButton, so it
        // commits the edit just as OK does.
        pdfProgramField.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().add(fieldPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
        // This call blocks until actionPerformed hides and disposes the dialog, because
        // setModal(true) ran first.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        // Every source other than Cancel commits the edit: OK and Enter in the field.
        if (e.getSource() != cancelButton) {
            String program = pdfProgramField.getText().trim();
            // A blank entry or an unchanged command leaves changed false. For example, "  viewer "
            // is trimmed to "viewer", and if the stored command is already "viewer" the result is
            // false.
            changed = program.length() > 0 && !program.equals(pdfProgram);
            if (changed) {
                pdfProgram = program;
            }
        }
        setVisible(false);
        dispose();
    }

    public boolean isChanged() {
        return changed;
    }

    public String getPDFProgram() {
        return pdfProgram;
    }
}
