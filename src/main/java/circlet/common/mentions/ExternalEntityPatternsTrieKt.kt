package circlet.common.mentions
