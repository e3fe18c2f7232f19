/*
 * Puts many callback interfaces from Android, Material, Firebase, DataTransport, Markwon, jsoup
 * and Commons Compress into one class. Each instance carries a target object and an integer tag,
 * both fixed at construction. Every override casts target to the type it needs. The overrides used
 * in more than one way (then on a Task, onCommitContent, onConfigureTab and execute) branch on
 * tag, and the rest ignore it. The class holds no changing state, so the one rule is that the
 * constructor's target and tag must match the interface the instance is handed to. A mismatch
 * fails with a ClassCastException only when the callback runs.
 */
package androidx.core.view.inputmethod

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.Fragment
import circlet.android.ui.chat.utils.InputEditText
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.profile.profileScreen.ProfileFragment
import circlet.android.ui.todo.TodoFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.jetbrains.space.R
import io.noties.markwon.LinkResolver
import io.noties.markwon.html.HtmlPlugin
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor
import org.apache.commons.compress.utils.ByteUtils
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

// Shared callback; the tag selects which of the implemented callbacks this instance stands for.
class SharedCallback(
    public val target: Any,
    public val tag: Int
) : InputConnectionCompat.OnCommitContentListener, LinkResolver,
    HtmlPlugin.HtmlConfigure, TabLayoutMediator.TabConfigurationStrategy, SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand, Deferred.DeferredHandler<CrashlyticsNativeComponent>, Continuation<Any?, Any?>,
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>,
    LZ77Compressor.Callback, ByteUtils.ByteSupplier, NodeVisitor {
    /**
     * The clicked view is not used; the link string and the target, cast to MarkdownParser, go to
     * MarkdownParser.resolveLinkClick.
     */
    override fun resolve(view: View, link: String) {
        MarkdownParser.resolveLinkClick(target as MarkdownParser, link)
    }

    /**
     * Tag 13 expects a task whose result is a CrashlyticsReportWithSessionId and returns true or
     * false for the enqueue outcome. Every other tag only counts the target latch down and returns
     * null. It does this whether the task succeeded or failed, so a thread waiting on the latch is
     * released in both cases.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (tag) {
            13 -> {
                val reportWithSessionId: CrashlyticsReportWithSessionId
                val reportFile: File
                val logger = Logger.b
                if (task.isSuccessful) {
                    reportWithSessionId = task.result as CrashlyticsReportWithSessionId
                    logger.b("Crashlytics report successfully enqueued to DataTransport: " + reportWithSessionId.c(), null)
                    // The report file is deleted only after a successful enqueue. A failed delete
                    // is logged, but the method still returns true, so the file can stay on disk.
                    reportFile = reportWithSessionId.b()
                    if (reportFile.delete()) {
                        logger.b("Deleted report file: " + reportFile.path, null)
                    } else {
                        logger.e("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    true
                } else {
                    // On failure the task's exception is logged and the report file is not
                    // touched, so it remains for a later attempt.
                    logger.e("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    false
                }
            }
            else -> {
                (this.target as CountDownLatch).countDown()
                null
            }
        }
    }

    /**
     * Runs once the deferred native component becomes available. The message is logged first. Then
     * the component is taken from the provider and handed to set on the proxy's b member.
     */
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        val target: CrashlyticsNativeComponentDeferredProxy = this.target as CrashlyticsNativeComponentDeferredProxy
        Logger.b.b("Crashlytics native component now available.", null)
        val component: CrashlyticsNativeComponent = provider.get()
        target.b.set(component)
    }

    /**
     * The incoming container, which may be null, is ignored. The returned task is already complete
     * and holds the FetchResponse the instance was built with, so a chained continuation always
     * receives that fixed response.
     */
    override fun then(container: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        val target: ConfigFetchHandler.FetchResponse = this.target as ConfigFetchHandler.FetchResponse
        return Tasks.forResult(target)
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        // This is the value returned when the permission request throws, which refuses the
        // content.
        val bl = false
        return when (tag) {
            0 -> {
                val target: View = this.target as View
                // On API 25 and above, when the IME passes the read-URI grant flag, permission
                // must be requested before the content URI is read. If the request throws, the
                // content is refused instead of being passed on.
                if (Build.VERSION.SDK_INT >= 25 && (i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        inputContentInfo.requestPermission()
                    } catch (e: Exception) {
                        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                        return bl
                    }
                    // The unwrapped platform object is put into a copy of the extras, so the
                    // caller's bundle is never changed. A null bundle becomes a new empty one.
                    val inputContentInfo2: Parcelable = inputContentInfo.unwrap() as Parcelable
                    bundle = if (bundle == null) Bundle() else Bundle(bundle)
                    bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2)
                    finishCommit(target, inputContentInfo, bundle)
                } else {
                    // Below API 25, or without the grant flag, no permission is requested and the
                    // bundle is passed as given, possibly null.
                    finishCommit(target, inputContentInfo, bundle)
                }
            }
            else -> {
                val target: InputEditText = this.target as InputEditText
                // The read-URI grant flag is tested here too; a failed permission request is logged and
                // the content is refused.
                if (Build.VERSION.SDK_INT >= 25 && (i and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        inputContentInfo.requestPermission()
                    } catch (e: Exception) {
                        InputEditText.Companion.log.error(e)
                        return bl
                    }
                }
                // With no media listener set, the content is still reported as accepted (true),
                // but nothing is done with it.
                val mediaListener = target.mediaListener
                if (mediaListener != null) {
                    val uri = inputContentInfo.contentUri
                    // Only the first MIME type of the description is passed to the listener, even
                    // when the content lists several.
                    val mimeType: String = inputContentInfo.description.getMimeType(0)
                    mediaListener.onMediaReceived(uri, mimeType)
                }
                true
            }
        }
    }

    /**
     * Wraps the content URI as a one-item ClipData with the IME's description, marks its source as
     * the input method, and adds the link URI and extras. It returns true only when
     * performReceiveContent leaves nothing over (returns null), meaning the view consumed all of
     * the content.
     */
    private fun finishCommit(view: View, inputContentInfo: InputContentInfoCompat, bundle: Bundle?): Boolean {
        val contentInfoCompatBuilder: ContentInfoCompat.Builder = ContentInfoCompat.Builder(
            ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri)), ContentInfoCompat.SOURCE_INPUT_METHOD
        )
        contentInfoCompatBuilder.setLinkUri(inputContentInfo.linkUri)
        contentInfoCompatBuilder.setExtras(bundle)
        return ViewCompat.performReceiveContent(view, contentInfoCompatBuilder.build()) == null
    }

    // Moves the bottom sheet to the next state when the drag handle is activated.
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val target: BottomSheetDragHandleView = this.target as BottomSheetDragHandleView
        // When target.G is false, the command reports not handled and the sheet's state is left as
        // it is.
        if (!target.G) {
            return false
        }
        val bottomSheetBehavior: BottomSheetBehavior<*> = target.C
        // Half-expanded is only a target state when the behavior is not fit-to-contents.
        val canHalfExpand: Boolean = !bottomSheetBehavior.isFitToContents
        val currentState: Int = bottomSheetBehavior.state
        // From collapsed or expanded the sheet goes half-expanded when it can, otherwise to the opposite
        // state; from any other state, flag H chooses expanded and its absence collapsed.
        val state: Int = if (currentState == BottomSheetBehavior.STATE_COLLAPSED) {
            if (canHalfExpand) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_EXPANDED
        } else if (currentState == BottomSheetBehavior.STATE_EXPANDED) {
            if (canHalfExpand) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        } else if (target.H) {
            BottomSheetBehavior.STATE_EXPANDED
        } else {
            BottomSheetBehavior.STATE_COLLAPSED
        }
        // Example: a collapsed sheet with isFitToContents false goes to STATE_HALF_EXPANDED. An
        // expanded sheet with isFitToContents true goes to STATE_COLLAPSED.
        bottomSheetBehavior.setState(state)
        return true
    }

    override fun head(node: Node, i: Int) {
        // The node and the target, cast to StringBuilder, are passed to Element.C. The depth i is
        // not used.
        Element.C(node, target as StringBuilder)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        when (tag) {
            4 -> {
                val target: List<*> = this.target as List<*>
                tab.setText(target[i] as CharSequence)
            }
            5 -> {
                val target: Fragment = this.target as ProfileFragment
                if (i == 0) {
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when tabs are configured.
                    tab.setText(target.requireContext().getString(R.string.profile_tab_info))
                    return
                }
                val title: String = if (i == 1) {
                    target.requireContext().getString(R.string.profile_tab_memberships)
                } else {
                    target.requireContext().getString(R.string.profile_tab_other)
                }
                tab.setText(title)
            }
            else -> {
                val target: Fragment = this.target as TodoFragment
                if (i == 0) {
                    tab.setText(target.requireContext().getString(R.string.todo_tab_open))
                    return
                }
                val title: String = if (i == 1) {
                    target.requireContext().getString(R.string.todo_tab_done)
                } else {
                    target.requireContext().getString(R.string.todo_tab_other)
                }
                tab.setText(title)
            }
        }
    }

    /**
     * Runs as the SynchronizationGuard critical section. Tags 7 and 9 return the store call's
     * result. Tag 8 and the default case run their calls for effect and return null. The default
     * case passes each element of initializer.b.O() to initializer.c.a with the constant 1.
     */
    override fun execute(): Any? {
        return when (tag) {
            7 -> (target as EventStore).C()
            8 -> {
                (target as Uploader).i.a()
                null
            }
            9 -> (target as ClientHealthMetricsStore).d()
            else -> {
                val initializer = target as WorkInitializer
                for (context in initializer.b.O()) {
                    initializer.c.a(context, 1)
                }
                null
            }
        }
    }

    /**
     * Delegates to h() on the target stream, and any IOException propagates to the caller.
     */
    @Throws(IOException::class)
    override fun getAsByte(): Int {
        return (target as AbstractLZ77CompressorInputStream).h()
    }
}
