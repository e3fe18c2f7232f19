/*
 * Empty decorator collection for K8sConfigurationService calls, declaring no decorators of its
 * own.
 */
package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object K8sConfigurationServiceApiDecorators : ApiDecoratorCollection()
