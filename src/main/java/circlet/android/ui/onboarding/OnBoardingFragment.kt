/*
 * Shows one onboarding page whose title, body and button label come from an arguments bundle built
 * by newInstance. The button finishes the host activity on every page, and only its label depends
 * on the active flag.
 */
package circlet.android.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentOnboardingBinding

open class OnBoardingFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; clearing it on destroy lets the view
     * hierarchy be freed while the pager keeps the fragment.
     */
    var binding: FragmentOnboardingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment has no arguments; a missing resource key reads
        // as 0, which getString rejects.
        val args = requireArguments()
        binding!!.title.text = getString(args.getInt(PAGER_FRAGMENT_ARGUMENT_TITLE_RESID))
        binding!!.body.text = getString(args.getInt(PAGER_FRAGMENT_ARGUMENT_TEXT_RESID))

        binding!!.actionButton.setOnClickListener {
            activity?.finish()
        }

        binding!!.actionButton.text = getString(
            if (args.getBoolean(PAGER_FRAGMENT_ARGUMENT_ACTIVE_BUTTON))
                R.string.onboarding_fragment_button_continue
            else
                R.string.onboarding_fragment_button_dismiss
        )
    }

    companion object {
        fun newInstance(
            @StringRes titleResId: Int,
            @StringRes textResId: Int,
            activeButton: Boolean
        ): OnBoardingFragment {
            val fragment = OnBoardingFragment()

            val args = Bundle()
            args.putInt(PAGER_FRAGMENT_ARGUMENT_TITLE_RESID, titleResId)
            args.putInt(PAGER_FRAGMENT_ARGUMENT_TEXT_RESID, textResId)
            args.putBoolean(PAGER_FRAGMENT_ARGUMENT_ACTIVE_BUTTON, activeButton)
            fragment.arguments = args

            return fragment
        }

        /**
         * Gives the dismiss label; only the last page in OnBoardingPageAdapter uses the continue
         * label.
         */
        fun newInstanceInactive(@StringRes titleResId: Int, @StringRes textResId: Int) =
            newInstance(titleResId, textResId, activeButton = false)
    }
}

/**
 * Bundle keys shared by newInstance and onViewCreated, so both sides always read and write the
 * same entries.
 */
private const val PAGER_FRAGMENT_ARGUMENT_TITLE_RESID = "titleResId"
private const val PAGER_FRAGMENT_ARGUMENT_TEXT_RESID = "textResId"
private const val PAGER_FRAGMENT_ARGUMENT_ACTIVE_BUTTON = "activeButton"
