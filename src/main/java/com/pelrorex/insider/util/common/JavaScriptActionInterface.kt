package com.pelrorex.insider.util.common

// Page-to-app actions of the main web interface (see JavaScriptMainInterface).
interface JavaScriptActionInterface
