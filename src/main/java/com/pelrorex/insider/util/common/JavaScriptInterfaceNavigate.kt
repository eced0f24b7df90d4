package com.pelrorex.insider.util.common

// Page-to-app calls of the main web interface (see JavaScriptMainInterface).
interface JavaScriptInterfaceNavigate
