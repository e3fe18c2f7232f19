/*
 * Joins two strings with an en dash padded by thin spaces.
 */
package runtime.date

fun joinWithEnDash(from: String, to: String): String{
    val separator: String = "\u2009–\u2009"
    return from + separator + to
}
