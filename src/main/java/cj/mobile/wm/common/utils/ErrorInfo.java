/*
 * Defines the numeric error codes in Code and the error texts in Msg. A Code field and a Msg field
 * belong together when they have the same name. Nothing here links the two at runtime, so callers
 * pair them by choosing the same name from each interface. Code values are compile-time constants,
 * while every Msg text comes from a StringDecryptor.decrypt call when Msg is initialized.
 */
package cj.mobile.wm.common.utils;

import ad.core2.StringDecryptor;

/**
 * ErrorInfo has no members of its own besides the two nested interfaces, so it only serves as a
 * namespace that callers qualify, as in ErrorInfo.Code.WM_900000.
 */
public class ErrorInfo {

    /**
     * Interface fields are implicitly public static final, and these int literals are copied by
     * the compiler into every class that reads them, so after changing a number its callers must
     * be recompiled or they keep the old value. All numbers here are distinct, which lets them
     * serve together as case labels in one switch, and a new code must not reuse an existing
     * number.
     */
    public interface Code {
        /**
         * Each value repeats the digits of its name, so WM_200012 is 200012 and the name alone
         * tells the number that gets compared or reported.
         */
        int WM_200012 = 200012;
        int WM_200013 = 200013;
        int WM_200015 = 200015;
        int WM_200016 = 200016;
        int WM_200017 = 200017;
        int WM_200018 = 200018;
        int WM_200019 = 200019;
        int WM_200021 = 200021;
        int WM_200022 = 200022;
        int WM_200023 = 200023;
        int WM_200025 = 200025;
        int WM_200026 = 200026;
        int WM_200027 = 200027;
        /**
         * WM_200006 comes after 200027 because declaration order has no effect on interface
         * constants, so a new code can go anywhere in its group.
         */
        int WM_200006 = 200006;

        int WM_900000 = 900000;
        int WM_904001 = 904001;
        /**
         * 900001 is also the literal that GsonUtils passes to ReportUtils.exReport, but it does
         * not read this field, so editing the value here does not change that report.
         */
        int WM_900001 = 900001;
        int WM_900023 = 900023;
        int WM_900024 = 900024;
        int WM_900025 = 900025;

        int WM_900010 = 900010;
        int WM_900002 = 900002;
        int WM_900003 = 900003;
        int WM_900004 = 900004;
        int WM_900005 = 900005;
        int WM_900006 = 900006;
        int WM_900007 = 900007;
        int WM_900008 = 900008;

        int WM_900011 = 900011;
        int WM_900012 = 900012;
        int WM_900013 = 900013;
        int WM_900014 = 900014;
        int WM_900015 = 900015;
        int WM_900016 = 900016;
        int WM_900017 = 900017;
        int WM_900018 = 900018;
        int WM_900019 = 900019;
        int WM_900020 = 900020;
        int WM_900021 = 900021;
        int WM_900022 = 900022;
        /**
         * This block counts down from 999999. From 999966 on, the entries are not in numeric
         * order, and some numbers in the range, such as 999983 and 999972, have no constant.
         */
        int WM_999999 = 999999;
        int WM_999998 = 999998;
        int WM_999997 = 999997;
        int WM_999996 = 999996;
        int WM_999995 = 999995;
        int WM_999994 = 999994;

        int WM_999966 = 999966;
        int WM_999965 = 999965;
        int WM_999964 = 999964;
        int WM_999987 = 999987;
        int WM_999986 = 999986;
        int WM_999985 = 999985;
        int WM_999984 = 999984;
        int WM_999982 = 999982;
        int WM_999981 = 999981;
        int WM_999980 = 999980;
        int WM_999979 = 999979;
        int WM_999978 = 999978;
        int WM_999977 = 999977;
        int WM_999976 = 999976;
        int WM_999975 = 999975;
        int WM_999974 = 999974;
        int WM_999973 = 999973;
        int WM_999971 = 999971;
        int WM_999970 = 999970;
        int WM_999969 = 999969;
        int WM_999968 = 999968;
        int WM_999967 = 999967;
        int WM_999955 = 999955;
        int WM_999954 = 999954;
        int WM_999956 = 999956;
        int WM_999957 = 999957;
        int WM_999960 = 999960;
        int WM_999958 = 999958;
        int WM_999959 = 999959;
        int WM_999961 = 999961;

        /**
         * This block holds three consecutive values and then jumps to 911000.
         */
        int WM_910000 = 910000;
        int WM_910001 = 910001;
        int WM_910002 = 910002;
        int WM_911000 = 911000;

        /**
         * These nine codes step by 1000, so 901000 + 8 × 1000 = 909000, with the thousands digit
         * running from 1 to 9.
         */
        int WM_901000 = 901000;
        int WM_902000 = 902000;
        int WM_903000 = 903000;
        int WM_904000 = 904000;
        int WM_905000 = 905000;
        int WM_906000 = 906000;
        int WM_907000 = 907000;
        int WM_908000 = 908000;
        int WM_909000 = 909000;

    }

    /**
     * Because each field is set by a method call, these are not compile-time constants. Readers
     * fetch them from Msg at runtime, and the first read of any Msg field initializes Msg, which
     * runs all 88 decrypt calls in declaration order. Reading Code fields does not trigger this.
     */
    public interface Msg {
        /**
         * A text goes with the code of the same name, so Msg.WM_200012 pairs with Code.WM_200012.
         * That shared name is the only link, so renaming one field means renaming its partner.
         */
        String WM_200012 = StringDecryptor.decrypt("");
        String WM_200013 = StringDecryptor.decrypt("");
        String WM_200015 = StringDecryptor.decrypt("");
        String WM_200016 = StringDecryptor.decrypt("");
        String WM_200017 = StringDecryptor.decrypt("");
        String WM_200018 = StringDecryptor.decrypt("");
        String WM_200019 = StringDecryptor.decrypt("");
        String WM_200021 = StringDecryptor.decrypt("");
        String WM_200022 = StringDecryptor.decrypt("");
        String WM_200023 = StringDecryptor.decrypt("");
        String WM_200025 = StringDecryptor.decrypt("");
        String WM_200026 = StringDecryptor.decrypt("");
        String WM_200027 = StringDecryptor.decrypt("");
        String WM_200006 = StringDecryptor.decrypt("");

        /**
         * If any decrypt call in this interface throws, initializing Msg fails with
         * ExceptionInInitializerError. Every later read of a Msg field then fails with
         * NoClassDefFoundError, while Code stays usable.
         */
        String WM_900000 = StringDecryptor.decrypt("");
        String WM_900001 = StringDecryptor.decrypt("");
        String WM_900023 = StringDecryptor.decrypt("");
        String WM_900024 = StringDecryptor.decrypt("");
        String WM_900025 = StringDecryptor.decrypt("");

        String WM_900010 = StringDecryptor.decrypt("");
        String WM_900002 = StringDecryptor.decrypt("");
        String WM_900003 = StringDecryptor.decrypt("");
        String WM_900004 = StringDecryptor.decrypt("");
        String WM_900005 = StringDecryptor.decrypt("");
        String WM_900006 = StringDecryptor.decrypt("");
        String WM_900007 = StringDecryptor.decrypt("");
        String WM_900008 = StringDecryptor.decrypt("");

        String WM_900011 = StringDecryptor.decrypt("");
        String WM_900012 = StringDecryptor.decrypt("");
        String WM_900013 = StringDecryptor.decrypt("");
        String WM_900014 = StringDecryptor.decrypt("");
        String WM_900015 = StringDecryptor.decrypt("");
        String WM_900016 = StringDecryptor.decrypt("");
        String WM_900017 = StringDecryptor.decrypt("");
        String WM_900018 = StringDecryptor.decrypt("");
        String WM_900019 = StringDecryptor.decrypt("");
        String WM_900020 = StringDecryptor.decrypt("");
        String WM_900021 = StringDecryptor.decrypt("");
        String WM_900022 = StringDecryptor.decrypt("");
        /**
         * These entries follow the same order as the matching block in Code, so the two can be
         * compared line by line.
         */
        String WM_999999 = StringDecryptor.decrypt("");
        String WM_999998 = StringDecryptor.decrypt("");
        String WM_999997 = StringDecryptor.decrypt("");
        String WM_999996 = StringDecryptor.decrypt("");
        String WM_999995 = StringDecryptor.decrypt("");
        String WM_999994 = StringDecryptor.decrypt("");
        String WM_999966 = StringDecryptor.decrypt("");
        String WM_999965 = StringDecryptor.decrypt("");
        String WM_999964 = StringDecryptor.decrypt("");
        String WM_999987 = StringDecryptor.decrypt("");
        String WM_999986 = StringDecryptor.decrypt("");
        String WM_999985 = StringDecryptor.decrypt("");
        String WM_999984 = StringDecryptor.decrypt("");
        String WM_999982 = StringDecryptor.decrypt("");
        String WM_999981 = StringDecryptor.decrypt("");
        String WM_999980 = StringDecryptor.decrypt("");
        String WM_999979 = StringDecryptor.decrypt("");
        String WM_999978 = StringDecryptor.decrypt("");
        String WM_999977 = StringDecryptor.decrypt("");
        String WM_999976 = StringDecryptor.decrypt("");
        String WM_999975 = StringDecryptor.decrypt("");
        String WM_999974 = StringDecryptor.decrypt("");
        String WM_999973 = StringDecryptor.decrypt("");
        String WM_999971 = StringDecryptor.decrypt("");
        String WM_999970 = StringDecryptor.decrypt("");
        String WM_999969 = StringDecryptor.decrypt("");
        String WM_999968 = StringDecryptor.decrypt("");
        String WM_999967 = StringDecryptor.decrypt("");
        String WM_999955 = StringDecryptor.decrypt("");
        String WM_999954 = StringDecryptor.decrypt("");
        String WM_999956 = StringDecryptor.decrypt("");
        String WM_999957 = StringDecryptor.decrypt("");
        String WM_999960 = StringDecryptor.decrypt("");
        String WM_999958 = StringDecryptor.decrypt("");
        String WM_999959 = StringDecryptor.decrypt("");
        String WM_999961 = StringDecryptor.decrypt("");

        /**
         * This block pairs with the 910000–911000 codes.
         */
        String WM_910000 = StringDecryptor.decrypt("");
        String WM_910001 = StringDecryptor.decrypt("");
        String WM_910002 = StringDecryptor.decrypt("");
        String WM_911000 = StringDecryptor.decrypt("");

        /**
         * This block pairs with the 901000–909000 codes that step by 1000.
         */
        String WM_901000 = StringDecryptor.decrypt("");
        String WM_902000 = StringDecryptor.decrypt("");
        String WM_903000 = StringDecryptor.decrypt("");
        String WM_904000 = StringDecryptor.decrypt("");
        String WM_905000 = StringDecryptor.decrypt("");
        String WM_906000 = StringDecryptor.decrypt("");
        String WM_907000 = StringDecryptor.decrypt("");
        String WM_908000 = StringDecryptor.decrypt("");
        String WM_909000 = StringDecryptor.decrypt("");

    }

}
