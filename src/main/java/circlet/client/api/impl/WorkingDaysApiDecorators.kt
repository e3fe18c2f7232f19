/*
 * Holds the shared decorator collection that WorkingDaysProxy instances are created with.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

class WorkingDaysApiDecorators : ApiDecoratorCollection() {
    companion object {
        @JvmField
        val instance = WorkingDaysApiDecorators()
    }
}
