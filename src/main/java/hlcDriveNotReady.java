/**
 * Windows only: the natives live in hlcdrive.dll, which main loads on Windows. Nothing calls this
 * class on Linux.
 */
public class hlcDriveNotReady {
    /**
     * Stops Windows from asking the user about a drive that holds no media.
     */
    public native void turnOffDriveNotReadyMessage();

    /**
     * The 8.3 form of a long Windows path, for programs started through launcher.bat.
     */
    public static native String longToShortPath(String longPath);
}
