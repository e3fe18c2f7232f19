package circlet.m2
