package com.calvodex.ads.fw.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;

public class ConnectionUtil
{
  /**
   * True when the two host names resolve to a common address; a name that cannot be resolved
   * throws UnknownHostException.
   */
  public static boolean hasSameHostAddress(String firstHost, String secondHost) throws UnknownHostException
  {
    // A literal address is not looked up; a null or empty name gives the loopback address.
    InetAddress[] firstAddresses = InetAddress.getAllByName(firstHost);
    InetAddress[] secondAddresses = InetAddress.getAllByName(secondHost);
    // InetAddress equality compares addresses only, so two different names for one address count
    // as the same.
    return !Collections.disjoint(Arrays.asList(firstAddresses), Arrays.asList(secondAddresses));
  }
}
