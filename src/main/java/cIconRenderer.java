import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

// renderer that shows a file type icon in the first column
class cIconRenderer extends DefaultTableCellRenderer
{
   
	String runDir;

	public cIconRenderer(String rDir) {
	   runDir = new String(rDir);
	}

    /**
     * In column 0 the text is cleared so only a PDF or BOO icon shows. The value must not be null
     * there, since toString is called on it.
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


      if(column==0)
      {
      	 headerComponent.setText("");

     	 if(value.toString().toUpperCase().endsWith(".PDF"))
         	headerComponent.setIcon(new ImageIcon(runDir+"plugpdf.gif"));

     	 // This test is not chained to the PDF test. A .PDF value keeps the PDF icon set above, and
     	 // any other value that is not a .BOO shows none.
     	 if(value.toString().toUpperCase().endsWith(".BOO"))
         	headerComponent.setIcon(new ImageIcon(runDir+"abook.gif"));
         else	
     	 if(!value.toString().toUpperCase().endsWith(".PDF"))
         	headerComponent.setIcon(null);
	  }
	  else
      	headerComponent.setIcon(null);
	  	
      return headerComponent;
    }
}
