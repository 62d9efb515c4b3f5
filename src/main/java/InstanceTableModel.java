/*
 * Serves the table's cells from the owner's row list shelves and its column names from theHeaders.
 * Each row is a Vector indexed by column constant.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class InstanceTableModel extends AbstractTableModel
{
  InstanceTableModel(hlcXKInstanceListTable instanceTable)
  {
    this.instanceTable = instanceTable;
  }

  public int getColumnCount()
  {
    // Fixed at fourteen, matching column constants 0 to 13 and the fourteen header strings.
    return 14;
  }

  public int getRowCount()
  {
    return instanceTable.shelves.size();
  }

  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    boolean result = (columnIndex != instanceTable.DOCUMENT_ICON_COLUMN) &&
                     (columnIndex != instanceTable.DOCUMENT_FILE_NAME_COLUMN) &&
                     (columnIndex != instanceTable.DOCUMENT_FILE_TYPE_COLUMN);

    return result;
  }

  public Object getValueAt(int row, int col)
  {
    return ((Vector)instanceTable.shelves.elementAt(row)).elementAt(col);
  }

  public String getColumnName(int c)
  {
    return instanceTable.theHeaders.elementAt(c).toString();
  }

  /**
   * Writes into the row Vector without firing any event, so callers must fire one themselves, as
   * launchPropertiesDialog does.
   */
  public void setValueAt(Object valueIn, int rowIn, int columnIn)
  {
    ((Vector)instanceTable.shelves.elementAt(rowIn)).setElementAt(valueIn, columnIn);
  }

  private final hlcXKInstanceListTable instanceTable;
}
