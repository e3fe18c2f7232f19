package circlet.client.api.compat.impl

import circlet.platform.client.ApiDecoratorCollection

class PermissionLegacyApiDecorators : ApiDecoratorCollection() {
    companion object {
        // An instance is created once when the class is loaded
        init {
            // The created instance is not stored, so any effect must come from construction
            // itself.
            PermissionLegacyApiDecorators()
        }
    }
}
