/*
 * Keeps one mutable map of form fields per instance. Callers add fields, call setDefaultArgs to
 * merge in the session fields and a signature, then read a copy with getArgs.
 */
package com.welrario.log.httprequests.argsmanager

import kotlinx.coroutines.runBlocking
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.netwa.signing.hash.api.Signer
import org.androidannotations.annotations.EBean
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The form fields of a request: the caller's, and with setDefaultArgs those the program sends with
 * every call (its session's user info, none before sign-in) under their hash.
 */
@EBean
open class DefaultArgManager : KoinComponent {

    private val args = mutableMapOf<String, String>()

    /** A null value sends no field. */
    fun setArgs(key: String, value: String?) {
        if (value == null) args.remove(key) else args[key] = value
    }

    fun getArgs(): Map<String, String> = HashMap(args)

    fun setDefaultArgs() {
        runBlocking {
            // Caller fields are put over the session's fields, so on a clash the caller's value
            // wins; if loading fails, the map starts empty.
            val fields = runCatching { get<SessionStore>().loadUserInfo() }.getOrDefault(mutableMapOf()).apply { putAll(args) }
            // The hash covers only the fields present now, so call this after the last setArgs.
            fields["hash"] = get<Signer>().sign(fields)
            args.putAll(fields)
        }
    }

    fun clear() = args.clear()
}
