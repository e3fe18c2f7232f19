/*
 * Declares the messages passed between the text document screen and its presenter. ViewModel
 * subtypes go from presenter to view and describe what to show or open. Action subtypes carry the
 * user's requests back the other way. Both hierarchies are sealed, so a when over either one can
 * cover every case without an else branch.
 */
package circlet.android.ui.documents.texts

import android.text.Spanned

import circlet.android.runtime.BackgroundAction
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoStatus

import libraries.coroutines.extra.Lifetime

interface TextDocumentContract {
    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel {
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
        object DocumentNotFoundError : ViewModel()
        data class Header(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val navigation: Navigation,
            val author: TD_MemberProfile?,
            val date: String,
            val title: String
        ) : ViewModel()

        data class OpenChecklistFragment(
            val projectId: String,
            val documentId: String,
            val checklistId: String
        ) : ViewModel()

        data class Content(
            val markdown: Spanned,
            val parser: MarkdownParser
        ) : ViewModel()

        data class MenuContent(
            val link: String,
            val favorite: Boolean,
            val todoStatus: TodoStatus?
        ) : ViewModel()

        /**
         * Equality, hash and text are written by hand and use only openInWeb, giving the same
         * behaviour a data class would. Whether two instances are equal therefore rests on how
         * BackgroundAction defines equality.
         */
        class UnsupportedContent(val openInWeb: BackgroundAction) : ViewModel() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UnsupportedContent) return false

                if (openInWeb != other.openInWeb) return false

                return true
            }

            override fun hashCode(): Int {
                return openInWeb.hashCode()
            }

            override fun toString(): String {
                return "UnsupportedContent(openInWeb=$openInWeb)"
            }
        }
    }

    sealed class Action : ArchAction {
        object AddToFavourites : Action()
        object RemoveFromFavourites : Action()
        data class AddTodo(val url: String) : Action()
        data class RemoveTodo(val url: String) : Action()
        /**
         * Unlike the other actions, the profile id is a mutable property set after construction
         * rather than a constructor value. Two instances are equal only while their ids match, and
         * changing id after storing an instance in a hashed collection changes its hash.
         */
        class NavigateToProfile : Action() {
            var id: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NavigateToProfile) return false

                if (id != other.id) return false

                return true
            }

            override fun hashCode(): Int {
                // A null id hashes to 0, which stays consistent with equals treating two null ids
                // as equal.
                return id?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "NavigateToProfile(id=$id)"
            }
        }
    }
}
