/*
 * Singleton decorator collection with no members of its own, for Ec2ConfigurationService.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.Ec2ConfigurationService
import circlet.platform.client.ApiDecoratorCollection

object Ec2ConfigurationServiceApiDecorators : ApiDecoratorCollection()
