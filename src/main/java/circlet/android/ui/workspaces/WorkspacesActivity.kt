/*
 * Lists the logged-in workspaces and guides the user through login, rendering whatever state the
 * presenter pushes into showViewModel. onCreate builds the view binding, creates the presenter
 * with a fresh lifetime and subscribes it, then forwards the launch intent. Later intents arrive
 * through onNewIntent and take the same path as NewIntent actions. DeleteKnownWorkspace reaches
 * back into the presenter field.
 */
package circlet.android.ui.workspaces

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.runtime.utils.showChild
import circlet.android.ui.main.MainActivity
import circlet.android.ui.mr.codeReviewList.reviewParticipantSelection.ClickDispatcher
import circlet.android.ui.onboarding.OnBoardingActivity
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ActivityWorkspacesBinding
import com.jetbrains.space.databinding.WorkspaceViewBinding
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.SequentialLifetimes

class WorkspacesActivity : AppCompatActivity(), WorkspacesContract.View {
    companion object : KLogging() {
        /**
         * No extras or data are set, so handleIntent sends a NewIntent action holding only nulls.
         */
        fun open(context: Context) {
            logger.info { "WorkspacesActivity:open" }
            context.startActivity(Intent(context, WorkspacesActivity::class.java))
        }
    }

    /**
     * Each presenter gets the next lifetime from here, and onDestroy terminates the current one to
     * end the presenter's work.
     */
    val lifetimes = SequentialLifetimes(LifetimeSource())

    /**
     * Null until onCreate runs, so callers use safe calls and do nothing before then.
     */
    var presenter: WorkspacesPresenter? = null

    lateinit var binding: ActivityWorkspacesBinding

    override fun showViewModel(model: WorkspacesContract.ViewModel) {
        when (model) {
            is WorkspacesContract.ViewModel.ShowWelcome -> {
                val viewAnimator = binding.viewAnimator
                viewAnimator.showChild(binding.welcomeInclude.welcomeView)
                // Keep the welcome screen for two seconds, then switch to the content
                object : CountDownTimer(2000, 2000) {
                    override fun onFinish() {
                        viewAnimator.showChild(binding.content)
                    }

                    override fun onTick(millisUntilFinished: Long) = Unit
                }.start()
            }
            is WorkspacesContract.ViewModel.ShowWorkspaces -> {
                with(binding.workspacesList) {
                    // Clears previous rows first, so each ShowWorkspaces rebuilds the list instead
                    // of appending duplicates.
                    removeAllViews()
                    model.loggedInWorkspaces.forEach {
                        val workspaceView = WorkspaceViewBinding.inflate(layoutInflater)
                                .also { v -> 
                                    val name = v.workspaceName
                                    name.text = it.serverUrl.replace("http://", "").replace("https://", "")
                                    name.setOnClickListener(WorkspaceClickListener(this@WorkspacesActivity, it, 0))
                                    v.openStore.setOnClickListener(WorkspaceClickListener(this@WorkspacesActivity, it, 1))
                                }
                        addView(workspaceView.root)
                    }
                }
            }
            is WorkspacesContract.ViewModel.LoginProgress -> {
                // Swaps the list and add button for the loading view; LoginError and QrError
                // switch them back.
                binding.loadingView.visibility = View.VISIBLE
                binding.addNewOrganization.visibility = View.GONE
                binding.workspacesList.visibility = View.GONE
            }
            is WorkspacesContract.ViewModel.LoginSuccess -> {
                // Closes this screen, then opens MainActivity when onboarding was already shown
                // and OnBoardingActivity otherwise, so LoginSuccess(false) lands on onboarding.
                finish()
                val mainIntent = if (model.isOnboardingShown) {
                    Intent(this, MainActivity::class.java)
                }
                else {
                    Intent(this, OnBoardingActivity::class.java)
                }
                startActivity(mainIntent)
            }
            is WorkspacesContract.ViewModel.LoginError -> {
                binding.loadingView.visibility = View.GONE
                binding.addNewOrganization.visibility = View.VISIBLE
                binding.workspacesList.visibility = View.VISIBLE
                // errorMessage is a string resource id, so this overload looks up the text.
                Toast.makeText(this, model.errorMessage, Toast.LENGTH_LONG).show()
            }
            is WorkspacesContract.ViewModel.QrError -> {
                binding.loadingView.visibility = View.GONE
                binding.addNewOrganization.visibility = View.VISIBLE
                binding.workspacesList.visibility = View.VISIBLE
                showAlertDialog(
                    title = getString(R.string.login_refresh_qr_code_error_title),
                    message = getString(R.string.login_refresh_qr_code_error_message),
                    positiveButton = DialogButton(getString(R.string.workspaces_auth_ok), {})
                )
            }
            is WorkspacesContract.ViewModel.ShowAddWorkspaceButton -> {
                // Each ShowAddWorkspaceButton replaces the previous listener, so the handler holds
                // the latest known-workspace model.
                binding.addNewOrganization.setOnClickListener(ClickDispatcher(this, 16, model))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWorkspacesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter must exist and be subscribed before handleIntent, otherwise the null-safe
        // call would drop the launch intent's action.
        val presenter = WorkspacesPresenter(supportFragmentManager, this, this, lifetimes.next())
        this.presenter = presenter
        presenter.subscribe()
        handleIntent(intent)
    }

    override fun onDestroy() {
        lifetimes.terminateCurrent()
        super.onDestroy()
    }

    fun handleIntent(intent: Intent?) {
        // A null intent is ignored; a missing extra or data still sends NewIntent with nulls for
        // the presenter to handle.
        intent?.also {
            val authInfoStr = it.extras?.getString("resourceOwnerAuthInfo")
            val data = it.data
            presenter?.executeAction(WorkspacesContract.Action.NewIntent(authInfoStr, data))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent)
        handleIntent(intent)
    }
}
