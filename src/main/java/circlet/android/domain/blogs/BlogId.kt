/*
 * Holds an article id or alias; Blogs.getArticle uses id first when both are set.
 */
package circlet.android.domain.blogs

data class BlogId(val id: String?, val alias: String?) {

}
