package circlet.m2.contacts.gotoEverything

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.comparator

/**
 * Order of the chat items a goto source returns: the goto comparator, so the weight bits that
 * computeFlags sets rank the chats (bit 30, a profile that is not a member, ranks lower), then the
 * subscore, then the text.
 */
val recentChatsComparator: Comparator<GotoItem> = comparator
