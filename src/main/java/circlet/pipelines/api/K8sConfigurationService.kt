/*
 * Marker API interface for Kubernetes configuration that declares nothing beyond Api.
 */
package circlet.pipelines.api

import circlet.platform.api.Api

interface K8sConfigurationService : Api
