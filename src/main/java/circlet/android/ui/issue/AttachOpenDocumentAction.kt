/*
 * Opens a system chooser over the uploader's open-document intent, so the chosen file returns to
 * the fragment under the pick-file request code.
 */
package circlet.android.ui.issue

import android.content.Intent
import circlet.android.runtime.utils.attachments.AttachmentUploader

class AttachOpenDocumentAction(private val fragment: EditIssueFragment) : Function0<Unit> {
  override fun invoke() {
    val intent: Intent = AttachmentUploader.createOpenDocumentIntent()
    fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(2131952416)),
        AttachmentUploader.pickFileRequestCode)
  }
}
