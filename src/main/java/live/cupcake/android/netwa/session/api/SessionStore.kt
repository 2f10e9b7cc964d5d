package live.cupcake.android.netwa.session.api

import live.cupcake.android.netwa.session.model.Session

interface SessionStore {
    val session: Session
    fun saveSession(session: Session)
    suspend fun loadUserInfo(): MutableMap<String, String>
}
