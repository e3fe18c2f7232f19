/*
 * Builds the developer tools screen in code and wires it both ways. User input becomes
 * DevToolsContract actions sent through dispatchAction, and view models from DevToolsPresenter
 * update the summary, the list, the search field and the mode spinner. The created views are held
 * in nullable fields from onCreateView until onDestroyView. The list adapter lives as long as the
 * fragment.
 */
package circlet.android.ui.devtools

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.widgets.ClickActionDispatcher
import circlet.android.ui.common.navigation.createNavigation
import circlet.platform.DevToolsMode

/**
 * Developer tools: arenas, user timings and arena updates of the current workspace, with a mode
 * switch, a search field, a refresh button (ClickActionDispatcher counter 10) and a summary line.
 * No layout file holds this screen, so its few views are made here.
 */
class DevToolsFragment : BaseFragment<DevToolsContract.Action, DevToolsContract.ViewModel>(), DevToolsContract.View {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the safe calls in renderViewModel skip
     * views that no longer exist.
     */
    private var summary: TextView? = null
    private var search: EditText? = null
    private var modes: Spinner? = null
    /**
     * Kept across view recreations: each new RecyclerView is attached to this same adapter.
     */
    private val adapter = DevtoolsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Spinner positions follow the enum order, so a position equals the mode's ordinal. Both
        // onItemSelected and the Mode branch of renderViewModel rely on this.
        val modeNames = DevToolsMode.values().mapTo(ArrayList()) { it.name }
        val modes = Spinner(context).apply {
            adapter = DevToolsModeSpinnerAdapter(context, modeNames)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    dispatchAction(DevToolsContract.Action.ChangeMode(DevToolsMode.values()[position]))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        }
        val search = EditText(context).apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Fires on every edit. It also fires when renderViewModel fills the field with
                    // setText, so that text is sent back as a Search as well.
                    dispatchAction(DevToolsContract.Action.Search(s?.toString().orEmpty()))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        }
        val refresh = Button(context).apply {
            text = "Refresh"
            setOnClickListener(ClickActionDispatcher(this@DevToolsFragment, 10))
        }
        val summary = TextView(context)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // The label is needed because inside apply, a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@DevToolsFragment.adapter
        }
        this.modes = modes
        this.search = search
        this.summary = summary
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(modes)
            addView(search)
            addView(refresh)
            addView(summary)
            // Height 0 with weight 1 lets the list take whatever height the four views above it
            // leave.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun renderViewModel(viewModel: DevToolsContract.ViewModel) {
        when (viewModel) {
            is DevToolsContract.ViewModel.Items -> {
                summary?.text = viewModel.summary.text
                adapter.submitList(viewModel.items)
            }
            is DevToolsContract.ViewModel.Filter -> {
                // Set once from the current query; later typing goes the other way.
                if (search?.text.isNullOrEmpty() && viewModel.client.isNotEmpty()) search?.setText(viewModel.client)
            }
            is DevToolsContract.ViewModel.Mode -> modes?.setSelection(viewModel.modeType.ordinal)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        summary = null
        search = null
        modes = null
    }

    /**
     * The presenter gets this fragment as its view and a reference to createNavigation for
     * building navigation per session.
     */
    override fun createPresenter(): BasePresenter<DevToolsContract.Action, DevToolsContract.ViewModel> =
        DevToolsPresenter(this, ::createNavigation)
}
