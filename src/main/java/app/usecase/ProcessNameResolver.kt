/*
 * Decides whether the current process is the one named by metricaProcessName. isMetricaProcess
 * tries three sources of the process name in turn: Application.getProcessName on API 28 and above,
 * reflection into the application's internal fields, and the ActivityManager list of running
 * processes. The first source that yields a name decides the answer through a case-insensitive
 * comparison, and later sources are not consulted. Each source catches its own failures, reports
 * them to Sentry at INFO level tagged with the method name, and returns null so the next source is
 * tried.
 */
package app.usecase

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import io.sentry.Sentry
import io.sentry.SentryLevel

class ProcessNameResolver {
    private val metricaProcessName = "com.pelrorex.insider:Metrica"

    fun isMetricaProcess(application: Application): Boolean {
        if (Build.VERSION.SDK_INT >= 28) {
            val processNameSdk = getProcessNameFromSdk()
            if (processNameSdk != null) {
                return processNameSdk.equals(metricaProcessName, ignoreCase = true)
            }
        }

        val processNameFromReflection = getProcessNameByReflection(application)
        if (processNameFromReflection != null) {
            return processNameFromReflection.equals(metricaProcessName, ignoreCase = true)
        }

        val processNameFromActivityManager = getProcessNameFromActivityManager(application)
        if (processNameFromActivityManager != null) {
            return processNameFromActivityManager.equals(metricaProcessName, ignoreCase = true)
        }

        // Reached only when none of the three sources produced a name.
        return false
    }

    private fun getProcessNameFromSdk(): String? {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                return Application.getProcessName()
            } catch (throwable: Throwable) {
                reportError(throwable, "getApplicationProcessName")
            }
        }
        return null
    }

    private fun getProcessNameByReflection(application: Application): String? {
        try {
            // getField looks up public fields including inherited ones, while the next two lookups
            // use the declared variants and so see only members of the exact runtime class.
            val loadedApkField = application.javaClass.getField("mLoadedApk")
            loadedApkField.isAccessible = true
            val loadedApk = loadedApkField.get(application)

            val activityThreadField = loadedApk.javaClass.getDeclaredField("mActivityThread")
            activityThreadField.isAccessible = true
            val activityThread = activityThreadField.get(loadedApk)

            val getProcessNameMethod = activityThread.javaClass.getDeclaredMethod("getProcessName")
            val processName = getProcessNameMethod.invoke(activityThread)
            // A non-string result becomes null rather than throwing.
            return processName as? String
        } catch (throwable: Throwable) {
            reportError(throwable, "getApplicationProcessNameByReflection")
        }
        return null
    }

    private fun getProcessNameFromActivityManager(application: Application): String? {
        try {
            val activityManager =
                application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                    ?: return null
            val processId = Process.myPid()
            // Picks the entry whose pid equals this process's pid; no match falls through to null.
            for (processInfo in activityManager.runningAppProcesses) {
                if (processInfo.pid == processId) {
                    return processInfo.processName
                }
            }
        } catch (exception: Exception) {
            reportError(exception, "getApplicationProcessNameByActivityManager")
        }
        return null
    }

    private fun reportError(throwable: Throwable, functionName: String) {
        Sentry.captureException(throwable) { scope ->
            scope.setTag("catch_fun", functionName)
            scope.setLevel(SentryLevel.INFO)
        }
    }
}
