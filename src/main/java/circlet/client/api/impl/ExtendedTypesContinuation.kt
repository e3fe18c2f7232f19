/*
 * Calls extendedTypesRequest with a null scope type through the decorator and casts the result to
 * List.
 */
package circlet.client.api.impl

@Suppress("UNCHECKED_CAST")
internal suspend fun CustomFieldsServiceProxy.extendedTypes(): List<*> {
    return decorator.decorate { extendedTypesRequest(null) } as List<*>
}
