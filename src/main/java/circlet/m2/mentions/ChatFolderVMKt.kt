package circlet.m2.mentions
