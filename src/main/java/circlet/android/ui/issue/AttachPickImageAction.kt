/*
 * Opens a system chooser over the uploader's pick-image intent, so the chosen image returns to the
 * fragment under the pick-image request code.
 */
package circlet.android.ui.issue

import android.content.Intent
import circlet.android.runtime.utils.attachments.AttachmentUploader

class AttachPickImageAction(private val fragment: EditIssueFragment) : Function0<Unit> {
  override fun invoke() {
    val intent: Intent = AttachmentUploader.createPickImageIntent()
    fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(2131952417)),
        AttachmentUploader.pickImageRequestCode)
  }
}
