/*
 * Resolves the Koin container, preferring the component's own over the global one.
 */
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.context.GlobalContext

fun ComponentCallbacks.getKoin(): Koin {
    return if (this is KoinComponent) {
        // The smart cast makes this call KoinComponent's getKoin, not this extension again.
        getKoin()
    } else {
        GlobalContext.get().koin
    }
}
