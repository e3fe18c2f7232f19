/*
 * Marker interface that extends ARecord and adds no members of its own.
 */
package circlet.client.api.fields

import circlet.platform.api.ARecord

interface AExtendedEntityRecord : ARecord
