package ad.core2;

/**
 * Implementations write their content to a supplied Appendable.
 */
public interface StreamWritable {
    void writeTo(Appendable writer);
}
