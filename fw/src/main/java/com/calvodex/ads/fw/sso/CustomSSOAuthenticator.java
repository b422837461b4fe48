/*
 * Declares a pluggable SSO contract: implementations are set up from properties or a ticket, then
 * report authentication and account validity as booleans or signal failure with LoginException.
 */
package com.calvodex.ads.fw.sso;

import com.adventnet.persistence.DataObject;
import com.calvodex.ads.fw.sso.cookie.Ticket;

import java.util.Properties;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

public interface CustomSSOAuthenticator {

    void init(Properties properties);

    void init(Ticket ticket);

    boolean authenticate() throws LoginException;

    boolean isValidAccount() throws LoginException;

    void setSessionAttributes(HttpServletRequest request) throws LoginException;

    default String getAuthenticationUrl() throws Exception {
        // Implementations that don't override this return null, so no authentication URL is
        // supplied by default.
        return null;
    }

    boolean ntlmAuthenticate() throws LoginException;
    DataObject getDataObject();
}
