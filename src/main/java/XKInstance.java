/***********************************************************/
public class XKInstance
/***********************************************************/
{
 /**
  * Native handle for this instance, passed as the first argument to every native call in the
  * class. The constructor sets it to a nonzero value, and no shown code reassigns it.
  * XKDocument.deleteInstance does not clear it either, so a Java object handed to that method
  * still holds the same number afterwards.
  */
 protected long theNativeXKSInstancePointer;

 // these JNI code calls are made for Instance object access
 protected native String JNI_XKS_Instance_getType(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // return ASCIIZ MIME string


 /**
  * Each native method takes the handle as an explicit argument instead of reading the field
  * itself. The public wrappers below supply theNativeXKSInstancePointer, so the native side only
  * ever sees the handle the wrapper passes in.
  */
 protected native String JNI_XKS_Instance_getCommonName(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // return ASCIIZ common name

 protected native String JNI_XKS_Instance_getGenericPrograms(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // return ASCIIZ generic program list

 protected native String JNI_XKS_Instance_getSpecificProgramCommand(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // return ASCIIZ specific program command

 protected native String JNI_XKS_Instance_getName(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the name attribute

 protected native String JNI_XKS_Instance_getURI(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the URI attribute

 protected native String JNI_XKS_Instance_getSubject(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the subject attribute

 protected native String JNI_XKS_Instance_getKeywords(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the keywords attribute

 protected native String JNI_XKS_Instance_getVersion(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the version attribute

 protected native String JNI_XKS_Instance_getTitle(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the title attribute

 protected native String JNI_XKS_Instance_getAuthor(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the author attribute

 protected native String JNI_XKS_Instance_getUpdateTimestamp(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the update timestamp attribute

 protected native String JNI_XKS_Instance_getExpirationTimestamp(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the expiration timestamp attribute

 protected native String JNI_XKS_Instance_getUpdateComment(long nativeInstanceObjectPointer) 
  throws UnsatisfiedLinkError, XKOopsException; // get the update comment attribute

 /**
  * These native setters receive the Java String exactly as the caller gave it. The wrappers below
  * do no null or empty checks, so any handling of such values happens only on the native side.
  */
 protected native void JNI_XKS_Instance_setUpdateComment(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the update comment attribute

 protected native void JNI_XKS_Instance_setName(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the name attribute

 protected native void JNI_XKS_Instance_setURI(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the URI attribute

 protected native void JNI_XKS_Instance_setSubject(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the subject attribute

 protected native void JNI_XKS_Instance_setKeywords(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the keywords attribute

 protected native void JNI_XKS_Instance_setVersion(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the version attribute

 protected native void JNI_XKS_Instance_setTitle(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the title attribute

 protected native void JNI_XKS_Instance_setAuthor(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the author attribute

 protected native void JNI_XKS_Instance_setUpdateTimestamp(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the update timestamp attribute

 protected native void JNI_XKS_Instance_setExpirationTimestamp(long nativeInstanceObjectPointer, String value) 
  throws UnsatisfiedLinkError, XKOopsException; // set the expiration timestamp attribute



/**
 * XKDocument.appendInstance and XKDocument.deleteInstance call this to pass the instance handle
 * into the document-level native calls. Both classes sit in the default package, so protected
 * access is enough for that.
 */
protected long getNativePointer() { return(theNativeXKSInstancePointer); }

/**
 * XKDocument builds instances here only after a native lookup or create call returned a nonzero
 * handle. For example, getFirstInstance gets 0 when the document is empty and returns null without
 * reaching this constructor.
 */
protected XKInstance(long pointerFromInstanceObject)
  throws NullPointerException
{
// Rejecting a zero handle keeps the rule that every XKInstance wraps a nonzero native pointer. A
// direct caller that passes 0 gets a NullPointerException instead of an object whose later native
// calls would receive 0.
if (pointerFromInstanceObject == 0) throw new NullPointerException();
theNativeXKSInstancePointer = pointerFromInstanceObject;
}


/**********************************************************/
public String getType() 
 throws UnsatisfiedLinkError, XKOopsException 
{
// Returns the instance's MIME type string. XKDocument.getInstanceByMimeType takes the same kind of
// string as its key and finds the first instance whose type matches.
return(JNI_XKS_Instance_getType(theNativeXKSInstancePointer));
}


/**********************************************************/
public String getCommonName() 
 throws UnsatisfiedLinkError, XKOopsException 
{
// Common name is one of the four strings passed to XKDocument.createDocumentInstance. Like the
// type, generic programs and specific program command, it has a getter here but no setter, so
// after creation it can only be read through this class.
return(JNI_XKS_Instance_getCommonName(theNativeXKSInstancePointer));
}



/**********************************************************/
public String getGenericPrograms() 
 throws UnsatisfiedLinkError, XKOopsException
{
// Returns the generic program list exactly as the native side stores it. The class does not split
// or parse the list, so callers must interpret its format.
return(JNI_XKS_Instance_getGenericPrograms(theNativeXKSInstancePointer));
}


/**********************************************************/
public String getSpecificProgramCommand() 
 throws UnsatisfiedLinkError, XKOopsException
{
// Returns the specific program command as a single string from the native side. Nothing here
// checks it or changes it before returning it.
return(JNI_XKS_Instance_getSpecificProgramCommand(theNativeXKSInstancePointer));
}

/**********************************************************/
public String getName()
 throws UnsatisfiedLinkError, XKOopsException
{
// From here through getKeywords, each getter has a matching setter further down. Every such pair
// reads and writes one native attribute, with no caching on the Java side. A get right after a set
// therefore reflects whatever the native side stored.
return JNI_XKS_Instance_getName(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getVersion()
 throws UnsatisfiedLinkError, XKOopsException
{
return JNI_XKS_Instance_getVersion(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getTitle()
 throws UnsatisfiedLinkError, XKOopsException
{
return JNI_XKS_Instance_getTitle(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getAuthor()
 throws UnsatisfiedLinkError, XKOopsException
{
return JNI_XKS_Instance_getAuthor(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getUpdateTimestamp()
 throws UnsatisfiedLinkError, XKOopsException
{
// Timestamps pass through as plain strings in both directions. This class never parses or formats
// them, so the text format is whatever the native side and callers agree on.
return JNI_XKS_Instance_getUpdateTimestamp(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getExpirationTimestamp()
 throws UnsatisfiedLinkError, XKOopsException
{
return JNI_XKS_Instance_getExpirationTimestamp(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getUpdateComment()
 throws UnsatisfiedLinkError, XKOopsException
{
// Returns the update comment. It is a separate attribute from the update timestamp, and each has
// its own getter and setter.
return JNI_XKS_Instance_getUpdateComment(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getURI()
 throws UnsatisfiedLinkError, XKOopsException
{
// Returns the URI attribute unchanged from the native side. This class does no resolution or
// validation of it.
return JNI_XKS_Instance_getURI(theNativeXKSInstancePointer);
}
/**********************************************************/
public String getSubject()
 throws UnsatisfiedLinkError, XKOopsException
{
return JNI_XKS_Instance_getSubject(theNativeXKSInstancePointer);
}

/**********************************************************/
public String getKeywords()
 throws UnsatisfiedLinkError, XKOopsException
{
return JNI_XKS_Instance_getKeywords(theNativeXKSInstancePointer);
}






/**********************************************************/
public void setURI(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 // Writes only the URI attribute. No other attribute on this instance changes as a side effect of
 // this wrapper.
 JNI_XKS_Instance_setURI(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setSubject(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 JNI_XKS_Instance_setSubject(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setKeywords(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 JNI_XKS_Instance_setKeywords(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setName(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 // Sets the name attribute. It is separate from the common name fixed at creation, which has no
 // setter.
 JNI_XKS_Instance_setName(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setVersion(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 JNI_XKS_Instance_setVersion(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setTitle(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 JNI_XKS_Instance_setTitle(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setAuthor(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 JNI_XKS_Instance_setAuthor(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setUpdateTimestamp(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 // Changing any other attribute does not call this setter. A caller who wants the update timestamp
 // to track edits must set it explicitly, along with setUpdateComment if needed.
 JNI_XKS_Instance_setUpdateTimestamp(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setExpirationTimestamp(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 JNI_XKS_Instance_setExpirationTimestamp(theNativeXKSInstancePointer,value);
}

/**********************************************************/
public void setUpdateComment(String value) 
 throws UnsatisfiedLinkError, XKOopsException
{
 // Like every setter here, this is a single native call with the stored handle and the caller's
 // string. A failure surfaces as an XKOopsException or an UnsatisfiedLinkError from that call.
 JNI_XKS_Instance_setUpdateComment(theNativeXKSInstancePointer,value);
}



};
