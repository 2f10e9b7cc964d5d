/*
 * A raw statistics entry as parsed by Gson; every field is nullable, and the pid and deleted JSON
 * keys map to id and isDeleted.
 */
package live.cupcake.android.netwa.statistics.gateway.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StatisticsResponse(
    @SerializedName("pid")
    val id: Long?,
    val name: String?,
    val profileId: String?,
    val onlineStats: List<TimeIntervalResponse>?,
    val lastOnline: Long?,
    val online: Int?,
    @SerializedName("deleted")
    val isDeleted: Boolean?
)
