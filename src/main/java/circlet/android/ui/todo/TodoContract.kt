package circlet.android.ui.todo

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.client.api.TD_MemberProfile
import circlet.todo.TodoEditorDateMode
import circlet.todo.TodoListItemVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

interface TodoContract {

    sealed class ViewModel : ArchViewModel {

        class AdapterSettings(
            source: LifetimeSource
        ) : ViewModel() {
            /**
             * The source is exposed only through the read-only Lifetime type, so holders of this
             * state see only that interface.
             */
            val lifetime: Lifetime = source
        }

        /**
         * The items are already-built rows, so headers and loading rows sit in the same list as
         * elements.
         */
        class TodoItems(
            val items: List<TodoListItem>,
            val mode: TodoEditorDateMode
        ) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
    }

    sealed class Action : ArchAction {

        object LoadNext : Action()

        object ShowLastSelectedPeriod : Action()

        data class ShowPeriod(val period: TodoEditorDateMode) : Action()

        data class CheckItem(
            val todoListItem: TodoListItemVm,
            val isChecked: Boolean
        ) : Action()

        data class Navigate(
            val todoListItem: TodoListItemVm
        ) : Action()
    }

    sealed class TodoListItem {
        /**
         * The title defaults when none is given. Equality compares only the title, so two default
         * loading rows are equal.
         */
        data class Loading(val title: String = "loading") : TodoListItem()

        /**
         * Carries everything a row needs to render, including the lifetime, parser and image
         * loader. The profile and the unfurl presentation may be null.
         */
        data class Element(
            val lifetime: Lifetime,
            val todoListItem: TodoListItemVm,
            val markdownParser: MarkdownParser,
            val checked: Boolean,
            val text: String,
            val userProfile: TD_MemberProfile?,
            val imageLoader: ImageLoader,
            val unfurlPresentation: TodoUnfurlPresentation?
        ) : TodoListItem()

        /**
         * A title paired with an item count.
         */
        data class Header(
            val title: String,
            val numberOfItems: Int
        ) : TodoListItem()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
