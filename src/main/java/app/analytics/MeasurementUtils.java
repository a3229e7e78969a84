/*
 * Helpers for the measurement runtime: a reflective read of a debug system property, a
 * calling-or-self permission check, campaign extraction from a referrer URI, event construction, a
 * certificate hash and gzip compression. They keep no state beyond the runtime reference, and the
 * class registers as a non-upload component.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

/** Helpers of the measurement runtime and service: permissions, campaign links, events, hashes, gzip. */
public final class MeasurementUtils extends MeasurementComponent {
    public MeasurementUtils(AppMeasurementImpl measurement) {
        super(measurement, false);
    }

    /** True when "adb shell setprop debug.firebase.analytics.app" names this package. */
    public boolean isDebugApp(String packageName) {
        try {
            // SystemProperties is reached by reflection, and any lookup or invoke failure gives
            // false instead of an exception.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "debug.firebase.analytics.app");
            return packageName != null && packageName.equals(value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    public boolean hasPermission(String permission) {
        return measurement.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The utm_* parameters of a referrer link (without the prefix) and gclid; null when there are none. */
    public Bundle parseCampaign(Uri uri) {
        Bundle campaign = new Bundle();
        // For example, "?utm_source=news&gclid=abc" yields the Bundle {source=news, gclid=abc}.
        for (String key : new String[]{"campaign", "source", "medium", "term", "content"}) {
            String value = uri.getQueryParameter("utm_" + key);
            if (value != null) {
                campaign.putString(key, value);
            }
        }
        String gclid = uri.getQueryParameter("gclid");
        if (gclid != null) {
            campaign.putString("gclid", gclid);
        }
        return campaign.isEmpty() ? null : campaign;
    }

    public String formatEventName(String name) {
        return name;
    }

    /** An event, or null when there is no event name. */
    public EventParams buildEvent(String name, Bundle params, String origin, long time) {
        // Copies params into a new Bundle, so later changes to the caller's Bundle do not reach
        // the event. A null params gives an empty Bundle.
        return name == null ? null : new EventParams(name, params == null ? new Bundle() : new Bundle(params), origin, time);
    }

    /** The first 8 bytes of the MD5 of the package's signing certificate, 0 if unknown. */
    @SuppressWarnings("deprecation")
    public long computeAppHash(Context context, String packageName) {
        try {
            byte[] certificate = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            // ByteBuffer reads big-endian by default, so the first digest byte becomes the top
            // byte of the long. Any failure, such as an unknown package, yields 0.
            return ByteBuffer.wrap(MessageDigest.getInstance("MD5").digest(certificate)).getLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try-with-resources block closes the gzip stream, which writes the trailer before
        // toByteArray runs, so the result is a complete gzip stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(data);
        }
        return bytes.toByteArray();
    }
}
