package circlet.android.ui.main

import android.animation.ValueAnimator
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.allViews
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.BaseActivity2
import circlet.android.runtime.ChatPersistence
import circlet.android.runtime.PermissionManager
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.BottomNavBackStackListener
import circlet.android.runtime.utils.BottomNavLongClickListener
import circlet.android.runtime.utils.BottomNavReselectListener
import circlet.android.runtime.utils.BottomNavSelectListener
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.findOrCreateNavHostFragment
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setEnabledAnimated
import circlet.android.runtime.utils.setupActivityKeyboard
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.UserMarker
import circlet.android.runtime.utils.logging.LogManager
import circlet.android.runtime.widgets.AvatarView
import circlet.android.runtime.widgets.RichLabel
import circlet.android.runtime.widgets.fonticon.createUntintedDrawable
import circlet.android.ui.chat.ChatFragmentDirections
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.todo.TodoCreationFragment
import circlet.android.ui.workspaces.AddWorkspaceActivity
import circlet.android.ui.workspaces.WorkspacesActivity
import circlet.ui.CircletFontIconTypeface
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ActivityMainBinding
import com.jetbrains.space.databinding.FabMenuBinding
import kotlin.jvm.internal.Ref
import kotlin.math.max
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty

/**
 * Implements the contract's View, so the presenter from createPresenter drives all UI state
 * through showViewModel2.
 */
class MainActivity : BaseActivity2<MainScreenContract.ViewModel, MainScreenContract.Action>(), MainScreenContract.View {
    companion object : KLogging()

    /**
     * Assigned in onCreate before any tab setup; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Builds a new popup on each call, anchored above anchorView, with one row per creation
     * action. The FAB is disabled first, so a second tap cannot open another popup while this one
     * is being shown.
     */
    internal fun showOptions(actions: MainScreenContract.ViewModel.NewFabActions, anchorView: View) {
        binding.newFab.setEnabledAnimated(false)

        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root's size comes from the popup's WRAP_CONTENT
        // parameters below, not from a container.
        val popupLayout: View = layoutInflater.inflate(R.layout.fab_menu, null)
        val fabMenuBinding = FabMenuBinding.bind(popupLayout)

        val absenceOption = fabMenuBinding.absenceOption
        val channelOption = fabMenuBinding.channelOption
        val conversationOption = fabMenuBinding.conversationOption
        val directMessageOption = fabMenuBinding.directMessageOption
        val issueOption = fabMenuBinding.issueOption
        val todoOption = fabMenuBinding.todoOption

        val popupWindow = PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Gives every row the same tint, its own icon and text, and a background resource of 0.
        fun bindLabel(label: RichLabel, value: String, icon: Int) {
            with(label) {
                setIconTintColorRes(R.color.icon_menu_item_tint)
                iconImage.setImageResource(icon)
                this.value = value
                backgroundRes = 0
            }
        }

        channelOption.isVisible = actions.canCreateChannel
        issueOption.isVisible = actions.canCreateIssue
        absenceOption.isVisible = actions.canCreateAbsence


        // Each row below follows the same pattern: bind the label, then on click navigate through
        // the activity's NavController and dismiss the popup. If no controller is found, nothing
        // navigates but the popup still closes.
        getString(R.string.new_chat_selector_channel_title).also { option ->
            bindLabel(channelOption, option, R.drawable.ic_channel)

            channelOption.setSingleClickListener {
                val navController = findNavControllerForActivity()
                navController?.navigateSafe(ChatFragmentDirections.switchToChannels())
                popupWindow.dismiss()
            }
        }

        getString(R.string.new_chat_selector_direct_message_title).also { option ->
            bindLabel(directMessageOption, option, R.drawable.ic_user_filled)

            directMessageOption.setSingleClickListener {
                val navController = findNavControllerForActivity()
                navController?.navigateSafe(ChatFragmentDirections.switchToContacts())
                popupWindow.dismiss()
            }
        }

        getString(R.string.new_chat_selector_conversation_title).also { option ->
            bindLabel(conversationOption, option, R.drawable.team_filled)

            conversationOption.setSingleClickListener {
                val navController = findNavControllerForActivity()
                navController?.navigateSafe(ChatFragmentDirections.switchToTeamConversations())
                popupWindow.dismiss()
            }
        }

        getString(R.string.new_chat_selector_issue_title).also { option ->
            bindLabel(issueOption, option, R.drawable.ic_bug)

            issueOption.setSingleClickListener {
                val navController = findNavControllerForActivity()
                navController?.navigateSafe(GotoanyDirections.newIssue())
                popupWindow.dismiss()
            }
        }

        getString(R.string.new_chat_selector_absence_title).also { option ->
            bindLabel(absenceOption, option, R.drawable.ic_vacation)

            absenceOption.setSingleClickListener {
                val navController = findNavControllerForActivity()
                navController?.navigateSafe(GotoanyDirections.alterAbsence(null))
                popupWindow.dismiss()
            }
        }

        getString(R.string.new_chat_selector_todo_title).also { option ->
            bindLabel(todoOption, option, R.drawable.ic_tasks)

            todoOption.setSingleClickListener {
                val isInTodoList =
                    findNavControllerForActivity()?.currentDestination?.id == R.id.todo_list_screen
                val todoCreationFragment =
                    TodoCreationFragment.newInstance(null, !isInTodoList, false)
                todoCreationFragment.show(supportFragmentManager, "TodoCreation")
                popupWindow.dismiss()
            }
        }

        // Focusable lets the popup take touches and the back key; with outside touches enabled as
        // well, a tap outside closes it and fires the dismiss listener.
        popupWindow.run {
            animationStyle = R.style.FabPopupAnimation
            isFocusable = true
            isOutsideTouchable = true
        }

        val horizontalOffset = resources.getDimensionPixelOffset(R.dimen.screen_edge_margin)
        val verticalMargin = resources.getDimensionPixelOffset(R.dimen.main_fab_popup_margin)
        // Bottom navigation bar inset, read through the newer insets API on Android R and later
        // and through the deprecated stable inset on older releases.
        val insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            anchorView.rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
        } else {
            @Suppress("DEPRECATION")
            anchorView.rootWindowInsets.stableInsetBottom
        }

        // Offsets are measured from the right and bottom edges because of the gravity used.
        // Example: edge margin 16 px, popup margin 8 px, inset 48 px gives 16 * 2 + 8 + 48 = 88,
        // and with a 56 px tall anchor the popup sits 144 px above the bottom.
        val verticalOffset = horizontalOffset * 2 + verticalMargin + insets
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM or Gravity.RIGHT, horizontalOffset, anchorView.height + verticalOffset)

        // The popup's window exists only once showAtLocation has run, so dimming must come after
        // it: the content's root view carries WindowManager.LayoutParams, which get the dim flag
        // and are pushed back with updateViewLayout.
        val rootPopupView = popupWindow.contentView.rootView
        val wm: WindowManager = popupWindow.contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val lp: WindowManager.LayoutParams = rootPopupView.layoutParams as WindowManager.LayoutParams
        lp.flags = (lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        lp.dimAmount = 0.3f
        wm.updateViewLayout(rootPopupView, lp)

        // Animates a value from 0 to 45 over 200 ms and hands each frame to FabAnimation; the same
        // object's onDismiss runs when the popup closes.
        val animator = FabAnimation(this, anchorView)
        ValueAnimator.ofFloat(0f, 45f).apply {
            duration = 200L
            addUpdateListener { animator.onUpdate(it) }
            start()
        }

        popupWindow.setOnDismissListener { animator.onDismiss() }
    }

    /**
     * Hands createNavigation over as a factory, so the presenter builds the Navigation once it has
     * a session and a workspace property.
     */
    override fun createPresenter(): BasePresenter<MainScreenContract.Action, MainScreenContract.ViewModel> =
        MainScreenPresenter(this, ::createNavigation, this)

    private fun createNavigation(session: UserSession, property: MutableProperty<ActiveWorkspaceAccess?>): Navigation =
        Navigation(this, property, session, false)

    override fun showViewModel2(model: MainScreenContract.ViewModel) {
        when (model) {
            is MainScreenContract.ViewModel.ChatBadge -> {
                renderBadge(
                    R.id.bottom_chats,
                    model.counter,
                    model.hasUpdates,
                    true
                )
            }
            is MainScreenContract.ViewModel.TodoBadge -> {
                renderBadge(
                    R.id.bottom_todo,
                    model.counter,
                    model.hasUpdates,
                    false
                )
            }
            is MainScreenContract.ViewModel.Avatar -> {
                val me = model.userProfile
                // Takes the fifth item view inside the menu view, which is the first child of the
                // bar; this relies on the bar having at least five items, as the five graphs in
                // setupBottomNavigationBar give it.
                val menuItem =
                    ((binding.bottomNavigationView.getChildAt(0) as BottomNavigationMenuView).getChildAt(4) as BottomNavigationItemView)

                AvatarView(this).apply {
                    val avatarSize = resources.getDimensionPixelSize(R.dimen.main_bottom_navigation_icon_size)
                    internalPadding = true
                    layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize).apply { gravity = Gravity.CENTER }
                    // The image load is bound to the model's lifetime.
                    model.imageLoader.loadImage(model.lifetime, ImageType.AvatarImage(this, me, userMarker = UserMarker.STATUS_BADGE))
                }.let { avatar ->
                    menuItem.allViews.toList().forEach {
                        if (it is AvatarView)
                            menuItem.removeView(it)
                    }
                    menuItem.addView(avatar)
                }
            }
            is MainScreenContract.ViewModel.CloseScreenAndOpenLoginPage -> {
                // The next screen is started first, then this activity finishes so back does not
                // return to it.
                if (model.skipWorkspacesList) {
                    AddWorkspaceActivity.start(this, model.workspacesInfo, false)
                } else {
                    WorkspacesActivity.open(this)
                }

                this.finish()
            }
            is MainScreenContract.ViewModel.NewFabActions -> {
                // Each NewFabActions model replaces the click listener, so the popup always uses
                // the latest permission flags.
                val icon = CircletFontIconTypeface.plusRound.createUntintedDrawable(this)
                binding.newFab.setImageDrawable(icon)

                binding.newFab.setOnClickListener { showOptions(model, it) }
            }
        }
    }

    /**
     * Trace for a count of 3: the badge gets number 3 and colors, then the last step shows it only
     * if hasUpdates is true. For a count of 0 the badge is removed; for chat a numberless badge is
     * created again. The final step sets visibility to hasUpdates in every case, overriding the
     * earlier setVisible.
     */
    private fun renderBadge(
        badge: Int,
        counter: Int,
        hasUpdates: Boolean,
        dropUpdatesOnVisible: Boolean
    ) {
        if (counter == 0) {
            // Defaults to true when no badge exists yet.
            val isChatBadgeVisible = binding.bottomNavigationView.getBadge(badge)?.isVisible ?: true
            binding.bottomNavigationView.removeBadge(badge)
            if (dropUpdatesOnVisible) {
                binding.bottomNavigationView.getOrCreateBadge(badge).apply {
                    setVisible(isChatBadgeVisible)
                    applyBadgeColors(dropUpdatesOnVisible, this)
                    clearNumber()
                }
            }
        } else {
            binding.bottomNavigationView.getOrCreateBadge(badge).apply {
                // Negative counts are clamped to 0.
                number = max(0, counter)
                applyBadgeColors(dropUpdatesOnVisible, this)
            }
        }

        // getOrCreateBadge creates a badge here too if the zero path removed it without recreating
        // it.
        binding.bottomNavigationView.getOrCreateBadge(badge).apply {
            setVisible(hasUpdates)
        }
    }

    /**
     * Only ACTION_SEND and ACTION_SEND_MULTIPLE are routed to the external sharing screen, and
     * that screen opens with the bar hidden.
     */
    private fun handleSendIntent(intent: Intent?) {
        if (intent != null && (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE)) {
            findNavControllerForActivity()?.navigateSafe(GotoanyDirections.externalSharing(intent))
            hideBottomNavigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate.
        installSplashScreen()

        super.onCreate(savedInstanceState)
        // The binding is set before setupBottomNavigationBar, whose destination listener reads it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the tab fragments, and
        // onRestoreInstanceState redoes the wiring without re-handling the launch intent.
        if (savedInstanceState == null) {
            setupBottomNavigationBar(intent)
            handleSendIntent(intent)
        }
        // Like the block above, this runs only on a fresh start, so a VIEW link is not
        // dispatched again after recreation.
        if (savedInstanceState == null && intent.action == Intent.ACTION_VIEW && intent.dataString != null) {
            MainScreenContract.Action.OpenLink(intent.dataString ?: "").let { dispatch(it) }
        }
        setupActivityKeyboard(binding.root)
    }

    /**
     * Runs on every destroy, including configuration-change recreation, and empties all three
     * ChatPersistence caches.
     */
    override fun onDestroy() {
        super.onDestroy()
        ChatPersistence.attacherCache.evictAll()
        ChatPersistence.uploaderCache.evictAll()
        ChatPersistence.messageCache.evictAll()
    }

    /**
     * The bar and its divider are always hidden together; the destination listener shows them
     * together.
     */
    fun hideBottomNavigation() {
        binding.bottomNavigationView.isVisible = false
        binding.navigationDivider.isVisible = false

    }

    private fun applyBadgeColors(dropUpdatesOnVisible: Boolean, materialBadge: BadgeDrawable) {
        val backgroundColor: Int
        if (dropUpdatesOnVisible) {
            materialBadge.setBadgeTextColor(ContextCompat.getColor(this, R.color.white))
            backgroundColor = R.color.chat_badge_normal_background
        } else {
            materialBadge.setBadgeTextColor(ContextCompat.getColor(this, R.color.todo_badge_text_color))
            backgroundColor = R.color.todo_badge_background
        }

        materialBadge.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
    }

    /**
     * Only the request code goes to PermissionManager; resultCode and data are not passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionManager.runPendingCallback(this, requestCode)
    }

    /**
     * Unlike onCreate, there is no saved-state guard here: every delivered intent is checked for
     * share and VIEW actions. setIntent is not called, so the intent property still returns the
     * launching intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleSendIntent(intent)

        if (intent != null && intent.action == Intent.ACTION_VIEW && intent.dataString != null) {
            MainScreenContract.Action.OpenLink(intent.dataString ?: "").let { dispatch(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionResult(this, requestCode, permissions, grantResults)
    }


    /**
     * Listeners, shared refs and the LiveData are not saved in the bundle, so they are rebuilt
     * here; a null intent is passed, so only a graph that handles a null intent could switch tabs.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar(null)
    }

    override fun onResume() {
        super.onResume()
        // Dispatched on every resume, including each return from another activity.
        dispatch(MainScreenContract.Action.ReportOpenApp)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the three RUNNING levels, sent while the app is still running, report database
        // sizes and trim logging; other levels are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
        ) {
            dispatch(MainScreenContract.Action.ReportDbSizes)
            LogManager.trimMemory()
        }
    }

    /**
     * Index 0 is the primary tab and tags follow "bottomNavigation#index". The selectedItemId
     * comparisons assume each menu item id equals its graph's id.
     */
    private fun setupBottomNavigationBar(intent: Intent?) {
        val graphIds = listOf(
            R.navigation.chats_list_navigation_graph,
            R.navigation.main_screen_navigation_graph,
            R.navigation.notifications_navigation_graph,
            R.navigation.todo_navigation_graph,
            R.navigation.review_navigation_graph,
        )

        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        val fragmentManager = supportFragmentManager

        // A no-op handler shared by the select and reselect listeners.
        val itemHandler: (MenuItem) -> Unit = {}

        // Setup the bottom navigation view with a list of navigation graphs.
        val controllerSelectListeners = SparseArray<String>()
        val selectedNavController = MutableLiveData<Any?>()
        val fragmentGraphId = Ref.IntRef()

        // First create a NavHostFragment to be placed on each tab.
        graphIds.forEachIndexed { index, navGraphId ->
            val fragmentTag = "bottomNavigation#$index"
            // Reuses an existing fragment with this tag, so restored tabs are not duplicated.
            val navHostFragment = fragmentManager.findOrCreateNavHostFragment(fragmentTag, navGraphId)
            val graphId = navHostFragment.navController.graph.id
            if (index == 0) fragmentGraphId.element = graphId
            controllerSelectListeners.put(graphId, fragmentTag)
            // Only the selected tab's fragment stays attached, committed at once so its
            // NavController is ready; every other tab is detached. It becomes the primary
            // navigation fragment only when it is the first tab.
            if (bottomNavigationView.selectedItemId == graphId) {
                selectedNavController.setValue(navHostFragment.navController)
                val isPrimaryNavFragment = index == 0
                val transaction = fragmentManager.beginTransaction()
                transaction.attach(navHostFragment)
                if (isPrimaryNavFragment) {
                    transaction.setPrimaryNavigationFragment(navHostFragment)
                }
                transaction.commitNow()
            } else {
                val transaction = fragmentManager.beginTransaction()
                transaction.detach(navHostFragment)
                transaction.commitNow()
            }
        }

        val currentTag = Ref.ObjectRef<String?>()
        // The primary tag is the first graph's tag, and isOnPrimaryFragment starts true only when
        // the selected tab is that one.
        currentTag.element = controllerSelectListeners.get(bottomNavigationView.selectedItemId)
        val primaryTag = controllerSelectListeners.get(fragmentGraphId.element)
        val isOnPrimaryFragment = Ref.BooleanRef()
        isOnPrimaryFragment.element = currentTag.element == primaryTag
        val selectListener = BottomNavSelectListener(
            itemHandler,
            fragmentManager,
            controllerSelectListeners,
            currentTag,
            primaryTag,
            isOnPrimaryFragment,
            selectedNavController
        )
        bottomNavigationView.setOnNavigationItemSelectedListener(selectListener)

        bottomNavigationView.setOnNavigationItemReselectedListener(
            BottomNavReselectListener(
                itemHandler,
                controllerSelectListeners,
                fragmentManager
            )
        )

        with(bottomNavigationView) {
            menu.forEach {
                // Finds each item's view by the menu item id; the !! throws if the bar has no view
                // for an item.
                findViewById<View>(it.itemId)!!
                    .setOnLongClickListener(
                        BottomNavLongClickListener(
                            this,
                            controllerSelectListeners,
                            fragmentManager
                        )
                    )
            }
        }

        // Switch to the tab whose graph handles the deep link of the intent.
        graphIds.forEachIndexed { index, navGraphId ->
            val fragmentTag = "bottomNavigation#$index"

            // Find or create the Navigation host fragment
            val navHostFragment = fragmentManager.findOrCreateNavHostFragment(
                fragmentTag,
                navGraphId
            )

            if (navHostFragment.navController.handleDeepLink(intent)) {
                if (bottomNavigationView.selectedItemId !=
                    navHostFragment.navController.graph.id
                ) {
                    bottomNavigationView.selectedItemId =
                        navHostFragment.navController.graph.id
                }
            }
        }
        // The back stack listener gets the same refs and LiveData, so its changes are seen by the
        // select listener.
        fragmentManager.addOnBackStackChangedListener(
            BottomNavBackStackListener(isOnPrimaryFragment,
                fragmentManager,
                primaryTag, bottomNavigationView,
                fragmentGraphId,
                selectedNavController)
        )

        // Each NavController the LiveData emits gets its own destination listener.
        selectedNavController.observe(this) { navController ->
            (navController as NavController).addOnDestinationChangedListener { _, destination, arguments ->
                val destinationId = destination.id
                fun itemInRouteName(): Boolean {
                    // A destination can hide the bar with a false "showNavBar" argument; without
                    // the argument the bar shows on the listed root screens only (the tabs' start
                    // destinations and the older route names).
                    return if (arguments?.getBoolean("showNavBar", true) == false) false else {
                        when (destinationId) {
                            R.id.homeFragment,
                            R.id.dashboardFragment,
                            R.id.mentionsFragment,
                            R.id.todoFragment,
                            R.id.projectDashboardFragment,
                            R.id.conversation_list_screen,
                            R.id.channels_list_screen,
                            R.id.contact_list_screen,
                            R.id.notification_list_screen,
                            R.id.todo_list_screen -> true
                            else -> false
                        }
                    }
                }

                // The bar and divider are shown only on the listed root screens.
                if (itemInRouteName())
                    binding.run {
                        bottomNavigationView.isVisible = true
                        navigationDivider.isVisible = true
                    }
                else {
                    hideBottomNavigation()
                }

                // The FAB list is the bar list plus the two issue list screens, with the same
                // showNavBar override; on issueListFragment, for example, the FAB shows while the
                // bar is hidden.
                val shouldShowFab = destinationId.let {
                    fun itemInRouteName(): Boolean {
                        return if (arguments?.getBoolean("showNavBar", true) == false) false else {
                            when (it) {
                                R.id.homeFragment,
                                R.id.dashboardFragment,
                                R.id.mentionsFragment,
                                R.id.todoFragment,
                                R.id.projectDashboardFragment,
                                R.id.conversation_list_screen,
                                R.id.channels_list_screen,
                                R.id.contact_list_screen,
                                R.id.issueListFragment,
                                R.id.issue_list_v2,
                                R.id.notification_list_screen,
                                R.id.todo_list_screen -> true
                                else -> false
                            }
                        }
                    }

                    itemInRouteName()
                }

                binding.newFab.isVisible = shouldShowFab
            }
        }
    }
}
