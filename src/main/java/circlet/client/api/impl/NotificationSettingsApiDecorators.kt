/*
 * Empty singleton decorator collection used by NotificationSettings proxies; it adds nothing to
 * its base.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

public object NotificationSettingsApiDecorators : ApiDecoratorCollection()
