/*
 * Builds the debug actions bottom sheet. Every button pairs an ActionThread with a handler. Crash,
 * ANR and throw triggers and the stats dialog run on UI, while the blocking actions and the fake
 * API call run on BACKGROUND. Block and Unblock act on the shared blockingTask slot, and Add and
 * Remove act on the shared blockingCoroutine slot. The stats entry wraps a
 * BackgroundThreadDebugView in a dialog with a Copy button. The last entry sends an invalid call
 * through the workspace client.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.view.ViewGroup
import android.widget.Toast

import circlet.android.app.App
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.showAlertDialogOptional
import circlet.android.runtime.widgets.fonticon.createUntintedDrawable
import circlet.android.ui.bottomSheet.showItemsBottomSheetDefaultMode
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.main.BackgroundThreadDebugView
import circlet.ui.CircletFontIconTypeface

import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

import runtime.json.JsonObjectWrapper

class DebugActionsMenu(private val context: Context) : () -> Unit {
    override fun invoke() {
        // Items appear in list order. MenuItem.Divider(false) separates the blocking and stats
        // entries from the coroutine exception and API call entries.
        showItemsBottomSheetDefaultMode(
            context,
            items = listOf(
                MenuItem.Button(
                    icon = CircletFontIconTypeface.clock.createUntintedDrawable(context),
                    title = "Trigger ANR",
                    clickListener = ActionThread.UI to TriggerAnr
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.info.createUntintedDrawable(context),
                    title = "Trigger Non-fatal",
                    clickListener = ActionThread.UI to TriggerNonFatal
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.bug.createUntintedDrawable(context),
                    title = "Trigger Runtime Exception",
                    clickListener = ActionThread.UI to TriggerRuntimeException
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.bug.createUntintedDrawable(context),
                    title = "Block background thread for 10 seconds",
                    clickListener = ActionThread.BACKGROUND to BlockBackgroundTenSeconds
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.bug.createUntintedDrawable(context),
                    title = "Block background thread",
                    clickListener = ActionThread.BACKGROUND to BlockBackground
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.bug.createUntintedDrawable(context),
                    title = "Add blocking coroutine",
                    clickListener = ActionThread.BACKGROUND to AddBlockingCoroutine
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.bug.createUntintedDrawable(context),
                    title = "Remove blocking coroutine",
                    clickListener = ActionThread.BACKGROUND to RemoveBlockingCoroutine
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.bug.createUntintedDrawable(context),
                    title = "Unblock background thread",
                    clickListener = ActionThread.BACKGROUND to UnblockBackground
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.bug.createUntintedDrawable(context),
                    title = "Show background stats",
                    clickListener = ActionThread.UI to {
                        // A new view is built on each tap and given MATCH_PARENT params, so it
                        // asks to fill the dialog's custom view area.
                        val threadStatsView = BackgroundThreadDebugView(context = context)
                        threadStatsView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                        // Ok runs the no-op action; Copy is the only button that does work, and
                        // the dialog has no negative button.
                        context.showAlertDialogOptional(
                            positiveButton = DialogButton("Ok", BackgroundStatsNoop),
                            neutralButton = DialogButton("Copy") {
                                // Reads asText from the same view instance shown in the dialog and
                                // copies it under the label "Log".
                                val log = threadStatsView.asText
                                context.copyToClipboard(label = "Log", log, true)
                            },
                            customView = threadStatsView
                        )
                    }
                ),
                MenuItem.Divider(false),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.clock.createUntintedDrawable(context),
                    title = "Throw RuntimeException in androidBackground",
                    clickListener = ActionThread.UI to ThrowInAndroidBackground
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.clock.createUntintedDrawable(context),
                    title = "Throw LifetimeTerminatedException in androidBackground",
                    clickListener = ActionThread.UI to ThrowTerminatedInAndroidBackground
                ),
                MenuItem.Button(
                    icon = CircletFontIconTypeface.clock.createUntintedDrawable(context),
                    title = "client.api.makeCall to fake/fake",
                    clickListener = ActionThread.BACKGROUND to {
                        // The try wraps the cast to App and the !! on the workspace client. An
                        // application context of another class, or a null client, lands in the
                        // catch and is only printed.
                        try {
                            val app = context.applicationContext as App
                            val client = app.workspaceConnection.client!!

                            // Toasts are shown from the main context, so the outer coroutine runs
                            // there and starts the call on the background context.
                            launchWithLifetime(Lifetime.Eternal, mainContext) {
                                Toast.makeText(app, "Making invalid call and intercepting RpcException", Toast.LENGTH_SHORT).show()
                                launchWithLifetime(Lifetime.Eternal, backgroundContext) {
                                    // Sends an empty JSON object to "fake"/"fake", the invalid
                                    // call the first toast announces.
                                    client.apiService.makeCall(
                                        "fake",
                                        "fake",
                                        JsonObjectWrapper(ObjectNode(null)),
                                        false,
                                        null
                                    )
                                }
                                Toast.makeText(app, "RpcException is intercepted.", Toast.LENGTH_SHORT).show()
                            }
                        } catch (err: Throwable) {
                            err.printStackTrace()
                        }
                    }
                )
            )
        )
    }
}
