/*
 * Wraps a reorder request in its result object and runs it through the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedTypeScope

suspend fun CustomFieldsServiceProxy.reorderCustomFields(typeKey: String, order: List<String>, scope: ExtendedTypeScope?) {
    decorator.decorate(CustomFieldsServiceProxyReorderCustomFieldsResult1(this,typeKey,order,scope))
}
