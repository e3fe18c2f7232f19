/*
 * Helpers for the issue screens that show date, date-range and time pickers and convert between
 * picker values and the app's date types. They also show field validation results in text views
 * and input layouts, and load project icons. One more helper binds a title and description block
 * that switches between editing raw text and showing rendered markdown. That helper keeps its
 * editing state in the edit button's tag between calls.
 */
package circlet.android.ui.issue

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.SpannedString
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.setImageTint
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.runtime.utils.setKeyboardVisible
import circlet.android.runtime.widgets.doWithLayout
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.dashboard.todayDate
import circlet.android.ui.issue.EditIssueContract.ViewModel.TitleAndDescription
import circlet.android.ui.issue.customFields.ValidationResult
import circlet.client.api.PR_Project
import circlet.platform.api.ADate
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jetbrains.space.R
import com.jetbrains.space.databinding.IssueEditDescriptionItemBinding
import java.text.ParsePosition
import java.time.temporal.ChronoField
import java.util.Calendar
import java.util.TimeZone
import kotlinx.datetime.LocalDate
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.date.DateFormat

internal object IssueViewUtils : KLogging() {

    fun showDateRangePicker(
        manager: FragmentManager,
        title: String,
        sinceDate: KotlinXDate?,
        toDate: KotlinXDate?,
        onRangeSelected: (since: KotlinXDate, to: KotlinXDate) -> Unit
    ) {
        // The picker works in UTC midnight millis, so existing dates are converted that way first.
        val sinceCalendar = sinceDate?.toCalendar()
        val toCalendar = toDate?.toCalendar()

        MaterialDatePicker.Builder
            .dateRangePicker()
            .setTheme(R.style.CircletMaterialTheme_DateRangeCalendar)
            .apply {
                // A range is preselected only when both ends are known; otherwise the picker opens
                // with no selection.
                if (sinceCalendar != null && toCalendar != null) {
                    setSelection(androidx.core.util.Pair(sinceCalendar.timeInMillis, toCalendar.timeInMillis))
                }
            }
            .setTitleText(title)
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .build()
            .apply {
                addOnPositiveButtonClickListener {
                    // Each end of the chosen range comes back as UTC millis and is turned into a
                    // calendar date.
                    val since = it.first.toKotlinXDate()
                    val to = it.second.toKotlinXDate()
                    onRangeSelected.invoke(since, to)
                }
            }.show(manager, "date-range-picker")
    }

    /**
     * The millis are read in UTC first, so the day does not move in time zones behind UTC. Year,
     * month and day are then placed at local midnight and read back. Calendar's zero-based month 2
     * becomes month 3 in ADate.
     */
    private fun Long.toKotlinXDate(): KotlinXDateImpl {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).also { calendar ->
            calendar.timeInMillis = this
        }

        val localTime = Calendar.getInstance().apply {
            clear()
            set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        }

        return with(Calendar.getInstance().apply { timeInMillis = localTime.timeInMillis }) {
            ADate(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
        }
    }

    /**
     * Only year, month and day are set, at UTC midnight, where the picker reads dates.
     */
    fun KotlinXDate.toCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        // clear() zeroes the time fields, so the result is exactly midnight; monthNumber is
        // one-based, so 1 is subtracted.
        clear()
        set(localDate.year, localDate.monthNumber - 1, localDate.dayOfMonth)
    }

    fun showDatePicker(
        context: Context,
        date: String?,
        minDate: Long? = null,
        maxDate: Long? = null,
        onDateSelected: (LocalDate) -> Unit
    ) {
        val formatter = DateFormat.DAY_MONTH_AND_YEAR.javaFormatter
        // day, zero-based month and year of the date to preselect
        val (day, month, year) = date?.let {
            // A date that cannot be parsed is logged and replaced by todayDate, which must
            // destructure in the same day, zero-based month, year order.
            try {
                val parsed = formatter.parse(it, ParsePosition(0))
                Triple(
                    parsed.get(ChronoField.DAY_OF_MONTH),
                    parsed.get(ChronoField.MONTH_OF_YEAR) - 1,
                    parsed.get(ChronoField.YEAR)
                )
            } catch (e: Exception) {
                log.error(e)
                null
            }
        } ?: todayDate

        // The dialog reports a zero-based month, which is shifted by one for LocalDate.
        val dialog = DatePickerDialog(
            context,
            2132017452,
            { _, selectedYear, selectedMonth, selectedDay ->
                onDateSelected(LocalDate(selectedYear, selectedMonth + 1, selectedDay))
            },
            year,
            month,
            day
        )
        // Each limit is in millis and is applied only when given.
        minDate?.let { dialog.datePicker.minDate = it }
        maxDate?.let { dialog.datePicker.maxDate = it }
        dialog.show()
    }

    /**
     * Same picker with no minimum or maximum date.
     */
    fun showSimpleDatePicker(context: Context, date: String?, onDateSelected: (LocalDate) -> Unit) =
        showDatePicker(context, date, onDateSelected = onDateSelected)

    /**
     * Shows a field's value in a dialog; confirming hands control back to the caller (the field's selection).
     */
    fun showValueDialog(context: Context, value: String?, onConfirm: () -> Unit) {
        // Cancel only closes the dialog; onConfirm runs for OK alone.
        context.showAlertDialog(
            message = value,
            positiveButton = DialogButton(context.getString(android.R.string.ok)) { onConfirm() },
            negativeButton = DialogButton(context.getString(android.R.string.cancel))
        )
    }

    fun showTimePicker(
        context: Context,
        time: String?,
        onTimeSelected: (hour: Int, minute: Int) -> Unit
    ) {
        val formatter = DateFormat.HOURS_AND_MINUTES.javaFormatter
        // A null or unparsable time opens the picker at 12:00.
        val defaultHour = 12
        val defaultMinute = 0
        val (hour, minute) = if (time != null) {
            try {
                val parsed = formatter.parse(time, ParsePosition(0))
                Pair(parsed.get(ChronoField.HOUR_OF_DAY), parsed.get(ChronoField.MINUTE_OF_HOUR))
            } catch (e: Exception) {
                log.error(e)
                Pair(defaultHour, defaultMinute)
            }
        } else {
            Pair(defaultHour, defaultMinute)
        }

        // The last argument turns on the 24-hour view, matching HOUR_OF_DAY.
        TimePickerDialog(
            context,
            2132017452,
            { _, selectedHour, selectedMinute -> onTimeSelected(selectedHour, selectedMinute) },
            hour,
            minute,
            true
        ).show()
    }

    fun validateEditText(
        text: EditText,
        textInputLayout: TextInputLayout,
        validation: (String) -> ValidationResult,
        onChanged: (String) -> Unit,
        notifyOnValid: Boolean = false
    ) {
        // Validation receives the text as typed, while onChanged receives it trimmed.
        val trimmed = text.text.toString()
        val result = validation(trimmed)
        // onChanged runs only when notifyOnValid is set and validation succeeds; the layout shows
        // the result in every case.
        if (notifyOnValid && result is ValidationResult.Success) {
            onChanged(trimmed.trim())
        }
        showValidationResultInLayout(result, textInputLayout)
    }

    fun showValidationResultInLayout(validation: ValidationResult, textInputLayout: TextInputLayout) {
        val layout = textInputLayout
        // Success hides the error by disabling it rather than clearing the message.
        when (validation) {
            is ValidationResult.Success -> layout.isErrorEnabled = false
            is ValidationResult.Fail -> {
                layout.isErrorEnabled = true
                layout.error = validation.message
            }
        }
    }

    fun showValidationResult(validation: ValidationResult, view: TextView) {
        val validationView = view
        when (validation) {
            is ValidationResult.Success -> {
                // GONE removes the message view from the layout, so it takes no space while valid.
                validationView.visibility = View.GONE
            }

            is ValidationResult.Fail -> {
                validationView.visibility = View.VISIBLE
                validationView.text = validation.message
            }
        }
    }

    fun ImageView.loadProjectImage(projectData: PR_Project?, scope: LifetimeSource, imageLoader: ImageLoader) {
        val imageView = this
        val avatarUrl = projectData?.icon
        // The corner radius is read in pixels from the shared border-radius dimension.
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.border_radius)

        imageLoader.loadImage(
            scope,
            ImageType.CustomImage(
                view = imageView,
                variantId = avatarUrl,
                centerCrop = true,
                placeholderType = PlaceholderType.DrawableRes(),
                cornerRadius = cornerRadius,
                useCrossFadeForAnimations = true
            )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun TextInputEditText.setTextInputEnabled(isFocusable: Boolean) {
        // The field stays enabled and clickable even when not focusable, so it keeps its normal
        // look and still gets clicks. Only focus and the cursor follow isFocusable.
        this.setFocusable(isFocusable)
        this.setEnabled(true)
        isFocusableInTouchMode = isFocusable
        this.setClickable(true)
        isCursorVisible = isFocusable
    }

    fun IssueEditDescriptionItemBinding.showTitleAndDescription(
        markdownParser: MarkdownParser?,
        titleAndDesc: TitleAndDescription,
        showIcon: Boolean,
        showDescription: Boolean,
        disableEditMode: Boolean = false,
        updateTitles: (title: String, description: String?, isEditing: Boolean) -> Unit,
        updateCollapsed: (collapsed: Boolean) -> Unit
    ) {
        val binding = this
        binding.apply {
            // The tag holds the editing state drawn last time. When both that and the new state
            // are editing, this branch is skipped, so text the user is typing is not overwritten.
            // On the first call the tag is null and the branch runs.
            if (disableEditMode.not()
                && (editButton.tag as? Boolean != true || titleAndDesc.isEditing == false)
            ) {
                if (titleAndDesc.isEditing) {
                    // Text is replaced only when it differs, which avoids resetting the field and
                    // its cursor without need.
                    if (title.text.toString() != titleAndDesc.titleRaw) {
                        title.setText(titleAndDesc.titleRaw)
                    }
                    if (desc.text.toString() != titleAndDesc.descriptionRaw) {
                        desc.setText(titleAndDesc.descriptionRaw)
                    }
                } else {
                    // Outside edit mode the rendered markdown is shown. This is skipped when there
                    // is no parser.
                    if (title.text.toString() != titleAndDesc.title.toString() && markdownParser != null) {
                        markdownParser.setMarkdownText(title, titleAndDesc.title)
                    }
                    if (desc.text.toString() != titleAndDesc.description.toString() && markdownParser != null) {
                        markdownParser.setMarkdownText(
                            desc,
                            titleAndDesc.description ?: SpannedString.valueOf("")
                        )
                    }
                }

                title.setTextInputEnabled(titleAndDesc.isEditing)
                desc.setTextInputEnabled(titleAndDesc.isEditing && showDescription)

                // The description is cut to 3 lines only while collapsed and not editing;
                // otherwise there is no limit.
                desc.maxLines = if (titleAndDesc.isCollapsed && titleAndDesc.isEditing.not())
                    3
                else Int.MAX_VALUE

                desc.scrollTo(0, 0)
                // An empty description is hidden unless it is being edited.
                desc.visibility = if (titleAndDesc.isEditing || desc.text.isNullOrEmpty().not()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // the divider and the expand button are shown only when the description exceeds three lines
                desc.doWithLayout { layout ->
                    val lines = layout.lineCount
                    // The divider and the show-more button follow the same rule.
                    binding.divider.isVisible = lines > 3 && titleAndDesc.isEditing.not()
                    binding.showMoreButton.isVisible = lines > 3 && titleAndDesc.isEditing.not()
                }

                editButton.setSingleClickListener {
                    if (titleAndDesc.isEditing) {
                        // Leaving edit mode hides the keyboard before the values are passed on.
                        editButton.rootView?.setKeyboardVisible(false)
                    }

                    // While editing, the typed description is sent; otherwise the stored raw one
                    // is sent. The current editing flag goes with it, so the caller can switch the
                    // mode.
                    updateTitles(
                        binding.title.text.toString(),
                        if (titleAndDesc.isEditing) binding.desc.text.toString() else titleAndDesc.descriptionRaw,
                        titleAndDesc.isEditing
                    )
                }
                editButton.setImageResource(if (titleAndDesc.isEditing) R.drawable.ic_tick else R.drawable.ic_edit)
                // Read by the guard above on the next call.
                editButton.tag = titleAndDesc.isEditing
                editButton.setImageTint(if (titleAndDesc.isEditing) R.color.purple else R.color.text_light_gray)
                editButton.isVisible = showIcon

                val expandCollapseTitle = if (titleAndDesc.isCollapsed) R.string.show_more else R.string.show_less
                showMoreButton.setText(expandCollapseTitle)
                showMoreButton.setSingleClickListener {
                    // Asks for the opposite of the current collapsed state; the new state arrives
                    // through a later call.
                    updateCollapsed(titleAndDesc.isCollapsed.not())
                }
            } else {
                // When the guard fails, only the input modes are updated and the shown text is
                // left as it is.
                title.setTextInputEnabled(titleAndDesc.isEditing)
                desc.setTextInputEnabled(titleAndDesc.isEditing && showDescription)
                if (disableEditMode) {
                    editButton.isVisible = false
                }
            }
        }
    }

}
