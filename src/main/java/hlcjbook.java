/**
 * One publication opened through the book engine (libhlcwam.so, hlcwam.dll on Windows), which
 * main loads from the system directory. jbOpen must return 0 before the getters and the search
 * give anything; the native side keeps the open book and its hits behind bookHandle.
 */
public class hlcjbook {
    String fileName;
    String runDir;
    String userDataDirectory;
    /**
     * Address of the open native book, 0 while none is open.
     */
    long bookHandle = 0;

    public hlcjbook(String file, String rDir, String userDataDirectoryIn) {
        fileName = file;
        runDir = rDir;
        userDataDirectory = userDataDirectoryIn;
    }

    /**
     * Returns 0 when the file opened as a book and non-zero otherwise.
     */
    public native int jbOpen();

    public native void jbClose();

    public native String jbGetjTitle();

    public native String jbGetjStitle();

    public native String jbGetjDocnum();

    public native String jbGetjAuthor();

    public native String jbGetjBuildDate();

    /**
     * Collects the topics that hold the request, ignoring case; getNumSearchHits counts them and
     * getNextHit returns them in order.
     */
    public native void Search(String request);

    public native int getNumSearchHits();

    public native String getNextHit(short flags);
}
