/*
 * Lists the source files in the databinding directory, loads the class named after each one, and
 * calls its static three-argument inflate with no parent. Classes without that static method are
 * skipped. Failures are collected rather than thrown, so one run reports every broken binding, and
 * the test also fails if nothing was inflated at all.
 */
package calvonex.skie.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every binding class in this package inflates its layout: a layout that does not match its binding fails. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The inflater comes from a set-up AppCompatActivity, so layouts that use AppCompat views
        // can inflate.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        // The path is relative to the working directory, so the test must run from the module
        // root. If the directory is missing, list() returns null and the loop throws.
        for (String file : new File("src/main/java/calvonex/skie/databinding").list()) {
            Class<?> binding = Class.forName("calvonex.skie.databinding." + file.replace(".java", ""));
            Method inflate;
            try {
                inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                continue; // a data binding's *BindingImpl: inflated through its abstract binding
            }
            // Only a static factory is used, because it is invoked below with a null target.
            if (!Modifier.isStatic(inflate.getModifiers()))
                continue;
            try {
                Object root = binding.getMethod("getRoot").invoke(inflate.invoke(null, inflater, null, false));
                if (root == null)
                    failed.add(binding.getSimpleName() + ": no root");
                inflated++;
            } catch (Exception e) {
                // Reflection wraps the real error in an InvocationTargetException; its cause names
                // the layout problem.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.add(binding.getSimpleName() + ": " + cause);
            }
        }
        assertTrue(failed.size() + " failed: " + String.join("\n", failed), failed.isEmpty());
        // Keeps the test from passing without checking anything when no binding class was found.
        assertTrue(inflated > 0);
    }
}
