/*
 * Stand-in for the XKS library (libXKSAPI.so), the native side of XKShelf, XKDocument and
 * XKInstance. It implements the natives that this program reaches.
 *
 * An open shelf is a libxml2 document kept in memory; it is read from and written to its .xks
 * file as XML:
 *   <xks name="" title="" author="" updated="">
 *     <index name="" dictionary="" uri="" updated="" comment=""/>
 *     <document id="">
 *       <instance type="" commonName="" name="" title="" updated="" .../>
 *     </document>
 *   </xks>
 * Documents and instances reach Java as the addresses of their XML elements. Errors are thrown
 * as XKOopsException with its public fields filled.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <libxml/parser.h>
#include <libxml/tree.h>

typedef struct {
    xmlDocPtr doc;
    xmlNodePtr cursor;   /* walk position of getFirstDocument / getNextDocument */
    char *name;
    char *file;
} shelf_t;

#define SHELF(p) ((shelf_t *)(intptr_t)(p))
#define NODE(p) ((xmlNodePtr)(intptr_t)(p))
#define PTR(x) ((jlong)(intptr_t)(x))

static FILE *xks_log = NULL;

static char *c_string(JNIEnv *env, jstring s)
{
    if (s == NULL)
        return strdup("");
    const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return copy;
}

static void set_string_field(JNIEnv *env, jclass cls, jobject obj, const char *name, const char *value)
{
    (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;"),
                           (*env)->NewStringUTF(env, value));
}

static void oops(JNIEnv *env, const char *message, const char *uri)
{
    if (xks_log != NULL)
        fprintf(xks_log, "XKS error: %s (%s)\n", message, uri);
    jclass cls = (*env)->FindClass(env, "XKOopsException");
    jobject ex = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(J)V"), (jlong)1);
    set_string_field(env, cls, ex, "message", message);
    set_string_field(env, cls, ex, "problemDeterminationMessage", message);
    set_string_field(env, cls, ex, "URI", uri);
    (*env)->Throw(env, ex);
}

static xmlNodePtr root(jlong shelf)
{
    return SHELF(shelf)->doc == NULL ? NULL : xmlDocGetRootElement(SHELF(shelf)->doc);
}

static jstring get_attr(JNIEnv *env, xmlNodePtr node, const char *name)
{
    xmlChar *value = node == NULL ? NULL : xmlGetProp(node, BAD_CAST name);
    jstring result = (*env)->NewStringUTF(env, value == NULL ? "" : (char *)value);
    xmlFree(value);
    return result;
}

static void set_attr(JNIEnv *env, xmlNodePtr node, const char *name, jstring value)
{
    char *v = c_string(env, value);
    if (node != NULL)
        xmlSetProp(node, BAD_CAST name, BAD_CAST v);
    free(v);
}

/* The first element named name at node or after it. */
static xmlNodePtr named(xmlNodePtr node, const char *name)
{
    while (node != NULL && !(node->type == XML_ELEMENT_NODE && xmlStrEqual(node->name, BAD_CAST name)))
        node = node->next;
    return node;
}

static xmlNodePtr index_node(jlong shelf)
{
    return root(shelf) == NULL ? NULL : named(root(shelf)->children, "index");
}

/* ---------------------------------------------------------------- library */

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1initializeXKS__Ljava_lang_String_2Ljava_lang_String_2
    (JNIEnv *env, jclass cls, jstring appName, jstring dtdLocation)
{
    xmlInitParser();
}

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1initializeXKS__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2J
    (JNIEnv *env, jclass cls, jstring appName, jstring dtdLocation, jstring logFile, jlong mask)
{
    xmlInitParser();
    char *app = c_string(env, appName), *log = c_string(env, logFile);
    for (char *slash = strchr(log, '/'); xks_log == NULL && slash != NULL; slash = strchr(slash + 1, '/')) {
        *slash = '\0';
        mkdir(log, 0777);   /* the log's directories, on a first start */
        *slash = '/';
    }
    if (xks_log == NULL)
        xks_log = fopen(log, "a");
    if (xks_log != NULL) {
        setvbuf(xks_log, NULL, _IOLBF, 0);
        fprintf(xks_log, "XKS initialized for %s, debug mask %lld\n", app, (long long)mask);
    }
    free(app);
    free(log);
}

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1terminateXKS(JNIEnv *env, jclass cls)
{
    if (xks_log != NULL)
        fclose(xks_log);
    xks_log = NULL;
}

/* A document ID starts with a letter or an underscore; the rest are letters, digits, '.' or '-'. */
JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1docnumChecker(JNIEnv *env, jclass cls, jstring value, jstring forWhat)
{
    char *v = c_string(env, value);
    long result = v[0] == '\0' || !(v[0] == '_' || (v[0] >= 'A' && v[0] <= 'Z') || (v[0] >= 'a' && v[0] <= 'z'))
                  || v[1 + strspn(v + 1, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.-")] != '\0';
    free(v);
    return result;
}

/* A publication file name has 1 to 8 characters: an uppercase letter, then letters, digits or dashes. */
JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1portableFilenameChecker(JNIEnv *env, jclass cls, jstring value, jstring forWhat)
{
    char *v = c_string(env, value);
    long result = !(v[0] >= 'A' && v[0] <= 'Z') || strlen(v) > 8
                  || v[1 + strspn(v + 1, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-")] != '\0';
    free(v);
    return result;
}

/* ---------------------------------------------------------------- shelf */

static jlong new_shelf(char *name, char *file)
{
    shelf_t *sh = calloc(1, sizeof *sh);
    sh->name = name;
    sh->file = file;
    return PTR(sh);
}

JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1Constructor__Ljava_lang_String_2Ljava_lang_String_2
    (JNIEnv *env, jobject self, jstring name, jstring location)
{
    return new_shelf(c_string(env, name), c_string(env, location));
}

JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1Constructor__Ljava_lang_String_2(JNIEnv *env, jobject self, jstring file)
{
    return new_shelf(strdup(""), c_string(env, file));
}

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1Destructor(JNIEnv *env, jobject self, jlong shelf)
{
    if (shelf == 0)
        return;
    if (SHELF(shelf)->doc != NULL)
        xmlFreeDoc(SHELF(shelf)->doc);
    free(SHELF(shelf)->name);
    free(SHELF(shelf)->file);
    free(SHELF(shelf));
}

/* Starts a new, empty shelf in memory; commitChanges writes it to theFilename. */
JNIEXPORT jboolean JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1create(JNIEnv *env, jobject self, jlong shelf, jstring file, jstring title)
{
    shelf_t *sh = SHELF(shelf);
    if (sh->doc != NULL)
        xmlFreeDoc(sh->doc);
    free(sh->file);
    sh->file = c_string(env, file);
    sh->doc = xmlNewDoc(BAD_CAST "1.0");
    sh->cursor = NULL;
    xmlNodePtr r = xmlNewDocNode(sh->doc, NULL, BAD_CAST "xks", NULL);
    xmlDocSetRootElement(sh->doc, r);
    xmlSetProp(r, BAD_CAST "name", BAD_CAST sh->name);
    set_attr(env, r, "title", title);
    return JNI_TRUE;
}

static jboolean open_shelf(JNIEnv *env, jlong shelf)
{
    shelf_t *sh = SHELF(shelf);
    xmlDocPtr doc = xmlReadFile(sh->file, NULL, XML_PARSE_NONET | XML_PARSE_NOBLANKS | XML_PARSE_NOERROR | XML_PARSE_NOWARNING);
    xmlNodePtr r = doc == NULL ? NULL : xmlDocGetRootElement(doc);
    if (r == NULL || !xmlStrEqual(r->name, BAD_CAST "xks")) {
        if (doc != NULL)
            xmlFreeDoc(doc);
        oops(env, "The file is not an extended shelf.", sh->file);
        return JNI_FALSE;
    }
    if (sh->doc != NULL)
        xmlFreeDoc(sh->doc);
    sh->doc = doc;
    sh->cursor = NULL;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1openRead(JNIEnv *env, jobject self, jlong shelf)
{
    return open_shelf(env, shelf);
}

JNIEXPORT jboolean JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1openUpdate(JNIEnv *env, jobject self, jlong shelf)
{
    return open_shelf(env, shelf);
}

JNIEXPORT jboolean JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1commitChanges(JNIEnv *env, jobject self, jlong shelf)
{
    shelf_t *sh = SHELF(shelf);
    if (sh->doc == NULL || xmlSaveFormatFileEnc(sh->file, sh->doc, "UTF-8", 1) < 0) {
        oops(env, "The shelf could not be written.", sh->file);
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getName(JNIEnv *env, jobject self, jlong shelf)
{
    return get_attr(env, root(shelf), "name");
}

JNIEXPORT jstring JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getTitle(JNIEnv *env, jobject self, jlong shelf)
{
    return get_attr(env, root(shelf), "title");
}

JNIEXPORT jstring JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getAuthor(JNIEnv *env, jobject self, jlong shelf)
{
    return get_attr(env, root(shelf), "author");
}

JNIEXPORT jstring JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getUpdateTimestamp(JNIEnv *env, jobject self, jlong shelf)
{
    return get_attr(env, root(shelf), "updated");
}

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1setAuthor(JNIEnv *env, jobject self, jlong shelf, jstring value)
{
    set_attr(env, root(shelf), "author", value);
}

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1setUpdateTimestamp(JNIEnv *env, jobject self, jlong shelf, jstring value)
{
    set_attr(env, root(shelf), "updated", value);
}

/* ---------------------------------------------------------------- index */

JNIEXPORT jstring JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getIndexName(JNIEnv *env, jobject self, jlong shelf)
{
    return get_attr(env, index_node(shelf), "name");
}

JNIEXPORT jstring JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getIndexDictionaryName(JNIEnv *env, jobject self, jlong shelf)
{
    return get_attr(env, index_node(shelf), "dictionary");
}

JNIEXPORT jstring JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getIndexUpdateTimestamp(JNIEnv *env, jobject self, jlong shelf)
{
    return get_attr(env, index_node(shelf), "updated");
}

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1createIndex__JLjava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2
    (JNIEnv *env, jobject self, jlong shelf, jstring name, jstring dictionary, jstring uri, jstring timestamp, jstring comment)
{
    xmlNodePtr old = index_node(shelf);
    if (root(shelf) == NULL)
        return;
    if (old != NULL) {
        xmlUnlinkNode(old);
        xmlFreeNode(old);
    }
    xmlNodePtr index = xmlNewDocNode(SHELF(shelf)->doc, NULL, BAD_CAST "index", NULL);
    if (root(shelf)->children == NULL)
        xmlAddChild(root(shelf), index);
    else
        xmlAddPrevSibling(root(shelf)->children, index);
    set_attr(env, index, "name", name);
    set_attr(env, index, "dictionary", dictionary);
    set_attr(env, index, "uri", uri);
    set_attr(env, index, "updated", timestamp);
    set_attr(env, index, "comment", comment);
}

/* ---------------------------------------------------------------- documents */

JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1createDocument(JNIEnv *env, jobject self, jlong shelf, jstring id)
{
    if (SHELF(shelf)->doc == NULL)
        return 0;
    xmlNodePtr document = xmlNewDocNode(SHELF(shelf)->doc, NULL, BAD_CAST "document", NULL);
    set_attr(env, document, "id", id);
    return PTR(document);
}

JNIEXPORT void JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1appendDocument(JNIEnv *env, jobject self, jlong shelf, jlong document)
{
    if (root(shelf) != NULL)
        xmlAddChild(root(shelf), NODE(document));
}

JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getDocument(JNIEnv *env, jobject self, jlong shelf, jstring id)
{
    char *wanted = c_string(env, id);
    xmlNodePtr d = root(shelf) == NULL ? NULL : named(root(shelf)->children, "document");
    for (; d != NULL; d = named(d->next, "document")) {
        xmlChar *value = xmlGetProp(d, BAD_CAST "id");
        int same = value != NULL && strcmp((char *)value, wanted) == 0;
        xmlFree(value);
        if (same)
            break;
    }
    free(wanted);
    return PTR(d);
}

JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getFirstDocument(JNIEnv *env, jobject self, jlong shelf)
{
    SHELF(shelf)->cursor = root(shelf) == NULL ? NULL : named(root(shelf)->children, "document");
    return PTR(SHELF(shelf)->cursor);
}

JNIEXPORT jlong JNICALL Java_XKShelf_JNI_1XKS_1Shelf_1getNextDocument(JNIEnv *env, jobject self, jlong shelf)
{
    if (SHELF(shelf)->cursor != NULL)
        SHELF(shelf)->cursor = named(SHELF(shelf)->cursor->next, "document");
    return PTR(SHELF(shelf)->cursor);
}

JNIEXPORT jstring JNICALL Java_XKDocument_JNI_1XKS_1Document_1getDocumentID(JNIEnv *env, jobject self, jlong document)
{
    return get_attr(env, NODE(document), "id");
}

/* The instance walk position of a document is kept in its element's _private pointer. */
JNIEXPORT jlong JNICALL Java_XKDocument_JNI_1XKS_1Document_1getFirstInstance(JNIEnv *env, jobject self, jlong document)
{
    NODE(document)->_private = named(NODE(document)->children, "instance");
    return PTR(NODE(document)->_private);
}

JNIEXPORT jlong JNICALL Java_XKDocument_JNI_1XKS_1Document_1getNextInstance(JNIEnv *env, jobject self, jlong document)
{
    xmlNodePtr cursor = NODE(document)->_private;
    NODE(document)->_private = cursor == NULL ? NULL : named(cursor->next, "instance");
    return PTR(NODE(document)->_private);
}

JNIEXPORT jlong JNICALL Java_XKDocument_JNI_1XKS_1Document_1createInstance
    (JNIEnv *env, jobject self, jlong document, jstring type, jstring commonName, jstring genericPrograms, jstring specificProgramCommand)
{
    xmlNodePtr instance = xmlNewDocNode(NODE(document)->doc, NULL, BAD_CAST "instance", NULL);
    set_attr(env, instance, "type", type);
    set_attr(env, instance, "commonName", commonName);
    return PTR(instance);
}

JNIEXPORT void JNICALL Java_XKDocument_JNI_1XKS_1Document_1appendInstance(JNIEnv *env, jobject self, jlong document, jlong instance)
{
    xmlAddChild(NODE(document), NODE(instance));
}

/* ---------------------------------------------------------------- instances */

#define INSTANCE_TEXT(method, attr) \
    JNIEXPORT jstring JNICALL Java_XKInstance_JNI_1XKS_1Instance_1get##method(JNIEnv *env, jobject self, jlong instance) \
    { return get_attr(env, NODE(instance), attr); } \
    JNIEXPORT void JNICALL Java_XKInstance_JNI_1XKS_1Instance_1set##method(JNIEnv *env, jobject self, jlong instance, jstring value) \
    { set_attr(env, NODE(instance), attr, value); }

INSTANCE_TEXT(Name, "name")
INSTANCE_TEXT(Title, "title")
INSTANCE_TEXT(Author, "author")
INSTANCE_TEXT(Subject, "subject")
INSTANCE_TEXT(Keywords, "keywords")
INSTANCE_TEXT(UpdateTimestamp, "updated")
INSTANCE_TEXT(ExpirationTimestamp, "expires")
INSTANCE_TEXT(UpdateComment, "comment")

JNIEXPORT jstring JNICALL Java_XKInstance_JNI_1XKS_1Instance_1getType(JNIEnv *env, jobject self, jlong instance)
{
    return get_attr(env, NODE(instance), "type");
}
