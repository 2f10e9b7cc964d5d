/*
 * Fatal error subtype that only wraps its cause and inherits a null title and message.
 */
package com.welrario.log.errorbuilder.apperror.defaulterror;

import com.welrario.log.errorbuilder.apperror.FatalError;

public class ServerBodyError extends FatalError {
   public ServerBodyError(Throwable throwable) {

      super(throwable);

   }

}
