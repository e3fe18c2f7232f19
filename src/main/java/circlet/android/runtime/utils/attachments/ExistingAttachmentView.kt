/*
 * Shows an existing file or video attachment as a row with a title, a size, a progress bar and an
 * icon. The row moves between a download state and an open state. Both set methods pass into
 * bindAttachment, which resets the row, sets up the optional menu actions and looks in public
 * download storage for a file of matching length. If no such file is found, a click calls the
 * caller's download callback, which reports progress through updateProgress. At 100 percent the
 * row switches to downloaded mode, where a click hands the file to a viewer app through
 * onAttachmentClick.
 */
package circlet.android.runtime.utils.attachments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import circlet.android.app.DefaultFilesProvider
import circlet.android.runtime.FileDownloader
import circlet.android.runtime.sanitizeFileName
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.getFileIconRes
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.showAlertDialog
import circlet.client.api.FileAttachment
import circlet.client.api.VideoAttachment

import com.jetbrains.space.databinding.ViewExistingAttachmentBinding

import libraries.io.fileSizeSi

/**
 * The binding is inflated once, so one instance can be rebound to other attachments by calling a
 * set method again.
 */
class ExistingAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {
    /**
     * Inflating with attachToRoot true adds the layout's views directly into this FrameLayout.
     */
    val binding: ViewExistingAttachmentBinding =
        ViewExistingAttachmentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The caller runs the download: onClick gets the item and a callback to be invoked with the
     * percent done and the bytes downloaded so far.
     */
    fun setFileAttachment(
        item: FileAttachment,
        onClick: (FileAttachment, (Int, Long) -> Unit) -> Unit,
        onLongClick: (() -> Unit)?
    ) = with(binding) {
        bindAttachment(binding, item.filename, item.sizeBytes, onLongClick) {
            // The progress lambda supplies the total size and name from the item itself, so the
            // caller only reports percent and downloaded bytes.
            onClick(item) { percent, size ->
                updateProgress(
                    binding = binding,
                    percent = percent,
                    downloadedSize = size,
                    totalSize = item.sizeBytes,
                    fileName = item.filename
                )
            }
        }
    }

    fun setVideoAttachment(
        item: VideoAttachment,
        onClick: (VideoAttachment, (Int, Long) -> Unit) -> Unit,
        onLongClick: (() -> Unit)?
    ) = with(binding) {
        // Without a name, a formatted string built with the size is used instead, and that same
        // name is used for the on-disk lookup and when opening the file.
        val fileName = item.name ?: context.getString(2131951800, item.sizeBytes)
        bindAttachment(binding, fileName, item.sizeBytes, onLongClick) {
            onClick(item) { percent, size ->
                updateProgress(
                    binding = binding,
                    percent = percent,
                    downloadedSize = size,
                    totalSize = item.sizeBytes,
                    fileName = fileName
                )
            }
        }
    }


    /**
     * Each bind resets the text, progress, icons and menu listeners, so nothing carries over from
     * an attachment previously shown in this view.
     */
    fun bindAttachment(
        binding: ViewExistingAttachmentBinding,
        fileName: String,
        sizeBytes: Long,
        onLongClick: (() -> Unit)?,
        onClick: () -> Unit
    ) = with(binding) {
        title.text = fileName
        fileSize.text = fileSizeSi(sizeBytes)

        downloadProgressBar.apply {
            // Alpha is restored here because setDownloadedMode fades the bar to 0.
            alpha = 1f
            setProgress(0, false)
        }

        iconBackground.background =
            ContextCompat.getDrawable(fileIcon.context, 2131165407)

        fileIcon.setImageDrawable(
            ContextCompat.getDrawable(fileIcon.context, 2131166290)
        )

        fileIcon.background =
            ContextCompat.getDrawable(fileIcon.context, 2131165306)

        // Menu listeners are set only when onLongClick is given; otherwise earlier ones are cleared.
        if (onLongClick != null) {
            menuIcon.visibility = View.VISIBLE
            downloadFrame.setOnLongClickListener {
                onLongClick()
                true
            }
            menuButton.setOnClickListener { onLongClick() }
        } else {
            menuIcon.visibility = View.GONE
            downloadFrame.setOnLongClickListener(null)
            downloadFrame.isLongClickable = false
            menuButton.setOnClickListener(null)
            menuButton.isClickable = false
        }

        // The sanitized name under the download directory is the path checked to decide whether
        // the file is already present.
        val existingFile =
            Environment.getExternalStoragePublicDirectory(
                "${DefaultFilesProvider.downloadDirectory}/${sanitizeFileName(fileName)}"
            )

        // also accept the size rounded up to a multiple of 8192 bytes
        val approximateBlockSize = ((sizeBytes + 8191) / 8192) * 8192

        // For example, with sizeBytes 10000 the rounded size is 16384, so a readable file of 10000
        // or 16384 bytes counts as downloaded, while one of 12000 bytes does not.
        if (existingFile?.isFile == true && existingFile.canRead() && (existingFile.length() == sizeBytes || existingFile.length() == approximateBlockSize)) {
            setDownloadedMode(fileName)
        } else {
            // In the downloaded branch, setDownloadedMode sets the click listener instead.
            downloadFrame.setOnClickListener { onClick() }
        }
    }

    /**
     * This is reached either from bindAttachment, when a matching file exists, or from
     * updateProgress at 100 percent.
     */
    fun setDownloadedMode(fileName: String) = with(binding) {
        fileIcon.apply {
            // The icon now depends on the file name, in place of the generic download icon set
            // during binding.
            setImageDrawable(ContextCompat.getDrawable(context, getFileIconRes(fileName)))
            setImageTint(2131034759)
            background = ContextCompat.getDrawable(context, 2131165305)
        }

        // The bar fades out after 200 ms over 500 ms, then empties, so it starts at zero when a
        // later bind makes it visible again.
        downloadProgressBar.animate()
            ?.setStartDelay(200)
            ?.setDuration(500)
            ?.alpha(0f)
            ?.withEndAction { downloadProgressBar.setProgress(0, false) }

        iconBackground.background = ContextCompat.getDrawable(fileIcon.context, 2131165408)

        // From now on a click opens the file instead of starting a download.
        downloadFrame.setOnClickListener { onAttachmentClick(fileName, this@ExistingAttachmentView) }
    }

    companion object {
        /** Empties the download bar without animation (the end action of its fade-out; see AttachmentRunnable). */
        @JvmStatic
        fun resetProgress(binding: ViewExistingAttachmentBinding) = binding.downloadProgressBar.setProgress(0, false)

        /** Opens the downloaded file [fileName] in a viewer app; [view] gives the context. */
        fun onAttachmentClick(fileName: String, view: ExistingAttachmentView) = with(view) {
            try {
                // A content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the viewer app read the
                // file through this app's FileProvider.
                val intent = Intent(Intent.ACTION_VIEW)
                val file = FileDownloader.getPublicFile(fileName)
                val mimeType = getMimeTypeFromPath(fileName)
                val fileUri = FileProvider.getUriForFile(
                    context, "${context.applicationContext.packageName}.default-files-provider", file
                )
                intent.setDataAndType(fileUri, mimeType)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When no installed app can handle the view intent, an alert with a single button
                // and an empty action is shown instead.
                val localizedMessage = context.getString(2131952225)
                val message = context.getString(2131952224)
                val buttonText = context.getString(2131952232)
                context.showAlertDialog(
                    title = localizedMessage,
                    message = message,
                    positiveButton = DialogButton(buttonText, {})
                )
            }
        }
    }

    /**
     * For example, a report of 40 with 400 kB of 1 MB updates the bar and formats both sizes into
     * the label; only a percent of exactly 100 switches the row to downloaded mode.
     */
    private fun updateProgress(
        binding: ViewExistingAttachmentBinding,
        percent: Int,
        downloadedSize: Long,
        totalSize: Long,
        fileName: String
    ) = with(binding) {
        val maxSizeStr = fileSizeSi(totalSize)
        binding.downloadProgressBar.setProgress(percent, true)
        val sizeLabel = context.getString(2131951666, fileSizeSi(downloadedSize), maxSizeStr)
        fileSize.text = sizeLabel
        if (percent == 100) {
            setDownloadedMode(fileName)
            // This is set after setDownloadedMode and replaces the progress label with the total
            // size alone.
            binding.fileSize.text = maxSizeStr
        }
    }
}
