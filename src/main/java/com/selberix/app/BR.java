package com.selberix.app;

/**
   A list of variables can be resolved while using Data Binding.
*/
public class BR {
  /**
   * Id 0 is the only variable id; InnerBrLookup maps it to "_all".
   */
  public static final int _all = 0;
}
