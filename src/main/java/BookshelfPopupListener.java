/**
 * Shows owner.bksPMenu at the mouse position; both press and release are checked because platforms
 * differ on which of the two is the popup trigger.
 */
class BookshelfPopupListener extends java.awt.event.MouseAdapter
{
   private final hlcvImage owner;

   BookshelfPopupListener(hlcvImage owner)
   {
      this.owner = owner;
   }

   public void mousePressed(java.awt.event.MouseEvent evt)
   {
      if (evt.isPopupTrigger())
         owner.bksPMenu.show(evt.getComponent(), evt.getX(), evt.getY()); 
   }
   
   public void mouseReleased(java.awt.event.MouseEvent evt)
   {
      if (evt.isPopupTrigger())
         owner.bksPMenu.show(evt.getComponent(), evt.getX(), evt.getY()); 
   }
}
