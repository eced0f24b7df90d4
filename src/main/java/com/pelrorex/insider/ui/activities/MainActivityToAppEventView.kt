/*
 * A private suspend wrapper that calls navigateToViewPageEvent.
 */
package com.pelrorex.insider.ui.activities

private suspend fun MainActivity.toAppEventView() { navigateToViewPageEvent() }
