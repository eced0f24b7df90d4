package app.sports.model

/**
 * Event extends this, so every event has a forecast string.
 */
interface HasForecast {

    // * String representation of details for the forecast.
    val forecast: String
}
