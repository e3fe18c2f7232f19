package androidx.cardview;

public final class R {
    public static final class attr {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class style {
    }

    public static final class styleable {

        public static final int[] a = {16843071, 16843072, 2130903190, 2130903191, 2130903192, 2130903194, 2130903195, 2130903196, 2130903346, 2130903347, 2130903349, 2130903350, 2130903352};
    }
}
