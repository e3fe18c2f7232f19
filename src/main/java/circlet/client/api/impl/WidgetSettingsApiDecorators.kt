package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * Holds decorators for the widget settings API proxies.
 */
class WidgetSettingsApiDecorators : ApiDecoratorCollection() {
    companion object {
        /**
         * Nothing refers to this instance, so loading the class has no other effect.
         */
        init {
            // An instance is created when the class loads but is not kept
            WidgetSettingsApiDecorators()
        }
    }
}
