@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.material.ripple

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseActivity2
import circlet.android.runtime.BaseFragmentExperiment
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.requestFocusWhenAttached
import circlet.android.ui.chat.utils.InputFieldUtils
import circlet.android.ui.common.connectivity.ConnectivityAnimationUpdater
import circlet.android.ui.common.connectivity.ConnectivityView
import circlet.android.ui.common.connectivity.CollapseAfterExpandListener
import circlet.android.ui.dashboard.calendar.HorizontalScroll
import circlet.android.ui.documents.checklists.ChecklistDocumentFragment
import circlet.android.ui.documents.checklists.ChecklistViewHolder
import circlet.android.ui.internal.BackgroundInterceptor
import circlet.android.ui.issue.issueBoard.BoardFragment
import circlet.android.ui.issue.issueBoard.BoardLayoutChangeListener
import circlet.android.ui.issue.issueBoard.BoardView
import circlet.android.ui.issue.issueList.filterValue.InputFilterView
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionFragment
import circlet.android.ui.main.BackgroundThreadDebugView
import circlet.android.ui.mr.AndroidReviewDetailsVMImpl
import circlet.android.ui.projects.projectSelection.ProjectSelectionFragment
import circlet.android.ui.repositories.fileTree.FileTreeFragment
import circlet.android.ui.todo.TodoViewPagerAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.installations.FirebaseInstallations
import com.jetbrains.space.databinding.ChatNewMessageLayoutBinding

/**
 * One Runnable that dispatches on kind. The target must be the type that kind casts to, or run
 * throws ClassCastException.
 */
class PostedTasksRunnable(

    private val target: Any?,

    private val kind: kotlin.Int) : Runnable {

        override fun run() {
            when (kind) {
                // Kinds 0 and 1 run the library's own runnables for the target; the library keeps
                // them private, so they are reached reflectively.
                0 -> {
                    val resetRipple = Class.forName("androidx.compose.material.ripple.RippleHostView\$setRippleState\$2").declaredConstructors.single()
                    (resetRipple.apply { isAccessible = true }.newInstance(target as RippleHostView) as Runnable).run()
                }

                1 -> {
                    TextInputServiceAndroid::class.java.getDeclaredMethod("sendInputCommand\$lambda\$1", TextInputServiceAndroid::class.java)
                        .apply { isAccessible = true }.invoke(null, target as TextInputServiceAndroid)
                }

                3 -> {
                    // ON_PAUSE is dispatched only when no activity is resumed, and it marks the
                    // pause sent. ON_STOP is dispatched only once the pause is sent and no activity
                    // is started, so stop never comes before pause.
                    val owner = target as ProcessLifecycleOwner
                    owner.dispatchPauseIfNeeded()
                    owner.dispatchStopIfNeeded()
                }

                4 -> {
                    BaseActivity2.initPresenter(target as BaseActivity2<ArchViewModel, ArchAction>)
                }

                5 -> {
                    (target as BaseFragmentExperiment<*, *>).subscribePresenter()
                }

                6 -> {
                    val context = (target as View).context
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
                }

                7 -> {
                    val target = target as RecyclerView
                    // A null adapter counts as zero items, so scrollToPosition is called only for a non-empty
                    // list, with the last index, e.g. 4 for five items.
                    val itemCount = target.adapter?.itemCount ?: 0
                    if (itemCount > 0) target.scrollToPosition(itemCount - 1)
                }

                8 -> {
                    (target as ChecklistViewHolder).binding.title.requestFocusWhenAttached()
                }

                10 -> {
                    (target as AutoCompleteTextView).showDropDown()
                }

                11 -> {
                    InputFieldUtils.run {
                        (target as ChatNewMessageLayoutBinding).textInputScroll.fullScroll(View.FOCUS_DOWN)
                    }
                }

                12 -> {
                    (target as ConnectivityView).apply {
                        // Animates from the current height to the full view height over one
                        // second.
                        val animator = ValueAnimator.ofFloat(currentHeight, viewHeight)
                        animator.duration = 1000L
                        animator.addUpdateListener(ConnectivityAnimationUpdater(this, 4))
                        animator.addListener(CollapseAfterExpandListener(this))
                        // Stored before start so the view keeps a reference to the running
                        // animator.
                        slideAnimator = animator
                        animator.start()
                    }
                }

                13 -> {
                    (target as HorizontalScroll).calendarAdapter.notifyDataSetChanged()
                }

                14 -> {
                    ChecklistDocumentFragment.run { (target as ChecklistDocumentFragment).scrollToNewItem() }
                }

                15 -> {
                    (target as BoardView).refresh()
                }

                16 -> {
                    (target as BoardFragment).binding!!.miniMapLayout.addOnLayoutChangeListener(BoardLayoutChangeListener(target))
                }

                17 -> {
                    (target as TextInputEditText).let { text -> text.setSelection(text.length()) }
                }

                18 -> {
                    val target = (target as IssueFilterValueSelectionFragment)
                    // The flag is cleared after handling, so each query change scrolls only once.
                    if (target.queryChanged) {
                        target.binding!!.recyclerView.scrollToPosition(0)
                        target.queryChanged = false
                    }
                }

                19 -> {
                    (target as BackgroundThreadDebugView).run {
                        removeAllViews()
                        asText = ""
                        backgroundContext as BackgroundInterceptor
                        throw NullPointerException()
                    }
                }

                20 -> {
                    (target as AndroidReviewDetailsVMImpl).run {
                        // takeIf keeps only a cancelled future. When the future is null or not
                        // cancelled, the timed merge state is cleared. A cancelled future leaves it
                        // unchanged.
                        mergeTimeoutFuture?.takeIf { it.isCancelled } ?: run {
                            _mergeStateWithTimeout.value = null
                        }
                    }
                }

                21 -> {
                    (target as ProjectSelectionFragment).run {
                        // The flag is cleared after handling, so each filter change scrolls only
                        // once.
                        if (filterChanged) {
                            binding!!.listView.scrollToPosition(0)
                            filterChanged = false
                        }
                    }
                }

                22 -> {
                    (target as FileTreeFragment).binding?.breadcrumbList?.let { path -> path.post(PostedTasksRunnable(path, 7)) }
                }

                23 -> {
                    (target as TodoViewPagerAdapter).scrollToTopSignal.fire(Unit)
                }

                24 -> {
                    // The work initializer's own runnable: in its synchronization guard, schedules
                    // every active transport context. The library keeps it private, and the build
                    // has no copy of that library, so the class is looked up by name.
                    val workInitializer = Class.forName("com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer")
                    workInitializer.declaredMethods
                        .single { it.name.startsWith("lambda\$ensureContextsScheduled\$") && it.returnType == Void.TYPE }
                        .apply { isAccessible = true }.invoke(workInitializer.cast(target))
                }

                else -> {
                    // The installation's own getId runnable: registers or refreshes without forcing.
                    FirebaseInstallations::class.java.getDeclaredMethod("doRegistrationOrRefresh", Boolean::class.javaPrimitiveType)
                        .apply { isAccessible = true }.invoke(target as FirebaseInstallations, false)
                }
            }
        }
    }
