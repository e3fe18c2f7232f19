/*
 * Forwards a file attachment and its progress callback, which takes an Int and a Long, unchanged
 * to the wrapped file action.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.client.api.FileAttachment

class FileActionHandlerA(private val onFileAction: (FileAttachment, (Int, Long) -> Unit) -> Unit) :
    (FileAttachment, (Int, Long) -> Unit) -> Unit {
    override fun invoke(file: FileAttachment, onProgress: (Int, Long) -> Unit) {
        onFileAction(file, onProgress)
    }
}
