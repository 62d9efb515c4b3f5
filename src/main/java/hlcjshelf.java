/*
 * Holds the header and publications of one shelf file in memory and converts between that form and
 * the file. readBookshelf dispatches on the .XKS extension to a line parser or to XKShelf, and
 * saveShelf writes the data back the same two ways. addBook and removeBook touch all twelve
 * publication vectors together, which keeps them aligned. pasteBooks, cutBooks and addBookFromFile
 * each reread the file named by shelfFileName, change the vectors and rewrite that file, so a read
 * or setShelfProperties must name it first. shelfSearch reads a shelf, finds each publication in a
 * list of directories and can run a text search on them.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * One shelf: a .bks bookshelf, read and written here as text, or an .xks extended shelf, read and
 * written through XKShelf. The publication vectors are parallel: index i describes the same
 * publication in each. The returned*FromCPP vectors hold the results of shelfSearch.
 */
public class hlcjshelf {
    /**
     * pasteBooks, cutBooks, addBookFromFile and addPublications all write back to the file this
     * names.
     */
    public String shelfFileName = "";
    /**
     * Set true after a .bks read that met no BKSHELF= line. An .xks read leaves it false.
     */
    public boolean invalidShelf = false;
    /**
     * Set by shelfSearch to 0 or 1, where 1 means the shelf could not be read or was read as
     * invalid.
     */
    public int verifyShelfResult = 0;
    public int verifyIndexResult = 0;
    /**
     * Mode 0 of shelfSearch appends to these vectors without clearing them, so results from
     * several shelves pile up until resetVectors runs.
     */
    public Vector returnedFullNameFromCPP = new Vector();
    public Vector returnedBookNameFromCPP = new Vector();
    public Vector returnedchTitleFromCPP = new Vector();
    /**
     * Holds the string "1" or "0", one per publication appended in mode 0.
     */
    public Vector returnedBksIndexFromCPP = new Vector();

    private String runDir;
    private String userDataDirectory;

    private String shelfName = "";
    private String shelfTitle = "";
    private String shelfDate = "";
    private String shelfAuthor = "";
    private String indexName = "";
    private String indexDate = "";
    /**
     * Kept as text. saveShelf writes "0" when this is empty.
     */
    private String indexNumberOfBooks = "";
    private String indexDictionaryName = "";

    // Bare file names, the paths the shelf records, names, dates (update timestamps), titles,
    // document numbers (document IDs), and the other extended-shelf instance fields.
    private Vector fileNames, fullNames, names, dates, titles, docNumbers;
    private Vector mimeTypes, authors, subjects, keywords, updateComments, expirationTimestamps;

    /**
     * The extended shelf last read, kept while its documents are being read.
     */
    private XKShelf xkShelf;

    public hlcjshelf(String rDir, String userDataDirectoryIn) {
        runDir = rDir;
        userDataDirectory = userDataDirectoryIn;
        // Creates the vectors up front, so the getters and addBook never see null before any read.
        resetBookInfo();
    }

    /**
     * An empty file name gives an empty shelf. readBooks false reads only the shelf's header.
     */
    public hlcjshelf(String file, boolean readBooks, String rDir, String userDataDirectoryIn) throws IOException, XKOopsException {
        this(rDir, userDataDirectoryIn);
        // Only the empty string is checked. Any other name is read, and a bad name throws from
        // here.
        if (!file.equals("")) {
            readBookshelf(file, readBooks);
        }
    }

    public void setRundir(String rDir) {
        runDir = rDir;
    }

    /**
     * Empties the publication vectors; the vectors handed out before are left as they were.
     */
    public void resetBookInfo() {
        fileNames = new Vector();
        fullNames = new Vector();
        names = new Vector();
        dates = new Vector();
        titles = new Vector();
        docNumbers = new Vector();
        mimeTypes = new Vector();
        authors = new Vector();
        subjects = new Vector();
        keywords = new Vector();
        updateComments = new Vector();
        expirationTimestamps = new Vector();
    }

    public void resetVectors() {
        // clear() empties the same objects that callers may hold, unlike the fresh vectors that
        // mode 1 of shelfSearch assigns.
        returnedFullNameFromCPP.clear();
        returnedBookNameFromCPP.clear();
        returnedchTitleFromCPP.clear();
        returnedBksIndexFromCPP.clear();
    }

    public void readBookInfo(String file) throws IOException, XKOopsException {
        readBookshelf(file, true);
    }

    public void readBookshelf(String file, boolean readBooks) throws IOException, XKOopsException {
        shelfFileName = file;
        // Header fields are blanked first, so values from a shelf read earlier never carry over
        // into one that lacks them.
        shelfName = shelfTitle = shelfDate = shelfAuthor = "";
        indexName = indexDate = indexNumberOfBooks = indexDictionaryName = "";
        invalidShelf = false;
        resetBookInfo();
        // The check ignores case: "a.xks" and "A.XKS" both go to the extended reader, and every
        // other name is read as a .bks.
        if (file.toUpperCase().endsWith(".XKS")) {
            readExtendedShelf(file, readBooks);
        } else {
            readClassicShelf(file, readBooks);
        }
    }

    /**
     * Reads KEY=value header lines and prefixed book lines. The header keys are tested before the
     * readBooks check, so they are read in both modes.
     */
    private void readClassicShelf(String file, boolean readBooks) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        boolean header = false;
        String[] book = null;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            // substring(8) drops the eight-character key "BKSHELF=". The other header branches
            // drop their keys by length the same way.
            if (line.startsWith("BKSHELF=")) {
                shelfName = line.substring(8);
                header = true;
            } else if (line.startsWith("BKSTITLE=")) {
                shelfTitle = line.substring(9);
            } else if (line.startsWith("BKSDATETIME=")) {
                shelfDate = line.substring(12);
            } else if (line.startsWith("BKSINDEX=")) {
                indexName = line.substring(9);
            } else if (line.startsWith("BKIDATETIME=")) {
                indexDate = line.substring(12);
            } else if (line.startsWith("BKSLEXIS=")) {
                indexDictionaryName = line.substring(9);
            } else if (line.startsWith("BKIBOOKS=")) {
                indexNumberOfBooks = line.substring(9);
            } else if (!readBooks) {
                continue;
            } else if (line.startsWith("SH") || line.startsWith("PDFSH")) {
                // A book starts at its SH line: { doc number, title, name, date, path }
                addClassicBook(book);
                // The previous book is stored before a new one begins. The first SH line passes
                // null, which addClassicBook ignores. For "PDFSH12345", indexOf finds "SH" at 3,
                // so the number is "12345".
                book = new String[] { line.substring(line.indexOf("SH") + 2), "", "", "", "" };
            } else if (book != null && (line.startsWith("ST") || line.startsWith("PDFST"))) {
                // "ST  Title" gives "Title" after trim, matching the two spaces that saveShelf
                // writes.
                book[1] = line.substring(line.indexOf("ST") + 2).trim();
            } else if (book != null && (line.startsWith("BKNAME=") || line.startsWith("PDFNAME="))) {
                book[2] = line.substring(line.indexOf('=') + 1);
            } else if (book != null && (line.startsWith("BKDATETIME=") || line.startsWith("PDFDATETIME="))) {
                book[3] = line.substring(line.indexOf('=') + 1);
            } else if (book != null && (line.startsWith("DOSNAME=") || line.startsWith("PDFDOSNAME="))) {
                book[4] = line.substring(line.indexOf('=') + 1);
            }
        }
        reader.close();
        // Stores the last book, which no later SH line flushed.
        addClassicBook(book);
        invalidShelf = !header;
    }

    private void addClassicBook(String[] book) {
        if (book != null) {
            // The MIME type comes from the stored path: an ending of .PDF, in any case, gives
            // APPLICATION/PDF, and anything else gives APPLICATION/X-BOO.
            String mime = book[4].toUpperCase().endsWith(".PDF") ? "APPLICATION/PDF" : "APPLICATION/X-BOO";
            // Array slots {doc number, title, name, date, path} are passed as addBook's path,
            // name, date, title and docNumber.
            addBook(book[4], book[2], book[3], book[1], book[0], mime, "", "", "", "", "");
        }
    }

    private void readExtendedShelf(String file, boolean readBooks) throws XKOopsException {
        xkShelf = new XKShelf(file);
        // Opened for reading before any of the getters below is used.
        xkShelf.openRead();
        shelfName = xkShelf.getName();
        shelfTitle = xkShelf.getTitle();
        shelfAuthor = xkShelf.getAuthor();
        shelfDate = xkShelf.getUpdateTimestamp();
        indexName = xkShelf.getIndexName();
        indexDictionaryName = xkShelf.getIndexDictionaryName();
        indexDate = xkShelf.getIndexUpdateTimestamp();
        // readBooks is part of the loop condition. With false, the first document is fetched but
        // nothing is added.
        for (XKDocument document = xkShelf.getFirstDocument(); readBooks && document != null; document = xkShelf.getNextDocument()) {
            String id = document.getID();
            // Each instance of a document becomes its own publication, so one document ID can
            // appear several times with different MIME types.
            for (XKInstance instance = document.getFirstInstance(); instance != null; instance = document.getNextInstance()) {
                String mime = instance.getType();
                String name = instance.getName();
                // The publication's file is its portable name with the extension of its type.
                String publicationFile = name + (mime.equalsIgnoreCase("APPLICATION/PDF") ? ".pdf" : ".boo");
                addBook(publicationFile, name, instance.getUpdateTimestamp(), instance.getTitle(), id, mime, instance.getAuthor(), instance.getSubject(),
                    instance.getKeywords(), instance.getUpdateComment(), instance.getExpirationTimestamp());
            }
        }
    }

    private void addBook(String path, String name, String date, String title, String docNumber, String mime, String author, String subject,
                         String keys, String comment, String expiration) {
        // fullNames keeps the path as given, while fileNames keeps only its last component, which
        // findBook and shelfSearch match on.
        fullNames.addElement(path);
        fileNames.addElement(new File(path).getName());
        // Names and MIME types are stored in upper case, so saveShelf's comparison with
        // "APPLICATION/PDF" works whatever case the source used.
        names.addElement(name.toUpperCase());
        dates.addElement(date);
        titles.addElement(title);
        docNumbers.addElement(docNumber);
        mimeTypes.addElement(mime.toUpperCase());
        authors.addElement(author);
        subjects.addElement(subject);
        keywords.addElement(keys);
        updateComments.addElement(comment);
        expirationTimestamps.addElement(expiration);
    }

    private void removeBook(int i) {
        // This list and addBook must name the same vectors. A vector added to the class has to be
        // added in both places, or the indexes drift apart.
        Vector[] all = { fullNames, fileNames, names, dates, titles, docNumbers, mimeTypes, authors, subjects, keywords, updateComments, expirationTimestamps };
        for (int v = 0; v < all.length; v++) {
            all[v].removeElementAt(i);
        }
    }

    /**
     * Linear match on bare file names, ignoring case, that returns the first index or -1. Two
     * paths in different directories with the same file name count as the same book.
     */
    private int findBook(String fileName) {
        for (int i = 0; i < fileNames.size(); i++) {
            if (((String)fileNames.elementAt(i)).equalsIgnoreCase(fileName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes the shelf to file: an .xks through XKShelf, anything else as a .bks.
     */
    public void saveShelf(String file) throws XKOopsException, IOException {
        shelfFileName = file;
        // An empty date is filled with the current time as MM/dd/yy HH:mm:ss before either format
        // is written, and it stays set in the object afterwards.
        if (shelfDate.equals("")) {
            shelfDate = new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date());
        }
        if (file.toUpperCase().endsWith(".XKS")) {
            XKShelf shelf = new XKShelf(shelfName, file);
            shelf.create(file, shelfTitle);
            shelf.setAuthor(shelfAuthor);
            shelf.setUpdateTimestamp(shelfDate);
            if (!indexName.equals("")) {
                shelf.createIndex(indexName, indexDictionaryName, "", indexDate, "");
            }
            for (int i = 0; i < fileNames.size(); i++) {
                String id = (String)docNumbers.elementAt(i);
                // When getNextDocument gives null for this ID, a new document is created and
                // appended before the instance is added to it.
                XKDocument document = shelf.getNextDocument(id);
                if (document == null) {
                    document = shelf.createDocument(id);
                    shelf.appendDocument(document);
                }
                String mime = (String)mimeTypes.elementAt(i);
                XKInstance instance = document.createDocumentInstance(mime, "", "", "");
                instance.setName((String)names.elementAt(i));
                instance.setTitle((String)titles.elementAt(i));
                instance.setUpdateTimestamp((String)dates.elementAt(i));
                instance.setAuthor((String)authors.elementAt(i));
                instance.setSubject((String)subjects.elementAt(i));
                instance.setKeywords((String)keywords.elementAt(i));
                instance.setUpdateComment((String)updateComments.elementAt(i));
                instance.setExpirationTimestamp((String)expirationTimestamps.elementAt(i));
                document.appendInstance(instance);
            }
            // Called once, after the loop has appended every instance.
            shelf.commitChanges();
        } else {
            PrintStream pos = new PrintStream(new FileOutputStream(file));
            pos.println("BKSHELF=" + shelfName);
            pos.println("BKSTITLE=" + shelfTitle);
            pos.println("BKSDATETIME=" + shelfDate);
            pos.println("BKSINDEX=" + indexName);
            pos.println("BKIDATETIME=" + indexDate);
            pos.println("BKSLEXIS=" + indexDictionaryName);
            pos.println("BKIBOOKS=" + (indexNumberOfBooks.equals("") ? "0" : indexNumberOfBooks));
            for (int i = 0; i < fileNames.size(); i++) {
                // The prefix selects the PDF keys. For a .boo book the name and date keys become
                // BKNAME= and BKDATETIME=, while SH, ST and DOSNAME= stay unprefixed. These are
                // the same keys readClassicShelf accepts.
                String prefix = mimeTypes.elementAt(i).equals("APPLICATION/PDF") ? "PDF" : "";
                pos.println(prefix + "SH" + docNumbers.elementAt(i));
                // Two spaces follow ST, and the reader trims them off.
                pos.println(prefix + "ST  " + titles.elementAt(i));
                pos.println((prefix.equals("") ? "BK" : prefix) + "NAME=" + names.elementAt(i));
                pos.println((prefix.equals("") ? "BK" : prefix) + "DATETIME=" + dates.elementAt(i));
                pos.println(prefix + "DOSNAME=" + fullNames.elementAt(i));
                pos.println("BKFLAG=I");
            }
            pos.close();
            // PrintStream reports write errors only through checkError, so this test after close
            // is what turns a failed write into an IOException.
            if (pos.checkError()) {
                throw new IOException("The shelf " + file + " could not be written.");
            }
        }
    }

    /**
     * Points this object at the shelf the publications are pasted into, cut from or added to.
     */
    public void setShelfProperties(String file, String name, String title, String date, int numberOfBooks, String index, String indexDateIn,
                                   String indexNumberOfBooksIn, String dictionary) {
        // Only header fields are set here. The paste, cut and add methods then reread the
        // publications from this file.
        shelfFileName = file;
        shelfName = name;
        shelfTitle = title;
        shelfDate = date;
        indexName = index;
        indexDate = indexDateIn;
        indexNumberOfBooks = indexNumberOfBooksIn;
        indexDictionaryName = dictionary;
    }

    /**
     * Adds the rows of hlcbookTable.copySelectedBooks that the shelf does not hold yet, and
     * rewrites the shelf.
     */
    public void pasteBooks(Vector rows) throws IOException, XKOopsException {
        // Rereading first means the rows merge into the file's current contents, not into whatever
        // vectors were loaded earlier.
        readBookInfo(shelfFileName);
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector)rows.elementAt(i);
            // Row layout used here: 1 name, 2 date, 3 title, 4 doc number, 5 path, 11 MIME type. A
            // row whose element 5 matches a stored file name, ignoring case, is skipped.
            if (findBook((String)row.elementAt(5)) < 0) {
                addBook((String)row.elementAt(5), (String)row.elementAt(1), (String)row.elementAt(2), (String)row.elementAt(3),
                    (String)row.elementAt(4), (String)row.elementAt(11), "", "", "", "", "");
            }
        }
        saveShelf(shelfFileName);
    }

    /**
     * Removes the publications of the rows from the shelf and rewrites it.
     */
    public void cutBooks(Vector rows) throws IOException, XKOopsException {
        readBookInfo(shelfFileName);
        for (int i = 0; i < rows.size(); i++) {
            // Each row removes at most its first match. removeBook shifts later entries down, so
            // the index is looked up again for every row.
            int found = findBook((String)((Vector)rows.elementAt(i)).elementAt(5));
            if (found >= 0) {
                removeBook(found);
            }
        }
        saveShelf(shelfFileName);
    }

    /**
     * Adds a book file the shelf does not hold yet, with its details read through hlcjbook, and
     * rewrites the shelf. A short document number is replaced by the file's base name, as
     * hlccbookshelf writes it.
     */
    public void addBookFromFile(String file) throws IOException, XKOopsException {
        hlcjbook book = new hlcjbook(file, runDir, userDataDirectory);
        // The book is opened before the shelf is reread, so an unreadable book throws without
        // touching the shelf file.
        if (book.jbOpen() != 0) {
            throw new IOException("Publication " + file + " could not be opened.");
        }
        String fileName = new File(file).getName();
        // Assumes a four-character extension: "MANUAL.boo" gives "MANUAL".
        String baseName = fileName.substring(0, fileName.length() - 4);
        // A document number under 10 characters is replaced. For "MANUAL.boo" with number "123",
        // the shelf records "MANUAL".
        String docNumber = book.jbGetjDocnum().length() < 10 ? baseName : book.jbGetjDocnum();
        readBookInfo(shelfFileName);
        if (findBook(fileName) < 0) {
            // Stores the path as given, and always with the type APPLICATION/X-BOO.
            addBook(file, baseName, book.jbGetjBuildDate(), book.jbGetjTitle(), docNumber, "APPLICATION/X-BOO", book.jbGetjAuthor(), "", "", "", "");
        }
        // Closed only after every getter has been read, whether or not the book was added.
        book.jbClose();
        saveShelf(shelfFileName);
    }

    /**
     * Adds the imported publications, given in the order of hlcvImage.addToExtendedShelf, and
     * rewrites the shelf.
     */
    public void addPublications(Vector ids, Vector authorsIn, Vector expirations, Vector files, Vector mimes, Vector keywordsIn, Vector updates,
                                Vector namesIn, Vector subjectsIn, Vector titlesIn, Vector comments) throws IOException, XKOopsException {
        // Unlike pasteBooks, this does not reread the shelf or check for duplicates: the entries
        // join whatever vectors are loaded. All eleven input vectors need at least files.size()
        // elements.
        for (int i = 0; i < files.size(); i++) {
            addBook((String)files.elementAt(i), (String)namesIn.elementAt(i), (String)updates.elementAt(i), (String)titlesIn.elementAt(i),
                (String)ids.elementAt(i), (String)mimes.elementAt(i), (String)authorsIn.elementAt(i), (String)subjectsIn.elementAt(i),
                (String)keywordsIn.elementAt(i), (String)comments.elementAt(i), (String)expirations.elementAt(i));
        }
        saveShelf(shelfFileName);
    }

    /**
     * Document ID followed by the upper-case MIME type, one for each publication.
     */
    public HashSet getUniqueDocumentInstanceKeys() {
        HashSet keys = new HashSet();
        for (int i = 0; i < docNumbers.size(); i++) {
            // ID "A100" with APPLICATION/PDF gives "A100APPLICATION/PDF". An X-BOO instance of the
            // same ID gives a different key, while a repeated pair collapses into one entry.
            keys.add((String)docNumbers.elementAt(i) + mimeTypes.elementAt(i));
        }
        return keys;
    }

    /**
     * Reads shelfFile and looks for its publications in the ';'-separated bookPath. A book found
     * there on an indexed shelf (one with an index name) is marked "1" in returnedBksIndexFromCPP,
     * any other "0". Mode 0 appends every publication to the returned vectors; mode 1 searches
     * the marked books for request and leaves only the books with hits in new returned vectors.
     * A shelf that cannot be read, or is read as invalid, sets verifyShelfResult.
     */
    public void shelfSearch(String shelfFile, int shelfType, String bookPath, int mode, String request) {
        verifyShelfResult = 0;
        verifyIndexResult = 0;
        // An empty shelf name leaves both results at 0 and the returned vectors as they were.
        if (shelfFile.equals("")) {
            return;
        }
        try {
            readBookInfo(shelfFile);
            // A .bks file without BKSHELF= is flagged 1 but is still searched below.
            verifyShelfResult = invalidShelf ? 1 : 0;
        } catch (Exception e) {
            // Any exception, XKOopsException included, ends the search with result 1.
            verifyShelfResult = 1;
            return;
        }
        // Each directory is listed once; a name, matched ignoring case, keeps the first path found.
        TreeMap bookFiles = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        StringTokenizer tokens = new StringTokenizer(bookPath, ";");
        while (tokens.hasMoreTokens()) {
            File dir = new File(tokens.nextToken());
            String[] children = dir.list();
            // dir.list() is null for a missing or unreadable directory, which the loop condition
            // skips.
            for (int c = 0; children != null && c < children.length; c++) {
                // Because of putIfAbsent, the order in bookPath decides which copy wins. With
                // "d1;d2" both holding manual.boo, d1's path is used, and the case-insensitive map
                // lets "MANUAL.BOO" on the shelf find it.
                bookFiles.putIfAbsent(children[c], new File(dir, children[c]).getPath());
            }
        }
        if (mode == 1) {
            // Mode 1 starts new vectors, so objects handed out earlier keep their contents.
            // returnedBksIndexFromCPP is not replaced.
            returnedFullNameFromCPP = new Vector();
            returnedBookNameFromCPP = new Vector();
            returnedchTitleFromCPP = new Vector();
        }
        for (int i = 0; i < fileNames.size(); i++) {
            // found is null when no listed directory holds the file, and mode 0 then appends null
            // as the full name.
            String found = (String)bookFiles.get(fileNames.elementAt(i));
            // On a shelf with an index name, a found path ending in ".boo" gives true. A PDF, a
            // missing file or a shelf with no index name gives false.
            boolean indexed = !indexName.equals("") && found != null && found.toUpperCase().endsWith(".BOO");
            if (mode == 0) {
                returnedFullNameFromCPP.addElement(found);
                returnedBookNameFromCPP.addElement(names.elementAt(i));
                returnedchTitleFromCPP.addElement(titles.elementAt(i));
                returnedBksIndexFromCPP.addElement(indexed ? "1" : "0");
            } else if (indexed) {
                // Only indexed .boo books are opened and searched, so other books add nothing in
                // mode 1.
                hlcjbook book = new hlcjbook(found, runDir, userDataDirectory);
                // A book that fails to open is skipped without changing the results.
                if (book.jbOpen() == 0) {
                    book.Search(request);
                    if (book.getNumSearchHits() > 0) {
                        returnedFullNameFromCPP.addElement(found);
                        returnedBookNameFromCPP.addElement(names.elementAt(i));
                        returnedchTitleFromCPP.addElement(titles.elementAt(i));
                    }
                    book.jbClose();
                }
            }
        }
    }

    public String getShelfFileName() {
        return shelfFileName;
    }

    /**
     * The directory of the shelf file, or "" when it has none.
     */
    public String getShelfFilePath() {
        // getParent returns null for a bare name such as "shelf.bks".
        String parent = new File(shelfFileName).getParent();
        return parent == null ? "" : parent;
    }

    public String getShelfName() { return shelfName; }
    public String getShelfDescription() { return shelfTitle; }
    public String getShelfDate() { return shelfDate; }
    public String getIndexFileName() { return indexName; }
    public String getIndexDate() { return indexDate; }
    public String getIndexNumberOfBooks() { return indexNumberOfBooks; }
    public String getShelfIndexDictionaryName() { return indexDictionaryName; }

    public Vector getFileNames() { return fileNames; }
    public Vector getNames() { return names; }
    public Vector getDates() { return dates; }
    public Vector getDescriptions() { return titles; }
    public Vector getDocNumbers() { return docNumbers; }
    /**
     * Returns the same vector as getDescriptions, just as getDocumentInstanceNames shares its
     * vector with getNames.
     */
    public Vector getDocumentInstanceTitles() { return titles; }
    public Vector getDocumentInstanceNames() { return names; }

    // Shelf header and publications of a new extended shelf, set before saveShelf.
    public void setName(String value) { shelfName = value; }
    public void setTitle(String value) { shelfTitle = value; }
    public void setAuthor(String value) { shelfAuthor = value; }
    public void setShelfIndexName(String value) { indexName = value; }
    public void setShelfIndexDictionaryName(String value) { indexDictionaryName = value; }
    public void setShelfIndexUpdateTimestamp(String value) { indexDate = value; }
    /**
     * These setters store the caller's vector itself, so the caller's later changes show here.
     * Every vector must reach the same length before saveShelf walks them by index.
     */
    public void setDocumentInstanceSubjects(Vector v) { subjects = v; }
    public void setDocumentInstanceAuthors(Vector v) { authors = v; }
    public void setDocumentInstanceKeywords(Vector v) { keywords = v; }
    public void setDocumentInstanceUpdateComments(Vector v) { updateComments = v; }
    /**
     * Update timestamps share the dates vector that the .bks writer also uses.
     */
    public void setDocumentInstanceUpdateTimestamps(Vector v) { dates = v; }
    public void setDocumentInstanceExpirationTimestamps(Vector v) { expirationTimestamps = v; }
    public void setDocumentIDs(Vector v) { docNumbers = v; }
    public void setDocumentInstanceTitles(Vector v) { titles = v; }
    public void setDocumentInstanceNames(Vector v) { names = v; }
    public void setDocumentInstanceMimeTypes(Vector v) { mimeTypes = v; }

    public void setDocumentInstanceFileNames(Vector v) {
        // fullNames keeps the given vector, and fileNames is rebuilt from it so that findBook and
        // shelfSearch match the new entries.
        fullNames = v;
        fileNames = new Vector();
        for (int i = 0; i < v.size(); i++) {
            fileNames.addElement(new File((String)v.elementAt(i)).getName());
        }
    }
}
