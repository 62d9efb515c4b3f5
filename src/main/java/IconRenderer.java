import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

// renderer that shows an open or closed shelf icon in the first column
class IconRenderer extends DefaultTableCellRenderer
{
   
    // The file name for the closed icons            
    protected static final String XKS_CLOSED_ICON_FILE = "closedxks.gif";
	// The file name for the open icons              
	protected static final String XKS_OPEN_ICON_FILE = "openxks.gif";
   
    // The file name for the closed icons            
    protected static final String BKS_CLOSED_ICON_FILE = "closedbks.gif";
	// The file name for the open icons              
	protected static final String BKS_OPEN_ICON_FILE = "openbks.gif";
   
	String runDir;

	public IconRenderer(String rDir) {
	   runDir = new String(rDir);
	}

    /**
     * Column-0 cells get a shelf icon chosen by the cell value's file extension. All other columns
     * get no icon. The value must be a String.
     */
    public Component getTableCellRendererComponent(JTable table, 
                                                   Object value, 
                                                   boolean isSelected, 
                                                   boolean hasFocus, 
                                                   int row, int column) {   
      JLabel headerComponent = (JLabel)super.getTableCellRendererComponent(table,value, 
                                                   isSelected,  
                                                   hasFocus, 
                                                   row, column);

      // Both files are chosen here. Below, the open one is used only for the row getSelectedRow
      // reports, which is the first selected row, so in a multi-row selection the other rows show
      // closed.
      String closedIconFile;
      String openIconFile;
      
      String currentFile = (String)value;
      // Upper-casing makes the extension test case-insensitive, so "a.xks" and "A.XKS" both match.
      currentFile = currentFile.toUpperCase();

      if(currentFile.endsWith(".XKS"))
      {
	      closedIconFile = XKS_CLOSED_ICON_FILE;   
      	 openIconFile = XKS_OPEN_ICON_FILE;           
      }
      else
      if(currentFile.endsWith(".BKS"))
      {
	      closedIconFile = BKS_CLOSED_ICON_FILE;   
      	 openIconFile = BKS_OPEN_ICON_FILE;           
      }
      else
      {
      	 closedIconFile = null;  
         openIconFile = null;            
      }

      // If the row at index 'row' is not selected, render the folder closed. 
      //
      if (!isSelected && column==0) 
   
      {  
            // The icon path is runDir followed directly by the file name, so runDir must end with
            // a path separator.
            headerComponent.setIcon(new ImageIcon(runDir+closedIconFile));
      } 
      else
		// If the row at index 'row' is selected, render the folder open.
		//
      if (isSelected && row == table.getSelectedRow() && column==0) 
         headerComponent.setIcon(new ImageIcon(runDir+openIconFile));   
      else
		// Otherwise render the folder closed.
		//
      if (isSelected && column==0) 
		headerComponent.setIcon(new ImageIcon(runDir+closedIconFile));
	  else
        headerComponent.setIcon(null);
		
      return headerComponent;
    }
}
