package com.garterix.driver;

/**
 * Ids of the layout variables, as the binding mapper numbers them.
 */
public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int user = 2;

    public static final int viewModel = 3;
}
