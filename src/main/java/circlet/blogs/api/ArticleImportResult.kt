/*
 * Declares an article import result type that has no fields.
 */
package circlet.blogs.api

class ArticleImportResult()
