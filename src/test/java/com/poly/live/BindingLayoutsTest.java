/*
 * Reads the layout table held by DataBinderMapperImpl through reflection and inflates every layout
 * in it under the app theme. A failing layout adds a message instead of stopping the run. For each
 * binding obtained, checkViews walks the binding class and its superclasses for public final view
 * fields and included bindings, and recurses into the included ones. One assertion at the end
 * reports every failure together.
 */
package com.poly.live;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Each layout the binding mapper knows inflates through DataBindingUtil into its binding,
 * and every view the binding names (in included bindings too) is found in the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        Class<?> mapper = Class.forName("com.poly.live.DataBinderMapperImpl");
        Application app = RuntimeEnvironment.getApplication();
        // Wraps the application in the app theme, so layouts that read theme attributes can
        // inflate.
        Context context = new ContextThemeWrapper(app, R.style.AppTheme);
        Field table = mapper.getDeclaredField("LAYOUT_IDS");
        table.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) table.get(null);
        List<String> failures = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            String name = context.getResources().getResourceEntryName(layouts.keyAt(i));
            try {
                // A fresh FrameLayout as parent supplies layout parameters, while attachToRoot
                // false keeps the views out of it.
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layouts.keyAt(i),
                        new FrameLayout(context), false);
                if (binding == null) {
                    failures.add(name + ": no binding");
                } else {
                    checkViews(name, binding, failures);
                }
            } catch (Exception | LinkageError e) {
                // LinkageError is caught along with Exception, so a binding class that fails to
                // load or initialize is reported under its layout name and the loop goes on.
                failures.add(name + ": " + e);
            }
        }
        assertTrue(layouts.size() + " layouts, failing:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Every public final view or included binding of the binding (and its bases) is set. */
    private static void checkViews(String name, ViewDataBinding binding, List<String> failures) throws IllegalAccessException {
        // Stops at ViewDataBinding itself, whose own fields are not checked. Every binding class
        // reaches it, so the loop always ends.
        for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                boolean view = View.class.isAssignableFrom(field.getType());
                boolean included = ViewDataBinding.class.isAssignableFrom(field.getType());
                if (!Modifier.isPublic(modifiers) || !Modifier.isFinal(modifiers) || !(view || included)) {
                    continue;
                }
                Object value = field.get(binding);
                if (value == null) {
                    failures.add(name + ": no view for " + c.getSimpleName() + "." + field.getName());
                } else if (included) {
                    // The path grows with each level. For example, a field footer inside the
                    // binding of layout main is reported as main/footer.
                    checkViews(name + "/" + field.getName(), (ViewDataBinding) value, failures);
                }
            }
        }
    }
}
