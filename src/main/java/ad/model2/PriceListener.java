package ad.model2;

/** Events of a list of {@link PriceItem} rows. */
public interface PriceListener {
    /** A row was measured: its inner width in pixels. */
    void onSelected(int width);

    /** A row was opened. */
    void onItemLoaded(PriceItem item);

    /** The list was scrolled or changed. */
    void onDataChanged();
}
