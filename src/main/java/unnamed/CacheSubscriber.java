/*
 * Adds nothing of its own; it only hands the header reader to DelegatingInputStream.
 */
package unnamed;

class CacheSubscriber extends DelegatingInputStream {

  public CacheSubscriber(AbstractHeaderReader mHeaderReader) {
    super(mHeaderReader);
  }
}
