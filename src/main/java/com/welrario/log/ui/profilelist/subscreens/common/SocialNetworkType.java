/*
 * Source-retained annotation whose int constants name the supported networks; it marks ints that
 * hold one of them.
 */
package com.welrario.log.ui.profilelist.subscreens.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SocialNetworkType {
    int UNKNOWN = 0;
    int TELEGRAM = 1;
    int WHATSAPP = 2;
    int VKCOM = 3;
}
