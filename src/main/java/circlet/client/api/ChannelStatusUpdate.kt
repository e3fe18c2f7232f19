/*
 * Models status pushes; Update carries a list of badges.
 */
package circlet.client.api

sealed class ChannelStatusUpdate {
    class Update(val statuses: List<ChannelStatusBadge>) : ChannelStatusUpdate()
}
