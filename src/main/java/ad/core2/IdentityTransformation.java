/*
 * Acts as a no-op ResourceTransformation: transform hands back the same resource, getId is empty,
 * and one shared instance serves every type.
 */
package ad.core2;

public class IdentityTransformation<Z> implements ResourceTransformation<Z, Z> {
    public static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    public static <Z> ResourceTransformation<Z,Z> getInstance() {
        // The unchecked cast needs no runtime check because transform only returns its argument.
        return (ResourceTransformation<Z, Z>) INSTANCE;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public Resource<Z> transform(Resource<Z> resource) {
        return resource;
    }
}
