/*
 * Member-less marker interface whose type parameter SAT is bounded by SharingAccessType.
 */
package circlet.client.api

public interface AccessRecipientIdentifier<SAT : SharingAccessType>
