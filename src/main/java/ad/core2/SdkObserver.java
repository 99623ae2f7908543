package ad.core2;

/**
 * Marks what a JSON parse takes besides its text (type resolvers, value setters); it has no members.
 */
public interface SdkObserver {
}
