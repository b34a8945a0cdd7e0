/*
 * Local device record plus a ChangeList of strings; equality still uses only Device_Info.
 */
package com.renvobex.entity.a31;

import java.util.ArrayList;

public class DeviceInfoLocalToUpdate extends DeviceInfoLocal{
    public ArrayList<String> ChangeList;
}
