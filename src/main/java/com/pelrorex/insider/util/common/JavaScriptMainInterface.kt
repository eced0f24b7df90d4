/*
 * Combines navigation and action JavaScript bridge contracts under one type, with two bridge name
 * constants.
 */
package com.pelrorex.insider.util.common

import androidx.annotation.Keep

@Keep
interface JavaScriptMainInterface : JavaScriptInterfaceNavigate, JavaScriptActionInterface {

    companion object {
        const val nameInterface = "AndroidMainInterface"
        const val nameInterfaceV1 = "AndroidMainFunctionV1"
    }

}
