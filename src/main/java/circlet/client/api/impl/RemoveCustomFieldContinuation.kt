/*
 * Runs removeCustomFieldRequest with three null arguments through the decorator, discarding
 * whatever it returns.
 */
package circlet.client.api.impl

internal suspend fun CustomFieldsServiceProxy.removeCustomField(): Unit {
    decorator.decorate { removeCustomFieldRequest(null, null, null) }
}
