/*
 * Declares public int constants named VALUE_ followed by their own value, listed out of numeric
 * order with no repeats, all between 5 and 245 and so within the range of an unsigned byte.
 */
package app.image.hash;

/**
 * These static final fields are compile-time constants: the compiler copies each value into any
 * class that reads it, so editing a value here takes effect there only after that class is
 * recompiled. With no constructor declared, Java supplies a public no-argument one, but instances
 * hold no state, and because the class is not final, the constants can also be reached through a
 * subclass name.
 */
public class ValueCodes {

    /**
     * Every name repeats its value, so a changed value needs a matching rename, or the constant's
     * name will state one number while it holds another; code that picks a constant by its name
     * would then silently get a different value.
     */
    public static final int VALUE_113 = 113;
    public static final int VALUE_142 = 142;
    public static final int VALUE_68 = 68;
    public static final int VALUE_67 = 67;
    public static final int VALUE_19 = 19;
    public static final int VALUE_130 = 130;
    public static final int VALUE_132 = 132;
    public static final int VALUE_131 = 131;
    public static final int VALUE_105 = 105;
    public static final int VALUE_13 = 13;
    public static final int VALUE_93 = 93;
    public static final int VALUE_9 = 9;
    public static final int VALUE_53 = 53;
    public static final int VALUE_33 = 33;
    public static final int VALUE_7 = 7;
    public static final int VALUE_141 = 141;
    public static final int VALUE_140 = 140;
    public static final int VALUE_121 = 121;
    public static final int VALUE_79 = 79;
    public static final int VALUE_21 = 21;
    public static final int VALUE_20 = 20;
    public static final int VALUE_41 = 41;
    public static final int VALUE_101 = 101;
    public static final int VALUE_81 = 81;
    public static final int VALUE_134 = 134;
    public static final int VALUE_55 = 55;
    public static final int VALUE_102 = 102;
    public static final int VALUE_51 = 51;
    public static final int VALUE_245 = 245;
    public static final int VALUE_127 = 127;
    public static final int VALUE_125 = 125;
    public static final int VALUE_135 = 135;
    public static final int VALUE_49 = 49;
    public static final int VALUE_99 = 99;
    public static final int VALUE_91 = 91;
    public static final int VALUE_45 = 45;
    public static final int VALUE_44 = 44;
    public static final int VALUE_46 = 46;
    public static final int VALUE_31 = 31;
    public static final int VALUE_29 = 29;
    public static final int VALUE_42 = 42;
    public static final int VALUE_138 = 138;
    public static final int VALUE_137 = 137;
    public static final int VALUE_139 = 139;
    public static final int VALUE_71 = 71;
    public static final int VALUE_72 = 72;
    public static final int VALUE_73 = 73;
    public static final int VALUE_74 = 74;
    public static final int VALUE_43 = 43;
    public static final int VALUE_47 = 47;
    public static final int VALUE_61 = 61;
    public static final int VALUE_119 = 119;
    public static final int VALUE_27 = 27;
    public static final int VALUE_123 = 123;
    public static final int VALUE_109 = 109;
    public static final int VALUE_136 = 136;
    public static final int VALUE_129 = 129;
    public static final int VALUE_17 = 17;
    public static final int VALUE_5 = 5;
    public static final int VALUE_39 = 39;
    public static final int VALUE_107 = 107;
    public static final int VALUE_115 = 115;
    public static final int VALUE_25 = 25;
    public static final int VALUE_133 = 133;
    public static final int VALUE_111 = 111;
    public static final int VALUE_95 = 95;
    public static final int VALUE_243 = 243;
    public static final int VALUE_89 = 89;
    public static final int VALUE_97 = 97;
    public static final int VALUE_65 = 65;
    public static final int VALUE_98 = 98;
    public static final int VALUE_23 = 23;
    public static final int VALUE_69 = 69;
    public static final int VALUE_37 = 37;
    public static final int VALUE_11 = 11;
    public static final int VALUE_117 = 117;
    public static final int VALUE_63 = 63;
    public static final int VALUE_103 = 103;
    public static final int VALUE_104 = 104;

}
