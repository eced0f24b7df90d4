package app.data.room

/**
 * The stored access token and device id, for callers that need nothing else of the user store.
 */
class UserAccessImpl : BaseUserRoom()
