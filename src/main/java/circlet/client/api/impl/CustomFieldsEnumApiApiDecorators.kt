/*
 * Extends ApiDecoratorCollection with nothing new and exposes one shared companion instance.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class CustomFieldsEnumApiApiDecorators : ApiDecoratorCollection() {
    companion object {
        val instance = CustomFieldsEnumApiApiDecorators()
    }
}
