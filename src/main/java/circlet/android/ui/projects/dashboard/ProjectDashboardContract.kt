/*
 * Declares the messages passed between a project dashboard view and its presenter: the presenter
 * receives Action values, and the view receives ViewModel values. One of those, Widgets, carries
 * an ordered list of ProjectWidget rows to render. The rows hold the data, Lifetime, ImageLoader,
 * BackgroundAction and AndroidUiProperty references each row needs, so they can carry callbacks
 * and not only plain values. The enums and helper data classes at the end describe a row's place
 * in its group, collapse toggles, review states, repository details, boards and reviews.
 */
package circlet.android.ui.projects.dashboard

import android.net.Uri
import androidx.annotation.DrawableRes
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.documents.DocumentType
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoStatus
import circlet.code.api.DiscussionCounter
import circlet.code.api.MergeRequestBranchPair
import circlet.code.review.ParticipantStatusBadgeKind
import circlet.code.review.ReviewParticipantStatus
import kotlin.Pair
import kotlin.Unit
import libraries.coroutines.extra.Lifetime

interface ProjectDashboardContract {
    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    /**
     * Sealed, so a `when` over Action can cover every intent without an else branch, and adding a
     * subclass forces each such `when` to be updated.
     */
    sealed class Action : ArchAction {
        data class SelectedProject(val projectId: String) : Action()

        data class RemoveBoardFromFav(val board: BoardWidget) : Action()

        data class RemoveRepoFromFav(val repo: ProjectWidget.FavoriteRepository) : Action()

        data class RemoveDocFromFav(val doc: ProjectWidget.FavoriteDocument) : Action()

        /**
         * The download is identified by docBodyId and fileName, and a flag says whether to open
         * the file once it has been downloaded.
         */
        data class Download(
            val docBodyId: String,
            val fileName: String,
            val openOnDowloaded: Boolean,
        ) : Action()

        /**
         * Carries only docBodyId, so a cancel can match a download by that id alone, not by its
         * file name.
         */
        data class CancelDownloading(
            val docBodyId: String,
        ) : Action()

        data class CloseReview(
            val review: ProjectWidget.CodeReview
        ) : Action()

        /**
         * A singleton with no payload, so every instance is equal and no project data travels with
         * this intent.
         */
        object ShowProjectMenu : Action()

        data class RenameDoc(val doc: ProjectWidget.FavoriteDocument, val newName: String) : Action()

        data class AddDocTodo(val doc: ProjectWidget.FavoriteDocument) : Action()

        data class RemoveDocTodo(val doc: ProjectWidget.FavoriteDocument) : Action()

        data class ArchiveDoc(val doc: ProjectWidget.FavoriteDocument) : Action()

        data class AddReviewTodo(val review: ProjectWidget.CodeReview) : Action()

        data class RemoveReviewTodo(val review: ProjectWidget.CodeReview) : Action()
    }

    /**
     * Sealed like Action, so the view's handling of presenter output can be exhaustive.
     */
    sealed class ViewModel : ArchViewModel {
        data class Header(
            val projectName: String,
            val projectId: String,
        ) : ViewModel()

        /**
         * mimeType is nullable, so the receiver must handle a document whose type is unknown.
         */
        data class OpenDocument(val uri: Uri, val mimeType: String?) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        /**
         * Has no payload, so the view learns only that a download failed, not which document or
         * why.
         */
        object DownloadFailed : ViewModel()

        data class OpenAllRepositories(val projectKey: String) : ViewModel()

        data class OpenAllReviews(val projectKey: String) : ViewModel()

        data class OpenAllBoards(val projectId: String) : ViewModel()

        data class OpenAllDocuments(val projectId: String) : ViewModel()

        data class OpenReviewDiscussion(val chatId: String) : ViewModel()

        data class OpenAllIssues(val projectId: String) : ViewModel()

        /**
         * Both flags travel together, so the view gets whether to show the empty state and whether
         * project selection is offered in one message.
         */
        data class EmptyState(val show: Boolean, val canSelectProject: Boolean) : ViewModel()

        data class Widgets(val list: List<ProjectWidget>) : ViewModel()
    }

    /**
     * Every row has an id. Because the subclasses are data classes, equality also compares all
     * other fields, including lambdas, Lifetime and BackgroundAction values by reference.
     */
    sealed class ProjectWidget {
        abstract val id: String

        data class UnresolvedIssues(
            override val id: String,
            val projectId: String,
            val openAndAssignedToMeCounter: Int?,
            val statusColors: List<Int>,
        ) : ProjectWidget() {
            // The unresolved issues widget always uses the same fixed id.
            constructor(
                projectId: String,
                openAndAssignedToMeCounter: Int?,
                statusColors: List<Int>,
            ) : this("ForMeAndUnresolved", projectId, openAndAssignedToMeCounter, statusColors)
        }

        /**
         * counter may be null, and viewAllAction may be null when the header has no view-all
         * target. Two headers built with separate lambda instances are never equal, even when
         * their titles match.
         */
        data class SectionHeader(
            override val id: String,
            val title: String,
            val iconRes: Int,
            val counter: Int?,
            val viewAllAction: (() -> Unit)?,
        ) : ProjectWidget()

        data class SubSectionHeader(
            override val id: String,
            val title: String,
            val counter: Int?,
        ) : ProjectWidget()

        data class FavoriteRepository(
            override val id: String,
            val repositoryName: String,
            val projectKey: String,
            val additionalInfo: RepositoryAdditionalInfo?,
            val widgetPosition: PositionInList,
            val url: String,
        ) : ProjectWidget()

        /**
         * The widget's own id is separate from review.id, so the same review can appear under a
         * distinct row id.
         */
        data class CodeReview(
            override val id: String,
            val lifetime: Lifetime,
            val review: CodeReviewInfo,
            val widgetPosition: PositionInList,
        ) : ProjectWidget()

        data class FavoriteDocument(
            override val id: String,
            val lifetime: Lifetime,
            val bodyId: String,
            val projectKeyId: ProjectKeyId,
            val name: AndroidUiProperty<String>,
            val type: DocumentType,
            @DrawableRes val icon: Int,
            val widgetPosition: PositionInList,
            val url: String,
            val canDelete: Boolean,
            val canRename: Boolean,
            val todoStatus: TodoStatus?,
        ) : ProjectWidget()

        data class FavouriteBoard(
            override val id: String,
            val board: BoardWidget,
            val widgetPosition: PositionInList,
        ) : ProjectWidget()

        /**
         * onClick is a BackgroundAction held by reference, so an equality check on this row
         * depends on that action's identity as well as on text and type.
         */
        data class CollapseOption(
            override val id: String,
            val text: String,
            val type: CollapseOptionType,
            val onClick: BackgroundAction,
        ) : ProjectWidget()

        data class EmptyWidget(
            override val id: String,
            val message: String,
        ) : ProjectWidget()
    }

    /**
     * Rows in a favorites group carry one of these values through their widgetPosition field.
     */
    enum class PositionInList {
        START, MIDDLE, END, SINGLE_ENTITY
    }

    /**
     * All counts arrive as ready-made Strings. lastUpdated and monthlyActivityPercentage may be
     * null when that data is absent.
     */
    data class RepositoryAdditionalInfo(
        val size: String,
        val commits: String,
        val branches: String,
        val lastUpdated: String?,
        val monthlyActivityPercentage: List<Float>?,
    )

    /**
     * columns is a list of Floats with no fixed length. sprintId is nullable, and the secondary
     * constructor leaves it null.
     */
    data class BoardWidget(
        val id: String,
        val sprintName: String,
        val sprintDates: String,
        val columns: List<Float>,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,
        val sprintId: String?,
        val projectId: String,
        val url: String,
    ) {
        // Boards are created without a sprint id.
        constructor(
            id: String,
            sprintName: String,
            sprintDates: String,
            columns: List<Float>,
            lifetime: Lifetime,
            imageLoader: ImageLoader,
            projectId: String,
            url: String,
        ) : this(id, sprintName, sprintDates, columns, lifetime, imageLoader, null, projectId, url)
    }

    /**
     * The first author is described by a name, a profile and a status, all nullable.
     * numberOfAuthors counts every author, so a value of 3 means two more authors beyond the
     * first. Each reviewer is paired with the badge kind to show for them.
     */
    data class CodeReviewInfo(
        val id: String,
        val key: String,
        val projectId: String,
        val lifetime: Lifetime,
        val title: AndroidUiProperty<String>,
        val creationDate: String,
        val firstAuthorName: String?,
        val firstAuthorProfile: TD_MemberProfile?,
        val numberOfAuthors: Int,
        val authorStatus: ReviewParticipantStatus?,
        val imageLoader: ImageLoader,
        val openReview: BackgroundAction,
        val branchPair: MergeRequestBranchPair?,
        val discussionCounter: DiscussionCounter?,
        val reviewers: List<Pair<TD_MemberProfile, ParticipantStatusBadgeKind>>,
        val state: AndroidUiProperty<CodeReviewListState>,
        val url: String,
        val isMergeRequest: Boolean,
        val todoStatus: TodoStatus?,
        val canEdit: Boolean,
        val canClose: Boolean,
        val canReopen: Boolean,
    )

    enum class CodeReviewListState {
        OPEN, CLOSED, MERGED, DELETED
    }

    /**
     * The two values a CollapseOption row can take.
     */
    enum class CollapseOptionType {
        COLLAPSE,
        EXPAND
    }
}
