/* Stands in for the WM ad SDK's app bundle entry. */
package cj.mobile.wm.common.bean;

public class AndroidBundle {
    private String value;

    public String getValue() { return value; }
}
