/*
 * Value holder that pairs a load source and target with an integer priority; all three fields stay
 * public and mutable.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.image.util.LoadSource;
import com.talnobex.insightvision.openadsdk.image.util.LoadTarget;

public class LoadRequest {


    public LoadSource source;
    public LoadTarget target;

    public int priority;

    public LoadRequest(LoadSource source, LoadTarget target, int priority) {
        this.source = source;
        this.target = target;
        this.priority = priority;
    }
}
