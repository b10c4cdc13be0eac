/*
 * Empty subclass; all behaviour comes from the inherited Meizu push receiver.
 */
package com.garterix.driver.event.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
