package oracle.security.jazn.samples.http;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet used to display caller's information.
 */

public class CallerInfo extends HttpServlet {

    /**
     * The GET HTTP request method, requests that this servlet retrieve its
     * caller's information and give it to her.
     * @param request the information sent from the client
     * @param response the servlet's response to the client
     * @exception IOException about a mess up with receiving/sending bytes.
     * @exception ServletException about a mess up that is servlet related.
     */

    public void doGet(HttpServletRequest request,
            HttpServletResponse response)
                throws ServletException, IOException {

        ServletOutputStream os = response.getOutputStream();

        // set response content type

        response.setContentType("text/html");

        // The content type is set before this first write, because headers can no longer change
        // once output commits the response.
        os.println("<HTML><BODY bgcolor=\"#FFFFFF\">");

        // display information

        os.println("Time stamp: " + new Date().toString());
        // For an unauthenticated caller this prints "null".
        os.println("request.getRemoteUser = " + request.getRemoteUser() +
        "<br>");
        // Each role check returns false when no user is authenticated.
        os.println("request.isUserInRole('FOO') = " +
        request.isUserInRole("FOO") + "<br>");
        os.println("request.isUserInRole('ar_manager') = " +
        request.isUserInRole("ar_manager") + "<br>");
        os.println("request.isUserInRole('ar_developer') = " +
        request.isUserInRole("ar_developer") + "<br>");
        // Prints "null" without an authenticated user, otherwise the principal's toString.
        os.println("request.getUserPrincipal = " +
        request.getUserPrincipal() + "<br>");

        os.println("</BODY>");
        os.println("</HTML>");
    }

    /**
     * Servlet initialization code.
     * @param config servlet configuration
     * @exception ServletException something is wrong
     */
    public void init(ServletConfig config) throws ServletException {

        // Calling super.init stores the config, so getServletConfig and getServletContext work
        // later; without it they would return null.
        super.init(config);
    }
}
