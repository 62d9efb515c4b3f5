/*
 * Shows a list of shelves as a table with one row per shelf: file name, name, title and shelf
 * name. The constructor and setData both build each row as a four-element Vector from parallel
 * input lists, and the anonymous table model reads those rows directly. A custom column model
 * fixes the widths of the first three columns and gives every column the static renderer. The
 * selection methods map selected rows back to row fields, with column 0 giving the file name.
 */
import java.awt.Font;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class hlcbookListTable extends JTable
	{
	/**
	 * Static, so each constructor replaces it; columns added afterwards by any instance use the
	 * newest one.
	 */
	static	cIconRenderer renderer;
	Vector shelves	= new Vector();
	Vector allshelves	= new Vector();
	Vector shelf            = new Vector();
	Vector headers = new Vector();
	TableColumnModel columnModel;
	String runDir;

	TableModel tableModel = new AbstractTableModel()
	  {
          public int getColumnCount()
                {
		// The column count follows the first row, which has four entries; an empty table reports
		// three columns, leaving out Shelf Name.
		if ( shelves.size() > 0)
			return ((Vector)shelves.elementAt(0)).size();
		return 3;
		}
          public int getRowCount()
                {
                return(shelves.size());
                }
          public Object getValueAt(int row, int col)
                {
                return(((Vector)shelves.elementAt(row)).elementAt(col));
                }
          public String getColumnName(int c)
                {
                // Header 0 is the empty string, so the first column has no title.
                return(headers.elementAt(c).toString());
                }
	  };

          TableColumnModel colModel = new DefaultTableColumnModel()
		{
		// Counts columns added so far, so widths depend on order: first column fixed at 20, second
		// at least 89, third at least 328, any later one left at defaults.
		int tn;
		{
		tn = 0;
		}

       		public void addColumn(TableColumn tc)
                	{
			if ( tn == 0 )
				{
				tc.setMaxWidth(20);
				tc.setMinWidth(20);
				tc.setPreferredWidth(20);
				}
			if ( tn == 1 )
				{
				tc.setMinWidth(89);
				tc.setPreferredWidth(89);
				}
			if ( tn == 2 )
				{
				tc.setMinWidth(328);
				tc.setPreferredWidth(328);
				}
			// The renderer must already exist when columns are added; the constructor creates it
			// before building the columns.
			tc.setCellRenderer(renderer);
			super.addColumn(tc);
			tn++;
			}

		};


        public void setSelectionIndex(int indx)
                {
		setRowSelectionInterval(indx,indx);
		}

        /**
         * Returns the given field of the selected row as text, e.g. field 0 for the file name;
         * with nothing selected or no rows it returns "".
         */
        public String getSelection(int field)
                {
		int sel = getSelectedRow();
                if ( sel >=0 && shelves.size () > 0 )
                        return(((Vector)shelves.elementAt(sel)).elementAt(field).toString());
                else
                        return("");
                }

         public void setData(Vector fileNames, Vector names, Vector titles, Vector shelfNames)
		{
		shelves.removeAllElements();
		allshelves.removeAllElements();
		int i;
		// names sets the row count, so fileNames and titles need at least as many entries or
		// elementAt throws. shelfNames may be shorter: with three names and one shelf name, rows 1
		// and 2 get "fyi".
		for (i=0; i<names.size(); i++)
			{
                        shelf = new Vector();
                        shelf.addElement(fileNames.elementAt(i));
                        shelf.addElement(names.elementAt(i));
                        shelf.addElement(titles.elementAt(i));
			if (i < shelfNames.size() )
				{
				shelf.addElement(shelfNames.elementAt(i));
				}
				else
				{
				shelf.addElement("fyi");
				}
                        shelves.addElement(shelf);
                        allshelves.addElement(shelf);
			}
			((AbstractTableModel)tableModel).fireTableDataChanged();
		}

        public hlcbookListTable(Vector fileNames,Vector names, Vector titles, Vector shelfNames, String rDir)
		{
		super();
		runDir = new String(rDir);
		renderer = new cIconRenderer( runDir );

                headers.addElement("");
		headers.addElement("Name");
		headers.addElement("Title");
		headers.addElement("Shelf Name");

		int i;
		// As in setData, missing shelf names become "fyi".
		for (i=0; i<names.size(); i++)
			{
                        shelf  = new Vector();
			shelf.addElement(fileNames.elementAt(i));
			shelf.addElement(names.elementAt(i));
			shelf.addElement(titles.elementAt(i));
			shelf.addElement(i < shelfNames.size() ? shelfNames.elementAt(i) : "fyi");
			shelves.addElement(shelf);
			allshelves.addElement(shelf);
			}

		// The model is set first, then the custom column model, and createDefaultColumnsFromModel
		// adds the columns through colModel so its width rules and renderer apply.
		setModel(tableModel);

		setColumnModel(colModel);
		setFont(new Font("Dialog", Font.PLAIN, 11));
		setShowHorizontalLines(false);
        setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);

		createDefaultColumnsFromModel();
		resizeAndRepaint();
		}

	public	Object[] getSelectedFileNames()
		{
		int [] sel = getSelectedRows();
		Vector bookVec =  new Vector();

		// Selected view rows are used as model rows directly, collecting column 0, the file name,
		// of each one.
		for( int i =0; i < sel.length; i++)
			bookVec.addElement( tableModel.getValueAt(sel[i],0 ));

		return bookVec.toArray();
		}
	}
