/*
 * A full-screen image gallery screen that turns the system bars black while it is open and puts
 * back their saved state on exit. Images are shown in a full-screen pager, with a thumbnail strip
 * below it, and both use the same adapter type in different modes. Snapping the strip sets the
 * pager's page, and selecting a page scrolls the strip. The presenter is built from the navigation
 * arguments and pushes Header, Images and ImageDownloadProgress models into renderViewModel, which
 * fills the toolbar, submits the list to both adapters and wires the download button. The binding
 * exists only between onCreateView and onDestroyView, so deferred callbacks reach it through safe
 * calls.
 */
package circlet.android.ui.imageGallery

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.ScreenTheme
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.initToolbar
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentImageGalleryBinding

class ImageGalleryFragment : BaseFragment<ImageGalleryContract.Action, ImageGalleryContract.ViewModel>(),
    ImageGalleryContract.View {
    private val navArgs: ImageGalleryFragmentArgs by navArgs()

    internal var binding: FragmentImageGalleryBinding? = null
    private var savedSystemUiVisibility = 0
    private var savedStatusBarColor = Color.TRANSPARENT
    private var savedNavigationBarColor = Color.TRANSPARENT
    private var bottomViewVisible = true

    private var pageChangeCallback: OnPageChangeCallback? = null
    /**
     * True until the first Images render has applied the selected image's name and download
     * action; it is saved in instance state so a recreated fragment does not apply them again.
     */
    private var useSelectedImage = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no saved state, as on first creation, this defaults to true.
        useSelectedImage = savedInstanceState?.getBoolean("useSelectedImage", true) ?: true
        binding = FragmentImageGalleryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set full screen theme
        val window = requireActivity().window
        // The original flags and colours are kept so that exit can restore them; they must be read
        // before the window is changed below.
        savedSystemUiVisibility = window.decorView.systemUiVisibility
        savedStatusBarColor = window.statusBarColor
        savedNavigationBarColor = window.navigationBarColor
        var uiFlags = window.decorView.systemUiVisibility
        // Clearing the light-status-bar flag makes the bar icons draw light on the black bar; the
        // light navigation bar flag only exists from API 26, hence the version check.
        uiFlags = uiFlags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            uiFlags = uiFlags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
        window.decorView.systemUiVisibility = uiFlags
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK

        // The toolbar's up button and the back button both go through exit. The back callback
        // disables itself afterwards, so a repeated back press falls through to the next handler
        // instead of running exit twice.
        initToolbar(binding!!.toolbar, ScreenTheme.DARK, { exit(this) })
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exit(this@ImageGalleryFragment)
                    isEnabled = false
                }
            })

        binding!!.previewTabs.setupRecyclerView()

        // Init padding for 2 side
        val displayMetrics = requireContext().resources.displayMetrics
        val imageWidth = requireContext().resources.getDimensionPixelSize(R.dimen.image_gallery_preview_size)
        // Equal side padding lets the first and last thumbnails sit in the centre of the strip;
        // for a screen 1080 px wide and 120 px thumbnails, each side gets 540 - 60 = 480 px.
        val padding = displayMetrics.widthPixels / 2 - imageWidth / 2
        binding!!.previewTabs.setPadding(padding, 0, padding, 0)
        val snapHelper = PagerSnapHelper()

        // Tapping a thumbnail scrolls the strip to it and moves the pager to the same position.
        binding!!.previewTabs.adapter = ImageGalleryViewPagerAdapter(ImageGalleryViewPagerAdapter.Mode.TAB) { position ->
            binding!!.previewTabs.scrollToPosition(position)
            binding!!.viewPager.currentItem = position
        }

        snapHelper.attachToRecyclerView(binding!!.previewTabs)
        binding!!.previewTabs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Once scrolling stops, the position of the view the snap helper centred becomes
                // the pager page, and any download progress bar is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position =
                        recyclerView.layoutManager!!.getPosition(snapHelper.findSnapView(recyclerView.layoutManager)!!)
                    binding!!.viewPager.currentItem = position
                    binding!!.progressBar.alpha = 0F
                }
            }
        })

        binding!!.viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Does nothing if the view has already been destroyed.
                binding?.previewTabs?.scrollToPosition(position) ?: return
            }
        })

        //viewPager
        binding!!.viewPager.adapter = ImageGalleryViewPagerAdapter(ImageGalleryViewPagerAdapter.Mode.FULL_SCREEN) {
            context?.resources?.apply {
                if (bottomViewVisible) {
                    bottomViewVisible = false
                    binding!!.bottomView.animate().translationYBy(getDimensionPixelSize(R.dimen.info_layout_height_shift).toFloat()).setDuration(200L)
                    binding!!.appBar.animate().translationYBy(getDimensionPixelSize(R.dimen.appBar_layout_height_shift).toFloat()).setDuration(200L)
                } else {
                    bottomViewVisible = true
                    binding!!.bottomView.animate().translationY(0F).setDuration(200L)
                    binding!!.appBar.animate().translationY(0F).setDuration(200L)
                }
            }
        }
    }

    /**
     * The presenter receives the activity, this fragment as its view, a navigation factory and the
     * navigation arguments; the optional member profile is converted before it is passed.
     */
    override fun createPresenter(): BasePresenter<ImageGalleryContract.Action, ImageGalleryContract.ViewModel> {
        val activity = this.requireActivity()
        return ImageGalleryPresenter(
            activity,
            this,
            this::createNavigation,
            navArgs.images,
            navArgs.selectedImage,
            navArgs.showDownloadButton,
            navArgs.showImageName,
            navArgs.title,
            navArgs.subtitle,
            navArgs.memberProfile?.toMemberProfile()
        )
    }

    override fun renderViewModel(viewModel: ImageGalleryContract.ViewModel) {
        when (viewModel) {
            is ImageGalleryContract.ViewModel.Header -> {
                // The avatar is loaded and shown only when the header carries a user profile.
                if (viewModel.userProfile != null) {
                    viewModel.imageLoader.loadImage(viewModel.lifetime, ImageType.AvatarImage(binding!!.avatar, viewModel.userProfile))
                    binding!!.avatar.isVisible = true
                } else {
                    binding!!.avatar.isVisible = false
                }

                binding!!.toolbarTitle.text = viewModel.title
                binding!!.toolbarSubtitle.text = viewModel.subtitle
                binding!!.toolbarSubtitle.isVisible = viewModel.subtitle.isNotEmpty()
            }
            is ImageGalleryContract.ViewModel.Images -> {
                // The thumbnail strip is shown only for more than one image. The bottom view is
                // hidden only when the name, the download button and the strip are all unneeded,
                // for example with a single image and both flags false.
                val isThumbnailListVisible = viewModel.items.size > 1
                binding!!.previewTabs.isVisible = isThumbnailListVisible
                binding!!.downloadButton.isVisible = viewModel.showDownloadButton
                binding!!.bottomView.isVisible = viewModel.showImageName || viewModel.showDownloadButton || isThumbnailListVisible

                // Move to the selected image once the list is applied
                (binding!!.viewPager.adapter as ImageGalleryViewPagerAdapter).submitList(viewModel.items) {
                    binding?.viewPager?.setCurrentItem(viewModel.items.indexOfFirst { it.image == viewModel.selectedImage }, false)
                }
                (binding!!.previewTabs.adapter as ImageGalleryViewPagerAdapter).submitList(viewModel.items) {
                    binding?.previewTabs?.scrollToPosition(viewModel.items.indexOfFirst { it.image == viewModel.selectedImage })
                }

                // On a later Images render this block is skipped; the name and download action
                // then come from the page-change callback.
                if (useSelectedImage) {
                    viewModel.selectedImage.apply {
                        if (name != null) {
                            binding!!.imageName.text = name
                        }
                        binding!!.downloadButton.setOnClickListener {
                            dispatchAction(ImageGalleryContract.Action.DownloadImage(this))
                        }
                    }
                    useSelectedImage = false
                }

                // Refresh and init callback
                pageChangeCallback?.let {
                    binding!!.viewPager.unregisterOnPageChangeCallback(it)
                }
                pageChangeCallback = object : OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        (binding!!.viewPager.adapter as ImageGalleryViewPagerAdapter).currentList.getOrNull(position)?.image?.apply {
                            binding!!.imageName.text = name
                            binding!!.downloadButton.setOnClickListener {
                                dispatchAction(ImageGalleryContract.Action.DownloadImage(this))
                            }
                        }
                    }
                }
                binding!!.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
            }
            is ImageGalleryContract.ViewModel.ImageDownloadProgress -> {
                // The bar becomes visible, and updates are observed for the model's lifetime; null
                // progress values are ignored.
                binding!!.progressBar.alpha = 1f
                viewModel.progress.forEach(viewModel.lifetime, binding!!.progressBar) { progress ->
                    val it = progress ?: return@forEach
                    binding!!.progressBar.setProgress(it.downloadPercent, true)
                    // At 100 %, the bar fades out after a 200 ms delay over 500 ms, and its
                    // progress is then reset to zero.
                    if (it.downloadPercent == 100) {
                        binding!!.progressBar.animate()
                            ?.setStartDelay(200)
                            ?.setDuration(500)
                            ?.alpha(0f)
                            ?.withEndAction(HideProgressAction(this))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here is why deferred callbacks use safe calls on it.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the one-shot flag is saved; onCreateView reads it back.
        outState.putBoolean("useSelectedImage", useSelectedImage)
    }

    /**
     * Passed as the fade animation's end action; it holds the fragment rather than the binding, so
     * it reads the binding's current value when it runs.
     */
    private class HideProgressAction(val view: ImageGalleryFragment) : Runnable {
        override fun run() {
            // This runs at the end of the fade animation; the binding may already be cleared if
            // the view was destroyed during the fade.
            view.binding?.progressBar?.progress = 0
        }
    }

    internal companion object {
        /**
         * Runs from both the toolbar's up button and the back button. After the bars are restored,
         * the root is hidden and then navigation goes up. If findNavController returns null, no
         * navigation happens.
         */
        internal fun exit(view: ImageGalleryFragment) {
            // The system bars are restored to the flags and colours saved on entry.
            view.requireActivity().window.decorView.systemUiVisibility = view.savedSystemUiVisibility
            view.requireActivity().window.statusBarColor = view.savedStatusBarColor
            view.requireActivity().window.navigationBarColor = view.savedNavigationBarColor
            view.binding!!.rootView.isVisible = false
            view.findNavController()?.navigateUp()
        }
    }
}
