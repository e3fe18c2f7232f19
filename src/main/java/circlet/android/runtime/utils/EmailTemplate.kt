/*
 * Mutable email fields: empty subject and body, no attachment and an empty list at the start.
 */
package circlet.android.runtime.utils

import android.net.Uri
import java.util.ArrayList

class EmailTemplate {
    var subject = ""
    var body = ""
    var attachmentUri: Uri? = null
    val attachments = ArrayList<Uri>()
}
