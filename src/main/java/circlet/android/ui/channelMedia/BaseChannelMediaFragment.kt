/*
 * Shows one paged list of channel attachments and turns the presenter's view models into updates
 * of the list, an empty-state text, a progress bar, toasts, a share chooser and the clipboard.
 * onCreateView builds the views in code. The list gets its layout manager and adapter only when
 * ScreenSettings arrives, after applyScreenSettings has run. Data and NoData replace the adapter's
 * contents, and binding the loading row dispatches LoadPage. Taps reach onItemClick, and long taps
 * open a dialog that dispatches a share or copy-link action; the factories at the end create each
 * tab with its ids in the arguments.
 */
package circlet.android.ui.channelMedia

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.FileDownloader
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.images.ImageLoader
import com.jetbrains.space.R

/**
 * One tab of the channel media screen: a list of one kind of attachment, with month dividers and
 * a trailing loading row while more pages exist. Subclasses make and bind the rows of their kind.
 */
abstract class BaseChannelMediaFragment : BaseFragment<ChannelMediaContract.Action, ChannelMediaContract.ViewModel>(),
    ChannelMediaContract.View {

    /**
     * Read from the bundle that withChannel sets; a fragment created without those arguments
     * throws here, either from requireArguments or from the non-null assertion.
     */
    val channelId: String get() = requireArguments().getString(ARG_CHANNEL_ID)!!

    /**
     * Set by applyScreenSettings when ScreenSettings is rendered; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader
    /**
     * Set from ScreenSettings in renderViewModel, with the same rule as imageLoader: unset until
     * that view model arrives.
     */
    lateinit var fileDownloader: FileDownloader

    /**
     * Created once per fragment and kept when the view is recreated. The lambdas call the open
     * members at call time, so subclass overrides take effect. onLoadingShown runs on every bind
     * of the loading row, so rebinding that row dispatches LoadPage again.
     */
    val adapter = Adapter<ChannelMediaContract.Item>(
        createItemView = { createItemView(it) },
        bindItemView = { view, item -> bindItemView(view, item) },
        onItemClick = { onItemClick(it) },
        longTapHandler = { onItemLongTap(it) },
        onLoadingShown = { dispatchAction(ChannelMediaContract.Action.LoadPage) }
    )

    /**
     * Held only between onCreateView and onDestroyView; renderViewModel reaches them through safe
     * calls, so updates that arrive while there is no view change nothing on screen.
     */
    private var list: RecyclerView? = null
    private var emptyText: TextView? = null
    private var progress: ProgressBar? = null

    abstract fun createItemView(parent: ViewGroup): View

    abstract fun bindItemView(view: View, item: ChannelMediaContract.Item)

    /**
     * Called on every ScreenSettings, after applyScreenSettings, so an override can use what that
     * call stored.
     */
    open fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    /**
     * An override that does not call super leaves imageLoader unset.
     */
    open fun applyScreenSettings(settings: ChannelMediaContract.ViewModel.ScreenSettings) {
        imageLoader = settings.imagesLoader
    }

    /**
     * By default a tap only forwards to onItemSelected, which does nothing, so a subclass
     * overrides one of the two to act on taps.
     */
    open fun onItemClick(item: ChannelMediaContract.Item) = onItemSelected(item)

    open fun onItemSelected(item: ChannelMediaContract.Item) {}

    /**
     * Opens an item as if it had been tapped, through any override of onItemClick.
     */
    fun openItem(item: ChannelMediaContract.Item) = onItemClick(item)

    fun onItemLongTap(item: ChannelMediaContract.Item) {
        // The order of this array sets the index given to the listener: 0 dispatches ShareItem,
        // and any other index dispatches CopyMessageLink.
        val titles = arrayOf(getString(R.string.external_sharing_title), getString(R.string.menu_copy_link))
        AlertDialog.Builder(requireContext())
            .setItems(titles) { _, which ->
                dispatchAction(
                    if (which == 0) ChannelMediaContract.Action.ShareItem(item)
                    else ChannelMediaContract.Action.CopyMessageLink(item)
                )
            }
            .show()
    }

    /**
     * The empty text fills the frame and lies over the list, and the bar is centred; both start
     * hidden until a view model shows them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val recyclerView = RecyclerView(context)
        val text = TextView(context).apply { gravity = Gravity.CENTER; visibility = View.GONE }
        val progressBar = ProgressBar(context).apply { visibility = View.GONE }
        list = recyclerView
        emptyText = text
        progress = progressBar
        return FrameLayout(context).apply {
            addView(recyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(text, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(progressBar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    /**
     * Drops the view references so the fragment no longer holds views that have been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        list = null
        emptyText = null
        progress = null
    }

    /**
     * Each variant touches only its own part of the screen; any variant not listed falls to the
     * else branch and is ignored.
     */
    override fun renderViewModel(viewModel: ChannelMediaContract.ViewModel) {
        when (viewModel) {
            is ChannelMediaContract.ViewModel.ScreenSettings -> {
                fileDownloader = viewModel.fileDownloader
                // The layout manager may depend on the settings (the images grid reads its span
                // count from them), so the list is set up only now.
                applyScreenSettings(viewModel)
                list?.layoutManager = createLayoutManager()
                list?.adapter = adapter
            }
            // Loading and FinishedLoading only toggle the progress bar; the list and the empty
            // text stay as they are.
            ChannelMediaContract.ViewModel.Loading -> progress?.visibility = View.VISIBLE
            ChannelMediaContract.ViewModel.FinishedLoading -> progress?.visibility = View.GONE
            is ChannelMediaContract.ViewModel.NoData -> {
                // Clears the list before showing the description, so rows from an earlier result
                // do not stay under the text.
                adapter.submitList(emptyList())
                emptyText?.text = viewModel.desciption
                emptyText?.visibility = View.VISIBLE
            }
            // Leaves the current list in place and only shows the error text over it.
            ChannelMediaContract.ViewModel.ErrorLoading -> {
                emptyText?.text = getString(R.string.channel_media_making_link_error)
                emptyText?.visibility = View.VISIBLE
            }
            is ChannelMediaContract.ViewModel.Data -> {
                // Hides any earlier empty or error text before the new rows are diffed in.
                emptyText?.visibility = View.GONE
                adapter.submitList(viewModel.items)
            }
            is ChannelMediaContract.ViewModel.ShowMakingLinkProgress ->
                Toast.makeText(requireContext(), viewModel.message, Toast.LENGTH_SHORT).show()
            is ChannelMediaContract.ViewModel.ShowErrorMakingLink ->
                Toast.makeText(requireContext(), viewModel.message, Toast.LENGTH_SHORT).show()
            is ChannelMediaContract.ViewModel.ShowSharingLink -> {
                // Plain-text share of the link, offered through a chooser titled like the long-tap
                // menu entry.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, viewModel.link)
                startActivity(Intent.createChooser(intent, getString(R.string.external_sharing_title)))
            }
            is ChannelMediaContract.ViewModel.ShowMessageLink ->
                requireContext().copyToClipboard(viewModel.link, viewModel.link, true)
            else -> Unit
        }
    }

    /**
     * Rows of the list: view type 0 is an attachment, 1 a month divider and 3 the loading row;
     * dividers and the loading row take a whole row of a grid.
     */
    class Adapter<T : ChannelMediaContract.Item>(
        private val createItemView: (ViewGroup) -> View,
        private val bindItemView: (View, T) -> Unit,
        val onItemClick: (T) -> Unit,
        val longTapHandler: (T) -> Unit,
        private val onLoadingShown: () -> Unit
    ) : ListAdapter<T, RecyclerView.ViewHolder>(DiffCallback<T>()) {

        /**
         * Divider and Loading items get their own view types; every other item is an attachment
         * row that the fragment creates and binds.
         */
        override fun getItemViewType(position: Int): Int = when (getItem(position)) {
            is ChannelMediaContract.Item.Divider -> TYPE_DIVIDER
            is ChannelMediaContract.Item.Loading -> TYPE_LOADING
            else -> TYPE_ITEM
        }

        /**
         * A divider is a padded TextView, which lets onBindViewHolder cast its itemView to
         * TextView; the loading row is a bare ProgressBar.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                TYPE_DIVIDER -> TextView(parent.context).apply {
                    val padding = resources.getDimensionPixelSize(R.dimen.spacing_medium)
                    setPadding(padding, padding, padding, padding)
                }
                TYPE_LOADING -> ProgressBar(parent.context)
                else -> createItemView(parent)
            }
            // An anonymous holder is enough because binding reads everything it needs from
            // holder.itemView.
            return object : RecyclerView.ViewHolder(view) {}
        }

        /**
         * Listeners are set on every bind of an attachment row, replacing those left on a recycled
         * view by the item it showed before.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            when (item) {
                is ChannelMediaContract.Item.Divider -> (holder.itemView as TextView).text = item.date
                // The loading row comes into view at the end of the list: the next page is asked for.
                is ChannelMediaContract.Item.Loading -> onLoadingShown()
                else -> {
                    bindItemView(holder.itemView, item)
                    holder.itemView.setOnClickListener { onItemClick(item) }
                    holder.itemView.setOnLongClickListener(AdapterLongClickListener(this, 0, item))
                }
            }
        }

        /**
         * Rows are matched by id and rebound only when the items differ by equals, so ids within
         * one list, including divider and loading items, decide which rows DiffUtil moves or
         * keeps.
         */
        private class DiffCallback<T : ChannelMediaContract.Item> : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
        }
    }

    companion object {
        const val ARG_CHAT_ID = "chatId"
        const val ARG_CHANNEL_ID = "channelId"
        /**
         * View type values, compared only with each other inside Adapter.
         */
        private const val TYPE_ITEM = 0
        private const val TYPE_DIVIDER = 1
        private const val TYPE_LOADING = 3
    }
}

/**
 * Shared by the four factories below: replaces any existing arguments with the two ids and returns
 * the same fragment so the call can be chained.
 */
private fun <F : BaseChannelMediaFragment> F.withChannel(chatId: String, channelId: String): F = apply {
    arguments = bundleOf(BaseChannelMediaFragment.ARG_CHAT_ID to chatId, BaseChannelMediaFragment.ARG_CHANNEL_ID to channelId)
}

/**
 * Declared on each tab's companion, so callers write ImagesFragment.newInstance(chatId, channelId)
 * and so on.
 */
fun ImagesFragment.Companion.newInstance(chatId: String, channelId: String) = ImagesFragment().withChannel(chatId, channelId)

fun VideosFragment.Companion.newInstance(chatId: String, channelId: String) = VideosFragment().withChannel(chatId, channelId)

fun FilesFragment.Companion.newInstance(chatId: String, channelId: String) = FilesFragment().withChannel(chatId, channelId)

fun LinksFragment.Companion.newInstance(chatId: String, channelId: String) = LinksFragment().withChannel(chatId, channelId)
