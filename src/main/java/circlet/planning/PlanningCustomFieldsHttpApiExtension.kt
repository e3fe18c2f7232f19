/*
 * Declares an empty class marked as an HTTP API side extension.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiSideExtension

@HttpApiSideExtension
public class PlanningCustomFieldsHttpApiExtension
