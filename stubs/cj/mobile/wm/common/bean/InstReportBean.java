/* Stands in for the WM ad SDK's install report (nothing fills it here). */
package cj.mobile.wm.common.bean;

public class InstReportBean {
}
