/*
 * Finds the books that match a document number, title and name in the selected directories and
 * picks one of them. The hlcjcase call is handed three empty vectors that setSelectedFile then
 * reads as parallel lists, index i of each describing one book. With no match the selected file is
 * empty, with one match it is that book's address, and with several a modal table is shown where a
 * click on a row picks the address and closes the dialog. Callers read getSelectedFile and
 * getSelectionNo after the constructor returns.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class hlcBookFinder 
	extends JDialog 
	implements MouseListener
{
	private String docNo;
	private Vector bookAddresses;
	private Vector bookTitles; 
	private Vector shelfTitle;
	private Vector selectedDirs;
	private JTable selectionBooks;
	private String selectedFile;

	private static String docNoC = "Document No";
	private static String shelfTitleC = "Shelf Name";
	private static String bookTitleC = "Title";
	private static String bookAddC = "Book Address";

	private String[] columnNames = { docNoC,shelfTitleC,bookTitleC,bookAddC };

	public hlcBookFinder(JFrame parentFrame)
	{
		super(parentFrame, "Click the one you would like to see:", true); 

		selectedFile = new String("");
		// The dialog stays hidden unless setSelectedFile finds more than one match.
		setVisible(false);
	}

	public hlcBookFinder(Vector selectedDirs,
						 String needDocNo, 
						 String needDocTitle, 
						 String needDocName,
						 JFrame parentFrame)
	{
		this(parentFrame);

		bookAddresses = new Vector();
		bookTitles = new Vector();
		shelfTitle = new Vector();
		this.selectedDirs = selectedDirs;
		docNo = needDocNo;

		// Fills bookTitles, bookAddresses and shelfTitle, which setSelectedFile reads next.
		new hlcjcase(selectedDirs, "", "", needDocNo, needDocTitle, needDocName,
					 bookTitles, bookAddresses, shelfTitle);

		setSelectedFile(); 
	}


	// Table model listing the matching books
	private static class SelectionBooksModel extends AbstractTableModel 
	{
		private Vector data;
		private final hlcBookFinder finder;

		/**
		 * Builds one row per book address; the document number column repeats the search value in
		 * every row, and shelfTitle and bookTitles must hold at least as many entries as
		 * bookAddresses.
		 */
		public SelectionBooksModel(hlcBookFinder finder) 
		{
			this.finder = finder;
			final int size = finder.bookAddresses.size();
			data = new Vector(size);

			for(int i=0; i<size; i++) 
			{
				Vector aRow = new Vector (finder.columnNames.length);
					
				aRow.addElement(finder.docNo);
				aRow.addElement(finder.shelfTitle.elementAt(i).toString());
				aRow.addElement(finder.bookTitles.elementAt(i).toString());
				aRow.addElement(finder.bookAddresses.elementAt(i).toString());
				data.addElement (aRow);
			}
		}

		public int getColumnCount() {
			return finder.columnNames.length;
		}

		public int getRowCount() 
		{ 
			return data.size();
		}

		public String getColumnName(int col) 
		{ 
			return finder.columnNames[col];
		}

		public Object getValueAt(int row, int col) 
		{ 
			return ((Vector)data.elementAt(row)).elementAt(col);
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		if(selectionBooks.getSelectedRow() >= 0)
		{
			// The address column is found by name through the column model, so the right value is
			// read even after the user reorders columns.
			selectedFile = selectionBooks.getValueAt(selectionBooks.getSelectedRow(),
										selectionBooks.getColumnModel().getColumnIndex(bookAddC)).toString();
			setVisible(false);
			dispose();
		}
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e) 
    {
	}
	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}
	
	public String getSelectedFile()
	{
		return selectedFile;
	}

	/**
	 * Number of matches found, which tells the caller whether an empty selected file means no
	 * match or a closed table.
	 */
	public int getSelectionNo()
	{
		return bookAddresses.size();
	}

	private void setSelectedFile()
	{
		// For two or more matches the table is built, centred on the screen and shown; since the
		// dialog is modal, setVisible(true) blocks until a row is clicked.
		if(bookAddresses.size() == 0)
			selectedFile = "";
		else
		if(bookAddresses.size() == 1)
			selectedFile = bookAddresses.elementAt(0).toString();
		else
		{
			selectionBooks = new JTable(new SelectionBooksModel(this));
			selectionBooks.setPreferredScrollableViewportSize(new Dimension(500, 70));
			
			TableColumnModel tempCM = selectionBooks.getColumnModel();
			// Caps the document number column at 120 pixels and lets the address column grow to
			// 700, leaving the remaining width to the shelf and title columns.
			TableColumn tempC = tempCM.getColumn(tempCM.getColumnIndex(docNoC));
			tempC.setMinWidth(30);
			tempC.setPreferredWidth(90);
			tempC.setMaxWidth(120);
			
			tempC = tempCM.getColumn(tempCM.getColumnIndex(bookAddC));
			tempC.setMinWidth(30);
			tempC.setPreferredWidth(90);
			tempC.setMaxWidth(700);

			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

			selectionBooks.addMouseListener(this);
			JScrollPane scrollpane = new JScrollPane(selectionBooks);
			getContentPane().add(scrollpane);

			pack();
			setLocation((dim.width-getWidth())/2, (dim.height-getHeight())/2);

			setVisible(true);
		}
	}
}
