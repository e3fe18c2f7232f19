package androidx.compose.material.ripple

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.core.view.inputmethod.b_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.BaseActivity2
import circlet.android.runtime.BaseFragmentExperiment
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.requestFocusWhenAttached
import circlet.android.ui.chat.utils.InputFieldUtils
import circlet.android.ui.common.connectivity.ConnectivityAnimationUpdater
import circlet.android.ui.common.connectivity.ConnectivityView
import circlet.android.ui.common.connectivity.ShowExpandAnimationEndListener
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
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.installations.FirebaseInstallations
import com.jetbrains.space.databinding.ChatNewMessageLayoutBinding

/**
 * One Runnable that dispatches on kind. The target must be the type that kind casts to, or run
 * throws ClassCastException.
 */
class a_2(

    private val target: Any?,

    private val kind: kotlin.Int) : Runnable {

        override fun run() {
            when (kind) {
                0 -> {
                    RippleHostView.a(target as RippleHostView)
                }

                // Kinds 0 and 1 forward straight to static members of the target's class.
                1 -> {
                    TextInputServiceAndroid.g(target as TextInputServiceAndroid)
                }

                3 -> {
                    // ON_PAUSE is dispatched only when A is zero, and it sets B. ON_STOP is
                    // dispatched only once B is set and c is zero, so stop never comes before
                    // pause.
                    val owner = target as ProcessLifecycleOwner
                    val registry = owner.G
                    if (owner.A == 0) {
                        owner.B = true
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    if (owner.c == 0 && owner.B) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        owner.C = true
                    }
                }

                4 -> {
                    BaseActivity2.initPresenter(target as BaseActivity2)
                }

                5 -> {
                    BaseFragmentExperiment.subscribePresenter(target as BaseFragmentExperiment)
                }

                6 -> {
                    val context = (target as View).context
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(target, 1)
                }

                7 -> {
                    val target = target as RecyclerView
                    // A null adapter counts as zero items, so m0 is called only for a non-empty
                    // list, with the last index, e.g. 4 for five items.
                    val itemCount = target.adapter?.e() ?: 0
                    if (itemCount > 0) target.m0(itemCount - 1)
                }

                8 -> {
                    (target as ChecklistViewHolder).binding.title.requestFocusWhenAttached()
                }

                10 -> {
                    (target as AutoCompleteTextView).showDropDown()
                }

                11 -> {
                    InputFieldUtils.run {
                        (target as ChatNewMessageLayoutBinding).scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }

                12 -> {
                    (target as ConnectivityView).apply {
                        // Animates from the current height to the full view height over one
                        // second.
                        val animator = ValueAnimator.ofFloat(currentHeight, viewHeight)
                        animator.duration = 1000L
                        animator.addUpdateListener(ConnectivityAnimationUpdater(this, 4))
                        animator.addListener(ShowExpandAnimationEndListener(this))
                        // Stored before start so the view keeps a reference to the running
                        // animator.
                        slideAnimator = animator
                        animator.start()
                    }
                }

                13 -> {
                    (target as HorizontalScroll).calendarAdapter.h()
                }

                14 -> {
                    ChecklistDocumentFragment.scrollToNewItem(target as ChecklistDocumentFragment)
                }

                15 -> {
                    (target as BoardView).refresh()
                }

                16 -> {
                    (target as BoardFragment).binding!!.boardContainer.addOnLayoutChangeListener(BoardLayoutChangeListener(target))
                }

                17 -> {
                    InputFilterView.placeCursorAtEnd(target as TextInputEditText)
                }

                18 -> {
                    val target = (target as IssueFilterValueSelectionFragment)
                    // The flag is cleared after handling, so each query change calls m0 only once.
                    if (target.queryChanged) {
                        target.binding!!.recyclerView.m0(0)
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
                        // cancelled, mergeState2 is cleared. A cancelled future leaves it
                        // unchanged.
                        mergeTimeoutFuture?.takeIf { it.isCancelled } ?: run {
                            mergeState2.value = null
                        }
                    }
                }

                21 -> {
                    (target as ProjectSelectionFragment).run {
                        // The flag is cleared after handling, so each filter change calls m0 only
                        // once.
                        if (filterChanged) {
                            binding!!.listView.m0(0)
                            filterChanged = false
                        }
                    }
                }

                22 -> {
                    (target as FileTreeFragment).binding?.path?.let { path -> path.post(a_2(path, 7)) }
                }

                23 -> {
                    (target as TodoViewPagerAdapter).scrollToTopSignal.K0(null)
                }

                24 -> {
                    (target as WorkInitializer).d.c(b_2(target, 10))
                }

                else -> {
                    (target as FirebaseInstallations).b(false)
                }
            }
        }
    }
