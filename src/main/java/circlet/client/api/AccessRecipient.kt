/*
 * Marker interface with no members, generic over a SharingAccessType subtype SAT.
 */
package circlet.client.api

public interface AccessRecipient<SAT : SharingAccessType>
