/*
 * Base fragment for document screens: subclasses supply the body through createContentView, which
 * onCreateView places inside a shared layout with a toolbar, a header and a bottom container. The
 * header's date, author and title start hidden and appear only when showDate, showAuthor or
 * showTitle are called. The options menu is captured in onCreateOptionsMenu and later filled by
 * initMenu, so initMenu must run after the menu exists; before that it does nothing. The binding
 * lives from onCreateView to onDestroyView, and every helper that touches it must be called within
 * that window.
 */
package circlet.android.ui.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MenuRes
import androidx.core.view.isVisible
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.hideMenuItem
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.setMenuItemClickListener
import circlet.android.runtime.utils.shareText
import circlet.android.runtime.utils.showMenuItem
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TodoStatus
import circlet.client.api.getFullName
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentDocumentBinding

abstract class DocumentFragment<VM : ArchViewModel, A : ArchAction> : BaseFragment<A, VM>() {
    abstract fun createContentView(): View

    val toolbarEnabled = true

    private var _binding: FragmentDocumentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, since the backing field is null
     * then.
     */
    internal val binding: FragmentDocumentBinding
        get() = _binding!!

    // Options menu captured in onCreateOptionsMenu and filled by initMenu.
    internal var menu: Menu? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the host never calls onCreateOptionsMenu, so menu stays null and initMenu
        // has nothing to fill.
        setHasOptionsMenu(true)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDocumentBinding.inflate(inflater)
        // The subclass view fills the container in both directions.
        binding.containerLayout.addView(createContentView(), FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Header parts start hidden; the show methods reveal them one at a time.
        binding.header.date.isVisible = false
        binding.header.authorName.isVisible = false
        binding.header.title.isVisible = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When toolbarEnabled is set the toolbar gets the shared defaults with a null second
        // argument; otherwise its root is hidden.
        if (toolbarEnabled)
            initToolbarDefaults(binding.toolbar.toolbar, null)
        else
            binding.toolbar.root.isVisible = false
        // The connectivity view sets itself up: it creates its presenter and subscribes to network
        // changes in onAttachedToWindow.
    }

    /**
     * Rebuilds the menu from menuRes on each call, and clearing first drops items and listeners
     * from any earlier call. Share and browse both use shareLink. isFavorite picks the favourites
     * item: true shows remove, false shows add, null hides both. status picks the to-do item: null
     * shows add, and any non-null status shows remove. Example: isFavorite = false with status =
     * null leaves add-to-favourites and add-to-do visible.
     */
    fun initMenu(
        shareLink: String,
        @MenuRes menuRes: Int = R.menu.document_menu,
        isFavorite: Boolean? = null,
        addToFav: () -> Unit = {},
        removeFromFav: () -> Unit = {},
        status: TodoStatus? = null,
        addTodo: () -> Unit = {},
        removeTodo: () -> Unit = {}
    ) {
        menu?.apply {
            clear()
            MenuInflater(requireContext()).inflate(menuRes, this)
            setMenuItemClickListener(R.id.shareOption) { shareText(requireContext(), shareLink) }
            setMenuItemClickListener(R.id.browseOption) { requireContext().openUrl(shareLink, false) }

            when (isFavorite) {
                true -> {
                    hideMenuItem(R.id.addToFavoritesOption)
                    showMenuItem(R.id.removeFromFavoritesOption)
                    setMenuItemClickListener(R.id.removeFromFavoritesOption) { removeFromFav() }
                }
                false -> {
                    hideMenuItem(R.id.removeFromFavoritesOption)
                    showMenuItem(R.id.addToFavoritesOption)
                    setMenuItemClickListener(R.id.addToFavoritesOption) { addToFav() }
                }
                null -> {
                    hideMenuItem(R.id.addToFavoritesOption)
                    hideMenuItem(R.id.removeFromFavoritesOption)
                }
            }

            when (status) {
                null -> {
                    showMenuItem(R.id.addToDoOption)
                    hideMenuItem(R.id.removeFromToDoListOption)
                    setMenuItemClickListener(R.id.addToDoOption) { addTodo() }
                }
                else -> {
                    showMenuItem(R.id.removeFromToDoListOption)
                    hideMenuItem(R.id.addToDoOption)
                    setMenuItemClickListener(R.id.removeFromToDoListOption) { removeTodo() }
                }
            }

        }
    }

    final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
    }

    override fun onDestroyView() {
        // Drops the binding before super so the fragment, which can outlive its view, holds no
        // reference to the destroyed views.
        _binding = null
        super.onDestroyView()
    }


    fun hideBottomContainer() {
        binding.bottomContainer.isVisible = false
    }

    fun showBottomContainer() {
        binding.bottomContainer.isVisible = true
    }

    fun showAuthor(author: TD_MemberProfile, navigation: Navigation) {
        // Unlike showDate and showTitle, this also makes the header root visible.
        binding.header.root.isVisible = true
        binding.header.authorName.isVisible = true
        binding.header.authorName.text = author.name.getFullName()
        // Tapping the name opens the profile for the author's id.
        binding.header.authorName.setOnClickListener { navigation.openScreen(NavigationScreen.ProfileById(author.id)) }
    }

    fun showDate(date: String) {
        binding.header.date.isVisible = true
        binding.header.date.text = date
    }

    fun showTitle(title: String) {
        binding.header.title.isVisible = true
        binding.header.title.text = title
    }
}
