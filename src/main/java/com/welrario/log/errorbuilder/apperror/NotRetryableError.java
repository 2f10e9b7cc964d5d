/*
 * Marker interface with no members; error classes implement it so they can be recognized by type
 * alone.
 */
package com.welrario.log.errorbuilder.apperror;

public interface NotRetryableError {
}
