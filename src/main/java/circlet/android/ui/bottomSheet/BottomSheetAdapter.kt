/*
 * Builds a bottom-sheet menu from a list of MenuItem, but places the item views directly into the
 * header, content and footer layouts of a MenuView instead of binding them through RecyclerView
 * view holders. Each time a new list is submitted, onCurrentListChanged clears the three layouts
 * and then handles each item in order. It creates a view with createView, records a
 * BottomSheetView.Meta for it, fills in data and listeners with bindView, and adds the view to one
 * layout according to the item's flags. After that, the Meta entries for dividers are chained
 * together and onAdded is called. The dismiss lambda is lateinit, so it must be assigned before a
 * list containing a LazyButton is submitted and before any Button is clicked.
 */
package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.runInBackground
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.CustomFieldRemoveListener
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.findDescendant
import circlet.android.runtime.utils.makeInvisible
import circlet.android.runtime.utils.show
import circlet.android.runtime.utils.setTopMargin
import circlet.android.runtime.widgets.RichLabel
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.runtime.widgets.setTextOrHide
import circlet.android.ui.absence.AbsenceFocusListener
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.list.ListSource
import circlet.android.ui.common.list.ListView
import circlet.android.ui.settings.SearchComponent
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import com.jetbrains.space.databinding.BottomSheetEditFieldContainerBinding
import com.jetbrains.space.databinding.ViewMenuHeaderBinding
import libraries.coroutines.extra.Lifetime

/**
 * bottomSheetView and bottomSheetDialog are handed on to focus and click listeners. container
 * supplies the three layouts that every list rebuild clears and refills.
 */
internal class BottomSheetAdapter(
    @JvmField val bottomSheetView: BottomSheetView,
    @JvmField val bottomSheetDialog: BottomSheetDialog,
    private val container: MenuView,
    @JvmField val context: Context
) : ListAdapter<MenuItem, BottomSheetAdapter.VH>(BottomSheetAdapter.DiffCallback()) {

    companion object {
        /**
         * This is 8 dp converted to pixels once. It is used as the tab pager's bottom margin and
         * as the height of a BottomPadding item.
         */
        private val spacingPx = 8.dpToPx().toInt()
    }

    /**
     * Holds one entry per item of the current list, in list order. Each entry's position equals
     * the item's index, and the whole list is rebuilt on every list change.
     */
    val metas = mutableListOf<BottomSheetView.Meta>()

    /**
     * createView reads this for a LazyButton, and a Button click calls it. Either of these throws
     * if the lambda has not been assigned yet.
     */
    lateinit var dismiss: () -> Unit

    /**
     * Runs once at the end of each list change, after every view has been placed and the dividers
     * have been linked. It does nothing by default.
     */
    var onAdded: () -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The holders only wrap the parent. onBindViewHolder never fills them.
        return VH(parent as RecyclerView)
    }

    // Item views are built straight into the menu containers; the view holders stay unused.
    override fun onCurrentListChanged(previousList: MutableList<MenuItem>, currentList: MutableList<MenuItem>) {
        // Clearing this first keeps Meta entries from the previous list out of the new divider
        // chain.
        metas.clear()

        val headerLayout = container.headerLayout
        // removeAllViews requests a layout and redraw, so a container that gets no rows from the
        // new list is resized and cleared on screen as well.
        headerLayout.removeAllViews()

        val contentLayout = container.contentLayout
        contentLayout.removeAllViews()

        val footerLayout = container.footerLayout
        footerLayout.removeAllViews()

        // createView receives the index in the whole list. So only the item at index 0 gets the
        // top background, even if later items are the first in their own layout.
        currentList.forEachIndexed { index, item ->
            val view = createView(item, index, LayoutInflater.from(context))

            // position is set after construction, so it always matches the item's index in
            // currentList.
            val meta = BottomSheetView.Meta(item = item, view = view).also { it.position = index }

            metas.add(meta)

            // Binding happens before the view is added to a layout, so bindView works on a view
            // that is not yet attached.
            bindView(item, view)

            when {
                // The item's first flag (header, search field, tabs) is checked before its second
                // (footer), so an item flagged as both goes to the header.
                item.selectable -> container.headerLayout.addView(view)
                // This is reached only when selectable is false. For example, an item with
                // selectable false and closeOnClick true lands in the footer, and one with both
                // false lands in the content layout.
                item.closeOnClick -> footerLayout.addView(view)
                else -> contentLayout.addView(view)
            }
        }

        // link every divider to the next one
        var divider = metas.firstOrNull { it.item is MenuItem.Divider }

        // For dividers at positions 2, 5 and 9, the loop sets 2.next to 5 and 5.next to 9, and
        // leaves the next of divider 9 untouched. The non-null assertion holds because divider
        // starts non-null here and is only reassigned to elements of the list.
        if (divider != null) {
            for (next in metas.filter { it.item is MenuItem.Divider }.drop(1)) {
                divider!!.next = next
                divider = next
            }
        }

        onAdded()
    }

    /**
     * Creates a new view for each supported MenuItem subtype. An unmatched subtype throws
     * NoWhenBranchMatchedException. The index only affects the background of Toggle, Button and
     * LazyButton items.
     */
    private fun createView(item: MenuItem, index: Int, inflater: LayoutInflater): View {
        val m = spacingPx

        when (item) {
            is MenuItem.Tabs<*, *> -> return LinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL
                addView(inflater.inflate(R.layout.bottom_sheet_tab_header, null))
                val pager = ViewPager2(context)
                pager.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f).apply {
                    bottomMargin = m
                }
                addView(pager)
            }
            is MenuItem.Divider -> return inflater.inflate(R.layout.view_divider, null)
            is MenuItem.DividerWithoutSpaces -> return inflater.inflate(R.layout.view_divider_without_spaces, null)
            is MenuItem.VerticalSpace -> return View(context).apply {
                // Height comes from item.indentPx and the colour from item.bgColor. Neither value
                // is checked.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.indentPx)
                setBackgroundColor(item.bgColor)
            }
            is MenuItem.Loading -> return inflater.inflate(R.layout.loading_view, null).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            is MenuItem.Header -> return inflater.inflate(R.layout.view_menu_header, null) as LinearLayout
            is MenuItem.Toggle -> {
                val tv = RichLabel(context)
                // The item at index 0 gets the top background and every other index gets the
                // middle one. For example, a toggle at index 3 gets the middle background.
                val bgRes =
                    if (index == 0) {
                        R.drawable.bg_bs_menu_item_top
                    } else {
                        R.drawable.bg_bs_menu_item_mid
                    }
                tv.backgroundRes = bgRes
                return tv.apply { applyToggle(this, item) }
            }
            is MenuItem.ToggleList<*> -> {
                return ToggleListView(item as MenuItem.ToggleList<Any>, context)
            }
            is MenuItem.ToggleTags<*> -> {
                return ToggleTagsView(item as MenuItem.ToggleTags<Any>, context)
            }
            is MenuItem.Button -> {
                val tv = RichLabel(context)
                val bgRes =
                    if (index == 0) {
                        R.drawable.bg_bs_menu_item_top
                    } else {
                        R.drawable.bg_bs_menu_item_mid
                    }
                tv.backgroundRes = bgRes
                return tv.apply { applyButton(this, item) }
            }
            is MenuItem.LazyButton -> {
                // The current dismiss lambda is captured at this point. If dismiss is reassigned
                // later, the content binder keeps the old one.
                val onDismiss = dismiss
                val tv = RichLabel(context)
                val bgRes =
                    if (index == 0) {
                        R.drawable.bg_bs_menu_item_top
                    } else {
                        R.drawable.bg_bs_menu_item_mid
                    }
                tv.backgroundRes = bgRes
                // The icon stays hidden and the progress bar stays visible until item.content
                // delivers a value. Each delivered value is passed to a new
                // LazyButtonContentBinder for this label.
                tv.iconImage.makeInvisible()
                tv.progressBar.show()
                item.content.forEach(item.lifetime, tv) { content ->
                    LazyButtonContentBinder(tv, onDismiss)(content)
                }
                return tv
            }
            is MenuItem.BottomPadding -> return View(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, m)
            }
            is MenuItem.EditTextItem -> {
                return SearchComponent(context).apply {
                    // The same margin_m dimension is used as padding on all four sides.
                    val p = resources.getDimension(R.dimen.margin_m).toInt()
                    setPadding(p, p, p, p)
                    setHint(item.hint)
                    setIcon(item.icon)
                    setText(item.text)
                    binding.inputEditText.apply {
                        // Puts the cursor after the prefilled text.
                        setSelection(length())
                    }
                    // Every query change is forwarded to item.onTextChange. A null or blank query
                    // also hides the bottom sheet's search list.
                    setAndInvokeQueryListener {
                        item.onTextChange(it.toString())
                        if (it.isNullOrBlank()) {
                            bottomSheetView.menuView.searchList.visibility = View.GONE
                        }
                    }

                    if (item.fullScreenOnFocus) {
                        setOnFocusChangeListener(BottomSheetFocusListener(this@BottomSheetAdapter, 0))
                    }

                    // This is set on the one shared searchList, so a later EditTextItem replaces
                    // the callback. It requests more results for the text currently in the field.
                    bottomSheetView.menuView.searchList.onListEndReached = {
                        item.onListEndReached(binding.inputEditText.text.toString())
                    }
                }
            }
            is MenuItem.EditFieldWithTitles -> {
                return inflater.inflate(R.layout.bottom_sheet_edit_field_container, null) as LinearLayout
            }
            is MenuItem.Footer -> {
                return item.view(bottomSheetView)
            }
            is MenuItem.ErrorItem -> {
                // If the layout has no error_text view, this throws a NullPointerException naming
                // the missing resource. The error view's height is fixed at 75 dp.
                val errorView = inflater.inflate(R.layout.bottom_sheet_text_error, null, false)
                val errorText = ViewBindings.findChildViewById<TextView>(errorView, R.id.error_text)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + errorView.resources.getResourceName(R.id.error_text)
                    )
                return (errorView as FrameLayout).also {
                    errorText.text = item.text
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 75.dpToPx().toInt())
                }
            }
            is MenuItem.Custom -> {
                // The item's own view instance is returned unchanged. removeAllViews on the
                // layouts detaches it again before the next rebuild.
                return item.view
            }
            is MenuItem.ListItem<*> -> {
                // The empty-state text is replaced only when the item provides one. The source and
                // adapter factories are cast to Any so they fit ListView<Any>.
                return ListView<Any>(item.enableSearch, item.enableFilters, item.listStateListener, context).also {
                    item.emptyStateText?.let { t -> it.controller.emptyState?.binding?.emptyStateText?.text = t }

                    it.controller.emptyState?.setTopMargin(it.context.resources.getDimensionPixelSize(R.dimen.margin_xxl))
                    it.source = item.source as (UserSession, Lifetime) -> ListSource<Any>
                    it.adapter =
                        item.adapter as (RecyclerView, UserSession, Lifetime) -> ListAdapter<Any, RecyclerView.ViewHolder>
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    // Only gaining focus has an effect: it expands the sheet to full screen.
                    // Losing focus does nothing.
                    val focusChange = fun (hasFocus: Boolean) {
                        if (hasFocus) BottomSheetView.expandToFullScreen(bottomSheetView)
                    }
                    it.findViewById<View>(R.id.searchView)?.setOnFocusChangeListener(AbsenceFocusListener(focusChange, 2))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Fills the views created by createView with item data and listeners. Subtypes without a
     * branch here keep the view as it was created.
     */
    private fun bindView(item: MenuItem, view: View) {
        when (item) {
            is MenuItem.Button -> applyButton(view as RichLabel, item).also {
                view.setSingleClickListener {
                    // ActionThread entries in declaration order
                    when (item.clickListener.first.ordinal) {
                        // An ordinal other than 0 or 1 runs no action, but dismiss is still
                        // called.
                        0 -> runOnMainThread { item.clickListener.second() }
                        1 -> runInBackground { item.clickListener.second() }
                    }

                    // The sheet is dismissed right after the action is handed off. In the
                    // background branch, the action may still be running when the sheet closes.
                    dismiss()
                }
            }
            is MenuItem.Toggle -> applyToggle(view as RichLabel, item)
            is MenuItem.Tabs<*, *> -> {
                val vg = view as ViewGroup
                val tabLayout = vg.findViewById<TabLayout>(R.id.tab_layout)
                val tabHeader: TextView = vg.findViewById(R.id.tab_divider)
                // createView always adds a ViewPager2 to a Tabs view, so this descendant search
                // finds it.
                val pager = vg.findDescendant(ViewPager2::class.java)!!

                // When adaptersHolder is null, the tab layout and pager are left without adapters.
                item.adaptersHolder?.bindAdapters(
                    tabLayout,
                    tabHeader,
                    pager,
                    item.tabsData as LinkedHashMap<out Any, MenuItem.TabPageData<out Any>>
                )
            }
            is MenuItem.EditFieldWithTitles -> {
                val binding = BottomSheetEditFieldContainerBinding.bind(view as LinearLayout)

                with (binding.title) {
                    setTextOrHide(item.title)
                }

                with (binding.subtitle) {
                    setTextOrHide(item.subtitle)
                    // The subtitle colour depends on whether there is a title. With a null or
                    // empty title the subtitle is secondary, otherwise it is primary.
                    val textColor = if (item.title.isNullOrEmpty()) R.color.text_secondary else R.color.text_primary
                    setTextColorRes(textColor)
                }

                with(binding.textEdit) {
                    hint = item.hint
                    setText(item.initialText)
                    // The listener is added after setText, so the initial text does not fire it.
                    // The explicit invoke below then reports the initial text once at bind time.
                    addTextChangedListener(afterTextChanged = { item.textChangeListener?.invoke(it) })
                    item.textChangeListener?.run {
                        invoke(text)
                    }
                    if (item.fullScreenOnFocus) {
                        onFocusChangeListener = BottomSheetFocusListener(bottomSheetView, 1)
                    }
                }
            }
            is MenuItem.Header -> {
                val binding = ViewMenuHeaderBinding.bind(view)

                binding.titleTextView.apply {
                    text = item.title
                    setTextColor(ContextCompat.getColor(this@BottomSheetAdapter.context, item.titleColorRes))
                }

                binding.subtitle.setTextOrHide(item.subtitle)
                binding.timestamp.setTextOrHide(item.timestamp)

                // Hidden when onAction is null. Otherwise its visibility follows onAction.visible,
                // and onCrated receives this view once it is set up.
                with(binding.customBk) {
                    val it = item.onAction
                    if (it == null) {
                        visibility = View.GONE
                    } else {
                        // The view providers hand the live action views to the item so its
                        // owner can update them later.
                        item.titleViewProvider = { this }
                        visibility = if (it.visible) View.VISIBLE else View.GONE
                        setText(it.title)

                        setOnClickListener(CustomFieldRemoveListener(2, it, bottomSheetDialog, binding))
                        it.onCrated(this)
                    }
                }

                // Shown only when onOk is set. Its clicks go to HeaderActionClickListener with 0,
                // and the view is exposed through subtitleViewProvider.
                with(binding.facebook) {
                    val it = item.onOk
                    if (it == null) {
                        visibility = View.GONE
                    } else {
                        item.subtitleViewProvider = { this }
                        setText(it.title)
                        visibility = View.VISIBLE

                        setOnClickListener(HeaderActionClickListener(item, bottomSheetDialog, binding, 0))
                    }
                }

                // Shown only when onCancel is set. Its clicks go to HeaderActionClickListener with
                // 1, and the view is exposed through timestampViewProvider.
                with(binding.github) {
                    val it = item.onCancel
                    if (it == null) {
                        visibility = View.GONE
                    } else {
                        item.timestampViewProvider = { this }
                        setText(it.title)
                        visibility = View.VISIBLE

                        setOnClickListener(HeaderActionClickListener(item, bottomSheetDialog, binding, 1))
                    }
                }

                // Shown only when onClear is set. Its clicks go to HeaderActionClickListener with
                // 2, and unlike the other actions this view gets no view provider.
                with(binding.S1) {
                    val it = item.onClear
                    if (it == null) {
                        visibility = View.GONE
                    } else {
                        setText(it.title)
                        visibility = View.VISIBLE

                        setOnClickListener(HeaderActionClickListener(item, bottomSheetDialog, binding, 2))
                    }
                }
            }
            else -> {}
        }

    }

    /**
     * Left empty because every item's content already lives in the MenuView layouts.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
    }

    // Items are never treated as equal.
    internal class DiffCallback : DiffUtil.ItemCallback<MenuItem>() {

        /**
         * Because both checks return false, DiffUtil reports every old item as removed and every
         * new item as inserted. onCurrentListChanged then rebuilds every view.
         */
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean {
            return false
        }
    }

    /**
     * The holder adds nothing to LifetimeVh beyond wrapping the parent RecyclerView.
     */
    internal class VH(view: RecyclerView) : LifetimeVh(view)
}
