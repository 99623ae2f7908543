package ad.model2;

/** A tab of a paged screen was chosen. */
public interface PageListener {
    void onPageChanged(int position);
}
