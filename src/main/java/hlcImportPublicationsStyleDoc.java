import javax.swing.text.PlainDocument;

/**
 * Document model for the shelf name field of hlcImportPublications.
 */
public class hlcImportPublicationsStyleDoc extends PlainDocument {
}
