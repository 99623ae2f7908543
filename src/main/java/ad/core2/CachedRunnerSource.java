/*
 * Gives a runner only when fromMemoryCache is false and skipLocalCache is true; every other flag
 * pair gets an empty result. The RequestHolder is created on the first such call and then reused.
 */
package ad.core2;

public class CachedRunnerSource<R> implements RunnerSource<R>  {
    public final RequestHolder.Options factory;
    public TypedResult<R> runner;

    public CachedRunnerSource(RequestHolder.Options factory) {
        this.factory = factory;
    }

    @Override
    public TypedResult<R> getRunner(boolean fromMemoryCache, boolean skipLocalCache) {
        if (fromMemoryCache || !skipLocalCache) {
            return EmptyResults.emptyResult();
        }
        if (runner == null) {
            runner = new RequestHolder<>(factory);
        }
        return runner;
    }
}
