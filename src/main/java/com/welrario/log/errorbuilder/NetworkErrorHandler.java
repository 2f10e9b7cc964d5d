/*
 * Routes a network error configuration by the type of its AppError. Notification alerts go through
 * a chain with a NotificationDisplayer, and all other errors use the default chain. Both paths
 * mark the error displayable with the context given at construction and pass on the
 * configuration's closable flag.
 */
package com.welrario.log.errorbuilder;

import android.content.Context;

import com.welrario.log.errorbuilder.apperror.NotRetryableError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.DemoExpiredError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.LicenseError;
import com.welrario.log.errorbuilder.apperror.networkerror.NewErrors.LicenseExpiredError;
import com.welrario.log.errorbuilder.apperror.notification.NotificationAlert;
import com.welrario.log.errorbuilder.errorchain.ErrorChainConfiguration;
import com.welrario.log.errorbuilder.errorchain.chainlink.implementation.display.displayers.NotificationDisplayer;
import com.welrario.log.errorbuilder.errorconfiguration.NetworkErrorConfiguration;

public class NetworkErrorHandler {

    private Context context;

    public NetworkErrorHandler(Context context) {
        this.context = context;
    }

    public void invokeError(NetworkErrorConfiguration configuration) {
        if (configuration.getAppError() instanceof NotificationAlert)
            invokeNotification(configuration);
        else
            invokeNetworkError(configuration);
    }

    private void invokeNetworkError(NetworkErrorConfiguration configuration) {

        ErrorBuilder errorBuilder = new ErrorBuilder(configuration.getAppError());
        errorBuilder.setDisplayable(context)
                .setClosable(configuration.isCloseable());

        // Errors marked as not retryable get no command; all other errors carry the
        // configuration's command.
        if (!(configuration.getAppError() instanceof NotRetryableError)) {
            errorBuilder.setCommand(configuration.getCommand());
        }

        // License, license-expired and demo-expired errors offer a subscription purchase and are
        // forced to be closable, overriding the closable flag set above.
        if ((configuration.getAppError() instanceof LicenseError) || (configuration.getAppError() instanceof LicenseExpiredError) || (configuration.getAppError() instanceof DemoExpiredError)) {
            errorBuilder.setBuySubscription();
            errorBuilder.setClosable(true);
        }

        errorBuilder.build();
    }

    /**
     * Notifications get neither a command nor the subscription flag, only the displayable and
     * closable settings.
     */
    private void invokeNotification(NetworkErrorConfiguration configuration) {
        ErrorChainConfiguration errorChainConfiguration = new ErrorChainConfiguration();
        errorChainConfiguration.setDisplayer(new NotificationDisplayer());

        new ErrorBuilder(configuration.getAppError())
                .setDisplayable(context)
                .setClosable(configuration.isCloseable())
                .setChainConfiguration(errorChainConfiguration)
                .build();
    }

}
