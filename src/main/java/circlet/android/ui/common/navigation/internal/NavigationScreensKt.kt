/*
 * Turns a NavigationScreen request into a move to the matching destination of the main navigation
 * graph. openScreen switches to the main thread and asks asScreenNavigationData for three things:
 * an argument Bundle, a destination id and a generated directions object. With useDeepLink it
 * builds a PendingIntent from the Bundle and destination id and sends it. Otherwise it navigates
 * the activity's NavController with the directions object, popping back to popUpToId. Each branch
 * of asScreenNavigationData fills the Bundle and the directions with the same values, so both
 * paths open the destination with the same arguments.
 */
package circlet.android.ui.common.navigation.internal

import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.annotation.AnyThread
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavOptions
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.createDeepLinkPendingIntent
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.ui.chat.ChatFragmentArgs
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.chatInfo.ChannelInfoFragmentArgs
import circlet.android.ui.codeblock.CodeBlockContract
import circlet.android.ui.codeblock.CodeBlockFragmentArgs
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.documents.DocumentsFragmentArgs
import circlet.android.ui.documents.texts.TextDocumentFragmentArgs
import circlet.android.ui.documents.texts.TextDocumentFragmentDirections
import circlet.android.ui.imageGallery.GalleryImage
import circlet.android.ui.imageGallery.GalleryImageList
import circlet.android.ui.imageGallery.ImageGalleryFragmentArgs
import circlet.android.ui.imageGallery.toParcelableMemberProfile
import circlet.android.ui.issue.EditIssueFragmentArgs
import circlet.android.ui.issue.search.IssueElementSelectionFragmentArgs
import circlet.android.ui.meeting.MeetingFragmentArgs
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellFragmentArgs
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellFragmentDirections
import circlet.android.ui.projects.ProjectKeyId
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract
import circlet.android.ui.repositories.RepositoryScreenFragmentArgs
import circlet.android.ui.repositories.commitList.CommitListFragmentArgs
import circlet.android.ui.repositories.fileTree.FileTreeFragmentArgs
import circlet.android.ui.scheduledMessages.ScheduledMessagesFragmentArgs
import circlet.android.ui.team.TeamFragmentArgs
import circlet.client.api.ProjectKey
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import java.io.Serializable
import mobile.repositories.MobileRepositoryTextFileInfo

/**
 * Callable from any thread, because all the work is posted to the main thread. popUpToId is used
 * only on the NavController path and is ignored when useDeepLink is true.
 */
@AnyThread
internal fun Navigation.openScreen(
    screen: NavigationScreen,
    activity: FragmentActivity,
    @IdRes popUpToId: Int,
    useDeepLink: Boolean
) {
    // Both navigation and the Toast shown for a Meeting without permission touch UI objects, so
    // they run inside this main-thread block.
    runOnMainThread {
        // A null result drops the request without navigating, as happens for a Meeting without
        // permission.
        screen.asScreenNavigationData(activity)?.let { screenData ->
            if (useDeepLink) {
                // The deep-link path uses only the Bundle and the destination id, never the
                // directions object. The Bundle keys therefore have to match the argument names
                // the destination declares in R.navigation.main.
                val pendingIntent = NavDeepLinkBuilder(activity)
                    .setGraph(R.navigation.main)
                    .setDestination(screenData.destinationId)
                    .setArguments(screenData.args)
                    .createDeepLinkPendingIntent(screenData.args, screenData.destinationId)
                // When the helper returns no PendingIntent, nothing is sent and no navigation
                // happens.
                pendingIntent?.let {
                    it.send()
                }
            } else {
                // If no NavController is found for the activity, the request is dropped. The
                // inclusive popUpTo also removes popUpToId itself from the back stack before the
                // new destination is pushed.
                activity.findNavControllerForActivity()?.let { navController ->
                    val navOptions = NavOptions.Builder().setPopUpTo(popUpToId, true).build()
                    // This path carries arguments through the directions object, so the Bundle
                    // built for the same screen goes unused here.
                    navController.navigate(screenData.directions, navOptions)
                }
            }
        }
    }
}

/**
 * The when is used as the return value and has no else branch, so every NavigationScreen subtype
 * needs its own branch here. A new screen type must add a Bundle, a destination id and directions
 * that agree with each other. The result is null only in the Meeting branch, when permission is
 * missing.
 */
private fun NavigationScreen.asScreenNavigationData(activity: FragmentActivity?): ScreenNavigationData? {
    return when (this) {
        is NavigationScreen.ChannelInfo -> {
            // Chat id and channel id go both into the generated args class and into the
            // directions, in the same order.
            val args = ChannelInfoFragmentArgs(chatId, channelId)
            ScreenNavigationData(
                args.toBundle(),
                R.id.chatInfoFragment,
                GotoanyDirections.channelInfo(chatId, channelId)
            )
        }
        is NavigationScreen.Chat -> {
            // messageId and editScheduledMessageId are forwarded unchanged, including when they
            // are null.
            val args = ChatFragmentArgs(chatId, messageId, editScheduledMessageId)
            ScreenNavigationData(
                args.toBundle(),
                R.id.chatFragment,
                ChatFragmentDirections.actionToChat(chatId, messageId, editScheduledMessageId)
            )
        }
        is NavigationScreen.ChatReview -> {
            // A review chat reuses the chat destination, but it is identified by review number and
            // project key rather than by a chat id.
            val args = ChatFragmentArgs(
                reviewNumber = reviewNumber,
                projectKey =  projectKey
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.chatFragment,
                ChatFragmentDirections.actionToChat(
                    reviewNumber = reviewNumber,
                    projectKey = projectKey
                )
            )
        }
        is NavigationScreen.ScheduledMessages -> {
            // The scheduled-messages list is keyed only by the chat id.
            val args = ScheduledMessagesFragmentArgs(chatId)
            ScreenNavigationData(
                args.toBundle(),
                R.id.scheduledMessagesFragment,
                GotoanyDirections.scheduledMessages(chatId)
            )
        }
        is NavigationScreen.CodeBlock -> {
            // A null message gives a null chat key and a null item id, so only codeBlock reaches
            // the destination in that case.
            val args = CodeBlockFragmentArgs(message?.channelVm?.contact?.value?.key, message?.message?.itemId, codeBlock)
            ScreenNavigationData(
                args.toBundle(),
                R.id.codeBlockFragment,
                GotoanyDirections.codeBlock(message?.channelVm?.contact?.value?.key, message?.message?.itemId, codeBlock)
            )
        }
        is NavigationScreen.Thread -> {
            // A thread opens as a chat whose chatId is the thread's own contact key.
            // threadSourceChatId holds the key of the channel that contains the source message.
            val args = ChatFragmentArgs(chatId = message.getThreadContact().key, threadSourceChatId = message.channelVm.contact.value.key)
            ScreenNavigationData(
                args.toBundle(),
                R.id.chatFragment,
                ChatFragmentDirections.actionToChat(chatId = message.getThreadContact().key, threadSourceChatId = message.channelVm.contact.value.key)
            )
        }
        is NavigationScreen.DocumentByAlias -> {
            // The document is addressed by project key plus book and document aliases. The
            // directions pass null for both numeric document ids to match the args object, which
            // leaves them unset.
            val args = TextDocumentFragmentArgs(ProjectKeyId(projectKey), bookAlias = bookAlias, documentAlias = documentAlias)
            ScreenNavigationData(
                args.toBundle(),
                R.id.textDocumentFragment,
                GotoanyDirections.textDocument(ProjectKeyId(projectKey), documentId = null, textDocumentId = null, bookAlias = bookAlias, documentAlias = documentAlias)
            )
        }
        is NavigationScreen.DocumentById -> {
            // This is the opposite of the alias case: only documentId is set, and the project key
            // and both aliases are null.
            val args = TextDocumentFragmentArgs(projectKeyId = null, documentId = documentId)
            ScreenNavigationData(
                args.toBundle(),
                R.id.textDocumentFragment,
                GotoanyDirections.textDocument(projectKeyId = null, documentId = documentId, textDocumentId = null, bookAlias = null, documentAlias = null)
            )
        }
        is NavigationScreen.CodeReviewWithReviewNumber -> {
            // Six review fields are copied one by one into both the args and the directions; a new
            // field has to be added in both places.
            val args = CodeReviewShellFragmentArgs(
                reviewNumber = reviewNumber,
                projectKey = projectKey,
                tabToOpen = tabToOpen,
                revisions = revisions,
                fileId = fileId,
                discussionId = discussionId
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.codeReviewShellFragment,
                CodeReviewShellFragmentDirections.openCodeReviewShell(
                    reviewNumber = reviewNumber,
                    projectKey = projectKey,
                    tabToOpen = tabToOpen,
                    revisions = revisions,
                    fileId = fileId,
                    discussionId = discussionId
                )
            )
        }
        is NavigationScreen.CodeReviewWithChannelId -> {
            // Here the review is located through the channel and message ids instead of a review
            // number and project key.
            val args = CodeReviewShellFragmentArgs(channelId = channelId, messageId = messageId, tabToOpen = tabToOpen)
            ScreenNavigationData(
                args.toBundle(),
                R.id.codeReviewShellFragment,
                CodeReviewShellFragmentDirections.openCodeReviewShell(channelId = channelId, messageId = messageId, tabToOpen = tabToOpen)
            )
        }
        is NavigationScreen.ProfileByName -> {
            // The profile arguments are written by hand with string keys. memberId is put
            // explicitly as null, so both keys are present for the deep-link path, just as the
            // directions pass memberId = null.
            val args = Bundle().apply {
                putString("memberId", null)
                putString("userName", username)
            }
            ScreenNavigationData(
                args,
                R.id.profileFragment,
                GotoanyDirections.profile(memberId = null, userName = username)
            )
        }
        is NavigationScreen.ProfileById -> {
            // This mirrors the name lookup: memberId carries profileId and userName is explicitly
            // null.
            val args = Bundle().apply {
                putString("memberId", profileId)
                putString("userName", null)
            }
            ScreenNavigationData(
                args,
                R.id.profileFragment,
                GotoanyDirections.profile(memberId = profileId)
            )
        }
        is NavigationScreen.SprintByName -> {
            // A sprint found by name leaves all three id keys null and fills projectKey, boardName
            // and sprintName. These keys must match the board destination's argument names.
            val args = Bundle().apply {
                putString("projectId", null)
                putString("boardId", null)
                putString("sprintId", null)
                putString("projectKey", projectKey)
                putString("boardName", boardName)
                putString("sprintName", sprintName)
            }
            ScreenNavigationData(
                args,
                R.id.boardFragment,
                GotoanyDirections.board(projectKey = projectKey, boardName = boardName, sprintName = sprintName)
            )
        }
        is NavigationScreen.IssueById -> {
            val args = EditIssueFragmentArgs(
                issueId = issueId,
                projectId = projectId,
                status = status,
                channelId = channelId,
                messageId = messageId,
                todoId = todoId
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.editIssueFragment,
                GotoanyDirections.issue(
                    issueId = issueId, issueNumber = null, projectId = projectId, projectKey = null,
                    messageId = messageId, channelId = channelId, todoId = todoId, status = status,
                    boardId = null, sprintId = null, title = null, description = null, cloneFromIssueId = null
                )
            )
        }
        is NavigationScreen.IssueByNumber -> {
            // An issue opened by number needs only the issue number and the project key. The
            // directions null out every id and context field.
            val args = EditIssueFragmentArgs(
                issueNumber = issueNumber,
                projectKey = projectKey
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.editIssueFragment,
                GotoanyDirections.issue(
                    issueId = null, issueNumber = issueNumber, projectId = null, projectKey = projectKey,
                    messageId = null, channelId = null, todoId = null, status = null,
                    boardId = null, sprintId = null, title = null, description = null, cloneFromIssueId = null
                )
            )
        }
        is NavigationScreen.IssueCreation -> {
            // The channel key and message item id come from the message's view model, so that
            // project selection can create an issue linked to that message.
            val mode = ProjectSelectionContract.ProjectSelectionMode.ISSUE_CREATION
            val channelId = message.channelVm.contact.value.key
            val messageId = message.message.itemId
            val args = Bundle().also {
                // The mode goes in as Parcelable when its class allows it, otherwise as Serializable
                if (Parcelable::class.java.isAssignableFrom(ProjectSelectionContract.ProjectSelectionMode::class.java)) {
                    it.putParcelable("mode", mode as Parcelable)
                } else {
                    // An enum class always implements Serializable, so this exception is reached
                    // only by a mode type that is neither Parcelable nor Serializable.
                    if (!Serializable::class.java.isAssignableFrom(ProjectSelectionContract.ProjectSelectionMode::class.java)) {
                        throw UnsupportedOperationException(
                            ProjectSelectionContract.ProjectSelectionMode::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    it.putSerializable("mode", mode)
                }
                it.putString("messageId", messageId)
                it.putString("channelId", channelId)
                it.putString("todoId", null)
                it.putString("selectedProjectId", null)
            }
            // The directions receive the same mode, messageId and channelId as the Bundle.
            ScreenNavigationData(
                args,
                R.id.projectSelectionFragment,
                GotoanyDirections.projectSelection(mode, messageId, channelId)
            )
        }
        is NavigationScreen.IssueSearch -> {
            // Selects a value for one field of an issue; customFieldId identifies the field when
            // fieldType refers to a custom field.
            val args = IssueElementSelectionFragmentArgs(
                issueId = issueId,
                projectId = projectId,
                fieldType = fieldType,
                customFieldId = customFieldId
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.issueElementSelectionFragment,
                GotoanyDirections.issueElementSelection(
                    issueId = issueId,
                    projectId = projectId,
                    fieldType = fieldType,
                    customFieldId = customFieldId
                )
            )
        }
        is NavigationScreen.Absence -> {
            // Only the absence id is passed, under the key absenceId.
            val args = Bundle().apply {
                putString("absenceId", absenceId)
            }
            ScreenNavigationData(
                args,
                R.id.alterAbsenceFragment,
                GotoanyDirections.alterAbsence(absenceId)
            )
        }
        is NavigationScreen.Meeting -> {
            // Without permission no destination is produced, and openScreen then does nothing.
            if (permission) {
                // MeetingFragmentArgs takes named arguments, while GotoanyDirections.meeting takes
                // them by position as start, end, id.
                val args = MeetingFragmentArgs(
                    meetingId = id,
                    start = start,
                    end = end
                )
                ScreenNavigationData(
                    args.toBundle(),
                    R.id.meetingFragment,
                    GotoanyDirections.meeting(start, end, id)
                )
            } else {
                // The activity parameter is nullable, so the short Toast is shown only when an
                // activity is available. null is returned in either case.
                activity?.let {
                    Toast.makeText(it, R.string.meeting_no_license, Toast.LENGTH_SHORT).show()
                }
                null
            }
        }
        is NavigationScreen.Repository -> {
            // The repository opens without a preselected branch: head and ref are null in the args
            // and absent from the directions call.
            val args = RepositoryScreenFragmentArgs(
                projectKey = projectKey,
                repositoryName = repoName,
                selectedBranchHead = null,
                selectedBranchRef = null
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.repositoryScreenFragment,
                GotoanyDirections.repositoryScreen(projectKey = projectKey, repositoryName = repoName)
            )
        }
        is NavigationScreen.CommitList -> {
            // The commit list opens on the branch given by commitInfo.head and commitInfo.ref.
            val args = CommitListFragmentArgs(
                projectKey = projectKey,
                repositoryName = repoName,
                selectedBranchHead = commitInfo.head,
                selectedBranchRef = commitInfo.ref,
                showToolbar = showToolbar
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.commitListFragment,
                GotoanyDirections.commitList(
                    projectKey = projectKey,
                    repositoryName = repoName,
                    selectedBranchHead = commitInfo.head,
                    selectedBranchRef = commitInfo.ref,
                    showToolbar = showToolbar
                )
            )
        }
        is NavigationScreen.FileInRepo -> {
            // The repository location and the line selection are packed into one
            // MobileRepositoryTextFileInfo, with projectKey wrapped in ProjectKey.
            val info = MobileRepositoryTextFileInfo(
                ProjectKey(projectKey),
                repoName,
                path,
                branch,
                commit,
                selectedLine,
                selectionCount
            )
            // A file in a repository reuses the code-block destination, passing only fileInfo; the
            // chat and message arguments stay unset.
            val args = CodeBlockFragmentArgs(fileInfo = CodeBlockContract.FileInfo(info))
            ScreenNavigationData(
                args.toBundle(),
                R.id.codeBlockFragment,
                GotoanyDirections.codeBlock(fileInfo = CodeBlockContract.FileInfo(info))
            )
        }
        is NavigationScreen.FileOrDirInRepo -> {
            // A missing selectedLine or selectionCount becomes -1, because the file-tree arguments
            // take plain values. For example, selectedLine = null and selectionCount = 3 yields -1
            // and 3.
            val selectedLine = selectedLine ?: -1
            val selectionCount = selectionCount ?: -1
            // The Bundle sets showToolbar to 1, while the directions call does not pass
            // showToolbar and so takes its generated default.
            val args = FileTreeFragmentArgs(pathWithPrefix, selectedLine, selectionCount, repositoryName = repoName, projectKey = projectKey, showToolbar = 1)
            ScreenNavigationData(
                args.toBundle(),
                R.id.fileTreeFragment,
                GotoanyDirections.fileTree(pathWithPrefix, selectedLine, selectionCount, repositoryName = repoName, projectKey = projectKey)
            )
        }
        is NavigationScreen.DocumentsDirectory -> {
            // The documents folder is given by projectKeyId and dirId, which is passed as
            // folderId.
            val args = DocumentsFragmentArgs(projectKeyId, folderId = dirId)
            ScreenNavigationData(
                args.toBundle(),
                R.id.DocumentsFragment,
                GotoanyDirections.documents(projectKeyId = projectKeyId, folderId = dirId)
            )
        }
        is NavigationScreen.ImageGallery -> {
            // A single picture is wrapped as a one-item downloadable gallery with a fixed 1000 by
            // 1000 size and the title as its name.
            val images = GalleryImageList.Downloadable(
                items = listOf(
                    GalleryImage.Downloadable(
                        width = 1000,
                        height = 1000,
                        id = pictureId,
                        name = title
                    )
                )
            )
            // selectedImage 0 points at the only item. A null title or subtitle becomes an empty
            // string, and showImageName is false.
            val args = ImageGalleryFragmentArgs(
                images,
                selectedImage = 0,
                title = title.orEmpty(),
                subtitle = subtitle.orEmpty(),
                memberProfile = memberProfile?.toParcelableMemberProfile(),
                showDownloadButton = showDownloadButton,
                showImageName = false
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.imageGalleryFragment,
                GotoanyDirections.imagePreview(
                    images = images,
                    selectedImage = 0,
                    title = title.orEmpty(),
                    subtitle = subtitle.orEmpty(),
                    memberProfile = memberProfile?.toParcelableMemberProfile(),
                    showDownloadButton = showDownloadButton,
                    showImageName = false
                )
            )
        }
        is NavigationScreen.BlogById -> {
            // A blog by id puts blogAlias as null, so both keys exist in the Bundle, while the
            // directions pass only blogId.
            val args = Bundle().apply {
                putString("blogAlias", null)
                putString("blogId", blogId)
            }
            ScreenNavigationData(
                args,
                R.id.blogsFragment,
                GotoanyDirections.blogs(blogId = blogId)
            )
        }
        is NavigationScreen.BlogByAlias -> {
            // A blog by alias mirrors this: the alias is set and blogId is null.
            val args = Bundle().apply {
                putString("blogAlias", alias)
                putString("blogId", null)
            }
            ScreenNavigationData(
                args,
                R.id.blogsFragment,
                GotoanyDirections.blogs(blogAlias = alias)
            )
        }
        is NavigationScreen.DownloadableImagePreview -> {
            // The directions below wrap this.images in a new GalleryImageList of their own, with
            // the same items as this one. The download button and image names are always shown
            // here.
            val images = GalleryImageList.Downloadable(images)
            val args = ImageGalleryFragmentArgs(
                images,
                selectedIndex,
                previewTitle,
                previewSubtitle,
                memberProfile?.toParcelableMemberProfile(),
                showDownloadButton = true,
                showImageName = true
            )
            ScreenNavigationData(
                args.toBundle(),
                R.id.imageGalleryFragment,
                GotoanyDirections.imagePreview(
                    images = GalleryImageList.Downloadable(this.images),
                    selectedImage = selectedIndex,
                    title = previewTitle,
                    subtitle = previewSubtitle,
                    memberProfile = memberProfile?.toParcelableMemberProfile(),
                    showDownloadButton = true,
                    showImageName = true
                )
            )
        }
        is NavigationScreen.Team -> {
            // The team screen takes only the team id.
            val args = TeamFragmentArgs(teamId)
            ScreenNavigationData(
                args.toBundle(),
                R.id.team_fragment,
                GotoanyDirections.team(teamId)
            )
        }
        is NavigationScreen.Todo -> {
            val args = Bundle().apply {
                putBoolean("showNavBar", showNavBar)
            }
            ScreenNavigationData(
                args,
                R.id.todoFragment,
                GotoanyDirections.todo(showNavBar)
            )
        }
    }
}
