/*
 * Abstract base class whose visitHeader hook ignores every header signature unless a subclass
 * overrides it.
 */
package unnamed;

import net.lingala.zip4j.headers.HeaderSignature;

public abstract class ZipHeaderVisitor {

  public void visitHeader(HeaderSignature headerSignature) {
    // do nothing
  }

}
