/*
 * Renders an issue's custom fields in a RecyclerView, choosing one of three row layouts from each
 * item's field type. getItemViewType maps the type to a CustomFieldListViewType ordinal, and
 * onCreateViewHolder turns that ordinal back into a holder. onBindViewHolder then fills the holder
 * from the item: integer and string fields get a validated text input, profile, issue and document
 * fields get a non-focusable link row set up by setupLinkField, and enum fields get a chip. The
 * editable flag is read only at bind time, so changing it reaches only rows bound afterwards.
 */
package circlet.android.ui.issue.customFields

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.R
import circlet.android.runtime.utils.CustomFieldRemoveListener
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.chat.utils.RequestFocusRunnable
import circlet.android.ui.issue.ActionClickListener
import circlet.android.ui.issue.CustomIssueChip
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.IssueViewUtils
import circlet.client.api.Document
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.StringListCFType
import circlet.kb.api.DocumentListCFType
import circlet.planning.Issue
import circlet.planning.IssueListCFType
import circlet.planning.formatIssue
import com.google.android.material.textfield.TextInputLayout
import libraries.coroutines.extra.makeNested

class CustomFieldsListAdapter(
    var editable: Boolean,
    val openProfile: (TD_MemberProfile) -> Unit,
    val openIssue: (Issue) -> Unit,
    val openDocument: (Document, PR_Project) -> Unit,
) : ListAdapter<EditIssueContract.CustomFieldListItem, RecyclerView.ViewHolder>(CustomFieldsListDiffCallback()) {

    /**
     * Called with the edited item and its rebuilt replacement, which is null when the entered text
     * is null; while this is null, text edits are dropped.
     */
    var onChanged: ((EditIssueContract.CustomFieldListItem, EditIssueContract.CustomFieldListItem?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Relies on getItemViewType returning an ordinal of CustomFieldListViewType; any other int
        // throws ArrayIndexOutOfBoundsException.
        return when (CustomFieldListViewType.values()[viewType]) {
            CustomFieldListViewType.LIST -> CustomFieldListViewHolder.Chip(context)
            CustomFieldListViewType.EDIT_CHIP -> CustomFieldListViewHolder.EditChip(context)
            CustomFieldListViewType.IDENTITY -> CustomFieldListViewHolder.Link(context)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CustomFieldListViewHolder).lifetime?.terminate()
        val field = getItem(position)
        when {
            field is EditIssueContract.CustomFieldListItem.GeneralCFListItem -> {
                val valueValidation: (String?) -> ValidationResult
                val valueToItem: (String?) -> EditIssueContract.CustomFieldListItem?
                val inputType: Int
                // Only integer and string types are handled here; any other type returns without
                // binding the row.
                when (field.field.type) {
                    is IntListCFType -> {
                        inputType = InputType.TYPE_CLASS_NUMBER
                        // Text that does not parse (such as "12a") reaches validateInt as null.
                        valueValidation = { input ->
                            CustomFieldsValidation.validateInt(field.field, input?.toIntOrNull())
                        }
                        // Rebuilds the item from the new text, keeping the field and canEdit; null
                        // input yields null.
                        valueToItem = { input ->
                            input?.let { EditIssueContract.CustomFieldListItem.GeneralCFListItem(field.field, it, field.canEdit, false) }
                        }
                    }
                    is StringListCFType -> {
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                        valueValidation = { input ->
                            CustomFieldsValidation.validateString(field.field, input)
                        }
                        valueToItem = { input ->
                            input?.let { EditIssueContract.CustomFieldListItem.GeneralCFListItem(field.field, it, field.canEdit, false) }
                        }
                    }
                    else -> return
                }
                val view = holder.itemView
                val text = view.findViewById<EditText>(R.id.value)
                text.inputType = inputType
                val remove = view.findViewById<View>(R.id.custom_field_remove)
                val layout = view.findViewById<TextInputLayout>(R.id.value_layout)
                // Starts hidden; the view is handed to the focus listener set below.
                remove.isVisible = false
                remove.setOnClickListener(CustomFieldRemoveListener(14, this, field, text))
                val onDone: (String?) -> Unit = { value ->
                    onChanged?.let { it(field, valueToItem(value)) }
                }
                (text.getTag(R.id.value) as? TextWatcher)?.let { text.removeTextChangedListener(it) }
                text.setText(field.value)
                text.isEnabled = editable
                text.setOnEditorActionListener(ValidatingEditorActionListener(text, layout, valueValidation, onDone, text, 1))
                val watcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Validation runs on each keystroke only once an error is already showing,
                        // so a shown error is rechecked as the user types.
                        if (layout.isErrorEnabled) {
                            IssueViewUtils.validateEditText(text, layout, valueValidation, onDone, false)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                }
                text.addTextChangedListener(watcher)
                text.setTag(R.id.value, watcher)
                text.onFocusChangeListener = CustomFieldItemFocusChangeListener(field, text, layout, valueValidation, onDone, remove, this)
                // Focus is requested now and again through a posted runnable, for the case where
                // the view cannot take focus until it has been laid out.
                if (field.focused) {
                    text.requestFocus()
                    text.post(RequestFocusRunnable(text, 2))
                }
            }
            field is EditIssueContract.CustomFieldListItem.IssueCFListItem -> {
                // A null issue gives null text, which hides the link view in setupLinkField.
                setupLinkField(holder, field, field.issue?.let { it.formatIssue() }, ActionClickListener(field.issue, 14, this))
                val image = holder.itemView.findViewById<ImageView>(R.id.image)
                image.isVisible = true
                val drawable = ContextCompat.getDrawable(image.context, R.drawable.ic_issue)
                image.setImageTint(R.color.primary_color)
                image.setImageDrawable(drawable)
            }
            field is EditIssueContract.CustomFieldListItem.DocumentCFListItem -> {
                setupLinkField(holder, field, field.document?.title, CustomFieldRemoveListener(13, field.document, field, this))
                val image = holder.itemView.findViewById<ImageView>(R.id.image)
                image.isVisible = true
                val drawable = ContextCompat.getDrawable(image.context, R.drawable.ic_document)
                image.setImageTint(R.color.primary_color)
                image.setImageDrawable(drawable)
            }
            field is EditIssueContract.CustomFieldListItem.ProfileCFListItem -> {
                // Nested in the item's lifetime; it owns the avatar load below and is ended at the
                // next bind.
                holder.lifetime = field.lifetime.makeNested()
                val profile = field.profile
                setupLinkField(holder, field, profile?.let { it.getDisplayNameForLanguage(null) }, ActionClickListener(profile, 15, this))

                val image = holder.itemView.findViewById<ImageView>(R.id.image)
                image.isVisible = true
                if (profile == null) {
                    val placeholder = ContextCompat.getDrawable(image.context, R.drawable.ic_empty_avatar)
                    image.setImageTint(R.color.primary_color)
                    image.setImageDrawable(placeholder)
                } else {
                    // Clears the tint so the avatar keeps its own colours, unlike the tinted
                    // placeholder.
                    image.setImageTintList(null)
                    // Non-null because it was assigned just above in this branch.
                    val holderLifetime = holder.lifetime!!
                    field.imageLoader.loadImage(holderLifetime, ImageType.SimpleAvatarImage(image, profile))
                }
            }
            else -> {
                // Only enum and open-enum items get a chip; any other item returns without
                // binding.
                val text = when (field) {
                    is EditIssueContract.CustomFieldListItem.EnumCFListItem -> field.enumValue?.value
                    is EditIssueContract.CustomFieldListItem.OpenEnumCFListItem -> field.enumValue?.value
                    else -> return
                }
                val notSet = holder.itemView.context.getString(R.string.edit_issue_not_set)
                holder.itemView.findViewById<CustomIssueChip>(R.id.custom_field_chip).apply {
                    setText(text ?: notSet)
                    // A field whose mandatory is null counts as optional, so its close button
                    // shows whenever the list is editable.
                    updateCloseButton(field.field.mandatory != true && editable)
                    isEnabled = editable
                    setOnCloseIconClickListener(CustomFieldItemClickListener(this@CustomFieldsListAdapter, field, 0))
                }
            }
        }
    }

    /**
     * Resets every shared view of a link row, because holders are recycled between items. It hides
     * the image and clears its tint, so callers that want an icon must show it after this call, as
     * the issue, document and profile branches do.
     */
    fun setupLinkField(holder: CustomFieldListViewHolder, field: EditIssueContract.CustomFieldListItem, text: String?, removeListener: View.OnClickListener) {
        val view = holder.itemView
        val value = view.findViewById<EditText>(R.id.value)
        value.setText(text)
        value.isFocusable = false
        val link = view.findViewById<View>(R.id.link)
        // Empty or null text hides the link; for example, an unset profile leaves only the remove
        // button.
        link.isVisible = !text.isNullOrEmpty()
        link.setOnClickListener(removeListener)
        val remove = view.findViewById<View>(R.id.custom_field_remove)
        remove.setOnClickListener(CustomFieldItemClickListener(this, field, 1))
        // The remove button shows only when both the list and the field are editable.
        remove.isVisible = editable && field.canEdit
        val image = view.findViewById<ImageView>(R.id.image)
        image.isVisible = false
        image.imageTintList = null
    }

    /**
     * Must stay in step with onCreateViewHolder. Any field type not listed here throws, so the
     * list may hold only these seven types.
     */
    override fun getItemViewType(position: Int): Int {
        val field = getItem(position)
        return when (field.field.type) {
            is IntListCFType,
            is StringListCFType -> CustomFieldListViewType.EDIT_CHIP.ordinal
            is ProfileListCFType,
            is IssueListCFType,
            is DocumentListCFType -> CustomFieldListViewType.IDENTITY.ordinal
            is EnumListCFType,
            is OpenEnumListCFType -> CustomFieldListViewType.LIST.ordinal
            else -> throw IllegalArgumentException("Unknown custom field type: ${getItem(position).field.type}")
        }
    }
}
