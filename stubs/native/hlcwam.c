/*
 * Stand-in for the book engine library (libhlcwam.so), the native side of hlcjbook.
 *
 * It reads books in the stand-in book format: header lines KEY=value (TITLE, STITLE, DOCNUM,
 * AUTHOR, BUILDDATE), an empty line, then the body, one topic a line whose first word is the
 * topic id. The open book and its search hits live behind hlcjbook.bookHandle.
 */
#include <ctype.h>
#include <jni.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    char *title, *stitle, *docnum, *author, *builddate;
    char **lines;
    int nlines;
    int *hits;
    int nhits, next;
} book_t;

static jfieldID field(JNIEnv *env, jobject self, const char *name, const char *sig)
{
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), name, sig);
}

static book_t *get_book(JNIEnv *env, jobject self)
{
    return (book_t *)(intptr_t)(*env)->GetLongField(env, self, field(env, self, "bookHandle", "J"));
}

static void set_book(JNIEnv *env, jobject self, book_t *b)
{
    (*env)->SetLongField(env, self, field(env, self, "bookHandle", "J"), (jlong)(intptr_t)b);
}

static void free_book(book_t *b)
{
    if (b == NULL)
        return;
    free(b->title); free(b->stitle); free(b->docnum); free(b->author); free(b->builddate);
    for (int i = 0; i < b->nlines; i++)
        free(b->lines[i]);
    free(b->lines);
    free(b->hits);
    free(b);
}

static char *read_file(const char *path)
{
    FILE *f = fopen(path, "rb");
    if (f == NULL)
        return NULL;
    size_t size = 0, cap = 4096;
    char *text = malloc(cap);
    size_t n;
    while ((n = fread(text + size, 1, cap - size - 1, f)) > 0) {
        size += n;
        if (cap - size < 2)
            text = realloc(text, cap *= 2);
    }
    fclose(f);
    text[size] = '\0';
    return text;
}

/* A header line is KEY=value with an upper-case KEY. */
static int is_header(const char *line)
{
    const char *eq = strchr(line, '=');
    if (eq == NULL || eq == line)
        return 0;
    for (const char *p = line; p < eq; p++)
        if (*p < 'A' || *p > 'Z')
            return 0;
    return 1;
}

static jstring text_of(JNIEnv *env, jobject self, size_t offset)
{
    book_t *b = get_book(env, self);
    return (*env)->NewStringUTF(env, b == NULL ? "" : *(char **)((char *)b + offset));
}

JNIEXPORT jint JNICALL Java_hlcjbook_jbOpen(JNIEnv *env, jobject self)
{
    jstring name = (*env)->GetObjectField(env, self, field(env, self, "fileName", "Ljava/lang/String;"));
    if (name == NULL)
        return 1;
    const char *path = (*env)->GetStringUTFChars(env, name, NULL);
    char *text = read_file(path);
    (*env)->ReleaseStringUTFChars(env, name, path);
    if (text == NULL)
        return 1;

    book_t *b = calloc(1, sizeof *b);
    b->title = strdup(""); b->stitle = strdup(""); b->docnum = strdup("");
    b->author = strdup(""); b->builddate = strdup("");
    int inHeader = 1, headerLines = 0;
    for (char *line = text, *end; line != NULL; line = end) {
        end = strchr(line, '\n');
        if (end != NULL)
            *end++ = '\0';
        line[strcspn(line, "\r")] = '\0';
        if (inHeader && headerLines > 0 && line[0] == '\0')
            inHeader = 0;
        else if (inHeader && is_header(line)) {
            char *value = strchr(line, '=') + 1;
            char **slot = NULL;
            if (strncmp(line, "TITLE=", 6) == 0) slot = &b->title;
            else if (strncmp(line, "STITLE=", 7) == 0) slot = &b->stitle;
            else if (strncmp(line, "DOCNUM=", 7) == 0) slot = &b->docnum;
            else if (strncmp(line, "AUTHOR=", 7) == 0) slot = &b->author;
            else if (strncmp(line, "BUILDDATE=", 10) == 0) slot = &b->builddate;
            if (slot != NULL) {
                free(*slot);
                *slot = strdup(value);
            }
            headerLines++;
        } else if (inHeader && headerLines == 0)
            break;  /* the file does not start with a header line */
        else {
            inHeader = 0;
            if (line[0] != '\0') {
                b->lines = realloc(b->lines, (b->nlines + 1) * sizeof(char *));
                b->lines[b->nlines++] = strdup(line);
            }
        }
    }
    free(text);
    if (headerLines == 0) {
        free_book(b);
        return 2;
    }
    free_book(get_book(env, self));
    set_book(env, self, b);
    return 0;
}

JNIEXPORT void JNICALL Java_hlcjbook_jbClose(JNIEnv *env, jobject self)
{
    free_book(get_book(env, self));
    set_book(env, self, NULL);
}

JNIEXPORT jstring JNICALL Java_hlcjbook_jbGetjTitle(JNIEnv *env, jobject self)
{
    return text_of(env, self, offsetof(book_t, title));
}

JNIEXPORT jstring JNICALL Java_hlcjbook_jbGetjStitle(JNIEnv *env, jobject self)
{
    return text_of(env, self, offsetof(book_t, stitle));
}

JNIEXPORT jstring JNICALL Java_hlcjbook_jbGetjDocnum(JNIEnv *env, jobject self)
{
    return text_of(env, self, offsetof(book_t, docnum));
}

JNIEXPORT jstring JNICALL Java_hlcjbook_jbGetjAuthor(JNIEnv *env, jobject self)
{
    return text_of(env, self, offsetof(book_t, author));
}

JNIEXPORT jstring JNICALL Java_hlcjbook_jbGetjBuildDate(JNIEnv *env, jobject self)
{
    return text_of(env, self, offsetof(book_t, builddate));
}

/*
 * A request is evaluated against each topic, ignoring case:
 *   request := all ('|' all)*      all := one (['&'] one)*      one := '!' one | '(' request ')' | 'phrase' | word
 * A word runs to a blank or an operator; a word or phrase holds for a topic that contains it, '?'
 * standing for any one character. An empty request holds for every topic.
 */
typedef struct {
    const char *p, *topic;
} query_t;

static void skip_blanks(query_t *q)
{
    q->p += strspn(q->p, " \t");
}

static int contains(const char *topic, const char *pattern, size_t n)
{
    for (; *topic != '\0'; topic++) {
        size_t i = 0;
        while (i < n && topic[i] != '\0'
               && (pattern[i] == '?' || tolower((unsigned char)pattern[i]) == tolower((unsigned char)topic[i])))
            i++;
        if (i == n)
            return 1;
    }
    return n == 0;
}

static int request_holds(query_t *q);

static int one_holds(query_t *q)
{
    skip_blanks(q);
    if (*q->p == '!') {
        q->p++;
        return !one_holds(q);
    }
    if (*q->p == '(') {
        q->p++;
        int result = request_holds(q);
        skip_blanks(q);
        if (*q->p == ')')
            q->p++;
        return result;
    }
    int quoted = *q->p == '\'';
    const char *start = q->p += quoted;
    q->p += strcspn(q->p, quoted ? "'" : " \t&|!()'");
    int result = contains(q->topic, start, q->p - start);
    if (quoted && *q->p == '\'')
        q->p++;
    return result;
}

static int all_hold(query_t *q)
{
    int result = one_holds(q);
    for (skip_blanks(q); *q->p != '\0' && *q->p != '|' && *q->p != ')'; skip_blanks(q)) {
        if (*q->p == '&')
            q->p++;
        result &= one_holds(q);
    }
    return result;
}

static int request_holds(query_t *q)
{
    int result = all_hold(q);
    while (*q->p == '|') {
        q->p++;
        result |= all_hold(q);
    }
    return result;
}

/* The hits are the body lines for which the request holds. */
JNIEXPORT void JNICALL Java_hlcjbook_Search(JNIEnv *env, jobject self, jstring request)
{
    book_t *b = get_book(env, self);
    if (b == NULL || request == NULL)
        return;
    const char *req = (*env)->GetStringUTFChars(env, request, NULL);
    free(b->hits);
    b->hits = malloc((b->nlines + 1) * sizeof(int));
    b->nhits = b->next = 0;
    for (int i = 0; i < b->nlines; i++) {
        query_t q = { req, b->lines[i] };
        if (request_holds(&q))
            b->hits[b->nhits++] = i;
    }
    (*env)->ReleaseStringUTFChars(env, request, req);
}

JNIEXPORT jint JNICALL Java_hlcjbook_getNumSearchHits(JNIEnv *env, jobject self)
{
    book_t *b = get_book(env, self);
    return b == NULL ? 0 : b->nhits;
}

JNIEXPORT jstring JNICALL Java_hlcjbook_getNextHit(JNIEnv *env, jobject self, jshort flags)
{
    book_t *b = get_book(env, self);
    if (b == NULL || b->next >= b->nhits)
        return (*env)->NewStringUTF(env, "");
    return (*env)->NewStringUTF(env, b->lines[b->hits[b->next++]]);
}
