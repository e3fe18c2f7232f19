/*
 * Checks custom field input before it is saved, with one stateless function per field type, each
 * returning Success or Fail with a message. Most of them cast field.constraint to the matching
 * constraint type, wrap the input in its value type, test null against required, and then test the
 * minimum before the maximum. Each records a failure through a local fail that only stores the
 * message. URL and fraction checks ignore the constraint and test the format instead.
 */
package circlet.android.ui.issue.customFields

import android.content.Context
import android.net.Uri
import circlet.android.R
import circlet.android.ui.issue.customFields.ValidationResult.Fail
import circlet.android.ui.issue.customFields.ValidationResult.Success
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.DateCFConstraint
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFConstraint
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.IntCFConstraint
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.PercentageCFConstraint
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.StringCFConstraint
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.td.parseFraction
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.isDateAfter
import circlet.platform.api.isDateBefore
import libraries.klogging.KLogging

object CustomFieldsValidation : KLogging(null) {
    fun validateDate(field: CustomField, date: KotlinXDate?): ValidationResult {
        // With no date constraint every value passes, even null on a required field.
        val constraint = field.constraint as? DateCFConstraint ?: return Success
        var error: String? = null

        fun fail(v: String) {
            error = v
        }

        val cfValue = DateCFValue(date)
        val value = cfValue.value
        if (value == null) {
            if (field.required) {
                fail(constraint.buildMessage())
            }
        } else {
            val min = constraint.min
            // The maximum is tested only when the minimum passes, so at most one message is
            // recorded.
            if (min != null && value.isDateBefore(min)) {
                fail(constraint.buildMessage())
            } else {
                val max = constraint.max
                if (max != null && value.isDateAfter(max)) {
                    fail(constraint.buildMessage())
                }
            }
        }

        return if (error == null) Success else Fail(error!!)
    }

    fun validateDateTime(field: CustomField, time: KotlinXDateTime?, context: Context): ValidationResult {
        val constraint = field.constraint as? DateTimeCFConstraint
        var error: String? = null

        fun fail(v: String) {
            error = v
        }

        // Here the required check runs before the constraint and does not depend on it, so a
        // required field with no constraint still fails on null, using the generic required text.
        if (field.required && time == null) {
            fail(context.getString(R.string.validation_field_is_required))
        } else if (constraint != null) {
            val cfValue = DateTimeCFValue(time)
            val value = cfValue.value
            if (value == null) {
                if (field.required) {
                    fail(constraint.buildMessage())
                }
            } else {
                val min = constraint.min
                // Compares date-times with the < and > operators, where validateDate uses
                // isDateBefore and isDateAfter.
                if (min != null && value < min) {
                    fail(constraint.buildMessage())
                } else {
                    val max = constraint.max
                    if (max != null && value > max) {
                        fail(constraint.buildMessage())
                    }
                }
            }
        }

        return if (error == null) Success else Fail(error!!)
    }

    fun validateInt(field: CustomField, integer: Int?): ValidationResult {
        val constraint = field.constraint as? IntCFConstraint ?: return Success
        var error: String? = null

        fun fail(v: String) {
            error = v
        }

        val cfValue = IntCFValue(integer)
        val value = cfValue.value
        if (value == null) {
            if (field.required) {
                // Uses the constraint's validationMessage, not buildMessage as the date and string
                // checks do.
                fail(constraint.validationMessage)
            }
        } else {
            val min = constraint.min
            // With min 1 and max 10, the value 0 fails here, 11 fails on the maximum, 5 passes,
            // and null fails only when the field is required.
            if (min != null && value < min) {
                fail(constraint.validationMessage)
            } else {
                val max = constraint.max
                if (max != null && value > max) {
                    fail(constraint.validationMessage)
                }
            }
        }

        return if (error == null) Success else Fail(error!!)
    }

    /**
     * Takes required as a parameter instead of reading field.required.
     */
    fun validatePercentage(field: CustomField, required: Boolean, integer: Int?, context: Context): ValidationResult {
        val constraint = field.constraint as? PercentageCFConstraint
        var error: String? = null

        fun fail(v: String) {
            error = v
        }

        // Not an else-if, so the range check below still runs, but only on a non-null value. A
        // required null therefore keeps the required message.
        if (required && integer == null) {
            fail(context.getString(R.string.validation_field_is_required))
        }
        if (constraint != null) {
            val cfValue = PercentageCFValue(integer)
            val value = cfValue.value
            if (value != null) {
                // The range is inclusive and fixed in code rather than read from the constraint: 0
                // and 100 pass, while -1 and 101 get the fixed message.
                if (value !in (0..100)) {
                    fail("Enter a value between 0 and 100")
                }
            }
        }

        return if (error == null) Success else Fail(error!!)
    }

    fun validateString(field: CustomField, s: String?): ValidationResult {
        val constraint = field.constraint as? StringCFConstraint
        var error: String? = null

        fun fail(v: String) {
            error = v
        }

        if (constraint != null) {
            val cfValue = StringCFValue(s)
            val value = cfValue.value
            if (value == null) {
                if (field.required) {
                    fail(constraint.buildMessage())
                }
            } else {
                // The first rule that fails wins, in order: pattern, then minimum length, then
                // maximum length. matches needs the whole string to fit, so with the pattern \d+
                // the input 12a fails. With min 3, the input ab fails on length.
                error = when {
                    constraint.pattern != null && !Regex(constraint.pattern!!).matches(value) -> {
                        constraint.buildMessage()
                    }
                    constraint.min != null && value.length < constraint.min!! -> {
                        constraint.buildMessage()
                    }
                    constraint.max != null && value.length > constraint.max!! -> {
                        constraint.buildMessage()
                    }
                    else -> {
                        null
                    }
                }
            }
        }

        // The elvis fallback only satisfies the type, because error is known to be non-null on
        // this branch.
        return if (error == null) Success else Fail(error ?: "")
    }

    fun validateUrl(field: CustomField, s: String?, context: Context): ValidationResult {
        try {
            // Null input fails only for a required field. The input is trimmed, and an empty
            // trimmed string continues and then fails, because it has no dot.
            val url = s?.trim() ?: return when {
                field.required -> Fail(context.getString(R.string.edit_issue_invalid_url))
                else -> Success
            }

            // Input that does not start with http gets an https scheme in front so that Uri.parse
            // can find a host. Input such as httpx is left as it is.
            val urlWithProtocol = if (!url.startsWith("http")) {
                "https://$url"
            } else {
                url
            }

            val uri = Uri.parse(urlWithProtocol)
            // Both conditions must hold: the trimmed text contains a dot, and the parsed URI has a
            // non-blank host.
            if (url.contains('.')) {
                val host = uri.getHost()
                if (!(host == null || host.isBlank())) {
                    return Success
                }
            }

            return Fail(context.getString(R.string.edit_issue_invalid_url))
        } catch (th: Exception) {
            log.error(th)
            return Fail(context.getString(R.string.edit_issue_invalid_url))
        }
    }


    fun validateFraction(field: CustomField, s: String?, context: Context): ValidationResult {
        val isRequired = field.required
        val isEmpty = s.isNullOrEmpty()

        val fraction = try {
            s?.parseFraction()
        } catch (th: Exception) {
            null
        }

        // Empty or null input passes unless the field is required. Non-empty input passes only
        // when parseFraction returns a value without throwing. Example: required with an empty
        // string fails, and optional with an empty string passes.
        val isValid = (isEmpty || fraction != null) && !(isRequired && isEmpty)
        if (isValid) return Success

        return Fail(context.getString(R.string.edit_issue_invalid_fraction))
    }
}
