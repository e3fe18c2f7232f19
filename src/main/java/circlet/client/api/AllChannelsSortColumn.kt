/*
 * Lists three sort columns: Name, Subscribers and Created.
 */
package circlet.client.api

public enum class AllChannelsSortColumn {
    Name,
    Subscribers,
    Created,
}
