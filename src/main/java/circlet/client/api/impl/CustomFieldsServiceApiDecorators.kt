/*
 * Registers no API decorators for the custom fields service.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object CustomFieldsServiceApiDecorators : ApiDecoratorCollection() {

}
