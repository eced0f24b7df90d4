// Stand-in for errorprone's annotation com.google.errorprone.annotations.ResultIgnorabilityUnspecified (not served here).
package com.google.errorprone.annotations;

public @interface ResultIgnorabilityUnspecified {}
