// Stand-in for the Kuaishou ad SDK's full-screen video ad (only its bidding members are called).
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd extends KsAd {
}
