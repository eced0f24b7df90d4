/*
 * Expected misses return null silently: ClassNotFoundException, NoSuchMethodException,
 * IllegalAccessException and InvocationTargetException. Only other Throwables are reported before
 * null is returned. A null result therefore looks the same whether the class or method is absent,
 * the lookup is disabled, or something failed.
 */
package app.reflect

import android.content.Context

import app.fensatix.FensaTix

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Утилиты для работы с рефлексией (поиск классов, методов, вызов методов).
 * Прочие ошибки передаются в FensaTix.
 */
object ReflectUtils {

    @JvmStatic
    fun findClass(className: String): Class<*>? {
        // Every method returns null without touching reflection while FensaTix.isIgnored is
        // true for this class.
        if (FensaTix.isIgnored(ReflectUtils::class.java)) return null
        return try {
            // Class.forName uses this class's loader and runs the target's static initializers.
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun findClassWithLoader(context: Context, className: String): Class<*>? {
        if (FensaTix.isIgnored(ReflectUtils::class.java)) return null
        return try {
            // Uses the Context's class loader, and unlike findClass, loadClass does not run static
            // initializers.
            context.classLoader.loadClass(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
        if (FensaTix.isIgnored(ReflectUtils::class.java)) return null
        return try {
            // getDeclaredMethod finds methods of any visibility, but only those declared on clazz
            // itself. findMethod's getMethod finds only public ones, inherited ones included.
            clazz.getDeclaredMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun findMethod(clazz: Class<*>, methodName: String, vararg parameterTypes: Class<*>): Method? {
        if (FensaTix.isIgnored(ReflectUtils::class.java)) return null
        return try {
            clazz.getMethod(methodName, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, ReflectUtils::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(clazz: Class<*>, method: Method, target: Any?, vararg args: Any?): Any? {
        if (FensaTix.isIgnored(ReflectUtils::class.java)) return null
        return try {
            // clazz.cast throws ClassCastException for a target of another type, and so does
            // invoking an instance method with a null target. Both reach the Throwable branch and
            // are reported.
            val typedTarget = if (target != null) clazz.cast(target) else null
            method.invoke(typedTarget, *args)
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            // An exception thrown by the invoked method itself is swallowed, so the result is null
            // just as for a void method.
            null
        } catch (t: Throwable) {
            FensaTix.reportIgnored(t, ReflectUtils::class.java)
            null
        }
    }
}
