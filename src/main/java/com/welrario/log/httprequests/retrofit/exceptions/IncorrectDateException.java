/*
 * Network error whose title and message come from string resources through the App singleton. They
 * are looked up on every call, not stored.
 */
package com.welrario.log.httprequests.retrofit.exceptions;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;
import com.welrario.log.errorbuilder.apperror.networkerror.base.NetworkError;

public class IncorrectDateException extends NetworkError {

	@Override
	public String getMessage() {
		return App.getInstance().getResources().getString(R.string.error_date);
	}

	@Override
	public String getTitle() {
		return App.getInstance().getResources().getString(R.string.error);
	}
}
