/*
 * Serializable contract for reports that expose a report identifier and a hash.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reports;

import java.io.Serializable;

public interface Report extends Serializable {

    String getReportId();
    String getHash();
}
