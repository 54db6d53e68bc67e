/*
 * Declares public int constants whose names are STATE_ followed by their own value; they are
 * listed out of numeric order and no value repeats.
 */
package app.image.hash;

/**
 * Static final ints set from literals are compile-time constants, so the compiler copies each
 * value into every class that reads it, and a change here reaches those classes only when they are
 * recompiled.
 */
public class StateCodes {
    /**
     * Each name spells out its value, so changing a value without renaming leaves a name that
     * misstates the number it holds.
     */
    public static final int STATE_426 = 426;
    public static final int STATE_410 = 410;
    public static final int STATE_3 = 3;
    public static final int STATE_202 = 202;
    public static final int STATE_421 = 421;
    public static final int STATE_423 = 423;
    public static final int STATE_306 = 306;
    public static final int STATE_427 = 427;
    public static final int STATE_415 = 415;
    public static final int STATE_424 = 424;
    public static final int STATE_121 = 121;
    public static final int STATE_425 = 425;
    public static final int STATE_422 = 422;
    public static final int STATE_305 = 305;
    public static final int STATE_303 = 303;
    public static final int STATE_420 = 420;
    public static final int STATE_400 = 400;
    public static final int STATE_2 = 2;
    public static final int STATE_203 = 203;
    public static final int STATE_201 = 201;
    public static final int STATE_15 = 15;
    public static final int STATE_11 = 11;
    public static final int STATE_200 = 200;
    public static final int STATE_9 = 9;
    public static final int STATE_4 = 4;
    public static final int STATE_10 = 10;
    public static final int STATE_7 = 7;
    public static final int STATE_5 = 5;
    public static final int STATE_205 = 205;
    public static final int STATE_17 = 17;
    public static final int STATE_401 = 401;
    public static final int STATE_1 = 1;
    public static final int STATE_16 = 16;
    public static final int STATE_13 = 13;
    public static final int STATE_14 = 14;
    public static final int STATE_12 = 12;
    public static final int STATE_19 = 19;
    public static final int STATE_18 = 18;
    public static final int STATE_102 = 102;
    public static final int STATE_100 = 100;
    public static final int STATE_101 = 101;
}
