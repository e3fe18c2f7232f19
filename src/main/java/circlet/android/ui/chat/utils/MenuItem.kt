/*
 * Defines a closed set of menu item descriptions for a bottom sheet menu, one data type per kind
 * of row. Each kind fixes two flags through the base constructor. Only EditTextItem, Header and
 * Tabs are selectable, and only Footer closes on click. Most kinds carry callbacks or view
 * factories rather than views, so the code that shows the menu decides when they run. Lifetimes,
 * sessions and image loaders are passed in by the caller.
 */
package circlet.android.ui.chat.utils

import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.R
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.TabsAndPagesAdaptersHolder
import circlet.android.ui.common.list.FiltersSettings
import circlet.android.ui.common.list.ListContract
import circlet.android.ui.common.list.ListSource
import circlet.android.ui.common.list.ListState
import circlet.client.api.DocumentRecentOrder
import libraries.coroutines.extra.Lifetime

/**
 * No subtype takes these flags as parameters; each one hard-codes them in its supertype call, so
 * changing a flag means editing that subtype's declaration.
 */
sealed class MenuItem(val selectable: Boolean, val closeOnClick: Boolean) {

    /**
     * A singleton with no data, so every use is the same instance and compares equal.
     */
    object Loading : MenuItem(false, false)

    /**
     * Also a data-free singleton, with the same false and false flags as Loading but a distinct
     * type.
     */
    object BottomPadding : MenuItem(false, false)

    /**
     * Menu item displayed as button
     */
    data class Button(
        val icon: Drawable?,
        val title: CharSequence,
        val subtitle: CharSequence? = null,
        val titleColorRes: Int = R.color.circlet_black_text_color,
        val subtitleColorRes: Int = R.color.circlet_grey_text_color,
        val iconColorRes: Int = R.color.circlet_black_text_color,
        val selected: Boolean = false,
        val loadableIcon: LoadableIcon? = null,
        val endIcon: Drawable? = null,
        val endIconColorRes: Int = R.color.circlet_black_text_color,
        val clickListener: Pair<ActionThread, () -> Unit>
    ) : MenuItem(selectable = false, closeOnClick = false) {

        /**
         * Sealed, so the only icon source this file declares is Workspace.
         */
        sealed class LoadableIcon {
            /**
             * workspaceIconId may be null, so whoever draws the icon needs a path that works from
             * the title alone.
             */
            data class Workspace(val lifetime: Lifetime, val imageLoader: ImageLoader, val workspaceTitle: String, val workspaceIconId: String?) : LoadableIcon()
        }
    }

    /**
     * Menu item with custom view that will be displayed as is
     */
    data class Custom(val view: View, val id: String) : MenuItem(false, false)

    /**
     * Menu item displayed as toggle with title and checkbox
     */
    data class Toggle(
        val icon: Drawable?,
        val title: CharSequence,
        val isChecked: Boolean,
        val titleColorRes: Int = R.color.circlet_black_text_color,
        val iconColorRes: Int = R.color.circlet_black_text_color,
        val toggleListener: (Boolean) -> Unit
    ) : MenuItem(false, false)


    /**
     * indentPx is a raw pixel height and is not a dimension resource id.
     */
    data class VerticalSpace(val indentPx: Int, val bgColor: Int) : MenuItem(false, false)

    /**
     * Menu item wrapper with edit text inside
     */
    data class EditTextItem constructor(
        val text: String = "",
        val icon: Int? = null,
        @StringRes val hint: Int? = null,
        val fullScreenOnFocus: Boolean = false,
        val requestFocus: Boolean = false,
        val dismissOnPressingDone: Boolean = false,
        val onTextChange: (String) -> Unit = { _: String -> },
        val onListEndReached: (String) -> Unit = { _: String -> }
    ) : MenuItem(true, false)

    /**
     * Unlike EditTextItem, this defaults fullScreenOnFocus to true. textChangeListener has no
     * default, so callers must pass it, even if only as null.
     */
    data class EditFieldWithTitles constructor(
        val title: CharSequence?,
        val subtitle: CharSequence,
        val hint: CharSequence,
        val initialText: CharSequence = "",
        val fullScreenOnFocus: Boolean = true,
        val requestFocus: Boolean = false,
        val dismissOnPressingDone: Boolean = false,
        val textChangeListener: ((Editable?) -> Unit)?
    ) : MenuItem(false, false)

    /**
     * The four Action slots are optional and default to null.
     */
    data class Header(
        val title: CharSequence,
        val subtitle: CharSequence? = null,
        val timestamp: CharSequence? = null,
        val titleColorRes: Int = R.color.circlet_black_text_color,
        val onAction: Action? = null,
        val onOk: Action? = null,
        val onCancel: Action? = null,
        val onClear: Action? = null
    ) : MenuItem(true, false) {

        // These providers are declared in the class body, not in the constructor. Kotlin therefore
        // leaves them out of equals, hashCode and copy, so a copied Header starts with all three
        // set to null.
        var titleViewProvider: (() -> TextView)? = null
        var subtitleViewProvider: (() -> TextView)? = null
        var timestampViewProvider: (() -> TextView)? = null

        // handler and onCrated both receive the action's TextView.
        data class Action(
            @StringRes val title: Int,
            val autoDismiss: Boolean,
            val visible: Boolean,
            val onCrated: (TextView) -> Unit,
            val handler: (TextView) -> Unit
        ) {
            /**
             * Convenience form that fills onCrated with a no-op lambda, so callers who need only a
             * click handler can skip it.
             */
            constructor(
                @StringRes titleRes: Int,
                autoDismiss: Boolean,
                visible: Boolean,
                handler: (TextView) -> Unit
            ) : this(
                titleRes,
                autoDismiss,
                visible,
                onCrated = {},
                handler = handler
            )
        }
    }

    /**
     * Divider
     */
    data class Divider(val stepped: Boolean = false) : MenuItem(false, false)

    /**
     * Same shape as Divider, but a separate type, so the two never compare equal even with the
     * same stepped value.
     */
    data class DividerWithoutSpaces(val stepped: Boolean = false) : MenuItem(false, false)

    /**
     * LinkedHashMap keeps insertion order, so the order in which entries are put decides the order
     * of tabs and pages. adaptersHolder is a var inside the constructor, so replacing it changes
     * equality and hash.
     */
    data class Tabs<TabItemType, PageItemType : Any>(
        val tabsData: LinkedHashMap<TabItemType, TabPageData<PageItemType>>,
        var adaptersHolder: TabsAndPagesAdaptersHolder<TabItemType, PageItemType>?
    ) : MenuItem(true, false)

    /**
     * Default values describe a first page still loading with no items yet.
     */
    data class TabPageData<ItemType>(
        val state: ListState = ListState.LOADING_FIRST_PAGE,
        val items: List<ItemType> = emptyList()
    )

    /**
     * Empty and open, so it only serves as a base type for tab keys.
     */
    open class TabItem

    /**
     * Footer
     */
    data class Footer(val view: (BottomSheetView) -> View) : MenuItem(false, true)

    /**
     * Menu item displayed as button with two text views
     */
    data class LazyButton(
        val id: String,
        val lifetime: Lifetime,
        val content: AndroidUiProperty<Content?>
    ) :
        MenuItem(false, false) {

        /**
         * The enclosing property holds Content?, so a LazyButton may have no content at a given
         * moment.
         */
        data class Content(
            val icon: Drawable?,
            val endIcon: Drawable? = null,
            val title: CharSequence,
            val subtitle: CharSequence? = null,
            val titleColorRes: Int = R.color.circlet_black_text_color,
            val subtitleColorRes: Int = R.color.circlet_grey_text_color,
            val iconColorRes: Int = R.color.circlet_black_text_color,
            val endIconColorRes: Int = R.color.circlet_black_text_color,
            val clickListener: Pair<ActionThread, () -> Unit>
        )
    }

    /**
     * Menu item displayed as list
     */
    data class ListItem<T : Any>(
        val source: (UserSession, Lifetime) -> ListSource<T>,
        val adapter: (RecyclerView, UserSession, Lifetime) -> ListAdapter<T, RecyclerView.ViewHolder>,
        val enableSearch: Boolean = true,
        val enableFilters: FiltersSettings = FiltersSettings(),
        val emptyStateText: String? = null,
        val errorStateText: String? = null,
        val listStateListener: ((ListContract.ViewModel.Vm.State) -> Unit)? = null
    ) : MenuItem(false, false)

    /**
     * Holds only the text to display.
     */
    data class ErrorItem(val text: String) : MenuItem(false, false)

    data class ToggleTags<Id>(
        @StringRes val title: Int,
        val items: List<MenuItem.ToggleTags.Item<Id>>,
        val onToggle: (item: MenuItem.ToggleTags.Item<Id>) -> Unit
    ) : MenuItem(false, false) {
        /**
         * selected is a var in the primary constructor, so toggling it in place changes the item's
         * equals and hashCode.
         */
        data class Item<Id>(@StringRes val nameRes: Int, var selected: Boolean, val id: Id, @DrawableRes val icon: Int?)
    }

    data class ToggleList<Id>(
        @StringRes val title: Int = R.string.team_folders_label,
        val items: List<MenuItem.ToggleList.Item<Id>>,
        val onToggle: (item: MenuItem.ToggleList.Item<Id>) -> Unit
    ) : MenuItem(false, false) {

        /**
         * name is a plain Int here. Only the secondary constructor marks it as a string resource.
         */
        data class Item<Id>(val name: Int, val id: Id, val selected: Boolean) {
            /**
             * Note the argument order: the id comes first here but last in the primary
             * constructor. The DocumentRecentOrder is passed through as the Id.
             */
            constructor(
                id: DocumentRecentOrder,
                @StringRes name: Int,
                selected: Boolean
            ) : this(name, id as Id, selected)
        }
    }
}
