package circlet.planning.issue.editing

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.RpcException
import runtime.messageOf
import runtime.reactive.PropertyImpl

public class IssueFormErrorVm(override val lifetime: Lifetime) : Lifetimed {
    /**
     * A mutable list kept apart from errorProperty, which holds its own list.
     */
    public val errors: ArrayList<String> = ArrayList()
    public val errorProperty: PropertyImpl<List<String>> = PropertyImpl(emptyList())

    /**
     * Replaces the form errors with the validation messages of [cause]; a failure without a
     * validation result shows its own message.
     */
    public fun setFormErrors(cause: Throwable) {
        val messages = (cause as? RpcException)?.info?.validationError?.errors?.map { it.message }
            ?: listOf(messageOf(cause))
        errors.clear()
        errors.addAll(messages)
        errorProperty.value = messages.toList()
    }
}
