/*
 * Represents each place the app can navigate to as a value. Every nested data class names one
 * screen and carries the identifiers and options needed to open it. Because the parent is sealed,
 * a when expression over a NavigationScreen can cover every case without an else branch. Data
 * classes compare by value, so two requests with equal fields are equal.
 */
package circlet.android.ui.common.navigation

import circlet.android.ui.imageGallery.GalleryImage
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.BranchInfo
import circlet.client.api.TD_MemberProfile
import circlet.m2.M2MessageVm
import circlet.m2.message.M2MessageVMBase

sealed class NavigationScreen {
    data class Team(val teamId: String) : NavigationScreen()
    /**
     * Only chatId is required in practice. editScheduledMessageId defaults to null, so callers
     * that just open a chat can leave it out.
     */
    data class Chat(val chatId: String, val messageId: String?, val editScheduledMessageId: String? = null) : NavigationScreen()
    data class ScheduledMessages(val chatId: String) : NavigationScreen()
    /**
     * Nothing here checks that selectedIndex lies within 0 until images.size, so an empty list
     * with index 0 is accepted.
     */
    data class DownloadableImagePreview(
        val images: List<GalleryImage.Downloadable>,
        val selectedIndex: Int,
        val previewTitle: String,
        val previewSubtitle: String,
        val memberProfile: TD_MemberProfile?
    ) : NavigationScreen()

    /**
     * The codeBlock type is written fully qualified because this nested class is itself named
     * CodeBlock, which would otherwise shadow that name.
     */
    data class CodeBlock(val message: M2MessageVMBase?, val codeBlock: circlet.android.ui.codeblock.CodeBlock) : NavigationScreen()
    /**
     * branch and commit are separate nullable values, and the path is plain. FileOrDirInRepo
     * instead takes a single pathWithPrefix string.
     */
    data class FileInRepo(val projectKey: String, val repoName: String, val branch: String?, val commit: String?, val path: String, val selectedLine: Int?, val selectionCount: Int?) : NavigationScreen()
    data class FileOrDirInRepo(val projectKey: String, val repoName: String, val pathWithPrefix: String, val selectedLine: Int?, val selectionCount: Int?) : NavigationScreen()
    data class ImageGallery(val pictureId: String, val title: String?, val subtitle: String?, val memberProfile: TD_MemberProfile?, val showDownloadButton: Boolean = false) : NavigationScreen()
    /**
     * Only reviewNumber and projectKey must be given. The tab defaults to TIMELINE, and revisions,
     * discussion and file default to null.
     */
    data class CodeReviewWithReviewNumber(
        val reviewNumber: String,
        val projectKey: String,
        val tabToOpen: CodeReviewShellContract.TabToOpen = CodeReviewShellContract.TabToOpen.TIMELINE,
        val revisions: String? = null,
        val discussionId: String? = null,
        val fileId: String? = null
    ) : NavigationScreen()
    /**
     * Unlike CodeReviewWithReviewNumber, tabToOpen has no default here, so every caller must
     * choose a tab.
     */
    data class CodeReviewWithChannelId(
        val channelId: String,
        val messageId: String?,
        val tabToOpen: CodeReviewShellContract.TabToOpen
    ) : NavigationScreen()
    data class ProfileById(val profileId: String) : NavigationScreen()
    data class ProfileByName(val username: String) : NavigationScreen()
    data class CommitList(val projectKey: String, val repoName: String, val commitInfo: BranchInfo, val showToolbar: Boolean = true) : NavigationScreen()
    data class Repository(val projectKey: String, val repoName: String) : NavigationScreen()
    data class BlogById(val blogId: String) : NavigationScreen()
    data class BlogByAlias(val alias: String) : NavigationScreen()
    /**
     * Thread and IssueCreation carry the whole message rather than an id, so their equality
     * follows M2MessageVm's own equals.
     */
    data class Thread(val message: M2MessageVm) : NavigationScreen()
    data class IssueCreation(val message: M2MessageVm) : NavigationScreen()
    data class IssueSearch(val issueId: String?, val projectId: String, val fieldType: String, val customFieldId: String?) : NavigationScreen()
    data class Todo(val messageId: String? = null, val todoId: String? = null, val showNavBar: Boolean = true) : NavigationScreen()
    data class IssueByNumber(val issueNumber: String, val projectKey: String) : NavigationScreen()
    data class IssueById(
        val issueId: String,
        val projectId: String,
        val messageId: String? = null,
        val channelId: String? = null,
        val todoId: String? = null,
        val status: String? = null
    ) : NavigationScreen()

    data class ChatReview(val reviewNumber: String, val projectKey: String) : NavigationScreen()
    /**
     * The constructor does not check that start is not after end.
     */
    data class Meeting(val id: String, val start: Long, val end: Long, val permission: Boolean) : NavigationScreen()
    data class Absence(val absenceId: String?) : NavigationScreen()
    data class ChannelInfo(val chatId: String, val channelId: String) : NavigationScreen()
    data class SprintByName(
        val projectKey: String,
        val boardName: String,
        val sprintName: String?
    ) : NavigationScreen()
    /**
     * The project is given as a ProjectKeyId, while DocumentByAlias takes a plain projectKey
     * string.
     */
    data class DocumentsDirectory(val projectKeyId: ProjectKeyId, val dirId: String) : NavigationScreen()
    data class DocumentByAlias(val projectKey: String, val bookAlias: String, val documentAlias: String) : NavigationScreen()
    data class DocumentById(val documentId: String) : NavigationScreen()
}
