package ui.prediction.adapters

/**
 * Marker rows that PreviewUseCase places between the match items of the prediction list.
 */

// Header shown before the first match that has already started.
class ArchiveHeaderItem

// Live banner row at the top of the list for users without a subscription.
class LiveTargetItem

// VIP banner row at the top of the list.
class PredictionHeaderItem

// Live banner row with the daily ROI figure, placed between matches.
class PredictionLiveTargetItem
