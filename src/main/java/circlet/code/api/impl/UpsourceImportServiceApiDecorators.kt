/*
 * Declares the API decorator collection for the Upsource import service. The companion's init
 * builds one instance when the companion is first loaded.
 */
package circlet.code.api.impl

import circlet.platform.client.ApiDecoratorCollection

class UpsourceImportServiceApiDecorators : ApiDecoratorCollection() {
    companion object {
        init {
            UpsourceImportServiceApiDecorators()
        }
    }
}
