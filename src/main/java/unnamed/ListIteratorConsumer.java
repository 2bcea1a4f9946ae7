package unnamed;

import java.util.ListIterator;

/** Utility interface for consumers accepting a {@link ListIterator}. */
/* package */ interface ListIteratorConsumer {

  /**
   * A ListIterator lets the consumer replace, insert or remove children while walking them.
   */
  void consume(ListIterator<Node> children);
}
