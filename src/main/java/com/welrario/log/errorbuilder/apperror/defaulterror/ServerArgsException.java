/*
 * Checked exception whose message is the name of one of three numeric codes. A static helper turns
 * the code into text before the superclass constructor runs.
 */
package com.welrario.log.errorbuilder.apperror.defaulterror;

public class ServerArgsException extends Exception{
   public final static int BODY_NULL = 1;
   public final static int PROFILE_INFO_NULL = 2;
   public final static int RESPONSE_SIZE_NOT_EQUAL_1 = 3;

   public ServerArgsException(int errorCode){
      // The helper must be static because it runs inside the super() argument, before the instance
      // exists.
      super(getMessage(errorCode));
   }

   private static String getMessage(int errorCode){
      switch (errorCode){

         case BODY_NULL:
         {
            return "BODY_NULL";
         }
         case PROFILE_INFO_NULL:
         {
            return "PROFILE_INFO_NULL";
         }
         case RESPONSE_SIZE_NOT_EQUAL_1:
         {
            return "RESPONSE_SIZE_NOT_EQUAL_1";
         }
         // Any code outside the three constants gives an empty message instead of throwing.
         default:
         {
            return "";
         }
      }
   }
}
