/*
 * Decides what happens when a document file is tapped, based on the MIME type guessed from its
 * name. A file with an unknown type gets a bottom sheet with a single Download entry. An image
 * opens in the image preview screen. Any other file starts a preview download while a dialog is
 * shown whose button calls onCancel. The caller's onDownload and onCancel callbacks do the actual
 * work. openFile closes that same shared dialog and passes the file to an external viewer.
 */
package circlet.android.ui.documents

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.runtime.utils.attachments.getMimeTypeFromPath
import circlet.android.ui.bottomSheet.showItemsBottomSheet
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.imageGallery.GalleryImage
import circlet.android.ui.imageGallery.GalleryImageList
import com.jetbrains.space.GotoanyDirections

internal class FileDownloadController(
        private val fragment: Fragment,
        private val onDownload: (documentFileId: String, name: String, previewOnly: Boolean) -> Unit,
        private val onCancel: (documentFileId: String) -> Unit
) {
    /**
     * Holds the dialog shown during a preview download, or null. showDownloadOptions replaces it,
     * and openFile and the dialog button dismiss it.
     */
    internal var dialog: AlertDialog? = null

    fun showDownloadOptions(docBodyId: String, itemName: String) {
        val mimeType = getMimeTypeFromPath(itemName)

        when {
            mimeType == null -> {
                val menuItem = MenuItem.Button(
                        null,
                        "Download",
                        null,
                        clickListener = ActionThread.UI to { onDownload(docBodyId, itemName, false) }
                )

                showItemsBottomSheet(fragment.requireContext(), listOf(menuItem))
            }
            // A prefix check, so for example "image/png" and "image/jpeg" both take this branch.
            mimeType.startsWith("image") -> {
                // When findNavController yields null, the tap does nothing.
                fragment.findNavController()?.apply {
                    val image = GalleryImage.Document(docBodyId, itemName)
                    val images = GalleryImageList.Document(listOf(image))

                    // The list holds a single image, so index 0 points at it.
                    navigateSafe(GotoanyDirections.imagePreview(images, 0, itemName, "", null, true, false))
                }
            }
            else -> {
                // Any earlier dialog is closed first so that two dialogs never stack.
                dialog?.dismiss()
                val context = fragment.requireContext()

                val dialogMessage = context.getString(2131952222)
                val dialogOption = context.getString(2131952218)
                val view = LayoutInflater.from(context).inflate(2131492997, null)

                dialog = context.showAlertDialog(
                        message = dialogMessage,
                        embeddedView = view,
                        positiveButton = DialogButton(dialogOption) {
                            onCancel(docBodyId)
                            dialog?.dismiss()
                            // The field is cleared so that later dismissals never reach a closed
                            // dialog.
                            dialog = null
                        }
                )

                // The preview download starts only after the dialog is on screen.
                onDownload(docBodyId, itemName, true)
            }
        }
    }

    fun openFile(uri: Uri, mimeType: String?) {
        // The dialog is closed even when no app can open the file.
        dialog?.dismiss()

        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                // This grants the receiving app read access to the content URI for this intent.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val context = fragment.requireContext()

            val dialogTitle = context.getString(2131952225)
            val dialogMessage = context.getString(2131952224)
            val dialogButton = context.getString(2131952232)

            context.showAlertDialog(
                    title = dialogTitle,
                    message = dialogMessage,
                    positiveButton = DialogButton(dialogButton) { }
            )
        }
    }
}
