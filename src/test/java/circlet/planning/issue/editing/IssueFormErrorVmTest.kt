/*
 * Checks IssueFormErrorVm.setFormErrors: an RpcException carrying a validation result yields one
 * message per validation error, with or without a field, and an IllegalStateException yields its
 * own message; errors holds the same list as errorProperty.
 */
package circlet.planning.issue.editing

import libraries.coroutines.extra.LifetimeSource
import org.junit.Assert.assertEquals
import org.junit.Test
import runtime.FailureInfo
import runtime.RpcException
import runtime.ValidationError
import runtime.ValidationResult

/** The issue form's field errors: the server's validation messages, or the failure's own message. */
class IssueFormErrorVmTest {

    @Test
    fun eachFieldValidationMessageIsShownAndReplacesTheErrorsBefore() {
        val form = IssueFormErrorVm(LifetimeSource())
        val invalid = ValidationResult(arrayOf(ValidationError("Summary cannot be empty", "summary"), ValidationError("Status is required", null)))
        form.setFormErrors(RpcException(FailureInfo(validationError = invalid), "issues"))
        assertEquals(listOf("Summary cannot be empty", "Status is required"), form.errorProperty.value)
        assertEquals(form.errorProperty.value, form.errors)

        // The two earlier messages are replaced, not appended to.
        form.setFormErrors(IllegalStateException("Project not found"))
        assertEquals(listOf("Project not found"), form.errorProperty.value)
        assertEquals(listOf("Project not found"), form.errors)
    }
}
