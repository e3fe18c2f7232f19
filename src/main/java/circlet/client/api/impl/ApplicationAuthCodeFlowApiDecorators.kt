/*
 * Declares the singleton decorator collection for the application auth code flow API.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ApplicationAuthCodeFlowApiDecorators : ApiDecoratorCollection()
