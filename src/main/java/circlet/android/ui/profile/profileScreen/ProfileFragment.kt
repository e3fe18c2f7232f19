/*
 * Shows a member's profile as a toolbar header above a three-tab pager (details, schedule, about).
 * The presenter is built from the navigation arguments and pushes ViewModel states into
 * renderViewModel. Tab selections and menu clicks flow back to it as actions. ScreenIsReady must
 * arrive before any tab-items state, because it creates the three adapters those states fill. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package circlet.android.ui.profile.profileScreen

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.ColorUtils
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.UserMarker
import circlet.android.runtime.widgets.ClickActionDispatcher
import circlet.android.runtime.widgets.fonticon.createTintedDrawable
import circlet.android.ui.common.loadTintedAppBarIcon
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.utils.DefaultTabSelectedListener
import circlet.platform.metrics.product.events.MobileScreenEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentProfileBinding

class ProfileFragment : BaseFragment<ProfileContract.Action, ProfileContract.ViewModel>(), ProfileContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView. renderViewModel skips rendering while this
     * is null, but onViewCreated and showContent use !! and assume a live view.
     */
    private var binding: FragmentProfileBinding? = null
    private val navArgs: ProfileFragmentArgs by navArgs()

    /**
     * Assigned only on ScreenIsReady. A tab-items state arriving earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var detailsTabAdapter: ProfileItemsAdapter
    private lateinit var scheduleTabAdapter: ProfileItemsAdapter
    private lateinit var aboutTabAdapter: ProfileItemsAdapter
    /**
     * Kept so that a repeated ScreenIsReady can detach the previous mediator before a new one is
     * attached.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_profile, container, false)
        binding = FragmentProfileBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbarDefaults(binding!!.toolbarLayout.toolbarWithDescription, null)

        binding!!.tabLayout.addOnTabSelectedListener(object : DefaultTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions follow the mediator's tab order: 0 is details, 1 is schedule, 2 is
                // about. A null tab or any other position reports Unknown.
                val event = when (tab?.position) {
                    0 -> MobileScreenEvent.UserProfileDetails
                    1 -> MobileScreenEvent.UserProfileCalendar
                    2 -> MobileScreenEvent.UserProfileAbout
                    else -> MobileScreenEvent.Unknown
                }
                dispatchAction(ProfileContract.Action.OnTabSelected(event))
            }
        })
    }

    override fun createPresenter(): BasePresenter<ProfileContract.Action, ProfileContract.ViewModel> {
        // memberId and userName come straight from the navigation arguments, and either may be
        // null.
        return ProfilePresenter(this, this::createNavigation, requireActivity(), this, navArgs.memberId, navArgs.userName)
    }

    override fun renderViewModel(viewModel: ProfileContract.ViewModel) {
        val vm = viewModel
        // States delivered after onDestroyView are dropped here.
        val binding = binding ?: return
        when (vm) {
            is ProfileContract.ViewModel.ConnectivityViewProgress -> {
                binding.connectivityView.run {
                    if (vm.isLoading) {
                        startInitialLoading()
                    } else {
                        finishInitialLoading()
                    }
                }
            }
            is ProfileContract.ViewModel.Header -> {
                val status = vm.badge
                // The badge drawable is built only when a badge exists and its icon is non-null.
                // It is tinted with the status colour and centred in a square of the large
                // status-image size. Otherwise null clears any earlier end drawable.
                val drawable = if (status != null) {
                    val iconSize = resources.getDimensionPixelSize(R.dimen.user_status_image_size_large)
                    val color = ContextCompat.getColor(requireContext(), ColorUtils.getStatusColorRes(status.color))
                    status
                        .icon
                        ?.createTintedDrawable(requireContext(), color)
                        ?.let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.CENTER) }
                } else {
                    null
                }
                with(binding.toolbarLayout) {
                    descriptionText.run {
                        text = vm.name
                        // The badge sits in the end slot, after the name.
                        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    }
                    titleText.run {
                        val description = vm.description
                        // A null or empty description hides the line instead of leaving a blank
                        // gap.
                        isVisible = !description.isNullOrEmpty()
                        text = description
                    }
                    guestTag.root.isVisible = vm.isGuest
                    // The avatar load is scoped to vm.lifetime.
                    vm.imageLoader
                        .loadImage(
                            vm.lifetime,
                            ImageType.ChatIconImage(
                                toolbarPicture,
                                vm.icon,
                                UserMarker.ONLINE_BADGE,
                                32
                            )
                        )
                    toolbarPicture.setOnClickListener(ClickActionDispatcher(vm, 23))
                }

            }
            is ProfileContract.ViewModel.ScreenIsReady -> {
                // Each ScreenIsReady replaces all three adapters, so any earlier lists are lost
                // until their items states are sent again. All adapters share the presenter and
                // the view's lifecycle.
                detailsTabAdapter = ProfileItemsAdapter(vm.presenter, viewLifecycleOwner)
                scheduleTabAdapter = ProfileItemsAdapter(vm.presenter, viewLifecycleOwner)
                aboutTabAdapter = ProfileItemsAdapter(vm.presenter, viewLifecycleOwner)
                binding.viewPager.adapter = ProfileViewPagerAdapter(detailsTabAdapter, scheduleTabAdapter, aboutTabAdapter)
                // Rebind the tabs to the new pager adapter
                tabLayoutMediator?.detach()
                // Any position other than 0 or 1 is labelled as the about tab.
                val mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                    tab.text = resources.getString(
                        when (position) {
                            0 -> R.string.profile_tab_details
                            1 -> R.string.profile_tab_schedule
                            else -> R.string.profile_tab_about
                        }
                    )
                }
                // Attaching creates the tabs from the pager adapter's pages. The mediator is
                // stored afterwards so the next rebuild can detach it.
                mediator.attach()
                tabLayoutMediator = mediator
                showContent()
            }
            is ProfileContract.ViewModel.DetailsTabItems -> {
                // Each items state also clears a previously shown error.
                showContent()
                detailsTabAdapter.submitList(vm.items)
            }
            is ProfileContract.ViewModel.ScheduleTabItems -> {
                showContent()
                scheduleTabAdapter.submitList(vm.items)
            }
            is ProfileContract.ViewModel.AboutTabItems -> {
                showContent()
                aboutTabAdapter.submitList(vm.items)
            }
            is ProfileContract.ViewModel.Error -> {
                // Error and NoProfile differ only in their message. Both hide the pager.
                binding.errorView.setText(R.string.generic_data_loading_error)
                binding.errorView.isVisible = true
                binding.viewPager.isVisible = false
            }
            ProfileContract.ViewModel.NoProfile -> {
                binding.errorView.text = resources.getText(R.string.person_profile_not_loaded)
                binding.errorView.isVisible = true
                binding.viewPager.isVisible = false
            }
        }
    }

    private fun showContent() {
        binding!!.run {
            errorView.isVisible = false
            viewPager.isVisible = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for the fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items already in the menu so the inflated ones are not added twice.
        menu.clear()
        inflater.inflate(R.menu.menu_profile_fragment, menu)

        with(menu.findItem(R.id.menu_edit_profile)) {
            icon = loadTintedAppBarIcon(requireContext(), R.drawable.ic_edit_profile)
            setOnMenuItemClickListener {
                // Returning true marks the click as handled.
                dispatchAction(ProfileContract.Action.EditButtonClickAction)
                true
            }
        }
        with(menu.findItem(R.id.menu_logout_profile)) {
            setOnMenuItemClickListener {
                dispatchAction(ProfileContract.Action.LogoutAction)
                true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Later renders return early because the binding is null.
        binding = null
    }
}
