package brimetor.top.cf_contin_loca

/**
 * Mode set through CFLocationService2.setLocationMode: Always registers the location providers,
 * NoLoc removes them.
 */
enum class CFLocationMode {
    Always,
    NoLoc
}
