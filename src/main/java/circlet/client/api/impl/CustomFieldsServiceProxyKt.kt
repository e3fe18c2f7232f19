/*
 * Wraps an ApiService as a CustomFieldsService through CustomFieldsServiceProxy and
 * CustomFieldsServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldsService
import circlet.platform.client.ApiService

public fun ApiService.toCustomFieldsService(): CustomFieldsService = CustomFieldsServiceProxy(this, CustomFieldsServiceApiDecorators)
