/*
 * Singleton decorator collection with no members of its own, for AutomationProjectSettingsService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationProjectSettingsService
import circlet.platform.client.ApiDecoratorCollection

object AutomationProjectSettingsServiceApiDecorators: ApiDecoratorCollection()
