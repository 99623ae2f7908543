/*
 * Maps three log severities to numeric values. parse buckets any integer: below 900 is INFO, 900
 * to 999 is WARNING, and 1000 or above is ERROR.
 */
package top.brimetor.cf_base_log;

public enum CFLevel {
    INFO(800),
    WARNING(900),
    ERROR(1000);  // value of Level.SEVERE

    final int value;


    CFLevel(int i) {
        this.value = i;
    }

    public static CFLevel parse(int value) {
        if(value<WARNING.value)
            return INFO;
        else if(value<ERROR.value)
            return WARNING;
        else
            return ERROR;
    }
}
