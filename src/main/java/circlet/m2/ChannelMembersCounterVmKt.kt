package circlet.m2

import libraries.coroutines.extra.Lifetimed

// Shows a dash while the member count is not known yet
internal val text: Lifetimed.(Int?) -> String = { count -> count?.toString() ?: "\u2013" }
