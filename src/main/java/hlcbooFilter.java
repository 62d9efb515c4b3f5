import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files ending in one extension, ignoring
 * case.
 */
public class hlcbooFilter extends FileFilter {
    private String extension;
    private String description;

    public hlcbooFilter(String extensionIn, String descriptionIn) {
        extension = extensionIn.toUpperCase();
        description = descriptionIn;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toUpperCase().endsWith(extension);
    }

    public String getDescription() {
        return description;
    }
}
