/*
 * Drives a connectivity indicator by turning actions into an online flag and a loading flag, then
 * mapping them to one of three view models. Actions run on the background context under the
 * presenter's lifetime, while timers are started on the main context. In the default setting, a
 * 300 ms timer delays showing progress and an 800 ms timer delays hiding it. Network changes are
 * debounced through a one-second handler post. Subscribing must come first, since only that action
 * links both flags to the view; the other debug settings skip the flags and call the view
 * directly.
 */
package circlet.android.ui.common.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.CountDownTimer
import android.os.Handler
import circlet.android.app.AppSettings
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.mainContext
import circlet.android.ui.internal.settings.generalPreferences.ConnectivityViewDebugSettings
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging
import runtime.reactive.PropertyImpl
import runtime.reactive.merge

/**
 * Holds the state shown by ConnectivityView: the online and loading observables and the network callback.
 */
class ConnectivityPresenter(
    private val view: ConnectivityContract.View,
    private val context: Context,
    lt: LifetimeSource
) : ConnectivityContract.Presenter {

    companion object : KLogging()

    /**
     * Every coroutine here is launched on this lifetime, and once it is terminated executeAction
     * drops new actions.
     */
    private val lifetime: Lifetime = lt
    /**
     * Starts false and starts true below; combined in SUBSCRIBE_TO_NETWORK_CHANGES, where offline
     * takes priority over loading.
     */
    private val loading = PropertyImpl(false)
    private val online = PropertyImpl(true)
    /**
     * Non-null only after registerDefaultNetworkCallback succeeded, and reset on unsubscribe.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Shared by the initial-loading start and finish actions, and only replaced or cancelled
     * inside main-context launches.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Read once when the presenter is built, so a later change to the setting does not affect this
     * instance.
     */
    private val debugSettings = AppSettings.connectivityViewSettings

    override fun executeAction(action: ConnectivityContract.Action) {
        if (!lifetime.isTerminated) {
            lifetime.launchWithLifetime(backgroundContext) { onAction(lifetime, action) }
        }
    }

    private suspend fun onAction(lifetime: Lifetime, action: ConnectivityContract.Action) {
        when (action) {
            // The immediate actions flip loading at once, with no timers and regardless of the
            // debug setting.
            ConnectivityContract.Action.START_IMMEDIATE_LOADING -> {
                loading.value = true
            }
            ConnectivityContract.Action.START_INITIAL_LOADING -> {
                when (debugSettings) {
                    // Example: an operation that finishes at 200 ms has its timer cancelled, so
                    // loading never turns on. One that finishes at 500 ms sets loading at 300 ms
                    // and clears it about 800 ms after the finish.
                    ConnectivityViewDebugSettings.DEFAULT -> lifetime.launch(mainContext) {
                        // that's how we will not show progress, so it is less noisy for fast operations
                        countDownTimer = object : CountDownTimer(300, 300) {
                            override fun onTick(millisUntilFinished: Long) {

                            }

                            override fun onFinish() {
                                lifetime.launchWithLifetime(backgroundContext) {
                                    loading.value = true
                                }
                            }
                        }.start()
                    }
                    // Debug settings bypass the loading and online flags and push a fixed view
                    // model.
                    ConnectivityViewDebugSettings.SHOW_LOADING -> {
                        view.showViewModel(ConnectivityContract.ViewModel.LOADING)
                    }
                    ConnectivityViewDebugSettings.SHOW_OFFLINE -> {
                        // Suspends this action's coroutine for 300 ms before forcing the offline
                        // display.
                        delayFor(300)
                        view.showViewModel(ConnectivityContract.ViewModel.OFFLINE)
                    }
                    ConnectivityViewDebugSettings.CHANGE_MODES -> {
                        lifetime.launch(mainContext) {
                            // Fires every 3 s for 30 s. Since state starts at OFFLINE, the first
                            // tick shows LOADING, then ONLINE, then OFFLINE, and so on.
                            object : CountDownTimer(30_000, 3_000) {

                                var state = ConnectivityContract.ViewModel.OFFLINE

                                override fun onTick(millisUntilFinished: Long) {
                                    state = when (state) {
                                        ConnectivityContract.ViewModel.ONLINE -> ConnectivityContract.ViewModel.OFFLINE
                                        ConnectivityContract.ViewModel.OFFLINE -> ConnectivityContract.ViewModel.LOADING
                                        ConnectivityContract.ViewModel.LOADING -> ConnectivityContract.ViewModel.ONLINE
                                    }
                                    view.showViewModel(state)
                                }

                                override fun onFinish() {

                                }
                            }.start()
                        }
                    }
                }
            }
            ConnectivityContract.Action.FINISH_INITIAL_LOADING -> {
                // Under debug settings the finish is ignored, so forced displays stay as they are.
                if (debugSettings == ConnectivityViewDebugSettings.DEFAULT) {
                    lifetime.launch(mainContext) {
                        // Cancels the show-progress timer from START_INITIAL_LOADING, so an
                        // operation finishing within 300 ms never turns loading on; the 800 ms
                        // timer then clears it.
                        countDownTimer?.cancel()
                        // waiting before finish loading hiding
                        countDownTimer = object : CountDownTimer(800, 800) {
                            override fun onTick(millisUntilFinished: Long) {

                            }

                            override fun onFinish() {
                                lifetime.launchWithLifetime(backgroundContext) {
                                    loading.value = false
                                }
                            }
                        }.start()
                    }
                }
            }
            ConnectivityContract.Action.FINISH_IMMEDIATE_LOADING -> {
                loading.value = false
            }
            ConnectivityContract.Action.SUBSCRIBE_TO_NETWORK_CHANGES -> {
                if (debugSettings == ConnectivityViewDebugSettings.DEFAULT) {
                    // Seeds online from the active network; a null NetworkInfo counts as offline.
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                    val hasInternetConnection = activeNetwork?.isConnectedOrConnecting == true
                    online.value = hasInternetConnection

                    // Runs on a change to either flag and reads both current values. Example:
                    // online false and loading true shows OFFLINE.
                    merge(listOf(online, loading)).forEach(lifetime) {
                        val hasInternet = online.value
                        val isLoading = loading.value
                        view.showViewModel(when {
                            !hasInternet -> ConnectivityContract.ViewModel.OFFLINE
                            isLoading -> ConnectivityContract.ViewModel.LOADING
                            else -> ConnectivityContract.ViewModel.ONLINE
                        })
                    }

                    val callback = object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            super.onAvailable(network)
                            updateOnlineStateWithDelay(true)
                        }

                        override fun onLost(network: Network) {
                            super.onLost(network)
                            updateOnlineStateWithDelay(false)
                        }
                    }
                    // Stored before registering so the catch block can clear it, which keeps
                    // UNSUBSCRIBE from unregistering a callback that was never registered.
                    networkCallback = callback
                    try {
                        // If this throws, the view still follows the loading flag and the seeded
                        // online value but gets no later network changes.
                        cm.registerDefaultNetworkCallback(callback)
                    } catch (e: SecurityException) {
                        // fallback to simple mode
                        networkCallback = null
                        logger.warn("ConnectivityView wasn't initialized properly.", e)
                    }
                }
            }
            ConnectivityContract.Action.UNSUBSCRIBE_TO_NETWORK_CHANGES -> {
                // Only runs when subscribing registered a callback successfully; clearing the
                // reference makes a repeated unsubscribe a no-op.
                networkCallback?.let {
                    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    cm.unregisterNetworkCallback(it)
                    networkCallback = null
                }
            }
        }
    }


    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the presenter.
     */
    private val handler = Handler()

    /**
     * Using delayed update as for slow connection we can have spammed calls of onAvailable and onLost.
     */
    internal fun updateOnlineStateWithDelay(value: Boolean) {
        // Dropping every pending post means only the last change within a one-second quiet window
        // is applied. Example: onLost followed by onAvailable 400 ms later applies only true, one
        // second after onAvailable.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // The posted runnable runs on the handler's thread, so the write is moved to the
            // background context like the other flag writes.
            lifetime.launchWithLifetime(backgroundContext) {
                online.value = value
            }
        }, 1000)
    }
}
