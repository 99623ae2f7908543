/*
 * Pairs a decoder with a model loader and a result transcoder.
 */
package ad.core2;

public interface DataLoadProvider<A, T, Z, R> extends DataDecoder<T, Z> {
    ModelLoader<A, T> getModelLoader();

    ResourceTranscoder<Z, R> getTranscoder();
}
