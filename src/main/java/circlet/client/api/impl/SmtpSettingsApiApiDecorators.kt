/*
 * A singleton decorator collection that adds nothing to ApiDecoratorCollection.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object SmtpSettingsApiApiDecorators : ApiDecoratorCollection()
