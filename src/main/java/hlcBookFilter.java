import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * This class is responsible for displaying a tool bar. It contains additional (filter) fields
 * which enable you to filter search results.
 *
 */
public class hlcBookFilter extends JDialog 
{
	// Property name fired when a search is requested
	public static final String BF_SEARCH_PRESSED =
		"bookFilterSearchButtonPressed";
	
	/**
	 * Listeners added with addPropertyChangeListener for BF_SEARCH_PRESSED are told of each search
	 * request. This dialog holds no results itself.
	 */
	private JLabel docNoLabel;
	private JLabel docNameLabel;
	private JLabel docTitleLabel;
	private JTextField docNoText;
	private JTextField docNameText;
	private JTextField docTitleText;
	private JButton searchButton;
	private JPanel findToolBar;
	private BookFilterActionListener bookFilterListener;
	private BookFilterKeyPressed  bookFilterKeyPressed;
	
	/**
	 * Initializes the hlcBookFilter and sets layout.
	 *
	 * @param owner The frame whose width and position determine the dialog's size and location.
	 */
	public hlcBookFilter(JFrame owner) throws HeadlessException 
	{
		super(owner);
		setTitle("Book Filters");

		// The dialog takes the owner's width and is placed so its bottom edge meets the owner's
		// bottom edge, using this 70-pixel height. pack() below then resizes it to its preferred
		// size without moving it.
		setSize(owner.getSize().width, 70);

		setLocation(owner.getX(), 
					owner.getY()+owner.getHeight()-getHeight());

		
		bookFilterListener = new BookFilterActionListener();
		bookFilterKeyPressed = new BookFilterKeyPressed();

		docNoLabel = new JLabel("Document No:");
		docNoText =  new JTextField(8);
		
		docTitleLabel = new JLabel(" Title:");
		docTitleText =  new JTextField(20);
		
		docNameLabel = new JLabel(" Name:");
		docNameText = new JTextField(8);
		
		findToolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		searchButton = new JButton("Search");
		searchButton.addActionListener(bookFilterListener);
		
		// Enter in any text field, or on the focused Search button, requests a search just as a
		// click does.
		docNoText.addKeyListener(bookFilterKeyPressed);
		docTitleText.addKeyListener(bookFilterKeyPressed);
		docNameText.addKeyListener(bookFilterKeyPressed);
		searchButton.addKeyListener(bookFilterKeyPressed);
		
		findToolBar.add(docNoLabel);
		findToolBar.add(docNoText);
		
		findToolBar.add(docTitleLabel);
		findToolBar.add(docTitleText);

		findToolBar.add(docNameLabel);
		findToolBar.add(docNameText);
		findToolBar.add(searchButton);
			
		getContentPane().add(findToolBar);

		pack();
	}
	
	// Fire a property change event
	private void firePropertyChangeEvent(String name, Object oldValue, Object newValue)
	{
		// Old and new values differ ("" and "Yes"), so the event is fired on every request.
		// Listeners then read the fields through the getters below.
		firePropertyChange(name, oldValue, newValue);
	}
	
/**
 * This class responds to the Search button action.
 *
 */
	private class BookFilterActionListener implements ActionListener {
		public BookFilterActionListener() {
		}

		/**
		 * Fires a PropertyChangeEvent when the Search button is pressed.
		 *
		 * @param e The ActionEvent that occurred.
		 */
		public void actionPerformed(final ActionEvent e)
		{
			Object o = e.getSource();
			if (o == searchButton)
			{
				firePropertyChangeEvent(BF_SEARCH_PRESSED, "", "Yes");
			}
		}
	}
	
/**
 * This class responds to the Enter key stroke action.
 *
 */
	private class BookFilterKeyPressed implements KeyListener {
		public BookFilterKeyPressed() {
		}

		/**
		 * Fires a PropertyChangeEvent when the Enter key is pressed.
		 *
		 * @param evt The KeyEvent that occurred.
		 */
		public void keyPressed(final KeyEvent evt)
		{
			if (evt.getKeyCode() == KeyEvent.VK_ENTER)
			{
				firePropertyChangeEvent(BF_SEARCH_PRESSED, "", "Yes");
			}
		}
		public void keyTyped(final KeyEvent evt) {}
		public void keyReleased(final KeyEvent evt) {}
	}
	
	/**
	 * Retrieves the contents of the Document No text field.
	 * @return The trimmed contents of the Document No text field.
	 */
	public String getDocNo()
	{
		// A field holding only spaces yields an empty string.
		return docNoText.getText().trim();
	}
	
	/**
	 * Retrieves the contents of the Document Title text field.
	 * @return The trimmed contents of the Document Title text field.
	 */
	public String getDocTitle()
	{
		return docTitleText.getText().trim();
	}
	
	/**
	 * Retrieves the contents of the Document Name text field.
	 * @return The trimmed contents of the Document Name text field.
	 */
	public String getDocName()
	{
		return docNameText.getText().trim();
	}
}
