package ad.toggle;

/** Playback events of a feed page at a position; fromAd/fromScroll tell who reports them. */
public interface ItemToggleListener {
    void onItemDisabled(int position, boolean fromAd);
    /** The page finished playing. */
    void onItemEnabled(int position, boolean fromScroll);
    void onItemChecked(int position, boolean fromAd);
    /** The page started rendering. */
    void onItemUnchecked(int position, boolean fromAd);
}
