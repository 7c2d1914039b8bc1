/*
 * Device-admin receiver that uses only the base class's default callbacks.
 */
package ir.hi.driver.receivers;

import android.app.admin.DeviceAdminReceiver;

public class OkReciever extends DeviceAdminReceiver {

}
