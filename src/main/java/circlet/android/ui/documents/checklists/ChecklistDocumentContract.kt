package circlet.android.ui.documents.checklists

import androidx.annotation.StringRes
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoStatus
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import mobile.documents.MobileChecklistVM

interface ChecklistDocumentContract {
    interface View : ArchView<ViewModel>
    interface ViewModel : ArchViewModel {
        // Carries no data: all instances are equal
        class NoItems : ViewModel {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is NoItems
            }

            override fun hashCode(): Int = 0

            override fun toString(): String = "NoItems(text=0)"
        }

        object FinishLoading : ViewModel
        /**
         * As a data class, equality also compares lifetime and session, so two loads with the same
         * title and projectId but different lifetimes are unequal.
         */
        data class Loading(
            val title: String,
            val lifetime: Lifetime,
            val session: UserSession,
            val projectId: String
        ) : ViewModel

        /**
         * text is the same resource id in every instance, so in practice equality depends only on
         * browserLink, and two instances with a null link are equal.
         */
        class ErrorLoadingList(val browserLink: String?) : ViewModel {
            @StringRes
            val text = R.string.error_loading_list

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ErrorLoadingList) return false
                if (text != other.text) return false
                return browserLink == other.browserLink
            }

            /**
             * A null browserLink adds 0, so the hash is then just text.hashCode() * 31.
             */
            override fun hashCode(): Int = text.hashCode() * 31 + (browserLink?.hashCode() ?: 0)

            override fun toString(): String = "ErrorLoadingList(text=$text, browserLink=$browserLink)"
        }

        data class Title(val value: String) : ViewModel
        /**
         * Equality covers every field, including lifetime, imageLoader and navigation, not only
         * the displayed author, date and title.
         */
        data class Header(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val navigation: Navigation,
            val author: TD_MemberProfile,
            val authorName: String,
            val date: String,
            val title: String
        ) : ViewModel

        /**
         * The list and the Mode arrive together, so the view renders items in the matching mode in
         * one step.
         */
        data class ShowItems(val items: List<MobileChecklistVM.Item>, val mode: Mode) : ViewModel
        /**
         * itemsCount travels with the mode, so the view can react to a mode change without a full
         * item list.
         */
        data class UpdateMode(val mode: Mode, val itemsCount: Int) : ViewModel
        /**
         * position locates the item in the shown list alongside the item itself.
         */
        data class SelectItem(val item: MobileChecklistVM.Item.ChecklistItem, val position: Int) : ViewModel
        data class MenuContent(val link: String, val favourite: Boolean, val todoStatus: TodoStatus?) : ViewModel
        object ScrollToBottom : ViewModel
        /**
         * All three fields are fixed resource ids, so every ErrorPopup equals every other and
         * shares one hash.
         */
        class ErrorPopup : ViewModel {
            @StringRes
            val title: Int = R.string.error_popup_title

            @StringRes
            val body: Int = R.string.error_popup_body
            val positiveButton = R.string.error_popup_button_text_ok

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ErrorPopup) return false
                if (title != other.title) return false
                if (body != other.body) return false
                return positiveButton == other.positiveButton
            }

            /**
             * Combines the ids in order: (title * 31 + body) * 31 + positiveButton, each taken
             * through hashCode.
             */
            override fun hashCode(): Int =
                (title.hashCode() * 31 + body.hashCode()) * 31 + positiveButton.hashCode()

            override fun toString(): String =
                "ErrorPopup(title=$title, body=$body, positiveButton=$positiveButton)"
        }
    }

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        // Carries no data: all instances are equal and hash alike
        class OpenIssue : Action() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is OpenIssue
            }

            /**
             * Every OpenIssue hashes alike, matching equals, so it can be a key in a HashMap or an
             * element of a HashSet.
             */
            override fun hashCode(): Int = 0

            override fun toString(): String = "OpenIssue(issueId=null, projectId=null)"
        }

        object AddToFavourites : Action()
        object RemoveFromFavourites : Action()
        data class AddTodo(val url: String) : Action()
        data class RemoveTodo(val url: String) : Action()
        object ExpandAll : Action()
        object CollapseAll : Action()
        data class EnableEditMode(val enable: Boolean) : Action()
        /**
         * item defaults to null, so StartNewItem() can be sent without any existing checklist
         * item.
         */
        data class StartNewItem(val item: MobileChecklistVM.Item.ChecklistItem? = null) : Action()
        object DeleteNewItem : Action()
        data class AddItem(val text: String, val startNew: Boolean) : Action()
        /**
         * selStart and selEnd carry the text selection range together with the focus change.
         */
        data class OnItemFocused(
            val item: MobileChecklistVM.Item.ChecklistItem,
            val focused: Boolean,
            val selStart: Int,
            val selEnd: Int
        ) : Action()

        data class NewItemUpdate(val text: String) : Action()
        object KeyboardInvisible : Action()
        /**
         * before is nullable, so the moved item can be dropped with no item to place it before.
         */
        data class DragAndDrop(
            val item: MobileChecklistVM.Item.ChecklistItem,
            val before: MobileChecklistVM.Item.ChecklistItem?
        ) : Action()

        data class ToggleItem(val item: MobileChecklistVM.Item.ChecklistItem, val done: Boolean) : Action()
        /**
         * Equality compares item first, then updatedText, and the hash combines them in that order
         * as item * 31 + text.
         */
        class EditItem(
            val updatedText: String,
            val item: MobileChecklistVM.Item.ChecklistItem
        ) : Action() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is EditItem) return false
                if (item != other.item) return false
                return updatedText == other.updatedText
            }

            override fun hashCode(): Int = item.hashCode() * 31 + updatedText.hashCode()

            override fun toString(): String = "EditItem(item=$item, updatedText=$updatedText)"
        }

        data class CreateIssue(val item: MobileChecklistVM.Item.ChecklistItem) : Action()

        data class AddIssue(val link: String) : Action()
        /**
         * position travels with the item, as in SelectItem.
         */
        data class CheckRightsAndShowDialog(
            val item: MobileChecklistVM.Item.ChecklistItem,
            val position: Int
        ) : Action()

        data class DeleteItem(val item: MobileChecklistVM.Item.ChecklistItem) : Action()
        data class AddIndent(val item: MobileChecklistVM.Item.ChecklistItem) : Action()
        data class RemoveIndent(val item: MobileChecklistVM.Item.ChecklistItem) : Action()
        data class ToggleCollaps(val item: MobileChecklistVM.Item.ChecklistItem) : Action()
    }

    /**
     * IDLE, NEW_ITEM and REORDER are the only modes that ShowItems and UpdateMode can carry.
     */
    enum class Mode { IDLE, NEW_ITEM, REORDER }
}
