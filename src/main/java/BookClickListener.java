/*
 * Opens the publication double-clicked in the owner's book table, choosing how by the file's
 * extension. The name comes from owner.bTable for the selected index and the owner's book path,
 * and is kept in owner.fileToRun. A .BOO file opens in a new hlcBFrame built from command-line
 * style arguments, a .PDF file through an external program, and a .ION file by running it as a
 * command; other extensions do nothing. Failures show a message dialog instead of propagating.
 */
import java.io.IOException;

class BookClickListener extends java.awt.event.MouseAdapter
{
   private final hlcvImage owner;

   BookClickListener(hlcvImage owner)
   {
      this.owner = owner;
   }

   public void mouseClicked(java.awt.event.MouseEvent evt)
   {
      // Only an exact double click acts; a single or triple click does nothing here.
      if (evt.getClickCount() == 2)
      {
         int selected = owner.bTable.getSelection(); 
         owner.fileToRun = new String(owner.bTable.getFileNameForIndex(owner.configurations.getBookPath(true), selected));
         // An empty name from getFileNameForIndex counts as unopenable, and the dialog then names
         // the table's selected file instead.
         if (owner.fileToRun.length() == 0)
         {
            javax.swing.JOptionPane.showMessageDialog(owner.ji,
               "Publication file " + owner.bTable.getSelectedFile() +
               " could not be opened.","IBM Softcopy Reader",javax.swing.JOptionPane.INFORMATION_MESSAGE);
         }
         else if (owner.fileToRun.toUpperCase().endsWith(".BOO"))
         {
            try
            {
               String [] args;
               // Both arrays keep the file first and the -b and -d option pairs in the same order;
               // debug only adds -debug right after the file.
               if (hlcvImage.debug)
               {
                  args = new String[6];
                  args[0] = owner.fileToRun;
                  args[1] = "-debug";
                  args[2] = "-b";
                  args[3] = owner.newShelf.getShelfFileName();
                  args[4] = "-d";
                  // Cuts runDir before its last fsepChar, so a runDir of /r/bin/ gives /r/bin;
                  // with no separator at all, substring throws and the catch below shows the
                  // dialog.
                  args[5] = hlcvImage.runDir.substring(0,hlcvImage.runDir.lastIndexOf(hlcvImage.fsepChar));
               }
               else
               {
                  args = new String[5];
                  args[0] = owner.fileToRun;
                  args[1] = "-b";
                  args[2] = owner.newShelf.getShelfFileName();
                  args[3] = "-d";
                  args[4] = hlcvImage.runDir.substring(0,hlcvImage.runDir.lastIndexOf(hlcvImage.fsepChar));
               }
               // Settings are saved before the frame is built; an exception from either one ends
               // in the same dialog.
               owner.saveCustom();
               new hlcBFrame(args);
            }
            catch (Exception e)
            {
               javax.swing.JOptionPane.showMessageDialog(owner.ji,
                   "Publication file " + owner.bTable.getSelectedFile() +
                    " could not be opened.","IBM Softcopy Reader",javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
         }
         else if (owner.fileToRun.toUpperCase().endsWith(".PDF"))
         {
            // On Linux the configured PDF program opens the file; elsewhere
            // the launcher batch file in the run directory does.
            String osCommand = "";
            try
            {
               if (System.getProperty("os.name").toUpperCase().startsWith("LINUX"))
               {
                  osCommand = owner.pdfProgram + " " + owner.fileToRun;
                  // The program and the file go as separate arguments, so spaces in either stay.
                  Runtime.getRuntime().exec(new String[] { owner.pdfProgram, owner.fileToRun });
               }
               else
               {
                  osCommand = owner.fileToRun;
                  String[] cmdArray = new String[2];
                  cmdArray[0] = hlcvImage.runDir + "launcher.bat";
                  // The batch file gets the path as converted by hlcDriveNotReady.longToShortPath,
                  // not the path as stored.
                  cmdArray[1] = hlcDriveNotReady.longToShortPath(osCommand);
                  System.out.println("1osCommand=" + osCommand);
                  System.out.println("1cmdArray[1]=" + cmdArray[1]);
                  Runtime.getRuntime().exec(cmdArray);
                  hlcvImage.CursorThread th=new hlcvImage.CursorThread(owner,3000);
                  th.start();
               }
            }
            catch (IOException ex)
            {
               // osCommand is set before exec, so the dialog names the program and file on Linux,
               // or the file alone elsewhere.
               javax.swing.JOptionPane.showMessageDialog(owner.jf,
               "Error launching publication: " + osCommand,
               "IBM Softcopy Reader",javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
         }
         else if (owner.fileToRun.toUpperCase().endsWith(".ION"))
         {
            try
            {
               // The .ION file itself is the command run, with no arguments.
               Runtime.getRuntime().exec(new String[] { owner.fileToRun });
            }
            catch (IOException ex)
            {
               javax.swing.JOptionPane.showMessageDialog(owner.jf,
                   owner.fileToRun+" could not be opened.",
                   "IBM Softcopy Reader",
                   javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
         }
      }
   }
}
