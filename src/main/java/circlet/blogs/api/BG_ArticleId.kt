/*
 * Wraps an article ID string in its own type.
 */
package circlet.blogs.api

class BG_ArticleId(val articleId: String)
