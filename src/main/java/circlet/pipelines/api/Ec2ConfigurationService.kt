/*
 * API interface for EC2 configuration that declares no methods of its own.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface Ec2ConfigurationService : Api {
}
