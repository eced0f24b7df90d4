/*
 * Empty open Application subclass that app classes can extend.
 */
package base

import android.app.Application

open class BaseApplication : Application()
