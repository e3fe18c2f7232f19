/*
 * Defines the code viewer screen's contract: the view sends Action events to the presenter, and
 * the presenter answers with ViewModel states for the view to render. FileInfo carries a
 * repository file through a Parcel, and its CREATOR reads the fields back in the same order
 * writeToParcel writes them. The states cover loading, failure, files shown without code (empty,
 * large, link, binary), images, highlighted code, a line's actions and search results.
 */
package circlet.android.ui.codeblock

import android.os.Parcel
import android.os.Parcelable
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.client.api.ProjectKey
import mobile.repositories.MobileRepositoryTextFileInfo

/**
 * The code viewer screen: a code block from a message, or a file of a repository.
 */
interface CodeBlockContract {

    interface Presenter : ArchPresenter<Action>
    interface View : ArchView<ViewModel>

    /**
     * The repository file to show; it travels in the screen's arguments.
     */
    data class FileInfo(val file: MobileRepositoryTextFileInfo) : Parcelable {
        /**
         * No file descriptors are written, so the flag mask is zero.
         */
        override fun describeContents(): Int = 0

        /**
         * The field order here must match the reads in createFromParcel, so adding, removing or
         * reordering a field needs the same change on both sides. The two Int? fields go through
         * writeValue so that a null is kept.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(file.projectKey.key)
            dest.writeString(file.repository)
            dest.writeString(file.path)
            dest.writeString(file.branch)
            dest.writeString(file.commit)
            dest.writeValue(file.selectedLine)
            dest.writeValue(file.selectionLength)
        }

        /**
         * The companion is named CREATOR so that it compiles to the static CREATOR field that
         * Parcelable needs in order to rebuild a FileInfo.
         */
        companion object CREATOR : Parcelable.Creator<FileInfo> {
            /**
             * The project key, repository and path are read with !!, so a parcel holding null for
             * any of them throws here. Branch, commit and both Int? values may come back null.
             */
            override fun createFromParcel(source: Parcel): FileInfo = FileInfo(
                MobileRepositoryTextFileInfo(
                    ProjectKey(source.readString()!!),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readValue(Int::class.java.classLoader) as Int?,
                    source.readValue(Int::class.java.classLoader) as Int?
                )
            )

            override fun newArray(size: Int): Array<FileInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * One match of the search: the line index and the character range within that line.
     */
    data class FoundResult(val line: Int, val range: IntRange)

    /**
     * Events the view sends to the presenter.
     */
    sealed class Action : ArchAction {
        data class OnWrapEnabled(val enabled: Boolean) : Action()
        data class OnShowLines(val enabled: Boolean) : Action()
        data class OverrideFont(val enabled: Boolean, val fontSize: Int) : Action()
        /**
         * Carries both the search text and whether letter case is ignored when it is matched.
         */
        data class UpdateFilter(val filter: String, val ignoreCase: Boolean) : Action()
        data class OnLineSelected(val lineIndex: Int) : Action()
        object NextResult : Action()
        object PrevResult : Action()
        object DownloadFile : Action()
        data class OpenDeeplink(val url: String) : Action()
    }

    /**
     * States the presenter sends to the view, one at a time.
     */
    sealed class ViewModel : ArchViewModel {
        object Loading : ViewModel()
        object Error : ViewModel()
        data class EmptyFile(val fileName: String) : ViewModel()
        data class LargeFile(val fileName: String) : ViewModel()
        data class LinkFile(val fileName: String) : ViewModel()
        data class BinaryFile(val fileName: String) : ViewModel()
        data class Image(val url: String, val fileName: String) : ViewModel()

        /**
         * selectedLine is null when no line is selected.
         */
        data class Code(
            val codeBlock: CodeBlock,
            val wrapLines: Boolean,
            val showLines: Boolean,
            val fontSize: Int,
            val fileUrl: String?,
            val fileUrlWithPath: String?,
            val forceReset: Boolean,
            val selectedLine: Int?
        ) : ViewModel()

        data class LineActions(
            val fileName: String,
            val branchUrl: String,
            val content: CharSequence,
            val projectKey: String,
            val lineNumber: Int
        ) : ViewModel()

        /**
         * number and total are null when no search is active.
         */
        data class FoundResults(
            val number: Int?,
            val total: Int?,
            val firstResult: FoundResult?
        ) : ViewModel()
    }
}
