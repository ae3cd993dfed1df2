/*
 * Posts a JSON object as UTF-8 to a URL and parses the whole reply as one JSON object, blocking
 * the calling thread.
 */
package com.evlato.locationdesco;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class JsonPostClient {

    /** POSTs body to url and returns the JSON reply; a failure throws. */
    public static JSONObject SendHttpPost(String url, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // The \\A delimiter makes next() return the whole body; an empty body or an error status
        // throws.
        return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
