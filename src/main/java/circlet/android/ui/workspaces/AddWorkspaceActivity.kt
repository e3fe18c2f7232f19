/*
 * Lets the user add a workspace by typing its address or by picking one of the known addresses
 * from a drop-down. The caller passes the known server URLs and a back-button flag as intent
 * extras through start, and onCreate reads them back. onCreate also wires both buttons to
 * AddWorkspaceClickListener and copies the app's workspace list into the workspaces property for
 * the activity's lifetime. The manual sign-in button is enabled only while the address field holds
 * non-blank text. A successful result from the code scanner closes this screen, and other activity
 * results and permission results go to PermissionManager.
 */
package circlet.android.ui.workspaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter

import circlet.android.app.App
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.domain.workspace.Workspaces
import circlet.android.runtime.BaseActivity
import circlet.android.runtime.PermissionManager
import circlet.android.runtime.runInBackground
import circlet.android.runtime.widgets.setTextColorRes

import com.jetbrains.space.R
import com.jetbrains.space.databinding.ActivityAddWorkspaceBinding

import libraries.klogging.KLogging

import runtime.reactive.Property

@Deprecated("")
class AddWorkspaceActivity : BaseActivity() {
    /**
     * Set in onCreate; the text watcher reads it through this field and does nothing while it is
     * null.
     */
    var binding: ActivityAddWorkspaceBinding? = null
    /**
     * Starts as null and then takes each non-null workspace list that the app's workspace
     * connection emits.
     */
    val workspaces = Property.createMutable<Workspaces?>(null)

    companion object : KLogging() {
        fun start(context: Context, workspacesInfo: List<WorkspaceInfo>, showReturnButton: Boolean) {
            val intent = Intent(context, AddWorkspaceActivity::class.java)
            intent.putExtra("showReturnButton", showReturnButton)
            intent.putExtra("knownWorkspaceUrls", workspacesInfo.map {it.serverUrl}.toTypedArray())
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityAddWorkspaceBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val knownUrls = intent.getStringArrayExtra("knownWorkspaceUrls") ?: emptyArray()
        binding.workspaceAddress.setAdapter(
            ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, knownUrls)
        )
        // Opens the suggestion list as soon as the field gains focus, so known addresses show
        // before anything is typed.
        binding.workspaceAddress.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.workspaceAddress.showDropDown()
        }

        val showReturnButton = intent.getBooleanExtra("showReturnButton", false)
        if (showReturnButton) {
            binding.accountBack.visibility = View.VISIBLE
            binding.accountBack.setOnClickListener { finish() }
        } else {
            binding.accountBack.visibility = View.GONE
        }

        // Both buttons use the same listener class, and the two differ only in the second
        // argument.
        binding.addWorkspace.setOnClickListener(AddWorkspaceClickListener(this, 0))

        // Keeps the workspaces property in sync with the application's workspace connection
        runInBackground {
            val ld2 = (applicationContext as App).workspaceConnection.workspaces
            // Null values are skipped, so the property keeps its last list, and observation ends
            // with the activity's lifetime.
            ld2.observe({ it?.let { workspaces.value = it } }, activityLifecycle.lifetime)
        }

        // The watcher only fires on later edits, so the button's first state comes from whatever
        // text the field already holds.
        val address = binding.workspaceAddress.text
        binding.manualLogIn.isEnabled = !address.isNullOrBlank()
        binding.manualLogIn.setTextColorRes(if (!address.isNullOrBlank()) R.color.ds_blue_1_color else R.color.ds_text_tertiary_color)
        binding.workspaceAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                this@AddWorkspaceActivity.binding?.run {
                    manualLogIn.isEnabled = !text.isNullOrBlank()
                    manualLogIn.setTextColorRes(if (manualLogIn.isEnabled) R.color.ds_blue_1_color else R.color.ds_text_tertiary_color)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Blank input is ignored even though the button is disabled, as a second guard; the
        // address is signed in to in the browser.
        binding.manualLogIn.setOnClickListener(AddWorkspaceClickListener(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1001 from CodeScannerActivity with RESULT_OK means a sign-in code was
        // scanned and passed on, so this screen closes as well; every other result goes to
        // PermissionManager's pending callback for that request code.
        if (requestCode == CodeScannerActivity.rcCodeScannerRequestCode && resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            PermissionManager.runPendingCallback(this, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionResult(this, requestCode, permissions, grantResults)
    }
}
