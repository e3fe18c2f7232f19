/*
 * Hosts a four-tab pager showing a channel's images, videos, docs and links. The navigation
 * arguments supply chatId and channelId, and each tab fragment receives them when the pager
 * controller asks for the page at a position. Tab selections become screen events dispatched
 * through ChannelMediaParentPresenter. The view binding exists only between onCreateView and
 * onDestroyView, so every view access here must happen inside that window.
 */
package circlet.android.ui.channelMedia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.common.tabs.ViewPagerTabsController
import circlet.android.ui.utils.DefaultTabSelectedListener
import circlet.platform.metrics.product.events.MobileScreenEvent
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentChannelMediaBinding

class ChannelMediaFragment : BaseFragment<ChannelMediaParentContract.Action, ChannelMediaParentContract.ViewModel>(),
        ChannelMediaParentContract.View {

    /**
     * Non-null only while the view exists; the !! reads in onViewCreated depend on onCreateView
     * having assigned it just before.
     */
    private var binding: FragmentChannelMediaBinding? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPagerTabsController: ViewPagerTabsController

    /**
     * Resolved lazily from the fragment's arguments on first read, so it must not be read before
     * arguments are attached.
     */
    val args by navArgs<ChannelMediaFragmentArgs>()

    override fun createPresenter(): BasePresenter<ChannelMediaParentContract.Action, ChannelMediaParentContract.ViewModel> =
        ChannelMediaParentPresenter(this, this::createNavigation)

    override fun renderViewModel(viewModel: ChannelMediaParentContract.ViewModel) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_channel_media, container, false).apply { binding = FragmentChannelMediaBinding.bind(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding!!.toolbarLayout.toolbar
        initToolbarDefaults(toolbar, null)

        binding!!.toolbarLayout.subtitleText.setText(getString(R.string.title_channel_media_channel_media))

        // The order must match the positions in the page factory below: index 0 is images, 1
        // videos, 2 docs (served by FilesFragment), 3 links.
        val titles = listOf(
                getString(R.string.title_channel_media_images),
                getString(R.string.title_channel_media_videos),
                getString(R.string.title_channel_media_docs),
                getString(R.string.title_channel_media_links)
        )

        // Builds the page for a position; any position other than 0 to 2 falls through to
        // LinksFragment, so an extra title would also show links.
        val fragments: (Int) -> Fragment = {
            when (it) {
                0 -> ImagesFragment.newInstance(args.chatId, args.channelId)
                1 -> VideosFragment.newInstance(args.chatId, args.channelId)
                2 -> FilesFragment.newInstance(args.chatId, args.channelId)
                else -> LinksFragment.newInstance(args.chatId, args.channelId)
            }
        }

        viewPagerTabsController = ViewPagerTabsController(this, binding!!.tabLayout, binding!!.viewPager)
        // Reports the selected tab as a screen event
        val listener = object : DefaultTabSelectedListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                dispatchAction(
                    ChannelMediaParentContract.Action.OnTabSelected(
                        when (tab?.position) {
                            0 -> MobileScreenEvent.ImageViewer
                            1 -> MobileScreenEvent.VideoViewer
                            2 -> MobileScreenEvent.FileViewer
                            else -> MobileScreenEvent.Unknown
                        }
                    )
                )
            }
        }
        binding!!.tabLayout.addOnTabSelectedListener(listener)
        viewPagerTabsController.setup(titles, fragments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy while
        // it stays alive, for example on the back stack.
        binding = null
    }
}
