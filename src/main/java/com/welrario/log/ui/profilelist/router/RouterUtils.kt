/*
 * Gives a fragment its activity's router, or null when the activity provides none.
 */
package com.welrario.log.ui.profilelist.router

import androidx.fragment.app.Fragment

val Fragment.router: Router?
    get() = if (activity is RouterProvider) (activity as RouterProvider).router else null
