/*
 * `bindings()` turns each `*Binding.java` source file in two source directories into one test case
 * named after the binding class, skipping the paths listed in `excluded-sources.txt`. Each case
 * starts an `AppCompatActivity` with the app theme, calls the class's static `inflate` by
 * reflection, and checks the root and every public instance field of a `View` type for null.
 */
package com.weldetro.smartset.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.weldetro.smartset.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Inflates the layout of every binding class in the build through its own inflate method, so bind
 * finds each id'd view with the class the binding casts it to.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest(private val bindingClass: String) {

    companion object {
        /**
         * These are source paths relative to the working directory. They are also turned into
         * package names below.
         */
        private val DIRS = listOf("com/weldetro/smartset/databinding", "com/pelrorel/voip/databinding")

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindings(): List<Array<Any>> {
            // Lines are trimmed and compared as "dir/FileBinding.java", the same form built in the
            // filter.
            val excluded = File("excluded-sources.txt").readLines().map { it.trim() }.toSet()
            // `list()!!` fails the parameter lookup if a directory is missing. A file such as
            // `FooBinding.java` in the first directory becomes
            // `com.weldetro.smartset.databinding.FooBinding`, and sorting keeps the case order
            // stable.
            return DIRS.flatMap { dir ->
                File("src/main/java/$dir").list()!!.filter { it.endsWith("Binding.java") && "$dir/$it" !in excluded }
                    .map { dir.replace('/', '.') + "." + it.removeSuffix(".java") }
            }.sorted().map { arrayOf<Any>(it) }
        }
    }

    @Test
    fun inflateAndBindFindEveryView() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before `create()`, so the inflated layouts resolve their theme
        // attributes from it.
        controller.get().setTheme(R.style.CardoStyle)
        val activity = controller.create().get()
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        val cls = Class.forName(bindingClass)
        val binding = try {
            // A binding for a `<merge>` layout has no three-argument `inflate`. Its two-argument
            // form inflates into the given parent.
            val merge = cls.methods.none { it.name == "inflate" && it.parameterTypes.size == 3 }
            if (merge) {
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            } else {
                // `attachToParent` is false, so the layout is inflated with the parent's layout
                // params but not added to it.
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, parent, false)
            }
        } catch (e: InvocationTargetException) {
            // Unwrapping the reflection wrapper makes the test report the inflation error itself.
            throw e.targetException
        } as ViewBinding
        assertNotNull(binding.root)
        // Each non-static public `View` field must be set by `bind`. The field name is the failure
        // message.
        cls.fields.filter { !Modifier.isStatic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }.forEach {
            assertNotNull(it.name, it.get(binding))
        }
        controller.destroy()
    }
}
