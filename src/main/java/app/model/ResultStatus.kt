/*
 * Result states that tell plain success apart from success for bonuses, with UNDEFINED meaning
 * neither.
 */
package app.model

enum class ResultStatus() {

    UNDEFINED,
    SUCCESS,
    SUCCESS_FOR_BONUSES,
}
