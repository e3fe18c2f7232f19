@file:JvmName("ContactPreviewKt")

package circlet.m2.contacts.preview

/**
 * Non-text items become empty segments, so an icon still yields a ": " separator. For example,
 * author "Ann " and text "hi" give "Ann: hi".
 */
internal fun List<RichStringItem>.plainString(): String =
    joinToString(separator = ": ") {
        (it as? RichStringItem.Text)?.text?.trim() ?: ""
    }.replace("\n", " ")

/**
 * The preview line as plain text, as [plainString] gives it.
 */
val List<RichStringItem>.contactPreview: String
    get() = plainString()

/**
 * The plain text of a preview line, as [plainString] gives it.
 */
fun previewText(items: List<RichStringItem>): String = items.plainString()
