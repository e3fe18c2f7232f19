package circlet.android.ui.chat.emojiReactor

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.dpToPx
import circlet.android.ui.codeblock.CodeViewer
import circlet.android.ui.codeblock.SelectionListener
import circlet.android.ui.mr.changes.MergeRequestChangesContract
import circlet.android.ui.mr.changes.MergeRequestChangesFragment
import circlet.android.ui.mr.changes.ReviewChangesAdapter
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeSelectionDialogBinding

/**
 * One Runnable whose kind picks the action. target, value and extra are untyped and cast per
 * branch, so a mismatch with kind throws ClassCastException only when run, not when posted.
 */
class SelectionUpdateRunnable(
    val kind: Int,
    val target: Any?,
    val value: Any?,
    val extra: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as EmojiReactorAdapter).run {
                // A null list counts as empty, same as a list with no items.
                val list = value as List<*>?
                val commitCallback = extra as Runnable?
                emptyState.value = list.isNullOrEmpty()

                // Runs after emptyState is set, so the callback sees the updated value.
                commitCallback?.run()
            }
            // value is the selection start and extra the end; codeView turns each into a handle
            // position.
            1 -> (target as CodeViewer).run {
                val start = value as Pair<Int, Int>
                val end = extra as Pair<Int, Int>
                binding.run {
                    val (startHandleX, startHandleY) = codeView.getHandlePosition(start, isEndOffset = false)
                    val (startHandleOffsetX, startHandleOffsetY) = codeView.getHandlePosition(end, isEndOffset = true)

                    // start
                    startHandle.apply {
                        visibility = View.VISIBLE
                        isClickable = true

                        // Shifted left by the handle's own width so its right edge meets the start
                        // point; measuredWidth is 0 until the handle has been measured.
                        x = startHandleX - measuredWidth
                        y = startHandleY
                    }

                    // end
                    endHandle.apply {
                        visibility = View.VISIBLE
                        isClickable = true

                        // End handle is placed with its left edge at the end point, unshifted.
                        x = startHandleOffsetX
                        y = startHandleOffsetY
                    }
                }
            }
            2 -> (target as CodeViewer).run {
                val dialogBinding = value as CodeSelectionDialogBinding
                val selectionListener = extra as SelectionListener
                context.copyToClipboard(
                    resources.getString(R.string.copy_button_label),
                    binding.codeView.selectedText,
                    isSensitive = true
                )
                onCopyClickListener?.invoke()
                // The dialog is hidden and the selection cancelled only after copying, so
                // selectedText is read while the selection still exists.
                dialogBinding.root.visibility = View.GONE
                selectionListener.onSelectionCancel()
            }
            3 -> {
                val view = target as MergeRequestChangesFragment
                val viewModel = value as MergeRequestChangesContract.ViewModel
                val changesAdapter = extra as ReviewChangesAdapter
                // Throws if the fragment's binding is null when this runs.
                with(view.binding!!.recyclerView) {
                    (layoutManager as LinearLayoutManager).run {
                        (viewModel as MergeRequestChangesContract.ViewModel.Elements).scrollTo.takeIf { it >= 0 }?.let {
                            // Only a non-negative scrollTo is applied; 56 dp is converted to
                            // pixels and passed with the position.
                            scrollToPositionWithOffset(it, 56.dpToPx().toInt())
                        }

                        // The floating header is recomputed after the scroll call, from the
                        // adapter's current list.
                        val firstVisibleItemPosition = this.findFirstVisibleItemPosition()
                        view.updateFloatingHeader(firstVisibleItemPosition, changesAdapter.currentList)
                    }
                }
            }
            4 -> SessionManager.c(target as SessionManager, value as Context, extra as PerfSession)
            // Kinds 5 to 7 differ only in the metric type: each gets a fresh builder and is sent
            // with the process state.
            5 -> {
                val manager = target as TransportManager
                val metric = value as TraceMetric
                val state = extra as ApplicationProcessState
                val builder = PerfMetric.J()
                builder.p()
                PerfMetric.F(builder.A, metric)
                manager.c(builder, state)
            }
            6 -> {
                val manager = target as TransportManager
                val metric = value as NetworkRequestMetric
                val state = extra as ApplicationProcessState
                val builder = PerfMetric.J()
                builder.p()
                PerfMetric.G(builder.A, metric)
                manager.c(builder, state)
            }
            7 -> {
                val manager = target as TransportManager
                val metric = value as GaugeMetric
                val state = extra as ApplicationProcessState
                val builder = PerfMetric.J()
                builder.p()
                PerfMetric.E(builder.A, metric)
                manager.c(builder, state)
            }
            else -> {
                // Any other kind is treated as a config callback taking value and extra.
                val consumer = target as BiConsumer<String, ConfigContainer>
                consumer.a(value as String, extra as ConfigContainer)
            }
        }
    }
}
