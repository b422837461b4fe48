package com.calvodex.ads.fw.sso.cookie;

/**
 * The single sign-on ticket that a CustomSSOAuthenticator may be initialised from.
 */
public class Ticket
{
}
