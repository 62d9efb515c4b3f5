import org.junit.After;
import org.junit.Before;

/**
 * A test on the standard shelves and books of Program; it closes the program's windows after
 * each test and reports exceptions that reached no handler.
 */
public abstract class ProgramCase {
    Program p;

    @Before
    public void createShelves() throws Exception {
        p = new Program();
        p.standardShelves();
    }

    @After
    public void stopProgram() throws Exception {
        p.stop();
    }
}
