/*
 * Sends a crash report to the client-errors endpoint with no visible feedback. sendAsync creates a
 * ClientErrorsMethod_, attaches a callback, and copies the report fields and two build values into
 * an argument manager. It then hands that manager to the request, which enqueues the call.
 */
package com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.sender;

import com.welrario.log.app.App;
import com.welrario.log.common.InfoRetriever_;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.fatal.reporter.reports.CrashReport;
import com.welrario.log.httprequests.apimethods.ClientErrorsMethod_;
import com.welrario.log.httprequests.argsmanager.DefaultArgManager_;

public abstract class SilentReportSender extends ReportSender {


    protected SilentReportSender(CrashReport report) {
        super(report);
    }

    @Override
    public void sendAsync() {
        ClientErrorsMethod_ errorsMethod_ = ClientErrorsMethod_.getInstance_
                (App.getInstance().getApplicationContext());

        // The receiver is built with a null argument. A callback has to be set before the request
        // completes, because ApiMethod's Retrofit callback calls it directly.
        errorsMethod_.setServerResponseCallback(new ClientErrorsReceiver(null));

        InfoRetriever_ infoRetriever_ = InfoRetriever_.getInstance_(App.getInstance().getApplicationContext());
        String userId = infoRetriever_.getAppVersionCode();
        String appName =infoRetriever_.getBuildFlavor();

        DefaultArgManager_ argManager_ = DefaultArgManager_.getInstance_(App.getInstance().getApplicationContext());

        // With a null report, no report fields are set, but the request below is still sent.
        if (report != null) {
            argManager_.setArgs("fatal", Boolean.toString(report.isFatal()));
            argManager_.setArgs("errorHash", report.getHash());
            argManager_.setArgs("reportTime", report.getCrashTime());
            argManager_.setArgs("info", report.getInfo());
            argManager_.setArgs("stacktrace", report.getStackTrace());
            // The value from getAppVersionCode is sent as build, and the value from getBuildFlavor
            // as buildType.
            argManager_.setArgs("build", userId);
            argManager_.setArgs("buildType", appName);
        }

        errorsMethod_.request(argManager_);
    }
}
