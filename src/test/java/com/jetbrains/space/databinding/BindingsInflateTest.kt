/*
 * Under Robolectric with a plain Application, finds every generated binding class in the directory
 * of one known binding and calls its static inflate(LayoutInflater, ViewGroup, boolean). Each
 * failure is collected instead of stopping the loop, and all of them are reported in one assertion
 * message.
 */
package com.jetbrains.space.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every binding class in the build inflates its layout from the app's linked resources and finds each
 * view it looks up by id (many by the raw value pinned in res/values/public.xml) with its view class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        // The app theme is set before inflating so that layouts using theme attributes can resolve
        // them.
        context.setTheme(com.jetbrains.space.R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Finds the package directory through a known class file; File(URI) only accepts file:
        // URIs, so the classes have to be on disk and not inside a jar.
        val dir = File(ClassLoader.getSystemClassLoader()
            .getResource("com/jetbrains/space/databinding/ActivityOnboardingBinding.class")!!.toURI()).parentFile
        val failures = mutableListOf<String>()
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }
        for (name in names) {
            val cls = Class.forName("com.jetbrains.space.databinding." + name.removeSuffix(".class"))
            // Classes without this exact three-argument inflate overload are skipped.
            val inflate = cls.methods.firstOrNull {
                it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType))
            } ?: continue
            try {
                // The receiver is null because inflate is static; the parent FrameLayout is only
                // passed in, never attached to.
                val binding = inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                binding.root
            } catch (e: Throwable) {
                // Reflection wraps a thrown error in its cause, so the message shows that cause
                // and then the innermost cause's class and message.
                failures += "$name: ${(e.cause ?: e).message}" + generateSequence(e) { it.cause }.last().let { " <- ${it.javaClass.simpleName}: ${it.message}" }
            }
        }
        // Makes sure the directory lookup found the real set of bindings, since an empty loop
        // would otherwise pass.
        assertTrue("bindings: ${names.size}", names.size > 100)
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
