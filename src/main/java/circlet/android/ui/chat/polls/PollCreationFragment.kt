/*
 * Runs a bottom sheet dialog for creating or editing a poll: a question field, a reorderable list
 * of variants, option switches and an optional expiry date and time. The presenter built in
 * createPresenter pushes view models into bindViewModel, which fills every widget from a Data
 * model or closes the sheet on Finish. All widgets are reached through the nullable binding, which
 * is set in onCreateView and cleared in onDestroyView, so the listeners that use binding!! must
 * only fire while the view exists. buildScheduleTime later reads the date and time text back from
 * the same binding to produce the expiry moment.
 */
package circlet.android.ui.chat.polls

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import circlet.android.runtime.BaseBottomSheetDialogFragment2
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.show
import circlet.android.runtime.widgets.RichLabel
import circlet.android.runtime.widgets.setTextOrHide
import circlet.android.runtime.widgets.setTextColorRes
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.issue.IssueViewUtils
import circlet.m2.PollVM
import circlet.platform.api.KDateTime
import circlet.platform.api.TID
import circlet.platform.api.format
import circlet.platform.api.now
import circlet.platform.api.toDateTime
import circlet.platform.api.toKDateTime
import circlet.platform.api.today

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentPollCreationBinding
import com.jetbrains.space.databinding.NewPollVariantItemBinding

import kotlinx.datetime.toJavaLocalDate

import libraries.klogging.KLogging

import app.listeners.ClickDispatcher

import runtime.date.DateFormat
import runtime.date.DateFormat.DAY_MONTH_AND_YEAR
import runtime.date.DateFormat.HOURS_AND_MINUTES

class PollCreationFragment : BaseBottomSheetDialogFragment2<PollCreationContract.Action, PollCreationContract.ViewModel>(), PollCreationContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on that
     * window.
     */
    internal var binding: FragmentPollCreationBinding? = null

    /**
     * Read once, when createPresenter runs, so it must be assigned before the presenter is created
     * to have any effect.
     */
    var pollVm: PollVM? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Resizing the window for the keyboard keeps the question and variant fields reachable
        // while typing.
        dialog?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
        val inflate = FragmentPollCreationBinding.inflate(inflater, container, false)
        binding = inflate
        return inflate.root
    }

    /**
     * The channel id comes from the fragment arguments under the key "channelId" and is cast to
     * TID before the presenter receives it.
     */
    override fun createPresenter(): BasePresenter<PollCreationContract.Action, PollCreationContract.ViewModel> =
        PollCreationPresenter(this, this::createNavigation, arguments?.getString("channelId") as TID, pollVm)

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun bindViewModel(viewModel: PollCreationContract.ViewModel) {
        // Data rebuilds the whole form, while Finish closes the sheet.
        when (viewModel) {
            is PollCreationContract.ViewModel.Data -> setPollCreationView(viewModel)
            is PollCreationContract.ViewModel.Finish -> dismiss()
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun setPollCreationView(
        viewModel: PollCreationContract.ViewModel.Data
    ) {
        // Holds the Context despite its name, which is why string lookups further down go through
        // resources.resources.
        val resources = requireContext()

        binding!!.apply {
            menuHeader.root.isVisible = true
            // Mode picks the header title, the button label and the number given to the header
            // button's click listener.
            when (viewModel.mode) {
                PollCreationContract.Mode.CREATE -> {
                    menuHeader.title.text = resources.getString(R.string.poll_creation_title)
                    menuHeader.actionButton.setText(R.string.poll_creation_done)
                    menuHeader.actionButton.setOnClickListener(PollClickListener(this@PollCreationFragment, 0))
                }
                PollCreationContract.Mode.UPDATE -> {
                    menuHeader.title.text = resources.getString(R.string.poll_edition_title)
                    menuHeader.actionButton.setText(R.string.poll_edition_done)
                    menuHeader.actionButton.setOnClickListener(PollClickListener(this@PollCreationFragment, 1))
                }
            }
            menuHeader.subtitle.isGone = true
            menuHeader.timestamp.isGone = true
            menuHeader.actionButton.isVisible = true
            // The action button starts enabled only for a non-empty question, and the text
            // listener below keeps it in step as the user types.
            menuHeader.actionButton.isEnabled = viewModel.question.isNotEmpty()
            menuHeader.root.setBackgroundResource(R.drawable.bottom_sheet_bg)

            editFieldContainer.title.setTextOrHide(null)
            editFieldContainer.subtitle.setTextOrHide(resources.getString(R.string.new_poll_question))
            editFieldContainer.subtitle.setTextColorRes(R.color.white)
            val questionHint: String = resources.getString(R.string.new_poll_question_hint)
            editFieldContainer.editText.hint = questionHint
            editFieldContainer.editText.setText(viewModel.question)
            editFieldContainer.editText.doAfterTextChanged {
                binding!!.menuHeader.actionButton.isEnabled = !it.isNullOrEmpty()
            }

            // Turning nested scrolling off lets the variants scroll together with the rest of the
            // sheet instead of on their own.
            variantsList.isNestedScrollingEnabled = false
            multiChoiceLabel.applyLabelState(viewModel.multiChoice)
            multiChoiceLabel.value = resources.resources.getString(R.string.poll_creation_votes_multichoice)
            // Multi-choice and anonymity can each be locked by the model, while the extendable
            // switch has no such flag here.
            multiChoiceLabel.isEnabled = viewModel.canUpdateMulti

            anonymousLabel.applyLabelState(viewModel.anonymous)
            anonymousLabel.value = resources.resources.getString(R.string.poll_creation_votes_anonymous)
            anonymousLabel.isEnabled = viewModel.canUpdateAnonymous

            extendableLabel.applyLabelState(viewModel.extendable)
            extendableLabel.value = resources.resources.getString(R.string.poll_creation_votes_extendable)

            val formatter = DAY_MONTH_AND_YEAR.javaFormatter
            // This reacts only to later clicks on the switch; its starting checked state is set
            // from expDate just below.
            timeLimitSwitch.setSwitchClickListener { isChecked ->
                if (isChecked) {
                    binding!!.timeLimitTitle.show()
                    binding!!.timeLimitContainer.show()
                } else {
                    binding!!.timeLimitTitle.hide()
                    binding!!.timeLimitContainer.hide()
                }
            }

            val pollExpirationEditable = viewModel.expDate != null
            timeLimitSwitch.applyLabelState(pollExpirationEditable)
            timeLimitSwitch.value = resources.resources.getString(R.string.poll_creation_votes_time_limit)

            // An existing expiry fills both fields; otherwise they start one hour from now.
            viewModel.expDate?.let { kDate ->
                dateView.text = kDate.format(DAY_MONTH_AND_YEAR)
                timeView.text = kDate.format(HOURS_AND_MINUTES)
            } ?: run {
                // The hour is added on the date-time before formatting, and both fields come from
                // that date-time, so an hour past midnight also moves the date to the next day.
                val defaultTime = now().toDateTime().plusHours(1).toKDateTime()
                dateView.text = defaultTime.format(DAY_MONTH_AND_YEAR)
                timeView.text = defaultTime.format(HOURS_AND_MINUTES)
            }

            // The picker opens on the date currently shown and writes its choice back in the
            // DAY_MONTH_AND_YEAR format, which is the format buildScheduleTime parses.
            dateView.setSingleClickListener {
                IssueViewUtils.showSimpleDatePicker(
                    binding!!.root.context,
                    binding!!.dateView.text.toString()
                ) { ld -> binding!!.dateView.text = DAY_MONTH_AND_YEAR.javaFormatter.format(ld.toJavaLocalDate()) }
            }
            // The picked hour and minute are applied to the current date-time only so they can be
            // formatted; the date part is dropped, and buildScheduleTime combines this time with
            // the separate date field.
            timeView.setSingleClickListener {
                IssueViewUtils.showTimePicker(
                    binding!!.root.context,
                    binding!!.timeView.text.toString()
                ) { hour, minute ->
                    val newTime = now().toDateTime()
                        .withHourOfDay(hour)
                        .withMinuteOfHour(minute)
                    binding!!.timeView.text = newTime.toKDateTime().format(HOURS_AND_MINUTES)
                }
            }

            // Removal looks the variant up by equality, so the first equal entry goes. The list
            // never becomes empty: removing from [A, B] leaves one entry, but removing the only
            // variant A leaves one empty variant with A's editable and removable flags.
            val variantsAdapter = PollCreationVariantsAdapter(onFocus = {}, onRemoveVariant = {
                val adapter = binding!!.variantsList.adapter as PollCreationVariantsAdapter
                val list = adapter.variants.toMutableList()
                val index = list.indexOf(it)
                if (index >= 0 && index < list.size) {
                    if (list.size > 1) {
                        list.removeAt(index)
                    } else {
                        list[index] = PollCreationContract.Variant("", it.editable, it.removable)
                    }
                    adapter.submitList(list)
                }
            })
            variantsList.adapter = variantsAdapter

            // A mutable copy is submitted, so later edits to the adapter list do not touch the
            // model's variants.
            variantsAdapter.submitList(viewModel.variants.toMutableList())
            addButton.setOnClickListener(ClickDispatcher(variantsAdapter, 12, this@PollCreationFragment))

            val callback = object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    val itemViewHolder = viewHolder as? PollCreationVariantsAdapter.PollVariantsViewHolder
                    // Variants that are not removable are pinned in place. Removable variants, and
                    // holders of any other type, may be dragged up or down. Swipe flags are zero
                    // in every case, which is why onSwiped does nothing.
                    val flags = if (itemViewHolder?.let {
                            // This reads the adapter's current list at the holder's binding
                            // position; a position outside the list also gets no movement flags.
                            variantsAdapter.currentList.getOrNull(viewHolder.bindingAdapterPosition)?.removable != true
                        } == true
                    ) {
                        makeMovementFlags(0, 0)
                    } else {
                        makeMovementFlags(
                            ItemTouchHelper.DOWN or ItemTouchHelper.UP,
                            0
                        )
                    }
                    return flags
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Both positions are adapter positions. Returning true tells ItemTouchHelper
                    // that the move was applied, so it keeps tracking the drag from the new slot.
                    val fromPosition = viewHolder.bindingAdapterPosition
                    val toPosition = target.bindingAdapterPosition
                    variantsAdapter.moveItem(fromPosition, toPosition)
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                // Undoes the highlight from onSelectedChanged once a drag ends by removing the
                // overlay and restoring the resting elevation.
                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    val itemView = viewHolder.itemView
                    if (itemView is PollVariantsView) {
                        val binding = NewPollVariantItemBinding.bind(itemView)
                        binding.container.apply {
                            foreground = null
                            val d = resources.resources.getDimensionPixelSize(R.dimen.poll_item_elevation).toFloat()
                            elevation = d
                        }
                    }
                    super.clearView(recyclerView, viewHolder)
                }

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    // Keeps the dragged item inside the bounds of the list.
                    val width = recyclerView.width
                    val left = viewHolder.itemView.left
                    val right = viewHolder.itemView.right

                    // For example, with a list width of 1000, an item spanning 0 to 1000 and a dX
                    // of -30, isCanceledX is 30, so clampedDx becomes 0 and the item cannot leave
                    // through the left edge.
                    val isCanceledX = 0f - (left + dX)
                    val overflowX = right + dX - width
                    val clampedDx = when {
                        isCanceledX > 0 -> dX + isCanceledX
                        overflowX > 0 -> dX - overflowX
                        else -> dX
                    }

                    val height = recyclerView.height
                    val top = viewHolder.itemView.top
                    val bottom = viewHolder.itemView.bottom

                    // The vertical check works the same way. With a height of 800, an item
                    // spanning 700 to 780 and a dY of 50, overflowY is 30, so clampedDy becomes 20
                    // and the item's bottom stops at 800.
                    val isCanceledY = 0f - (top + dY)
                    val overflowY = bottom + dY - height
                    val clampedDy = when {
                        isCanceledY > 0 -> dY + isCanceledY
                        overflowY > 0 -> dY - overflowY
                        else -> dY
                    }

                    super.onChildDraw(c, recyclerView, viewHolder, clampedDx, clampedDy, actionState, isCurrentlyActive)
                }

                // This is called with the picked-up holder when a drag starts and with null when
                // it ends, so only the picked-up item gets the overlay and raised elevation.
                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    if (viewHolder?.itemView is PollVariantsView) {
                        val binding = NewPollVariantItemBinding.bind(viewHolder.itemView)
                        binding.container.apply {
                            foreground =
                                ContextCompat.getDrawable(resources, R.drawable.poll_item_selection_transparent)
                            val d = resources.resources.getDimensionPixelSize(R.dimen.poll_item_selection_elevation).toFloat()
                            elevation = d
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState)
                }
            }

            // Drag handling is attached to the variants list each time a Data model is bound.
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(binding!!.variantsList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet can be dismissed by back press or an outside tap, and it uses the bottom sheet
        // theme.
        isCancelable = true
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding drops view references once the view is gone; any binding!! reached
        // afterwards throws.
        binding = null
    }

    /**
     * The base dialog is cast to BottomSheetDialog, and that cast throws if it is any other dialog
     * type.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this@PollCreationFragment, 0))
        }

    /**
     * Turns a RichLabel into a plain switch row with no icon, a visible switch in the given state
     * and background resource 0.
     */
    private fun RichLabel.applyLabelState(checked: Boolean) {
        iconVisibility = View.GONE
        switchVisibility = true
        switchChecked = checked
        backgroundRes = 0
    }

    companion object : KLogging() {

        /**
         * Returns null when the time limit switch is off, and also when either field fails to
         * parse, in which case the error is logged, so callers get the same null in both cases.
         * The date is taken at the current time of day, and then only hour and minute are
         * replaced, so seconds and milliseconds come from the call time. For example, the shown
         * date with "14:30", read at 09:12:45, gives that date at 14:30:45.
         */
        fun buildScheduleTime(binding: FragmentPollCreationBinding): KDateTime? {
            if (binding.timeLimitSwitch.switchChecked) {
                val dateFormatter = DateFormat.DAY_MONTH_AND_YEAR.jodaFormatter
                val timeFormatter = HOURS_AND_MINUTES.jodaFormatter
                return try {
                    val localDate = dateFormatter.parseLocalDate(binding.dateView.text.toString())
                    val time = timeFormatter.parseLocalDateTime(binding.timeView.text.toString())
                    // The time text holds no date, so only the time-of-day part of the parsed
                    // value is used.
                    val localTime = time.toLocalTime()
                    var sourceTime = localDate.toDateTimeAtCurrentTime()
                    sourceTime = sourceTime.withHourOfDay(localTime.hourOfDay)
                    sourceTime = sourceTime.withMinuteOfHour(localTime.minuteOfHour)
                    sourceTime.toKDateTime()
                } catch (e: Exception) {
                    log.error(e)
                    null
                }
            } else {
                return null
            }
        }
    }
}
