/*
 * Declares ProjectRoleApi, an empty interface carrying only ApiFlagAnnotation.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
interface ProjectRoleApi
