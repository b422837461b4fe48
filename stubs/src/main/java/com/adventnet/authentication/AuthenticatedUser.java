// Stand-in for the sign-in service: holds the signed-in user's name and roles for the current thread.
package com.adventnet.authentication;

import java.util.Arrays;
import java.util.List;

public class AuthenticatedUser
{
  private static final ThreadLocal<AuthenticatedUser> CURRENT = new ThreadLocal<AuthenticatedUser>();

  private final String userName;
  private final List<String> roles;

  private AuthenticatedUser(String userName, List<String> roles)
  {
    this.userName = userName;
    this.roles = roles;
  }

  public static void signIn(String userName, String... roles)
  {
    CURRENT.set(new AuthenticatedUser(userName, Arrays.asList(roles)));
  }

  /**
   * The user signed in on this thread, or null.
   */
  public static AuthenticatedUser getCurrentUser()
  {
    return CURRENT.get();
  }

  public String getUserName()
  {
    return userName;
  }

  public List<String> getRoles()
  {
    return roles;
  }
}
