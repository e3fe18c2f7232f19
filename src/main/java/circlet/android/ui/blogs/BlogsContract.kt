/*
 * Declares the states a blog article view renders and the actions its presenter receives. The view
 * receives ViewModel values: Loading, BlogNotFoundError or a full Article. An Article bundles
 * author, date, title, rendered markdown, reactions, thread avatars and optional menu data. The
 * presenter receives Action values for to-do changes, profile navigation and reaction toggles.
 */
package circlet.android.ui.blogs

import android.text.Spanned
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem
import circlet.android.ui.common.ReactionViewModel
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoStatus

interface BlogsContract {
    sealed class ViewModel : ArchViewModel {
        object Loading : ViewModel()
        /**
         * These classes are nested in ViewModel but do not extend it, so they are only parts of an
         * Article and never states on their own.
         */
        data class ThreadInfo(val items: List<AvatarListItem>, val chatId: String)
        data class Reactions(val items: List<ReactionViewModel>, val articleId: String)
        data class MenuContent(val link: String, val todoStatus: TodoStatus?)
        data class Content(val markdown: Spanned, val parser: MarkdownParser)
        object BlogNotFoundError : ViewModel()
        /**
         * Article is the only state that carries content; menuContent is null when there is no
         * menu data.
         */
        data class Article(
            val navigation: Navigation,
            val authorName: String,
            val authorId: String,
            val authorProfile: TD_MemberProfile,
            val date: String,
            val title: String,
            val content: Content,
            val reactions: Reactions,
            val threadInfo: ThreadInfo,
            val menuContent: MenuContent?
        ) : ViewModel()
    }

    sealed class Action : ArchAction {
        object AddToTodo : Action()
        object RemoveFromTodo : Action()

        // Carries no profile id: all instances are equal and hash alike.
        class NavigateToProfile : Action() {
            val id: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is NavigateToProfile
            }

            override fun hashCode(): Int = 0

            override fun toString(): String = "NavigateToProfile(id=null)"
        }

        /**
         * Carries the reaction to toggle. Being a data class, two instances are equal when their
         * view models are equal.
         */
        data class ToggleReaction(val vm: ReactionViewModel) : Action()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
