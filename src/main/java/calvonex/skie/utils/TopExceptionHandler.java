/*
 * Handles an uncaught exception by writing a text report to the private file "stack.trace". The
 * report holds the exception, its stack trace and its direct cause. The handler then restarts the
 * TV or mobile splash screen in a new task and sends the report with device brand and model
 * through HttpClient. After a 5-second pause it hands the exception to the handler that was the
 * default when this object was built.
 */
package calvonex.skie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import calvonex.skie.client.HttpClient;
import calvonex.skie.databinding.ActivityTvSplashBinding;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.splash.MSplashActivity;
import calvonex.skie.ui.tv.splash.TSplashActivity2;

import java.io.FileOutputStream;
import java.io.IOException;

public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Activity activity = null;
    private ActivityTvSplashBinding binding;

    public TopExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        StringBuilder report = new StringBuilder(e.toString() + "\n\n");
        report.append("--------- Stack trace ---------\n\n");
        for (StackTraceElement stackTraceElement : stackTrace) {
            report.append("    ").append(stackTraceElement.toString()).append("\n");
        }
        report.append("-------------------------------\n\n");

        // Append the cause and its stack trace, if any
        report.append("--------- Cause ---------\n\n");
        // Only the direct cause is added; causes nested further down are left out.
        Throwable cause = e.getCause();
        if(cause != null) {
            report.append(cause.toString()).append("\n\n");
            stackTrace = cause.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                report.append("    ").append(stackTraceElement.toString()).append("\n");
            }
        }
        report.append("-------------------------------\n\n");

        try {
            // MODE_PRIVATE without append overwrites the file, so it holds only the latest crash.
            FileOutputStream trace = activity.openFileOutput("stack.trace",
                    Context.MODE_PRIVATE);
            trace.write(report.toString().getBytes());
            trace.close();
        } catch (IOException ioe) {
        }
        {
            if (Preference.isTvDevice()) {
                Intent intent = new Intent(activity.getApplicationContext(), TSplashActivity2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), MSplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }

        String errorReport = "Error Report : " +
                report +
                "\nPackage : " +
                "com.livye.hustel" +
                "\nBrand : " +
                Build.BRAND +
                "\nModel : " +
                Build.MODEL +
                "\n";

        HttpClient.sendCrashReport(errorReport);

        try {
            // The 5-second pause delays the previous handler, giving the report sent above time to
            // go out first.
            Thread.sleep(5000);
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }

        defaultUEH.uncaughtException(t, e);
    }

    /**
     * Read when this object is constructed, before it can be installed, so it holds the earlier
     * default handler rather than this one.
     */
    private final Thread.UncaughtExceptionHandler defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
}
