/*
 * Fetches the custom field list by running a CustomFieldsResult with null and false arguments
 * inside the proxy decorator.
 */
package circlet.client.api.impl

import circlet.planning.api.impl.CustomFieldsResult

 public suspend fun CustomFieldsServiceProxy.customFields(): List<circlet.client.api.fields.CustomField2> {
var result = CustomFieldsResult(this,null,false,null)
   return decorator.decorate { result() }
}
