/*
 * Typeface helper that builds a Typeface from a single font family through Typeface's hidden
 * createFromFamiliesWithDefault, found by reflection. It falls back to "sans-serif" as the default
 * family.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceFamilyLoader extends TypefaceCompatApi26Impl {
	@Override
	protected Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> familyClass)
			throws NoSuchMethodException {
		// A one-element array of the family class exists only to obtain its array type, which is
		// needed to match the reflective method signature.
		Object array = Array.newInstance(familyClass, 1);
		Method createMethod = Typeface.class.getDeclaredMethod(
				"createFromFamiliesWithDefault", array.getClass(), String.class,
				int.class, int.class);
		createMethod.setAccessible(true);
		return createMethod;
	}

	@Override
	protected Typeface createFromFamiliesWithDefault(Object family) {
		try {
			// Wraps the single family in a one-element array, the shape the reflected method
			// expects.
			Object families = Array.newInstance(mFontFamily, 1);
			Array.set(families, 0, family);
			return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif",
					-1, -1);
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Reflection failures are rethrown unchecked, because the overridden signature
			// declares no checked exceptions.
			throw new RuntimeException(e);
		}
	}
}
