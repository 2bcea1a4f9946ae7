/*
 * Looks up entries by class in one static Quirks instance, built once from
 * ViewModelStores.getStore() when the class loads.
 */
package unnamed;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public class ViewModelHolder {

  private static final Quirks provider = new Quirks(ViewModelStores.getStore());

  public static <T extends Quirk> T getViewModel(Class<T> tClass) { return provider.get(tClass);}

}
