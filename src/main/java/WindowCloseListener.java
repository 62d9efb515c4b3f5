/**
 * Saves custom settings through owner.saveCustom, disposes the closing window, then ends the whole
 * process with status zero.
 */
class WindowCloseListener extends java.awt.event.WindowAdapter
{
   private final hlcvImage owner;

   WindowCloseListener(hlcvImage owner)
   {
      this.owner = owner;
   }

   public void windowClosing(java.awt.event.WindowEvent e)
   {
      owner.saveCustom();
      e.getWindow().dispose();
      System.exit(0);
   }
}
