/*
 * Hands out one shared anonymous TypedResult, cast to whatever type the caller asks for. The cast
 * is unchecked because the instance holds no value of any type.
 */
package ad.core2;

/**
 * The result that carries nothing, one instance shared by every type.
 */
public final class EmptyResults {
    private static final TypedResult<Object> EMPTY = new TypedResult<Object>() {
    };

    private EmptyResults() {
    }

    @SuppressWarnings("unchecked")
    public static <R> TypedResult<R> emptyResult() {
        return (TypedResult<R>) EMPTY;
    }
}
