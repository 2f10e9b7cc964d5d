package live.cupcake.android.netwa.session.model

data class Session (
    val userId: String,
    val identifierForVendor: String,
    val hash: String
)
