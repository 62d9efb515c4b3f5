import javax.swing.text.PlainDocument;

/**
 * Document model for the shelf name field of hlccXKShelf.
 */
public class hlccXKShelfStyleDoc extends PlainDocument {
}
