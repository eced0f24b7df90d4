/*
 * Gson model of a game type; mapper() returns a TypeGame whose getters read this instance's id and
 * name on each access.
 */
package bet.prediction.response.game

import com.google.gson.annotations.SerializedName
import model.TypeGame

data class TypeGameApi(
    @field:SerializedName("id") override val id : Int,
    @field:SerializedName("name") override val name : String

) : TypeGame {

    fun mapper() = object: TypeGame{
        override val id: Int
            get() = this@TypeGameApi.id
        override val name: String
            get() = this@TypeGameApi.name
    }
}
