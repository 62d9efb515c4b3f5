/*
 * Java wrapper around a native XKS shelf. Call initialize() before creating
 * shelves and terminate() when done with XKS.
 */
public class XKShelf {
	/**
	 * Static, so a single value is shared by every shelf in the process; it starts at 0.
	 */
	protected static long theNativeXKSDebugFilePointer = 0;

	/*
	 * Native methods to perform various actions on XKS shelves.
	 */

    protected native long JNI_XKS_Shelf_Constructor(String theShelfName, String theShelfLocation) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * Name-only form of the native constructor, used by the one-argument Java constructor. Both
     * forms return the address that is stored in theNativeXKSShelfPointer.
     */
    protected native long JNI_XKS_Shelf_Constructor(String theShelfName) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * Receives the shelf address to release; in this class it is called only from finalize.
     */
    protected native void JNI_XKS_Shelf_Destructor(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * The three initializeXKS overloads each add one more argument; the public initialize
     * overloads forward to them unchanged.
     */
    protected static native void JNI_XKS_Shelf_initializeXKS(String appName, String dtdLocation) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected static native void JNI_XKS_Shelf_initializeXKS(String appName, String dtdLocation, String theErrorLogFilename) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * The mask is a long built from the DEBUG_ constants below, which can be combined with bitwise
     * or.
     */
    protected static native void JNI_XKS_Shelf_initializeXKS(String appName, String dtdLocation, String theErrorLogFilename, long theMaskIndicatingWhichDebugCodeToUse) 
	throws UnsatisfiedLinkError, XKOopsException;    
	/**
	 * Static counterpart of initializeXKS, reached through terminate().
	 */
	protected static native void JNI_XKS_Shelf_terminateXKS() 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * Every per-shelf native method takes the shelf address as its first argument, so all of them
     * depend on a constructor having set theNativeXKSShelfPointer.
     */
    protected native String JNI_XKS_Shelf_getName(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native String JNI_XKS_Shelf_getTitle(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native String JNI_XKS_Shelf_getAuthor(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native String JNI_XKS_Shelf_getUpdateTimestamp(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native String JNI_XKS_Shelf_getFileID(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native String JNI_XKS_Shelf_getDTDLocation(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * Returns the address of the new document; createDocument() treats 0 as no document and maps
     * it to null.
     */
    protected native long JNI_XKS_Shelf_createDocument(long theShelfPointer,String docName) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native String JNI_XKS_Shelf_getExpirationTimestamp(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native String JNI_XKS_Shelf_getUpdateComment(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_setName(long theShelfPointer,String theNewValue) 
 	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_setTitle(long theShelfPointer,String theNewValue) 
 	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_setAuthor(long theShelfPointer,String theNewValue) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_setUpdateTimestamp(long theShelfPointer,String theNewValue) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_setExpirationTimestamp(long theShelfPointer,String theNewValue) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_setUpdateComment(long theShelfPointer,String theNewValue) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * Returns a document address, or 0, which the Java wrapper turns into null.
     */
    protected native long JNI_XKS_Shelf_getFirstDocument(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * No position argument is passed, only the shelf address, so any walk position between calls
     * is held on the native side.
     */
    protected native long JNI_XKS_Shelf_getNextDocument(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * Looks a document up by name rather than by position; reached through the
     * getNextDocument(String) overload.
     */
    protected native long JNI_XKS_Shelf_getDocument(long theShelfPointer, String theName) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * Unlike the append and prepend natives, both document arguments here are raw addresses that
     * the Java caller supplies directly.
     */
    protected native void JNI_XKS_Shelf_insertDocumentAfter(long theShelfPointer, long theBeforeDocument, long theNewDocument) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_appendDocument(long theShelfPointer, long theNewDocument) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native void JNI_XKS_Shelf_prependDocument(long theShelfPointer, long theNewDocument) 
	throws UnsatisfiedLinkError, XKOopsException;
    /**
     * The boolean results of create, openRead, openUpdate and commitChanges are passed through to
     * callers unchanged.
     */
    protected native boolean JNI_XKS_Shelf_create(long theShelfPointer, String theFilename, String theTitleName) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native boolean JNI_XKS_Shelf_openRead(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native boolean JNI_XKS_Shelf_openUpdate(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
    protected native boolean JNI_XKS_Shelf_commitChanges(long theShelfPointer) 
	throws UnsatisfiedLinkError, XKOopsException;
	/**
	 * Static checker returning a long result code. Of the four checkers, only this one declares
	 * XKOopsException.
	 */
	protected static native long JNI_XKS_Shelf_titleChecker(String aTitle,String forWhat) 
	throws UnsatisfiedLinkError, XKOopsException;
	protected static native long JNI_XKS_Shelf_datetimeChecker(String aString,String forWhat) 
	throws UnsatisfiedLinkError;
	protected static native long JNI_XKS_Shelf_docnumChecker(String aString,String forWhat) 
	throws UnsatisfiedLinkError;
	protected static native long JNI_XKS_Shelf_portableFilenameChecker(String aString, String forWhat) 
	throws UnsatisfiedLinkError;
	
	/* 
	 * Index handling.
	 */
	
	protected native String JNI_XKS_Shelf_getIndexDictionaryName(long theShelfPointer) throws XKOopsException, UnsatisfiedLinkError;
	/**
	 * The index natives all work on the shelf given by the address argument, with no index handle
	 * of their own.
	 */
	protected native String JNI_XKS_Shelf_getIndexName(long theShelfPointer) throws XKOopsException, UnsatisfiedLinkError;
	protected native String JNI_XKS_Shelf_getIndexUpdateComment(long theShelfPointer) throws XKOopsException, UnsatisfiedLinkError;
	protected native String JNI_XKS_Shelf_getIndexUpdateTimestamp(long theShelfPointer) throws XKOopsException, UnsatisfiedLinkError;
	protected native String JNI_XKS_Shelf_getIndexURI(long theShelfPointer) throws XKOopsException, UnsatisfiedLinkError;
	protected native void JNI_XKS_Shelf_deleteIndex(long theShelfPointer) throws XKOopsException, UnsatisfiedLinkError;
	protected native void JNI_XKS_Shelf_setIndexDictionaryName(long theShelfPointer, String newValue) throws XKOopsException, UnsatisfiedLinkError ;
	protected native void JNI_XKS_Shelf_setIndexName(long theShelfPointer,String theNewValue) throws XKOopsException, UnsatisfiedLinkError ;
	protected native void JNI_XKS_Shelf_setIndexUpdateComment(long theShelfPointer,String theNewValue) throws XKOopsException, UnsatisfiedLinkError ;
	protected native void JNI_XKS_Shelf_setIndexUpdateTimestamp(long theShelfPointer,String theNewValue) throws XKOopsException, UnsatisfiedLinkError ;
	protected native void JNI_XKS_Shelf_setIndexURI(long theShelfPointer, String newValue) throws XKOopsException, UnsatisfiedLinkError ;
	protected native void JNI_XKS_Shelf_createIndex(long theShelfPointer, String theName, String theDictionary, String theURI) throws XKOopsException, UnsatisfiedLinkError;
	/**
	 * Six-argument form, chosen by the Java createIndex only when both the timestamp and the
	 * comment are non-null.
	 */
	protected native void JNI_XKS_Shelf_createIndex(long theShelfPointer, String theName, String theDictionary, String theURI, String theTimestamp, String theComment) throws XKOopsException, UnsatisfiedLinkError;

	/*
	 * DOP handling.
	 */

	protected native String JNI_XKS_Shelf_getMimeTypeForCommonName (long theShelfPointer,String commonName);
	/**
	 * The DOP natives are keyed by a MIME type string and, unlike the rest, declare no exceptions.
	 */
	protected native String JNI_XKS_Shelf_getCommonNameByMimeType (long theShelfPointer, String mimeType);
	protected native String JNI_XKS_Shelf_getGenericProgramByMimeType (long theShelfPointer, String mimeType);
	protected native String JNI_XKS_Shelf_getSpecificProgramCommand (long theShelfPointer, String mimeType);
	protected native void JNI_XKS_Shelf_createDOP (long theShelfPointer, String mimeType, String xkLongName);
	/**
	 * Longer createDOP form carrying the program name and command; the Java createDOP chooses
	 * between the two forms.
	 */
	protected native void JNI_XKS_Shelf_createDOP (long theShelfPointer, String mimeType, String xkLongName, String genericProgramName, String specificProgramCommand);
	protected native void JNI_XKS_Shelf_deleteDOP (long theShelfPointer, String mimeType);
	protected native void JNI_XKS_Shelf_setDOPCommonName (long theShelfPointer, String mimeType, String commonName);
	protected native void JNI_XKS_Shelf_setGenericPrograms (long theShelfPointer, String mimeType, String genericPrograms);
	protected native void JNI_XKS_Shelf_setSpecificProgramCommand (long theShelfPointer, String mimeType, String specificProgramCommand);


	/* Address of the native shelf object, passed to the native methods above. */
    protected long theNativeXKSShelfPointer;

    /**
     * Each DEBUG_ value is a distinct single bit, so flags combine without overlap; for example
     * DEBUG_SHELF | DEBUG_JNI gives 0x104.
     */
    public static final long DEBUG_BASIC                   = 0x00000001;
    public static final long DEBUG_DOCUMENT                = 0x00000002;
    public static final long DEBUG_JNI                     = 0x00000004;
    public static final long DEBUG_ENTITYRESOLVER          = 0x00000008;
    public static final long DEBUG_INDEX                   = 0x00000010;
    public static final long DEBUG_INSTANCE                = 0x00000020;
    public static final long DEBUG_OOPS                    = 0x00000040;
	public static final long DEBUG_XXX_ERRORHANDLER        = 0x00000080;
    public static final long DEBUG_SHELF                   = 0x00000100;
    public static final long DEBUG_VALIDATOR               = 0x00000200;
    public static final long DEBUG_XKS                     = 0x00000400;
	public static final long DEBUG_XLATE                   = 0x00000800;
	public static final long DEBUG_PARSER                  = 0x00001000;	
	public static final long DEBUG_XML_BASE                = 0x00004000;
    /**
     * A high bit well apart from the component flags, so it can be added to any combination of
     * them.
     */
    public static final long DEBUG_VERBOSELY               = 0x40000000;

	/**
	 * Declared apart from the others, but its 0x2000 fills the gap between DEBUG_PARSER at 0x1000
	 * and DEBUG_XML_BASE at 0x4000.
	 */
	public static final long DEBUG_DUMP_DOM_TREE           = 0x00002000;

	/**
	 * Creates the native shelf object and keeps its address.
	 */
	public XKShelf(String theShelfName, String theShelfLocation) throws UnsatisfiedLinkError, XKOopsException {
		// If the native constructor throws, no object is created, so a live instance always holds
		// whatever address the native side returned.
		theNativeXKSShelfPointer = JNI_XKS_Shelf_Constructor(theShelfName, theShelfLocation);
	}
	public XKShelf(String theShelfName) throws UnsatisfiedLinkError, XKOopsException {
		// Same as the two-argument constructor except that no location is passed on.
		theNativeXKSShelfPointer = JNI_XKS_Shelf_Constructor(theShelfName);
	}

	/**
	 * Runs when the object is finalized, and the JVM finalizes an object at most once. The address
	 * is zeroed after the destructor, so any later call on this object passes 0 rather than a
	 * released address.
	 */
	public void finalize() throws Throwable, UnsatisfiedLinkError, XKOopsException {
		super.finalize();
		JNI_XKS_Shelf_Destructor(theNativeXKSShelfPointer);
		theNativeXKSShelfPointer = 0;
	}

	/**
	 * The mask is passed straight through; for example, DEBUG_SHELF | DEBUG_DOCUMENT arrives as
	 * 0x102.
	 */
	public static void initialize(String appName, String dtdLocation, String theErrorLogFilename, long theMaskToOr) throws UnsatisfiedLinkError, XKOopsException
	{
		JNI_XKS_Shelf_initializeXKS(appName, dtdLocation, theErrorLogFilename, theMaskToOr);
	}
	/**
	 * Shortest form, with no error log file name and no debug mask.
	 */
	public static void initialize(String appName, String dtdLocation) throws UnsatisfiedLinkError, XKOopsException
	{
		JNI_XKS_Shelf_initializeXKS(appName, dtdLocation);
	}
	/**
	 * Adds the error log file name but leaves out the debug mask.
	 */
	public static void initialize(String appName, String dtdLocation, String theErrorLogFilename) throws UnsatisfiedLinkError, XKOopsException
	{
		JNI_XKS_Shelf_initializeXKS(appName, dtdLocation, theErrorLogFilename);
	}
	/**
	 * Static, so it affects XKS as a whole rather than one shelf.
	 */
	public static void terminate() throws UnsatisfiedLinkError, XKOopsException
	{
		JNI_XKS_Shelf_terminateXKS();
	}
	public String getName() throws UnsatisfiedLinkError, XKOopsException
	{
		// Like the other getters, it returns the native result unchanged.
		return JNI_XKS_Shelf_getName(theNativeXKSShelfPointer);
	}
	public String getTitle() throws UnsatisfiedLinkError, XKOopsException
	{
		return JNI_XKS_Shelf_getTitle(theNativeXKSShelfPointer);
	}
	public String getAuthor() throws UnsatisfiedLinkError, XKOopsException
	{
		return JNI_XKS_Shelf_getAuthor(theNativeXKSShelfPointer);
	}
	public String getFileID() throws UnsatisfiedLinkError, XKOopsException
	{
		return JNI_XKS_Shelf_getFileID(theNativeXKSShelfPointer);
	}
	public String getDTDLocation() throws UnsatisfiedLinkError, XKOopsException
	{
		return JNI_XKS_Shelf_getDTDLocation(theNativeXKSShelfPointer);
	}
	/**
	 * A native result of 0 becomes null; any other value is wrapped in a new XKDocument that holds
	 * that address.
	 */
	public XKDocument createDocument(String theName) throws UnsatisfiedLinkError,XKOopsException
	{
		XKDocument theDocument;
		long tmpAddr;

		// The document name is passed through as given, with no check in Java.
		tmpAddr = JNI_XKS_Shelf_createDocument(theNativeXKSShelfPointer, theName);
		if (tmpAddr == 0)
			theDocument = null;
		else
			theDocument = new XKDocument(tmpAddr);			
		return theDocument;			
	}

	public String getUpdateTimestamp() throws UnsatisfiedLinkError,XKOopsException
	{
		// The timestamp comes back as the native string, unparsed.
		return JNI_XKS_Shelf_getUpdateTimestamp(theNativeXKSShelfPointer);
	}

	public String getExpirationTimestamp() throws UnsatisfiedLinkError,XKOopsException
	{
		return JNI_XKS_Shelf_getExpirationTimestamp(theNativeXKSShelfPointer);
	}

	public String getUpdateComment() throws UnsatisfiedLinkError,XKOopsException
	{
		return JNI_XKS_Shelf_getUpdateComment(theNativeXKSShelfPointer);
	}

	public void setTitle(String theNewValue) throws UnsatisfiedLinkError,XKOopsException
	{
		// Setters hand the value to the native side without any check in Java; for validation, see
		// the static validate methods.
		JNI_XKS_Shelf_setTitle(theNativeXKSShelfPointer, theNewValue);
	}
	public void setAuthor(String theNewValue) throws UnsatisfiedLinkError,XKOopsException
	{
		JNI_XKS_Shelf_setAuthor(theNativeXKSShelfPointer, theNewValue);
	}
	public void setUpdateTimestamp(String theNewValue) throws UnsatisfiedLinkError,XKOopsException
	{
		JNI_XKS_Shelf_setUpdateTimestamp(theNativeXKSShelfPointer, theNewValue);
	}
	public void setExpirationTimestamp(String theNewValue) throws UnsatisfiedLinkError,XKOopsException
	{
		JNI_XKS_Shelf_setExpirationTimestamp(theNativeXKSShelfPointer, theNewValue);
	}
	public void setUpdateComment(String theNewValue) throws UnsatisfiedLinkError,XKOopsException
	{
		JNI_XKS_Shelf_setUpdateComment(theNativeXKSShelfPointer, theNewValue);
	}

	/**
	 * Uses the same mapping as createDocument: 0 from the native side gives null, and any other
	 * address gives a new XKDocument wrapper.
	 */
	public XKDocument getFirstDocument() throws UnsatisfiedLinkError, XKOopsException {
		XKDocument theDocument;
		long tmpAddr;

		tmpAddr = JNI_XKS_Shelf_getFirstDocument(theNativeXKSShelfPointer);
		if (tmpAddr == 0)
			theDocument = null;
		else
			theDocument = new XKDocument(tmpAddr);			
		return theDocument;			
	}

	/**
	 * Because 0 maps to null, callers can keep calling this while the result is non-null. Each
	 * call builds a new wrapper, even when the native side returns the same address.
	 */
	public XKDocument getNextDocument() throws UnsatisfiedLinkError, XKOopsException {
		XKDocument theDocument;
		long tmpAddr;

		tmpAddr = JNI_XKS_Shelf_getNextDocument(theNativeXKSShelfPointer);
		if (tmpAddr == 0)
			theDocument = null;
		else
			theDocument = new XKDocument(tmpAddr);			
		return theDocument;
	}
	
	/**
	 * Despite its name, this overload calls the native by-name lookup (getDocument) rather than
	 * stepping the walk, and returns null when that lookup yields 0.
	 */
	public XKDocument getNextDocument(String theName) throws UnsatisfiedLinkError, XKOopsException {
		XKDocument theDocument;
		long tmpAddr;
		
		tmpAddr = JNI_XKS_Shelf_getDocument(theNativeXKSShelfPointer, theName);
		if (tmpAddr == 0)
			theDocument = null;
		else
			theDocument = new XKDocument(tmpAddr);			
		return theDocument;
	}
	
	/**
	 * Takes raw document addresses, not XKDocument objects; a caller holding wrappers must pass
	 * their getNativePointer() values.
	 */
	public void insertDocumentAfter(long beforeDocument, long newDocument) throws UnsatisfiedLinkError, XKOopsException {
		JNI_XKS_Shelf_insertDocumentAfter(theNativeXKSShelfPointer, beforeDocument, newDocument);
	}

	public void appendDocument(XKDocument newDocument) throws UnsatisfiedLinkError, XKOopsException {
		// A null newDocument throws NullPointerException at getNativePointer(), before the native
		// side is called.
		JNI_XKS_Shelf_appendDocument(theNativeXKSShelfPointer, newDocument.getNativePointer());
	}

	public void prependDocument(XKDocument newDocument) throws UnsatisfiedLinkError, XKOopsException {
		// Same as appendDocument but goes through the native prepend call; a null argument fails
		// the same way.
		JNI_XKS_Shelf_prependDocument(theNativeXKSShelfPointer, newDocument.getNativePointer());
	}

	public boolean create(String theFilename, String theTitleName) throws UnsatisfiedLinkError, XKOopsException {
		// Both file name and title go to the native create call for this shelf; its boolean is
		// returned as is.
		return JNI_XKS_Shelf_create(theNativeXKSShelfPointer, theFilename, theTitleName);
	}

	public boolean openRead() throws UnsatisfiedLinkError, XKOopsException {
		// Returns the native result unchanged, so a false return reaches the caller rather than
		// being turned into an exception.
		return JNI_XKS_Shelf_openRead(theNativeXKSShelfPointer);
	}

	public boolean openUpdate() throws UnsatisfiedLinkError, XKOopsException {
		// Like openRead, this passes the native boolean straight back.
		return JNI_XKS_Shelf_openUpdate(theNativeXKSShelfPointer);
	}

	public boolean commitChanges() throws UnsatisfiedLinkError, XKOopsException {
		// Returns the native commit result without any further Java work.
		return JNI_XKS_Shelf_commitChanges(theNativeXKSShelfPointer);
	}

	/**
	 * Static, so no shelf instance is needed. The second argument, named theLocale here, reaches
	 * the native checker's forWhat parameter, and the long result code is returned unchanged.
	 */
	public static long validateTitle(String theTitle,String theLocale) throws UnsatisfiedLinkError, XKOopsException {
		return XKShelf.JNI_XKS_Shelf_titleChecker(theTitle,theLocale);
	}	

	/**
	 * This and the next two validators declare only UnsatisfiedLinkError, matching their native
	 * checkers.
	 */
	public static long validatePortableFilename(String filename, String forWhat) throws UnsatisfiedLinkError {
		return XKShelf.JNI_XKS_Shelf_portableFilenameChecker(filename, forWhat);
	}
	/**
	 * Passes value and forWhat to the docnum checker and returns its long code.
	 */
	public static long validateDocumentID(String value, String forWhat) throws UnsatisfiedLinkError {
		return XKShelf.JNI_XKS_Shelf_docnumChecker(value, forWhat);
	}
	/**
	 * Passes value and forWhat to the datetime checker and returns its long code.
	 */
	public static long validateTimestamp(String value, String forWhat) throws UnsatisfiedLinkError {
		return XKShelf.JNI_XKS_Shelf_datetimeChecker(value, forWhat);
	}


	public String getIndexName() throws XKOopsException, UnsatisfiedLinkError {
		// Index getters forward the shelf address and return the native string unchanged.
		return this.JNI_XKS_Shelf_getIndexName(theNativeXKSShelfPointer);
	}

	public String getIndexDictionaryName() throws XKOopsException, UnsatisfiedLinkError {
		return this.JNI_XKS_Shelf_getIndexDictionaryName(theNativeXKSShelfPointer);
	}

	public String getIndexURI() throws XKOopsException, UnsatisfiedLinkError {
		return this.JNI_XKS_Shelf_getIndexURI(theNativeXKSShelfPointer);
	}

	public String getIndexUpdateTimestamp() throws XKOopsException, UnsatisfiedLinkError {
		return this.JNI_XKS_Shelf_getIndexUpdateTimestamp(theNativeXKSShelfPointer);
	}

	public String getIndexUpdateComment() throws XKOopsException, UnsatisfiedLinkError {
		return this.JNI_XKS_Shelf_getIndexUpdateComment(theNativeXKSShelfPointer);
	}

	public void setIndexName(String theName) throws XKOopsException, UnsatisfiedLinkError {
		// Index setters forward the value without any check in Java.
		this.JNI_XKS_Shelf_setIndexName(theNativeXKSShelfPointer, theName);
	}

	public void setIndexDictionaryName(String theDictionaryName) throws XKOopsException, UnsatisfiedLinkError {
		this.JNI_XKS_Shelf_setIndexDictionaryName(theNativeXKSShelfPointer, theDictionaryName);
	}

	public void setIndexURI(String theURI) throws XKOopsException, UnsatisfiedLinkError {
		this.JNI_XKS_Shelf_setIndexURI(theNativeXKSShelfPointer, theURI);
	}

	public void setIndexUpdateTimestamp(String theTimestamp) throws XKOopsException, UnsatisfiedLinkError {
		this.JNI_XKS_Shelf_setIndexUpdateTimestamp(theNativeXKSShelfPointer, theTimestamp);
	}

	/**
	 * Unlike the other index setters, this one has package access, so only classes in the same
	 * package can call it.
	 */
	void setIndexUpdateComment(String theComment) throws XKOopsException, UnsatisfiedLinkError {
		this.JNI_XKS_Shelf_setIndexUpdateComment(theNativeXKSShelfPointer, theComment);
	}

	public void createIndex(String theName, String theDictionaryName, String theURI) throws XKOopsException, UnsatisfiedLinkError {
		// Three-argument form that sends no timestamp or comment to the native side.
		this.JNI_XKS_Shelf_createIndex(theNativeXKSShelfPointer, theName, theDictionaryName, theURI);
	}

	public void createIndex(String theName, String theDictionaryName, String theURI, String theUpdateTimestamp, String theUpdateComment) throws XKOopsException, UnsatisfiedLinkError {
		// Both optional values must be non-null for the six-argument native form to be used. For
		// example, if a timestamp is given but the comment is null, the three-argument form runs
		// and the timestamp is dropped.
		if ((theUpdateTimestamp == null) || (theUpdateComment == null)) {
			this.JNI_XKS_Shelf_createIndex(theNativeXKSShelfPointer, theName, theDictionaryName, theURI);
		} else {
			this.JNI_XKS_Shelf_createIndex(theNativeXKSShelfPointer, theName, theDictionaryName, theURI, theUpdateTimestamp, theUpdateComment);
		}
	}

	public void deleteIndex() throws XKOopsException, UnsatisfiedLinkError {
		// Works on the shelf as a whole; no index name is passed.
		this.JNI_XKS_Shelf_deleteIndex(theNativeXKSShelfPointer);
	}

	
	 public String getMimeTypeForCommonName (String commonName) throws UnsatisfiedLinkError, XKOopsException { 
		// DOP lookups go through the shelf address plus a name or MIME type, and return the native
		// string unchanged.
		return this.JNI_XKS_Shelf_getMimeTypeForCommonName(theNativeXKSShelfPointer, commonName);
	 }

	 public String getCommonNameByMimeType (String mimeType) throws UnsatisfiedLinkError, XKOopsException { 
		return this.JNI_XKS_Shelf_getCommonNameByMimeType(theNativeXKSShelfPointer, mimeType);
	 }

	 public String getGenericProgramByMimeType (String mimeType) throws UnsatisfiedLinkError, XKOopsException { 
		return this.JNI_XKS_Shelf_getGenericProgramByMimeType(theNativeXKSShelfPointer, mimeType);
	 }

	 public String getSpecificProgramCommand (String mimeType) throws UnsatisfiedLinkError, XKOopsException { 
		return this.JNI_XKS_Shelf_getSpecificProgramCommand(theNativeXKSShelfPointer, mimeType);
	 }
	 
	 public void createDOP (String mimeType, String xkLongName) throws UnsatisfiedLinkError, XKOopsException {
		// Two-argument form with no program name or command.
		this.JNI_XKS_Shelf_createDOP(theNativeXKSShelfPointer, mimeType, xkLongName);
	 }

	 public void createDOP (String mimeType, String xkLongName, String genericProgramName, String specificProgramCommand) throws UnsatisfiedLinkError, XKOopsException {
		// The short form is used only when both optional values are null; if just one is null, the
		// five-argument native call receives that null. This differs from createIndex, which falls
		// back when either value is null.
		if (!((genericProgramName == null) && (specificProgramCommand == null))) {
			this.JNI_XKS_Shelf_createDOP(theNativeXKSShelfPointer, mimeType, xkLongName, genericProgramName, specificProgramCommand);
		} else {
			this.JNI_XKS_Shelf_createDOP(theNativeXKSShelfPointer, mimeType, xkLongName);
		}
	 }

	 public void deleteDOP (String mimeType) throws UnsatisfiedLinkError, XKOopsException {
		// Removes the DOP identified by the MIME type on this shelf.
		this.JNI_XKS_Shelf_deleteDOP(theNativeXKSShelfPointer, mimeType);
	 }

	 public void setDOPCommonName (String mimeType, String commonName) throws UnsatisfiedLinkError, XKOopsException {
		// The MIME type selects the DOP and commonName is the new value; it is passed through
		// unchanged.
		this.JNI_XKS_Shelf_setDOPCommonName(theNativeXKSShelfPointer, mimeType, commonName);
	 }

	 public void setGenericPrograms (String mimeType, String genericPrograms) throws UnsatisfiedLinkError, XKOopsException {
		// The genericPrograms string is passed through unchanged as a single string.
		this.JNI_XKS_Shelf_setGenericPrograms(theNativeXKSShelfPointer, mimeType, genericPrograms);
	 }

	 public void setSpecificProgramCommand (String mimeType, String specificProgramCommand) throws UnsatisfiedLinkError, XKOopsException {
		// Forwards the MIME type and command to the native setter for this shelf.
		this.JNI_XKS_Shelf_setSpecificProgramCommand(theNativeXKSShelfPointer, mimeType, specificProgramCommand);
	 }

}
