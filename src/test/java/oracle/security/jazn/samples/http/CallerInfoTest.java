/*
 * Starts an embedded Jetty server that serves the web application from src/main/webapp behind a
 * login realm, then checks the caller-info page twice: once without credentials, where it must
 * refuse the request, and once with Basic credentials, where the page must report the user name
 * and which roles that user holds.
 */
package oracle.security.jazn.samples.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Scanner;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

public class CallerInfoTest {

    @Test
    public void showsTheLoggedInCallerAndRoles() throws Exception {
        // Port 0 asks the operating system for any free port, so the URL is taken from the running
        // server.
        Server server = new Server(0);
        server.addBean(new HashLoginService("Security", "realm.properties"));
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        try {
            URL url = new URL(server.getURI().resolve("/callerInfo").toString());
            // A request without credentials must be refused with 401.
            assertEquals(401, ((HttpURLConnection) url.openConnection()).getResponseCode());

            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestProperty("Authorization", "Basic " +
                Base64.getEncoder().encodeToString("manager:welcome".getBytes("UTF-8")));
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                // The delimiter matches only at the start of input, so the whole body comes back
                // as one token.
                String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                assertTrue(page, page.contains("request.getRemoteUser = manager<br>"));
                assertTrue(page, page.contains("isUserInRole('ar_manager') = true"));
                assertTrue(page, page.contains("isUserInRole('ar_developer') = false"));
                assertTrue(page, page.contains("isUserInRole('FOO') = false"));
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
