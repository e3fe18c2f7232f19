/*
 * Empty common supertype extended by the code-owner and quality-gate participant slots.
 */
package circlet.code.api

abstract class CodeReviewParticipantSlotBase
