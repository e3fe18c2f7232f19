/*
 * Enumerates three blog notification levels: No, ForMe and All.
 */
package circlet.blogs.api

enum class BlogNotificationsLevel {
    No,
    ForMe,
    All
}
