package ad.base;

/**
 * Abstract base whose constructor calls getSourceName and discards the result.
 */
public abstract class AdSourceBase {
    public abstract String getSourceName();

    public AdSourceBase() {
        getSourceName();
    }
}
