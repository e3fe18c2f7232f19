/*
 * Defines the messages exchanged between the merge request changes screen and its presenter. The
 * view sends Action objects for user gestures, settings changes and lifecycle events, and the
 * presenter answers with ViewModel objects that the view renders, since View is typed by ViewModel
 * and Presenter by Action. Actions cover file and discussion folding, display options, navigation,
 * discussion replies with attachments, and line selection. ViewModels carry the element list,
 * toasts, links to open or share, commit selection and chat input state.
 */
package circlet.android.ui.mr.changes

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.codeblock.CodeViewer
import mobile.code.review.diff.MobileCodeDiffItem
import mobile.code.review.diff.MobileCodeReviewFilesProvider

interface MergeRequestChangesContract {

    interface View: ArchView<ViewModel>

    interface Presenter: ArchPresenter<Action>

    /**
     * Sealed, so a when over Action in the presenter can be exhaustive without an else branch.
     */
    sealed class Action: ArchAction {
        object CollapseAll : Action()

        object ExpandAll : Action()

        object CollapseAllDiscussions : Action()

        object ExpandAllDiscussions : Action()

        object ReportSettingsOpen : Action()

        object ReportLineCopied : Action()

        /**
         * These settings actions carry the new value rather than a toggle, so handling the same
         * action twice leaves the same result.
         */
        data class WrapLines(val enabled: Boolean) : Action()

        data class ShowLines(val enabled: Boolean) : Action()

        data class UpdateCodeOwnerFilter(val filterEnabled: Boolean) : Action()

        /**
         * The font size travels together with the enabled flag, so a single action sets both.
         */
        data class OverrideFont(val enabled: Boolean, val size: Int) : Action()

        /**
         * The expanded and read flags give the target state for that one file header.
         */
        data class FileExpanded(
            val file: ChangesElement.FileHeader,
            val expanded: Boolean
        ) : Action()

        data class FileRead(
            val file: ChangesElement.FileHeader,
            val read: Boolean
        ) : Action()

        data class ElementsShown(val elements: List<ChangesElement>) : Action()

        data class OpenFileInBrowser(val file: ChangesElement.FileHeader) : Action()

        data class OnShareLink(val file: ChangesElement.FileHeader) : Action()

        data class OpenFile(val file: ChangesElement.FileHeader) : Action()

        object OnClose : Action()

        object ClearSelection : Action()

        /**
         * Either id may be null. The revisions property is declared in the body, so it is always
         * null and stays out of the generated equals, hashCode and copy, yet the custom toString
         * still prints it.
         */
        data class NavigationRequest(val discussionId: String?, val fileId: String?) : Action() {
            val revisions: String? = null

            override fun toString(): String =
                "NavigationRequest(revisions=$revisions, discussionId=$discussionId, fileId=$fileId)"
        }

        data class OpenLink(val link: String) : Action()

        data class StartDiscussion(val line: MobileCodeDiffItem.CodeLine) : Action()

        data class Reply(val footer: MobileCodeDiffItem.DiscussionFooter) : Action()

        data class Collapse(val footer: MobileCodeDiffItem.DiscussionFooter) : Action()

        data class OnLineClick(val line: MobileCodeDiffItem.CodeLine, val codeViewer: CodeViewer) : Action()

        data class UpdateInput(val input: ChatContract.InputData, val changedByUser: Boolean) : Action()

        object SendMessage : Action()

        object DeleteEditedMessage : Action()

        /**
         * The hashCode override mixes the same two properties that the generated equals compares,
         * so equal actions still hash alike. The toString override only changes the field order.
         */
        data class AddNewAttachments(val data: Intent, val attachmentType: UploadingAttachmentType) : Action() {
            override fun hashCode(): Int = attachmentType.hashCode() * 31 + data.hashCode()

            override fun toString(): String = "AddNewAttachments(attachmentType=$attachmentType, data=$data)"
        }

        data class AddNewAttachmentFromUri(val uri: Uri, val attachmentType: UploadingAttachmentType) : Action() {
            /**
             * Uses the same hashing scheme as AddNewAttachments, with the Uri in place of the
             * Intent.
             */
            override fun hashCode(): Int = attachmentType.hashCode() * 31 + uri.hashCode()

            override fun toString(): String = "AddNewAttachmentFromUri(attachmentType=$attachmentType, uri=$uri)"
        }

        data class RemoveAttachment(val attachment: AttachmentWithStatusAndData) : Action()

        object SendAttachmentsMetric : Action()
    }

    sealed class ViewModel : ArchViewModel {

        data class Toast(@StringRes val messageRes: Int) : ViewModel()

        /**
         * The hashCode covers items and scrollTo, which are the same properties equals compares.
         * The toString lists items first.
         */
        data class Elements(val scrollTo: Int, val items: List<ChangesElement>) : ViewModel() {
            override fun hashCode(): Int = items.hashCode() * 31 + scrollTo.hashCode()

            override fun toString(): String = "Elements(items=$items, scrollTo=$scrollTo)"
        }

        data class FilesCollapseState(val allExpanded: Boolean, val allCollapsed: Boolean) : ViewModel()

        data class OpenBrowser(val url: String) : ViewModel()

        data class ShareLink(val url: String) : ViewModel()

        /**
         * shownCount is a body constant, so equals compares only tooMany. The hashCode still mixes
         * it in: with tooMany true it gives 1 * 31 + 1000 = 1031, and with false it gives 1000.
         */
        data class TooManyFiles(val tooMany: Boolean) : ViewModel() {
            val shownCount = 1000

            override fun hashCode(): Int = (if (tooMany) 1 else 0) * 31 + shownCount.hashCode()

            override fun toString(): String = "TooManyFiles(tooMany=$tooMany, shownCount=$shownCount)"
        }

        data class Commits(
            val filesProvider: MobileCodeReviewFilesProvider,
            val selected: Int,
            val total: Int
        ) : ViewModel()

        object Finish : ViewModel()

        /**
         * This holds everything the line bottom sheet needs in one object. channelId may be null,
         * while every other field is required.
         */
        data class LineSelectedBottomSheet(
            val line: String,
            val lineNumber: Int,
            val projectKey: String,
            val fileName: String,
            val url: String,
            val codeViewer: CodeViewer,
            val codeLine: MobileCodeDiffItem.CodeLine,
            val channelId: String?
        ) : ViewModel()

        data class Input(val input: ChatContract.ViewModel.InputText) : ViewModel()

        data class InputActionButton(val button: ChatContract.ActionButton) : ViewModel()

        data class Attachments(val items: List<AttachmentWithStatusAndData>) : ViewModel()

        /**
         * Mode, line index and the last thread message are all nullable, so the presenter can send
         * this with any of them unset.
         */
        data class InputMode(val mode: ChatContract.ViewModel.ChangeInputMode?, val lineInd: Int?, val threadLastMsg: String?) : ViewModel()

        /**
         * The counter is nullable, so a null value can be sent in place of a count.
         */
        data class ShowExcessiveCharCount(val counter: Int?) : ViewModel()

        data class MentionSuggestionList(val mentions: List<ChatContract.MentionSuggestion>) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        /**
         * Visibility and enabled state of the code owner filter are sent separately, so a hidden
         * filter can still keep its enabled value.
         */
        data class CodeOwner(val filterVisible: Boolean, val filterEnabled: Boolean) : ViewModel()
    }
}
