/*
 * Shows the appearance settings as a list. The fragment inflates its view binding, sets up the
 * toolbar and the list, and then draws each view model that its presenter pushes in. A loading
 * model starts the connectivity view's loading indicator. A settings model ends the indicator and
 * hands its items to an adapter that is created on first use. The binding exists only between
 * onCreateView and onDestroyView.
 */
package circlet.android.ui.settings.appearanceSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.widgets.groupAdapter.GroupAdapter
import circlet.android.ui.common.navigation.createNavigation

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentAppearanceSettingsBinding

class AppearanceSettingsFragment : BaseFragment<AppearanceSettingsContract.Action, AppearanceSettingsContract.ViewModel>(), AppearanceSettingsContract.View {
    /**
     * Non-null only while the view exists. Every access uses !!, so renderViewModel must not run
     * after onDestroyView.
     */
    private var binding: FragmentAppearanceSettingsBinding? = null

    /**
     * Created when the first settings model arrives and reused for later ones.
     */
    private var adapter: GroupAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAppearanceSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbarDefaults(binding!!.toolbarLayout.toolbar, null)
        binding!!.toolbarLayout.titleText.text = getText(R.string.appearance_settings_title)
        binding!!.settingsList.setupRecyclerView()
    }

    override fun renderViewModel(newVm: AppearanceSettingsContract.ViewModel) {
        when (newVm) {
            AppearanceSettingsContract.ViewModel.Loading -> binding!!.connectivityView.startInitialLoading()
            is AppearanceSettingsContract.ViewModel.Settings -> {
                binding!!.connectivityView.finishInitialLoading()
                // An empty item list hides the list entirely.
                binding!!.settingsList.isVisible = newVm.items.isNotEmpty()

                // Tests the list's own adapter, not the field, so a view recreated after
                // onDestroyView gets a fresh layout manager and adapter.
                if (binding!!.settingsList.adapter == null) {
                    binding!!.settingsList.layoutManager = LinearLayoutManager(requireContext())
                    adapter = GroupAdapter()
                    binding!!.settingsList.adapter = adapter
                }

                adapter?.submitList(newVm.items)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun createPresenter(): BasePresenter<AppearanceSettingsContract.Action, AppearanceSettingsContract.ViewModel> =
        AppearanceSettingsPresenter(this, ::createNavigation, requireActivity())

    companion object
}
