/*
 * Loads one blog article for a screen and pushes view-model states to the view. It shows a
 * not-found error when there is no blog id or no article, a loading state while fetching, and then
 * full article states. onSubscribe parses the article markdown once and builds the thread avatars.
 * It then registers a new Article view model each time the workspace to-do items or the article's
 * emoji reactions change. handleAction relies on the reactions and article fields that onSubscribe
 * stores, so reaction toggles and to-do changes do nothing until an article has loaded.
 */
package circlet.android.ui.blogs

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.blogs.ArticleViewModel
import circlet.android.domain.blogs.BlogId
import circlet.android.domain.blogs.Blogs
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.launch
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.common.toViewModels
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.Navigator
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.getDisplayName
import circlet.m2.ReactionsVM
import circlet.platform.api.UserTiming
import circlet.platform.api.toEpochMillis
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.routing.Location

@StabilityInferred(parameters = 0)
class BlogsPresenter(
    private val blogId: BlogId?,
    private val fragment: BlogsFragment,
    view: BlogsContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<BlogsContract.Action, BlogsContract.ViewModel>(view, navigationFactory), BlogsContract.Presenter {
    /**
     * Set in onSubscribe once the article loads. ToggleReaction sends through it and does nothing
     * while it is null.
     */
    private var reactions: ReactionsVM? = null
    /**
     * Kept so the to-do actions can rebuild the article's link. It stays null when the blog id is
     * missing or no article is found.
     */
    private var article: ArticleViewModel? = null

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, viewModel: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // The local copy lets the compiler smart-cast the nullable property to non-null after the
        // check below.
        val blogId = blogId

        if (blogId == null) {
            registerViewModel(BlogsContract.ViewModel.BlogNotFoundError)
            return
        }

        registerViewModel(BlogsContract.ViewModel.Loading)

        val client = session.workspace.client
        val blogs = Blogs(client)
        val articleViewModel = blogs.getArticle(lifetime, blogId)
        article = articleViewModel
        // Read with safe calls before the null check on the article. The share link exists only
        // when both the article and its id are present, and it is resolved to an absolute href
        // against the workspace URL.
        val storyPointId = articleViewModel?.article?.id
        val shareLink = if (articleViewModel != null && storyPointId != null) {
            Location(Navigator.blog.appendPath(storyPointId), label = "articleTitle.$storyPointId").absoluteHref(session.workspaceUrl)
        } else null

        val todoItemsProperty = session.workspace.todoList.itemsByCategories.itemsByCategory

        if (articleViewModel == null) {
            registerViewModel(BlogsContract.ViewModel.BlogNotFoundError)
            return
        }

        // Each resolveOrThrow throws if its reference cannot be resolved, which ends onSubscribe
        // for this subscription.
        val author = articleViewModel.article.resolveOrThrow().author.resolveOrThrow()
        val created = formatRelativeTime(articleViewModel.article.resolveOrThrow().created.toEpochMillis(), DateTimeMode.DEFAULT)
        val screenName = articleViewModel.article.resolveOrThrow().title
        // The screen width in pixels becomes the image width for markdown images. One emoji
        // dimension is used for both width and height.
        val screenWidth: Int = fragment.requireContext().resources.displayMetrics.widthPixels
        val emojiSize: Int = fragment.requireActivity().resources.getDimensionPixelSize(R.dimen.chat_emoji_size)

        // With the transform, a link such as "#setup" becomes the share link followed by "#setup",
        // and any other link passes through unchanged.
        val richtextParser = MarkdownParser(
            lifetime, fragment.requireContext(), navigation, imageLoader = session.imageLoader, imageWidth = screenWidth, emojiSize = EmojiSize(emojiSize, emojiSize),
            // Anchor links are resolved against the article's share link
            linkTransform = { link ->
                if (link.startsWith('#')) "$shareLink$link" else link
            }
        )
        // Parsing is timed under the name Blog_toMarkdown. It runs once, outside the reactive
        // loop, so every later Article state reuses the same content.
        val markdown = UserTiming.measure("Blog_toMarkdown") {
            richtextParser.parseMarkdown(articleViewModel.getContent())
        }
        val content = BlogsContract.ViewModel.Content(markdown, richtextParser)

        val thread = articleViewModel.getChannel()
        val avatars = mutableListOf<AvatarListItem>()
        // Only participants whose principal is a user are kept, at most four. One ThreadInfo item
        // with the message count and last message time follows, so the list holds at most five
        // entries.
        avatars.addAll(
            thread.participants?.map { it.principal.details as? CUserPrincipalDetails }
                ?.filterNotNull()
                ?.take(4)
                ?.map { AvatarListItem.PersonIcon(it.user.id, lifetime, it.user.resolveOrThrow(), session.imageLoader) }
                ?: emptyList()
        )
        avatars.add(AvatarListItem.ThreadInfo(thread.totalMessages, thread.lastMessage?.time))
        val threadInfo = BlogsContract.ViewModel.ThreadInfo(avatars, articleViewModel.getChatId())

        reactions = articleViewModel.getReactions()
        // The merged property fires when either source changes. The callback ignores its
        // arguments, reads the current value of both sources, and registers a fresh Article view
        // model each time.
        merge(listOf(todoItemsProperty, reactions!!.emojiReactions)).forEachLifetime(lifetime) { _, _ ->
            val todoItems = todoItemsProperty.value

            val menuContent = if (shareLink != null) {
                // The to-do status is looked up by the blog id and is null when the blog is not in
                // the to-do list. Without a share link, no menu content is built at all.
                val todoStatus: TodoStatus? = todoItems[blogId.id]
                BlogsContract.ViewModel.MenuContent(shareLink, todoStatus)
            } else {
                null
            }

            val emojis = reactions!!.emojiReactions.value
            // A trailing entry with id "addReaction", an empty emoji and a zero count carries the
            // tinted add-reaction icon after the real reactions.
            val reactionsVMs =
                emojis.toViewModels(lifetime, session.imageLoader) +
                        ReactionViewModel(
                            lifetime = lifetime,
                            meReacted = false,
                            emoji = "",
                            count = 0,
                            id = "addReaction",
                            imageLoader = session.imageLoader,
                            addEmojiDrawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_chat_reaction_add_24px)?.apply {
                                setTint(ContextCompat.getColor(fragment.requireContext(), R.color.icon_optional))
                            }
                        )

            registerViewModel(
                BlogsContract.ViewModel.Article(
                    navigation,
                    author.getDisplayName(),
                    author.id,
                    author,
                    created,
                    screenName,
                    content,
                    BlogsContract.ViewModel.Reactions(reactionsVMs, articleViewModel.article.id),
                    threadInfo,
                    menuContent
                )
            )
        }
    }

    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: BlogsContract.Action) {
        // NavigateToProfile returns without navigating when the action has no id.
        when (action) {
            is BlogsContract.Action.NavigateToProfile -> navigation.openScreen(NavigationScreen.ProfileById(action.id ?: return))
            is BlogsContract.Action.ToggleReaction -> {
                // Runs in a coroutine started from the workspace, so handleAction returns without
                // waiting for the reaction to be sent.
                session.workspace.launch {
                    reactions?.sendReaction(action.vm.emoji)
                }
            }
            BlogsContract.Action.AddToTodo -> {
                val article = article
                if (article != null) {
                    // The to-do is keyed by the article's absolute href with BLOG origin.
                    // RemoveFromTodo must build the same text for removal to match.
                    session.workspace.todoList.addTodo(
                        text = Navigator.blog.forArticle(article.article.resolveOrThrow()).absoluteHref(session.workspaceUrl),
                        origin = TodoOrigin.BLOG
                    )
                }
            }
            BlogsContract.Action.RemoveFromTodo -> {
                val article = article
                if (article != null) {
                    // Builds the href exactly as AddToTodo does so that the same entry is
                    // targeted.
                    session.workspace.todoList.removeTodo(
                        Navigator.blog.forArticle(article.article.resolveOrThrow()).absoluteHref(session.workspaceUrl),
                        TodoOrigin.BLOG
                    )
                }
            }
        }
    }

    /**
     * The companion supplies a KLogging logger for this class.
     */
    companion object : KLogging()
}
