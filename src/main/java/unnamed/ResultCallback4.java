/*
 * Callback that receives one string result through onResult.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(String str);
}
