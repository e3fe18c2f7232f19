/*
 * Runs one of several unrelated tasks chosen by kind, casting target, value and extra to whatever
 * that kind needs, so a mismatched argument fails with ClassCastException only when run() is
 * called. Kind 0 marks an emoji reactor adapter expanded, kinds 1 and 2 place selection handles on
 * and copy from a code viewer, kind 3 scrolls a merge request changes list, kinds 4 to 7 call
 * library lambdas through runLibraryLambda, and any other kind hands value and extra to a
 * BiConsumer. All inputs are fixed at construction, so each instance is one prepared call.
 */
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
import com.jetbrains.space.R
import com.jetbrains.space.databinding.CodeSelectionDialogBinding

class SelectionUpdateRunnable(
    val kind: Int,
    val target: Any?,
    val value: Any?,
    val extra: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as EmojiReactorAdapter).run {
                // The adapter's own commit callback (EmojiReactorAdapter.submitList): expanded is
                // reset before the caller's callback runs, so the callback always sees true.
                val commitCallback = extra as Runnable?
                if (expanded.value.not()) {
                    expanded.value = true
                }
                commitCallback?.run()
            }
            1 -> (target as CodeViewer).run {
                val start = value as Pair<Float, Float>
                val end = extra as Pair<Float, Float>
                binding.run {
                    // Each pair destructures as x then y. The start point is mapped with
                    // expandTillSpace false and the end point with true; despite their names, the
                    // startHandleOffset values are the mapped end and place the right handle.
                    val (startHandleX, startHandleY) = codeTableView.mapToTextPosition(start, expandTillSpace = false)
                    val (startHandleOffsetX, startHandleOffsetY) = codeTableView.mapToTextPosition(end, expandTillSpace = true)

                    // start
                    leftHandle.apply {
                        visibility = View.VISIBLE
                        isClickable = true

                        // Shifting left by measuredWidth puts the handle's right edge on the start
                        // point: start x 200 with a 40 px wide handle gives x = 160. An unmeasured
                        // handle has measuredWidth 0 and sits with its left edge there.
                        x = startHandleX - measuredWidth
                        y = startHandleY
                    }

                    // end
                    rightHandle.apply {
                        visibility = View.VISIBLE
                        isClickable = true

                        // The right handle's left edge sits on the end point, so both handles hang
                        // outside the selected range.
                        x = startHandleOffsetX
                        y = startHandleOffsetY
                    }
                }
            }
            2 -> (target as CodeViewer).run {
                val dialogBinding = value as CodeSelectionDialogBinding
                val selectionListener = extra as SelectionListener
                // The copied text is whatever the code table reports as selected when this runs,
                // and a toast is shown.
                context.copyToClipboard(
                    resources.getString(R.string.copy_button_label),
                    binding.codeTableView.getSelectedText(),
                    showToast = true
                )
                onCopyClickListener?.invoke()
                // The copy listener is invoked before the dialog is hidden and before the
                // selection listener hears of the cancel.
                dialogBinding.root.visibility = View.GONE
                selectionListener.onSelectionCancel()
            }
            3 -> {
                val view = target as MergeRequestChangesFragment
                val viewModel = value as MergeRequestChangesContract.ViewModel
                val changesAdapter = extra as ReviewChangesAdapter
                // The !! throws NullPointerException if the fragment's binding is null when this
                // runs.
                with(view.binding!!.recyclerView) {
                    (layoutManager as LinearLayoutManager).run {
                        (viewModel as MergeRequestChangesContract.ViewModel.Elements).scrollTo.takeIf { it >= 0 }?.let {
                            scrollToPositionWithOffset(it, 56.dpToPx().toInt())
                        }

                        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                        // no row is laid out; that value goes to the header update unchanged.
                        val firstVisibleItemPosition = this.findFirstVisibleItemPosition()
                        view.updateFloatingHeader(firstVisibleItemPosition, changesAdapter.currentList)
                    }
                }
            }
            // Kinds 4 to 7 and the rest are Firebase's own runnables. The build has no copy of
            // firebase-perf or firebase-config, so their private lambdas are looked up by name and
            // run in place: 4 = SessionManager's setApplicationContext task (context, session),
            // 5 to 7 = TransportManager's log task for a trace, network or gauge metric (metric,
            // process state).
            4 -> runLibraryLambda("com.google.firebase.perf.session.SessionManager", "lambda\$setApplicationContext\$")
            5, 6, 7 -> runLibraryLambda("com.google.firebase.perf.transport.TransportManager", "lambda\$log\$")
            else -> {
                // The cast to String and the cast of extra to non-null Any both happen before
                // accept, so a null extra throws and the consumer is never called.
                val consumer = target as BiConsumer<String, Any>
                consumer.accept(value as String, extra as Any)
            }
        }
    }

    /**
     * Finds exactly one declared method whose name starts with namePrefix, takes two parameters
     * and whose first parameter type accepts value; single throws if none or several match, and
     * isInstance is false for null, so a null value always throws. Access checks are lifted, then
     * the method is invoked on target with value and extra as its two arguments.
     */
    private fun runLibraryLambda(className: String, namePrefix: String) {
        Class.forName(className).declaredMethods
            .single { it.name.startsWith(namePrefix) && it.parameterTypes.size == 2 && it.parameterTypes[0].isInstance(value) }
            .apply { isAccessible = true }
            .invoke(target as Any, value, extra)
    }
}
