package com.calvodex.ads.fw.common.user;

import com.adventnet.authentication.AuthenticatedUser;

/**
 * The user signed in for the current request.
 */
public class UserHandler
{
  public static final String ADMIN_ROLE = "Admin";

  /**
   * False when nobody is signed in.
   */
  public static boolean isAdmin()
  {
    AuthenticatedUser user = AuthenticatedUser.getCurrentUser();
    // A role set without ADMIN_ROLE, or no user at all, gives false.
    return user != null && user.getRoles().contains(ADMIN_ROLE);
  }

  /**
   * The signed-in user's name, or null when nobody is signed in.
   */
  public static String getUserName()
  {
    AuthenticatedUser user = AuthenticatedUser.getCurrentUser();
    return (user == null) ? null : user.getUserName();
  }
}
