/*
 * Shows three equal tappable text views in a horizontal row (not going, not sure, going) and
 * reflects the user's participation status on them. setStatus stores the allowed recurrence
 * modifications and highlights the current status. It hides the row when editing is not allowed or
 * the status is not one of the three. A tap goes through StatusClickListener to showDialog, which
 * offers only the stored modifications and hands the chosen one back. changeStatusListener then
 * receives the status and the modification together.
 */
package circlet.android.ui.meeting

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.RecurrentModification
import com.jetbrains.space.R

class MeetingStatusSelector @JvmOverloads constructor(context: Context, set: AttributeSet? = null) :
  LinearLayout(context, set, 0) {

  /**
   * Replaced on every setStatus call and read by showDialog to pick its menu entries. It stays
   * empty until the first setStatus.
   */
  var modifications: List<RecurrentModification> = emptyList<RecurrentModification>()

  init {
    orientation = LinearLayout.HORIZONTAL
  }

  /**
   * These are declared before the views below because property initializers run in declaration
   * order and the view initializers read these colors.
   */
  val notGoingColor = R.color.red
  val notSureColor = R.color.orange
  val goingColor = R.color.green

  /**
   * Receives the status and the chosen modification after a dialog choice; by default it does
   * nothing.
   */
  var changeStatusListener: (EventParticipationStatus, RecurrentModification) -> Unit = { _, _ -> }

  /**
   * Adds entries in a fixed order: this and further, this one, all. Each is added only if present
   * in modifications, and each click action, paired with ActionThread.UI, calls function with its
   * own modification.
   */
  fun showDialog(function: (RecurrentModification) -> Unit) {
    val items = ArrayList<MenuItem>()

    if (modifications.contains(RecurrentModification.SinceMe)) {
      val name = context.getString(R.string.meeting_menu_edit_this_and_all_further)
      items.add(
        MenuItem.Button(null, name, clickListener = ActionThread.UI to { function(RecurrentModification.SinceMe) })
      )
    }

    if (modifications.contains(RecurrentModification.Me)) {
      val name = context.getString(R.string.meeting_menu_edit_this)
      items.add(
        MenuItem.Button(null, name, clickListener = ActionThread.UI to { function(RecurrentModification.Me) })
      )
    }

    if (modifications.contains(RecurrentModification.All)) {
      val name = context.getString(R.string.meeting_menu_edit_all)
      items.add(
        MenuItem.Button(null, name, clickListener = ActionThread.UI to { function(RecurrentModification.All) })
      )
    }
    context.createBottomSheetDialog(items)
  }

  /**
   * Declaration order fixes the left-to-right order, since each initializer adds its view to the
   * row. The number passed to StatusClickListener picks the status that view reports.
   */
  private val notGoingView = createStatusView(context, R.string.status_not_going, notGoingColor).apply {
    setOnClickListener(StatusClickListener(this@MeetingStatusSelector, 0))
  }
  private val notSureView = createStatusView(context, R.string.status_not_sure, notSureColor).apply {
    setOnClickListener(StatusClickListener(this@MeetingStatusSelector, 1))
  }
  private val goingView = createStatusView(context, R.string.status_going, goingColor).apply {
    setOnClickListener(StatusClickListener(this@MeetingStatusSelector, 2))
  }

  /**
   * Creates the text view and also adds it to this layout with weight 1 and a fixed height taken
   * from resources, so the three views split the row's width equally.
   */
  private fun createStatusView(context: Context, @StringRes nameRes: Int, @ColorRes colorRes: Int): TextView {
    val view = TextView(context).apply {
      setText(nameRes)
      setTextColor(ContextCompat.getColorStateList(context, colorRes))
      gravity = Gravity.CENTER
      ViewCompat.setBackgroundTintList(this, ContextCompat.getColorStateList(context, colorRes))
      foreground = ContextCompat.getDrawable(context, R.drawable.ripple_background)
    }

    addView(
      view,
      LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.CENTER
        weight = 1f
        height = resources.getDimension(R.dimen.meeting_status_selector_height).toInt()
      }
    )

    return view
  }

  /**
   * A disabled view fires no click listener, so tapping the already selected status does nothing.
   */
  private fun markSelected(view: TextView, @ColorRes colorRes: Int) {
    view.isEnabled = false
    ViewCompat.setBackgroundTintList(view, ContextCompat.getColorStateList(context, colorRes))
    view.setTextColor(ContextCompat.getColorStateList(context, colorRes))
    view.setBackgroundResource(R.drawable.view_rect_circle)
  }

  /**
   * Clears the background and switches to the primary text color. Re-enabling lets the view be
   * tapped again.
   */
  private fun markUnselected(view: TextView) {
    view.isEnabled = true
    view.setTextColor(ContextCompat.getColor(context, R.color.app_color_primary))
    view.setBackgroundResource(0)
  }

  fun setStatus(statusVm: MeetingContract.ViewModel.ParticipationStatus) {
    modifications = statusVm.availableNotifications

    if (statusVm.editable) {
      visibility = VISIBLE
      // Each known status marks exactly one view as selected and the other two as unselected; any
      // other status hides the row.
      when (statusVm.status) {
        EventParticipationStatus.GOING -> {
          markSelected(goingView, goingColor)
          markUnselected(notGoingView)
          markUnselected(notSureView)
          visibility = VISIBLE
        }
        EventParticipationStatus.NOT_GOING -> {
          markUnselected(goingView)
          markSelected(notGoingView, notGoingColor)
          markUnselected(notSureView)
          visibility = VISIBLE
        }
        EventParticipationStatus.NOT_SURE -> {
          markUnselected(goingView)
          markUnselected(notGoingView)
          markSelected(notSureView, notSureColor)
          visibility = VISIBLE
        }
        else -> {
          visibility = GONE
        }
      }
    } else {
      visibility = GONE
    }
  }
}
