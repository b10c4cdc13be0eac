// Stand-in for MPAndroidChart 3.1.0 (not served here): only the members this app calls.
package com.github.mikephil.charting.components;

/** Row of colour boxes with data-set labels under the chart (data sets with an empty label are left out). */
public class Legend extends ComponentBase {
}
