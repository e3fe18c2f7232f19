/*
 * Holds one nullable text value, null until something assigns it.
 */
package circlet.android.ui.chat.attachments

class ExternalTextAttacher {
    var text: String? = null
}
