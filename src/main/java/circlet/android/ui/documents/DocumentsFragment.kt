/*
 * Hosts a two-page documents screen: a ViewPager2 holding an all-documents page and a folders
 * page, switched only through the toolbar switch view because swiping is turned off. The chosen
 * page is saved in shared preferences and restored the next time the view is built, unless a
 * folder id in the navigation arguments forces the folders page. Download and cancel requests from
 * FileDownloadController are sent to the presenter as actions. View models coming back from the
 * presenter open a downloaded file, dismiss the download dialog, or reveal a browser link in the
 * options menu. The menu and selectedTab fields are shared between the page callback,
 * onViewCreated and onCreateOptionsMenu, which can run in either order, so each one checks whether
 * the menu exists before touching it.
 */
package circlet.android.ui.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import circlet.android.app.AppSettings
import circlet.android.app.Endpoint
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DismissDialogListener
import circlet.android.runtime.utils.MenuItemClickListener
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hideMenuItem
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.showMenuItem
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheetForFragment
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.chat.utils.createMenuButton
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.all.AllDocumentsFragment
import circlet.android.ui.documents.folders.FoldersDocumentsFragment
import circlet.android.ui.projects.ProjectKeyId
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.Navigator
import circlet.drive.files.api.FileDocumentBodyInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import libraries.klogging.KLoggers

class DocumentsFragment : BaseFragment<DocumentsContract.Action, DocumentsContract.ViewModel>(), DocumentsContract.View {

    companion object {
        private val logger = KLoggers.logger(this)

        /**
         * Shows a sheet with a header whose action calls rename with the latest text, above an
         * edit field prefilled with name. newName starts empty and changes only when the text
         * changes, so the header title is enabled only when the text is non-empty and differs from
         * name. For example, editing "Spec" to "Spec v2" enables it, and clearing the field
         * disables it again.
         */
        fun showRenameBottomSheet(
            fragment: BaseFragment<*, *>, name: String, rename: (name: String) -> Unit) {
            // Captured by both lambdas, so the header handler reads whatever the edit field last
            // reported.
            var newName = ""

            val header = MenuItem.Header(
                fragment.requireContext().getString(R.string.documents_new_name),
                onAction = MenuItem.Header.Action(
                    R.string.title_rename,
                    true,
                    true,
                    handler = { rename(newName) }))

            fragment.showItemsBottomSheetForFragment(
                items = listOf(
                    header,
                    MenuItem.EditTextItem(
                        text = name,
                        onTextChange = { text ->
                            newName = text
                            header.titleViewProvider?.invoke()?.isEnabled = newName != name && newName.isNotEmpty()
                        }
                    )
                ),
                mode = BottomSheetView.Mode.WRAP_CONTENT)
        }
    }

    private val navArgs: DocumentsFragmentArgs by navArgs()
    /**
     * Assigned only in onCreateOptionsMenu, which may run before or after onViewCreated and
     * renderViewModel, hence the isInitialized checks wherever it is used.
     */
    private lateinit var menu: Menu
    private var browserLink: DocumentsContract.ViewModel.BrowserLink? = null
    /**
     * -1 means no page has been chosen in this instance yet. If the view is rebuilt while the
     * instance survives, the last value is kept, and onViewCreated restores it instead of reading
     * preferences.
     */
    private var selectedTab = -1
    /**
     * Created in onViewCreated, so renderViewModel and openDocument skip it if it has not been set
     * up yet.
     */
    private lateinit var fileDownloadController: FileDownloadController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        initToolbarDefaults(toolbar = toolbar, onClick = null)

        // Each callback becomes a presenter action; the openOnDownloaded flag is passed through
        // unchanged.
        fileDownloadController = FileDownloadController(fragment = this,
            onDownload = { bodyId, fileName, openOnDownloaded ->
                dispatchAction(DocumentsContract.Action.Download(
                    bodyId, fileName, openOnDownloaded)) },
            onCancel = { bodyId ->
                dispatchAction(DocumentsContract.Action.CancelDownloading(bodyId))
            })

        val pager = view.findViewById<ViewPager2>(R.id.pager)
        val switchView = view.findViewById<ToolbarDocumentsSwitchView>(R.id.switchView)

        pager.adapter = PagerAdapter(navArgs.projectKeyId, navArgs.folderId, this)
        // With swiping off, the page changes only through the switch view listener or the
        // setCurrentItem calls below.
        pager.isUserInputEnabled = false
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedTab = position

                // Each selection the pager reports overwrites the stored default, so the last page
                // shown becomes the default for later instances.
                AppSettings.sharedPrefs.edit().putInt("defaultDocumentsTabIndex", position).apply()

                dispatchAction(DocumentsContract.Action.OnPageSelectionChanged)

                // The create-document item belongs only to page 0; page 1 hides it.
                if (selectedTab == 0) {
                    if (::menu.isInitialized) {
                        menu.showMenuItem(R.id.item_create_new_document)
                    }
                } else if (selectedTab == 1) {
                    if (::menu.isInitialized) {
                        menu.hideMenuItem(R.id.item_create_new_document)
                    }
                }
            }
        })

        // isAll true maps to page 0, false to page 1.
        switchView.clickListener = { isAll ->
            pager.setCurrentItem(if (isAll) 0 else 1)
        }

        if (selectedTab == -1) {
            // A folder id in the arguments opens the folders page directly and ignores the stored
            // preference.
            if (navArgs.folderId != null) {
                selectedTab = 1
                pager.setCurrentItem(selectedTab)
                switchView.selectFolders(false)
            } else {
                // Reads the key written by onPageSelected; with nothing stored, the default 0
                // selects the all-documents page.
                val defaultTabIndex = AppSettings.sharedPrefs.getInt("defaultDocumentsTabIndex", 0)
                // an unknown stored index falls back to the first tab
                selectedTab = if (defaultTabIndex == 0 || defaultTabIndex == 1) defaultTabIndex else 0
                pager.setCurrentItem(selectedTab)
                switchView.selectTab(selectedTab)
            }
        } else {
            pager.setCurrentItem(selectedTab)
            switchView.selectTab(selectedTab)
        }

        // Applies the same visibility rule in case the menu was created before the view. If it was
        // not, onCreateOptionsMenu applies the rule from selectedTab.
        if (selectedTab == 0) {
            if (::menu.isInitialized) {
                menu.showMenuItem(R.id.item_create_new_document)
            }
        } else if (selectedTab == 1) {
            if (::menu.isInitialized) {
                menu.hideMenuItem(R.id.item_create_new_document)
            }
        }
    }

    /**
     * Handles the three view model kinds from the presenter; the first two do nothing if the
     * download controller is not set up yet.
     */
    override fun renderViewModel(viewModel: DocumentsContract.ViewModel) {
        when (viewModel) {
            is DocumentsContract.ViewModel.OpenDocument -> {
                if (::fileDownloadController.isInitialized) {
                    fileDownloadController.openFile(viewModel.uri, viewModel.mimeType)
                }
            }
            is DocumentsContract.ViewModel.DownloadFailed -> {
                if (::fileDownloadController.isInitialized) {
                    fileDownloadController.dialog?.dismiss()
                }
            }
            is DocumentsContract.ViewModel.BrowserLink -> {
                // The browser item stays hidden until the presenter supplies a link; if the menu
                // has not been created yet, onCreateOptionsMenu shows it from the stored link.
                browserLink = viewModel
                if (::menu.isInitialized) {
                    menu.findItem(R.id.item_browser)?.let {item ->
                        item.isVisible = true
                        item.setOnMenuItemClickListener(DocumentsMenuItemClickListener(this, viewModel, 0))
                    }
                }
            }
        }
    }

    /**
     * When info is null, logs an error and shows an alert. Any exception while building the
     * dialog, such as requireContext throwing on a detached fragment, is logged and swallowed.
     * Otherwise it routes by body type: TEXT navigates with the body id, CHECKLIST navigates with
     * both documentId and the body id, FILE opens download options, and other types do nothing.
     */
    fun openDocument(name: String, documentId: String, info: DocumentBodyInfo?) {
        if (info == null) {
            logger.error(IllegalStateException("No DocumentBodyInfo while opening document"))
            try {
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(R.string.alert_failed_to_open_text_document_title)
                    setMessage(R.string.alert_failed_to_open_text_document_message)
                    setPositiveButton(android.R.string.ok, DismissDialogListener())
                    create().show()
                }
            } catch (e: Exception) {
                KLoggers.logger(Fragment::class).info("Can't show alert dialog.", e)
            }
            return
        }


        val id = info.bodyId
        when (info.bodyType) {
            DocumentBodyType.TEXT -> {
                // With no nav controller available, the open request is silently dropped.
                val navController =
                    findNavController() ?: return
                navController.navigateSafe(
                    GotoanyDirections.textDocument(navArgs.projectKeyId,
                        id,
                        null,
                        null,
                        null))
            }
            DocumentBodyType.FILE -> {
                if (::fileDownloadController.isInitialized) {
                    fileDownloadController.showDownloadOptions(id, name)
                }
            }
            DocumentBodyType.CHECKLIST -> {
                val navController = findNavController() ?: return
                navController.navigateSafe(GotoanyDirections.checklistDocument(
                    navArgs.projectKeyId, documentId, id))
            }
            else -> {}
        }
    }

    /**
     * Builds the long-tap menu in a fixed order: header, divider, copy link, open in browser,
     * download for file bodies, favorite toggle, then rename and archive. Both link actions do
     * nothing when endpoint is null. Otherwise the URL is endpoint.baseUrl joined with the drive
     * file href for docId.
     */
    fun showLongTapBottomSheet(
        docId: String,
        name: String,
        isFolder: Boolean,
        isFavorite: Boolean,
        canArchive: Boolean,
        canRename: Boolean,
        canToggleFavorite: Boolean,
        bodyInfo: DocumentBodyInfo?,
        endpoint: Endpoint?,
        onAddToFavorites: () -> Unit,
        onRemoveFromFavorites: () -> Unit,
        onArchive: () -> Unit,
        onRename: (newName: String) -> Unit
    ) {
        val menuItems = arrayListOf<MenuItem>()

        menuItems.add(
            MenuItem.Header(
                title = name))
        menuItems.add(MenuItem.Divider(false))
        menuItems.add(
            createMenuButton(R.drawable.ic_link_24,
                R.string.menu_copy_link,
                ActionThread.UI to {
                    endpoint?.let { endpoint ->
                        val url = Navigator.drive.files(docId).href
                        requireContext().copyToClipboard(name, endpoint.baseUrl + url, true)
                    }
                }))
        menuItems.add(
            createMenuButton(R.drawable.ic_open_in_browser_24,
                R.string.menu_open_in_browser,
                ActionThread.UI to {
                    endpoint?.let {
                        val url = Navigator.drive.files(docId).href
                        requireContext().openUrl(it.baseUrl + url, false)
                    }
                }))
        // Download is offered only for file bodies and starts with openOnDownloaded false, so the
        // file is not opened when the download finishes.
        if (bodyInfo != null && bodyInfo is FileDocumentBodyInfo) {
            menuItems.add(
                createMenuButton(R.drawable.ic_download_24,
                    R.string.menu_download,
                    ActionThread.UI to {
                        dispatchAction(
                            DocumentsContract.Action.Download(bodyInfo.bodyId, name, false)) }))
        }
        // isFavorite decides which of the two toggle buttons is added; nothing is added when
        // toggling is not allowed.
        if (canToggleFavorite) {
            if (isFavorite) {
                menuItems.add(
                    createMenuButton(R.drawable.ic_favorite_24,
                        R.string.action_remove_favorite,
                        ActionThread.UI to { onRemoveFromFavorites() }))

            } else {
                menuItems.add(
                    createMenuButton(R.drawable.ic_favorite_border_24,
                        R.string.remove_favorite,
                        ActionThread.UI to { onAddToFavorites() }))
            }
        }
        // The second divider appears only when at least one rename or archive button follows it.
        if (canRename || canArchive) {
            menuItems.add(MenuItem.Divider(false))
        }
        if (canRename) {
            menuItems.add(createMenuButton(R.drawable.ic_rename_24,
                R.string.title_rename,
                ActionThread.UI to {
                    // Opens the rename sheet on top of this one, with the current name prefilled.
                    showRenameBottomSheet(this, name, onRename) }))
        }
        // Documents get a red delete icon and title, while folders get a folder icon and primary
        // text color.
        if (canArchive) {
            menuItems.add(MenuItem.Button(
                icon = ContextCompat.getDrawable(
                    requireContext(),
                    if (isFolder) R.drawable.ic_folder_24 else R.drawable.ic_delete_24),
                title = getString(
                    if (isFolder) R.string.menu_archive_folder else R.string.documents_tree_archive),
                titleColorRes = if (isFolder) R.color.text_primary else R.color.red,
                iconColorRes = if (isFolder) R.color.text_primary else R.color.red,
                clickListener = ActionThread.UI to { onArchive() } ))
        }

        showItemsBottomSheetForFragment(menuItems, BottomSheetView.Mode.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called, menu stays uninitialized, and every
        // menu update in this class is skipped.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.menu = menu
        // Clearing first keeps repeated calls from adding the items twice.
        menu.clear()
        inflater.inflate(R.menu.documents_menu, menu)

        val tintColor = ContextCompat.getColor(requireContext(), R.color.foreground)

        menu.findItem(R.id.item_create_new_document).apply {
            // While selectedTab is still -1, the item stays hidden until a page is selected.
            isVisible = selectedTab == 0
            icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_24)?.apply {
                setTint(tintColor)
            }
            setOnMenuItemClickListener(MenuItemClickListener(this@DocumentsFragment, 1))
        }
        // Shows a browser link that arrived before the menu existed, so the link is not lost.
        browserLink?.let { link ->
            menu.findItem(R.id.item_browser)?.let { item ->
                item.isVisible = true
                item.setOnMenuItemClickListener(DocumentsMenuItemClickListener(this, link, 0))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_documents, container, false)
    }

    override fun createPresenter(): BasePresenter<DocumentsContract.Action, DocumentsContract.ViewModel> {
        // The presenter receives the activity, this fragment as its view, and a factory for
        // navigation.
        return DocumentsPresenter(requireActivity(),
            this, this::createNavigation)
    }

    /**
     * Always exactly two pages: position 0 is the all-documents page with the project key, and
     * position 1 is the folders page with the project key and dirId, which may be null. Because
     * FragmentStateAdapter takes this fragment, the pages are child fragments tied to its
     * lifecycle.
     */
    private class PagerAdapter(
        val projectKeyId: ProjectKeyId,
        val dirId: String?,
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            val fragment = if (position == 0) {
                AllDocumentsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("projectKeyId", projectKeyId)
                    }
                }
            } else {
                FoldersDocumentsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("projectKeyId", projectKeyId)
                        putString("dirId", dirId)
                    }
                }
            }

            return fragment
        }
    }
}
