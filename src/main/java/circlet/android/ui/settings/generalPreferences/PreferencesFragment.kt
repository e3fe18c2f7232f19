/*
 * Builds the general preferences screen. It inflates its binding, puts the app's version name in
 * the version row and passes taps on that row to a ClickDispatcher. The presenter sends state back
 * through renderViewModel.
 */
package circlet.android.ui.settings.generalPreferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.getAppVersionName
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.mr.codeReviewList.reviewParticipantSelection.ClickDispatcher

import com.jetbrains.space.databinding.FragmentPreferencesBinding

/**
 * The general preferences screen: shows the app version, which a tap copies (ClickDispatcher kind
 * 12).
 */
class PreferencesFragment : BaseFragment<PreferencesContract.Action, PreferencesContract.ViewModel>(), PreferencesContract.View {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads below hold only while the
     * view exists.
     */
    var binding: FragmentPreferencesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPreferencesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appVersion = requireContext().getAppVersionName()
        binding!!.appVersion.dataText?.text = appVersion
        binding!!.appVersion.setOnClickListener(ClickDispatcher(this, 12, appVersion))
    }

    override fun renderViewModel(newVm: PreferencesContract.ViewModel) {
        // The layout holds only the version row so far; the user row that PreferencesClickListener
        // serves has no views in it.
        when (newVm) {
            // Neither state touches a view, so presenter updates leave the screen as onViewCreated
            // drew it.
            PreferencesContract.ViewModel.Loading -> Unit
            is PreferencesContract.ViewModel.UserInfo -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        binding = null
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so the
     * presenter can only be built while it is.
     */
    override fun createPresenter(): BasePresenter<PreferencesContract.Action, PreferencesContract.ViewModel> =
        PreferencesPresenter(this, ::createNavigation, this, requireActivity())
}
