import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The User Defined Directories, kept one directory a line in a text file in the user data
 * directory. Until a list has been saved, the list is the user's home directory.
 */
public class hlcconfig {
    static final String UDD_FILE_NAME = "userdirs.txt";

    private File uddFile;
    private JFrame frame;
    private Vector userDefinedDirectories = new Vector();

    public hlcconfig(String runDir, String userDataDirectory, String shelfName, JFrame frameIn) {
        frame = frameIn;
        File userDataDir = new File(userDataDirectory);
        if (!userDataDir.exists()) {
            userDataDir.mkdirs();
        }
        uddFile = new File(userDataDir, UDD_FILE_NAME);
        if (uddFile.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(uddFile));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.trim().length() > 0) {
                        userDefinedDirectories.addElement(line.trim());
                    }
                }
                reader.close();
            } catch (IOException e) {
                JOptionPane.showMessageDialog(frame, "The User Defined Directories could not be read from " + uddFile, "User Defined Directories", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            userDefinedDirectories.addElement(System.getProperty("user.home"));
        }
    }

    /**
     * With existingOnly false: every User Defined Directory, as saved. With existingOnly true: the
     * directories books are looked for in, each once and only if it exists. There -b paths
     * replaces the User Defined Directories, and -b -u paths adds to them.
     */
    public Vector getBookPath(boolean existingOnly) {
        if (!existingOnly) {
            return new Vector(userDefinedDirectories);
        }
        Vector candidates = new Vector();
        if (hlcvImage.useBookPath) {
            candidates.addAll(userDefinedDirectories);
        }
        StringTokenizer tokens = new StringTokenizer(hlcvImage.userInputBookPath, ";");
        while (tokens.hasMoreTokens()) {
            candidates.addElement(tokens.nextToken());
        }
        Vector result = new Vector();
        HashSet seen = new HashSet();
        for (int i = 0; i < candidates.size(); i++) {
            String dir = (String)candidates.elementAt(i);
            if (new File(dir).isDirectory() && seen.add(dir)) {
                result.addElement(dir);
            }
        }
        return result;
    }

    /**
     * Replaces the User Defined Directories with the ';'-separated list and saves them. Returns
     * false when the file cannot be written.
     */
    public boolean changeBookPath(String bookPath) {
        Vector dirs = new Vector();
        StringTokenizer tokens = new StringTokenizer(bookPath, ";");
        while (tokens.hasMoreTokens()) {
            dirs.addElement(tokens.nextToken());
        }
        try {
            FileWriter writer = new FileWriter(uddFile);
            for (int i = 0; i < dirs.size(); i++) {
                writer.write(dirs.elementAt(i) + "\n");
            }
            writer.close();
        } catch (IOException e) {
            return false;
        }
        userDefinedDirectories = dirs;
        return true;
    }
}
