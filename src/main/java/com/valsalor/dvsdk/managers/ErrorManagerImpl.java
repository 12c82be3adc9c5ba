/*
 * Reports exceptions: it prints them in debug logger mode and, when bootstrap data enables it,
 * sends the stack trace to the API, up to a configured number of reports. Until setBootstrapData
 * is called with non-null data, errors are only printed.
 */
package com.valsalor.dvsdk.managers;

import android.util.Log;

import com.valsalor.dvsdk.LoggerMode;
import com.valsalor.dvsdk.entities.BootstrapData;
import com.valsalor.dvsdk.utils.GZipUtil;
import com.valsalor.dvsdk.utils.LogsDispatcherImpl;

import java.io.IOException;
import java.util.Arrays;

/**
 * Manages the application errors.
 *
 */
public class ErrorManagerImpl implements ErrorManager {
    /**
     * Static, so the limit counts reports from every instance in the process, and nothing here
     * ever resets it.
     */
    private static int errorReportsRetryCount = 0;
    private final APIManager apiManager;
    private final GZipUtil gZipUtil;
    private BootstrapData bootstrapData;

    public ErrorManagerImpl(APIManager apiManager, GZipUtil gZipUtil) {
        this.apiManager = apiManager;
        this.gZipUtil = gZipUtil;
    }

    public BootstrapData getBootstrapData() {
        return bootstrapData;
    }

    @Override
    public void handleError(Exception exception) {
        if (LogsDispatcherImpl.getLoggerMode() == LoggerMode.DEBUG) {
            exception.printStackTrace();
        }
        String stackTrace = Log.getStackTraceString(exception);

        if (bootstrapData != null &&
                bootstrapData.containsFeatureBit("errfb") &&
                errorReportsRetryCount < bootstrapData.getMaxErrorReporting()) {

            // Counted before compressing, so a report that fails still uses up one of the allowed
            // attempts.
            errorReportsRetryCount++;
            try {
                byte[] gZipStackTrace = gZipUtil.compress(stackTrace);
                // The compressed bytes only go to the log; the request below carries the plain
                // stack trace, and it is skipped if compression throws.
                Log.e("AdSdk", "Compressed message = " + Arrays.toString(gZipStackTrace));
                apiManager.executeErrorRequest(stackTrace);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setBootstrapData(BootstrapData bootstrapData) {
        this.bootstrapData = bootstrapData;
    }
}
