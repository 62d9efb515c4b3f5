/*
 * Sets each column's width limits and a shared cell renderer as columns are added to the table's
 * column model. The width rule is chosen by the order in which columns arrive: tn is the index of
 * the next column, and it is matched against the table's column constants. Columns must therefore
 * be added in model order 0 to 13, which is the order createDefaultColumnsFromModel uses.
 */
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

class InstanceColumnModel extends DefaultTableColumnModel
{
  /**
   * Position of the next column to be added. It is never reset, so only the first fourteen
   * addColumn calls can match a constant, and later calls only set the renderer.
   */
  int tn;

  InstanceColumnModel(hlcXKInstanceListTable instanceTable)
  {
    this.instanceTable = instanceTable;
    tn = 0;
  }

  public void addColumn(TableColumn tc)
  {
    if (tn == instanceTable.DOCUMENT_ICON_COLUMN)
    {
      // Minimum, maximum and preferred widths are all 20 pixels, so the user cannot resize the
      // icon column.
      tc.setMaxWidth(20);
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_FILE_NAME_COLUMN))
      tc.setPreferredWidth(100);

    else if ((tn == instanceTable.DOCUMENT_FILE_TYPE_COLUMN))
      tc.setPreferredWidth(90);

    else if ((tn == instanceTable.DOCUMENT_NAME_COLUMN))
      tc.setPreferredWidth(90);

    else if ((tn == instanceTable.DOCUMENT_TITLE_COLUMN))
      tc.setPreferredWidth(328);

    else if (tn == instanceTable.DOCUMENT_ID_COLUMN)
      tc.setPreferredWidth(90);
    
    else if ((tn == instanceTable.DOCUMENT_SUBJECT_COLUMN))
    {
      // Columns from subject onward start narrow at 20 pixels but can be widened.
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_AUTHOR_COLUMN))
    {
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_KEYWORDS_COLUMN))
    {
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_UPDATE_TIMESTAMP_COLUMN))
    {
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_UPDATE_COMMENT_COLUMN))
    {
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_EXPIRATION_TIMESTAMP_COLUMN))
    {
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_URI_COLUMN))
    {
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    else if ((tn == instanceTable.DOCUMENT_INSTANCE_MIME_TYPES_COLUMN))
    {
      tc.setMinWidth(20);
      tc.setPreferredWidth(20);
    }

    // Common characteristics..
    tc.setCellRenderer(hlcXKInstanceListTable.theRenderer);
    // The renderer must be set before the column is added, because buildView assigns the static
    // theRenderer before it creates any columns.
    super.addColumn(tc);
    tn++;
  }

  private final hlcXKInstanceListTable instanceTable;
}
