/* Stand-in for the ECU reader: the OBD diagnosis device plugged into the car and its diagnosis service (not
   served). A check signs in to the diagnosis platform with the service account and the reader's device number,
   reads the car's ECUs (VIN and fault codes) and uploads what it read for the report; the platform is the app's
   backend stand-in: POST <velvimex.api.base>ecu/login and ecu/upload (JSON). The outcome comes back as the
   broadcast ACTION_RESULT with the report code and RESULT_UPLOADED, RESULT_CHECK_FAILED (no reader with that number
   on the car, or the sign-in refused) or RESULT_UPLOAD_FAILED (the upload refused or not sent). */
package ecureader;

import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public final class EcuReader {

    public static final String ACTION_RESULT = "ecureader.action.CHECK_RESULT";
    public static final String EXTRA_REPORT_CODE = "reportCode";
    public static final String EXTRA_RESULT = "result";
    public static final int RESULT_UPLOADED = 1;
    public static final int RESULT_CHECK_FAILED = 2;
    public static final int RESULT_UPLOAD_FAILED = 3;

    private static final String API_BASE_PROPERTY = "velvimex.api.base";
    private static final EcuReader READER = new EcuReader();

    private String deviceNumber;
    private boolean pluggedIn;
    private String vin;
    private List<String> faultCodes;

    private EcuReader() {
        reset();
    }

    /** The reader in the car being inspected. */
    public static EcuReader get() {
        return READER;
    }

    /** The reader as delivered: number ECU20210001, plugged into a car without fault codes. */
    public synchronized void reset() {
        deviceNumber = "ECU20210001";
        pluggedIn = true;
        vin = "LSVAA4182E2000001";
        faultCodes = Arrays.asList();
    }

    public synchronized void setPluggedIn(boolean pluggedIn) {
        this.pluggedIn = pluggedIn;
    }

    /** The fault codes the car's ECUs hold. */
    public synchronized void setFaultCodes(String... faultCodes) {
        this.faultCodes = Arrays.asList(faultCodes);
    }

    /** Runs a check for the report on a thread of its own; the outcome is broadcast to the app. */
    public void startCheck(final Context context, final String deviceNumber, final String userName, final String passWord,
                           final String reportCode) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent(ACTION_RESULT).setPackage(app.getPackageName());
                result.putExtra(EXTRA_REPORT_CODE, reportCode);
                result.putExtra(EXTRA_RESULT, check(deviceNumber, userName, passWord, reportCode));
                app.sendBroadcast(result);
            }
        }, "ecu-reader").start();
    }

    private int check(String number, String userName, String passWord, String reportCode) {
        JSONObject read;
        synchronized (this) {
            if (!pluggedIn || !deviceNumber.equals(number)) {
                return RESULT_CHECK_FAILED;
            }
            read = new JSONObject();
            try {
                read.put("deviceNumber", number);
                read.put("userName", userName);
                read.put("passWord", passWord);
                read.put("reportCode", reportCode);
                read.put("vin", vin);
                read.put("faultCodes", new JSONArray(faultCodes));
            } catch (Exception e) {
                return RESULT_CHECK_FAILED;
            }
        }
        JSONObject login = new JSONObject();
        try {
            login.put("deviceNumber", number);
            login.put("userName", userName);
            login.put("passWord", passWord);
        } catch (Exception e) {
            return RESULT_CHECK_FAILED;
        }
        if (!accepted(post("ecu/login", login))) {
            return RESULT_CHECK_FAILED;
        }
        return accepted(post("ecu/upload", read)) ? RESULT_UPLOADED : RESULT_UPLOAD_FAILED;
    }

    private static boolean accepted(JSONObject answer) {
        return answer != null && "1".equals(answer.optString("code"));
    }

    /** The platform's JSON answer, or null when there is no platform to reach or it did not answer. */
    private static JSONObject post(String path, JSONObject body) {
        String base = System.getProperty(API_BASE_PROPERTY);
        if (base == null || base.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
