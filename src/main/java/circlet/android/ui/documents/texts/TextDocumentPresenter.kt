/*
 * Loads one document and turns it into view models for the screen. onSubscribe first finds the
 * document id. It uses the given id, or else looks up the project book by alias and calls
 * createProjectBookDocument. It then fetches the document and picks a view model by body type:
 * parsed markdown, a checklist fragment, unsupported content or not found. A header follows, and
 * then the progress indicator is turned off. When a direct id was given, initMenu runs in parallel
 * and stores a StarState in the presenter's field, which the favourite actions in handleAction
 * then toggle.
 */
package circlet.android.ui.documents.texts

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.DocumentContainerType
import circlet.client.api.Navigator
import circlet.client.api.ProjectBookContainerInfoIn
import circlet.client.api.TextDocument
import circlet.client.api.TextDocumentBodyInfo
import circlet.client.api.TodoOrigin
import circlet.client.api.impl.createDocumentsProxy
import circlet.collab.api.impl.toCollabService
import circlet.kb.api.impl.createKnowledgeBaseService
import circlet.planning.ChecklistArena
import circlet.planning.ChecklistDocumentBody
import circlet.platform.api.UserTiming
import circlet.platform.api.toEpochMillis
import circlet.platform.client.resolveOrThrow
import circlet.common.star.StarredItemKind
import circlet.star.StarState

import com.jetbrains.space.R
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging

import platform.common.EmojiCommon

import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.merge
import runtime.routing.Location

/**
 * Either documentId must be set, or all of projectKey, bookAlias and documentAlias; with neither,
 * onSubscribe throws IllegalArgumentException.
 */
class TextDocumentPresenter(
    view: TextDocumentContract.View,
    createNavigation: (session: UserSession, visibleAccessProperty: MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val fragment: TextDocumentFragment,
    private val documentId: String?,
    private val projectKey: ProjectKeyId?,
    private val bookAlias: String?,
    private val documentAlias: String?
) : BasePresenter<TextDocumentContract.Action, TextDocumentContract.ViewModel>(view, createNavigation), TextDocumentContract.Presenter {

    companion object : KLogging()

    /**
     * Stays null until initMenu assigns it, which happens only when documentId was given, so
     * favourite actions do nothing for documents opened by alias.
     */
    private var starState: StarState? = null

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, userProperty: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // Progress is switched off at the end of this method; the early returns register an error
        // view model instead.
        registerViewModel(TextDocumentContract.ViewModel.ConnectivityViewProgress(true))

        // A non-null documentId wins. Otherwise a missing book or a null result from
        // createProjectBookDocument leaves id null.
        val id = documentId ?: if (projectKey != null && bookAlias != null && documentAlias != null) {
            val client = session.workspace.client
            val projectId = projectKey.getId(client)
            val kbService = client.apiService.createKnowledgeBaseService()
            kbService.getBook(projectId, bookAlias)?.id?.let { projectBookId ->
                val containerInfo = ProjectBookContainerInfoIn(projectBookId, null)
                client.apiService.createDocumentsProxy().createProjectBookDocument(containerInfo, documentAlias)?.id
            }
        } else {
            throw IllegalArgumentException("Either documentId shouldn't be null, or projectKey+bookAlias+documentAlias shouldn't be null")
        }
        // Reached when the alias path yields no document.
        if (id == null) {
            registerViewModel(TextDocumentContract.ViewModel.DocumentNotFoundError)
            return
        }

        val documentUrl = Navigator.documents.documentLocation(id).absoluteHref(session.endpoint.baseUrl)
        // The menu is built only for a directly given id. It runs in parallel so that waiting for
        // star state does not delay loading the document.
        documentId?.let {
            asyncWithLifetime(lifetime, presenterContext!!) {
                initMenu(session, this@TextDocumentPresenter, lifetime, documentUrl)
            }
        }

        val client = session.workspace.client
        // Any failure, including a null result caught by the !! assertion, is shown as not found
        // rather than crashing.
        val document = try {
            client.apiService.createDocumentsProxy().getDocument(id)!!.resolveOrThrow()
        } catch (ex: Exception) {
            registerViewModel(TextDocumentContract.ViewModel.DocumentNotFoundError)
            return
        }

        // Images are parsed to the full screen width in pixels; emojis get a square of the small
        // view size.
        val width = fragment.requireContext().resources.displayMetrics.widthPixels
        val thumbnailSize = fragment.requireActivity().resources.getDimensionPixelSize(R.dimen.view_size_small)
        val markdownParser = MarkdownParser(
            lifetime, fragment.requireContext(),
            navigation,
            imageLoader = session.imageLoader,
            imageWidth = width,
            emojiSize = EmojiSize(thumbnailSize, thumbnailSize),
            emojiPattern = EmojiCommon.SHORTCODE_REGEX
        )

        when (val bodyInfo = document.bodyInfo) {
            is TextDocument -> showContent(markdownParser, bodyInfo)
            is TextDocumentBodyInfo -> {
                // The text is fetched by the same id through the collab service.
                val collabService = client.apiService.toCollabService()
                // A TextDocumentBodyInfo carries no text itself, so the full text is fetched again
                // through the collab service.
                val textDocument = collabService.getDocument(id)
                showContent(markdownParser, textDocument)
            }
            is ChecklistDocumentBody -> {
                // checklist from documents
                val checklistId = if (document.containerInfo?.getType() == DocumentContainerType.ProjectBook) {
                    // Prefers the arena id of the embedded checklist and falls back to
                    // checklistArenaId. Stripping the prefix turns ChecklistArena.prefix followed
                    // by "abc" into "abc".
                    val arenaId = bodyInfo.checklist?.arenaId ?: bodyInfo.checklistArenaId
                        ?: throw IllegalStateException("checklist arenaId should have been specified")
                    arenaId.removePrefix(ChecklistArena.prefix)
                } else null

                val bodyId = bodyInfo.bodyId

                // Checklists outside project books get null here and fall back to an unsupported
                // view whose action opens documentUrl.
                if (checklistId != null) {
                    registerViewModel(TextDocumentContract.ViewModel.OpenChecklistFragment(checklistId, document.id, bodyId))
                } else {
                    registerViewModel(TextDocumentContract.ViewModel.UnsupportedContent(BackgroundAction(lifetime, presenterContext!!) {
                        navigation.openUrl(documentUrl)
                    }))
                }
            }
            else -> {
                // A missing body counts as not found; any other unknown body type offers to open
                // the document by URL.
                val vm = if (bodyInfo == null) {
                    TextDocumentContract.ViewModel.DocumentNotFoundError
                } else {
                    TextDocumentContract.ViewModel.UnsupportedContent(BackgroundAction(lifetime, presenterContext!!) {
                        navigation.openUrl(documentUrl)
                    })
                }
                registerViewModel(vm)
            }
        }

        // The author is resolved only when the creator is a user principal; other principal kinds
        // give a null author.
        val author = (document.createdBy?.details as? CUserPrincipalDetails)?.user?.resolveOrThrow()
        // The modified timestamp is turned into relative text.
        val date = formatRelativeTime(document.modified.toEpochMillis(), DateTimeMode.TEXT)
        registerViewModel(TextDocumentContract.ViewModel.Header(lifetime, session.imageLoader, navigation, author, date, document.title))
        // Reached only after the body view model above has been registered.
        registerViewModel(TextDocumentContract.ViewModel.ConnectivityViewProgress(false))
    }

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: TextDocumentContract.Action) {
        when (val action = action) {
            is TextDocumentContract.Action.NavigateToProfile -> {
                // A null profile id returns without navigating.
                navigation.openScreen(NavigationScreen.ProfileById(action.id ?: return))
            }
            is TextDocumentContract.Action.AddToFavourites -> {
                // Add and remove both toggle the current state, so the result depends on
                // StarState, not on which action arrived.
                starState?.toggleStarred()
            }
            is TextDocumentContract.Action.RemoveFromFavourites -> {
                starState?.toggleStarred()
            }
            is TextDocumentContract.Action.AddTodo -> {
                session.workspace.todoList.addTodo(action.url, null, TodoOrigin.DOCUMENT)
            }
            is TextDocumentContract.Action.RemoveTodo -> {
                session.workspace.todoList.removeTodo(action.url, origin = TodoOrigin.DOCUMENT)
            }
        }
    }

    private suspend fun initMenu(session: UserSession, presenter: TextDocumentPresenter, lifetime: Lifetime, documentUrl: String) {
        // Returns early without a documentId. The presenter is passed in explicitly and its field
        // is set before anything waits.
        val starState = StarState(lifetime, session.workspace.stars, presenter.documentId ?: return, StarredItemKind.Document)
        presenter.starState = starState
        val statuses = session.workspace.todoList.itemsByCategories.itemsByOrigin
        // Suspends until the star state has loaded, so the first menu never shows a starred value
        // from before loading.
        starState.loaded.awaitFirst(lifetime) { it }
        presenter.starState?.starred?.let { starred ->
            merge(listOf(starred, statuses)).forEach(lifetime) {
                registerViewModel(TextDocumentContract.ViewModel.MenuContent(documentUrl, favorite = starred.value, todoStatus = statuses.value[presenter.documentId]))
            }
        }
    }

    private fun showContent(markdownParser: MarkdownParser, markdownDocument: TextDocument) {
            // The timing mark is reported in finally, so it is closed even when parsing throws; in
            // that case no Content view model is registered.
            val mark = UserTiming.startMark("Document_toMarkdown")
            val spanned = try {
                markdownParser.parseMarkdown(markdownDocument.text)
            } finally {
                UserTiming.report(mark, "")
            }
            registerViewModel(TextDocumentContract.ViewModel.Content(spanned, markdownParser))
        }

}
