/***********************************************************/
public class XKDocument
/***********************************************************/
{
 /**
  * Native address of the document; the constructor guarantees it is never 0, and every method
  * passes it to native code unchanged.
  */
 protected long theNativeXKSDocumentPointer;

 // these JNI code calls are made for Document object access
 protected native String JNI_XKS_Document_getDocumentID(long nativeDocumentObjectPointer) 
  throws XKOopsException, UnsatisfiedLinkError; // return document ID of the Document object 

 protected native long JNI_XKS_Document_getFirstInstance(long nativeDocumentObjectPointer) 
  throws XKOopsException, UnsatisfiedLinkError; // return first instance pointer 

 /**
  * Only the document pointer is passed, so the Java side keeps no walk position; two walks over
  * one document go through the same native call and share its position.
  */
 protected native long JNI_XKS_Document_getNextInstance(long nativeDocumentObjectPointer) 
  throws XKOopsException, UnsatisfiedLinkError; // return next instance pointer, 0 if not exist

 protected native long JNI_XKS_Document_getInstance(long nativeDocumentObjectPointer, String theMIMEtype) 
  throws XKOopsException, UnsatisfiedLinkError; // return instance pointer of first occurance of theMIMEtype

 protected native void JNI_XKS_Document_appendInstance(long nativeDocumentObjectPointer, long nativeInstanceObjectPointer) 
  throws XKOopsException, UnsatisfiedLinkError;

 protected native long JNI_XKS_Document_createInstance(long nativeDocumentObjectPointer, String thisType, String theCommonName, String genericPrograms, String specificProgramCommand) 
  throws XKOopsException, UnsatisfiedLinkError; // return XKSInstance pointer

 protected native void JNI_XKS_Document_deleteInstance(long nativeDocumentObjectPointer, long nativeInstanceObjectPointer) 
  throws XKOopsException, UnsatisfiedLinkError;

/**********************************************************/
 protected XKDocument(long pointerFromGetDocument)
  throws NullPointerException
{
// Zero is the native null, so refusing it here means no native call ever receives a null document.
if (pointerFromGetDocument == 0) throw new NullPointerException();
theNativeXKSDocumentPointer = pointerFromGetDocument;
}


/**********************************************************/
public String getID() 
 throws XKOopsException, UnsatisfiedLinkError
{
// UnsatisfiedLinkError is an Error and need not be declared; it is listed to show that any call
// fails this way if the native library is not loaded.
return(JNI_XKS_Document_getDocumentID(theNativeXKSDocumentPointer));
}

/**********************************************************/
public XKInstance createDocumentInstance(String thisType, String theCommonName, String genericPrograms, String specificProgramCommand)
/**********************************************************/
 throws XKOopsException, UnsatisfiedLinkError
{
long ret;

// A zero result means no instance was made. Check it before wrapping, since the XKInstance
// constructor throws on zero.
ret = JNI_XKS_Document_createInstance(theNativeXKSDocumentPointer, thisType, theCommonName, genericPrograms, specificProgramCommand);

if (ret != 0) return new XKInstance(ret);
return null;
}

/**********************************************************/
// return the native document pointer
public long getNativePointer() { return(theNativeXKSDocumentPointer); }


/**********************************************************/
/*                                                        */
/* Return the first Instance object in the order specified*/
/* in the XKS document, or null if there is none.         */
/*                                                        */
/**********************************************************/
public XKInstance getFirstInstance() 
 throws XKOopsException, UnsatisfiedLinkError
{
long ret;

ret = JNI_XKS_Document_getFirstInstance(theNativeXKSDocumentPointer);

// Each call wraps the pointer in a new XKInstance, so two results for the same native instance are
// not ==; compare getNativePointer() instead.
if (ret != 0) return new XKInstance(ret);
return null;
}

/**********************************************************/
/*                                                        */
/* Return the next Instance object in the order specified */
/* in the XKS document, or null if there are no more.     */
/*                                                        */
/**********************************************************/
public XKInstance getNextInstance() 
 throws XKOopsException, UnsatisfiedLinkError
{
long ret;

ret = JNI_XKS_Document_getNextInstance(theNativeXKSDocumentPointer);

if (ret != 0) return new XKInstance(ret);
return null;
}



/**********************************************************/
/*                                                        */
/* Get Instance of an associated <type>                   */
/*                                                        */
/**********************************************************/
public XKInstance getInstanceByMimeType(String theIDString)
 throws XKOopsException, UnsatisfiedLinkError
{
long ret;

ret = JNI_XKS_Document_getInstance(theNativeXKSDocumentPointer, theIDString);

if (ret != 0) return new XKInstance(ret);
return null;
}

/**********************************************************/
public void appendInstance(XKInstance theInstance)
 throws XKOopsException, UnsatisfiedLinkError
{
// A null instance fails with NullPointerException in getNativePointer before native code is
// reached. That method is protected, so this class must stay in the package of XKInstance.
JNI_XKS_Document_appendInstance(theNativeXKSDocumentPointer, theInstance.getNativePointer());
}



/**********************************************************/
public void deleteInstance(XKInstance theInstance)
 throws XKOopsException, UnsatisfiedLinkError
{
JNI_XKS_Document_deleteInstance(theNativeXKSDocumentPointer, theInstance.getNativePointer());
}



}; // END OF MAIN CLASS
