/*
 * Lets an activity expose a Router, which fragments reach through Fragment.router.
 */
package com.welrario.log.ui.profilelist.router

interface RouterProvider {
    val router: Router
}
