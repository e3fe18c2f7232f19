package circlet.android.ui.todo

import android.content.Context
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.Metrics
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.arch.OfflineMode
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.markdown.createHtmlPlugin
import circlet.android.ui.common.markdown.wrapInColorTag
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.TodoContent
import circlet.client.api.TodoItemContentKind
import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.displayName
import circlet.client.api.getDisplayNameForLanguage
import circlet.blogs.api.UnfurlDetailsArticle
import circlet.platform.api.currentDate
import circlet.platform.client.resolveOrThrow
import circlet.principals.displayName
import circlet.todo.TodoEditorDateMode
import circlet.todo.TodoEditorGroup
import circlet.todo.TodoEditorVmInitialized
import circlet.todo.TodoListItemVm
import circlet.todo.TodoListVmImpl
import circlet.todo.TodoListVmTreeModel
import circlet.todo.createTodoTreeItem
import circlet.todo.groupOverdueByDate
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.date.formatRelativeTime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import java.util.TreeMap

class TodoPresenter(
    view: TodoContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity,
    private val fragment: TodoFragment,
    private val resources: TodoPresentationResources
) :
    BasePresenter<TodoContract.Action, TodoContract.ViewModel>(
        view,
        navigationFactory,
        OfflineMode(listOf(TodoContract.ViewModel.TodoItems::class))
    ),
    TodoContract.Presenter {

    /**
     * Stays null until the editor's initialized property yields a non-null vm. Until then,
     * ShowLastSelectedPeriod and CheckItem do nothing, and ShowPeriod only records the period
     * locally.
     */
    private var editorVm: TodoEditorVmInitialized? = null
    private var markdownParser: MarkdownParser? = null
    /**
     * Dereferenced with !! in convert calls, so it must be assigned before any editor observer
     * fires; onSubscribe assigns it before it subscribes to the editor.
     */
    private var secondaryMarkdownParser: MarkdownParser? = null

    /**
     * While false, showProgress(false) registers nothing; showProgress(true) always registers. It
     * is cleared when an editor vm arrives and set again once that vm's observers are attached.
     */
    private var progressEnabled = false

    /**
     * The last period the view asked for, kept so ShowLastSelectedPeriod can push it back into the
     * editor, for example after the editor's mode changed elsewhere.
     */
    private var dateMode: TodoEditorDateMode = TodoEditorDateMode.TODAY

    /**
     * Guards paging so that only one loadNextPage runs at a time; handleLoadNext skips while it is
     * true.
     */
    private val loadingMore = PropertyImpl(false)

    companion object : KLogging()

    override suspend fun handleAction(
        lt: Lifetime,
        ws: UserSession,
        navigation: Navigation,
        action: TodoContract.Action
    ) {
        when (action) {
            is TodoContract.Action.ShowPeriod -> {
                // The period is stored even when no editor exists yet. It reaches the editor only
                // through this branch or a later ShowLastSelectedPeriod.
                dateMode = action.period
                editorVm?.let {
                    it.dateMode.value = action.period
                }
            }
            is TodoContract.Action.ShowLastSelectedPeriod -> {
                editorVm?.let { it.dateMode.value = dateMode }
            }
            is TodoContract.Action.CheckItem -> {
                val todo = action.todoListItem
                val checkedState = action.isChecked
                editorVm?.let {
                    // toggleItemDone expects a tree item, so one is rebuilt from the list item's ref,
                    // source record and category.
                    val item = createTodoTreeItem(todo.ref, todo.sourceRecord, todo.category)
                    it.toggleItemDone(item, checkedState, TodoOrigin.TODO_PANEL)
                }
                // Only completion is reported; unchecking an item sends no metric.
                if (checkedState) {
                    Metrics.reportCompleteTodo(ws)
                }
            }
            is TodoContract.Action.LoadNext -> handleLoadNext(lt, false)
            is TodoContract.Action.Navigate -> {
                val todo = action.todoListItem
                // Navigation runs on the main context, and an item whose matchedText is blank is
                // ignored.
                lt.launch(mainContext) {
                    val text = todo.matchedText
                    if (text.isNotBlank()) {
                        logger.trace { "navigate to $text" }
                        navigation.openUrl(text)
                    }
                }
            }
        }
    }

    override suspend fun onSubscribe(
        lt: LifetimeSource,
        ws: UserSession,
        lazyData: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Progress is shown before any data arrives, and the true value passes the guard even
        // though progressEnabled is still false.
        showProgress(true)

        registerViewModel(TodoContract.ViewModel.AdapterSettings(lt))
        val context = fragment.requireContext()
        // One pixel size serves as both the image width and the emoji width and height, so inline
        // images and emoji match the default text size.
        val htmlTextSize = fragment.resources.getDimensionPixelSize(R.dimen.default_text_size)
        // Both parsers are built with identical arguments; convert decides per item which one an
        // element uses.
        markdownParser = MarkdownParser(
            lifetime = lt,
            context = context,
            navigation = navigation,
            prePlugins = listOf(createHtmlPlugin(context)),
            imageLoader = ws.imageLoader,
            imageWidth = htmlTextSize,
            emojiSize = EmojiSize(htmlTextSize, htmlTextSize)
        )
        secondaryMarkdownParser = MarkdownParser(
            lifetime = lt,
            context = context,
            navigation = navigation,
            prePlugins = listOf(createHtmlPlugin(context)),
            imageLoader = ws.imageLoader,
            imageWidth = htmlTextSize,
            emojiSize = EmojiSize(htmlTextSize, htmlTextSize)
        )

        (ws.workspace.todoList as TodoListVmImpl).run {
            // Null vm values are skipped. All observers below are attached under modelLt, the
            // lifetime that forEachLifetime gives for that vm value.
            editor.initialized.forEachLifetime(lt) { modelLt, vm ->
                if (vm == null) return@forEachLifetime
                progressEnabled = false
                editorVm = vm
                // Merging the two properties means a change to either one triggers a re-render.
                // The merged value is ignored, and current values are read inside instead.
                merge<Any?>(listOf(vm.filteredTreeModel, vm.dateMode))
                    .forEachLifetime(modelLt) { treeLt, _ ->
                        launchWithLifetime(treeLt, presenterContext!!) {
                            val imageLoader = ws.imageLoader
                            // Re-reads the fields rather than using the captured vm, and stops
                            // quietly if they are unset.
                            val v = editorVm ?: return@launchWithLifetime
                            val parser = markdownParser ?: return@launchWithLifetime
                            val mode = v.dateMode.value
                            when (mode) {
                                // HISTORY ignores the filtered tree model entirely and renders
                                // from the history source.
                                TodoEditorDateMode.HISTORY -> {
                                    loadHistory(treeLt, imageLoader)
                                }
                                else -> {
                                    val items = convert(
                                        todoListLifetime = treeLt,
                                        model = v.filteredTreeModel.value,
                                        imageLoader = imageLoader,
                                        parser = parser,
                                        secondaryParser = secondaryMarkdownParser!!
                                    )
                                    // Progress is hidden before the items are registered, so the
                                    // first real list replaces the spinner.
                                    showProgress(false)
                                    registerViewModel(TodoContract.ViewModel.TodoItems(items, mode))
                                }
                            }
                        }
                    }
                progressEnabled = true
                // loadHistory runs again under modelLt each time the history's elements or
                // loadingState change.
                vm.history.run {
                    merge(
                        listOf(
                            vm.history.elements,
                            vm.history.loadingState
                        )
                    ).observe({
                        launchWithLifetime(modelLt, presenterContext!!) {
                            loadHistory(modelLt, ws.imageLoader)
                        }
                    }, modelLt)
                }
                // Passing true skips the HISTORY check in handleLoadNext, so a first history page
                // is requested when the editor initializes, provided loadingState is true and no
                // load is running.
                handleLoadNext(lt, true)
            }
        }
    }

    /**
     * Returns an empty list when model or its groups are null. Groups are visited in ascending
     * priority. Because the TreeMap keys on priority alone, two groups with equal priority share
     * one key, and putAll keeps the list of the one put last.
     */
    private fun convert(
        todoListLifetime: Lifetime,
        model: TodoListVmTreeModel?,
        imageLoader: ImageLoader,
        parser: MarkdownParser,
        secondaryParser: MarkdownParser
    ): ArrayList<TodoContract.TodoListItem> {
        val list = ArrayList<TodoContract.TodoListItem>()
        model?.groups?.let { map ->
            val treeMap = TreeMap<TodoEditorGroup, List<TodoListItemVm>>(compareBy { it.priority }).apply {
                putAll(map)
            }
            for (group in treeMap) {
                for (todo in group.value) {
                    val content = todo.record.content
                    // Works out an optional presentation per record: an avatar or icon plus the
                    // linked label text shown with the item.
                    val presentation = when (content) {
                        is TodoItemContentMdText -> {
                            // Maps each unfurl to a presentation or null and keeps the first
                            // non-null one, so a message with several unfurls shows only the
                            // earliest supported one.
                            content.mdMarkup.unfurl.map { unfurl ->
                                when (val unfurlDetails = unfurl.details) {
                                    is ChannelItemSnapshot -> {
                                        val text = unfurlDetails.text
                                        val author = unfurlDetails.author
                                        val displayName = author.displayName(0)
                                        val relativeTimeLabel =
                                            formatRelativeTime(unfurlDetails.time)
                                        // Builds a markdown link whose label is the author name
                                        // and relative time, pointing at the unfurl link, followed
                                        // by at most 100 characters of the message. A
                                        // 250-character message keeps only its first 100.
                                        val matchedText = "[$displayName $relativeTimeLabel](${unfurl.link}) ${
                                            text.take(100)
                                        }"
                                        // Authors who are users get their resolved profile as the
                                        // avatar; any other principal gets the inbox icon.
                                        when (val d = author.details) {
                                            is CUserPrincipalDetails -> {
                                                TodoUnfurlPresentation(
                                                    profile = d.user.resolveOrThrow(),
                                                    text = matchedText
                                                )
                                            }
                                            else -> {
                                                TodoUnfurlPresentation(
                                                    icon = CircletFontIconTypeface.inbox,
                                                    text = matchedText
                                                )
                                            }
                                        }
                                    }
                                    is UnfurlDetailsArticle -> {
                                        val authorName = unfurlDetails.article.resolveOrThrow().author.resolveOrThrow().getDisplayNameForLanguage(null)
                                        val titleText = unfurlDetails.article.resolveOrThrow().title
                                        // Article unfurls show the blog icon and a link labelled
                                        // with the author's name and the article title.
                                        TodoUnfurlPresentation(
                                            icon = CircletFontIconTypeface.blog,
                                            text = "[$authorName: $titleText](${unfurl.link})"
                                        )
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            }.filterNotNull().firstOrNull()
                        }
                        is TodoContent -> {
                            // Typed content wraps its text in the link color so it reads as a
                            // link.
                            val color = resources.linkColor
                            when (content.kind) {
                                TodoItemContentKind.ISSUE -> {
                                    TodoUnfurlPresentation(
                                        icon = CircletFontIconTypeface.issue,
                                        text = content.text.wrapInColorTag(color)
                                    )
                                }
                                TodoItemContentKind.CODE_REVIEW -> {
                                    TodoUnfurlPresentation(
                                        icon = CircletFontIconTypeface.codeReview,
                                        text = content.text.wrapInColorTag(color)
                                    )
                                }
                                TodoItemContentKind.DOCUMENT -> {
                                    TodoUnfurlPresentation(
                                        icon = CircletFontIconTypeface.docs,
                                        text = content.text.wrapInColorTag(color)
                                    )
                                }
                                TodoItemContentKind.MESSAGE -> {
                                    // A profile is found only when the principal's details are
                                    // CUserPrincipalDetails; in every other case profile and name
                                    // are null.
                                    val profile = (content.principal?.details as? CUserPrincipalDetails)
                                        ?.user
                                        ?.resolveOrThrow()
                                    val name = profile?.displayName()
                                    val date = content.time
                                    val dateText = if (date != null) {
                                        " ${formatRelativeTime(date)}"
                                    } else {
                                        ""
                                    }
                                    // Without a name, the raw text is shown uncolored and the date
                                    // is dropped. With a name, the name and the optional relative
                                    // date are colored, then a space and at most 100 characters of
                                    // text follow.
                                    val text = if (name == null) {
                                        content.text
                                    } else {
                                        "$name$dateText".wrapInColorTag(color) + " ${content.text.take(100)}"
                                    }
                                    TodoUnfurlPresentation(
                                        profile = profile,
                                        text = text
                                    )
                                }
                                TodoItemContentKind.BLOG -> {
                                    TodoUnfurlPresentation(
                                        icon = CircletFontIconTypeface.blog,
                                        text = content.text.wrapInColorTag(color)
                                    )
                                }
                                else -> {
                                    // Any other kind, including NONE and REGULAR, gets no
                                    // presentation, so the element shows only its text.
                                    null
                                }
                            }
                        }
                        else -> {
                            // Content of any other type gets no presentation.
                            null
                        }
                    }
                    // An item counts as checked whenever its status is anything other than Open.
                    list.add(
                        TodoContract.TodoListItem.Element(
                            todoListLifetime,
                            todo,
                            // Typed todo content keeps inlines; plain and regular todos use the trimming parser
                            markdownParser = if (content is TodoContent && content.kind !== TodoItemContentKind.NONE && content.kind !== TodoItemContentKind.REGULAR) {
                                parser
                            } else {
                                secondaryParser
                            },
                            checked = todo.record.todoStatus != TodoStatus.Open,
                            text = content.text,
                            userProfile = presentation?.profile,
                            imageLoader = imageLoader,
                            unfurlPresentation = presentation
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Pages history only in HISTORY mode, or during initialization, and never while a previous
     * page load is still running.
     */
    private fun handleLoadNext(lifetime: Lifetime, initialization: Boolean) {
        val dateMode = editorVm?.dateMode?.value
        // For example, a LoadNext in TODAY mode with initialization false does nothing. The same
        // call in HISTORY mode goes on to check loadingState.
        if ((dateMode == TodoEditorDateMode.HISTORY || initialization) && !loadingMore.value) {
            editorVm?.let { vm ->
                vm.history.run {
                    if (loadingState.value) {
                        // The flag is set before launching, so a second LoadNext that arrives
                        // before the coroutine starts is already rejected.
                        loadingMore.value = true
                        lifetime.launch(presenterContext!!) {
                            try {
                                logger.trace { "load more" }
                                loadNextPage()
                            } finally {
                                // Cleared once loadNextPage finishes, which lets the next LoadNext
                                // through.
                                loadingMore.value = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the history elements grouped relative to currentDate() through the same convert path
     * as the tree model.
     */
    private fun loadHistory(lifetime: Lifetime, imageLoader: ImageLoader) {
        val v = editorVm ?: return
        val parser = markdownParser ?: return
        with(v.history) {
            val items = convert(
                lifetime,
                groupOverdueByDate(
                    today = currentDate(),
                    list = elements.value
                ),
                imageLoader,
                parser = parser,
                secondaryParser = secondaryMarkdownParser!!
            )
            // While loadingState is true, a Loading row is appended after the items. For example,
            // 5 converted items become 6 rows.
            val l = if (loadingState.value) {
                items + TodoContract.TodoListItem.Loading()
            } else {
                items
            }
            showProgress(false)
            // The view model is always tagged HISTORY, whatever the editor's current date mode is.
            registerViewModel(TodoContract.ViewModel.TodoItems(l, TodoEditorDateMode.HISTORY))
        }
    }

    private fun showProgress(show: Boolean) {
        // Example: showProgress(false) before the editor's observers are attached registers
        // nothing, while showProgress(true) always registers.
        if (progressEnabled || show) {
            logger.trace {
                "showProgress $show"
            }
            registerViewModel(TodoContract.ViewModel.ConnectivityViewProgress(show))
        }
    }
}
