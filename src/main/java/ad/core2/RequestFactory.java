/*
 * Builds EngineKey values by passing all ten arguments straight to the EngineKey constructor in
 * the same order, so each call yields a new key.
 */
package ad.core2;

public class RequestFactory {

  /**
   * Constructs a new {@link EngineKey} using the given arguments.
   */
  public EngineKey create(
      String model,
      DigestUpdatable signature,
      int width,
      int height,
      ResourceDecoder decoder,
      ResourceDecoder decoder2,
      Transformation transformation,
      Options options,
      Transcoder transcoder,
      SourceEncoder encoder) {
    return new EngineKey(
        model, signature, width, height, decoder, decoder2, transformation, options, transcoder, encoder);
  }
}
