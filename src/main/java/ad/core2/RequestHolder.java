package ad.core2;

/**
 * Holds the Options given at construction; Options declares no members.
 */
public class RequestHolder<R> implements TypedResult<R> {

    public interface Options {


    }

    public final Options options;

    public RequestHolder(Options options) {
        this.options = options;
    }
}
