/*
 * Declares ProjectRoleIn, an empty interface marked both as an API flag and as an HTTP URL
 * parameter.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@HttpApiUrlParam
interface ProjectRoleIn
