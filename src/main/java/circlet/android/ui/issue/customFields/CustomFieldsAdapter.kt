/*
 * Binds an issue's custom fields to rows of a RecyclerView and turns what the user does into
 * CFValue objects. getItemViewType picks a row layout from the field type, and onCreateViewHolder
 * builds the matching holder. onBindViewHolder fills the holder through one of four helpers:
 * setupEditTextField for typed text, finishChip for picker-backed chips, bindLinkField for single
 * references, and setListElements for multi-value fields shown in a nested
 * CustomFieldsListAdapter. Edits are reported through the constructor callbacks; apart from a
 * blank row added to a list, what is shown changes only when a new list is submitted. The editable
 * flag is shared by all rows and copied into the nested adapters.
 */
package circlet.android.ui.issue.customFields

import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.getTintedDrawable
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.RichLabel
import circlet.android.ui.chat.formatters.slashSeparatedPath
import circlet.android.ui.issue.CustomIssueChip
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.EditIssueContract.CustomFieldListItem
import circlet.android.ui.issue.IssueViewUtils
import circlet.client.api.Document
import circlet.client.api.PR_Project
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.AutonumberCFValue
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFType
import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.UrlCFType
import circlet.client.api.fields.type.UrlCFValue
import circlet.client.api.td.parseFraction
import circlet.kb.api.DocumentCFType
import circlet.kb.api.DocumentListCFType
import circlet.kb.api.DocumentListCFValue
import circlet.planning.Issue
import circlet.planning.IssueCFType
import circlet.planning.IssueListCFType
import circlet.planning.IssueListCFValue
import circlet.planning.formatIssue
import circlet.platform.api.formatDate
import circlet.platform.api.formatDateTime
import circlet.teams.formatCompressedPath
import com.google.android.material.textfield.TextInputLayout
import com.jetbrains.space.R
import libraries.coroutines.extra.makeNested
import runtime.date.DateFormat

/**
 * The callbacks are how results leave the adapter. onFieldValueChanged carries a new value for a
 * field, onCustomFieldSelected asks the host to open a picker for a field, and onTextChanged gets
 * the text of a URL field when its action panel is tapped. The remaining callbacks open the
 * referenced team, profile, project, issue, location or document. Submitted lists are compared
 * through CustomFieldsDiffCallback before rows are rebound.
 */
class CustomFieldsAdapter(
    val onTextChanged: (String) -> Unit,
    val onLocationSelected: (TD_Location) -> Unit,
    val onTeamSelected: (TD_Team) -> Unit,
    val onProfileSelected: (TD_MemberProfile) -> Unit,
    val onProjectSelected: (PR_Project) -> Unit,
    val onIssueSelected: (Issue) -> Unit,
    val onCustomFieldSelected: (CustomField) -> Unit,
    val onFieldValueChanged: (EditIssueContract.CustomField, CFValue) -> Unit,
    val onDocumentSelected: (Document, PR_Project) -> Unit
) : ListAdapter<EditIssueContract.CustomField, CustomFieldViewHolder>(CustomFieldsDiffCallback()) {

    /**
     * Read during each bind, so a change shows only on rows bound afterwards. It decides whether
     * text inputs take focus, chips and switches are enabled, and remove and add buttons are
     * shown. It is also copied into each nested list adapter.
     */
    var editable = false

    // The returned values are CustomFieldViewType ordinals
    override fun getItemViewType(position: Int): Int =
        when (getItem(position).field.type) {
            is BooleanCFType -> 0
            is StringCFType, is IntCFType, is PercentageCFType, is FractionCFType -> 4
            is AutonumberCFType, is EnumCFType, is OpenEnumCFType -> 1
            is DateCFType -> 2
            is DateTimeCFType -> 3
            is UrlCFType -> 5
            is LocationCFType, is TeamCFType, is ProfileCFType, is IssueCFType, is ProjectCFType, is DocumentCFType -> 6
            is StringListCFType, is IntListCFType, is IssueListCFType, is ProfileListCFType,
            is EnumListCFType, is OpenEnumListCFType, is DocumentListCFType -> 7
            else -> throw IllegalArgumentException("Unknown custom field type: ${getItem(position).field.type}")
        }

    /**
     * Dispatches first on the kind of CustomField and, for general fields, on the field type.
     * String and int lists add rows in place, while enum, open enum, profile, issue and document
     * lists open a picker through onCustomFieldSelected. Kinds and types without a branch are left
     * unbound.
     */
    override fun onBindViewHolder(holder: CustomFieldViewHolder, position: Int) {
        // Ends the lifetime left by this holder's previous bind, so an image load started for
        // another field stops before the recycled view is reused; branches that load images then
        // store a new nested lifetime.
        holder.lifetime?.terminate()
        val customField = getItem(position)
        val view = holder.itemView
        when (customField) {
            is EditIssueContract.CustomField.GeneralCustomField -> when (customField.field.type) {
                is BooleanCFType -> view.findViewById<RichLabel>(R.id.value).apply {
                    // A tap does not read the switch but sends the negation of the bound value,
                    // for example a bound true sends BooleanCFValue(false); the listener is
                    // attached only while editable.
                    switchChecked = (customField.value as BooleanCFValue).value
                    value = customField.field.name
                    isEnabled = editable
                    if (editable) setSwitchClickListener {
                        onFieldValueChanged(customField, BooleanCFValue(!customField.value.value))
                    }
                }
                is DateCFType -> {
                    // A null date formats to null, which finishChip shows as the not-set text;
                    // tapping opens the picker and the close icon reports DateCFValue(null).
                    val dateString = (customField.value as DateCFValue).value?.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                    finishChip(
                        holder = holder,
                        customField = customField,
                        value = dateString,
                        listener = View.OnClickListener { onCustomFieldSelected(customField.field) },
                        remove = { DateCFValue(null) }
                    )
                }
                is UrlCFType -> {
                    // Plain text input; the text is checked by validateUrl and, on success,
                    // wrapped as the href of a UrlCFValue.
                    val editText = view.findViewById<EditText>(R.id.editText)
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    setupEditTextField(
                        holder = holder,
                        customField = customField,
                        value = (customField.value as UrlCFValue).href,
                        validator = { s -> CustomFieldsValidation.validateUrl(customField.field, s, view.context) },
                        mapper = { s -> UrlCFValue(s) }
                    )
                    // This action panel is a different view from the clear button used inside
                    // setupEditTextField. It hands the text now in the field to onTextChanged,
                    // whether or not that text passed validation, and shows only when the bound
                    // value is not empty.
                    view.findViewById<View>(R.id.actionPanel).apply {
                        visibility = if (!customField.value.isEmpty) View.VISIBLE else View.GONE
                        setOnClickListener { onTextChanged(editText.text.toString()) }
                    }
                }
                is IntCFType -> view.findViewById<EditText>(R.id.editText).apply {
                    // Both the validator and the mapper parse with toIntOrNull, so blank or
                    // non-numeric text such as "12a" reaches them as null, and if that validates,
                    // IntCFValue(null) is reported.
                    inputType = InputType.TYPE_CLASS_NUMBER
                    setupEditTextField(
                        holder = holder,
                        customField = customField,
                        value = (customField.value as IntCFValue).value?.toString(),
                        validator = { s -> CustomFieldsValidation.validateInt(customField.field, s.toIntOrNull()) },
                        mapper = { s -> IntCFValue(s.toIntOrNull()) }
                    )
                }
                is PercentageCFType -> view.findViewById<EditText>(R.id.editText).apply {
                    // Parsed the same way as the int field, but validatePercentage also gets the
                    // field's required flag and a context.
                    inputType = InputType.TYPE_CLASS_NUMBER
                    setupEditTextField(
                        holder = holder,
                        customField = customField,
                        value = (customField.value as PercentageCFValue).value?.toString(),
                        validator = { s -> CustomFieldsValidation.validatePercentage(customField.field, customField.field.required, s.toIntOrNull(), view.context) },
                        mapper = { s -> PercentageCFValue(s.toIntOrNull()) }
                    )
                }
                is DateTimeCFType -> {
                    // Date and time are shown in two views that both open the same picker. The
                    // time view uses the hours-and-minutes format and the date view the
                    // day-month-year format, and each falls back to the not-set text when the
                    // value is null.
                    view.findViewById<TextView>(R.id.title).text = customField.field.name
                    val validationInfo = view.findViewById<TextView>(R.id.issue_chip_error)
                    val value = (customField.value as DateTimeCFValue).value
                    val dateString = value?.formatDateTime(DateFormat.HOURS_AND_MINUTES)
                    val fullDateString = value?.formatDateTime(DateFormat.DAY_MONTH_AND_YEAR)
                    val defaultValue = view.context.getString(R.string.edit_issue_not_set)

                    // Errors for this row go to the chip error view, not to a TextInputLayout as
                    // in the text rows.
                    IssueViewUtils.showValidationResult(customField.validationResult, validationInfo)

                    view.findViewById<TextView>(R.id.time).apply {
                        text = dateString ?: defaultValue
                        isEnabled = editable
                        setOnClickListener { onCustomFieldSelected(customField.field) }
                    }

                    view.findViewById<TextView>(R.id.date).apply {
                        text = fullDateString ?: defaultValue
                        isEnabled = editable
                        setOnClickListener { onCustomFieldSelected(customField.field) }
                    }

                    // Shown only for a visible, editable field; it reports DateTimeCFValue(null)
                    // directly, without validation.
                    view.findViewById<ImageView>(R.id.remove).apply {
                        visibility = if (!customField.field.hidden && editable) View.VISIBLE else View.GONE
                        setOnClickListener { onFieldValueChanged(customField, DateTimeCFValue(null)) }
                    }
                }
                is FractionCFType -> view.findViewById<EditText>(R.id.editText).apply {
                    // Text input; the typed string is checked by validateFraction and converted
                    // with parseFraction rather than by integer parsing.
                    inputType = InputType.TYPE_CLASS_TEXT
                    setupEditTextField(
                        holder = holder,
                        customField = customField,
                        value = (customField.value as FractionCFValue).value?.toString(),
                        validator = { s -> CustomFieldsValidation.validateFraction(customField.field, s, view.context) },
                        mapper = { s -> FractionCFValue(s.parseFraction()) }
                    )
                }
                is AutonumberCFType -> {
                    // Autonumber values are only displayed: the close button is turned off and no
                    // listener is set on the chip here.
                    view.findViewById<TextView>(R.id.title).text = customField.field.name
                    val defaultValue = view.context.getString(R.string.edit_issue_not_set)
                    view.findViewById<CustomIssueChip>(R.id.valueChip).apply {
                        text = (customField.value as AutonumberCFValue).value ?: defaultValue
                        updateCloseButton(false)
                    }
                }
                is StringCFType -> view.findViewById<EditText>(R.id.editText).apply {
                    // The keyboard is asked to capitalize sentences; the raw text is both
                    // validated and stored as StringCFValue.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    setupEditTextField(
                        holder = holder,
                        customField = customField,
                        value = (customField.value as StringCFValue).value,
                        validator = { s -> CustomFieldsValidation.validateString(customField.field, s) },
                        mapper = { s -> StringCFValue(s) }
                    )
                }
                is EnumCFType -> finishChip(
                    holder = holder,
                    customField = customField,
                    value = (customField.value as EnumCFValue).value?.value,
                    listener = View.OnClickListener { onCustomFieldSelected(customField.field) },
                    remove = { EnumCFValue(null) }
                )
                is OpenEnumCFType -> finishChip(
                    holder = holder,
                    customField = customField,
                    value = (customField.value as OpenEnumCFValue).value?.value,
                    listener = View.OnClickListener { onCustomFieldSelected(customField.field) },
                    remove = { OpenEnumCFValue(null) }
                )
                is StringListCFType -> setListElements(
                    customField = customField,
                    listItems = (customField.value as StringListCFValue).values.map { value ->
                        CustomFieldListItem.GeneralCFListItem(
                            customField.field,
                            value,
                            customField.focused,
                            canRemoveItem(customField, customField.value.values.size)
                        )
                    },
                    holder = holder,
                    showIndexes = true,
                    mapper = { items -> StringListCFValue(items.map { (it as CustomFieldListItem.GeneralCFListItem).value }) },
                    createItem = { value, focused ->
                        CustomFieldListItem.GeneralCFListItem(customField.field, value, focused, editable)
                    }
                )
                is IntListCFType -> setListElements(
                    customField = customField,
                    listItems = (customField.value as IntListCFValue).values.map { value ->
                        CustomFieldListItem.GeneralCFListItem(
                            customField.field,
                            value.toString(),
                            customField.focused,
                            canRemoveItem(customField, customField.value.values.size)
                        )
                    },
                    holder = holder,
                    showIndexes = true,
                    mapper = { items ->
                        IntListCFValue(items.mapNotNull { (it as CustomFieldListItem.GeneralCFListItem).value.toIntOrNull() })
                    },
                    createItem = { value, focused ->
                        CustomFieldListItem.GeneralCFListItem(customField.field, value, focused, editable)
                    }
                )
                is EnumListCFType -> setListElements(
                    customField = customField,
                    listItems = (customField.value as EnumListCFValue).values.map { value ->
                        CustomFieldListItem.EnumCFListItem(
                            customField.field,
                            customField.focused,
                            canRemoveItem(customField, customField.value.values.size),
                            value
                        )
                    },
                    holder = holder,
                    showIndexes = false,
                    mapper = { items -> EnumListCFValue(items.mapNotNull { (it as CustomFieldListItem.EnumCFListItem).enumValue }) },
                    createItem = { _, _ -> TODO() }
                )
                is OpenEnumListCFType -> setListElements(
                    customField = customField,
                    listItems = (customField.value as OpenEnumListCFValue).values.map { value ->
                        CustomFieldListItem.OpenEnumCFListItem(
                            customField.field,
                            customField.focused,
                            canRemoveItem(customField, customField.value.values.size),
                            value
                        )
                    },
                    holder = holder,
                    showIndexes = false,
                    mapper = { items -> OpenEnumListCFValue(items.mapNotNull { (it as CustomFieldListItem.OpenEnumCFListItem).enumValue }) },
                    createItem = { _, _ -> TODO() }
                )
                else -> {}
            }
            is EditIssueContract.CustomField.TeamCustomField -> {
                // Link rows show the referenced object as read-only text. Tapping the text opens
                // the picker, and tapping the action panel opens the current team, which does
                // nothing when no team is set.
                val team = customField.valueData
                bindLinkField(
                    holder = holder,
                    customField = customField,
                    value = team?.slashSeparatedPath(),
                    listener = View.OnClickListener { team?.let { onTeamSelected(it) } }
                )
                // Made visible after bindLinkField because that helper hides the icon for every
                // link row.
                val icon = view.findViewById<ImageView>(R.id.icon)
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(getTintedDrawable(icon.context, R.drawable.field_type_users, R.color.icon_color))
            }
            is EditIssueContract.CustomField.ProfileCustomField -> {
                val profile = customField.valueData
                bindLinkField(
                    holder = holder,
                    customField = customField,
                    value = profile?.getDisplayNameForLanguage(null),
                    listener = View.OnClickListener { profile?.let { onProfileSelected(it) } }
                )
                // Kept on the holder, so the avatar load below can be ended by the next bind's
                // terminate call.
                holder.lifetime = customField.lifetime.makeNested()
                val icon = view.findViewById<ImageView>(R.id.icon)
                icon.visibility = View.VISIBLE

                // With no profile, a generic user icon is shown; otherwise the avatar is loaded
                // into the same ImageView under the holder's lifetime.
                if (profile == null) {
                    icon.setImageDrawable(getTintedDrawable(icon.context, R.drawable.field_type_user, R.color.icon_color))
                } else {
                    customField.imageLoader.loadImage(holder.lifetime!!, ImageType.SimpleAvatarImage(icon, profile))
                }
            }
            is EditIssueContract.CustomField.ProfileListCustomField -> {
                // The nested lifetime is stored so the next bind ends it, but the list items
                // themselves receive the field's own lifetime.
                holder.lifetime = customField.lifetime.makeNested()
                // zip pairs refs and profiles by position and stops at the shorter list, so a ref
                // without a loaded profile gets no row; removability is judged on the profile
                // count.
                setListElements(
                    customField = customField,
                    listItems = customField.valueRefs.zip(customField.profiles).map { (ref, profile) ->
                        CustomFieldListItem.ProfileCFListItem(
                            customField.field,
                            canRemoveItem(customField, customField.profiles.size),
                            ref,
                            profile,
                            customField.lifetime,
                            customField.imageLoader
                        )
                    },
                    holder = holder,
                    showIndexes = false,
                    mapper = { items -> ProfileListCFValue(items.mapNotNull { (it as CustomFieldListItem.ProfileCFListItem).ref }) },
                    createItem = { _, _ -> TODO() }
                )
            }
            is EditIssueContract.CustomField.ProjectCustomField -> {
                // Projects are shown by their key; the action panel opens the project only when
                // one is set.
                val project = customField.valueData
                bindLinkField(
                    holder = holder,
                    customField = customField,
                    value = project?.key?.key,
                    listener = View.OnClickListener { project?.let { onProjectSelected(it) } }
                )
                // Stored before the image load, so that load runs under a lifetime the next bind
                // can end; the icon is shown again because bindLinkField hid it.
                holder.lifetime = customField.lifetime.makeNested()
                val icon = view.findViewById<ImageView>(R.id.icon)
                icon.visibility = View.VISIBLE
                with(IssueViewUtils) { icon.loadProjectImage(project, holder.lifetime!!, customField.imageLoader) }
            }
            is EditIssueContract.CustomField.IssueCustomField -> {
                // Issues are shown with formatIssue and get a fixed document icon after
                // bindLinkField.
                val issue = customField.valueData
                bindLinkField(
                    holder = holder,
                    customField = customField,
                    value = issue?.formatIssue(),
                    listener = View.OnClickListener { issue?.let { onIssueSelected(it) } }
                )
                val icon = view.findViewById<ImageView>(R.id.icon)
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(getTintedDrawable(icon.context, R.drawable.file_document_outline, R.color.icon_color))
            }
            is EditIssueContract.CustomField.IssueListCustomField -> {
                // As with profiles, refs and loaded issues are paired by position, and unmatched
                // refs give no row; the mapper rebuilds the value from the refs of the rows that
                // remain.
                setListElements(
                    customField = customField,
                    listItems = customField.valueRefs.zip(customField.issues).map { (ref, issue) ->
                        CustomFieldListItem.IssueCFListItem(
                            customField.field,
                            ref,
                            issue,
                            canRemoveItem(customField, customField.issues.size)
                        )
                    },
                    holder = holder,
                    showIndexes = false,
                    mapper = { items -> IssueListCFValue(items.mapNotNull { (it as CustomFieldListItem.IssueCFListItem).ref }) },
                    createItem = { _, _ -> TODO() }
                )
            }
            is EditIssueContract.CustomField.LocationCustomField -> {
                // Locations show their compressed path and a fixed icon; the action panel opens
                // the location only when one is set.
                val location = customField.valueData
                bindLinkField(
                    holder = holder,
                    customField = customField,
                    value = location?.formatCompressedPath(),
                    listener = View.OnClickListener { location?.let { onLocationSelected(it) } }
                )
                val icon = view.findViewById<ImageView>(R.id.icon)
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(getTintedDrawable(icon.context, R.drawable.markdown, R.color.icon_color))
            }
            is EditIssueContract.CustomField.DocumentCustomField -> {
                // Documents show their title; opening one needs both the document and the field's
                // project, so the action panel does nothing if either is null.
                val document = customField.valueData
                bindLinkField(
                    holder = holder,
                    customField = customField,
                    value = document?.title,
                    listener = View.OnClickListener {
                        val project = customField.project
                        if (document != null && project != null) onDocumentSelected(document, project)
                    }
                )
                val icon = view.findViewById<ImageView>(R.id.icon)
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(getTintedDrawable(icon.context, R.drawable.article, R.color.icon_color))
            }
            is EditIssueContract.CustomField.DocumentListCustomField -> {
                // Refs and loaded documents are paired by position, and each row also carries the
                // field's project alongside the document.
                setListElements(
                    customField = customField,
                    listItems = customField.valueRefs.zip(customField.valueData).map { (ref, document) ->
                        CustomFieldListItem.DocumentCFListItem(
                            customField.field,
                            ref,
                            document,
                            customField.project,
                            canRemoveItem(customField, customField.valueData.size)
                        )
                    },
                    holder = holder,
                    showIndexes = false,
                    mapper = { items -> DocumentListCFValue(items.mapNotNull { (it as CustomFieldListItem.DocumentCFListItem).ref }) },
                    createItem = { _, _ -> TODO() }
                )
            }
            else -> {}
        }
    }

    /**
     * Runs the validator on a raw value and reports the mapped value through onFieldValueChanged
     * only on success. The result, success or error, is shown in the given TextView either way,
     * and a failing value is never passed to the mapper.
     */
    fun <T> validateAndApply(
        value: T,
        textView: TextView,
        validator: (T) -> ValidationResult,
        customField: EditIssueContract.CustomField,
        mapper: (T) -> CFValue
    ) {
        val result = validator(value)
        if (result is ValidationResult.Success) {
            onFieldValueChanged(customField, mapper(value))
        }
        IssueViewUtils.showValidationResult(result, textView)
    }

    /**
     * Shared by every single-reference row. The EditText is made non-focusable, so a tap opens the
     * picker through onCustomFieldSelected instead of the keyboard. The action panel shows only
     * when there is text (null or "" hides it) and runs the caller's listener. The remove button
     * and icon are hidden here, so callers that want an icon must show it after this call.
     */
    private fun bindLinkField(
        holder: CustomFieldViewHolder,
        customField: EditIssueContract.CustomField,
        value: String?,
        listener: View.OnClickListener
    ) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.title).text = customField.field.name

        view.findViewById<EditText>(R.id.editText).apply {
            setText(value)
            isFocusable = false
            setOnClickListener { onCustomFieldSelected(customField.field) }
        }

        view.findViewById<View>(R.id.actionPanel).apply {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener(listener)
        }
        view.findViewById<View>(R.id.remove).visibility = View.GONE
        view.findViewById<ImageView>(R.id.icon).visibility = View.GONE
        IssueViewUtils.showValidationResultInLayout(customField.validationResult, view.findViewById(R.id.custom_fields_error))
    }

    /**
     * Fills a chip row for a picker-backed field. The chip shows the value or the not-set text, a
     * tap runs the caller's listener, and the close icon reports the value built by remove. The
     * close icon shows only when the field is not hidden and the adapter is editable, so a hidden
     * field never gets one. The error view is looked up on the whole item view rather than on the
     * chip.
     */
    private fun finishChip(
        holder: CustomFieldViewHolder,
        customField: EditIssueContract.CustomField,
        value: String?,
        listener: View.OnClickListener,
        remove: () -> CFValue
    ) = with(holder.itemView) {
        val defaultValue = context.getString(R.string.edit_issue_not_set)
        findViewById<TextView>(R.id.title).text = customField.field.name

        findViewById<CustomIssueChip>(R.id.valueChip).apply {
            text = value ?: defaultValue
            val isRemoveVisible = !customField.field.hidden && this@CustomFieldsAdapter.editable
            updateCloseButton(isRemoveVisible)
            setCloseIconVisible(isRemoveVisible)
            isEnabled = this@CustomFieldsAdapter.editable
            IssueViewUtils.showValidationResult(customField.validationResult, this@with.findViewById(R.id.issue_chip_error))
            setOnClickListener(listener)
            setOnCloseIconClickListener { onFieldValueChanged(customField, remove()) }
        }
    }

    /**
     * Binds a free-text row. Text is validated on every change, on the keyboard action key and on
     * focus loss, and each successful validation reports mapper(text) through onFieldValueChanged.
     * Failures only show the error in the TextInputLayout.
     */
    private fun setupEditTextField(
        holder: CustomFieldViewHolder,
        customField: EditIssueContract.CustomField,
        value: String?,
        validator: (String) -> ValidationResult,
        mapper: (String) -> CFValue
    ) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.title).text = customField.field.name
        val editText = view.findViewById<EditText>(R.id.editText)
        // This is the row's clear button (id remove); it starts hidden and is shown only while the
        // field has focus.
        val actionPanel = view.findViewById<View>(R.id.remove)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.custom_fields_error)

        IssueViewUtils.showValidationResultInLayout(customField.validationResult, textInputLayout)

        actionPanel.visibility = View.GONE
        // Clearing reports mapper("") without validation; setText("") also fires the text watcher,
        // which reports the empty value as well if it validates.
        actionPanel.setOnClickListener {
            editText.setText("")
            onFieldValueChanged(customField, mapper(""))
        }

        val onFieldChange = { fieldValue: String ->
            with(customField) {
                onFieldValueChanged(this, mapper(fieldValue))
            }
        }

        editText.apply {
            // The listener of an earlier bind is removed before setText, so it cannot report the
            // new text for the old field.
            (getTag(R.id.editText) as? TextWatcher)?.let { removeTextChangedListener(it) }
            // setText runs before the new watcher is added, so putting the bound value into the
            // field is not reported back as an edit.
            setText(value)
            // Both focus flags follow editable, so a read-only row cannot take focus by touch or
            // otherwise.
            isFocusable = this@CustomFieldsAdapter.editable
            isFocusableInTouchMode = this@CustomFieldsAdapter.editable
            // Validates on the keyboard action; returning false leaves the action to its default
            // handling.
            setOnEditorActionListener { _, _, _ ->
                val text = editText.text.toString()
                val result = validator(text)
                IssueViewUtils.showValidationResultInLayout(result, textInputLayout)
                if (result is ValidationResult.Success) onFieldChange(text)
                false
            }
            // addTextChangedListener adds a listener rather than replacing one, unlike the editor
            // and focus listeners set here, so the watcher is kept in the view's tag for the next
            // bind to remove.
            val watcher = addTextChangedListener(afterTextChanged = { s ->
                val text = s.toString()
                val result = validator(text)
                IssueViewUtils.showValidationResultInLayout(result, textInputLayout)
                if (result is ValidationResult.Success) onFieldChange(text)
            })
            setTag(R.id.editText, watcher)
            // The clear button follows focus and is limited to visible, editable fields. On focus
            // loss, the text is checked again only if it differs from the value given at bind
            // time; for example, binding "5", typing "7" and leaving reports 7 again if valid,
            // while restoring "5" reports nothing.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                actionPanel.visibility =
                    if (hasFocus && !customField.field.hidden && this@CustomFieldsAdapter.editable) View.VISIBLE else View.GONE
                if (!hasFocus) {
                    val text = editText.text.toString()
                    if (text != value) {
                        val result = validator(text)
                        IssueViewUtils.showValidationResultInLayout(result, textInputLayout)
                        if (result is ValidationResult.Success) onFieldChange(text)
                    }
                }
            }
            // A field marked focused takes focus on bind, and the keyboard request is posted to
            // run on a later pass of the main thread, after requestFocus; SHOW_IMPLICIT asks for
            // the keyboard without forcing it.
            if (customField.focused) {
                requestFocus()
                post {
                    context.getSystemService(InputMethodManager::class.java)
                        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    /**
     * Binds a multi-value row to the nested adapter. listItems is the value as rows, mapper turns
     * rows back into a CFValue, and createItem builds a blank row. showIndexes decides whether the
     * add button appends a blank row in place (true) or opens the picker (false).
     */
    private fun setListElements(
        customField: EditIssueContract.CustomField,
        listItems: List<CustomFieldListItem>,
        holder: CustomFieldViewHolder,
        showIndexes: Boolean,
        mapper: (List<CustomFieldListItem>) -> CFValue,
        createItem: (String, Boolean) -> CustomFieldListItem
    ) {
        // A hidden field with no values gets one blank, unfocused row so it is not shown empty;
        // with canRemoveItem, that row cannot be removed while it is the only one.
        val listItems = if (customField.field.hidden && listItems.isEmpty()) {
            listOf(createItem("", false)).toMutableList()
        } else listItems

        holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The nested adapter is created once per RecyclerView and kept when the holder is
            // recycled. Only its onChanged callback and editable flag are refreshed on each bind,
            // which is why they are set after this check rather than in the constructor.
            if (adapter == null) {
                adapter = CustomFieldsListAdapter(
                    this@CustomFieldsAdapter.editable,
                    onProfileSelected,
                    onIssueSelected,
                    onDocumentSelected
                )
            }
            // Animations are off, so rows resubmitted on each rebind appear without animation.
            itemAnimator = null
            (adapter as? CustomFieldsListAdapter)?.apply {
                // Removing an item rebuilds the whole value from the other items and reports it,
                // so the bound list is not changed in place. The value is rebuilt from the rows
                // shown, so a row added with the add button counts too. The filter drops every
                // item equal to the removed one, so duplicates go together; for example, strings
                // ["a","b","a"] minus "a" leave ["b"].
                onChanged = { item: CustomFieldListItem, replacement: CustomFieldListItem? ->
                    onFieldValueChanged(customField, mapper(currentList.mapNotNull { if (it == item) replacement else it }))
                }
                // The nested flag is synced, and all rows are redrawn only when it differs, which
                // avoids a full refresh on every bind.
                if (this@CustomFieldsAdapter.editable != editable) {
                    editable = this@CustomFieldsAdapter.editable
                    notifyDataSetChanged()
                }
            }
        }
        // The same nested adapter, looked up again for the add button and the final submit.
        val listAdapter = holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter as? CustomFieldsListAdapter

        holder.itemView.findViewById<TextView>(R.id.listTitle).text = customField.field.name
        holder.itemView.findViewById<TextView>(R.id.addProperty).run {
            // The add button appears only while editable.
            visibility = if (this@CustomFieldsAdapter.editable) View.VISIBLE else View.GONE
            setOnClickListener {
                if (showIndexes) {
                    // The new row is blank and focused; it goes only to the shown list, not
                    // through onFieldValueChanged.
                    listAdapter?.submitList(listItems + createItem("", true))
                } else {
                    onCustomFieldSelected(customField.field)
                }
            }
        }

        // Errors for the whole list go to the chip error view below it.
        IssueViewUtils.showValidationResult(
            customField.validationResult,
            holder.itemView.findViewById(R.id.issue_chip_error)
        )

        // Submitted last, after the adapter, add button and validation view are set.
        listAdapter?.submitList(listItems)
    }

    /**
     * viewType indexes CustomFieldViewType values, so its ordinal equals viewType, and a value
     * outside that range fails at the array access before reaching else. Types 5 (URL) and 6
     * (references) share the Link holder. The numbers must stay in step with getItemViewType; for
     * example, a percentage field gives 4 and an EditChip holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomFieldViewHolder {
        val context = parent.context
        return when (CustomFieldViewType.values()[viewType].ordinal) {
            0 -> CustomFieldViewHolder.Checkbox(context)
            1 -> CustomFieldViewHolder.Text(context)
            2 -> CustomFieldViewHolder.Chip(context)
            3 -> CustomFieldViewHolder.DateTime(context)
            4 -> CustomFieldViewHolder.EditChip(context)
            5 -> CustomFieldViewHolder.Link(context)
            6 -> CustomFieldViewHolder.Link(context)
            7 -> CustomFieldViewHolder.List(context)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        /**
         * A row of a visible field can always be removed, but in a hidden field only while there
         * are at least two; for example, size 1 gives false, so a hidden list is not emptied from
         * the UI.
         */
        internal fun canRemoveItem(customField: EditIssueContract.CustomField, size: Int): Boolean =
            !customField.field.hidden || size > 1
    }

}
