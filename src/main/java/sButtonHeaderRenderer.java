/**
 * Draws the shelf table's column headers as buttons, as ButtonHeaderRenderer does.
 */
public class sButtonHeaderRenderer extends ButtonHeaderRenderer {
}
