/*
 * Marker interface that ties channel wrappers to ARecord without adding members.
 */
package circlet.client.api

import circlet.platform.api.ARecord

interface M2ChannelWrapper : ARecord {
}
