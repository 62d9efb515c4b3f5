/*
 * Routes a window-close request back to the owning hlcjNotSearched, so closing the window
 * dismisses its dialog.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class hlcjNotSearchedWindowAdapter extends WindowAdapter
{

    private final hlcjNotSearched owner;

    hlcjNotSearchedWindowAdapter(hlcjNotSearched owner)
    {
        //I. Need to know who owns this.

        this.owner = owner;
    }

    public void windowClosing(WindowEvent we)
    {
        // Same path as the OK button: hide, then dispose.
        owner.dispose();
    }
}
