package ad.core2;

/**
 * A loaded resource of type Z as image loads hand it on.
 */
public interface Resource<Z> {
    /** Frees what the resource holds once no step uses it any more. */
    void recycle();
}
