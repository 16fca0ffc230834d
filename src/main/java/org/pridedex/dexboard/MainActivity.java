/*
 * Android activity that inherits all behavior from Capacitor's BridgeActivity unchanged.
 */
package org.pridedex.dexboard;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity
{
}
