package app.gatekeeper

/**
 * Model for gate keeper entity
 *
 * @param name name of the gate keeper which is also used as id
 * @param value current gate keeper value
 */
data class GateKeeper(val name: String, val value: Boolean)
