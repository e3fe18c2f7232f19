package circlet.m2.contacts2
