/*
 * Lets a caller register a ValueListener that receives values of type T.
 */
package unnamed;

public interface Callback2<T> {

    void setListener(ValueListener<T> listener);

}
