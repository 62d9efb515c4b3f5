/**
 * The chooser filter for PDF files; it works as hlcbooFilter does.
 */
public class hlcpdfFilter extends hlcbooFilter {
    public hlcpdfFilter(String extensionIn, String descriptionIn) {
        super(extensionIn, descriptionIn);
    }
}
