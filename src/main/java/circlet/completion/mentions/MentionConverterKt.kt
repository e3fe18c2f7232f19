package circlet.completion.mentions
