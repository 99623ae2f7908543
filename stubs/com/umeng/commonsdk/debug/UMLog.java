package com.umeng.commonsdk.debug;

/**
 * Stand-in for the Umeng common SDK's debug logger (only its type is used).
 */
public class UMLog {
}
