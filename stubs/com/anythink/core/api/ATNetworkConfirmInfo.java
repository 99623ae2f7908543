// Stand-in for the AnyThink (TopOn) SDK's download confirmation info.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
