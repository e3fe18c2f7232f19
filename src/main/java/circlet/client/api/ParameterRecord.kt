/*
 * Marker interface that adds nothing to ARecord beyond a distinct type.
 */
package circlet.client.api

import circlet.platform.api.ARecord

interface ParameterRecord: ARecord
