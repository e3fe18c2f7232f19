/*
 * Runs a five-page onboarding flow: it records in the workspace preferences that onboarding was
 * shown, hosts OnBoardingPageAdapter pages in a ViewPager, and keeps a bottom navigation bar, a
 * row of dots and a sliding indicator image in step with the current page. Page changes go from
 * the pager listener to the navigation's selected item and then to updateIndicator. That method
 * also runs once after the first layout, since view positions are only known then.
 */
package circlet.android.ui.onboarding

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewTreeObserver

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import androidx.core.view.allViews
import androidx.core.view.get
import androidx.viewpager.widget.ViewPager

import circlet.android.app.AppSettings
import circlet.android.runtime.BaseActivity
import circlet.android.runtime.utils.BottomNavReselectListener

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ActivityOnboardingBinding

import libraries.klogging.KLogging

class OnBoardingActivity : BaseActivity() {
    companion object : KLogging()

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.debug { "OnBoarding::onCreate" }
        super.onCreate(savedInstanceState)

        // Mark already shown onBoarding activity
        AppSettings.workspacesPreferences.preferences.edit {
            putBoolean("space.android.onBoardingShown", true)
        }

        val binding: ActivityOnboardingBinding = ActivityOnboardingBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val viewPager = findViewById<ViewPager>(R.id.viewPager)!!
        /**
         * The listener is handed the pager, this activity and the binding; the other direction,
         * from pager to navigation, is handled by the page change listener below.
         */
        binding.bottomNavigationView.setOnNavigationItemSelectedListener(
            BottomNavReselectListener(
            viewPager,
            this,
            binding)
        )

        viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.page_margin)
        viewPager.adapter = OnBoardingPageAdapter(supportFragmentManager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Position n selects the n-th navigation item, e.g. page 3 selects
                // this_is_displayResId; positions above 4 throw, which matches the adapter's count
                // of 5.
                val itemId = when (position) {
                    0 -> R.id.get_firstResId
                    1 -> R.id.get_secondResId
                    2 -> R.id.get_thirdResId
                    3 -> R.id.this_is_displayResId
                    4 -> R.id.and_youResId
                    else -> throw IllegalStateException("Illegal position")
                }
                binding.bottomNavigationView.selectedItemId = itemId
                updateIndicator(binding)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        findViewById<TabLayout>(R.id.tabDots)!!.setupWithViewPager(viewPager, false)
        /**
         * Positions and widths are zero before the first layout pass, so the first indicator
         * placement waits for it; the listener removes itself so it runs only once.
         */
        binding.bottomNavigationView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                updateIndicator(binding)
                binding.bottomNavigationView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // Centers the indicator image horizontally under the icon of the selected bottom navigation item
    fun updateIndicator(binding: ActivityOnboardingBinding) {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)!!
        val bottomNavigation: BottomNavigationView = binding.bottomNavigationView
        // Child 0 of the navigation view is cast to its menu view, and the pager's current page
        // indexes the menu's items, so menu item order must match page order.
        val menuView = bottomNavigation[0] as BottomNavigationMenuView
        val itemView = menuView[viewPager.currentItem] as BottomNavigationItemView
        val selectedIcon = itemView.allViews.toList().firstOrNull { it is AppCompatImageView }!!

        val selectedIconRect = Rect()
        selectedIcon.getDrawingRect(selectedIconRect)
        bottomNavigation.offsetDescendantRectToMyCoords(selectedIcon, selectedIconRect)
        // Centre of the icon in navigation coordinates; e.g. left 100 and icon width 48 give x =
        // 124, and an indicator 20 wide is then placed at 114.
        val x = selectedIconRect.left + selectedIcon.width / 2
        binding.imageView.x = (x - binding.imageView.width / 2).toFloat()
    }
}
