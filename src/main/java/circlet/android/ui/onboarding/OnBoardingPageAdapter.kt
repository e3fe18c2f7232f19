/*
 * Supplies the five onboarding pages to the ViewPager, each a new OnBoardingFragment built from
 * fixed title and body strings.
 */
package circlet.android.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.jetbrains.space.R

import libraries.klogging.KLogging

class OnBoardingPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    companion object : KLogging()

    override fun getCount() = 5

    /**
     * No titles, so the TabLayout tabs linked to this pager carry no text.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }

    /**
     * Called only when no fragment exists yet for the position; page 4 is the only one with the
     * active button, so its label reads continue while pages 0 to 3 show dismiss.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> OnBoardingFragment.newInstanceInactive(R.string.circlet_onboarding_first, R.string.circlet_onboarding_first_body)
            1 -> OnBoardingFragment.newInstanceInactive(R.string.circlet_onboarding_second, R.string.circlet_onboarding_second_body)
            2 -> OnBoardingFragment.newInstanceInactive(R.string.circlet_onboarding_fourth, R.string.circlet_onboarding_fourth_body)
            3 -> OnBoardingFragment.newInstanceInactive(R.string.circlet_onboarding_fifth, R.string.circlet_onboarding_fifth_body)
            4 -> OnBoardingFragment.newInstance(R.string.circlet_onboarding_third, R.string.circlet_onboarding_third_body, activeButton = true)
            else -> error("wrong tab position $position")
        }
    }
}
