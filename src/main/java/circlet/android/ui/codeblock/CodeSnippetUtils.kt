/*
 * Returns acc cut after its last '/', so "a/b/c" gives "a/b/", or null when key is null or equals
 * acc.
 */
package circlet.android.ui.codeblock

fun appendSeparator(
    acc: String?,
    key: String?
): String? =
    if (key == null || key == acc) null
    else acc?.substringBeforeLast('/')?.plus("/")
