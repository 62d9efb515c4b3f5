/*
 * Describes one directory offered for building the list of shelves: the constructor counts the
 * directory's entries whose upper-cased names end with any of the given suffixes, and keeps that
 * count with a display label and a selection flag that callers set or toggle.
 */
import java.io.File;
import java.util.Vector;

public class ShelfLocationData 
{
	protected String pathName;
	protected int numFilesInPath = 0;
	protected boolean selected = false;
	protected String fileCriterionLabel;

	/*
		Constructor: creates object based on criteria provided
	*/
	public ShelfLocationData(String name,
							 Vector   fileCriterionIn,
							 String fileCriterionLabelIn
							)
	{
		pathName = name;

		File bDName = new File(name);

		fileCriterionLabel = fileCriterionLabelIn;

		String[] filesFound = bDName.list();
		// list() returns null when the path is not a readable directory
		if (filesFound == null)
			filesFound = new String[0];
		for (int i=0; i<filesFound.length; i++)
		{
			boolean matchFound = false;

			// Each file is counted at most once, even when several suffixes match; only the file
			// name is upper-cased, so a suffix given in lower case, such as ".bks", never matches.
			for(int j=0; j<fileCriterionIn.size() && !matchFound; j++)
			{
				if(filesFound[i].toUpperCase().endsWith((String)fileCriterionIn.elementAt(j)))
				{
					++numFilesInPath;
					matchFound = true;
				}
			}
		}	
	}	
	public String getName()
	{
		return pathName;
	}
	public int getSize()
	{
		return numFilesInPath;
	}
	public void setSelected(boolean sel)
	{
		selected = sel;
	}
	public void invertSelected()
	{
		selected = !selected;
	}
	public boolean isSelected()
	{
		return selected;
	}
	public String toString()
	{
		// With a path "books", 3 matches and a label " shelves", this gives "books (3 shelves)".
		return pathName+" ("+numFilesInPath+fileCriterionLabel+")";
	}
}
