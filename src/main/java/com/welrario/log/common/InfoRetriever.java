/*
 * Reads the current user id from the session store held in the global Koin container, so code
 * outside Koin injection can still reach it.
 */
package com.welrario.log.common;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.JvmClassMappingKt;
import live.cupcake.android.netwa.session.api.SessionStore;

import org.koin.core.context.GlobalContext;

/**
 * What the older version's screens read about their user: the program's session (core sign-in).
 */
public class InfoRetriever {

    /**
     * The signed-in user's id; "" before the program's sign-in has made a session.
     */
    public static String getUserID() {
        // The store is looked up again on every call, with no qualifier and no parameters, so Koin
        // must already have been started.
        SessionStore sessionStore = GlobalContext.get().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(SessionStore.class), null, null);
        // The store reports a missing session by throwing this Kotlin exception, and that is the
        // case caught here.
        try {
            return sessionStore.getSession().getUserId();
        } catch (UninitializedPropertyAccessException noSession) {
            return "";
        }
    }
}
