package com.lorrorel.merchant;

/**
 * Data-binding property ids of the layouts' variables, as setVariable dispatches them. Some
 * bindings notify changes under literal ids of their own.
 */
public class BR {
  public static final int _all = 0;

  public static final int appUtils = 1;

  public static final int listener = 2;

  public static final int userData = 3;

  public static final int viewModel = 4;
}
