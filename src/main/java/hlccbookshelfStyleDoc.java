import javax.swing.text.PlainDocument;

/**
 * Document model for the shelf name field of hlccbookshelf.
 */
public class hlccbookshelfStyleDoc extends PlainDocument {
}
